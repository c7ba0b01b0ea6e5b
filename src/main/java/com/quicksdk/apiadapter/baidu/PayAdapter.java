/*
 * Baidu implementation of QuickSDK payment. pay turns a QuickSDK OrderInfo into a Baidu
 * PayOrderInfo, submits it with BDGameSDK.pay and relays the result code to QuickSDK's pay
 * notifier. charge only logs and getPayParams returns null. One shared instance is handed out
 * through getInstance.
 */
package com.quicksdk.apiadapter.baidu;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.IResponse;
import com.baidu.platformsdk.PayOrderInfo;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IPayAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

public class PayAdapter
  implements IPayAdapter
{
  private final String tag = "quicksdk apiadapter.baidu";

  private static class AdapterHolder
  {
    static final PayAdapter INSTANCE = new PayAdapter();
  }

  public static PayAdapter getInstance()
  {
    return AdapterHolder.INSTANCE;
  }

  @Override
  public void charge(Activity activity, OrderInfo paramOrderInfo,	GameRoleInfo paramGameRoleInfo)
  {
    // No Baidu call is made here; only pay submits orders.
    Log.d(tag, "charge");
  }

  @Override
  public String getPayParams()
  {
    // Returns null, so this adapter supplies no extra pay parameters.
    return null;
  }

  /**
   * 向百度SDK 提交 支付 请求
   * @param paramActivity
   * @param paramString1  订单号，为空时使用合作方订单号
   * @param paramString2
   * @param orderInfo 订单信息
   * @param paramGameRoleInfo 游戏角色信息
   */
  @Override
  public void pay(Activity paramActivity, final String paramString1, String paramString2, final OrderInfo orderInfo, GameRoleInfo paramGameRoleInfo)
  {
	  Log.d(tag, "pay");
	  // A null order is reported as a failure with an empty order ID, through the notifier when
	  // one is registered and otherwise only to the log.
	  if (orderInfo == null)
	  {
		  if (QuickSDK.getInstance().getPayNotifier() != null)
			  QuickSDK.getInstance().getPayNotifier().onFailed("", "充值失败", "订单信息为空");
	      else {
	   	   	 Log.e(tag, "充值失败，订单信息为空"); 
	   	}
		  return; 
	  }

	  try {
		    // The order serial is paramString1, or the CP order ID when that is null or empty. The
		    // product name gets the count as prefix unless it is 1: count 3 with goods Gem gives
		    // 3Gem. The price in cents is amount times 100 rounded, so 6.48 becomes 648. The ratio
		    // 1 and the empty ext info are fixed.
		    PayOrderInfo payOrderInfo = new PayOrderInfo();

		    /* 订单号 */
		    payOrderInfo.setCooperatorOrderSerial(TextUtils.isEmpty(paramString1) ? orderInfo.getCpOrderID():paramString1);
		    /* 商品名称 */
		    payOrderInfo.setProductName((orderInfo.getCount() == 1 ? "" : orderInfo.getCount()) + orderInfo.getGoodsName());
		    /* 计费点价格，单位为分 */
		    payOrderInfo.setTotalPriceCent(Math.round(orderInfo.getAmount() * 100.0));
		    /* 兑换比例 */
		    payOrderInfo.setRatio(1);
		    /* 扩展消息 */
		    payOrderInfo.setExtInfo("");
		    //向百度SDK 请求支付
		    BDGameSDK.pay(payOrderInfo, null, new IResponse<PayOrderInfo>()
		      {
		        // Result codes map as follows: 0 is success, -30 cancel, -31 payment failure, and
		        // -32 (submitted but result unknown) is also reported as a failure. Any other code
		        // calls no notifier at all.
		        @Override
				public void onResponse(int resultCode, String resultDesc, PayOrderInfo extraData)
		        {
		        	 switch (resultCode) {
		         		 case -32:
		        			 if (QuickSDK.getInstance().getPayNotifier() != null)
		        				QuickSDK.getInstance().getPayNotifier().onFailed(orderInfo.getCpOrderID(), "订单已经提交，支付结果未知", "");
		        			 break;
		        		 case -31:
		        			 if (QuickSDK.getInstance().getPayNotifier() != null)
		        				QuickSDK.getInstance().getPayNotifier().onFailed(orderInfo.getCpOrderID(), "订单支付失败", "");
		        			 break;
		        		 case -30:
		        			 if (QuickSDK.getInstance().getPayNotifier() != null)
		        				QuickSDK.getInstance().getPayNotifier().onCancel(orderInfo.getCpOrderID());
		        			 break;
		        		 case 0:
		        			 if (QuickSDK.getInstance().getPayNotifier() != null)
		        				QuickSDK.getInstance().getPayNotifier().onSuccess(paramString1, orderInfo.getCpOrderID(), orderInfo.getExtrasParams());
		        			 break;
		        	      default:
		        	    	   break;
		        		}
		        }
		      });
	  } catch (Exception localException) {
		    // Exceptions from building or submitting the order become a failure carrying the
		    // message and stack trace, or go to the log when no notifier is registered.
		    if (QuickSDK.getInstance().getPayNotifier() != null)
		    	QuickSDK.getInstance().getPayNotifier().onFailed(orderInfo.getCpOrderID(), localException.getMessage(), Log.getStackTraceString(localException));
		    else {
		    	Log.e(tag, "充值失败:" + localException.getMessage());
		    	Log.e(tag, Log.getStackTraceString(localException));
			}
	  }
  }
}
