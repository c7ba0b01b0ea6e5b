/*
 * Builds request payloads: a JSON string from a field map, and an MD5 signature over sorted fields
 * plus product_key.
 */
package com.quicksdk.utility;

import android.content.Context;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public final class ParamSigner
{
  public static String buildJsonData(Context context, Map<String, ?> fields)
  {
    return new JSONObject(fields).toString();
  }

  /** MD5 of the fields sorted by name, as name=value&..., followed by the product key. */
  public static String sign(Map<String, String> fields) throws NoSuchAlgorithmException
  {
    StringBuilder text = new StringBuilder();
    // TreeMap sorts by key string, so {b=2, a=1} gives "a=1&b=2&". The key is then appended
    // straight after the last &.
    for (Map.Entry<String, String> field : new TreeMap<>(fields).entrySet())
      text.append(field.getKey()).append('=').append(field.getValue()).append('&');
    text.append(AppConfig.getInstance().getConfigValue("product_key"));
    byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
    // %032x pads to 32 hex digits, keeping the leading zeros that BigInteger would otherwise drop.
    return String.format("%032x", new BigInteger(1, digest));
  }
}
