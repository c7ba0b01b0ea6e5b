/*
 * White-background splash screen that simply closes itself when the QuickSDK splash ends, starting
 * no follow-up activity.
 */
package com.quicksdk.apiadapter.baidu;

import android.graphics.Color;

import com.quicksdk.QuickSdkSplashActivity;

public class GameSplashActivity extends QuickSdkSplashActivity
{
  @Override
  public int getBackgroundColor()
  {
    return Color.WHITE;
  }

  @Override
  public  void onSplashStop()
  {
    finish();
  }
}
