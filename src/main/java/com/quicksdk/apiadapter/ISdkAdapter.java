/*
 * Channel init and exit as Sdk calls them, plus queries the channel answers for itself.
 */
package com.quicksdk.apiadapter;

import android.app.Activity;

public interface ISdkAdapter
{
  void checkUpdate(Activity activity);

  String getChannelSdkVersion();

  String getSdkSubVersion();

  void init(Activity activity);

  boolean isShowExitDialog();

  void exit(Activity activity);
}
