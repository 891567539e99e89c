/*
 * Provides RSA encryption with a public key and decryption with a private key, using PKCS#1 v1.5
 * padding and extended to inputs longer than one RSA block. The chunked encrypt splits plaintext
 * into 117-byte blocks, encrypts each one and joins the ciphertexts with the DELIMITER bytes. The
 * chunked decrypt splits on those bytes and decrypts each part in order. The Base64 wrappers
 * convert strings at both ends and report every failure as an empty string.
 */
package com.seldenix.crypto;

import android.util.Base64;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RsaCipher {
	/**
	 * Separator placed between ciphertext blocks; both chunked methods must use the same bytes.
	 */
	public static final byte[] DELIMITER = "#PART#".getBytes();

	/**
	 * 使用公钥进行加密，并将加密后的数据进行base64编码 （分段加密）
	 * 
	 * @param sourceData
	 *            原文
	 * @return 加密后密文
	 */
	public static String encryptBase64(String sourceData) {
		String publicKey = "";
		byte[] parms = null;
		try {
			// The key text is Base64-decoded into DER bytes. Any failure in encoding, key parsing
			// or encryption leaves parms null.
			parms = publicEncryptChunked(sourceData.getBytes("UTF-8"), Base64Codec.decode(publicKey));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Base64.DEFAULT wraps lines with newlines. Base64Codec.decode tolerates this because it
		// skips whitespace between four-character groups.
		return parms == null ? "" : new String(Base64.encode(parms, Base64.DEFAULT));
	}

	/**
	 * 将密文进行base64解码后使用私钥进行解密 （分段解密）
	 * 
	 * @param encryptData
	 *            混合密文
	 * @return 解密后的明文
	 */
	public static String decryptBase64(String encryptData) {
		String privateKey = "";
		byte[] data = null;
		try {
			data = privateDecryptChunked(Base64Codec.decode(encryptData), Base64Codec.decode(privateKey));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Decrypted bytes are read with the platform default charset.
		return data == null ? "" : new String(data);
	}

	/**
	 * 使用公钥对数据进行加密
	 */
	public static byte[] publicEncrypt(byte[] data, byte[] publicKey) throws InvalidKeyException, NoSuchAlgorithmException,
			InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		// The key must be X.509 SubjectPublicKeyInfo bytes.
		PublicKey pubKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(publicKey));
		Cipher cipher = null;
		cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, pubKey);
		// doFinal throws IllegalBlockSizeException for data longer than the modulus length minus
		// 11 bytes.
		return cipher.doFinal(data);
	}

	/**
	 * 使用私钥对数据进行解密
	 */
	public static byte[] privateDecrypt(byte[] data, byte[] privateKey) throws InvalidKeyException, NoSuchAlgorithmException,
			InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		// The key must be PKCS#8 bytes.
		PrivateKey prikey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(privateKey));
		Cipher cipher = null;
		cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.DECRYPT_MODE, prikey);
		return cipher.doFinal(data);
	}

	/**
	 * 使用公钥对数据进行加密 （分段加密）
	 */
	public static byte[] publicEncryptChunked(byte[] data, byte[] publicKey) throws InvalidKeyException, NoSuchAlgorithmException,
			InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		// 117 is the PKCS#1 v1.5 plaintext limit for a 128-byte (1024-bit) modulus, that is 128 −
		// 11.
		int MAX_ENCRYPT_BLOCK = 117;
		int dataLen = data.length;
		// A short input is one RSA block with no delimiter, and the chunked decrypt reads it as a
		// single part.
		if (dataLen <= MAX_ENCRYPT_BLOCK)
			return publicEncrypt(data, publicKey);

		List<Byte> raw = new ArrayList<Byte>(2048);
		byte[] block = new byte[MAX_ENCRYPT_BLOCK];
		int blockLen = 0;
		int count = 0;
		for (int i = 0; i < dataLen; i++) {
			byte b = data[i];
			block[blockLen++] = b;
			// A block is flushed when it is full or at the last input byte. For example, 300 bytes
			// become blocks of 117, 117 and 66. With a 128-byte modulus the output is 3×128 + 2×6
			// = 396 bytes.
			if (blockLen == MAX_ENCRYPT_BLOCK || i == (dataLen - 1)) {
				count++;
				// The delimiter goes only before blocks that follow the first one.
				if (count != 1)
					for (byte bb : DELIMITER) {
						raw.add(bb);
					}
				byte[] cryptedBlock = publicEncrypt(block, publicKey);

				for (byte crypted_b : cryptedBlock) {
					raw.add(crypted_b);
				}
				blockLen = 0;
				// The next block is sized exactly to what remains, so a short final block is
				// encrypted without trailing zero bytes.
				block = (i == (dataLen - 1)) ? null : new byte[Math.min(MAX_ENCRYPT_BLOCK, (dataLen - i - 1))];
			}
		}

		byte[] allBytes = new byte[raw.size()];
		{
			int i = 0;
			for (Byte b : raw) {
				allBytes[i++] = b;
			}
		}
		return allBytes;
	}

	/**
	 * 使用私钥对数据进行解密 （分段解密）
	 */
	public static byte[] privateDecryptChunked(byte[] data, byte[] privateKey) throws InvalidKeyException, NoSuchAlgorithmException,
			InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		int boundaryLen = DELIMITER.length;
		if (boundaryLen <= 0)
			return privateDecrypt(data, privateKey);

		int dataLen = data.length;
		List<Byte> raw = new ArrayList<Byte>(1024);

		int offset = 0;
		for (int i = 0; i < dataLen; i++) {
			byte b = data[i];
			boolean isBount = false;
			// The last byte closes the final part, which runs from offset to the end. This check
			// comes first, so no delimiter is looked for at that position.
			if (i == (dataLen - 1)) {
				byte[] part = new byte[dataLen - offset];
				System.arraycopy(data, offset, part, 0, part.length);
				byte[] crypted_part = privateDecrypt(part, privateKey);
				for (byte bb : crypted_part) {
					raw.add(bb);
				}

				// Pushes i past dataLen so the loop ends after the final part.
				i += boundaryLen;
				offset = i;
				i--;
			} else if (b == DELIMITER[0]) {
				isBount = true;
				if (boundaryLen > 1) {
					// A delimiter counts only if at least one byte follows it; a match at the very
					// end stays inside the last part.
					if ((i + boundaryLen) < dataLen) {
						for (int j = 1; j < boundaryLen; j++) {
							if (DELIMITER[j] != data[i + j]) {
								isBount = false;
								break;
							} else if (j == (boundaryLen - 1)) {
								isBount = true;
							}
						}
					} else {
						isBount = false;
					}
				}
			}
			if (isBount) {
				byte[] part = new byte[i - offset];
				System.arraycopy(data, offset, part, 0, part.length);
				byte[] crypted_part = privateDecrypt(part, privateKey);
				for (byte _b : crypted_part) {
					raw.add(_b);
				}

				// Skips over the delimiter, and the decrement offsets the loop's increment. For
				// example, a delimiter at 128 sets offset to 134, and the next i is 134.
				i = i + boundaryLen;
				offset = i;
				i--;
			}
		}
		byte[] allBytes = new byte[raw.size()];
		{
			int i = 0;
			for (Byte b : raw) {
				allBytes[i++] = b;
			}
		}
		return allBytes;
	}
}
