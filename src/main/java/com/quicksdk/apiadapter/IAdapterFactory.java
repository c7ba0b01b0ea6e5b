/*
 * Gives each facade its channel adapter: lifecycle, extend, pay, sdk and user.
 */
package com.quicksdk.apiadapter;

public interface IAdapterFactory
{
  IActivityAdapter adtActivity();

  IExtendAdapter adtExtend();

  IPayAdapter adtPay();

  ISdkAdapter adtSdk();

  IUserAdapter adtUser();
}
