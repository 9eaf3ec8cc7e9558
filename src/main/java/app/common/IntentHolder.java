/*
 * Lazily created singleton that holds one Intent. The Intent starts as null and is returned as it
 * stands by getIntent.
 */
package app.common;

import android.content.Intent;

public class IntentHolder {
    private Intent intent = null;

    private IntentHolder() {
    }

    /*单例类*/
    public static IntentHolder getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {//当JVM加载外部类的过程中, 不会加载内部类--内部类只有在与使用的时候才回去加载
        private static final IntentHolder INSTANCE = new IntentHolder();
    }

    public Intent getIntent() {
        return intent;
    }


}
