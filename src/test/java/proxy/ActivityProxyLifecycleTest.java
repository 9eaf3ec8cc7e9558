/*
 * Checks how BaseActivity and BaseSecrecyActivity drive an ActivityProxy. The proxy starts before
 * the page's init. It reads the starting intent and each new one, drops a new intent that repeats
 * within 500 ms, and is destroyed with the activity. A page whose initIntent throws must end up
 * finishing. Both page types and the proxy log into one static calls list, which each test clears
 * before comparing.
 */
package proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.android.appframework.mvp.ui.view.base.BaseActivity;
import com.android.appframework.mvp.ui.view.base.BaseSecrecyActivity;
import com.dmstudio.weather.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import mvp.BaseView;

@RunWith(RobolectricTestRunner.class)
public class ActivityProxyLifecycleTest {

    /**
     * Shared by the nested classes and the tests. It is static and cleared at the start of each
     * test.
     */
    static final List<String> calls = new ArrayList<>();

    public static class Proxy extends ActivityProxy<BaseView> {
        Proxy(BaseView view) {
            super(view);
        }

        @Override
        public void onCreate() {
            calls.add("proxy.onCreate");
            super.onCreate();
        }

        @Override
        public void handleIntent(Intent intent) {
            // Logs the city extra as it stands, so an intent without one shows up as "handleIntent
            // null".
            calls.add("handleIntent " + intent.getStringExtra("city"));
        }

        @Override
        public void onDestroy() {
            calls.add("proxy.onDestroy");
            super.onDestroy();
        }
    }

    public static class Page extends BaseActivity<Proxy> {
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
    }

    /**
     * Its initIntent throws when the city extra is missing. The second test uses this to make the
     * base class finish the activity. Only requestData is logged here, so the expected list holds
     * just proxy and data entries.
     */
    public static class SecrecyPage extends BaseSecrecyActivity<Proxy> {
        public SecrecyPage() {
            super(R.layout.app_activity_demo);
        }

        @Override
        protected Proxy createProxy() {
            return new Proxy(this);
        }

        @Override
        protected void initVariable() {
        }

        @Override
        protected void initIntent() {
            if (getIntent().getStringExtra("city") == null) {
                throw new IllegalArgumentException("no city");
            }
        }

        @Override
        protected void initView() {
        }

        @Override
        protected void requestData() {
            calls.add("requestData");
        }
    }

    private static Intent cityIntent(Class<?> cls, String city) {
        // Names the component by package and class so that Robolectric can resolve the activity,
        // and adds the city extra the proxy logs.
        return new Intent().setClassName("com.dmstudio.weather", cls.getName()).putExtra("city", city);
    }

    /**
     * The activity starts its proxy before its own init; the proxy reads the starting intent and
     * each new one but a repeat within 500 ms, and is destroyed with the activity.
     */
    @Test
    public void activityDrivesItsProxy() throws InterruptedException {
        calls.clear();
        // setup runs create, start and resume, which gives the first six entries.
        ActivityController<Page> controller = Robolectric.buildActivity(Page.class, cityIntent(Page.class, "a")).setup();
        // Waits 600 ms of real time, past the 500 ms window, so that "b" counts as a new intent.
        Thread.sleep(600);
        controller.newIntent(cityIntent(Page.class, "b"));
        // Sent straight after "b", inside the 500 ms window, so it must not reach the proxy.
        controller.newIntent(cityIntent(Page.class, "b again"));
        controller.pause().stop().destroy();
        assertEquals(List.of("proxy.onCreate", "handleIntent a", "initVariable", "initIntent", "initView",
                "requestData", "handleIntent b", "proxy.onDestroy"), calls);
    }

    /**
     * The splash's base hands new intents to the same proxy, but a repeat within 500 ms, and closes
     * when its intent is unusable.
     */
    @Test
    public void secrecyActivityHandsNewIntentsOnAndFinishesOnBadIntent() throws InterruptedException {
        calls.clear();
        ActivityController<SecrecyPage> good = Robolectric.buildActivity(SecrecyPage.class, cityIntent(SecrecyPage.class, "a")).setup();
        // The same 600 ms gap keeps "b" outside the window of the starting intent.
        Thread.sleep(600);
        good.newIntent(cityIntent(SecrecyPage.class, "b"));
        good.newIntent(cityIntent(SecrecyPage.class, "b again"));
        assertEquals(List.of("proxy.onCreate", "handleIntent a", "requestData", "handleIntent b"), calls);

        calls.clear();
        // An intent with no city makes initIntent throw. The proxy has already been created and
        // has handled the intent, but requestData never runs.
        SecrecyPage bad = Robolectric.buildActivity(SecrecyPage.class, new Intent()).setup().get();
        assertTrue(bad.isFinishing());
        assertEquals(List.of("proxy.onCreate", "handleIntent null"), calls);
    }
}
