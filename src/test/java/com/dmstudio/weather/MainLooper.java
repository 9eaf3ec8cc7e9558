package com.dmstudio.weather;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import java.time.Duration;

/** For tests: runs the main looper for a while, letting background threads deliver their work. */
public final class MainLooper {

    private MainLooper() {
    }

    public static void settle(long millis) throws InterruptedException {
        long end = SystemClock.uptimeMillis() + millis;
        while (SystemClock.uptimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
