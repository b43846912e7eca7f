/*
 * Decrypts data with the XXTEA block cipher. Bytes are packed little-endian into 32-bit words, the
 * key is padded or cut to 16 bytes, the rounds are undone in reverse, and the last plain word is
 * read as the true byte length. The string-key methods first filter the key and encode it as
 * UTF-8, and they return null when the length check fails.
 */
package com.sdk.searchsdk.utils;

import java.io.UnsupportedEncodingException;

public final class XxteaCipher {

  private static char hexDigits[] = {
      '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
  };

  private static int mix(
      int sum,
      int y,
      int z,
      int p,
      int e,
      int[] k
  ) {
    // The precedence of the operators makes this ((z>>>5 ^ y<<2) + (y>>>3 ^ z<<4)) ^ ((sum ^ y) +
    // (k[(p&3)^e] ^ z)), so one of four key words is chosen by p and e.
    return (z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4) ^ (sum ^ y) + (k[p & 3 ^ e] ^ z);
  }

  public static final byte[] decrypt(byte[] value, byte[] key) {
    // Empty input comes back as the same array.
    if (value.length == 0) return value;
    return toByteArray(bteaDecode(
        toIntArray(value, false),
        toIntArray(padKey(key), false)
    ), true);
  }

  public static final byte[] decryptBytes(byte[] value, String key) {
    byte[] b = null;
    try {
      // The character class keeps only uppercase letters, digits and parentheses, so "ab-C1(2)"
      // becomes "C1(2)".
      b = decrypt(value, key.replaceAll("[^(A-Z0-9)]", "").getBytes("UTF-8"));
    } catch (UnsupportedEncodingException e) {
    }
    return b;
  }

  public static final String decryptString(byte[] value, String key) {
    String s = null;
    try {
      byte[] b = decryptBytes(value, key);
      if (b != null) {
        s = new String(b, "UTF-8");
      }
    } catch (UnsupportedEncodingException e) {
    }
    return s;
  }

  private static int[] bteaDecode(int[] v, int[] k) {
    int length = v.length - 1;

    // Input of fewer than two words is returned unchanged and then goes straight to the length
    // check.
    if (length < 1) return v;

    int z;
    int y = v[0];
    int sum;
    int DELTA = 0x9e3779b9;
    // Round count is 6 + 52/n; four words give 6 + 13 = 19. sum starts at q times the constant and
    // steps down to zero, wrapping on int overflow.
    int q = 52 / (length + 1) + 6;

    int x;

    for (sum = q * DELTA; sum != 0; sum -= DELTA) {
      int e = sum >>> 2 & 3;

      // Words are undone from the last one down to index 1; y is the neighbour just updated on the
      // right, and z is the left word, which has not yet been updated this round.
      for (x = length; x > 0; x--) {
        z = v[x - 1];
        y = v[x] -= mix(sum, y, z, x, e, k);
      }

      // Here x is 0, so word 0 uses p = 0 and takes the last word as its left neighbour.
      z = v[length];
      y = v[0] -= mix(sum, y, z, x, e, k);
    }

    return v;
  }

  private static byte[] padKey(byte[] key) {
    // A 10-byte key gets 6 trailing zero bytes, and a 20-byte key keeps only its first 16.
    if (key.length != 16) {
      byte[] fixedKey = new byte[16];

      if (key.length < 16) {
        System.arraycopy(key, 0, fixedKey, 0, key.length);
      } else {
        System.arraycopy(key, 0, fixedKey, 0, 16);
      }

      key = fixedKey;
    }
    return key;
  }

  private static int[] toIntArray(byte[] v, boolean appendLength) {
    // Rounds up to whole words, so 5 bytes need 2 ints.
    int len = (v.length & 3) == 0 ? (v.length >>> 2) : ((v.length >>> 2) + 1);
    int[] value;

    if (appendLength) {
      value = new int[len + 1];
      value[len] = v.length;
    } else {
      value = new int[len];
    }

    for (int i = 0, m = v.length; i < m; ++i) {
      // Byte i lands in word i/4 at bit offset 8*(i%4).
      value[i >>> 2] |= ((int) v[i] & 0xFF) << ((i & 3) << 3);
    }

    return value;
  }

  private static byte[] toByteArray(int[] v, boolean withoutLength) {
    int len = v.length << 2, len2;

    if (withoutLength) {
      len2 = v[v.length - 1];
      len -= 4;

      // With 3 words there are 8 data bytes, so the stored length must be 5 to 8; anything else
      // yields null.
      if ((len2 < len - 3) || (len2 > len)) {
        return null;
      }

      len = len2;
    }

    byte[] value = new byte[len];

    for (int i = 0; i < len; ++i) {
      value[i] = (byte) (v[i >>> 2] >>> ((i & 3) << 3));
    }

    return value;
  }

}
