/*
 * Background job that asks the SDK server for an order. It carries the user's uid, name and token,
 * the game's order and role and the channel's pay params into the request. The notifier and order
 * go to MessageHandler, which uses the order's cp id in both callbacks and its extras on success.
 */
package com.quicksdk.network;

import android.content.Context;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.notifier.PayNotifier;

final class PayTask implements Runnable
{
  private final ConnectManager manager;
  private final Context context;
  private final String uid;
  private final String userName;
  private final String token;
  private final OrderInfo order;
  private final GameRoleInfo role;
  private final String payParams;
  private final PayNotifier notifier;

  PayTask(ConnectManager manager, Context context, String uid, String userName, String token,
      OrderInfo order, GameRoleInfo role, String payParams, PayNotifier notifier)
  {
    this.manager = manager;
    this.context = context;
    this.uid = uid;
    this.userName = userName;
    this.token = token;
    this.order = order;
    this.role = role;
    this.payParams = payParams;
    this.notifier = notifier;
  }

  @Override
  public void run()
  {
    MessageHandler.deliver(manager, MessageHandler.PAY, notifier, order,
        () -> manager.apiRequest.orderPay(context, uid, userName, token, order, role, payParams));
  }
}
