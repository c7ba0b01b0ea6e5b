/*
 * Stand-in for the share SDK's Weixin callback screen, which no registry serves: handles the
 * callback intent that it is started with, then finishes.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class WXCallbackActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("WXCallbackActivity", "weixin callback: " + getIntent().getExtras());
		finish();
	}
}
