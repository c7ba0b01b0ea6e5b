/*
 * Facade for init, exit and the lifecycle. init starts ConnectManager's init and then the channel
 * adapter's. Each lifecycle method forwards unchanged to the adapter from QuickSDK.adapters. The
 * game's activity calls each one from its matching callback, as fxjs does.
 */
package com.quicksdk;

import android.app.Activity;
import android.content.Intent;

import com.quicksdk.apiadapter.IActivityAdapter;
import com.quicksdk.network.ConnectManager;

/**
 * The game's calls for init, exit and its activity's lifecycle.
 */
public final class Sdk
{
  private static final Sdk instance = new Sdk();

  public static Sdk getInstance()
  {
    return instance;
  }

  public void init(Activity activity)
  {
    // Login checks, pay orders and role updates later wait in MessageHandler for this init
    // request, for up to 30 seconds.
    ConnectManager.getInstance().init(activity);
    QuickSDK.adapters.adtSdk().init(activity);
  }

  public void exit(Activity activity)
  {
    QuickSDK.adapters.adtSdk().exit(activity);
  }

  /**
   * Looked up on every call rather than cached, so the factory decides which instance serves each
   * call.
   */
  private IActivityAdapter lifecycle()
  {
    return QuickSDK.adapters.adtActivity();
  }

  public void onCreate(Activity activity) { lifecycle().onCreate(activity); }
  public void onStart(Activity activity) { lifecycle().onStart(activity); }
  public void onRestart(Activity activity) { lifecycle().onRestart(activity); }
  public void onResume(Activity activity) { lifecycle().onResume(activity); }
  public void onPause(Activity activity) { lifecycle().onPause(activity); }
  public void onStop(Activity activity) { lifecycle().onStop(activity); }
  public void onDestroy(Activity activity) { lifecycle().onDestroy(activity); }
  public void onNewIntent(Intent intent) { lifecycle().onNewIntent(intent); }

  public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data)
  {
    lifecycle().onActivityResult(activity, requestCode, resultCode, data);
  }
}
