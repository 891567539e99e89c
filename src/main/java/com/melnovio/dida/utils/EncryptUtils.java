/*
 * Provides static helpers for hashing (MD5, salted MD5, SHA, HMAC-MD5), hex conversion, random
 * strings, and symmetric encryption (AES, DESede, DES, DES-CBC). It also covers RSA encryption and
 * decryption with Base64 key text, and DSA signing. Most methods turn a string into bytes, run one
 * JCA primitive (MessageDigest, Mac, Cipher or Signature), and render the result as lowercase hex
 * through byte2hex or as Base64. The string wrappers come in pairs: encryptAESStr's hex output is
 * read back by decryptAESStr through hex2byte and decrypt. The only shared state is static
 * constants. Most failures are reported to CatchExceptionHandler and signalled by null, an empty
 * string or false, but encryptByPublicKey, decryptByPrivateKey and encryptDes let exceptions
 * propagate.
 */
package com.melnovio.dida.utils;

import android.text.TextUtils;
import android.util.Log;

import com.melnovio.dida.Constant;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Random;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加密及签名相关的工具
 *
 */

public class EncryptUtils {
    private static final String TAG = "DataUtil";
    // 大小写字母表
    public static final String UPPER_LETTER_CHAR = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    public static final String LOWER_LETTER_CHAR = "abcdefghijklmnopqrstuvwxyz";
    /**
     * The digit table and the Chinese numeral tables below can be passed as charTb to generateStr,
     * the same way as the letter tables.
     */
    public static final String ARAB_NUMBER_CHAR  = "0123456789";
    public static final String LOWER_CHINA_NUMBER_CHAR = "零一二三四五六七八九十百千万亿";
    public static final String UPPER_CHINA_NUMBER_CHAR = "零壹贰叁肆伍陆柒捌玖拾佰仟萬億";
    private static final byte[] DESIV = { 0x12, 0x34, 0x56, 0x78,
            (byte) 0x90, (byte) 0xAB, (byte) 0xCD, (byte) 0xEF };// 向量
    /**
     * Used as the CBC initialisation vector, not as a key, by both encryptDes and decryptDes; both
     * must read the same 8 bytes, matching the DES block size, or a round trip fails.
     */
    private static byte[] desKey = { 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00 };
    private static AlgorithmParameterSpec iv = null;// 加密算法的参数接口
    /**
     * Largest plaintext chunk encryptByPublicKey gives one RSA/PKCS1 doFinal call; PKCS#1 v1.5
     * padding takes 11 bytes, so 117 fills a 128-byte (1024-bit) modulus.
     */
    private final static int MAX_ENCRYPT_BLOCK = 117;
    /**
     * Ciphertext chunk size for decryptByPrivateKey; it must equal the RSA key's block length, 128
     * bytes for a 1024-bit key, or chunk boundaries fall inside blocks.
     */
    private final static int MAX_DECRYPT_BLOCK = 128;
    /**
     * Every member is static, so the private constructor keeps the class from being instantiated.
     */
    private EncryptUtils() {

    }

    /**
     * 获取唯一字符串值
     *
     * @return UUID字符串
     */
    public static String getOnlyStr() {
        Log.v(TAG, "getOnlyStr");
        // Returns a random UUID as 36 characters: 32 hex digits plus four hyphens.
        return UUID.randomUUID().toString();
    }

    /**
     * 从给定字符表中生成任意长度的随机字符串
     *
     * @param length
     * @return 生成的随机字符串
     */
    public static String generateStr(int length, String charTb) {
        Log.v(TAG, "generateStr");
        StringBuffer sb = new StringBuffer();
        // Each character is picked independently and uniformly from charTb. For example, length 4
        // with ARAB_NUMBER_CHAR gives something like "0392". A length of zero or less returns "",
        // while an empty charTb with positive length makes nextInt(0) throw.
        Random r = new Random();
        int range = charTb.length();
        for (int i = 0; i < length; i++) {
            sb.append(charTb.charAt(r.nextInt(range)));
        }
        return sb.toString();
    }

