package com.dmstudio.weather;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.dmstudio.weather.server.WeatherServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * The program's start under Robolectric, its host here (README: the start command). Robolectric
 * creates the Application from the manifest; this runner then starts the launcher activity from
 * its MAIN/LAUNCHER intent, or the intent given in -Dstart.intent, follows the activities each one
 * starts, runs the steps in -Dstart.steps, prints after each step the activity shown and its
 * visible texts, and saves a PNG of the screen (-Dstart.png).
 * <p>
 * start.intent: empty (launcher), an activity class name, a URI (opened with ACTION_VIEW), or an
 * "intent:#Intent;...;end" string (Intent.parseUri). start.steps, separated by " ; ":
 * tap:ID-OR-TEXT, longtap:ID-OR-TEXT, type:ID=TEXT, back, wait:MILLIS.
 * The weather server replacement runs in-process on a loopback port, and the weather.server
 * setting points the app's hosts at it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRunner {

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

    @BeforeClass
    public static void startServer() throws Exception {
        WeatherServer.startForApp();
    }

    @Test
    public void start() throws Exception {
        // As on a device, starting an activity that no component answers throws.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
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
        System.out.println("== starts " + component.getClassName());
        stack.push(Robolectric.buildActivity(type, intent).setup());
    }

    /** Runs the main looper for the given time, letting background threads deliver their work. */
    private void settle(long millis) throws Exception {
        long end = SystemClock.uptimeMillis() + millis;
        do {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(100, millis)));
            follow();
        } while (SystemClock.uptimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
        follow();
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
            if (longTap) view.performLongClick();
            else view.performClick();
        } else if (step.startsWith("type:")) {
            String[] parts = step.substring(5).split("=", 2);
            View view = find(parts[0]);
            ((TextView) view).setText(parts.length > 1 ? parts[1] : "");
        } else {
            throw new IllegalArgumentException("Unknown step: " + step);
        }
        settle(300);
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

    /** A view by its id name (in any R package) or by its visible text. */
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
            if (id != 0) {
                View v = r.findViewById(id);
                if (v != null && v.isShown()) return v;
            }
            View byText = findByText(r, key);
            if (byText != null) return byText;
        }
        throw new IllegalArgumentException("No view shown with id or text: " + key);
    }

    private View findByText(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            View clickable = view;
            while (!clickable.isClickable() && clickable.getParent() instanceof View) {
                clickable = (View) clickable.getParent();
            }
            return clickable.isClickable() ? clickable : view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findByText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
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
    }

    private void collectTexts(View view, List<String> texts) {
        if (view.isAttachedToWindow() ? !view.isShown() : view.getVisibility() != View.VISIBLE) return;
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
        View root = currentRoot();
        if (root == null || root.getWidth() == 0 || root.getHeight() == 0) return;
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screen saved: " + path);
    }
}
