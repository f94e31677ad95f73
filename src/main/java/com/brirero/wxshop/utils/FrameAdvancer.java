/*
 * Runs when a frame's display time ends. If the view still shows that frame, it shows the next
 * frame when decoding is done, or else marks the next frame as due; after the last frame it runs
 * onFinish.
 */
package com.brirero.wxshop.utils;

import android.widget.ImageView;

import com.brirero.wxshop.utils.FrameAnimator.AnimationFrame;

import java.util.List;

final class FrameAdvancer implements Runnable {
	private ImageView view;
	private AnimationFrame frame;
	private int index;
	private List frames;
	private Runnable onFinish;

	FrameAdvancer(ImageView inView, AnimationFrame inFrame, int inIndex, List inFrames, Runnable inOnFinish) {
		view = inView;
		frame = inFrame;
		index = inIndex;
		frames = inFrames;
		onFinish = inOnFinish;
	}
	
	@Override
	public final void run() {
		if (view.getDrawable() == frame.drawable) {
			if (index + 1 < frames.size()) {
				AnimationFrame newFrame = (AnimationFrame) frames.get(index + 1);
				// The timer and the decode in NextFrameLoader both check ready; whichever runs
				// first sets it, and the second one shows the frame.
				if (newFrame.ready) {
					FrameAnimator.showFrame(frames, view, onFinish, index + 1);
				} else {
					newFrame.ready = true;
				}
			} else {
				if (onFinish != null) {
					onFinish.run();
				}
			}
		}
	}
}
