/*
 * Sends GET and form-encoded POST requests with HttpURLConnection and returns the whole body as
 * UTF-8 text. The timeout and headers are instance state applied as each connection opens. So init
 * and prepare take effect only for requests opened after them.
 */
package com.quicksdk.network;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class HttpClient
{
  /**
   * Applies to connect and to read separately, so one request can take up to about twice this.
   */
  private int timeoutMillis = 15000;
  private final Map<String, String> headers = new HashMap<>();

  /** Shorter timeouts, for a look-up that must not hold up init. */
  public void init()
  {
    timeoutMillis = 5000;
  }

  public void prepare()
  {
    headers.put("Accept", "application/json");
  }

  public ApiResponse get(String url) throws IOException
  {
    return read(open(url));
  }

  /** Posts the params form-encoded; an answer other than 2xx throws. */
  public ApiResponse post(String url, ApiParam... params) throws IOException
  {
    StringBuilder form = new StringBuilder();
    // For example, params a="x y" and b="1" give a=x+y&b=1, since URLEncoder turns a space into a
    // plus.
    for (ApiParam param : params) {
      if (form.length() > 0)
        form.append('&');
      form.append(URLEncoder.encode(param.getName(), "UTF-8")).append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
    }
    HttpURLConnection connection = open(url);
    connection.setDoOutput(true);
    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
    // The body is written and its stream closed before read asks for the answer.
    try (OutputStream out = connection.getOutputStream()) {
      out.write(form.toString().getBytes("UTF-8"));
    }
    return read(connection);
  }

  private HttpURLConnection open(String url) throws IOException
  {
    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
    connection.setConnectTimeout(timeoutMillis);
    connection.setReadTimeout(timeoutMillis);
    for (Map.Entry<String, String> header : headers.entrySet())
      connection.setRequestProperty(header.getKey(), header.getValue());
    return connection;
  }

  private static ApiResponse read(HttpURLConnection connection) throws IOException
  {
    try (InputStream in = connection.getInputStream()) {
      ByteArrayOutputStream body = new ByteArrayOutputStream();
      byte[] buffer = new byte[4096];
      // The loop stops when read returns -1 at the end of the stream.
      for (int n; (n = in.read(buffer)) > 0; )
        body.write(buffer, 0, n);
      return new ApiResponse(body.toString("UTF-8"));
    } finally {
      // Disconnects in finally, so the connection is released even when reading throws.
      connection.disconnect();
    }
  }
}
