/*
 * Singleton, created on first use, that runs QuickSDK server calls (init, login check, pay and
 * role update) as tasks on a pool of five threads, sending msgNotify to its MessageHandler before
 * each task is submitted. When the AppConfig server-check flag is off, login and pay skip the
 * server and report success straight to the notifier, while init and role updates always go
 * through the pool.
 */
package com.quicksdk.network;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.utility.AppConfig;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ConnectManager
{
  private static ConnectManager instance = null;

  private final String tag = "quicksdk connect";

  private final int msgInit = 1;
  private final int msgRoleInfo = 2;
  private final int msgPay = 4;
  private final int msgExit = 5;
  private final int msgLogout = 6;
  private final int msgSwitch = 7;
  private final int msgNotify = 10;
  private final int msgShare = 11;
  /**
   * Read once when the manager is built, so later config changes do not switch login and pay
   * between the server check and direct success.
   */
  private final boolean checkLoginEnabled = AppConfig.getInstance().isQuickSDKServerCheck();

  Handler handler = new MessageHandler(this);
  ApiRequest apiRequest = new ApiRequest();
  /**
   * At most five tasks run at a time; further ones wait in the pool's queue.
   */
  private ExecutorService executor = Executors.newFixedThreadPool(5);

  private ConnectManager()
  {
  }

  public static ConnectManager getInstance()
  {
    // Created on the first call and reused after that.
    if (instance == null)
      instance = new ConnectManager();
    return instance;
  }

  private ApiRequest getApiRequest()
  {
    return this.apiRequest;
  }

  public final void init(Context paramContext)
  {
    InitTask localInitTask = new InitTask(this, paramContext);
    // The notify message is sent to the handler before the task is handed to the pool.
    this.handler.sendEmptyMessage(msgNotify);
    this.executor.execute(localInitTask);
  }

  public final void login(Context paramContext, UserInfo paramUserInfo, LoginNotifier paramLoginNotifier)
  {
    if (this.checkLoginEnabled)
    {
      LoginTask localLoginTask = new LoginTask(this, paramContext, paramUserInfo, paramLoginNotifier);
      this.handler.sendEmptyMessage(msgNotify);
      this.executor.execute(localLoginTask);
      return;
    }

    // Without the server check, login succeeds at once with the caller's user info; with no
    // notifier the outcome is only logged.
    if (paramLoginNotifier != null)
    {
      paramLoginNotifier.onSuccess(paramUserInfo);
      return;
    }

    Log.d(tag, "quicksdk does not check login");
  }

  public final void pay(Context paramContext,
		  String paramString1, String paramString2,
		  String paramString3, OrderInfo paramOrderInfo,
		  GameRoleInfo paramGameRoleInfo, String paramString4,
		  PayNotifier paramPayNotifier)
  {
    if (this.checkLoginEnabled)
    {
      PayTask localPayTask = new PayTask(this, 
    		  paramContext, paramString1, paramString2, paramString3, 
    		  paramOrderInfo, paramGameRoleInfo, paramString4, paramPayNotifier);
      this.handler.sendEmptyMessage(msgNotify);
      this.executor.execute(localPayTask);
      return;
    }

    // Without the server check, pay reports success at once with an empty order ID and the CP
    // order ID; paramPayNotifier and paramOrderInfo must be non-null here, as they are used
    // without a check.
    paramPayNotifier.onSuccess("", paramOrderInfo.getCpOrderID(), paramOrderInfo.getExtrasParams());
  }

  public final void updateRoleInfo(
		  Context paramContext, String paramString1,
		  String paramString2, String paramString3,
		  GameRoleInfo paramGameRoleInfo)
  {
    // Role updates go to the server whatever the server-check flag says.
    RoleUpdateTask localRoleUpdateTask = new RoleUpdateTask(this, 
    		paramContext, paramString1, paramString2, paramString3, paramGameRoleInfo);
    this.handler.sendEmptyMessage(msgNotify);
    this.executor.execute(localRoleUpdateTask);
  }
}
