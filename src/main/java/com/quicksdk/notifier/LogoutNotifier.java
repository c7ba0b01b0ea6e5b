/*
 * Has a single callback, so it can be set as a lambda.
 */
package com.quicksdk.notifier;

public interface LogoutNotifier
{
  void onSuccess();
}
