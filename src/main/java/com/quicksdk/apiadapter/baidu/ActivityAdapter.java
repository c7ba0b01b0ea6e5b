/*
 * Forwards host activity lifecycle callbacks from QuickSDK to the Baidu game SDK through one
 * shared instance. onCreate builds the ad page and analytics objects that onPause, onResume,
 * onStop and onDestroy then drive, so onCreate must run before any of those. onApplicationInit
 * hands the Application to the Baidu side, while onActivityResult, onNewIntent, onRestart and
 * onStart only log.
 */
package com.quicksdk.apiadapter.baidu;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.baidu.bdgame.sdk.obf.e;
import com.baidu.gamesdk.ActivityAdPage;
import com.baidu.gamesdk.ActivityAnalytics;
import com.baidu.gamesdk.BDGameSDK;
import com.quicksdk.apiadapter.IActivityAdapter;

/**
 * 百度平台 生命周期 的 跳接口 适配
 */
public class ActivityAdapter
  implements IActivityAdapter
{
  private final String tag = "quicksdk apiadapter.baidu";
  /**
   * Both objects are replaced on every onCreate call, so on this shared instance only the most
   * recently created activity's ad page and analytics receive later lifecycle calls.
   */
  private ActivityAdPage adPage;
  private ActivityAnalytics analytics;

  private static class AdapterHolder  	//静态内部类单例
  {
    static final ActivityAdapter INSTANCE = new ActivityAdapter();
  }

  /**
   * The holder class is initialised by the JVM on first access, so the instance is created lazily
   * and only once, even under concurrent calls.
   */
  public static ActivityAdapter getInstance()
  {
    return AdapterHolder.INSTANCE;
  }

  @Override
  public void onActivityResult(Activity paramActivity, int paramInt1, int paramInt2, Intent paramIntent)
  {
    Log.d(tag, "onActivityResult");
  }

  @Override
  public void onApplicationInit(Context appContext)
  {
    Log.d(tag, "onApplicationInit");
    // The context is cast without a check, so it must be the Application object itself; any other
    // Context throws ClassCastException.
    e.a((Application)appContext);
  }

  @Override
  public void onCreate(Activity paramActivity)
  {
    Log.d(tag, "onCreate");
    this.analytics = new ActivityAnalytics(paramActivity);
    this.adPage = new ActivityAdPage(paramActivity, new ActivityAdPage.Listener()
    {
      // Closing the ad page triggers no action here.
      @Override
      public void onClose()
      {
      }
    });
    //百度SDK 广告的支持
  }

  @Override
  public void onDestroy(Activity paramActivity)
  {
    Log.d(tag, "onDestroy");
    BDGameSDK.destroy();
    this.adPage.onDestroy();
  }

  @Override
  public void onNewIntent(Intent paramIntent)
  {
    Log.d(tag, "onNewIntent");
  }

  @Override
  public void onPause( Activity paramActivity)
  {
    Log.d(tag, "onPause");
    this.adPage.onPause();
    this.analytics.onPause();
  }

  @Override
  public void onRestart( Activity paramActivity)
  {
    Log.d(tag, "onRestart");
  }

  @Override
  public void onResume(Activity paramActivity)
  {
    Log.d(tag, "onResume");
    this.adPage.onResume();
    this.analytics.onResume();
  }

  @Override
  public void onStart(Activity paramActivity)
  {
    Log.d(tag, "onStart");
  }

  @Override
  public void onStop(Activity paramActivity)
  {
    Log.d(tag, "onStop");
    this.adPage.onStop();
  }
}
