/*
 * Each call goes to the channel's user adapter. setGameRoleInfo also reports the role to the SDK
 * server, with the adapter's current user.
 */
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.apiadapter.IUserAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.network.ConnectManager;

/**
 * The game's calls for the user: login, logout, the logged-in user and the role's info.
 */
public final class User
{
  private static final User instance = new User();

  public static User getInstance()
  {
    return instance;
  }

  public void login(Activity activity)
  {
    QuickSDK.adapters.adtUser().login(activity);
  }

  public void logout(Activity activity)
  {
    QuickSDK.adapters.adtUser().logout(activity);
  }

  public UserInfo getUserInfo(Activity activity)
  {
    return QuickSDK.adapters.adtUser().getUserInfo(activity);
  }

  public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreate)
  {
    IUserAdapter user = QuickSDK.adapters.adtUser();
    user.setGameRoleInfo(activity, roleInfo, isCreate);
    UserInfo info = user.getUserInfo(activity);
    // With no user from the adapter, the role reaches only the channel, not the server.
    if (info != null)
      ConnectManager.getInstance().updateRoleInfo(activity, info.getUID(), info.getUserName(), info.getToken(), roleInfo);
  }
}
