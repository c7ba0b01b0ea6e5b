/*
 * Splash screen on a white background that, when the QuickSDK splash ends, starts the fxjs
 * activity and finishes itself so Back does not return to the splash.
 */
package com.bririrel.yx.yingxiong;

import android.content.Intent;
import android.graphics.Color;

import com.quicksdk.QuickSdkSplashActivity;

public class SplashActivity extends QuickSdkSplashActivity {

	@Override
	public void onSplashStop() {

		Intent i = new Intent(this, fxjs.class);
		startActivity(i);
		finish();
	}

	@Override
	public int getBackgroundColor() {
		return Color.WHITE;
	}

}
