/*
 * Loads the SDK settings from assets first, then lets the channel adapter set itself up with the
 * application context. Both happen before any activity is created.
 */
package com.quicksdk;

import android.app.Application;

import com.quicksdk.utility.AppConfig;

public class QuickSdkApplication extends Application
{
  @Override
  public void onCreate()
  {
    super.onCreate();
    AppConfig.getInstance().load(this);
    QuickSDK.adapters.adtActivity().onApplicationInit(this);
  }
}
