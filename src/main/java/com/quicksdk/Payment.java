/*
 * Pay first has ConnectManager ask the SDK server for an order, sending the current user's uid,
 * name and token and the adapter's pay params. Only that request's success callback starts the
 * channel pay, with the server's order id. Cancel and failure from the server step go to the
 * game's PayNotifier, if one is set.
 */
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.apiadapter.IPayAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.network.ConnectManager;
import com.quicksdk.notifier.PayNotifier;

/**
 * The game's pay call: the SDK server's order first, then the channel's pay.
 */
public final class Payment
{
  private static final Payment instance = new Payment();

  public static Payment getInstance()
  {
    return instance;
  }

  public void pay(final Activity activity, final OrderInfo orderInfo, final GameRoleInfo roleInfo)
  {
    final IPayAdapter adapter = QuickSDK.adapters.adtPay();
    if (orderInfo == null) {
      // The adapter reports the missing order to the game's PayNotifier.
      adapter.pay(activity, null, null, null, roleInfo);
      return;
    }
    // uid, name and token come from the adapter's current user and travel into the server request.
    UserInfo user = QuickSDK.adapters.adtUser().getUserInfo(activity);
    ConnectManager.getInstance().pay(activity, user.getUID(), user.getUserName(), user.getToken(),
        orderInfo, roleInfo, adapter.getPayParams(), new PayNotifier()
    {
      @Override
      public void onSuccess(String orderId, String cpOrderId, String extrasParams)
      {
        // orderId is the server's order id, taken from "order_id" in the answer's data. cpOrderId
        // is the game's own id, so the channel pay gets both.
        adapter.pay(activity, orderId, cpOrderId, orderInfo, roleInfo);
      }

      @Override
      public void onCancel(String cpOrderId)
      {
        // Without a game notifier, a cancel or failure here is dropped without a trace.
        if (QuickSDK.getInstance().getPayNotifier() != null)
          QuickSDK.getInstance().getPayNotifier().onCancel(cpOrderId);
      }

      @Override
      public void onFailed(String cpOrderId, String message, String trace)
      {
        if (QuickSDK.getInstance().getPayNotifier() != null)
          QuickSDK.getInstance().getPayNotifier().onFailed(cpOrderId, message, trace);
      }
    });
  }
}
