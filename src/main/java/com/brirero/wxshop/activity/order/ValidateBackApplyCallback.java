/*
 * Acts on the server's check of whether an after-sale application may go ahead for the loaded
 * order. It branches first on the response code, then on the task's applyType and the result key.
 * For applyType "1", key "120" shows a tip and "000" opens ApplyRefundActivity with the order
 * code. For applyType "0", keys "021", "0101" and "020" each show a different prompt, and "000"
 * starts the return flow through processReturnGoods. Code 303 redirects to login. A missing result
 * or any other code shows the server message, or a fixed fallback when the message is empty.
 */
package com.brirero.wxshop.activity.order;

import android.content.Intent;
import android.widget.Toast;

import com.brirero.baselib.http.HttpCallback;
import com.brirero.wxshop.activity.afterservice.ApplyRefundActivity;
import com.brirero.wxshop.bean.order.DifferenceBackApplyResultBean;
import com.brirero.wxshop.login.LoginRedirect;

import org.springframework.util.StringUtils;

final class ValidateBackApplyCallback implements HttpCallback {
    private ValidateBackApplyTask task;

    ValidateBackApplyCallback(ValidateBackApplyTask task) {
        this.task = task;
    }

    @Override
    public final void onSuccess(Object object) {
        DifferenceBackApplyResultBean differenceBackApplyResultBean = (DifferenceBackApplyResultBean) object;
        // Dismissed first, so every response closes the loading dialog before any branch runs.
        task.activity.dismissLoadingDialog(task.activity.getActivity());
        if (differenceBackApplyResultBean.getCode() == 200) {
            if (differenceBackApplyResultBean.getResult() != null) {
                // An applyType other than "1" or "0", or a key not listed below, matches no branch
                // and shows nothing further.
                if ("1".equals(task.applyType)) {
                    if ("120".equals(differenceBackApplyResultBean.getResult().getKey())) {
                        // The tip appears only when the message is non-empty; StringUtils.isEmpty
                        // treats null and "" alike.
                        if (!StringUtils.isEmpty(differenceBackApplyResultBean.getResult().getMessage())) {
                            task.activity.CommonTip(differenceBackApplyResultBean.getResult().getMessage());
                        }
                    } else if ("000".equals(differenceBackApplyResultBean.getResult().getKey())) {
                        Intent intent = new Intent();
                        // The order code comes from the detail stored on the activity, not from
                        // this response.
                        intent.putExtra("orderCode", task.activity.orderDetailResponseBean.getResult().getOrderCode());
                        intent.setClass(task.activity.getActivity(), ApplyRefundActivity.class);
                        task.activity.startActivity(intent);
                    }
                } else if ("0".equals(task.applyType)) {//退货申请
                    if ("021".equals(differenceBackApplyResultBean.getResult().getKey())) {
                        // Keys "021" and "0101" lead to two different activity prompts, each given
                        // the server's message.
                        task.activity.showBarlayAfterservice(differenceBackApplyResultBean.getResult().getMessage());
                    } else if ("0101".equals(differenceBackApplyResultBean.getResult().getKey())) {
                        task.activity.showWheatmealAfterservice(differenceBackApplyResultBean.getResult().getMessage());
                    } else if ("020".equals(differenceBackApplyResultBean.getResult().getKey())) {
                        task.activity.CommonTip(differenceBackApplyResultBean.getResult().getMessage());
                    } else if ("000".equals(differenceBackApplyResultBean.getResult().getKey())) {
                        // Key "000" passes the stored order result to processReturnGoods, which
                        // continues the return flow.
                        task.activity.processReturnGoods(task.activity.orderDetailResponseBean.getResult());
                    }
                }
            } else if (differenceBackApplyResultBean.getResult() == null) {
                // A 200 response with no result shows the server message, or the fixed fallback if
                // that message is null or empty.
                if (!StringUtils.isEmpty(differenceBackApplyResultBean.getMsg())) {
                    Toast.makeText(task.activity.getActivity(), differenceBackApplyResultBean.getMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(task.activity.getActivity(), "服务器数据错误！", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (differenceBackApplyResultBean.getCode() == 303) {
            Toast.makeText(task.activity.getActivity(), differenceBackApplyResultBean.getMsg(), Toast.LENGTH_SHORT).show();
            // The screen stays open after the login redirect.
            LoginRedirect.loginFromActivity(task.activity.getActivity());
        } else {
            // For any other code, the same fallback rule applies: the server message if present,
            // otherwise the fixed text.
            if (!StringUtils.isEmpty(differenceBackApplyResultBean.getMsg())) {
                Toast.makeText(task.activity.getActivity(), differenceBackApplyResultBean.getMsg(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(task.activity.getActivity(), "服务器数据错误！", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public final void onFailed(android.support.v7.widget.h.b error) {
        task.activity.dismissLoadingDialog(task.activity.getActivity());
        // On transport failure, mOperate is made clickable again so it can be pressed once more,
        // and a fixed message is shown whether or not error is null.
        task.activity.mOperate.setClickable(true);
        if (error == null) {
            Toast.makeText(task.activity.getActivity(), "服务器数据错误!", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(task.activity.getActivity(), "服务器数据错误!", Toast.LENGTH_SHORT).show();
        }
    }
}
