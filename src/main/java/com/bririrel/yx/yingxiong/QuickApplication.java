/*
 * Application entry that, once the QuickSDK base setup in super.onCreate has run, reads the WeChat
 * share app ID and secret from the QuickSDK extras config and registers them with Umeng's
 * PlatformConfig.
 */
package com.bririrel.yx.yingxiong;

import android.util.Log;

import com.quicksdk.Extend;
import com.quicksdk.QuickSdkApplication;
import com.umeng.socialize.PlatformConfig;

public class QuickApplication extends QuickSdkApplication{
	@Override
	public void onCreate() {
	    Log.d("test", "onCreate");
	    super.onCreate();
	    //设置微信ID和Secret
	    Extend ext = Extend.getInstance();
	    String wxAppId = ext.getExtrasConfig("SHARE_WEIXINID");
	    String wxAppSecret = ext.getExtrasConfig("SHARE_WEIXINSECT");
	    PlatformConfig.setWeixin(wxAppId,wxAppSecret);
	}
	
}
