/*
 * Builds and sends signed requests to the QuickSDK API servers. Each public call puts its fields
 * in a map, wraps them with ParamSigner.buildJsonData, signs the product code together with that
 * JSON, and posts sign, product_code and json_data to one path through postToServers, wrapping the
 * response in an ApiResult. postToServers walks the apiServers list starting from the last server
 * that answered and remembers the new one, so refreshApiServers must fill the list before any
 * request. The list and the index are shared by every call on the instance.
 */
package com.quicksdk.network;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.utility.AppConfig;
import com.quicksdk.utility.ByteCodec;
import com.quicksdk.utility.DeviceInfo;
import com.quicksdk.utility.ParamSigner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 请求SDK服务器
 */
public final class ApiRequest
{
	private final String tag = "quicksdk apirequest";

	/**
	 * Client for every API post; refreshApiServers fetches the server list with a separate client
	 * of its own.
	 */
	protected HttpClient client = new HttpClient();
	/**
	 * Position in apiServers of the server that last accepted a post; postToServers starts its
	 * next round there and refreshApiServers resets it to 0.
	 */
	private int serverIndex = 0;
	/**
	 * Base URLs; each request path, which begins with a slash, is appended to them as is.
	 */
	private List<String> apiServers;

	public ApiRequest()
	{
		// Starts empty, so no request can reach a server until refreshApiServers has filled the
		// list.
		this.apiServers = new ArrayList<>();
	}

	
	/**
	 * 游戏初始化
	 *
	 * @throws Exception
	 */
	public final ApiResult init(Context paramContext)
			throws Exception
	{
		// Collects device identifiers for the init call; the push token is always sent empty.
		DeviceInfo localDeviceInfo = DeviceInfo.getInstance(paramContext);

		HashMap localHashMap1 = new HashMap();
		localHashMap1.put("os_language", localDeviceInfo.getOsLanguage());
		localHashMap1.put("country_code", localDeviceInfo.getCountryCode());
		localHashMap1.put("ismobiledevice", localDeviceInfo.getIsMobileDevice());
		localHashMap1.put("imei", localDeviceInfo.getImei());
		localHashMap1.put("imsi", localDeviceInfo.getImsi());
		localHashMap1.put("wifimac", localDeviceInfo.getWifiMac());
		localHashMap1.put("bluetooth_mac", localDeviceInfo.getBluetoothMac());
		localHashMap1.put("push_token", "");
		localHashMap1.put("is_jailbroken", localDeviceInfo.getIsJailbroken());

		// The fields are nested inside json_data; the signature covers only product_code and
		// json_data and is sent beside them as sign.
		String jsonData = ParamSigner.buildJsonData(paramContext, localHashMap1);
		String productCode = AppConfig.getInstance().getProductCode();

		HashMap localHashMap2 = new HashMap();
		localHashMap2.put("product_code", productCode);
		localHashMap2.put("json_data", jsonData);

		String sign = ParamSigner.sign(localHashMap2);
		// If every server fails, this method throws instead of returning an ApiResult.
		return new ApiResult(postToServers("/v1/api/init", new ApiParam[]{new ApiParam("sign", sign), new ApiParam("product_code", productCode), new ApiParam("json_data", jsonData)}));
	}