    /**
     * <p>MD5加密</p>
     * @param src
     *      源数据
     * @return
     *      md5加密之后的数据
     */
    public static String md5(String src) {
        // Null or empty input returns "" without hashing. Bytes come from the platform default
        // charset, so for non-ASCII text the result can differ from encryptData2MD5, which uses
        // UTF-8.
        String result = "";
        if (TextUtils.isEmpty(src)) {
            return result;
        }
        try {
            // Returns a MessageDigest object that implements the specified digest algorithm.
            MessageDigest md = MessageDigest.getInstance("MD5");
            // Completes the hash computation by performing final operations such as padding.
            // The digest is reset after this call is made.
            byte[] digested = md.digest(src.getBytes());
            // The 16 digest bytes become 32 hex characters.
            for (int i = 0, len = digested.length; i < len; i++) {
                // 每个字节转成两位十六进制
                String byteResult = Integer.toHexString(0xff & digested[i]);
                // toHexString drops leading zeros, so byte 0x0a gives "a" and is padded to "0a";
                // without this the string would be shorter and ambiguous.
                if (byteResult.length() == 1) {
                    byteResult = "0" + byteResult;
                }
                result += byteResult;
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            CatchExceptionHandler.getInstance().handleCatchException(e);
        }

        // If MD5 is unavailable the exception is reported and "" is returned.
        return result;
    }

    /**
     * Computes MD5 over Constant.SALT followed by strValue, both as UTF-8. The result is the same
     * lowercase hex as getMD5 for the same input.
     */
    public static String getMD5Str2(String strValue) {
        MessageDigest md5 = null;
        byte[] byteArray = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            md5.reset();
            // 先加盐
            md5.update(Constant.SALT.getBytes("UTF-8"));
            // digest(input) appends the input after the salt already fed in and finishes the hash;
            // swapping salt and input order would change every result.
            byteArray = md5.digest(strValue.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            System.out.println("NoSuchAlgorithmException caught!");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            CatchExceptionHandler.getInstance().handleCatchException(e);
        }

        StringBuffer hexValue = new StringBuffer();
        for (int i = 0; i < byteArray.length; i++) {
            // Masking with 0xff turns a negative byte such as -1 into 255, so toHexString gives
            // "ff" rather than "ffffffff".
            int val = ((int) byteArray[i]) & 0xff;
            if (Integer.toHexString(val).length() == 1) {
                hexValue.append("0").append(Integer.toHexString(val));
            } else {
                hexValue.append(Integer.toHexString(val));
            }
        }
        return hexValue.toString();
    }
    /**
     * Same salted hash as getMD5Str2, built with two update calls followed by a no-argument
     * digest.
     */
    public static String getMD5(String strValue) {
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            md5.reset();
            // 先加盐
            md5.update(Constant.SALT.getBytes("UTF-8"));
            md5.update(strValue.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            System.out.println("NoSuchAlgorithmException caught!");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            CatchExceptionHandler.getInstance().handleCatchException(e);
        }

        byte[] md5Bytes = md5.digest();
        StringBuffer hexValue = new StringBuffer();
        for (int i = 0; i < md5Bytes.length; i++) {
            int val = ((int) md5Bytes[i]) & 0xff;
            if (Integer.toHexString(val).length() == 1) {
                hexValue.append("0").append(Integer.toHexString(val));
            } else {
                hexValue.append(Integer.toHexString(val));
            }
        }
        return hexValue.toString();
    }
    /**
     * 16进制字符串转字节数组，长度为奇数时返回null
     * @param strhex
     * @return
     */

    public static byte[] hex2byte(String strhex) {
        // Parses each pair of characters as base-16: "0aff" gives {0x0A, (byte) 0xFF}, and 255 is
        // narrowed to -1. Null or odd-length input returns null, and "" returns an empty array. A
        // non-hex pair throws NumberFormatException to the caller.
        Log.v(TAG, "hex2byte");
        if (strhex == null) {
            return null;
        }
        int l = strhex.length();
        if (l % 2 == 1) {
            return null;
        }
        byte[] b = new byte[l / 2];
        for (int i = 0; i != l / 2; i++) {
            b[i] = (byte) Integer.parseInt(strhex.substring(i * 2, i * 2 + 2),
                    16);
        }
        return b;
    }
    /**
     * 字节数组转16进制字符串
     * @param b
     * @return
     */

    public static String byte2hex(byte[] b) {
        // Inverse of hex2byte, producing lowercase hex: {0x0A, (byte) 0xFF} gives "0aff". A null
        // array throws.
        Log.v(TAG, "byte2hex");
        StringBuffer sb = new StringBuffer(b.length);
        String tmp = "";
        for (int n = 0; n < b.length; n++) {
            tmp = Integer.toHexString(b[n] & 0XFF);
            // append returns the same builder, so reassigning sb in both branches keeps one
            // buffer.
            sb = (tmp.length() == 1) ? sb.append("0").append(tmp) : sb
                    .append(tmp);
        }
        return String.valueOf(sb);
    }

    /**
     * <p>md5 加密数据<br>
     * <strong>不可逆</strong></p>
     * @param data
     *      要加密的数据
     * @return
     *      加密过后的数据
     */
    public static String encryptData2MD5(String data) {
        // Unsalted MD5 of the UTF-8 bytes as 32 hex characters; any exception, including a null
        // data argument, is reported and yields null.
        Log.v(TAG, "encryptionData2MD5");
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(data.getBytes("UTF-8"));
            return byte2hex(md5.digest());
        } catch (Exception e) {
            e.printStackTrace();
            CatchExceptionHandler.getInstance().handleCatchException(e);
        }
        return null;
    }

