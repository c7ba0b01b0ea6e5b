/*
 * Each getInstance call wraps the application context in a new object. Every getter that touches a
 * platform service goes through read, which turns a null or any thrown exception into an empty
 * string. A missing permission or missing hardware ends up as an empty string this way.
 */
package com.quicksdk.utility;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.Callable;

/**
 * The device's values sent at init; empty where the platform denies one.
 */
public final class DeviceInfo
{
  private final Context context;

  private DeviceInfo(Context context)
  {
    this.context = context;
  }

  public static DeviceInfo getInstance(Context context)
  {
    // The application context is kept, so the object never holds on to an activity.
    return new DeviceInfo(context.getApplicationContext());
  }

  private TelephonyManager telephony()
  {
    return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
  }

  private static String read(Callable<String> value)
  {
    try {
      String v = value.call();
      return v == null ? "" : v;
    } catch (Exception e) {
      return "";
    }
  }

  public String getOsLanguage() { return Locale.getDefault().getLanguage(); }
  public String getCountryCode() { return Locale.getDefault().getCountry(); }
  public String getImei() { return read(() -> telephony().getDeviceId()); }
  public String getImsi() { return read(() -> telephony().getSubscriberId()); }
  /**
   * getDefaultAdapter returns null on a device without Bluetooth. The NullPointerException that
   * follows is caught by read, which gives "".
   */
  public String getBluetoothMac() { return read(() -> BluetoothAdapter.getDefaultAdapter().getAddress()); }

  public String getIsMobileDevice()
  {
    // Gives "1" for any phone type other than none, "0" for none, and "" if telephony fails.
    return read(() -> telephony().getPhoneType() != TelephonyManager.PHONE_TYPE_NONE ? "1" : "0");
  }

  public String getWifiMac()
  {
    return read(() -> ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress());
  }

  public String getIsJailbroken()
  {
    // Gives "1" if an su binary exists at either of the two system paths, and "0" otherwise.
    return new File("/system/bin/su").exists() || new File("/system/xbin/su").exists() ? "1" : "0";
  }
}
