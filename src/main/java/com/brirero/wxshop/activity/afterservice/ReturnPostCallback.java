/*
 * Handles the reply to a submission made by ReturnPostTask, dismissing the loading dialog first.
 * On code 200, if the activity's isBack is set and the bean's mail pay status is "0", payFee()
 * runs and the screen stays open. Otherwise a "submitted" toast is shown and the screen finishes.
 * Code 303 redirects to login, while other codes, a null reply or a transport failure show a
 * toast.
 */
package com.brirero.wxshop.activity.afterservice;

import android.support.v7.widget.h;
import android.widget.Toast;

import com.brirero.baselib.http.HttpCallback;
import com.brirero.wxshop.bean.afterservice.ReturnPostBean;
import com.brirero.wxshop.login.LoginRedirect;

final class ReturnPostCallback implements HttpCallback {
	private ReturnPostTask task;

	ReturnPostCallback(ReturnPostTask task) {
		this.task = task;
	}
	@Override
	public final void onSuccess(Object result) {
		ReturnPostBean returnPostBean = (ReturnPostBean) result;
		task.activity.dismissLoadingDialog(task.activity.getActivity());
		if (returnPostBean != null) {
			if (returnPostBean.getCode() == 200) {
				if(task.activity.isBack){
					// Writing the comparison as "0".equals(...) makes a null status take the else
					// branch instead of throwing.
					if("0".equals(task.activity.bean.getMailPayStatus())){
						// finish() is not called on this path, so the screen stays open while
						// payFee() runs.
						task.activity.payFee();
					}else{
						Toast.makeText(task.activity.getActivity(),
								"已提交", Toast.LENGTH_SHORT).show();
						task.activity.finish();
					}
				} else {
					Toast.makeText(task.activity.getActivity(),
							"已提交", Toast.LENGTH_SHORT).show();
					task.activity.finish();
				}
			} else if (returnPostBean.getCode() == 303) {
				Toast.makeText(task.activity.getActivity(), returnPostBean.getMsg(),
						Toast.LENGTH_SHORT).show();
				LoginRedirect.loginFromActivity(task.activity.getActivity());
			} else {
				Toast.makeText(task.activity.getActivity(), returnPostBean.getMsg(),
						Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(task.activity.getActivity(), "提交失败",
					Toast.LENGTH_SHORT).show();
		}
		
		
	}
	@Override
	public final void onFailed(h.b error) {
		// Dismissed before the toast so the spinner never outlives a failed request; the error
		// detail is unused.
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