    /**
     *  <p>SHA加密数据 <br>
     *  <strong>不可逆</strong></p>
     * @param data
     *      要加密的数据
     * @return
     *      加密过的数据
     */
    public static String encyptData2SHA(String data) {
        Log.v(TAG, "encyptData2SHA");
        try {
            // The JCA name "SHA" resolves to SHA-1, so the result is 40 hex characters.
            MessageDigest sha = MessageDigest.getInstance("SHA");
            sha.update(data.getBytes("UTF-8"));
            return byte2hex(sha.digest());
        } catch (Exception e) {
            e.printStackTrace();
            CatchExceptionHandler.getInstance().handleCatchException(e);
        }
        return null;
    }

    /**
     * <p>异或运算<br>
     * <strong>可逆，如果data是加密之后的数据，则相同内容解密</strong></p>
     * @param data
     * @return
     */
    public static String encryptDataReversible(String data){
        Log.v(TAG, "encryptionDataReversible");
        // 可逆的加密算法
        char[] charData = data.toCharArray();
        for(int i=0; i < charData.length; i++){
            // XOR with 49 flips the same bits each time, so calling the method twice restores the
            // text: 'a' (97) becomes 'P' (80), and 'P' becomes 'a' again.
            charData[i] ^= 49; // 异或运算
        }
        return new String(charData);
    }

    /**
     * Generates a key pair for the named algorithm (for example "RSA" or "DSA") at the given key
     * size. Any failure is reported and returns null. A DSA pair from here fits
     * signetPrivateKeyDSAStr and verificationPublicKeyDSA.
     */
    public static KeyPair getKeyCase(String key, int bit){
        Log.v(TAG, "getKeyCase");
            KeyPairGenerator keyGene;
            KeyPair key_pair = null;
            try {
                keyGene = KeyPairGenerator.getInstance(key);
                keyGene.initialize(bit);
                key_pair = keyGene.generateKeyPair();
            } catch (Exception e) {
                e.printStackTrace();
                CatchExceptionHandler.getInstance().handleCatchException(e);
                Log.v(TAG, e.getMessage());
            }

        return key_pair;
    }

    /* HmacMD5加密 */
    public static String getEncryptHMACMD5(String originalData, String key){
        // The key is read as UTF-8 but the data uses the platform default charset. The 16-byte MAC
        // becomes 32 hex characters, and null is returned on any failure.
        Log.v(TAG, "getEncryptHMACMD5");
        byte[] signatureBiArr = null;
        String signatureStr = null;
        try {
            byte[] keyBytes = key.getBytes("UTF-8");
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "HMACMD5");
            Mac mac = Mac.getInstance("HMACMD5");
            mac.init(secretKey);
            mac.update(originalData.getBytes());
            signatureBiArr = mac.doFinal();
            if(null != signatureBiArr) {
                signatureStr = byte2hex(signatureBiArr);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            CatchExceptionHandler.getInstance().handleCatchException(ex);
        }
        return signatureStr;
    }
  /**
     * <p>使用对称算法加密数据</p>
     * @param data
     *      数据源
     * @param key
     *      加密密钥
     * @param Algorithm
     *      加密算法
     * @return
     *      加密后的数据，失败时为null
     */
    public static byte[] encrypt(byte[] data, byte[] key, String Algorithm){
        // Algorithm serves as both the key algorithm and the Cipher transformation. A bare name
        // such as "AES" leaves mode and padding to the provider, so decrypt must be given the
        // identical string. A key length the algorithm rejects makes init throw, and the method
        // returns null.
        Log.v(TAG, "encrypt");
        try {
            SecretKeySpec sks = new SecretKeySpec(key, Algorithm);
            Cipher cipher = Cipher.getInstance(Algorithm);
            cipher.init(Cipher.ENCRYPT_MODE, sks);
            return cipher.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
            CatchExceptionHandler.getInstance().handleCatchException(e);
            Log.e(TAG, e.getMessage());
        }
        return null;
    }

