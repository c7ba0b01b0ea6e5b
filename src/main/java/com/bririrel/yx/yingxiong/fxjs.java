/*
 * Registers the game's five notifiers on the QuickSDK singleton and then forwards each activity
 * lifecycle callback to Sdk, so the channel adapter sees them all. Init success leads straight
 * into User.login. The back key asks the adapter to exit, and only the exit notifier's onSuccess
 * finishes the activity. The login, logout and pay notifiers only log. The notifiers are set
 * before Sdk.init at the end of onCreate, so they are in place by the time the adapter reports.
 */
package com.bririrel.yx.yingxiong;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.PayNotifier;

/**
 * The game's screen. The game itself is not part of this project: this screen only sets the SDK
 * going, logs in once init succeeds and exits on back.
 */
public class fxjs extends Activity {

	private static final String TAG = "fxjs";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		QuickSDK sdk = QuickSDK.getInstance();
		// Init success starts login with this activity. An init failure only logs, so the user is
		// never shown a login.
		sdk.setInitNotifier(new InitNotifier() {
			@Override
			public void onSuccess() {
				Log.d(TAG, "init success");
				// fxjs.this is needed because a plain this inside the anonymous class is the
				// notifier, not the activity.
				User.getInstance().login(fxjs.this);
			}

			@Override
			public void onFailed(String message, String trace) {
				Log.e(TAG, "init failed: " + message + " " + trace);
			}
		});
		sdk.setLoginNotifier(new LoginNotifier() {
			@Override
			public void onSuccess(UserInfo userInfo) {
				Log.d(TAG, "login success: uid " + userInfo.getUID());
			}

			@Override
			public void onCancel() {
				Log.d(TAG, "login cancelled");
			}

			@Override
			public void onFailed(String message, String trace) {
				Log.e(TAG, "login failed: " + message);
			}
		});
		// LogoutNotifier has a single method, so a lambda is enough here.
		sdk.setLogoutNotifier(() -> Log.d(TAG, "logout success"));
		sdk.setPayNotifier(new PayNotifier() {
			@Override
			public void onSuccess(String orderId, String cpOrderId, String extrasParams) {
				Log.d(TAG, "pay success: order " + orderId + ", cp order " + cpOrderId);
			}

			@Override
			public void onCancel(String cpOrderId) {
				Log.d(TAG, "pay cancelled: cp order " + cpOrderId);
			}

			@Override
			public void onFailed(String cpOrderId, String message, String trace) {
				Log.e(TAG, "pay failed: cp order " + cpOrderId + ", " + message);
			}
		});
		sdk.setExitNotifier(new ExitNotifier() {
			@Override
			public void onSuccess() {
				Log.d(TAG, "exit success");
				// finish runs only on success, so a failed exit leaves the screen open.
				finish();
			}

			@Override
			public void onFailed(String message, String trace) {
				Log.e(TAG, "exit failed: " + message);
			}
		});
		// The adapter gets onCreate before init, matching the activity's own order.
		Sdk.getInstance().onCreate(this);
		Sdk.getInstance().init(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		Sdk.getInstance().onStart(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Sdk.getInstance().onRestart(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Sdk.getInstance().onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		Sdk.getInstance().onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		Sdk.getInstance().onStop(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Sdk.getInstance().onDestroy(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Sdk.getInstance().onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Sdk.getInstance().onActivityResult(this, requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed is not called, so back never closes the activity by itself. It
		// closes only through the exit notifier's finish.
		Sdk.getInstance().exit(this);
	}
}
