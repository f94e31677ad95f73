/*
 * Plays a frame animation on an ImageView. loadFrames parses the frame list on a new thread, then
 * on the main thread runs the before-runnable and shows frame 0. Each shown frame posts a
 * FrameAdvancer after its duration and, when a next frame exists, decodes it on another thread;
 * the frame advances only after both finish. Showing a frame recycles the previous bitmap, so only
 * the current and next frames hold bitmaps.
 */
package com.brirero.wxshop.utils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.widget.ImageView;

import java.util.List;

public final class FrameAnimator {
	public int firstIndex;
	public int lastIndex;
	public boolean paused;
	public boolean cancelled;

	public static void loadFrames(ImageView view, Runnable inRunnable, Runnable outRunnable) {
		Context context = view.getContext();
		FrameAnimationTask playAnim = new FrameAnimationTask(inRunnable, view, outRunnable);
		FrameParser parser = new FrameParser(context, playAnim);
		Thread parserThread = new Thread(parser);
		parserThread.start();
	}

	public static final class FrameAnimationTask {
		private ImageView view;
		private Runnable afterFrames;
		private Runnable beforeFrames;

		public final void playFrames(List<AnimationFrame> frames) {
			if (beforeFrames != null) {
				beforeFrames.run();
			}
			showFrame(frames, view, afterFrames, 0);
		}

		/**
		 * @param beforeFrames 在动画开始前执行
		 * @param view 要在其上播放动画的控件
		 * @param afterFrames 在动画播放结束后执行
		 */
		FrameAnimationTask(Runnable beforeFrames, ImageView view, Runnable afterFrames) {
			this.beforeFrames = beforeFrames;
			this.view = view;
			this.afterFrames = afterFrames;
		}
	}

	/**
	 * Frame 0 is decoded here on the calling thread; later frames arrive already decoded by
	 * NextFrameLoader.
	 */
	static void showFrame(List<AnimationFrame> frames, ImageView view, Runnable onFinish, int index) {
		AnimationFrame frame = frames.get(index);
		if (index == 0) {
			frame.drawable = new BitmapDrawable(view.getContext().getResources(), BitmapFactory.decodeByteArray(frame.data, 0, frame.data.length));
		} else {
			// Once recycled and nulled, the previous frame can't be shown again without a new
			// decode.
			AnimationFrame lastFrame = frames.get(index - 1);
			((BitmapDrawable) lastFrame.drawable).getBitmap().recycle();
			lastFrame.drawable = null;
			lastFrame.ready = false;
		}
		view.setImageDrawable(frame.drawable);
		// new Handler() binds to the current thread's looper, so showFrame must run on a looper
		// thread; every caller here reaches it on the main thread.
		Handler animationHandler = new Handler();
		FrameAdvancer nextFrame = new FrameAdvancer(view, frame, index, frames, onFinish);
		animationHandler.postDelayed(nextFrame, frame.duration);
		if (index + 1 < frames.size()) {
			NextFrameLoader reader = new NextFrameLoader(frames, index, view, onFinish);
			Thread readerThread = new Thread(reader);
			readerThread.start();
		}
	}

	public static final class AnimationFrame {
		byte[] data;
		int duration;
		Drawable drawable;
		boolean ready = false;
	}
}
