/*
 * Handles the friend-count reply for UserCenterActivity. It writes the count into the activity's
 * text view or redirects to login. It sets the activity's mIsFriendsCount flag on the 200, 303 and
 * failure paths.
 */
package com.brirero.wxshop.activity.activation;

import android.widget.Toast;

import com.brirero.baselib.http.HttpCallback;
import com.brirero.wxshop.bean.withdraw.FriendsCountBean;
import com.brirero.wxshop.login.LoginRedirect;

final class FriendsCountCallback implements HttpCallback {
    private UserCenterActivity activity;

    FriendsCountCallback(UserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object object) {
        FriendsCountBean bean = (FriendsCountBean) object;
        String number;
        // Code 200 shows the result string as the count. Code 303 shows the server message and
        // sends the user to login through LoginRedirect.
        if (bean.getCode() == 200) {
            number = bean.getResult();
            activity.mFriendsAmountText.setText(number);
            activity.mIsFriendsCount = true;
        } else if (bean.getCode() == 303) {
            Toast.makeText(activity.getActivity(), bean.getMsg(),
                    Toast.LENGTH_SHORT).show();
            LoginRedirect.loginFromActivity(activity.getActivity());
            activity.mIsFriendsCount = true;
        } else {
            Toast.makeText(activity.getActivity(),
                    bean.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onFailed(android.support.v7.widget.h.b error) {
        // Whether or not an error object is passed, the same failure toast appears and the count
        // text is cleared to empty.
        activity.mIsFriendsCount = true;

        if (error != null) {
            Toast.makeText(activity.getActivity(), "获取朋友数量失败!", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity.getActivity(), "获取朋友数量失败!",
                    Toast.LENGTH_SHORT).show();
        }
        activity.mFriendsAmountText.setText("");
    }
}
