/*
 * Each callback carries the game's cp order id. Only success also carries the server's order id
 * and extras.
 */
package com.quicksdk.notifier;

public interface PayNotifier
{
  void onSuccess(String orderId, String cpOrderId, String extrasParams);

  void onCancel(String cpOrderId);

  void onFailed(String cpOrderId, String message, String trace);
}
