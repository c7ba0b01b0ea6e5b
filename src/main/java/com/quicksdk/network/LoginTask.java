/*
 * Checks the channel's login with the SDK server in the background. The user and notifier travel
 * with the result, so MessageHandler can call onSuccess with this same UserInfo or onFailed with
 * the server's error. A null notifier means the result is only logged.
 */
package com.quicksdk.network;

import android.content.Context;

import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.LoginNotifier;

final class LoginTask implements Runnable
{
  private final ConnectManager manager;
  private final Context context;
  private final UserInfo user;
  private final LoginNotifier notifier;

  LoginTask(ConnectManager manager, Context context, UserInfo user, LoginNotifier notifier)
  {
    this.manager = manager;
    this.context = context;
    this.user = user;
    this.notifier = notifier;
  }

  @Override
  public void run()
  {
    MessageHandler.deliver(manager, MessageHandler.LOGIN, notifier, user,
        () -> manager.apiRequest.checkLogin(context, user.getUID(), user.getUserName(), user.getToken()));
  }
}
