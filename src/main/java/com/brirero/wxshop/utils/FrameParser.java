/*
 * Reads the animation list resource on a background thread and turns each item tag into an
 * AnimationFrame holding the raw bytes of its drawable resource and its duration. When parsing
 * ends, even after an error, the frames collected so far are posted to the main looper for
 * playback.
 */
package com.brirero.wxshop.utils;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.os.Handler;

import com.brirero.wxshop.R;
import com.brirero.wxshop.utils.FrameAnimator.AnimationFrame;
import com.brirero.wxshop.utils.FrameAnimator.FrameAnimationTask;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.apache.commons.io.IOUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

final class FrameParser implements Runnable {

	private Context context;
	private int resId;
	final FrameAnimationTask listener;

	FrameParser(Context inContext, FrameAnimationTask task) {
		context = inContext;
		// The resource is fixed; the constructor takes no id.
		resId = R.drawable.animlist;
		listener = task;
	}
	
	@Override
	public final void run() {
		ArrayList<AnimationFrame> frames = new ArrayList<AnimationFrame>();
		XmlResourceParser xmlParser = context.getResources().getXml(resId);
		try {
			int event = xmlParser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					String name = xmlParser.getName();
					if (name.equals("item")) {
						int resId = 0;
						// Duration stays at 1000 ms when the item has no duration attribute or it
						// can't be read as an int.
						int duration = 1000;
						byte[] data = null;
						for (int i = 0; i < xmlParser.getAttributeCount(); i++) {
							if (xmlParser.getAttributeName(i).equals("drawable")) {
								// Compiled XML gives a resource reference as @ followed by its
								// numeric id, so dropping the first character leaves the id to
								// parse.
								resId = Integer.parseInt(xmlParser.getAttributeValue(i).substring(1));
								InputStream in = context.getResources().openRawResource(resId);
								try {
									// Keeps the encoded bytes; decoding to a bitmap waits until
									// playback, one frame at a time.
									data = IOUtils.toByteArray(in);
								} finally {
									IOUtils.closeQuietly(in);
								}
							} else if (xmlParser.getAttributeName(i).equals("duration")) {
								duration = xmlParser.getAttributeIntValue(i, 1000);
							}
						}
						AnimationFrame frame = new AnimationFrame();
						frame.data = data;
						frame.duration = duration;
						frames.add(frame);
					}
					break;
				case XmlPullParser.END_TAG:
					break;
				}
				event = xmlParser.next();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} finally {
			xmlParser.close();
		}
		// Posts to the main looper because this method runs on the thread started by loadFrames.
		Handler callbackHandler = new Handler(context.getMainLooper());
		FrameParseCallback callback = new FrameParseCallback(this, frames);
		callbackHandler.post(callback);
	}

}
