/*
 * Stand-in for the channel SDK's ad page: no ads are served here; it logs the game screen's
 * lifecycle that the real page follows.
 */
package com.baidu.gamesdk;

import android.app.Activity;
import android.util.Log;

public class ActivityAdPage {
	public interface Listener {
		void onClose();
	}

	private final Listener listener;

	public ActivityAdPage(Activity activity, Listener listener) {
		this.listener = listener;
	}

	public void onResume() {
		Log.d("BDGameSDK", "ad page resumed");
	}

	public void onPause() {
		Log.d("BDGameSDK", "ad page paused");
	}

	public void onStop() {
		Log.d("BDGameSDK", "ad page stopped");
	}

	public void onDestroy() {
		Log.d("BDGameSDK", "ad page destroyed");
		listener.onClose();
	}
}
