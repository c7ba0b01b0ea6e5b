/*
 * Background job that sends the role's info to the SDK server for the given user. Like each
 * non-init task, it waits for init. No notifier or subject travels with it, so its result is only
 * logged.
 */
package com.quicksdk.network;

import android.content.Context;

import com.quicksdk.entity.GameRoleInfo;

final class RoleUpdateTask implements Runnable
{
  private final ConnectManager manager;
  private final Context context;
  private final String uid;
  private final String userName;
  private final String token;
  private final GameRoleInfo role;

  RoleUpdateTask(ConnectManager manager, Context context, String uid, String userName, String token, GameRoleInfo role)
  {
    this.manager = manager;
    this.context = context;
    this.uid = uid;
    this.userName = userName;
    this.token = token;
    this.role = role;
  }

  @Override
  public void run()
  {
    MessageHandler.deliver(manager, MessageHandler.ROLE_INFO, null, null,
        () -> manager.apiRequest.updateGameRoleInfo(context, uid, userName, token, role));
  }
}
