/*
 * Gives fragments a fixed setup sequence around a proxy created in the constructor. The proxy is
 * told of create and destroy, and the view comes from either a layout id or a ready-made View.
 * Once the activity is created, the subclass hooks run in the order initVariable, initIntent,
 * initView, then requestData. A pause flag set by onResume and onPause gates toast messages, and
 * the same two callbacks report page start and end to AnalyticsTracker under getSource(). Loading
 * dialogs are created lazily on the UI thread and kept in one field.
 */
package com.android.appframework.mvp.ui.view.base;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.appframework.BaseApplication;
import com.android.core.mvp.ui.view.widget.CustomDialogFactory;
import com.android.core.mvp.ui.view.widget.LoadingDialog;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;

import app.analytics.AnalyticsTracker;
import app.util.DialogUtils;
import app.util.LogUtils2;

import mvp.BaseView;
import mvp.WidgetProxy;

public abstract class BaseFragment<P extends WidgetProxy> extends Fragment implements BaseView {

    protected static String TAG = "BaseActivity";
    protected P mProxy;
    protected View mContentView;
    /**
     * Stays zero when the View constructor was used; onCreateView inflates only when this is
     * positive.
     */
    private int mLayoutId;
    //判断是不是是Fragmen被隐藏了
    private boolean mFragmentOnPause = true;
    /**
     * Created by showLoading and replaced each time a new dialog is needed; hideLoading dismisses
     * whatever this holds.
     */
    private LoadingDialog mLoadingDialog;


    /**
     * 必须，initVariable
     */
    protected abstract void initVariable();

    /**
     * 必须，initIntent
     */
    protected abstract void initIntent();

    /**
     * 必须，实例化view
     * 但，注意事件的注册放在后面
     */
    protected abstract void initView();

    /**
     * 必须，请求接口数据
     */
    protected abstract void requestData();

    protected abstract P createProxy();

    public BaseFragment(View contentView) {
        mContentView = contentView;
        //为了TAG值为子类而不是父类
        TAG = getClass().getName();
        ObjectUtils.requireNonNull(contentView, "contentView cannot be null");
        // createProxy() runs during the superclass constructor, so subclass instance fields are
        // still at their defaults here and the implementation must not depend on them.
        mProxy = createProxy();

    }

    public BaseFragment(int layoutId) {
        mLayoutId = layoutId;
        //为了TAG值为子类而不是父类
        TAG = getClass().getName();
        // Zero or negative ids are rejected because onCreateView treats them as meaning no layout.
        if (layoutId <= 0) throw new NullPointerException("layoutId cannot be null");
        mProxy = createProxy();
    }


    /**
     * 会在onAttach()之后调用
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mProxy.onCreate();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils2.logObject("onCreateView");

        //解析布局
        if (mLayoutId > 0) {
            // Inflating without a parent means the root layout parameters in the XML are not
            // resolved against the container.
            mContentView = inflater.inflate(mLayoutId, null);
        }

        // With the View constructor this returns the same View instance every time onCreateView
        // runs.
        return mContentView;
    }


    @Override
    public void onResume() {
        LogUtils2.logObject("onResume");
        super.onResume();
        AnalyticsTracker.getInstance().onPageStart(getActivity(), getSource());
        // Cleared after the page start is reported; from here showMessage may show toasts until
        // the next onPause.
        mFragmentOnPause = false;
    }


    @Override
    public void onPause() {
        LogUtils2.logObject("onPause");
        AnalyticsTracker.getInstance().onPageEnd(getActivity(), getSource());
        super.onPause();
        mFragmentOnPause = true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        LogUtils2.logObject("onAttach");
    }


    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
        LogUtils2.logObject("onAttachFragment");
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtils2.logObject("onViewCreated");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtils2.logObject("onActivityCreated");
        // Tracks whether initVariable and initIntent finished. When either throws, initView still
        // runs but requestData is skipped, so the screen shows its views without loading data.
        boolean isInitIntentOk = true;
        try {
            initVariable();
            initIntent();
        } catch (Exception e) {
            isInitIntentOk = false;
            LogUtils2.logDebug(TAG, "initIntent Exception:" + e.getMessage());
        }
        initView();
        LogUtils2.logInfo("AAAAAAAA", "isInitIntentOk  = " + isInitIntentOk);

        if (isInitIntentOk) {
            try {
                // A failure here is logged and swallowed so the lifecycle continues.
                requestData();
            } catch (Exception e) {
                LogUtils2.logInfo("AAAAAAAA", "e  = " + e.getMessage());
                LogUtils2.logThrowable(TAG, e);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils2.logObject("onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils2.logObject("onStop");
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils2.logObject("onDestroyView");
    }


    @Override
    public void onDestroy() {
        LogUtils2.logObject("onDestroy");
        // The proxy is released before the Fragment's own teardown.
        mProxy.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LogUtils2.logObject("onDetach");
    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        LogUtils2.logObject("onSaveInstanceState");
        try {
            // Exceptions from saving state are logged and dropped instead of propagating.
            super.onSaveInstanceState(outState);
        } catch (Exception e) {
            LogUtils2.logThrowableDefault(e);
        }
    }

    public void showLoading() {
        // The test is repeated inside the Runnable because that may run later. If two quick calls
        // both pass this test, the first creates and shows a dialog and the second then finds it
        // showing and returns. The fragment must be attached, since this posts through
        // getActivity().
        if (ObjectUtils.isEmpty(mLoadingDialog) || !mLoadingDialog.isShowing()) {
            this.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (ObjectUtils.isNotEmpty(mLoadingDialog) && mLoadingDialog.isShowing()) return;
                    mLoadingDialog = CustomDialogFactory.createLoadingDialog(getActivity(), false, new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                        }
                    });
                    DialogUtils.showDialog(mLoadingDialog);
                }
            });
        }
    }

    public void hideLoading() {
        DialogUtils.dismissDialog(mLoadingDialog);
    }

    @Override
    public void showMessage(@NonNull String message) {
        // 如果ui不在前台就不显示toast
        if (mFragmentOnPause) {
            LogUtils2.logNoticeMessage("UI不在前台，忽略Toast信息：" + message);
            return;
        }
        // Even while resumed, no toast is shown if the application reports itself in the
        // background.
        final BaseApplication appContext = (BaseApplication) BaseApplication.getAppContext();
        // 如果app处于后台就不弹toast提示
        if (appContext.isAppInBackground()) {
            return;
        }
        ToastUtils.showShort(message);
    }


    /**
     * @param finishActivity 是否关闭当前Activity
     */
    public void showMessage(@NonNull String message, boolean finishActivity) {
        showMessage(message);
        // The activity is finished even when the toast was suppressed.
        if (finishActivity) {
            getActivity().finish();
        }
    }

    /**
     * 当前页面的来源名称
     */
    protected String getSource() {
        // Used as the page name for both onPageStart and onPageEnd, so an override changes both.
        return this.getClass().getSimpleName();
    }

    public <T extends View> T findViewById(int id) {
        // With the layout constructor, mContentView is set only once onCreateView has run, so
        // lookups must come after that.
        return mContentView.findViewById(id);
    }
}
