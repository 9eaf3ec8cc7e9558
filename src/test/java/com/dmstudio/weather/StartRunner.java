package com.dmstudio.weather;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.google.gson.JsonObject;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The program's start under Robolectric, its host here (README: the start command). Robolectric
 * creates the Application from the manifest; this runner then starts the launcher activity from
 * its MAIN/LAUNCHER intent, or the intent given in -Dstart.intent, follows the activities each one
 * starts, runs the steps in -Dstart.steps, prints after each step the activity shown and its
 * visible texts, and saves a PNG of the screen (-Dstart.png).
 * <p>
 * start.intent: empty (launcher), an activity class name, a URI (opened with ACTION_VIEW), or an
 * "intent:#Intent;...;end" string (Intent.parseUri). start.steps, separated by " ; ":
 * tap:ID-OR-TEXT, longtap:ID-OR-TEXT (a cell of a grid or list through its item click), type:ID=TEXT,
 * back, wait:MILLIS, swipe:left|right, pull:ID-OR-TEXT, scroll:ID-OR-TEXT, drag:FROM>TO, widget:CLASS,
 * tapwidget:ID, location:LAT,LON. Gestures are touch events through the window, as a finger's.
 * The weather server replacement runs in-process on a loopback port, and the weather.server
 * setting points the app's hosts at it; at the end its requests and analytics events are printed.
 * Robolectric's AppWidgetManager stands in for the launcher that hosts the widgets; it accepts
 * pin requests, as launchers since Android 8 do.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRunner extends WithWeatherServer {

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /** The widgets on the home screen: id and provider class. */
    private final Map<Integer, String> widgets = new LinkedHashMap<>();
    private Bitmap frame;

    @Test
    public void start() throws Exception {
        // As on a device, starting an activity that no component answers throws.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // The device's clock shows the real time (the widgets and pages show the date).
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        launcher().setRequestPinAppWidgetSupported(true);
        launch(startIntent(System.getProperty("start.intent", "")));
        settle(500);
        print("start");
        String steps = System.getProperty("start.steps", "");
        for (String step : steps.split(" ; ")) {
            if (step.trim().isEmpty()) continue;
            run(step.trim());
            print(step.trim());
        }
        savePng(System.getProperty("start.png", "target/start.png"));
        for (String request : server.requests()) System.out.println("== server: " + request);
        for (JsonObject event : server.events()) System.out.println("== analytics event: " + event.get("body"));
        ActivityManager device = RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class);
        if (shadowOf(device).isApplicationUserDataCleared()) System.out.println("== user data cleared");
    }

    private static ShadowAppWidgetManager launcher() {
        return shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
    }

    private Intent startIntent(String spec) throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        if (spec == null || spec.isEmpty()) {
            return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
        }
        if (spec.startsWith("intent:")) return Intent.parseUri(spec, Intent.URI_INTENT_SCHEME);
        if (spec.contains("://")) return new Intent(Intent.ACTION_VIEW, Uri.parse(spec));
        return new Intent().setClassName(pkg, spec);
    }

    /** Starts the activity the intent resolves to, as the system would. */
    @SuppressWarnings("unchecked")
    private void launch(Intent intent) throws Exception {
        ComponentName component = intent.getComponent();
        if (component == null) {
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                    .queryIntentActivities(intent, 0);
            if (found.isEmpty()) throw new IllegalStateException("No activity for " + intent);
            component = new ComponentName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
            intent = new Intent(intent).setComponent(component);
        }
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(component.getClassName());
        // A singleTask activity already in the task is brought back: those above it finish, and it
        // gets the intent through onNewIntent, as the system does.
        ActivityController<? extends Activity> existing = null;
        if (RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(component, 0).launchMode
                == ActivityInfo.LAUNCH_SINGLE_TASK) {
            for (ActivityController<? extends Activity> c : stack) if (c.get().getClass() == type) existing = c;
        }
        if (existing != null) {
            while (stack.peek() != existing) {
                ActivityController<? extends Activity> above = stack.pop();
                System.out.println("== finished " + above.get().getClass().getName());
                if (above.get().isFinishing()) above.pause().stop();
                above.destroy();
            }
            System.out.println("== brought back " + component.getClassName());
            existing.newIntent(intent).restart().resume();
            return;
        }
        System.out.println("== starts " + component.getClassName());
        stack.push(Robolectric.buildActivity(type, intent).setup());
    }

    /** Runs the main looper for the given time, letting background threads deliver their work. */
    private void settle(long millis) throws Exception {
        long end = SystemClock.uptimeMillis() + millis;
        do {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(100, millis)));
            drawFrame();
            follow();
            placeWidgets();
        } while (SystemClock.uptimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
        follow();
        placeWidgets();
    }

    /** Draws the screen as the display does each frame: scrolls and animations advance in drawing. */
    private void drawFrame() {
        View root = currentRoot();
        if (root == null || root.getWidth() == 0 || root.getHeight() == 0) return;
        if (frame == null || frame.getWidth() != root.getWidth() || frame.getHeight() != root.getHeight()) {
            frame = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        }
        root.draw(new Canvas(frame));
    }

    /**
     * The launcher places each widget bound to this app's providers, on a pin request or a
     * widget: step, and sends its provider the update, as a launcher does.
     */
    private void placeWidgets() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent update = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(app.getPackageName());
        for (ResolveInfo provider : app.getPackageManager().queryBroadcastReceivers(update, 0)) {
            ComponentName component = new ComponentName(app, provider.activityInfo.name);
            for (int id : AppWidgetManager.getInstance(app).getAppWidgetIds(component)) {
                if (widgets.containsKey(id)) continue;
                widgets.put(id, provider.activityInfo.name);
                System.out.println("== widget placed: " + id + " " + provider.activityInfo.name);
                ((BroadcastReceiver) Class.forName(provider.activityInfo.name).getDeclaredConstructor().newInstance())
                        .onReceive(app, new Intent(update).setComponent(component)
                                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{id}));
            }
        }
    }

    /** Starts what the current activity started, and drops finished activities. */
    private void follow() throws Exception {
        boolean changed = true;
        while (changed) {
            changed = false;
            ActivityController<? extends Activity> top = stack.peek();
            // Activities started by any screen, also by one that finished right after.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                if (top != null && !top.get().isFinishing()) top.pause().stop();
                launch(next);
                changed = true;
            }
            for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
                if (c.get().isFinishing()) {
                    boolean wasTop = c == stack.peek();
                    System.out.println("== finished " + c.get().getClass().getName());
                    stack.remove(c);
                    c.pause().stop().destroy();
                    if (wasTop && stack.peek() != null) stack.peek().restart().resume();
                    changed = true;
                }
            }
        }
    }

    private void run(String step) throws Exception {
        if (step.equals("back")) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) dialog.onBackPressed();
            else if (stack.peek() != null) stack.peek().get().onBackPressed();
        } else if (step.startsWith("wait:")) {
            settle(Long.parseLong(step.substring(5)));
            return;
        } else if (step.startsWith("tap:") || step.startsWith("longtap:")) {
            boolean longTap = step.startsWith("longtap:");
            View view = find(step.substring(step.indexOf(':') + 1));
            View row = holder(view);
            if (row.getParent() instanceof AdapterView && !row.isClickable()) {
                // A cell of a grid or a row of a list answers through its adapter view's item listeners.
                AdapterView<?> list = (AdapterView<?>) row.getParent();
                int position = list.getPositionForView(row);
                long itemId = list.getItemIdAtPosition(position);
                if (!longTap) list.performItemClick(row, position, itemId);
                else if (list.getOnItemLongClickListener() != null) {
                    list.getOnItemLongClickListener().onItemLongClick(list, row, position, itemId);
                }
            } else if (longTap) view.performLongClick();
            else view.performClick();
        } else if (step.startsWith("swipe:")) {
            View pager = findPager(currentRoot());
            if (pager == null) throw new IllegalArgumentException("No pager shown");
            int[] at = new int[2];
            pager.getLocationInWindow(at);
            float right = at[0] + pager.getWidth() * 0.8f, left = at[0] + pager.getWidth() * 0.2f;
            float y = at[1] + pager.getHeight() / 4f;
            if (step.equals("swipe:left")) gesture(right, y, left, y, 0, 0);
            else gesture(left, y, right, y, 0, 0);
            settle(600);
        } else if (step.startsWith("pull:")) {
            View view = find(step.substring(5));
            int[] at = new int[2];
            view.getLocationInWindow(at);
            float x = at[0] + view.getWidth() / 2f;
            gesture(x, at[1] + view.getHeight() * 0.1f, x, at[1] + view.getHeight() * 0.9f, 0, 0);
        } else if (step.startsWith("scroll:")) {
            // The finger drags the page a third of the screen at a time and rests before lifting (no
            // fling), until the view's top is in the upper half of the screen or the page stops moving.
            View view = find(step.substring(7));
            View root = currentRoot();
            float x = root.getWidth() / 2f, third = root.getHeight() / 3f;
            int[] at = new int[2];
            for (int before = Integer.MIN_VALUE, i = 0; i < 50; i++) {
                view.getLocationInWindow(at);
                if (at[1] == before || at[1] >= 0 && at[1] <= root.getHeight() / 2) break;
                before = at[1];
                if (at[1] > 0) gesture(x, 2 * third, x, third, 0, 100);
                else gesture(x, third, x, 2 * third, 0, 100);
                settle(100);
            }
        } else if (step.startsWith("drag:")) {
            String[] ends = step.substring(5).split(">", 2);
            float[] from = center(find(ends[0]));
            // A long press, then the row is lifted and moved onto the other one.
            gesture(from[0], from[1], from[0], from[1], ViewConfiguration.getLongPressTimeout() + 200, 0);
            settle(300);
            from = center(find(ends[0]));
            float[] to = center(find(ends[1]));
            gesture(from[0], from[1], to[0], to[1], 0, 0);
        } else if (step.startsWith("widget:")) {
            AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()).requestPinAppWidget(
                    new ComponentName(RuntimeEnvironment.getApplication(), step.substring(7)), null, null);
        } else if (step.startsWith("tapwidget:")) {
            int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(step.substring(10), "id",
                    RuntimeEnvironment.getApplication().getPackageName());
            View view = null;
            for (int widget : widgets.keySet()) {
                View shown = launcher().getViewFor(widget);
                view = shown == null ? null : shown.findViewById(id);
                if (view != null) break;
            }
            if (view == null) throw new IllegalArgumentException("No widget view with id: " + step.substring(10));
            view.performClick();
        } else if (step.startsWith("location:")) {
            String[] at = step.substring(9).split(",");
            Location location = new Location(LocationManager.GPS_PROVIDER);
            location.setLatitude(Double.parseDouble(at[0].trim()));
            location.setLongitude(Double.parseDouble(at[1].trim()));
            location.setAccuracy(10);
            location.setTime(System.currentTimeMillis());
            location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(location);
            // The device shares its location with the app, as after its location permission was allowed.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        } else if (step.startsWith("type:")) {
            String[] parts = step.substring(5).split("=", 2);
            View view = find(parts[0]);
            ((TextView) view).setText(parts.length > 1 ? parts[1] : "");
        } else {
            throw new IllegalArgumentException("Unknown step: " + step);
        }
        settle(300);
    }

    /** A finger's touch events through the window: down, held, moved in ten steps, rested, up. */
    private void gesture(float x0, float y0, float x1, float y1, long holdMillis, long restMillis) {
        View root = currentRoot();
        long down = SystemClock.uptimeMillis();
        touch(root, down, MotionEvent.ACTION_DOWN, x0, y0);
        if (holdMillis > 0) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMillis));
        if (x0 != x1 || y0 != y1) {
            for (int i = 1; i <= 10; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                touch(root, down, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10);
            }
        }
        if (restMillis > 0) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(restMillis));
        touch(root, down, MotionEvent.ACTION_UP, x1, y1);
    }

    private static void touch(View root, long down, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        root.dispatchTouchEvent(event);
        event.recycle();
    }

    private static float[] center(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new float[]{at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f};
    }

    private static View findPager(View view) {
        if (view instanceof ViewPager && view.isShown()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findPager(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private View currentRoot() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            return dialog.getWindow().getDecorView();
        }
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing() && popup.getContentView() != null) {
            return popup.getContentView().getRootView();
        }
        ActivityController<? extends Activity> top = stack.peek();
        return top == null ? null : top.get().getWindow().getDecorView();
    }

    /**
     * A view by its id name (in any R package) or by its visible text; one within the screen's
     * width (the pager's current page) before others.
     */
    private View find(String key) {
        List<View> roots = new ArrayList<>();
        View root = currentRoot();
        if (root != null) roots.add(root);
        if (stack.peek() != null && root != stack.peek().get().getWindow().getDecorView()) {
            roots.add(stack.peek().get().getWindow().getDecorView());
        }
        int id = RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(key, "id", RuntimeEnvironment.getApplication().getPackageName());
        for (View r : roots) {
            List<View> byId = new ArrayList<>();
            List<View> byText = new ArrayList<>();
            collectMatches(r, id, key, byId, byText);
            byId.addAll(byText);
            for (View v : byId) if (withinScreenWidth(v)) return v;
            if (!byId.isEmpty()) return byId.get(0);
        }
        throw new IllegalArgumentException("No view shown with id or text: " + key);
    }

    private static boolean withinScreenWidth(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[0] + view.getWidth() > 0 && at[0] < view.getRootView().getWidth();
    }

    /** The view if clickable, else its nearest clickable parent, or the grid cell or list row it is in. */
    private static View holder(View view) {
        while (!view.isClickable() && view.getParent() instanceof View && !(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Shown views with the id, and for each shown text, its clickable holder or its list's row. */
    private void collectMatches(View view, int id, String text, List<View> byId, List<View> byText) {
        if (!view.isShown()) return;
        if (id != 0 && view.getId() == id) byId.add(view);
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            View holder = holder(view);
            byText.add(holder.isClickable() || holder.getParent() instanceof AdapterView ? holder : view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectMatches(group.getChildAt(i), id, text, byId, byText);
        }
    }

    private void print(String step) {
        ActivityController<? extends Activity> top = stack.peek();
        System.out.println("== after " + step + ": "
                + (top == null ? "(no activity)" : top.get().getClass().getName()));
        View root = currentRoot();
        if (root != null) {
            List<String> texts = new ArrayList<>();
            collectTexts(root, texts);
            for (String text : texts) System.out.println("   " + text);
        }
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        for (android.service.notification.StatusBarNotification posted : shadowOf(manager).getActiveNotifications()) {
            Notification n = posted.getNotification();
            RemoteViews views = n.bigContentView != null ? n.bigContentView : n.contentView;
            List<String> texts = new ArrayList<>();
            if (views != null) collectTexts(views.apply(RuntimeEnvironment.getApplication(), new FrameLayout(RuntimeEnvironment.getApplication())), texts);
            else texts.add(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)));
            System.out.println("   notification " + posted.getId() + ": " + String.join(" | ", texts));
        }
        for (Map.Entry<Integer, String> widget : widgets.entrySet()) {
            View shown = launcher().getViewFor(widget.getKey());
            List<String> texts = new ArrayList<>();
            if (shown != null) collectTexts(shown, texts);
            System.out.println("   widget " + widget.getKey() + " " + widget.getValue() + ": " + String.join(" | ", texts));
        }
    }

    private void collectTexts(View view, List<String> texts) {
        // Only what is on the screen: views out of the window, or on another page, are skipped.
        if (view.isAttachedToWindow() ? !view.isShown() || !view.getGlobalVisibleRect(new Rect())
                : view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = view instanceof EditText && ((EditText) view).getText().length() == 0
                    ? "[" + ((EditText) view).getHint() + "]" : ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) texts.add(text.toString().trim());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), texts);
        }
    }

    private void savePng(String path) throws Exception {
        drawFrame();
        if (frame == null) return;
        try (FileOutputStream out = new FileOutputStream(path)) {
            frame.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screen saved: " + path);
    }
}
