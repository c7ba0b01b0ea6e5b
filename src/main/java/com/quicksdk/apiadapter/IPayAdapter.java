/*
 * Channel pay. Payment reads getPayParams for the server order request and calls pay once the
 * order exists. It also calls pay with nulls when the game passes no order.
 */
package com.quicksdk.apiadapter;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

public interface IPayAdapter
{
  void charge(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo);

  String getPayParams();

  void pay(Activity activity, String orderId, String cpOrderId, OrderInfo orderInfo, GameRoleInfo roleInfo);
}
