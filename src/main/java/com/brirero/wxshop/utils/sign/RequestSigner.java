/*
 * Adds common fields to a request parameter map, signs it, and returns a URL-decoded copy plus the
 * signature. buildSignedParams fills params first. computeSignature then sorts the keys with
 * ParamKeyComparator, joins them as key=value pairs, Base64-encodes the text, appends the key and
 * hashes it with Sha1Digest.
 */
package com.brirero.wxshop.utils.sign;

import android.content.Context;
import android.os.Build;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**类说明：请求参数签名类
 */
public final class RequestSigner
{
	private static RequestSigner instance = null;

	private RequestSigner()
	{
	}

	/**
	 * 获得RequestSigner的实例
	 * @return RequestSigner类型的实例
	 */
	public static RequestSigner getInstance()
	{
		if (instance == null)
		{
			instance = new RequestSigner();
		}
		return instance;
	}

	private static ArrayList<String> paramKeys = new ArrayList<String>();

	/**
	 * 生成带签名的请求参数，并赋予请求参数中
	 * @param context
	 * @param params 请求参数，会被加入公共参数及签名
	 * @return URL解码后的带签名的请求参数
	 */
	public static Map<String, String> buildSignedParams(Context context, Map<String, String> params) 
	{
		Map<String, String> returnParams = new HashMap<String, String>();
		String signature;
		params.put("source", "android");params.put("version", ""+com.brirero.baselib.util.AppUpdater.getVersionCode(context));
		// udid is "35" followed by 13 digits, each the length mod 10 of one Build field in a fixed
		// order, so it is the same on every call on one build; a BOARD of length 7 gives the digit
		// 7.
		params.put("udid", "35" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) + (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) + (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10) + (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10) + (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10) + (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10) + (Build.USER.length() % 10));
		params.put("timestamp", String.valueOf(System.currentTimeMillis()));
		params.put("nonce", UUID.randomUUID().toString().replaceAll("-", "")); 
		// Signs the raw values, both the caller's entries and the five added above, before any
		// decoding.
		signature = computeSignature(params, "YOUR_SIGN_KEY");
		Iterator<String> it = params.keySet().iterator();
		while(it.hasNext()){
			String key = it.next();
			try {
				// Only the returned copy is decoded, and a key whose decoding throws is left out
				// of it.
				String value = URLDecoder.decode(params.get(key), "utf-8");
				returnParams.put(key, value);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		// Added after signing and decoding, so the signature is neither in the signed text nor
		// decoded; the caller's map is changed too.
		params.put("signature", signature);
		returnParams.put("signature", signature);
		
		return returnParams;
	}

	private static String computeSignature(Map<String, String> nameValuePairs, String appKey)
	{
		String encoded = "";
		Set<String> keySet = nameValuePairs.keySet();
		ArrayList<String> keyList = new ArrayList<String>();
		Iterator<String> keys = keySet.iterator();
		while (keys.hasNext())
		{
			String key = keys.next();
			keyList.add(key);
		}
		if (keyList.size() > 0)
		{
			// Sorting makes the text independent of HashMap order: {b=2, a=1} becomes a=1&b=2.
			Collections.sort(keyList, new ParamKeyComparator());
			String textNew = "";
			for (String key : keyList)
			{
				String value;
				if ((value = nameValuePairs.get(key)) != null)
				{
					textNew += key + "=" + value + "&";
				} else
				{
					// A null value is written as "key=,".
					textNew += key + "=,&";
				}
			}
			textNew = textNew.substring(0, textNew.length() - 1);// 去掉最后一个&
			Sha1Digest sha1Digest = new Sha1Digest();
			encoded = Base64.encodeToString(textNew.getBytes(), Base64.NO_WRAP);// 编码
			// a=1&b=2 encodes to YT0xJmI9Mg==, the key is appended and the uppercase hex digest is
			// lowercased; an empty map returns an empty string.
			encoded = sha1Digest.digestHex((encoded + appKey).getBytes()).toLowerCase();
		}
		return encoded;
	}
}
