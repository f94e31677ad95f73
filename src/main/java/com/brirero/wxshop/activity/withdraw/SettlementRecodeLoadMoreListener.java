/*
 * Footer listener for settlement records. It runs only if ensureValidToken returns true and the
 * kept reply has a result. It then asks the activity directly for the page after that reply's, for
 * example page 3 after page 2.
 */
package com.brirero.wxshop.activity.withdraw;

import com.brirero.wxshop.bean.withdraw.SettlementRecodeBean;

import com.brirero.baselib.view.listview.OnLoadMoreListener;

import com.brirero.wxshop.net.TokenVerifier;

	final class SettlementRecodeLoadMoreListener implements OnLoadMoreListener{
		private SettlementRecodeCallback parent;
		private SettlementRecodeBean bean;
		SettlementRecodeLoadMoreListener(SettlementRecodeCallback parent, SettlementRecodeBean bean){
			this.parent = parent;
			this.bean = bean;
		}
		
		@Override
		public final void onLoadMore(){
			TokenVerifier.getInstance(parent.activity.getActivity());
			if(TokenVerifier.ensureValidToken()&& bean.getResult() != null){
				parent.activity.historySettleRecode(bean.getResult().getPage() + 1);
			}
		}
		
	}
