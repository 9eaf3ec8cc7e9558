/*
 * ImageView that runs one endlessly repeating linear animation: either a full spin about its
 * centre or a horizontal slide that goes back and forth. beginAnimation clears any running
 * animation, rebuilds the animation only when the requested type differs from the cached one,
 * applies the duration and then starts it. mAnimation and mAnimationType keep the cached animation
 * between calls.
 */
package com.global.weather.mvp.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.dmstudio.weather.R;

import app.util.ScreenUtils2;

/**
 * 需要在一定时间反复执行间隔动画的View<br>
 * 默认延迟获取动画系统
 */
@SuppressLint("AppCompatCustomView")
public class AnimatedImageView extends ImageView {

    public static final int TYPE_ROTATE = 1;

    public static final int TYPE_TRANSLATE = 2;

    //动画的一次时间长度为10s
    public static final int ROTATION_ANIMATION_DURATION = 10 * 1000;

    //定义默认的内插器为线性
    private static final Interpolator ANIMATION_INTERPOLATOR = new LinearInterpolator();

    private Animation mAnimation;

    //记录动画类型，若相应则不用在更新动画类型了
    private int mAnimationType;

    public AnimatedImageView(Context context) {
        super(context);
    }

    public AnimatedImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimatedImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public AnimatedImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void initAnimation(int type) {
        // A repeat of the same type reuses the cached animation and its geometry, so a screen-size
        // change is not picked up; only the duration is reapplied afterwards.
        if (type == mAnimationType && mAnimation != null) return;

        //如果动画不存在，重新创建
        mAnimationType = type;
        if (type == TYPE_TRANSLATE) {

            Context context = getContext();
            Resources resources = context.getResources();

            float offset = resources.getDimension(R.dimen.app_dp_112);
            offset += resources.getDimension(R.dimen.app_dp_64);
            offset += resources.getDimension(R.dimen.app_dp_32);

            // The slide distance is the screen height less 112 + 64 + 32 dp. For example, if those
            // resolve to 336, 192 and 96 px on a 2000 px screen, toY is 1376.
            float toY = ScreenUtils2.getScreenHeight(context) - offset;

            // The distance is applied to the X axis, so the view moves left by toY pixels and,
            // with REVERSE, slides back to its start.
            mAnimation = new TranslateAnimation(
                    0, -toY,
                    0, 0);

            //滚动的动画在完成后反向推回去
            mAnimation.setRepeatMode(Animation.REVERSE);

        } else if (type == TYPE_ROTATE) {
            //转圈圈的操作

            mAnimation = new RotateAnimation(
                    0, 360,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            //如果动画为旋转效果，采用从头开始的效果
            mAnimation.setRepeatMode(Animation.RESTART);
        }

        //任意动画特有属性设置
        mAnimation.setInterpolator(ANIMATION_INTERPOLATOR);
        //动画一直执行下去
        mAnimation.setRepeatCount(Animation.INFINITE);
    }

    private void setDuration(long duration) {

        // Zero or negative durations fall back to 10 s; for example, beginAnimation(TYPE_ROTATE,
        // 0) spins once every 10000 ms.
        if (duration <= 0) {
            mAnimation.setDuration(ROTATION_ANIMATION_DURATION);
            return;
        }

        mAnimation.setDuration(duration);
    }

    public void beginAnimation(int type) {
        beginAnimation(type, ROTATION_ANIMATION_DURATION);
    }

    public void beginAnimation(int type, long durationMillis) {
        //清除历史动画效果
        clearAnimation();
        initAnimation(type);
        setDuration(durationMillis);

        startAnimation(mAnimation);
    }

}
