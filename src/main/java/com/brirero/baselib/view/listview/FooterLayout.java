/*
 * Bottom row of the list that shows loading progress and triggers loading of more pages. Clicks
 * come from the user or from XListView when the list scrolls to its end, and both go through
 * mFooterClick. It reaches the OnLoadMoreListener only while the view is enabled. setFooterText
 * then sets the label, visibility and enabled state from the current page and page count, which
 * gates the next load.
 */
package com.brirero.baselib.view.listview;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.brirero.baselib.R;

public class FooterLayout extends RotateLoadingLayout {

    private CharSequence mPullLabel;

    private final TextView mHeaderText;
    OnLoadMoreListener footerListener;
    public FooterLayout(Context context) {
        super(context);

        mPullLabel = "正在加载";

        mHeaderText = (TextView) findViewById(R.id.pull_to_refresh_text);
        // The image stays hidden until setFooterText shows it.
        mHeaderImage.setVisibility(View.INVISIBLE);
        setOnClickListener(mFooterClick);
    }
    
    public void setPullLabel(CharSequence pullLabel) {
        mPullLabel = pullLabel;

        if (null != mHeaderText) {
            mHeaderText.setText(mPullLabel);
        }
    }

    public void setLastUpdatedLabel(CharSequence label) {
    }
    
    public void setFooterListener(OnLoadMoreListener footerListener) {
        this.footerListener = footerListener;
    }
    
    public OnClickListener getFooterClickListener() {
        return mFooterClick;
    }
    
    private OnClickListener mFooterClick = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Because setFooterText disables the footer, repeat loads are blocked until the next
            // page result arrives.
            if (null!=footerListener&&isEnabled()) {
                setVisibility(View.VISIBLE);
                startAnimation();
                footerListener.onLoadMore();
            }
        }
    };
    
    
    /**
     * First stops the spinner and disables the footer. With 0 or 1 pages the footer is hidden.
     * When currPage has reached count, the finished label shows and the footer stays disabled.
     * Otherwise, for example page 2 of 5 with auto loading, the label names page 3 and the footer
     * is enabled again.
     */
    public void setFooterText(int currPage, int count,boolean autoLoading) {
    	stopAnimation();
    	setEnabled(false);
        if(count == 0) {
        	 setVisibility(View.GONE);
        } else if (count == 1) {
            setVisibility(View.GONE);
        }
        else {
        	setVisibility(View.VISIBLE);
            if(currPage >= count) {
            	setPullLabel("数据加载完毕");
            	mHeaderImage.setVisibility(View.VISIBLE);
            	stopAnimation();
            	setLastUpdatedLabel(count+"/"+count);
            } else{
            	mHeaderImage.setVisibility(View.VISIBLE);
            	if(autoLoading){
            		setPullLabel("正在加载第"+(currPage+1)+"页");
            	}else{
            		setPullLabel("单击加载更多");
            	}
                setLastUpdatedLabel(currPage+"/"+count);
                setEnabled(true);
            }
        }
    }
}
