/*
 * The three fields are read with opt methods. A missing result counts as false, missing data gives
 * null and a missing error gives an empty string. Only a body that is not a JSON object throws.
 */
package com.quicksdk.network;

import org.json.JSONException;
import org.json.JSONObject;

/** The SDK server's answer: {"result": true|false, "data": {...}, "error": "..."}. */
public final class ApiResult
{
  private final boolean success;
  private final JSONObject data;
  private final String error;

  public ApiResult(ApiResponse response) throws JSONException
  {
    JSONObject json = response.getJsonObject();
    this.success = json.optBoolean("result");
    this.data = json.optJSONObject("data");
    this.error = json.optString("error");
  }

  public boolean isSuccess() { return success; }
  public JSONObject getData() { return data; }
  public String getError() { return error; }
}