	/**
	 * 登录判定
	 * @param paramContext
	 * @param uid
	 * @param username
	 * @param sessionid
	 * @return
	 * @throws Exception
	 */
	public final ApiResult checkLogin(
			Context paramContext, String uid, String username, String sessionid)
			throws Exception
	{
		// The caller's session id is sent under the key token, the same key orderPay and
		// updateGameRoleInfo use.
		HashMap localHashMap1 = new HashMap();
		localHashMap1.put("uid", uid);
		localHashMap1.put("user_name", username);
		localHashMap1.put("token", sessionid);

		String jsonData = ParamSigner.buildJsonData(paramContext, localHashMap1);
		String productCode = AppConfig.getInstance().getProductCode();

		HashMap localHashMap2 = new HashMap();
		localHashMap2.put("product_code", productCode);
		localHashMap2.put("json_data", jsonData);

		String sign = ParamSigner.sign(localHashMap2);
		// This is the only call on a v2 path; the others all use v1.
		return new ApiResult(postToServers("/v2/users/checkLogin", new ApiParam[]{new ApiParam("sign", sign), new ApiParam("product_code", productCode), new ApiParam("json_data", jsonData)}));
	}

	
	/**
	 * 向 SDK 服务器发起 订单
	 * @throws Exception
	 */
	public final ApiResult orderPay(Context paramContext,
			String uid, String userName, String token, OrderInfo orderInfo, GameRoleInfo roleInfo, String payParams)
			throws Exception
	{
		// Order fields are sent flat under json_data; orderInfo and roleInfo must be non-null,
		// since their getters are called directly.
		HashMap localHashMap = new HashMap();
		localHashMap.put("uid", uid);
		localHashMap.put("user_name", userName);
		localHashMap.put("token", token);
		localHashMap.put("goods_id", orderInfo.getGoodsID());
		localHashMap.put("goods_name", orderInfo.getGoodsName());
		localHashMap.put("goods_desc", orderInfo.getGoodsDesc());
		localHashMap.put("cp_order_id", orderInfo.getCpOrderID());
		localHashMap.put("price", orderInfo.getPrice());
		localHashMap.put("count", orderInfo.getCount());
		localHashMap.put("amount", orderInfo.getAmount());
		localHashMap.put("callback_url", orderInfo.getCallbackUrl());
		localHashMap.put("extras_params", orderInfo.getExtrasParams());

		// Role details are packed into one JSON string, encoded with ByteCodec and sent as the
		// single field game_role_info, whereas updateGameRoleInfo sends the same values as
		// separate fields.
		JSONObject localJSONObject = new JSONObject();
		localJSONObject.put("server_name", roleInfo.getServerName());
		localJSONObject.put("game_role_name", roleInfo.getGameRoleName());
		localJSONObject.put("game_role_id", roleInfo.getGameRoleID());
		localJSONObject.put("game_role_balance", roleInfo.getGameBalance());
		localJSONObject.put("vip_level", roleInfo.getVipLevel());
		localJSONObject.put("game_role_level", roleInfo.getGameRoleLevel());
		localJSONObject.put("party_name", roleInfo.getPartyName());

		// getBytes uses the platform default charset, which is UTF-8 on Android, so Chinese role
		// names reach ByteCodec as UTF-8 bytes.
		localHashMap.put("game_role_info", ByteCodec.encode(localJSONObject.toString().getBytes()));
		localHashMap.put("pay_params", payParams);


		String jsonData = ParamSigner.buildJsonData(paramContext, localHashMap);
		String productCode = AppConfig.getInstance().getProductCode();

		HashMap localHashMap1 = new HashMap();
		localHashMap1.put("product_code", productCode);
		localHashMap1.put("json_data", jsonData);

		String sign = ParamSigner.sign(localHashMap1);
		return new ApiResult(postToServers("/v1/order/orderpay", new ApiParam[]{new ApiParam("sign", sign), new ApiParam("product_code", productCode), new ApiParam("json_data", jsonData)}));
	}

	/**
	 * 支付
	 *
	 * @throws Exception
	 */
	private ApiResult payOrder(Context paramContext, String orderID)
			throws Exception
	{
		// Sends only the order ID to /v1/order/pay, using the same sign-and-post sequence as the
		// public calls.
		HashMap localHashMap = new HashMap();
		localHashMap.put("order_id", orderID);

		String jsonData = ParamSigner.buildJsonData(paramContext, localHashMap);
		String productCode = AppConfig.getInstance().getProductCode();

		HashMap localHashMap1 = new HashMap();
		localHashMap1.put("product_code", productCode);
		localHashMap1.put("json_data", jsonData);

		String sign = ParamSigner.sign(localHashMap1);
		return new ApiResult(postToServers("/v1/order/pay", new ApiParam[]{new ApiParam("sign", sign), new ApiParam("product_code", productCode), new ApiParam("json_data", jsonData)}));
	}

	/**
	 * 查询 游戏币
	 *
	 * @throws Exception
	 */
	private ApiResult checkCoins(Context paramContext, String openId, String openKey, String payToken,
			String appId, String ts, String pf, String pfKey, String zoneId)
			throws Exception
	{
		// All eight values are passed through as given under their own keys, then signed and
		// posted to /v1/order/checkCoins.
		HashMap localHashMap = new HashMap();
		localHashMap.put("openid", openId);
		localHashMap.put("openkey", openKey);
		localHashMap.put("pay_token", payToken);
		localHashMap.put("appid", appId);
		localHashMap.put("ts", ts);
		localHashMap.put("pf", pf);
		localHashMap.put("pfkey", pfKey);
		localHashMap.put("zoneid", zoneId);

		String jsonData = ParamSigner.buildJsonData(paramContext, localHashMap);
		String productCode = AppConfig.getInstance().getProductCode();

		HashMap localHashMap1 = new HashMap();
		localHashMap1.put("product_code", productCode);
		localHashMap1.put("json_data", jsonData);

		String sign = ParamSigner.sign(localHashMap1);
		return new ApiResult(postToServers("/v1/order/checkCoins", new ApiParam[]{new ApiParam("sign", sign), new ApiParam("product_code", productCode), new ApiParam("json_data", jsonData)}));
	}


