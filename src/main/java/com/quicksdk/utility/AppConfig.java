/*
 * Single holder of the properties that QuickSdkApplication loads at startup. Each getter reads one
 * key and returns null when the key is absent. It also returns null when the file is missing,
 * since a failed load only logs.
 */
package com.quicksdk.utility;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

/**
 * The SDK's settings, read from assets/quicksdk.properties.
 */
public final class AppConfig
{
  private static final AppConfig instance = new AppConfig();

  private final Properties settings = new Properties();

  public static AppConfig getInstance()
  {
    return instance;
  }

  public void load(Context context)
  {
    try (InputStream in = context.getAssets().open("quicksdk.properties")) {
      // Properties.load adds to the existing settings, so a second load keeps keys from both
      // files.
      settings.load(in);
    } catch (IOException e) {
      Log.e("quicksdk", "settings not loaded", e);
    }
  }

  public String getConfigValue(String key)
  {
    return settings.getProperty(key);
  }

  public String getProductCode()
  {
    return getConfigValue("product_code");
  }

  public String getChannelType()
  {
    return getConfigValue("channel_type");
  }

  public List<String> getAPIServers()
  {
    // The value is split on commas with spaces kept, so "a,b" gives [a, b]. The list has a fixed
    // size.
    return Arrays.asList(getConfigValue("api_servers").split(","));
  }

  public String getServerIPConfigURL()
  {
    return getConfigValue("server_ip_config_url");
  }

  public boolean isQuickSDKServerCheck()
  {
    // Only the exact lowercase "true" turns the check on, and a missing key means off.
    return "true".equals(getConfigValue("server_check"));
  }

  public boolean isLandScape()
  {
    return "landscape".equals(getConfigValue("orientation"));
  }
}
