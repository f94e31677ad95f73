/*
 * Decodes the frame after index off the main thread, then on the main thread either shows it, if
 * its display time has already ended, or marks it ready for the waiting FrameAdvancer.
 */
package com.brirero.wxshop.utils;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.brirero.wxshop.utils.FrameAnimator.AnimationFrame;

import java.util.List;

final class NextFrameLoader implements Runnable {
	private List frames;
	private int index;
	private ImageView view;
	private Runnable onFinish;

	NextFrameLoader(List inFrames, int inIndex, ImageView inView, Runnable inOnFinish) {
		frames = inFrames;
		index = inIndex;
		view = inView;
		onFinish = inOnFinish;
	}
	
	@Override
	public final void run() {
		final AnimationFrame nextFrame = (AnimationFrame) frames.get(index + 1);
		nextFrame.drawable = new BitmapDrawable(view.getContext().getResources(), BitmapFactory.decodeByteArray(nextFrame.data, 0, nextFrame.data.length));
		// 解码在后台线程，换帧回到主线程
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// Pairs with the same check in FrameAdvancer; whichever runs second calls
				// showFrame, so the frame appears only after both its delay and its decode are
				// done.
				if (nextFrame.ready) {
					FrameAnimator.showFrame(frames, view, onFinish, index + 1);
				} else {
					nextFrame.ready = true;
				}
			}
		});
	}
}
