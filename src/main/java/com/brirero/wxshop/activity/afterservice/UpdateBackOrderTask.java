/*
 * Sends an edit of an existing back order in the background, but only when
 * TokenVerifier.ensureValidToken() returns true. The reason and image strings are fixed when the
 * task is built, while the target id is read from the activity when the task runs. The request
 * goes out as a PUT, and the reply is parsed as ReturnProductBean and handed to
 * UpdateBackOrderCallback.
 */
package com.brirero.wxshop.activity.afterservice;

import android.os.AsyncTask;

import com.brirero.baselib.http.HttpManager;
import com.brirero.baselib.http.request.HttpRequest;
import com.brirero.wxshop.app.WxshopApp;
import com.brirero.wxshop.bean.afterservice.ReturnProductBean;
import com.brirero.wxshop.net.HttpParameterMap;
import com.brirero.wxshop.net.TokenVerifier;

import java.util.Map;

final class UpdateBackOrderTask extends AsyncTask<Object, Object, Object> {
	/**
	 * Package-visible and final because UpdateBackOrderCallback reads the activity through this
	 * field.
	 */
	final ApplyReturnSalesReasonActivity activity;
	private String backReason;
	private String images;
	UpdateBackOrderTask(ApplyReturnSalesReasonActivity activity, String backReason , String images) {
		this.activity = activity;
		this.backReason = backReason;
		this.images = images;
	}
	@Override
	protected Object doInBackground(Object... params) {
		TokenVerifier.getInstance(activity.getActivity());
		if (TokenVerifier.ensureValidToken()) {
			WxshopApp app = (WxshopApp) activity.getActivity().getApplicationContext();
			Map map = new HttpParameterMap(activity.getActivity());
			map.put("token", app.getToken().getContent());
			map.put("backReason", backReason);
			map.put("images", images);
			// backOrderId is read from the activity at run time, not captured in the constructor,
			// so the value current when doInBackground executes is the one sent.
			map.put("backOrderId", activity.backOrderId);
			HttpRequest request = new HttpRequest(app.getBaseUrl() + "/wxshop/backorder/update?", map, true,
					new UpdateBackOrderCallback(UpdateBackOrderTask.this));
			// This is a PUT, unlike the POST used by the return and exchange tasks, sent to the
			// /wxshop/backorder/update? endpoint.
			HttpManager.getInstance(activity.getActivity()).put(request, ReturnProductBean.class);
		}
		return null;
	}
}
