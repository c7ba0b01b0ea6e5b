/*
 * Keeps the Baidu login state for QuickSDK in a singleton. The first login call with isAutoLogin
 * set to "true" only fetches the announcement and sets a QuickDialog flag. The actual baiduLogin
 * then comes from a tap on QuickImageView's close view, or from noticeLoadingDialogClosed after
 * 500 ms if no QuickImageView exists. Later calls, or calls without auto-login, run baiduLogin
 * directly. On success it builds a UserInfo, sends it to ConnectManager and shows the floating
 * view.
 */
package com.quicksdk.apiadapter.baidu;

import android.app.Activity;
import android.util.Log;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.IResponse;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IUserAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.network.ConnectManager;
import com.quicksdk.utility.AppConfig;

import java.util.Timer;
import java.util.TimerTask;

public class UserAdapter implements IUserAdapter {

	private final String tag = "quicksdk apiadapter.baidu";
	/**
	 * Set only by login(); the baiduLogin callback uses it, so login() must have run first.
	 */
	Activity activity;
	UserInfo userInfo;
	/**
	 * Only the first auto-login call takes the announcement path; after that, every login goes
	 * straight to baiduLogin.
	 */
	private boolean firstLogin = true;

	public UserAdapter() {
	}

	private static class AdapterHolder {
		private static final UserAdapter INSTANCE = new UserAdapter();
	}

	public static UserAdapter getInstance() {
		return AdapterHolder.INSTANCE;
	}

	public void baiduLogin() {
		BDGameSDK.login(new IResponse<Void>() {

			@Override
			public void onResponse(int resultCode, String resultDesc, Void extraData) {

				switch (resultCode) {
				case 0:
					// A new UserInfo replaces the previous one, and SdkAdapter's account-switch
					// listener later edits this same object.
					userInfo = new UserInfo();
					userInfo.setUID(BDGameSDK.getLoginUid());
					userInfo.setUserName(BDGameSDK.getLoginUid());
					userInfo.setToken(BDGameSDK.getLoginAccessToken());
					ConnectManager.getInstance().login(activity,
							userInfo, QuickSDK.getInstance().getLoginNotifier());
					BDGameSDK.showFloatView(activity);
					break;
				case -20:
					if (QuickSDK.getInstance().getLoginNotifier() != null) {
						QuickSDK.getInstance().getLoginNotifier().onCancel();
					}
					break;
				default:
					if (QuickSDK.getInstance().getLoginNotifier() != null) {
						// extraData is a Void and so always null; for example, code -1 with desc
						// "x" gives "-1:x;null".
						QuickSDK.getInstance().getLoginNotifier()
								.onFailed(resultCode + ":" + resultDesc + ";" + extraData, "");
					}
					break;
				}
			}
		});
	}

	@Override
	public UserInfo getUserInfo(Activity activity) {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	@Override
	public void login(Activity activity) {
		Log.d(tag, "login");
		try {
			this.activity = activity;
			if ("true".equals(AppConfig.getInstance().getConfigValue(
					"isAutoLogin"))
					&& firstLogin) {
				BDGameSDK.getAnnouncementInfo(activity);
				QuickDialog.setIsNotcieLoadingDialog(true);
				firstLogin = false;
			} else {
				baiduLogin();

			}
		} catch (Exception e) {
			if (QuickSDK.getInstance().getLoginNotifier() != null) {
				QuickSDK.getInstance().getLoginNotifier()
						.onFailed(e.getMessage(), Log.getStackTraceString(e));
			}
		}
	}

	@Override
	public void logout(Activity activity) {
		Log.d(tag, "logout");
		// Cleared first, so getUserInfo returns null from here until the next successful login.
		userInfo = null;
		BDGameSDK.logout();
		BDGameSDK.closeFloatView(activity);
		if (QuickSDK.getInstance().getLogoutNotifier() != null) {
			QuickSDK.getInstance().getLogoutNotifier().onSuccess();
		}
	}

	@Override
	public void setGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo,
			boolean isCreate) {
		Log.d(tag, "setGameRoleInfo");
	}

	/**
	 * Clears the loading flag, then after 500 ms on a Timer thread starts the login only if no
	 * QuickImageView was ever created. When one was created, its close-click wrapper starts the
	 * login instead.
	 */
	public void noticeLoadingDialogClosed() {
		Log.d(tag, "公告加载结束");
		QuickDialog.setIsNotcieLoadingDialog(false);
		final Timer t = new Timer();
		TimerTask tt = new TimerTask() {
			@Override
			public void run() {
				if (!QuickImageView.isCreate()) {
					baiduLogin();
				}
				t.cancel();
			}
		};
		t.schedule(tt, 500);
	}

}
