/*
 * Channel side of Extend: runs or checks an extra function chosen by integer type.
 */
package com.quicksdk.apiadapter;

import android.app.Activity;

public interface IExtendAdapter
{
  String callFunction(Activity activity, int funcType);

  boolean isFunctionSupported(int funcType);
}
