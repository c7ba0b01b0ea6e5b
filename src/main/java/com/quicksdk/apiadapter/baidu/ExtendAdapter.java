/*
 * Maps QuickSDK extension function codes to Baidu SDK calls: 103 shows the floating icon, 104
 * hides it and 109 fetches the announcement. isFunctionSupported tells callers which codes are
 * usable, with 109 depending on the isAutoLogin config value.
 */
package com.quicksdk.apiadapter.baidu;

import android.app.Activity;
import android.util.Log;

import com.baidu.gamesdk.BDGameSDK;
import com.quicksdk.apiadapter.IExtendAdapter;
import com.quicksdk.utility.AppConfig;

public class ExtendAdapter
  implements IExtendAdapter
{
  private final String tag = "quicksdk apiadapter.baidu";

  private static class AdapterHolder
  {
    static final ExtendAdapter INSTANCE = new ExtendAdapter();
  }

  public static ExtendAdapter getInstance()
  {
    return AdapterHolder.INSTANCE;
  }

  @Override
  public String callFunction(final Activity paramActivity, int paramInt)
  {
    Log.d(tag, "callFunction");
    switch (paramInt)
    {
    default:
    	break;
    case 103://显示浮标
    	BDGameSDK.showFloatView(paramActivity);
    	break;
    case 104://隐藏浮标
    	BDGameSDK.closeFloatView(paramActivity);
    	break;
    // Run through runOnUiThread, so the announcement request is made on the activity's main thread
    // whatever thread callFunction was called from.
    case 109://显示公告
     	paramActivity.runOnUiThread(new Runnable() 
     	{
            @Override
            public void run() 
            {	
                BDGameSDK.getAnnouncementInfo(paramActivity);
            }
        });       
     	break;
    }

    // Every code, handled or not, returns an empty string; unknown codes do nothing.
    return "";
  }

  @Override
  public boolean isFunctionSupported(int paramInt)
  {
    boolean bool1 = true;
    Log.d(tag, "isSupportedFunc:" + paramInt);
    // Code 109 with isAutoLogin exactly "false" skips the switch and keeps true. The case 109
    // branch below runs only when isAutoLogin is anything else, including null, and gives false.
    // So 109 is supported only when auto login is off, 103 and 104 always, and every other code
    // never.
    if ((paramInt != 109)//显示公告
    		||(!"false".equals(AppConfig.getInstance().getConfigValue("isAutoLogin"))))//自动登录
    switch (paramInt)
    {
    	  default:
    		  bool1 = false;
    		  break;
    	  case 103://显示浮标
    	  case 104://隐藏浮标
    		  break;
    	  case 109://显示公告
    		  if(!"false".equals(AppConfig.getInstance().getConfigValue("isAutoLogin")))//自动登录
    				bool1 = false;
    		  break;
    }

    return bool1;
  }
}
