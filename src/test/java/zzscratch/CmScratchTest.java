package zzscratch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.evbeto.weather.sdk.city.CityLevelInfo;
import com.evbeto.weather.sdk.weather.data.WeatherCityInfo;
import com.global.weather.mvp.model.entity.sp.AddCityResultBean;
import com.global.weather.mvp.other.city.DragSortListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.city.AddCityView;
import app.weather4.CityWeatherManager;
import presenter.CityManagePresenter;

@RunWith(RobolectricTestRunner.class)
public class CmScratchTest {

    @Test
    public void drag() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        DragSortListView list = new DragSortListView(a);
        list.setAdapter(new ArrayAdapter<>(a, android.R.layout.simple_list_item_1, Arrays.asList("a", "b", "c", "d", "e")));
        FrameLayout root = new FrameLayout(a);
        root.addView(list, new FrameLayout.LayoutParams(400, 1000));
        a.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 1000);
        System.out.println("children " + list.getChildCount() + " h0=" + list.getChildAt(0).getHeight());
        final int[] dropped = {-1, -1};
        final List<String> drags = new ArrayList<>();
        list.setDropListener((from, to) -> { dropped[0] = from; dropped[1] = to; });
        list.setDragListener((from, to) -> drags.add(from + ">" + to));
        int h = list.getChildAt(0).getHeight();
        long t = SystemClock.uptimeMillis();
        float x = 200;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, h / 2f, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, h / 2f + i * (3 * h) / 10f, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, h / 2f + 3 * h, 0));
        System.out.println("drags " + drags + " drop " + dropped[0] + "->" + dropped[1]);
        assertEquals(0, dropped[0]);
        assertEquals(3, dropped[1]);
    }

    static class View1 implements AddCityView {
        Map<String, ArrayList<CityLevelInfo>> search;
        AddCityResultBean added;
        ArrayList<CityLevelInfo> hot;
        ArrayList<WeatherCityInfo> list;
        public void showMessage(@NonNull String m) { System.out.println("MSG " + m); }
        public void showAddCity(ArrayList<WeatherCityInfo> l) { list = l; }
        public void showHotCity(ArrayList<CityLevelInfo> l) { hot = l; }
        public void showAddCityWeather(Map<String, Object> m) { }
        public void showSearchResult(Map<String, ArrayList<CityLevelInfo>> m) { search = m; }
        public void addCityResult(AddCityResultBean b) { added = b; }
    }

    private static void waitFor(java.util.function.BooleanSupplier c) throws Exception {
        for (int i = 0; i < 100 && !c.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(c.getAsBoolean());
    }

    @Test
    public void presenter() throws Exception {
        View1 v = new View1();
        CityManagePresenter p = new CityManagePresenter(v);
        p.searchCity("beijing");
        waitFor(() -> v.search != null);
        ArrayList<CityLevelInfo> r = v.search.get("beijing");
        System.out.println("search " + r.size() + " first " + r.get(0).getShowName() + " " + r.get(0).getId());
        p.loadHotCities();
        waitFor(() -> v.hot != null);
        System.out.println("hot " + v.hot.size());
        WeatherCityInfo info = new WeatherCityInfo(r.get(0).getShowName() + "-" + r.get(0).getId());
        p.selectCity(info);
        waitFor(() -> v.added != null);
        System.out.println("added " + v.added.isAddSuccess);
        p.loadCityList();
        waitFor(() -> v.list != null);
        System.out.println("list " + v.list);
        v.search = null;
        p.searchCity("zzzzqqq");
        waitFor(() -> v.search != null);
        System.out.println("nomatch " + v.search.get("zzzzqqq"));
        p.searchCity("北京");
        v.search = null;
        p.searchCity("北京");
        waitFor(() -> v.search != null);
        System.out.println("zh " + v.search.get("北京").size());
    }
}
