/*
 * Pull-to-refresh list built on BasePullRefreshView. An inner ListView forwards touches to the
 * pull logic while the list is at its top. The footer is added as the list's footer view and is
 * triggered either automatically when scrolling stops at the end or by a click. Callers report
 * paging through setMoreText and end a refresh with onRefreshComplete.
 */
package com.brirero.baselib.view.listview;

import android.content.Context;
import android.graphics.Canvas;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 * 自定义下拉刷新
 */
public class XListView extends BasePullRefreshView<ListView> {
	/**
	 * Assigned in createRefreshableView during the super constructor, so this field must keep
	 * having no initializer, or it would be cleared after that call.
	 */
	protected ListView mListView;// 真实列表
	
	public XListView(Context context,AttributeSet attrs) {
		super(context,attrs);
	}

	public class InternalListView extends ListView {

		public InternalListView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		@Override
		protected void dispatchDraw(Canvas canvas) {
			try{
				super.dispatchDraw(canvas);
			}catch(IndexOutOfBoundsException ex){
				ex.printStackTrace();
			}
		}
		
		@Override
		public boolean dispatchTouchEvent(MotionEvent ev) {
			try{
				boolean ret;
				 // Touches reach the pull logic only while the first row is visible or the header
				 // is already partly pulled, so scrolling inside the list is left alone; the list
				 // still receives every event afterwards.
				 if ((null != mListView && mListView.getFirstVisiblePosition() == 0)
						|| XListView.super.getScrollY() != 0)
					 XListView.this.onTouchEvent(ev);
				 ret = super.dispatchTouchEvent(ev);
				 return ret;
			}catch(IndexOutOfBoundsException ex){
				ex.printStackTrace();
				return false;
			}
		}
	}
	public AbsListView getListView() {
		return this.mListView;
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		// Runs inside the base constructor, where autoLoading already holds its initial value and
		// the header and footer already exist.
		mListView = new InternalListView(context, attrs);
		mListView.setLayoutParams(new LayoutParams(-1, -1));
		mListView.setId(android.R.id.list);
		if (mFooterLayout != null){
			// The footer is wrapped in a FrameLayout so that the wrapper stays in the list while
			// the footer itself is hidden.
			FrameLayout ff = new FrameLayout(context);
			ff.addView(mFooterLayout);
			mListView.addFooterView(ff);
			mFooterLayout.setVisibility(View.GONE);
		}

		if (autoLoading) {
			
			mFooterLayout.setEnabled(false);
			mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
				//状态改变时
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					if (scrollState == SCROLL_STATE_IDLE) {
						// The footer counts as the last item, so this fires when the list settles
						// at its very end; the footer's enabled state prevents repeated loads.
						if (view.getLastVisiblePosition() == view.getCount() - 1) {
							mFooterLayout.getFooterClickListener().onClick(mFooterLayout);
						}
					}
				}
				//滑动时
				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
				}
				
			});
		} else {
			mFooterLayout.setPullLabel("点击加载更多");
			mFooterLayout.setEnabled(true);		
		}
		return mListView;
	}
	
	public void setMoreText(int currPage, int count) {
		// Page 1 means a fresh load: the header is made visible, and reset hides it under the
		// negative padding.
		if (currPage == 1) {
			String DateDescription = DateUtils.formatDateTime(getContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
			mHeaderLayout.setLastUpdatedLabel("上次更新: " + DateDescription);
			mHeaderLayout.setVisibility(View.VISIBLE);
			super.reset();
		}
		mFooterLayout.setFooterText(currPage, count, autoLoading);
	}

	public void onRefreshComplete() {
		if (mFooterLayout != null) {
			mFooterLayout.stopAnimation();
		}
		if (mHeaderLayout != null) {
			mHeaderLayout.setVisibility(View.VISIBLE);
			mHeaderLayout.stopAnimation();
			mHeaderLayout.getHeight();
			// After a 500 ms delay the scroll animates back to 0, hiding the header; no finish
			// listener is passed.
			smoothScrollTo(0, 300, 500, null);
		}
	}
	
    public final void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mListView.setOnItemClickListener(listener);
    }
    
    public void setAdapter(BaseAdapter adapter){
    	mListView.setAdapter(adapter);
    }
}
