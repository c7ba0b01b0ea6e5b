/*
 * Stand-in for the channel SDK's analytics: nothing is sent from here; it logs the game screen's
 * lifecycle that the real one reports.
 */
package com.baidu.gamesdk;

import android.app.Activity;
import android.util.Log;

public class ActivityAnalytics {
	public ActivityAnalytics(Activity activity) {
	}

	public void onResume() {
		Log.d("BDGameSDK", "analytics resumed");
	}

	public void onPause() {
		Log.d("BDGameSDK", "analytics paused");
	}
}
