package com.bririrel.baidu.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 微信 入口点：WXEntryActivity 存放 在 包名.wxapi 包下。
 */
public class WXEntryActivity extends WXCallbackActivity {

}
