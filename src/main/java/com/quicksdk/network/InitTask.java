/*
 * Background job for the SDK server's init. It refreshes the API server list, then sends init
 * through MessageHandler.deliver, which releases the waiting requests however init ends.
 */
package com.quicksdk.network;

import android.content.Context;

final class InitTask implements Runnable
{
  private final ConnectManager manager;
  private final Context context;

  InitTask(ConnectManager manager, Context context)
  {
    this.manager = manager;
    this.context = context;
  }

  @Override
  public void run()
  {
    MessageHandler.deliver(manager, MessageHandler.INIT, null, null, () -> {
      manager.apiRequest.refreshApiServers();
      return manager.apiRequest.init(context);
    });
  }
}
