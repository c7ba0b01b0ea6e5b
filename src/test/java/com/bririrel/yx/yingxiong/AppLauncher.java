package com.bririrel.yx.yingxiong;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.quicksdk.utility.AppConfig;

import java.net.URI;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import sdkserver.SdkServer;

/**
 * Starts the app in its host, Robolectric: the SDK server stand-in, the manifest's application,
 * SplashActivity as a launcher starts it, then fxjs once the splash stops; the log goes to the console.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

	public static void main(String[] args) {
		System.setProperty("robolectric.usePreinstrumentedJars", "false");
		System.setProperty("robolectric.logging", "stdout");
		Result result = JUnitCore.runClasses(AppLauncher.class);
		result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() throws Exception {
		SdkServer.start(URI.create(AppConfig.getInstance().getServerIPConfigURL()).getPort());
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		while (!splash.isFinishing())
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
		Intent game = shadowOf(splash).getNextStartedActivity();
		Robolectric.buildActivity(fxjs.class, game).setup();
		for (int i = 0; i < 200 && ShadowLog.getLogsForTag("fxjs").size() < 2; i++) {
			Thread.sleep(50);
			shadowOf(getMainLooper()).idle();
		}
		SdkServer.stop();
	}
}