    /**
     * <p>使用对称算法解密数据</p>
     * @param data
     *      数据源
     * @param key
     *      解密密钥
     * @param Algorithm
     *      加密算法
     * @return
     *      解密后的数据，失败时为null
     */
    public static byte[] decrypt(byte[] data, byte[] key, String Algorithm){
        // Mirror of encrypt with the same key and Algorithm. A wrong key, corrupted padding or
        // null data, for example from an odd-length hex string, throws and ends in a null return.
        Log.v(TAG, "decrypt");
        try {
            // 1.获取解密的密钥
            SecretKeySpec sks = new SecretKeySpec(key, Algorithm);
            // 2.获取解密的算法
            Cipher cipher = Cipher.getInstance(Algorithm);
            // 3.初始化(解密模式)
            cipher.init(Cipher.DECRYPT_MODE, sks);
            // 4.开始解密（返回解密的数据）
            return cipher.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
            CatchExceptionHandler.getInstance().handleCatchException(e);
            Log.e(TAG, e.getMessage());
        }
        return null;
    }
    /**
     * Expects Base64 text of an X.509 SubjectPublicKeyInfo encoding of an RSA key; malformed
     * Base64 or a non-RSA key is reported and yields null.
     */
    public static RSAPublicKey loadPublicKey(String publickey) {
        try {
            //Base64 decode the given byte array
            byte[] keyBytes = android.util.Base64.decode(publickey, android.util.Base64.DEFAULT);
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
            RSAPublicKey pubKey = (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(keySpec);
            if (pubKey != null){
                return pubKey;
            }
        } catch (Exception e) {
            e.printStackTrace();
            CatchExceptionHandler.getInstance().handleCatchException(e); 
        }
        return null;
    }

    /**
     * Takes the raw platform-charset bytes of prakey without Base64 decoding; any rejection by the
     * key factory or the cast is reported and yields null.
     */
    public static RSAPrivateKey loadPrivateKey(String prakey) {
        try {
            byte[] keyBytes = prakey.getBytes();
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
            RSAPrivateKey pubKey = (RSAPrivateKey) KeyFactory.getInstance("RSA").generatePrivate(keySpec);
            if (pubKey!= null) {
                return pubKey;
            }
        } catch (Exception e) {
            e.printStackTrace();
            CatchExceptionHandler.getInstance().handleCatchException(e);
        }
        return null;
    }


    /**
     * <P>AES加密并且转化成16进制字符串</P>
     * @param data
     *      加密数据
     * @param key
     *      密钥
     * @return
     *      加密之后的16进制字符串
     */
    public static String  encryptAESStr(String data, String key) {
        Log.v(TAG, "encryptAESStr");
        // The check counts characters, but the key is encoded as UTF-8, so only an all-ASCII
        // 16-character key is sure to give 16 bytes (AES-128). The data itself uses the platform
        // charset.
        if(null == key || key.length() != 16){ // length is 16 byte
            return null;
        }
        String content = null;
        try {
            byte[] byteData = encrypt(data.getBytes(), key.getBytes("UTF-8"),
                    "AES");
            if (null != byteData) {
                content = byte2hex(byteData); // 内容
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            CatchExceptionHandler.getInstance().handleCatchException(e);
            Log.e(TAG, e.getMessage());
        }
        return content;
    }

    /**
     *<P> AES加密字符串转化成16进制字符串<br>
     *解密之后的数据</P>
     * @param content
     *      加密的16进制字符串
     * @param key
     *      加密的密钥
     * @return
     *      解密之后的内容串，字符串
     */
    public static String decryptAESStr(String content, String key) {
        Log.v(TAG, "decryptAESStr");
        // The hex input goes through hex2byte, so odd length or a wrong key ends in null.
        // Plaintext is decoded with the platform charset, matching encryptAESStr.
        if(null == key || key.length() != 16){ // length is 16 byte
            return null;
        }
        String data = null;
        try {
            byte[] byteData = decrypt(hex2byte(content),
                    key.getBytes("UTF-8"), "AES");
            if (null != byteData) {
                data = new String(byteData);
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            CatchExceptionHandler.getInstance().handleCatchException(e);
            Log.e(TAG, e.getMessage());
        }
        return data;
    }

    /**
     * <P>3DES解密16进制字符串</P>
     * @param content
     *      加密的16进制字符串
     * @param key
     *      加密密钥
     * @return
     */
    public static String decrypt3DESStr(String content, String key) {
        Log.v(TAG, "decrypt3DESStr");
        String data = null;
        // Inverse of encrypt3DESStr, with the same 16-character key rule and hex input.
        if(null == key || key.length() != 16){ // length is 16 byte
            return null;
        }
        try {
            byte[] byteData = decrypt(hex2byte(content),
                    key.getBytes("UTF-8"), "DESede");
            if (null != byteData) {
                data = new String(byteData);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            CatchExceptionHandler.getInstance().handleCatchException(e);
            Log.e(TAG, e.getMessage());
        }
        return data;
    }
    /**
     * <p>3DES加密数据并且转化成16进制字符串</p>
     * @param data
     *      要加密的字符串数据
     * @param key
     *      加密的密钥 <font color="RED">加密密钥长度为16</font>
     * @return
     *      将加密数据转换成16进制的字符串
     */
    public static String encrypt3DESStr(String data, String key) {
        Log.v(TAG, "encrypt3DESStr");
        String content = null;
        // Uses the same 16-character key rule as the AES wrapper, but passes "DESede" to encrypt;
        // output is lowercase hex for decrypt3DESStr.
        if(null == key || key.length() != 16){ // length is 16 byte
            return null;
        }
        try {
            byte[] byteData = encrypt(data.getBytes(), key.getBytes("UTF-8"),
                    "DESede");
            if (null != byteData) {
                content = byte2hex(byteData); // 内容
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            CatchExceptionHandler.getInstance().handleCatchException(e);
            Log.e(TAG, e.getMessage());
        }
        return content;
    }

    /**
     * <p>解密数据，将16进制字符串数据转成字符串</p>
     * @param content
     *      16进制字符串，经过DES加密字符串
     * @param key
     *      未使用，解密使用内置密钥
     * @return
     */
    public static String decryptDESStr(String content, String key) {
        // The key argument is never read; decryption always uses the UTF-8 bytes of the fixed
        // string literal with plain "DES".
        Log.v(TAG, "decryptDESStr");
        String data = null;
        try {
            byte[] byteData = decrypt(hex2byte(content),
                    "YOUR_KEY".getBytes("UTF-8"), "DES");
            if (null != byteData) {
                data = new String(byteData);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            CatchExceptionHandler.getInstance().handleCatchException(e);
            Log.e(TAG, e.getMessage());
        }
        return data;
    }
    /***
     * 公钥解密
     *
     * @param content
     * @param publickey
     * @return 解密失败时为null
     */
    public static String decryptByPublic(String content, String publickey) {
        // Inverse of encryptByPrivate: Base64 ciphertext is decrypted with a Base64 X.509 public
        // key in one RSA block. Any exception is swallowed without reporting and yields null.
        try {
            String newpublickey = publickey;//公钥String
            PublicKey publicKey = getPublicKeyFromX509("RSA", newpublickey);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, publicKey);
            byte[] result = cipher.doFinal(android.util.Base64.decode(content, android.util.Base64.DEFAULT));
            return new String(result);
        } catch (Exception e) {
            return null;
        }
    }

    //从字符串中加载公钥
    private static PublicKey getPublicKeyFromX509(String algorithm, String bysKey) throws NoSuchAlgorithmException, Exception {
        // The algorithm parameter is ignored; the factory is always RSA.
        byte[] decodedKey = android.util.Base64.decode(bysKey, android.util.Base64.DEFAULT);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(decodedKey);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        return keyFactory.generatePublic(keySpec);
    }


    /**
     * 私钥加密
     *
     * @param content
     * @param privatekey
     * @return 加密失败时为null
     */
    public static String encryptByPrivate(String content, String privatekey) {
        // The key is Base64 PKCS#8 text. Content is UTF-8 and must fit one RSA block, since there
        // is no chunking; longer content makes doFinal throw and returns null. Base64.DEFAULT
        // output wraps lines and ends with a newline.
        try {
            //处理私钥
            PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(android.util.Base64.decode(privatekey, android.util.Base64.DEFAULT));
            KeyFactory keyf = KeyFactory.getInstance("RSA");
            PrivateKey privateKey = keyf.generatePrivate(priPKCS8);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, privateKey);
            byte[] result = cipher.doFinal(content.getBytes("UTF-8"));

            return new String(android.util.Base64.encode(result, android.util.Base64.DEFAULT));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Encrypts with a key built from a fixed literal in one RSA block. Unlike the other RSA
     * helpers, it returns hex rather than Base64, and null on any failure.
     */
    public static String encryptByPublic(String content) {
        try {
            String newpublickey = "PUBkye";//公钥String
            PublicKey publicKey = getPublicKeyFromX509("RSA", newpublickey);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            byte[] result = cipher.doFinal(content.getBytes("UTF-8"));
            return byte2hex(result);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Splits the platform-charset bytes into 117-byte chunks and encrypts each as its own RSA
     * block. For example, 300 bytes become chunks of 117, 117 and 66, giving three 128-byte blocks
     * (1024-bit key) that are concatenated and Base64-encoded. Exceptions reach the caller.
     */
    public static String encryptByPublicKey(String datas) throws Exception{
        PublicKey publicKey = getPublicKeyFromX509("RSA", "PUBkey");
            final Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);

            byte[] encryptedData = null;
            byte[] data =  datas.getBytes();
            int length = data.length;
            int offSet = 0;
            int _count = 0;
            byte[] cache;
            ByteArrayOutputStream out = new ByteArrayOutputStream();

            // 按块分段加密
            while (length - offSet > 0) {
                if (length - offSet > MAX_ENCRYPT_BLOCK) {
                    cache = cipher.doFinal(data, offSet, MAX_ENCRYPT_BLOCK);
                } else {
                    cache = cipher.doFinal(data, offSet, length - offSet);
                }
                out.write(cache, 0, cache.length);
                _count++;
                // offSet is recomputed from the chunk count rather than by adding the chunk
                // length; both give the same value because every chunk except the last is exactly
                // 117 bytes.
                offSet = _count * MAX_ENCRYPT_BLOCK;
            }

            encryptedData = out.toByteArray();
            out.close();

            return new String(android.util.Base64.encode(encryptedData, android.util.Base64.DEFAULT));

    }


    /**
     * Uses the Base64 PKCS#8 key in Constant.PRIVATEKEY, decrypts one Base64 RSA block, and
     * decodes the result with the platform charset; any failure yields null.
     */
    public static String decryptByPrivate(String content) {
        try {
            PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(android.util.Base64.decode(Constant.PRIVATEKEY, android.util.Base64.DEFAULT));
            KeyFactory keyf = KeyFactory.getInstance("RSA");
            PrivateKey privateKey = keyf.generatePrivate(priPKCS8);

            // 对数据解密
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, privateKey);

            byte[] result = cipher.doFinal(android.util.Base64.decode(content, android.util.Base64.DEFAULT));

            return new String(result);
        } catch (Exception e) {
            return null;
        }

    }

    /**
     * Reverses encryptByPublicKey once the caller has Base64-decoded its output. The bytes are cut
     * into 128-byte blocks, each decrypted separately, and the plaintexts concatenated: 384 bytes
     * give three blocks. Exceptions propagate.
     */
    public static String decryptByPrivateKey(byte[] encryptedData) throws Exception {
        PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(android.util.Base64.decode(Constant.PRIVATEKEY, android.util.Base64.DEFAULT));
        KeyFactory keyf = KeyFactory.getInstance("RSA");
        PrivateKey privateKey = keyf.generatePrivate(priPKCS8);

        final Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        byte[] decryptedData = null;

        int length = encryptedData.length;
        int offSet = 0;
        int _count = 0;
        byte[] cache;
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        // 按块分段解密
        while (length - offSet > 0) {
            if (length - offSet > MAX_DECRYPT_BLOCK) {
                cache = cipher.doFinal(encryptedData, offSet, MAX_DECRYPT_BLOCK);
            } else {
                cache = cipher.doFinal(encryptedData, offSet, length - offSet);
            }
            out.write(cache, 0, cache.length);
            _count++;
            offSet = _count * MAX_DECRYPT_BLOCK;
        }

        decryptedData = out.toByteArray();
        out.close();

        return new String(decryptedData);
    }

    /***
     * DSA签名
     *
     * @param content
     * @param privatekey
     * @return
     */
    public static String signetPrivateKeyDSAStr(String content, PrivateKey privatekey) {
        // Signs the platform-charset bytes of content and hex-encodes the signature, which
        // verificationPublicKeyDSA turns back into bytes with hex2byte; any failure is reported
        // and yields null.
        String data = null;
        try {
            Signature dsa = Signature.getInstance("DSA");
            dsa.initSign(privatekey);
            dsa.update(content.getBytes());
            byte[] byteData = dsa.sign();

            if (null != byteData) {
                data = byte2hex(byteData); // 签名
            }

        } catch (Exception ex) {//NoSuchAlgorithmException,InvalidKeyException,SignatureException
            ex.printStackTrace();
            CatchExceptionHandler.getInstance().handleCatchException(ex);
        }
        return data;
    }

    /**
     * <P>验证签名</P>
     * @param strSource
     *      原始字符串
     * @param pubKey
     *      公钥
     * @param strSignet  签名
     * @return
     */
    public static boolean verificationPublicKeyDSA(String strSource, PublicKey pubKey, String strSignet){
        // Every failure, including malformed hex or a wrong key type, is reported and returns
        // false, which looks the same as a signature that does not match.
        boolean isValid = false;
        try {
            Signature dsa = Signature.getInstance("DSA");
            dsa.initVerify(pubKey);
            dsa.update(strSource.getBytes());
            isValid = dsa.verify(hex2byte(strSignet));
        } catch (Exception ex) {//NoSuchAlgorithmException,InvalidKeyException,SignatureException
            ex.printStackTrace();
            CatchExceptionHandler.getInstance().handleCatchException(ex);
        }
        return isValid;
    }

    /**
     * Reverses encryptDes: Base64 input, DES/CBC/PKCS5Padding, with desKey as the IV. DESKeySpec
     * uses the first 8 bytes of the UTF-8 password and rejects fewer. Despite the throws clause,
     * failures are caught and "" is returned.
     */
    public static String decryptDes(String message, String password) throws Exception {
        try {
            byte[] raw = android.util.Base64.decode(message, android.util.Base64.DEFAULT);

            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");

            DESKeySpec keySpec = new DESKeySpec(password.getBytes("UTF-8"));
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey secretKey = keyFactory.generateSecret(keySpec);

            IvParameterSpec iv = new IvParameterSpec(desKey);

            cipher.init(Cipher.DECRYPT_MODE, secretKey, iv);
            byte[] decoded = cipher.doFinal(raw);

            return new String(decoded, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            CatchExceptionHandler.getInstance().handleCatchException(e);
        }
        return "";
    }

    /**
     * Uses the same DES/CBC setup as decryptDes, but exceptions propagate. A 5-byte message pads
     * to 8 bytes, encodes to 12 Base64 characters ending in one '=', and leaves 11 characters plus
     * the newline that DEFAULT adds once '=' is stripped.
     */
    public static String encryptDes(String message,String republickey) throws Exception {

        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");

        DESKeySpec keySpec =new DESKeySpec(republickey.getBytes("UTF-8"));
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey secretKey = keyFactory.generateSecret(keySpec);

        IvParameterSpec iv = new IvParameterSpec(desKey);
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);
        byte[] encrypted = cipher.doFinal(message.getBytes("UTF-8"));

        return new String(android.util.Base64.encode(encrypted,android.util.Base64.DEFAULT),"UTF-8").replace("=", "");
    }

    /**
     * Parses hex pairs like hex2byte but without null or odd-length checks: an odd trailing
     * character is dropped silently, so "abc" gives {(byte) 0xAB}, and null throws.
     */
    public static byte[] convertHexString(String ss)
    {
        byte digest[] = new byte[ss.length() / 2];
        for(int i = 0; i < digest.length; i++)
        {
            String byteString = ss.substring(2 * i, 2 * i + 2);
            int byteValue = Integer.parseInt(byteString, 16);
            digest[i] = (byte)byteValue;
        }

        return digest;
    }
}
