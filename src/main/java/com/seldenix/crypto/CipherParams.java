/*
 * Packages request parameters for the backend and unpacks its replies. buildParams pairs an
 * RSA-encrypted key string with the 3DES-encrypted JSON. decrypt runs RSA decryption on a reply
 * and turns empty input or any failure into "".
 */
package com.seldenix.crypto;

import com.seldenix.q0.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class CipherParams {
	/**
	 * 自动构建加密参数
	 * 
	 * @param jsonParams
	 *            请求的业务参数
	 */
	public static Map<String, String> buildParams(String jsonParams) {
		Map<String, String> params = new HashMap<>();
		// Empty input yields an empty map rather than entries with blank values.
		if (StringUtils.isNotEmpty(jsonParams)) {
			String KEY2 = "";
			String ivStr2 = "";

			String cipher = RsaCipher.encryptBase64(KEY2);
			String encryptParams = new TripleDesCipher(KEY2, ivStr2).encrypt(jsonParams);
			params.put("cipher", cipher);
			params.put("encryptParams", encryptParams);
		}
		return params;
	}

	/**
	 * 仅就解密后端返回的业务参数
	 * 
	 * @param encryptData
	 *            加密内容
	 */
	public static String decrypt(String encryptData) {
		if (StringUtils.isEmpty(encryptData))
			return "";
		try {
			return RsaCipher.decryptBase64(encryptData);
		} catch (Exception e) {
			return "";
		}
	}
}
