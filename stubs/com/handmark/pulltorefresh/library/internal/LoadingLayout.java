/*
 * Stand-in for the Android-PullToRefresh library's header view (com.handmark.pulltorefresh),
 * written for this project because no registry serves it. Only what the project's views call.
 * It inflates the layout it is given and uses the first ImageView in it for the loading
 * drawable and the first TextView for the label that tells the pull state.
 */
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public abstract class LoadingLayout extends FrameLayout {

    private final ImageView mHeaderImage;
    private final TextView mHeaderText;
    /**
     * Fixed English labels in this stub, whereas the library reads its labels from string
     * resources.
     */
    private CharSequence mPullLabel = "Pull down to refresh";
    private CharSequence mReleaseLabel = "Release to refresh";
    private CharSequence mRefreshingLabel = "Refreshing";

    /**
     * Unlike the library, whose header inflates its own layout chosen by scroll direction, this
     * stub inflates the given layoutId and ignores mode, scrollDirection and attrs.
     */
    public LoadingLayout(Context context, PullToRefreshBase.Mode mode,
                         PullToRefreshBase.Orientation scrollDirection, TypedArray attrs, int layoutId) {
        super(context);
        LayoutInflater.from(context).inflate(layoutId, this);
        mHeaderImage = findFirst(this, ImageView.class);
        mHeaderText = findFirst(this, TextView.class);
        setLoadingDrawable(context.getResources().getDrawable(getDefaultDrawableResId(), context.getTheme()));
        if (mHeaderText != null) {
            mHeaderText.setText(mPullLabel);
        }
    }

    private static <V extends View> V findFirst(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                V found = findFirst(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected abstract int getDefaultDrawableResId();

    protected abstract void onLoadingDrawableSet(Drawable imageDrawable);

    protected abstract void onPullImpl(float scaleOfLayout);

    protected abstract void pullToRefreshImpl();

    protected abstract void refreshingImpl();

    protected abstract void releaseToRefreshImpl();

    protected abstract void resetImpl();

    public final void setLoadingDrawable(Drawable imageDrawable) {
        if (mHeaderImage != null) {
            mHeaderImage.setImageDrawable(imageDrawable);
        }
        onLoadingDrawableSet(imageDrawable);
    }

    public void setRefreshingLabel(CharSequence refreshingLabel) {
        mRefreshingLabel = refreshingLabel;
    }

    public final int getContentSize() {
        return getHeight() > 0 ? getHeight() : getMeasuredHeight();
    }

    public final void onPull(float scaleOfLayout) {
        onPullImpl(scaleOfLayout);
    }

    public final void pullToRefresh() {
        setLabel(mPullLabel);
        pullToRefreshImpl();
    }

    public final void releaseToRefresh() {
        setLabel(mReleaseLabel);
        releaseToRefreshImpl();
    }

    public final void refreshing() {
        setLabel(mRefreshingLabel);
        refreshingImpl();
    }

    public final void reset() {
        setLabel(mPullLabel);
        resetImpl();
    }

    private void setLabel(CharSequence label) {
        if (mHeaderText != null) {
            mHeaderText.setText(label);
        }
    }
}
