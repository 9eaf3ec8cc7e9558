/*
 * Logs each received broadcast's action and its key_contract_package_list extra, then checks
 * authorization. Only when the check fails does it clear both the active and showing flags on
 * AuthDialogManager. A missing intent or a passing check leaves those flags as they were.
 */
package com.android.appframework.mvp.other.boot;

import auth.AuthorizationChecker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.ObjectUtils;

import app.util.LogUtils2;

import auth.AuthDialogManager;

/**
 * 开机引导广播的接收器
 */
public class BootBroadcastReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// ObjectUtils.isEmpty treats a null intent as empty, so nothing beyond a notice is logged
		// and no check runs.
		if (ObjectUtils.isEmpty(intent)) {
			LogUtils2.logNoticeTagged("BootDebug", "收到开机引导广播：intent is null");
			return;
		}
		LogUtils2.logDebug("BootDebug",
						"收到开机引导广播：" + "intent.getAction()=" + intent.getAction()
						+ ",intent.getStringExtra(\"key_contract_package_list\")=" + intent.getStringExtra("key_contract_package_list"));
		// 验证通过就返回
		if (AuthorizationChecker.isAuthorized(context)) {
			return;
		}
		// 走到这里代表验证未通过，强制关闭授权弹窗
		AuthDialogManager.setDialogActive(false);
		AuthDialogManager.setDialogShowing(false);
		LogUtils2.logDebug("BootDebug",
						"强制关闭授权弹窗");
	}
}
