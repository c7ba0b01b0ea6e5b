/*
 * An immutable name and value pair, which HttpClient.post form-encodes into the body.
 */
package com.quicksdk.network;

public final class ApiParam
{
  private final String name;
  private final String value;

  public ApiParam(String name, String value)
  {
    this.name = name;
    this.value = value;
  }

  public String getName() { return name; }
  public String getValue() { return value; }
}
