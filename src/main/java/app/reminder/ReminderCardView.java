package app.reminder;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;

/**
 * 提醒卡片基础接口
 *
 */
public interface ReminderCardView {

    /**
     * 绑定入口 Activity 及启动 Intent + 渲染布局容器
     *
     * @param activity 入口 Activity
     * @param intent   启动 Intent
     * @param layout   渲染布局的容器 FrameLayout
     */
    void bind(Activity activity, Intent intent, FrameLayout layout);

    /**
     * ==== 生命周期函数 ====
     */

    void onResume();

    void onPause();

    void onDestroy();
}
