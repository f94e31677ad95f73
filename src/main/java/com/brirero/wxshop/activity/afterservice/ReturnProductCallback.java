/*
 * Handles the reply to a return-product submission started by ReturnProductTask, reaching the
 * screen through that task's activity field. The loading dialog is dismissed first. Code 200 sets
 * RESULT_OK, opens OrderActivity with the "afterservice" fragment extra and finishes the screen.
 * Code 303 redirects to login, and other codes toast the server message. A null reply or a
 * transport failure shows a fixed failure text.
 */
package com.brirero.wxshop.activity.afterservice;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.h;
import android.widget.Toast;

import com.brirero.baselib.http.HttpCallback;
import com.brirero.wxshop.activity.order.OrderActivity;
import com.brirero.wxshop.bean.afterservice.ReturnProductBean;
import com.brirero.wxshop.login.LoginRedirect;

final class ReturnProductCallback implements HttpCallback {
	private ReturnProductTask task;

	ReturnProductCallback(ReturnProductTask task) {
		this.task = task;
	}
	@Override
	public final void onSuccess(Object result) {
		ReturnProductBean returnProductBean = (ReturnProductBean) result;
		task.activity.dismissLoadingDialog(task.activity.getActivity());
		// A null reply is handled as a failed submission instead of being dereferenced.
		if (returnProductBean != null) {
			if (returnProductBean.getCode() == 200) {
				Toast.makeText(task.activity.getActivity(), "提交成功!",
						Toast.LENGTH_SHORT).show();
				// RESULT_OK is set before finish(), so a caller that opened this screen for a
				// result sees success even though OrderActivity is also launched.
				task.activity.setResult(Activity.RESULT_OK);
				Intent intent = new Intent();
				intent.putExtra("fragment", "afterservice");
				intent.setClass(task.activity.getActivity(), OrderActivity.class);
				task.activity.startActivity(intent);
				task.activity.finish();
			}else if (returnProductBean.getCode() == 303) {
				Toast.makeText(task.activity.getActivity(), returnProductBean.getMsg(),
						Toast.LENGTH_SHORT).show();
				LoginRedirect.loginFromActivity(task.activity.getActivity());
			} else {
				Toast.makeText(task.activity.getActivity(), returnProductBean.getMsg(),
						Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(task.activity.getActivity(), "提交失败",
					Toast.LENGTH_SHORT).show();
		}
		
		
	}
	@Override
	public final void onFailed(h.b error) {
		// The error's detail is ignored; every transport failure gets the same message.
		task.activity.dismissLoadingDialog(task.activity.getActivity());
		if (error == null) {
			Toast.makeText(task.activity.getActivity(), "提交失败！",
					Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(task.activity.getActivity(), "提交失败！",
					Toast.LENGTH_SHORT).show();
		}
	}

}
