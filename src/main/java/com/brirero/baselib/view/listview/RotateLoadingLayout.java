/*
 * Shared base for the header and footer: it inflates the pull-to-refresh row into itself and swaps
 * the image between a static drawable and a frame animation.
 */
package com.brirero.baselib.view.listview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.brirero.baselib.R;

@SuppressLint("ViewConstructor")
public class RotateLoadingLayout extends FrameLayout {
	final int ROTATION_ANIMATION_DURATION = 1200;
	private final Interpolator ANIMATION_INTERPOLATOR = new LinearInterpolator();
	protected ImageView mHeaderImage;
	private AnimationDrawable anim;
	

	public RotateLoadingLayout(Context context) {
		super(context);
		final LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.pull_to_refresh_header_vertical, this);

		mHeaderImage = (ImageView) findViewById(R.id.pull_to_refresh_image);
		mHeaderImage.setBackgroundResource(R.drawable.default_ld);
	
	}

	public void startAnimation() {
		// Replaces the background with the animation list and starts it; the cast requires that
		// resource to be a frame animation.
		mHeaderImage.setBackgroundResource(R.drawable.loadinglist_anime_list);
		anim = (AnimationDrawable) mHeaderImage.getBackground();
		anim.start();
	}

	public void stopAnimation() {
		// Stops the last started animation, if any, and restores the static drawable even when
		// none was started.
		if(anim!=null){
			anim.stop();
		}
		mHeaderImage.setBackgroundResource(R.drawable.default_ld);
	}

}
