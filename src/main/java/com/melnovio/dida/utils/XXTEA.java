/*
 * Decrypts Base64 XXTEA data by delegating unchanged to org.xxtea.XXTEA.
 */
package com.melnovio.dida.utils;

/**
 * XXTEA of the response data: the served org.xxtea implementation, same call.
 */
public class XXTEA {
    /**
     * The arguments are passed through as is. The result is whatever the library returns.
     */
    public static String decryptBase64StringToString(String data, String key) {
        return org.xxtea.XXTEA.decryptBase64StringToString(data, key);
    }
}
