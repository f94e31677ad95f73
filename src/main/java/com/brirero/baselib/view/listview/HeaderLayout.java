/*
 * Header shown above the list while pulling. It holds the pull, release and refreshing labels and
 * switches between them as BasePullRefreshView reports the gesture state. It starts hidden, and
 * its loading animation runs only in the refreshing state.
 */
package com.brirero.baselib.view.listview;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.brirero.baselib.R;

public class HeaderLayout extends RotateLoadingLayout {

    private CharSequence mPullLabel;
    private CharSequence mRefreshingLabel;
    private CharSequence mReleaseLabel;

    private final TextView mHeaderText;

    public HeaderLayout(Context context) {
        super(context);

        mPullLabel = "下拉刷新";
        mRefreshingLabel = "加载中";
        mReleaseLabel = "松开加载";

        mHeaderText = (TextView) findViewById(R.id.pull_to_refresh_text);

        // Stays GONE until a caller makes it visible, so the pull layout's reset skips it until
        // then.
        setVisibility(View.GONE);
    }

    /**
     * Returns to the idle look: pull label, visible image, animation stopped and the default
     * drawable.
     */
    public final void reset() {
    	if(null!=mHeaderText){
    		mHeaderText.setText(mPullLabel);
    	}
        mHeaderImage.setVisibility(View.VISIBLE);
        stopAnimation();
        mHeaderImage.setBackgroundResource(R.drawable.default_ld);
    }

    public final void onPullToRefresh() {
    	if(null!=mHeaderText){
	        mHeaderText.setText(mPullLabel);
    	}
        stopAnimation();
    }

    public final void onReleaseToRefresh() {
    	if(null!=mHeaderText){
    		mHeaderText.setText(mReleaseLabel);
    	}
    }

    public final void onRefreshing() {
    	if(null!=mHeaderText){
    		mHeaderText.setText(mRefreshingLabel);
    	}
    	startAnimation();
    }

    /**
     * Only the pull label is applied to the text at once; the refreshing and release labels take
     * effect at the next matching state change.
     */
    public void setPullLabel(CharSequence pullLabel) {
        mPullLabel = pullLabel;

        if (null != mHeaderText) {
            mHeaderText.setText(mPullLabel);
        }
    }

    public void setRefreshingLabel(CharSequence refreshingLabel) {
        mRefreshingLabel = refreshingLabel;
    }

    public void setReleaseLabel(CharSequence releaseLabel) {
        mReleaseLabel = releaseLabel;
    }

    public void setLastUpdatedLabel(CharSequence label) {
    }
}
