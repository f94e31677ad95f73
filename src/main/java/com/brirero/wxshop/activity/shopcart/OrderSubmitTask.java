/*
 * Posts the order from SettlementActivity on a background thread after a token check, to the order
 * endpoint named by orderPath, and hands the reply to OrderSubmitCallback. The parameters depend
 * on the activity's identityKey and on whether the order comes from the cart. The submit button's
 * clickable state is shared with the callback, which re-enables it after any reply.
 */
package com.brirero.wxshop.activity.shopcart;

import android.os.AsyncTask;

import com.brirero.baselib.http.HttpManager;
import com.brirero.baselib.http.request.HttpRequest;
import com.brirero.wxshop.app.WxshopApp;
import com.brirero.wxshop.bean.activation.ActivationGoodsPayBean;
import com.brirero.wxshop.net.HttpParameterMap;
import com.brirero.wxshop.net.TokenVerifier;

import java.util.Map;

final class OrderSubmitTask extends AsyncTask {

	final SettlementActivity activity;
	private String shopNo;
	private String businessId;
	private String orderPath;
	
	OrderSubmitTask(SettlementActivity activity, String shopNo, String businessId, String orderPath) {
		this.activity = activity;
		this.shopNo = shopNo;
		this.businessId = businessId;
		this.orderPath = orderPath;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		TokenVerifier.getInstance(activity.getActivity());
		if(TokenVerifier.ensureValidToken()){
			WxshopApp app = (WxshopApp) activity.getActivity().getApplicationContext();
			Map<String, String> maps = new HttpParameterMap(activity.getActivity());
			// 收货地址id
			maps.put("addressId", activity.selectedAddressListBean.getId() + "");
			maps.put("token", app.getToken().getContent());
			// businessId defaults to "1". identityKey 2 replaces it with the caller's businessId,
			// while identityKey 1 adds oaShopNo and keeps "1".
			maps.put("businessId", "1");
			if(activity.identityKey == 1){
					maps.put("oaShopNo", shopNo);
			}else if(activity.identityKey == 2) {
					maps.put("businessId", businessId);
			}
			// A non-cart order sends the products string held by the activity; a cart order leaves
			// it out.
			if (!activity.sourceShopCart) {
				maps.put("products", activity.products);
			}
			StringBuilder stringbuilder = new StringBuilder();
			stringbuilder.append(app.getBaseUrl())
					.append("/wxshop/order/").append(orderPath).append("?");
			HttpRequest request = new HttpRequest(stringbuilder.toString(), maps, true,new OrderSubmitCallback(this));
			HttpManager.getInstance(activity.getActivity()).post(request, ActivationGoodsPayBean.class);
		} else {
			// No request, so no callback: the button is unlocked here.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					activity.mSettleSettledownBtn.setClickable(true);
				}
			});
		}
		return null;
	}
}
