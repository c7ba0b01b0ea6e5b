/*
 * Worker tasks call deliver off the main thread. It waits for init where needed, runs the request
 * and posts notifier, subject and result as one message, which handleMessage unpacks on the main
 * looper. An exception from the request rides in the result slot and becomes a failure message.
 * Login and pay results reach their notifiers, while init and role info results are only logged.
 */
package com.quicksdk.network;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.PayNotifier;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Delivers ConnectManager's task results to their notifiers on the main thread.
 */
final class MessageHandler extends Handler
{
  static final int INIT = 1;
  static final int ROLE_INFO = 2;
  static final int LOGIN = 3;
  static final int PAY = 4;
  /**
   * A NOTIFY message is only logged, and its obj is never read.
   */
  static final int NOTIFY = 10;

  private static final String TAG = "quicksdk connect";

  /** Counted down when the init task is done: the other requests need the API servers that it loads. */
  private final CountDownLatch initDone = new CountDownLatch(1);

  /**
   * Bound to the main looper, so handleMessage and every notifier call it makes run on the UI
   * thread.
   */
  MessageHandler(ConnectManager manager)
  {
    super(Looper.getMainLooper());
  }

  /**
   * Runs a task's request, after init's for the others, and sends {notifier, subject, ApiResult or
   * the Exception} as message `what`.
   */
  static void deliver(ConnectManager manager, int what, Object notifier, Object subject, Callable<ApiResult> request)
  {
    MessageHandler handler = (MessageHandler) manager.handler;
    Object result;
    try {
      // Requests other than init wait at most 30 seconds and then run anyway, whether or not init
      // has finished.
      if (what != INIT)
        handler.initDone.await(30, TimeUnit.SECONDS);
      result = request.call();
    } catch (Exception e) {
      result = e;
    } finally {
      // Counted down in finally, so waiting requests are released even when init throws.
      if (what == INIT)
        handler.initDone.countDown();
    }
    handler.obtainMessage(what, new Object[] {notifier, subject, result}).sendToTarget();
  }

  @Override
  public void handleMessage(Message msg)
  {
    if (msg.what == NOTIFY) {
      Log.d(TAG, "request sent to the SDK server");
      return;
    }
    Object[] parts = (Object[]) msg.obj;
    // parts[2] holds either an ApiResult or the Exception that the request threw.
    ApiResult result = parts[2] instanceof ApiResult ? (ApiResult) parts[2] : null;
    boolean success = result != null && result.isSuccess();
    // For an exception, this is its toString, which gives the class name and message.
    String error = result != null ? result.getError() : String.valueOf(parts[2]);
    switch (msg.what) {
    case LOGIN:
      LoginNotifier login = (LoginNotifier) parts[0];
      if (login == null)
        Log.d(TAG, "login checked: " + success);
      else if (success)
        login.onSuccess((UserInfo) parts[1]);
      else
        login.onFailed(error, "");
      break;
    case PAY:
      PayNotifier pay = (PayNotifier) parts[0];
      OrderInfo order = (OrderInfo) parts[1];
      if (success)
        pay.onSuccess(result.getData().optString("order_id"), order.getCpOrderID(), order.getExtrasParams());
      else
        pay.onFailed(order.getCpOrderID(), error, "");
      break;
    default:
      // Reached by INIT and ROLE_INFO, which carry no notifier.
      Log.d(TAG, (msg.what == INIT ? "init" : "role info update") + (success ? " done" : " failed: " + error));
      break;
    }
  }
}
