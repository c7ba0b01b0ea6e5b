/*
 * Keeps the body as text and parses it anew on each call. Either parse throws JSONException if the
 * body is not that kind of JSON.
 */
package com.quicksdk.network;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** A server's answer body. */
public final class ApiResponse
{
  private final String body;

  public ApiResponse(String body)
  {
    this.body = body;
  }

  public JSONObject getJsonObject() throws JSONException
  {
    return new JSONObject(body);
  }

  public JSONArray getJsonArray() throws JSONException
  {
    return new JSONArray(body);
  }
}
