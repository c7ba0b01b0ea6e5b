/*
 * Single holder of the game's notifiers, plus the static adapter factory that Sdk, User, Payment
 * and Extend all read. Each setter replaces the previous notifier, and setting null clears it.
 * Payment checks for null before calling one. The factory is created once at class load, so the
 * channel is fixed by the import at build time.
 */
package com.quicksdk;

import com.quicksdk.apiadapter.IAdapterFactory;
import com.quicksdk.apiadapter.baidu.AdapterFactory;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;

/**
 * Holds the game's notifiers; the channel adapters report their results to them.
 */
public final class QuickSDK
{
  /** The one channel adapter factory that Sdk, User, Payment and Extend hand on to. */
  static final IAdapterFactory adapters = new AdapterFactory();

  /**
   * Created eagerly. With the constructor private, getInstance is the only way to reach it.
   */
  private static final QuickSDK instance = new QuickSDK();

  private InitNotifier initNotifier;
  private LoginNotifier loginNotifier;
  private LogoutNotifier logoutNotifier;
  private PayNotifier payNotifier;
  private ExitNotifier exitNotifier;

  private QuickSDK()
  {
  }

  public static QuickSDK getInstance()
  {
    return instance;
  }

  public InitNotifier getInitNotifier() { return initNotifier; }
  public void setInitNotifier(InitNotifier initNotifier) { this.initNotifier = initNotifier; }
  public LoginNotifier getLoginNotifier() { return loginNotifier; }
  public void setLoginNotifier(LoginNotifier loginNotifier) { this.loginNotifier = loginNotifier; }
  public LogoutNotifier getLogoutNotifier() { return logoutNotifier; }
  public void setLogoutNotifier(LogoutNotifier logoutNotifier) { this.logoutNotifier = logoutNotifier; }
  public PayNotifier getPayNotifier() { return payNotifier; }
  public void setPayNotifier(PayNotifier payNotifier) { this.payNotifier = payNotifier; }
  public ExitNotifier getExitNotifier() { return exitNotifier; }
  public void setExitNotifier(ExitNotifier exitNotifier) { this.exitNotifier = exitNotifier; }
}
