/*
 * Handles the signed wechat pay response by first making the wechat row clickable again. A result
 * of "fail" shows the server's error message. Otherwise it builds WeChatApi with the returned
 * appId and checks that the WeChat client is installed. If it is, it passes the prepay fields from
 * the response to WeChatApi.pay.
 */
package com.brirero.wxshop.activity.pay;

import android.support.v7.widget.h;
import android.widget.Toast;

import com.brirero.baselib.http.HttpCallback;
import com.brirero.wxshop.bean.paycenter.WeiXinPayBean;
import com.brirero.wxshop.wxapi.WeChatApi;

final class WeixinPayCallback implements HttpCallback {

	private WeixinPayTask task;

	WeixinPayCallback(WeixinPayTask task) {
		super();
		this.task = task;
	}

	@Override
	public final void onSuccess(Object obj) {
		WeiXinPayBean weiXinPayBean = (WeiXinPayBean) obj;
		task.activity.mWeChatPay.setClickable(true);
		// Any result other than "fail", including null, is treated as usable pay data.
		if ("fail".equals(weiXinPayBean.getResult())) {
			Toast.makeText(task.activity.getActivity(), weiXinPayBean.getErrorMsg(), Toast.LENGTH_SHORT).show();
		} else {
			WeChatApi wechat = new WeChatApi(task.activity.getActivity(), weiXinPayBean.getAppId());
			// Without the client installed only a toast is shown and no payment starts.
			if (!wechat.isWxAppInstalled()) {
				Toast.makeText(task.activity.getActivity(), "您未安装微信客户端,请安装后重试", Toast.LENGTH_SHORT).show();
			} else {
				// The arguments are passed by position: appId, nonceStr, packages, partnerId,
				// prepayId, timeStamp, then sign.
				wechat.pay(weiXinPayBean.getAppId(), weiXinPayBean.getNonceStr(), weiXinPayBean.getPackages(),
						weiXinPayBean.getPartnerId(), weiXinPayBean.getPrepayId(), weiXinPayBean.getTimeStamp(),
						weiXinPayBean.getSign());
			}
		}
	}

	@Override
	public final void onFailed(h.b error) {
		// The row is re-enabled before the toast, so a retry is possible after any failure.
		task.activity.mWeChatPay.setClickable(true);
		if (error == null) {
			Toast.makeText(task.activity.getActivity(), "支付失败", Toast.LENGTH_SHORT).show();
		} else if ("fail".equals(null)) {
			Toast.makeText(task.activity.getActivity(), "支付失败", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(task.activity.getActivity(), "支付失败", Toast.LENGTH_SHORT).show();
		}
	}
}
