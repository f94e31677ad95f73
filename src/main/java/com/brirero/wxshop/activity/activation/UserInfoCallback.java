/*
 * Handles the user-center profile reply. On code 200 it fills UserCenterActivity's fields and
 * views from the result and saves user data to the app and to two preference stores. It then tags
 * the identity and starts a SignInTask. Code 303 redirects to login, and any other code or a
 * failed request only shows a toast. Every path dismisses the loading dialog.
 */
package com.brirero.wxshop.activity.activation;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

import com.brirero.baselib.http.HttpCallback;
import com.brirero.baselib.http.callback.CommonUtils;
import com.brirero.wxshop.R;
import com.brirero.wxshop.app.WxshopApp;
import com.brirero.wxshop.bean.Token;
import com.brirero.wxshop.bean.activation.UserCenterBean;
import com.brirero.wxshop.login.LoginRedirect;

import org.springframework.util.StringUtils;

final class UserInfoCallback implements HttpCallback {
    /**
     * Package-private because SignInTask reaches the activity through this field.
     */
    final UserCenterActivity activity;
    private WxshopApp app;

    UserInfoCallback(UserCenterActivity activity, WxshopApp app) {
        this.activity = activity;
        this.app = app;
    }

    @Override
    public final void onSuccess(Object object) {
        UserCenterBean bean = (UserCenterBean) object;

        if (bean.getCode() == 200) {
            activity.dismissLoadingDialog(activity.getActivity());
            activity.mResult = bean.getResult();

            // Complete user info is saved into the app; otherwise the app's token is cleared by
            // setting it to null.
            if (CommonUtils.isUserInfoComplete(activity.mResult)) {
                app.saveUserInfo(activity.mResult, activity.getActivity());
            } else {
                app.setToken((Token) null);
            }

            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity.getActivity());

            // The identity is stored under "userIdentity" and shown only when non-empty. The OA
            // number is hidden first so that only identity 2 makes it visible again.
            if (activity.mResult != null && !StringUtils.isEmpty(activity.mResult.getIdentity())) {
                sharedPreferences.edit().putString("userIdentity", activity.mResult.getIdentity()).apply();
                //0：游客；   1：小麦粉；   2：大麦粉
                activity.mOaNumber.setVisibility(View.GONE);
                // A non-numeric identity makes Integer.valueOf throw NumberFormatException. For
                // identity "1" and id "42", the label reads the 小麦粉编号: prefix followed by 42;
                // values outside 0 to 2 leave the id label unchanged.
                switch (Integer.valueOf(activity.mResult.getIdentity())) {
                    case 0:
                        activity.mUserID.setText("游客编号:" + activity.mResult.getId());
                        activity.mUserID.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        activity.mUserID.setText("小麦粉编号:" + activity.mResult.getId());
                        activity.mUserID.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        activity.mOaNumber.setText("OA编号:" + activity.mResult.getOauserName());
                        activity.mOaNumber.setVisibility(View.VISIBLE);
                        activity.mUserID.setText("大麦粉编号:" + activity.mResult.getId());
                        activity.mUserID.setVisibility(View.VISIBLE);
                        break;
                    default:
                }
            }

            // OaUser -1 shows the guest label and 0 the nickname. Value 1 shows the nickname, or
            // the guest label if the nickname is empty. Other values change neither the name nor
            // the id frame.
            switch (Integer.valueOf(activity.mResult.getOaUser())) {
                case -1:
                    activity.mUserName.setText("游客");
                    activity.mIdFrame.setVisibility(View.VISIBLE);
                    break;
                case 0:
                    activity.mUserName.setText(activity.mResult.getNickname());
                    activity.mIdFrame.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    if (StringUtils.isEmpty(activity.mResult.getNickname())) {
                        activity.mUserName.setText("游客");
                        // With an empty nickname, the id frame is shown only when the id is
                        // non-null and non-empty.
                        if (activity.mResult.getId() != null
                                && activity.mResult.getId().length() > 0) {
                            activity.mIdFrame.setVisibility(View.VISIBLE);
                        }
                        break;

                    } else {
                        activity.mUserName.setText(activity.mResult.getNickname());
                        activity.mIdFrame.setVisibility(View.VISIBLE);
                        break;
                    }
                default:
            }

            if (!StringUtils.isEmpty(activity.mResult.getHeadImg())) {

                // The avatar is loaded only when Glide reports the main thread; off it, neither
                // the image nor the default avatar is set.
                if (com.bumptech.glide.util.Util.isOnMainThread())
                    activity.mLoadImg(activity.mResult.getHeadImg());

            } else {
                activity.mPortrait.setImageResource(R.drawable.avatar_default);
            }

            activity.mUa = activity.mResult.getAuAccount();

            // Appending an empty string turns each amount into the label's text.
            String wtx = activity.mUa.getWtx() + "";
            activity.mForWithdrawAmount.setText(wtx);
            String ctx = activity.mUa.getCtx() + "";
            activity.mCanBeWithdrawAmount.setText(ctx);

            // Within this callback, only a code 200 reply makes these entries clickable.
            activity.mWithdrawalAmount.setClickable(true);
            activity.mCanbeWithdrawalAmount.setClickable(true);
            activity.mSetting.setClickable(true);
            activity.mSalesBills.setClickable(true);
            activity.mFriendsAmount.setClickable(true);
            activity.mQRCode.setClickable(true);
            activity.mFingerSalesGoods.setClickable(true);
            activity.mOrder.setClickable(true);
            activity.mShoppingCart.setClickable(true);
            activity.mHelp.setClickable(true);
            activity.mShakeLayout.setClickable(true);

            activity.mUnionId = activity.mResult.getUnionId();
            activity.mIsMobile = activity.mResult.getIsMobile();
            // The phone number is kept only when isMobile is 1; any other value stores an empty
            // string.
            if (activity.mIsMobile == 1) {
                activity.mPhone = activity.mResult.getMobile();
            } else {
                activity.mPhone = "";
            }
            activity.mResult.getQrCode();
            // Every outcome sets mIsUserInfo, including code 303, other codes and failed requests.
            activity.mIsUserInfo = true;


            // A separate private "isBindWeChat" store holds the id, nickname and avatar. It also
            // records isBind, which is true only for a non-null, non-empty unionId. commit writes
            // synchronously, unlike the apply used for userIdentity.
            SharedPreferences sharedPrefs = activity.getSharedPreferences("isBindWeChat", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPrefs.edit();
            editor.putString("userId", bean.getResult().getId());
            editor.putString("userNickname", bean.getResult().getNickname());
            editor.putString("userAvatar", bean.getResult().getHeadImg());

            if (bean.getResult().getUnionId() != null
                    && bean.getResult().getUnionId().length() > 0) {
                editor.putBoolean("isBind", true);
            } else {
                editor.putBoolean("isBind", false);
            }
            editor.commit();
            // Tagging and the SignInTask run only after the preferences are written. The task
            // receives this callback, and its doInBackground ignores the empty Integer array.
            activity.addTag(bean.getResult().getIdentity());
            new SignInTask(this).execute(new Integer[0]);
        } else if (bean.getCode() == 303) {
            activity.mIsUserInfo = true;
            activity.dismissLoadingDialog(activity.getActivity());
            Toast.makeText(activity.getApplicationContext(), bean.getMsg(),
                    Toast.LENGTH_SHORT).show();
            LoginRedirect.loginFromActivity(activity.getActivity());
        } else {
            activity.mIsUserInfo = true;
            activity.dismissLoadingDialog(activity.getActivity());
            Toast.makeText(activity.getApplicationContext(), bean.getMsg(),
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onFailed(android.support.v7.widget.h.b error) {
        activity.mIsUserInfo = true;
        activity.dismissLoadingDialog(activity.getActivity());

        // Both branches show the same network-check toast.
        if (error != null) {
            Toast.makeText(activity.getActivity(), "请检查网络链接！", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity.getActivity(), "请检查网络链接！", Toast.LENGTH_SHORT).show();
        }
    }
}
