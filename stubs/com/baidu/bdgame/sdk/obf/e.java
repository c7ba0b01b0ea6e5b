/*
 * Stand-in for the channel SDK's application hook (see com.baidu.gamesdk.BDGameSDK): keeps the
 * application that the SDK runs in.
 */
package com.baidu.bdgame.sdk.obf;

import android.app.Application;
import android.util.Log;

public class e {
	private static Application application;

	public static void a(Application app) {
		application = app;
		Log.d("BDGameSDK", "application " + application.getPackageName());
	}
}
