/*
 * Checks the order in which BaseFragment drives its proxy, and that the proxy gets EventBus2
 * messages only while the fragment is attached. Proxy and Page write into one static calls list.
 * The test adds and removes the fragment with commitNow, posts an int before and after removal,
 * and compares the whole list.
 */
package mvp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.android.appframework.mvp.ui.view.base.BaseFragment;
import com.dmstudio.weather.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.events.EventBus2;

@RunWith(RobolectricTestRunner.class)
public class BaseFragmentProxyTest {

    /**
     * Static so that the nested classes and the test share one list. It is cleared at the start of
     * the test because it outlives test instances.
     */
    static final List<String> calls = new ArrayList<>();

    /**
     * Logs before calling super, so each entry marks the point where the base handling starts.
     */
    public static class Proxy extends WidgetProxy<BaseView> {
        Proxy(BaseView view) {
            super(view);
        }

        @Override
        public void onCreate() {
            calls.add("proxy.onCreate");
            super.onCreate();
        }

        @Override
        public void onDestroy() {
            calls.add("proxy.onDestroy");
            super.onDestroy();
        }

        /**
         * Runs on the main thread. The test posts plain ints and expects each one here with what
         * set to the posted value.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onReceive(Message message) {
            calls.add("message " + message.what);
        }
    }

    /**
     * Each init hook logs only its own name, so the list shows the order in which BaseFragment
     * calls them.
     */
    public static class Page extends BaseFragment<Proxy> {
        public Page() {
            super(R.layout.app_activity_demo);
        }

        @Override
        protected Proxy createProxy() {
            return new Proxy(this);
        }

        @Override
        protected void initVariable() {
            calls.add("initVariable");
        }

        @Override
        protected void initIntent() {
            calls.add("initIntent");
        }

        @Override
        protected void initView() {
            calls.add("initView");
        }

        @Override
        protected void requestData() {
            calls.add("requestData");
        }

        @Override
        public void showMessage(@NonNull String message) {
        }
    }

    /**
     * The fragment starts its proxy before its own init and data request; the proxy takes the
     * EventBus messages sent while the fragment lives, and none after it is destroyed.
     */
    @Test
    public void fragmentDrivesItsProxy() {
        calls.clear();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Page page = new Page();
        // commitNow runs the transaction at once, so the fragment is created and its proxy started
        // before the first post.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        EventBus2.getInstance().post(15);
        // Idling lets the main-thread subscriber take message 15.
        shadowOf(Looper.getMainLooper()).idle();
        activity.getSupportFragmentManager().beginTransaction().remove(page).commitNow();
        // The fragment is already removed, so message 16 must not reach the proxy; the expected
        // list ends with proxy.onDestroy.
        EventBus2.getInstance().post(16);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("proxy.onCreate", "initVariable", "initIntent", "initView", "requestData",
                "message 15", "proxy.onDestroy"), calls);
    }
}
