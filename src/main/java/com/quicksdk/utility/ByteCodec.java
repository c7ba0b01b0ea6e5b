/*
 * Base64-encodes bytes on a single line, since NO_WRAP adds no line breaks.
 */
package com.quicksdk.utility;

import android.util.Base64;

public final class ByteCodec
{
  public static String encode(byte[] data)
  {
    return Base64.encodeToString(data, Base64.NO_WRAP);
  }
}
