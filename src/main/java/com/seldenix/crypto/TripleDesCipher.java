/*
 * Encrypts a string with Triple DES in CBC mode with PKCS#5 padding and returns Base64 text. The
 * key and IV come from hex strings decoded by hexToBytes. The constructor keeps no state.
 */
package com.seldenix.crypto;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class TripleDesCipher
{
  public TripleDesCipher(String KEY2, String ivStr2) {}
  
  public String encrypt(String k2)
  {
    String ret = "";
    try
    {
      byte[] key = hexToBytes("");
      // DESedeKeySpec needs at least 24 key bytes and the CBC IV must be 8 bytes; otherwise a call
      // throws and encrypt returns "".
      DESedeKeySpec dks = new DESedeKeySpec(key);
      SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("desede");
      SecretKey secretKey = keyFactory.generateSecret(dks);
      Cipher desCipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
      byte[] ivb = hexToBytes("");
      IvParameterSpec ivSpec = new IvParameterSpec(ivb);
      // 1 is Cipher.ENCRYPT_MODE.
      desCipher.init(1, secretKey, ivSpec);
      byte[] result = desCipher.doFinal(k2.getBytes("utf-8"));
      
      ret = Base64Codec.encode(result);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return ret;
  }
  

  public final byte[] hexToBytes(String hex)
  {
    // Odd lengths are rejected here, and non-hex pairs throw NumberFormatException from parseInt.
    if (hex.length() % 2 != 0) {
      throw new IllegalArgumentException();
    }
    char[] arr = hex.toCharArray();
    byte[] b = new byte[hex.length() / 2];
    int i = 0; for (int j = 0; i < hex.length(); i++) {
      // ++i pairs each digit with the next one, and together with the loop's i++ this steps two
      // characters per byte. For example, "0aff" gives 10 and then -1.
      String swap = "" + arr[i] + arr[(++i)];
      int byteint = Integer.parseInt(swap, 16) & 0xFF;
      b[j] = new Integer(byteint).byteValue();j++;
    }
    return b;
  }
}
