/*
 * Gives the game raw values from AppConfig by key. Extra-function calls go to the channel's extend
 * adapter, chosen by an integer function type.
 */
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.utility.AppConfig;

public final class Extend
{
  private static final Extend instance = new Extend();

  public static Extend getInstance()
  {
    return instance;
  }

  public String getExtrasConfig(String key)
  {
    return AppConfig.getInstance().getConfigValue(key);
  }

  public String callFunction(Activity activity, int funcType)
  {
    // funcType is interpreted only by the adapter, and the returned string is whatever the adapter
    // gives.
    return QuickSDK.adapters.adtExtend().callFunction(activity, funcType);
  }

  public boolean isFunctionSupported(int funcType)
  {
    return QuickSDK.adapters.adtExtend().isFunctionSupported(funcType);
  }
}
