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
    Log.d("quicksdk apiadapter.baidu", "IActivityAdapter");
    return ActivityAdapter.getInstance();
  }

  @Override
  public IExtendAdapter adtExtend()
  {
    Log.d("quicksdk apiadapter.baidu", "IExtendAdapter");
    return ExtendAdapter.getInstance();
  }

  @Override
  public IPayAdapter adtPay()
  {
    Log.d("quicksdk apiadapter.baidu", "IPayAdapter");
    return PayAdapter.getInstance();
  }

  @Override
  public ISdkAdapter adtSdk()
  {
    Log.d("quicksdk apiadapter.baidu", "ISdkAdapter");
    return SdkAdapter.getInstance();
  }

  @Override
  public IUserAdapter adtUser()
  {
    Log.d("quicksdk apiadapter.baidu", "IUserAdapter");
    return UserAdapter.getInstance();
  }
}
