/*
 * Factory through which QuickSDK obtains the Baidu implementations of its activity, extend, pay,
 * SDK and user adapter interfaces. Each method logs the requested interface name and returns
 * whatever that adapter's getInstance gives; for ActivityAdapter, ExtendAdapter and PayAdapter
 * that is one shared object, so repeated calls return the same instance.
 */
package com.quicksdk.apiadapter.baidu;

import android.util.Log;

import com.quicksdk.apiadapter.IActivityAdapter;
import com.quicksdk.apiadapter.IAdapterFactory;
import com.quicksdk.apiadapter.IExtendAdapter;
import com.quicksdk.apiadapter.IPayAdapter;
import com.quicksdk.apiadapter.ISdkAdapter;
import com.quicksdk.apiadapter.IUserAdapter;

/**
 * 百度平台 直接 对接口本身 的 适配
 */
public class AdapterFactory
  implements IAdapterFactory
{
  private final String tag = "quicksdk apiadapter.baidu";

  @Override
  public IActivityAdapter adtActivity()
  {
    Log.d(tag, "IActivityAdapter");
    return ActivityAdapter.getInstance();
  }

  @Override
  public IExtendAdapter adtExtend()
  {
    Log.d(tag, "IExtendAdapter");
    return ExtendAdapter.getInstance();
  }

  @Override
  public IPayAdapter adtPay()
  {
    Log.d(tag, "IPayAdapter");
    return PayAdapter.getInstance();
  }

  @Override
  public ISdkAdapter adtSdk()
  {
    Log.d(tag, "ISdkAdapter");
    return SdkAdapter.getInstance();
  }

  @Override
  public IUserAdapter adtUser()
  {
    Log.d(tag, "IUserAdapter");
    return UserAdapter.getInstance();
  }
}