	/**
	 * 上传 角色信息
	 * @param paramContext
	 * @param uid
	 * @param userName
	 * @param token
	 * @param roleInfo 角色详细信息
	 * @return
	 * @throws Exception
	 */
	public final ApiResult updateGameRoleInfo(
			Context paramContext, String uid, String userName, String token, GameRoleInfo roleInfo)
			throws Exception
	{
		// Unlike orderPay, the role fields sit flat beside uid, user_name and token instead of
		// being encoded into one field.
		HashMap localHashMap1 = new HashMap();
		localHashMap1.put("uid", uid);
		localHashMap1.put("user_name", userName);
		localHashMap1.put("token", token);
		localHashMap1.put("server_name", roleInfo.getServerName());
		localHashMap1.put("game_role_name", roleInfo.getGameRoleName());
		localHashMap1.put("game_role_id", roleInfo.getGameRoleID());
		localHashMap1.put("game_role_balance", roleInfo.getGameBalance());
		localHashMap1.put("vip_level", roleInfo.getVipLevel());
		localHashMap1.put("game_role_level", roleInfo.getGameRoleLevel());
		localHashMap1.put("party_name", roleInfo.getPartyName());

		String jsonData = ParamSigner.buildJsonData(paramContext, localHashMap1);
		String productCode = AppConfig.getInstance().getProductCode();

		HashMap localHashMap2 = new HashMap();
		localHashMap2.put("product_code", productCode);
		localHashMap2.put("json_data", jsonData);

		String sign = ParamSigner.sign(localHashMap2);
		return new ApiResult(postToServers("/v1/users/updateGameRoleInfo", new ApiParam[]{new ApiParam("sign", sign), new ApiParam("product_code", productCode), new ApiParam("json_data", jsonData)}));
	}


	/**
	 *  刷新 服务器地址
	 */
	public final void refreshApiServers()
	{
		// Clearing the list and resetting the index together keeps serverIndex inside the new
		// list.
		this.apiServers.clear();
		this.serverIndex = 0;
		// The configured servers form the base list, and servers fetched below are placed ahead of
		// them.
		this.apiServers.addAll(AppConfig.getInstance().getAPIServers());
		// The fetch uses a fresh client that is initialised and prepared here, leaving the shared
		// client untouched.
		HttpClient localHttpClient = new HttpClient();
		localHttpClient.init();
		localHttpClient.prepare();
		String configUrl = AppConfig.getInstance().getServerIPConfigURL();
		// Without a config URL starting with http, only the configured servers are used.
		if ((TextUtils.isEmpty(configUrl)) || (!configUrl.startsWith("http"))) {
			return;
		}
		// For config URL U, product code p1 and channel type 8, the list is fetched from
		// U/p1-8.html.
		configUrl = configUrl + "/" + AppConfig.getInstance().getProductCode() + "-" + AppConfig.getInstance().getChannelType() + ".html";
		try
		{
			JSONArray localJSONArray = localHttpClient.get(configUrl).getJsonArray();
			// Walking from the last element to the first and inserting each at index 0 keeps the
			// fetched order. With configured [A, B] and fetched [X, Y], Y goes in first to give
			// [Y, A, B], then X gives [X, Y, A, B].
			int i = localJSONArray.length() - 1;

			while (i >= 0) {
				this.apiServers.add(0, localJSONArray.getString(i));
				i--;
			}
		} catch (Exception localException) {
			Log.e(tag, "get api server list error:");
			localException.printStackTrace();
		}
	}

	/**
	 * 按服务器地址列表 依次发送请求，直到有一个成功
	 * @param path
	 * @param params
	 * @return
	 * @throws Exception
	 */
	private ApiResponse postToServers(String path, ApiParam[] params)
			throws Exception
	{
		// With three servers and serverIndex 1, j runs 1, 2, 3 and stops at 4 because 4 % 3 is 1
		// again, so servers 1, 2 and 0 are each tried once. The j == serverIndex test lets the
		// first pass through even though its remainder equals the start.
		int j = this.serverIndex;
		ApiResponse response = null;
		Exception lastError = null;
		boolean posted = false;

		// 从上次成功的服务器开始，轮流尝试列表中的每个地址一次
		for (; (j == this.serverIndex) || (j % this.apiServers.size() != this.serverIndex); j++)
		{
			// With an empty server list, j % 0 throws ArithmeticException here, outside the try,
			// so the caller gets that exception instead of the wrapped one below.
			String url = this.apiServers.get(j % this.apiServers.size()) + path;
			try
			{
				response = this.client.post(url, params);
				// Success only means post returned without throwing; the response body is not
				// checked here.
				posted = true;
			} catch (Exception e) {
				lastError = e;
			}
			if (posted) {
				// Remembers the server that answered, so the next request starts with it.
				this.serverIndex = j % this.apiServers.size();
				break;
			}
		}
		if (!posted) {
			// Reached only after every server threw; the last of those errors becomes the cause.
			throw new Exception(lastError);
		}
		return response;
	}

}
