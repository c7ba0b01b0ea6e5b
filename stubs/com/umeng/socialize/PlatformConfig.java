/*
 * Stand-in for the share SDK's platform settings, which no registry serves: keeps the Weixin
 * app id and secret.
 */
package com.umeng.socialize;

public class PlatformConfig {
	public static String weixinId;
	public static String weixinSecret;

	public static void setWeixin(String id, String secret) {
		weixinId = id;
		weixinSecret = secret;
	}
}
