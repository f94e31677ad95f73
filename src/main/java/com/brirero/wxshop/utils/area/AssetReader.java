/*
 * Reads a named file from the application's assets, through the global App context, into one
 * String.
 */
package com.brirero.wxshop.utils.area;

import android.content.res.AssetManager;

import com.brirero.baselib.app.App;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class AssetReader {

	public static String readAsset(String fileName) {
		AssetManager assetManager = App.getContext().getAssets();
		InputStream inputStream = null;
		StringBuilder builder = new StringBuilder();
		BufferedReader bufferedReader = null;
		try {
			// On an IOException the text read so far is still returned, so a missing asset gives
			// an empty string instead of an exception.
			inputStream = assetManager.open(fileName);
			// Bytes are decoded with the platform default charset, and closing the BufferedReader
			// also closes the asset stream.
			bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
			int count = 0;
			char[] readCount = new char[1024 * 10];
			while ((count = bufferedReader.read(readCount)) != -1) {
				builder.append(new String(readCount, 0, count));
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (bufferedReader != null) {
					bufferedReader.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return builder.toString();
	}

}
