/*
 * Connects the Baidu game SDK to QuickSDK. init reads the app id, key and orientation from
 * AppConfig, initializes Baidu and reports the result to QuickSDK's init notifier. It also
 * registers two listeners that work with UserAdapter: one for account switching from the floating
 * window, which sends the new account to ConnectManager, and one for session expiry, which calls
 * UserAdapter.logout. It may also schedule a splash screen. exit destroys the Baidu SDK and
 * reports to the exit notifier.
 */
package com.quicksdk.apiadapter.baidu;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.BDGameSDKSetting;
import com.baidu.gamesdk.IResponse;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.ISdkAdapter;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.network.ConnectManager;
import com.quicksdk.utility.AppConfig;

import java.util.Timer;
import java.util.TimerTask;

public class SdkAdapter implements ISdkAdapter {

	private final String tag = "quicksdk apiadapter.baidu";

	public SdkAdapter() {
	}

	/**
	 * The instance is created once, when getInstance first loads this holder class.
	 */
	private static class AdapterHolder {
		private static final SdkAdapter INSTANCE = new SdkAdapter();
	}

	public static SdkAdapter getInstance() {
		return AdapterHolder.INSTANCE;
	}

	@Override
	public void checkUpdate(Activity activity) {

		Log.d(tag, "checkUpdate");
	}

	@Override
	public String getChannelSdkVersion() {
		return "3.5.2";
	}

	@Override
	public String getSdkSubVersion() {
		return "0.0.1";
	}

	@Override
	public void init(final Activity activity) {
		Log.d(tag, "init");
		try {
			BDGameSDKSetting bdGameSDKSetting = new BDGameSDKSetting();

			// A missing or non-numeric app id makes parseInt throw; the catch at the end reports
			// this as an init failure.
			bdGameSDKSetting.setAppID(Integer.parseInt(AppConfig.getInstance()
					.getConfigValue("channel_app_id")));
			bdGameSDKSetting.setAppKey(AppConfig.getInstance().getConfigValue(
					"channel_app_key"));
			bdGameSDKSetting.setDomain(BDGameSDKSetting.Domain.RELEASE);
			bdGameSDKSetting
					.setOrientation(AppConfig.getInstance().isLandScape() ? BDGameSDKSetting.Orientation.LANDSCAPE
							: BDGameSDKSetting.Orientation.PORTRAIT);
			BDGameSDK.init(activity, bdGameSDKSetting,
					new IResponse<Void>() {

						@Override
						public void onResponse(int resultCode, String resultDesc,
								Void extraData) {

							// Only 0 counts as success; -10 and every other code take the same
							// failure path, and resultDesc is not passed on.
							switch (resultCode) {
							case 0:
								if (QuickSDK.getInstance().getInitNotifier() != null) {
									QuickSDK.getInstance().getInitNotifier()
											.onSuccess();
								}
								break;
							case -10:
								if (QuickSDK.getInstance().getInitNotifier() != null) {
									QuickSDK.getInstance().getInitNotifier()
											.onFailed("初始化失败", "");
								}
								break;
							default:
								if (QuickSDK.getInstance().getInitNotifier() != null) {
									QuickSDK.getInstance().getInitNotifier()
											.onFailed("初始化失败", "");
								}
								break;
							}
						}
					});

			BDGameSDK
					.setSuspendWindowChangeAccountListener(new IResponse<Void>() {

						@Override
						public void onResponse(int resultCode, String resultDesc,
								Void extraData) {

							switch (resultCode) {
							case 0:
								// Requires UserAdapter to already hold a UserInfo from an earlier
								// login; that same object is updated in place with the new
								// account's uid (also used as the name) and token.
								UserInfo info = UserAdapter.getInstance()
										.getUserInfo(activity);
								info.setUID(BDGameSDK.getLoginUid());
								info.setUserName(BDGameSDK.getLoginUid());
								info.setToken(BDGameSDK.getLoginAccessToken());
								ConnectManager.getInstance().login(activity,
										info, QuickSDK.getInstance().getLoginNotifier());
								break;
							// -20 is reported as a cancel; other non-zero codes become a login
							// failure.
							case -20:
								if (QuickSDK.getInstance().getLoginNotifier() != null) {
									QuickSDK.getInstance().getLoginNotifier()
											.onCancel();
								}
								break;
							default:
								if (QuickSDK.getInstance().getLoginNotifier() != null) {
									QuickSDK.getInstance().getLoginNotifier()
											.onFailed("登陆失败", "");
								}
								break;
							}
						}
					});

			BDGameSDK.setSessionInvalidListener(new IResponse<Void>() {

				@Override
				public void onResponse(int resultCode, String resultDesc,
						Void extraData) {

					// Only code 0 acts; any other code is ignored.
					if (resultCode == 0) {
						Toast.makeText(activity.getApplicationContext(), "会话失效，请重新登录", Toast.LENGTH_LONG)
								.show();
						UserAdapter.getInstance().logout(activity);
					}
				}
			});
			// The splash is skipped when the product code equals this fixed value. It is also
			// skipped when the app has no "splash_img_0" drawable, since getIdentifier then
			// returns 0.
			if (!"33778241176474903142929316427791".equals(AppConfig.getInstance()
					.getProductCode())) {
				int randomid = activity.getResources().getIdentifier(
						"splash_img_0", "drawable", activity.getPackageName());
				if (randomid > 0) {
					// The task runs on the Timer's own thread after 2000 ms, starts
					// GameSplashActivity, then cancels the timer so its thread stops.
					final Timer timer = new Timer();
					TimerTask task = new TimerTask() {
						@Override
						public void run() {
							Intent intent = new Intent(activity,
									GameSplashActivity.class);
							activity.startActivity(intent);
							timer.cancel();
						}
					};
					timer.schedule(task, 2000);
				}
			}
		} catch (Exception e) {
			// Only exceptions thrown while setting up are caught here; an exception thrown later
			// inside a callback does not reach this handler.
			if (QuickSDK.getInstance().getInitNotifier() != null) {
				QuickSDK.getInstance().getInitNotifier()
						.onFailed("初始化失败", e.getMessage());
			}
		}
	}

	@Override
	public boolean isShowExitDialog() {
		return false;
	}

	@Override
	public void exit(Activity activity) {
		Log.d(tag, "exit");
		try {
			// If destroy throws, the exit notifier gets onFailed instead of onSuccess.
			BDGameSDK.destroy();
			if (QuickSDK.getInstance().getExitNotifier() != null) {
				QuickSDK.getInstance().getExitNotifier().onSuccess();
			}
		} catch (Exception e) {
			if (QuickSDK.getInstance().getExitNotifier() != null) {
				QuickSDK.getInstance().getExitNotifier().onFailed("退出失败", e.getMessage());
			}
		}
	}
}
