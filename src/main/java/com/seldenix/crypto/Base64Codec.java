/*
 * Converts between bytes and standard Base64 text that uses '+', '/' and '=' padding. encode walks
 * the input three bytes at a time and emits four alphabet characters per group, then pads a tail
 * of one or two bytes. decodeTo reads four characters at a time, maps each through decodeChar and
 * writes up to three bytes to a stream. decode collects that stream into an array. Every member is
 * static, so calls share no state.
 */
package com.seldenix.crypto;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Base64Codec
{
  public static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();
  
  public static String encode(byte[] in) {
    int iLen = in.length;
    int oDataLen = iLen * 3 / 2;
    StringBuffer ou = new StringBuffer(oDataLen);
    int iLen3 = iLen - 3;
    int ip = 0;
    int line = 0;
    // Runs while at least three bytes remain. For example, "Man" (77, 97, 110) splits into the
    // 6-bit values 19, 22, 5 and 46, which gives "TWFu".
    while (ip <= iLen3) {
      int i0 = in[(ip++)] & 0xFF;
      int i1 = in[(ip++)] & 0xFF;
      int i2 = in[(ip++)] & 0xFF;
      int o0 = i0 >>> 2;
      int o1 = (i0 & 0x3) << 4 | i1 >>> 4;
      int o2 = (i1 & 0xF) << 2 | i2 >>> 6;
      int o3 = i2 & 0x3F;
      ou.append(ALPHABET[o0]);
      ou.append(ALPHABET[o1]);
      ou.append(ALPHABET[o2]);
      ou.append(ALPHABET[o3]);
      line++; if (line >= 14) {
        ou.append("");
        line = 0;
      }
    }
    int i0;
    // Two leftover bytes give three characters and one '='. One leftover byte gives two characters
    // and "==". No leftover bytes add nothing.
    if (ip == iLen - 2) {
      i0 = in[ip] & 0xFF;
      int i1 = in[(ip + 1)] & 0xFF;
      int o0 = i0 >>> 2;
      int o1 = (i0 & 0x3) << 4 | i1 >>> 4;
      int o2 = (i1 & 0xF) << 2;
      ou.append(ALPHABET[o0]);
      ou.append(ALPHABET[o1]);
      ou.append(ALPHABET[o2]);
      ou.append("=");
    } else if (ip == iLen - 1) {
      i0 = in[ip] & 0xFF;
      int o0 = i0 >>> 2;
      int o1 = (i0 & 0x3) << 4;
      ou.append(ALPHABET[o0]);
      ou.append(ALPHABET[o1]);
      ou.append("==");
    }
    
    return ou.toString();
  }
  
  public static int decodeChar(char c)
  {
    if (c >= 'A' && c <= 'Z') {
      return c - 'A';
    }
    if (c >= 'a' && c <= 'z') {
      return c - 'a' + 26;
    }
    if (c >= '0' && c <= '9') {
      return c - '0' + 52;
    }
    switch (c) {
      case '+':
        return 62;
      case '/':
        return 63;
      // Padding counts as zero bits so the group can still be combined; decodeTo stops before
      // writing the bytes that would come from it.
      case '=':
        return 0;
      default:
        // Any other character is rejected here, including whitespace inside a group.
        throw new RuntimeException("unexpected code: " + c);
    }
  }
  
  public static byte[] decode(String in)
  {
    ByteArrayOutputStream ou = new ByteArrayOutputStream();
    try {
      decodeTo(in, ou);
    } catch (IOException e) {
      // I/O failures are rethrown unchecked, without the original message.
      throw new RuntimeException();
    }
    byte[] ret = ou.toByteArray();
    try {
      ou.close();
    }
    catch (IOException ignored) {}
    
    return ret;
  }
  



  public static void decodeTo(String in, OutputStream ou)
    throws IOException
  {
    int iLen = in.length();
    int ip = 0;
    
    while (true)
    {
      // whitespace may appear before any group of four characters
      while (ip < iLen && in.charAt(ip) <= ' ') {
        ip++;
      }
      if (ip == iLen) {
        break;
      }
      
      // Non-whitespace input must come in complete groups of four; otherwise charAt runs past the
      // end and throws.
      int i0 = decodeChar(in.charAt(ip));
      int i1 = decodeChar(in.charAt(ip + 1));
      int i2 = decodeChar(in.charAt(ip + 2));
      int i3 = decodeChar(in.charAt(ip + 3));
      

      // Packs four 6-bit values into one 24-bit number. For "TQ==" this is 19<<18 | 16<<12, whose
      // top byte is 77.
      int o0 = i0 << 6 | i1;
      int o1 = o0 << 6 | i2;
      int o2 = o1 << 6 | i3;
      ip += 4;
      
      int b0 = o2 >> 16 & 0xFF;
      
      ou.write(b0);
      // An '=' in the third slot means the group carried one byte, and in the fourth slot two
      // bytes. Either case ends decoding, so any text after a padded group is ignored.
      if (in.charAt(ip - 2) == '=') {
        break;
      }
      int b1 = o2 >> 8 & 0xFF;
      
      ou.write(b1);
      if (in.charAt(ip - 1) == '=') {
        break;
      }
      int b2 = o2 & 0xFF;
      
      ou.write(b2);
    }
  }
}
