/*
 * Stand-in for the channel's game SDK (sign-in, billing, float window, announcements), which no
 * registry serves: only the members that the adapter calls, its state kept in this process.
 * Login gives a new uid and access token; pay answers unpaid (-31) unless a test's own call sets
 * another result.
 */
package com.baidu.gamesdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.platformsdk.PayOrderInfo;
import com.quicksdk.apiadapter.baidu.QuickDialog;

import java.util.UUID;

public final class BDGameSDK {
	private static final String TAG = "BDGameSDK";
	private static int nextUid = 100001;
	private static int loginResult = 0;
	private static int payResult = -31;
	private static String uid;
	private static String accessToken;
	private static boolean floatViewShown;
	private static IResponse<Void> changeAccountListener;
	private static IResponse<Void> sessionInvalidListener;

	public static void init(Activity activity, BDGameSDKSetting setting, IResponse<Void> response) {
		boolean valid = setting.appId > 0 && !TextUtils.isEmpty(setting.appKey);
		response.onResponse(valid ? 0 : -10, valid ? "init success" : "invalid app id or key", null);
	}

	public static void login(IResponse<Void> response) {
		if (loginResult == 0)
			newSession();
		response.onResponse(loginResult, loginResult == 0 ? "login success" : "login not done", null);
	}

	private static void newSession() {
		uid = String.valueOf(nextUid++);
		accessToken = UUID.randomUUID().toString();
	}

	public static String getLoginUid() {
		return uid;
	}

	public static String getLoginAccessToken() {
		return accessToken;
	}

	public static void logout() {
		uid = null;
		accessToken = null;
	}

	public static void showFloatView(Activity activity) {
		floatViewShown = true;
	}

	public static void closeFloatView(Activity activity) {
		floatViewShown = false;
	}

	public static boolean isFloatViewShown() {
		return floatViewShown;
	}

	/** Shows the loading dialog, then dismisses it: this stand-in has no announcement to show. */
	public static void getAnnouncementInfo(Activity activity) {
		QuickDialog loading = new QuickDialog(activity);
		loading.show();
		new Handler(Looper.getMainLooper()).post(loading::dismiss);
	}

	public static void setSuspendWindowChangeAccountListener(IResponse<Void> listener) {
		changeAccountListener = listener;
	}

	public static void setSessionInvalidListener(IResponse<Void> listener) {
		sessionInvalidListener = listener;
	}

	/** The float window's account switch: a new session, reported to its listener. */
	public static void changeAccount() {
		newSession();
		changeAccountListener.onResponse(0, "account changed", null);
	}

	/** The session running out, reported to its listener. */
	public static void expireSession() {
		logout();
		sessionInvalidListener.onResponse(0, "session invalid", null);
	}

	public static void pay(PayOrderInfo order, String notifyUrl, IResponse<PayOrderInfo> response) {
		Log.d(TAG, "pay " + order);
		response.onResponse(payResult, payResult == 0 ? "paid" : "not paid", order);
	}

	public static void setLoginResult(int resultCode) {
		loginResult = resultCode;
	}

	public static void setPayResult(int resultCode) {
		payResult = resultCode;
	}

	public static void destroy() {
		logout();
		floatViewShown = false;
	}
}
