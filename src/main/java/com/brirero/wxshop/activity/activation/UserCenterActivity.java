/*
 * Shows the shop app's personal center: a bottom tab bar, account amounts and rows that each open
 * another screen. onCreate reports the app start to the push agent and routes every clickable view
 * to one onClick switch. On each onResume the screen refreshes the message badge from shared
 * preferences, blanks the shown user data, shows a loading dialog, highlights the center tab and
 * starts UserInfoLoadTask and FriendsCountTask. The request methods send their replies, parsed
 * into beans, to callback objects that are given this activity. A QR scan started from the shake
 * row comes back through onActivityResult and is passed to ShakeQrCodeTask. Two back presses
 * within three seconds end the whole process.
 */
package com.brirero.wxshop.activity.activation;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.hyphenate.chat.MessageCenterActivity;
import com.brirero.baselib.activity.BaseLibActivity;
import com.brirero.baselib.annotation.ContentView;
import com.brirero.baselib.annotation.ViewId;
import com.brirero.baselib.app.App;
import com.brirero.baselib.http.HttpManager;
import com.brirero.baselib.http.request.HttpRequest;
import com.brirero.baselib.image.ImageLoader;
import com.brirero.wxshop.R;
import com.brirero.wxshop.activity.common.AccountManagerActivity;
import com.brirero.wxshop.activity.common.CustomerCaptureActivity;
import com.brirero.wxshop.activity.goods.GreatGoodsActivity;
import com.brirero.wxshop.activity.help.HelpActivity;
import com.brirero.wxshop.activity.order.MySalesListActivity;
import com.brirero.wxshop.activity.order.OrderActivity;
import com.brirero.wxshop.activity.setting.SettingActivity;
import com.brirero.wxshop.activity.shopcart.ShopcartActivity;
import com.brirero.wxshop.activity.sign.HeadLineActivity;
import com.brirero.wxshop.activity.sign.TaskConditionActivity;
import com.brirero.wxshop.activity.withdraw.FriendsActivity;
import com.brirero.wxshop.activity.withdraw.MyIncomeActivity;
import com.brirero.wxshop.activity.withdraw.MyIntergrationActivity;
import com.brirero.wxshop.app.WxshopApp;
import com.brirero.wxshop.bean.activation.UserAccount;
import com.brirero.wxshop.bean.activation.UserCenterBean;
import com.brirero.wxshop.bean.activation.UserCenterResult;
import com.brirero.wxshop.bean.sign.AwardTipBean;
import com.brirero.wxshop.bean.sign.SignAndShareHistoryBean;
import com.brirero.wxshop.bean.sign.SignAndShareHistoryResultBean;
import com.brirero.wxshop.bean.sign.TaskAdvInfoBean;
import com.brirero.wxshop.bean.withdraw.FriendsCountBean;
import com.brirero.wxshop.dialog.CommonDialog;
import com.brirero.wxshop.net.HttpParameterMap;
import com.brirero.wxshop.utils.ClickThrottle;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.lang.ref.WeakReference;

import org.springframework.util.StringUtils;

/**
 * @Description: 个人中心
 */
@ContentView(layoutId = R.layout.activity_new_user_center)
public class UserCenterActivity extends BaseLibActivity implements Handler.Callback, View.OnClickListener {
    @ViewId(viewId = R.id.center_img)
    private ImageView mCenterImg;// 个人中心图标
    @ViewId(viewId = R.id.center_text)
    private TextView mCenterText;// 个人中心文本
    @ViewId(viewId = R.id.order_layout)
    private LinearLayout mOrderListLayout;// 全部订单图标与文本容器
    @ViewId(viewId = R.id.order_img)
    private ImageView mOrderImg;// 全部订单图标
    @ViewId(viewId = R.id.order_text)
    private TextView mOrderText;// 全部订单文本
    @ViewId(viewId = R.id.finger_sales_layout)
    private LinearLayout mFingerSalesLayout;// 鲜指销售图标与文本容器
    @ViewId(viewId = R.id.finger_img)
    private ImageView mFingerImg;// 鲜指销售图标
    @ViewId(viewId = R.id.finger_text)
    private TextView mFingerText;// 鲜指销售文本
    @ViewId(viewId = R.id.shopping_car_layout)
    private LinearLayout mShoppingCarLayout;// 购物车容器
    @ViewId(viewId = R.id.shopping_car_img)
    private ImageView mShoppingCarImg;// 购物车图标
    @ViewId(viewId = R.id.shopping_car_text)
    private TextView mShoppingCarText;// 购物车文本
    @ViewId(viewId = R.id.person_center_layout)
    private LinearLayout mUserCenterLayout;// 左下角个人中心图标与文本
    @ViewId(viewId = R.id.ac_new_user_center_rl_my_intergration)
    private RelativeLayout mMyIntegration;// 我的积分
    @ViewId(viewId = R.id.ac_new_user_center_rl_account_manager)
    private RelativeLayout mAccountManageLayout;// 账户管理
    @ViewId(viewId = R.id.ac_new_user_center_rl_headlines)
    private RelativeLayout mHeadlinesLayout;// 头条
    @ViewId(viewId = R.id.ac_new_user_center_rl_message_center)
    private RelativeLayout mMessageCenterLayout;// 消息中心
    /**
     * initView gives it a click listener and then sets it unclickable, so the scan branch in
     * onClick runs only if something makes it clickable again.
     */
    @ViewId(viewId = R.id.ac_new_user_center_rl_shake)
    RelativeLayout mShakeLayout;// 摇一摇
    @ViewId(viewId = R.id.ac_new_user_center_rl_shop_state)
    private RelativeLayout mShopStateLayout;// 激活店铺

    @ViewId(viewId = R.id.ac_new_user_center_rl_mission)
    private RelativeLayout mMissionLayout;// 任务

    @ViewId(viewId = R.id.ac_new_user_center_fl_sign)
    FrameLayout mSignLayout; // 签到容器

    @ViewId(viewId = R.id.ac_new_user_center_tv_sign)
    TextView mSignTex; // 签到按钮

    @ViewId(viewId = R.id.ac_new_user_center_iv_setting)
    ImageView mSetting;// 设置
    @ViewId(viewId = R.id.ac_new_user_center_rl_qr_code)
    RelativeLayout mQRCode;// 二维码

    @ViewId(viewId = R.id.ac_new_user_center_tv_friends_amount_text)
    TextView mFriendsAmountText;// 朋友数量文本

    @ViewId(viewId = R.id.ac_new_user_center_tv_friends_amount)
    LinearLayout mFriendsAmount;// 朋友数量容器

    @ViewId(viewId = R.id.ac_new_user_center_ll_for_withdrawal_amount)
    LinearLayout mWithdrawalAmount;// 待提现金额容器

    @ViewId(viewId = R.id.ac_new_user_center_tv_for_withdrawal_amount)
    TextView mForWithdrawAmount;// 待提现金额

    @ViewId(viewId = R.id.ac_new_user_center_tv_can_be_amount)
    LinearLayout mCanbeWithdrawalAmount;// 可提现金额容器

    @ViewId(viewId = R.id.ac_new_user_center_tv_can_be_withdrawal_amount)
    TextView mCanBeWithdrawAmount;// 可提现金额

    @ViewId(viewId = R.id.pc_personnal_center_iv_portrait)
    ImageView mPortrait;// 头像

    @ViewId(viewId = R.id.pc_personnal_center_tv_user_name)
    TextView mUserName;// 用户名

    @ViewId(viewId = R.id.pc_personnal_center_tv_userID)
    TextView mUserID;// 用户id

    @ViewId(viewId = R.id.pc_personnal_center_frame_id)
    FrameLayout mIdFrame;// id外边边框

    @ViewId(viewId = R.id.pc_personnal_center_tv_oa_number)
    TextView mOaNumber;

    @ViewId(viewId = R.id.rl_my_report_form_details)
    RelativeLayout mSalesBills; // 销售报表

    /**
     * Uses the same view id as mFingerSalesLayout, just as mOrder matches mOrderListLayout and
     * mShoppingCart matches mShoppingCarLayout. clearUserInfo turns off clicks on the tabs through
     * these aliases.
     */
    @ViewId(viewId = R.id.finger_sales_layout)
    LinearLayout mFingerSalesGoods; // 精心挑选
    @ViewId(viewId = R.id.order_layout)
    LinearLayout mOrder;// 全部订单
    @ViewId(viewId = R.id.shopping_car_layout)
    LinearLayout mShoppingCart;// 购物车
    @ViewId(viewId = R.id.ac_new_user_center_rl_contact_us)
    private RelativeLayout mContactUs;//联系我们
    @ViewId(viewId = R.id.ac_new_user_center_rl_help)
    RelativeLayout mHelp;//帮助

    @ViewId(viewId = R.id.ac_new_user_center_iv_message)
    private ImageView mMessage;//消息中心按钮
    @ViewId(viewId = R.id.unReadMessageLable)
    private TextView mMessageCenterRemind;//消息中心未读消息标签
    /**
     * Uses the same view id as mUserCenterLayout, which is the reference initView uses.
     */
    @ViewId(viewId = R.id.person_center_layout)
    private LinearLayout mPersonnalCenter;//个人中心

    String mUnionId;
    boolean mIsUserInfo;//获得user信息
    int mIsMobile;
    String mPhone;
    /**
     * Counts back presses for dispatchKeyEvent. A press that makes it 2 ends the app, and mHandler
     * sets it back to 0 three seconds after a first press.
     */
    private int backCount = 0;
    /**
     * Holds the last user-center data, and clearUserInfo does not reset it. The contact and help
     * handlers check it for null first, while the QR, my-QR and income handlers expect it to be
     * loaded.
     */
    UserCenterResult mResult;

    UserAccount mUa;//UserAccount

    /**
     * Its only job is the delayed reset of backCount, and it ignores what the message contains.
     */
    private Handler mHandler = new WeakActivityHandler(this);
    /**
     * A static nested class that holds the activity through a WeakReference, so a reset still
     * queued after the activity is gone does not keep it in memory.
     */
    static final class WeakActivityHandler extends Handler {
        private final WeakReference<UserCenterActivity> activityRef;
        WeakActivityHandler(UserCenterActivity activity) {
            activityRef = new WeakReference<UserCenterActivity>(activity);
        }
        @Override
        public final void handleMessage(Message msg) {
            UserCenterActivity t = activityRef.get();
            if (t != null) {
                t.backCount = 0;
            }
        }
    }
    /**
     * clearUserInfo resets this and mIsUserInfo on every resume, and nothing in this class sets
     * either to true.
     */
    boolean mIsFriendsCount;//获取朋友信息
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushAgent.getInstance(this).onAppStart();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Three message flags are stored as strings in the default shared preferences, and a
        // missing key reads as "false". The icon switches to the marked version only when at least
        // one flag is exactly "true".
        SharedPreferences	mSharedPre = PreferenceManager.getDefaultSharedPreferences(UserCenterActivity.this);
        String custmonerIsMessage = mSharedPre.getString("CUSTOMERSERVICEMESSAGE", "false");
        String officialMessage = mSharedPre.getString("OFFICIALMESSAGE", "false");
        String systemMessage = mSharedPre.getString("SYSTEMMESSAGE", "false");
        if(custmonerIsMessage.equals("true")||officialMessage.equals("true")||systemMessage.equals("true")){
            //轮循到有消息
            mMessage.setImageResource(R.drawable.new_user_center_icon_messagemark);
        }else{
            mMessage.setImageResource(R.drawable.new_user_center_tab_icon_message);
        }

        // Uses the same condition as above, with the literal first, but here it decides whether
        // the unread label is shown.
        if("true".equals(custmonerIsMessage)||"true".equals(officialMessage)||"true".equals(systemMessage)){
            //轮循到有消息
            mMessageCenterRemind.setVisibility(View.VISIBLE);
        }else{
            mMessageCenterRemind.setVisibility(View.GONE);
        }
        //清空用户信息
        clearUserInfo();
        // This runs after initView has set the listeners, so the setClickable(false) calls in
        // clearUserInfo override the clickable state that setOnClickListener turned on. Both fetch
        // tasks start fresh on every resume, including a return from another screen.
        showLoadingDialog(getActivity());
        //布局变化到个人中心
        layoutChanges(4);
        //获取用户信息
        new UserInfoLoadTask(UserCenterActivity.this).execute();
        //获取朋友信息
        new FriendsCountTask(UserCenterActivity.this).execute();
    }

    /**
     * Called once from onCreate. setOnClickListener also makes a view clickable, which is why
     * mShakeLayout is set unclickable after its listener is attached.
     */
    private void initView() {
        mFriendsAmount.setOnClickListener(this);//朋友
        mWithdrawalAmount.setOnClickListener(this);//待提现金额
        mCanbeWithdrawalAmount.setOnClickListener(this);//可提现金额
        mQRCode.setOnClickListener(this);//二维码
        mFingerSalesLayout.setOnClickListener(this);//鲜指销售
        mOrderListLayout.setOnClickListener(this);//全部订单
        mShoppingCarLayout.setOnClickListener(this);//购物车
        mUserCenterLayout.setOnClickListener(this);//个人中心
        mSetting.setOnClickListener(this);//设置
        mSalesBills.setOnClickListener(this);//销售报表
        mContactUs.setOnClickListener(this);//联系我们
        mHelp.setOnClickListener(this);//帮助
        mMyIntegration.setOnClickListener(this);//我的积分
        mAccountManageLayout.setOnClickListener(this);//账户管理
        mMessage.setOnClickListener(this);//消息中心图标
        mHeadlinesLayout.setOnClickListener(this);//头条

        mMissionLayout.setOnClickListener(this);//任务
        mIdFrame.setOnClickListener(this);//我的二维码
        mSignTex.setOnClickListener(this);//签到

        mMessageCenterLayout.setOnClickListener(this);//消息中心
        mShopStateLayout.setOnClickListener(this);//激活店铺
        mShakeLayout.setOnClickListener(this);//摇一摇
        mShakeLayout.setClickable(false);
    }

    @Override
    public void onClick(View v) {
        // Branches on view id. The three tab branches highlight their tab, open the target screen
        // and then finish this one, so switching tabs replaces this activity instead of stacking
        // it.
        switch (v.getId()) {
            case R.id.ac_new_user_center_tv_sign://签到
                showLoadingDialog(getActivity());
                new SignTask(UserCenterActivity.this).execute();
                break;
            case R.id.ac_new_user_center_rl_shop_state://激活店铺
                startActivity(new Intent(UserCenterActivity.this, ActivationMemberActivity.class));
                break;
            case R.id.ac_new_user_center_rl_shake://摇一摇
                // Starts a barcode scan using the app's own capture screen, with any code format,
                // no prompt text and free rotation. The result arrives in onActivityResult.
                IntentIntegrator integrator = new IntentIntegrator(getActivity());
                integrator.setOrientationLocked(false);
                integrator.setCaptureActivity(CustomerCaptureActivity.class);
                integrator.setPrompt("");
                integrator.setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES);
                integrator.initiateScan();
                break;
            case R.id.finger_sales_layout://鲜指销售
                // Tab switches go ahead only when ClickThrottle.allowClick returns true; otherwise
                // the tap does nothing.
                if (ClickThrottle.allowClick()) {
                    layoutChanges(1);
                    startActivity(new Intent(UserCenterActivity.this, GreatGoodsActivity.class));
                    finish();
                }
                break;
            case R.id.shopping_car_layout://我的购物车
                if (ClickThrottle.allowClick()) {
                    layoutChanges(3);
                    startActivity(new Intent(UserCenterActivity.this, ShopcartActivity.class));
                    finish();
                }
                break;
            case R.id.order_layout://我的订单
                if (ClickThrottle.allowClick()) {
                    layoutChanges(2);
                    startActivity(new Intent(UserCenterActivity.this, OrderActivity.class));
                    finish();
                }
                break;
            case R.id.ac_new_user_center_iv_message://消息中心按钮
                startActivity(new Intent(UserCenterActivity.this, MessageCenterActivity.class));
                break;

            case R.id.ac_new_user_center_iv_setting://设置
                startActivity(new Intent(UserCenterActivity.this, SettingActivity.class));
                break;
            case R.id.ac_new_user_center_rl_contact_us://联系我们
                // Before the first user-center reply sets mResult, a tap on contact or help is
                // ignored.
                if(mResult!=null){
                    Intent contactUs = new Intent(UserCenterActivity.this, HelpActivity.class);
                    contactUs.putExtra("contactUs", mResult.getContactUsUrl());
                    startActivity(contactUs);
                }
                break;
            case R.id.ac_new_user_center_rl_help://帮助
                if(mResult!=null){
                    Intent contactUs = new Intent(UserCenterActivity.this, HelpActivity.class);
                    contactUs.putExtra("helpUrl", mResult.getHelpUrl());
                    startActivity(contactUs);
                }
                break;
            case R.id.ac_new_user_center_rl_message_center://消息中心
                startActivity(new Intent(UserCenterActivity.this, MessageCenterActivity.class));
                break;
            case R.id.rl_my_report_form_details://销售报表
                startActivity(new Intent(UserCenterActivity.this, MySalesListActivity.class));
                break;
            case R.id.ac_new_user_center_rl_my_intergration://我的积分
                startActivity(new Intent(UserCenterActivity.this, MyIntergrationActivity.class));
                break;
            case R.id.ac_new_user_center_rl_account_manager://账户管理
             startActivity(new Intent(UserCenterActivity.this, AccountManagerActivity.class));
                break;
            case R.id.ac_new_user_center_rl_headlines://头条
                startActivity(new Intent(UserCenterActivity.this, HeadLineActivity.class));
                break;
            case R.id.ac_new_user_center_rl_qr_code://二维码
                Intent qrCode = new Intent(UserCenterActivity.this, HelpActivity.class);
                // Reads mResult with no null check, so this branch expects user data to have
                // loaded.
                qrCode.putExtra("uid", mResult.getId());
                startActivity(qrCode);
                break;
            case R.id.ac_new_user_center_rl_mission://任务记录
                startActivity(new Intent(UserCenterActivity.this, TaskConditionActivity.class));
                break;
            case R.id.pc_personnal_center_frame_id://我的二维码
                Intent myQRCode = new Intent(UserCenterActivity.this, MyQRCodeActivity.class);
                myQRCode.putExtra("qrCode", mResult.getQrCode());
                startActivity(myQRCode);
                break;
            case R.id.ac_new_user_center_tv_friends_amount://朋友数量
                // clearUserInfo empties this text on each resume, so FriendsActivity opens only
                // after a count has been written back. The count is passed as the displayed
                // string.
                if(!"".equals(mFriendsAmountText.getText().toString())){
                    Intent friendCount = new Intent(UserCenterActivity.this, FriendsActivity.class);
                    friendCount.putExtra("friendsCount", mFriendsAmountText.getText().toString());
                    startActivity(friendCount);
                }
                break;
            case R.id.ac_new_user_center_ll_for_withdrawal_amount://待提现金额
                toMyIncomeActivity();
                break;
            case R.id.ac_new_user_center_tv_can_be_amount://可提现金额
                toMyIncomeActivity();
                break;
        }
    }

    /**
     * 二维码扫描返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //二维码扫描返回
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        // parseActivityResult returns null for request codes that are not the scanner's, so those
        // results fall through. The RESULT_OK check drops cancelled scans.
        if (scanResult != null&&resultCode==RESULT_OK) {
            // handle scan result
            String qrCode = scanResult.getContents();
            if(qrCode==null){
                Toast.makeText(this, "扫描解析失败，请您再次扫描", Toast.LENGTH_LONG).show();
            }else {
                // The text must contain both the lottery validation path and the lotteryId key.
                // For example, a code that holds only the path still gets the "非活动二维码" toast.
                if (qrCode.contains("/wxshop/lottery/validate?") && qrCode.contains("lotteryId")) {
                    getQrCodeIsRightRequest(qrCode);
                } else {
                    Toast.makeText(this, "非活动二维码", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * 判断二维码在当前入口是否可用
     */
    public void getQrCodeIsRightRequest(String qrCode) {

        App.getContext();
        new ShakeQrCodeTask(UserCenterActivity.this,qrCode).execute();

    }

    /**
     * 布局变化
     * @param layout
     */
    private void layoutChanges(int layout) {
        // Resets all four tabs to grey #757575 and then colours one orange #FF6B01: 1 is goods, 2
        // orders, 3 cart and 4 the personal center. Any other value leaves every tab grey, and
        // onResume passes 4.
        layoutRecover();
        switch (layout) {
            case 1:
                mFingerImg.setBackgroundResource(R.drawable.pc_finger_checked);
                mFingerText.setTextColor(Color.parseColor("#FF6B01"));
                break;
            case 2:
                mOrderImg.setBackgroundResource(R.drawable.pc_dingdan_checked);
                mOrderText.setTextColor(Color.parseColor("#FF6B01"));
                break;
            case 3:
                mShoppingCarImg.setBackgroundResource(R.drawable.pc_shopping_cart_checked);
                mShoppingCarText.setTextColor(Color.parseColor("#FF6B01"));
                break;
            case 4:
                mCenterImg.setBackgroundResource(R.drawable.icon_persional_selected);
                mCenterText.setTextColor(Color.parseColor("#FF6B01"));
                break;

        }
    }

    private void layoutRecover() {
        mFingerImg.setBackgroundResource(R.drawable.pc_finger);
        mFingerText.setTextColor(Color.parseColor("#757575"));
        mOrderImg.setBackgroundResource(R.drawable.pc_dingdan);
        mOrderText.setTextColor(Color.parseColor("#757575"));
        mShoppingCarImg.setBackgroundResource(R.drawable.pc_shopping_cart);
        mShoppingCarText.setTextColor(Color.parseColor("#757575"));
        mCenterImg.setBackgroundResource(R.drawable.icon_persional);
        mCenterText.setTextColor(Color.parseColor("#757575"));
    }

    /**
     * 获取用户信息
     */
    final void gettingUserInfo() {
        final WxshopApp app = (WxshopApp) getApplicationContext();
        // The token is added only when Spring's StringUtils.isEmpty(Object) is false for
        // app.getToken(), which for a non-string object is a null check. The reply is parsed as
        // UserCenterBean and handed to UserInfoCallback.
        HttpParameterMap params = new HttpParameterMap(this);
        //请求参数
        if (!StringUtils.isEmpty(app.getToken())) {
            params.put("token", app.getToken().getContent());
        }
        HttpRequest httpRequest = new HttpRequest(app.getBaseUrl() + "/wxshop/user?", params, true, new UserInfoCallback(this, app));
        HttpManager.getInstance(this).get(httpRequest, UserCenterBean.class);
    }

    /**
     * 添加标签
     */
    final void addTag(String unionId) {
     // This method only starts PushTagTask with the given union id; the work runs in that task.
     new PushTagTask(UserCenterActivity.this,unionId).execute();
    }

    /**
     * 加载头像
     * @param url 图片路径
     */
    final void mLoadImg(String url) {
        // Loads the image at url into the portrait view through ImageLoader.loadCircle, using the
        // application context.
        ImageLoader.loadCircle(getApplicationContext(), url, mPortrait);
    }

    /**
     * 好友数量
     */
    final void friendsCount(){
        final WxshopApp app = (WxshopApp) getApplicationContext();
        HttpParameterMap params = new HttpParameterMap(this);
        // Unlike gettingUserInfo, this reads the token with no null check, so a token must be
        // present before this runs.
        params.put("token",app.getToken().getContent());
        HttpRequest httpRequest = new HttpRequest(app.getBaseUrl() + "/wxshop/user/friend/count?", params, true, new FriendsCountCallback(this));
        HttpManager.getInstance(UserCenterActivity.this).get(httpRequest, FriendsCountBean.class);
    }

    /**
     * 清空用户信息
     */
    private void clearUserInfo() {
        // Returns the screen to its empty state: default portrait, blank texts, and hidden ID and
        // QR frame. Clicks are turned off for settings, both amounts, the sales report, friends,
        // QR, the three tab aliases, help and sign.
        mIsFriendsCount=false;//获取朋友信息
        mIsUserInfo=false;//获取用户信息
        mPortrait.setImageResource(R.drawable.pc_headimage);
        mUserName.setText("");
        mFriendsAmountText.setText("");
        mForWithdrawAmount.setText("");
        mCanBeWithdrawAmount.setText("");
        mUserID.setVisibility(View.INVISIBLE);
        mIdFrame.setVisibility(View.INVISIBLE);
        mSetting.setClickable(false);
        mWithdrawalAmount.setClickable(false);
        mCanbeWithdrawalAmount.setClickable(false);
        mSalesBills.setClickable(false);
        mFriendsAmount.setClickable(false);
        mQRCode.setClickable(false);
        mFingerSalesGoods.setClickable(false);
        mOrder.setClickable(false);
        mShoppingCart.setClickable(false);
        mHelp.setClickable(false);
        mSignTex.setClickable(false);
    }

    /**
     * 显示提示对话框
     *
     * @param msg
     */
    final void showMessage(String msg) {
        // Builds a dialog that can be closed only with its 确定 button, and shows it only when
        // isValidContext accepts the current activity.
        CommonDialog.Builder builder = new CommonDialog.Builder(UserCenterActivity.this);
        builder.setMessage(msg);
        builder.setPositiveButton("确定", new DismissDialogListener());
        builder.setCancelable(false);
        if (isValidContext(getActivity())) {
            builder.create().show();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Counts back-key events whose action is not ACTION_UP, so a normal press counts once,
        // through its down event. For example, a press at 0 s sets backCount to 1 and schedules a
        // reset at 3 s. A second press at 1 s makes it 2 and exits, while a press at 4 s starts
        // again from 1.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() != KeyEvent.ACTION_UP) {
            backCount++;
            if (backCount == 2) {
                // Finishes every activity still held in the App's set, tells the analytics agent
                // the process is being killed, and then exits the VM.
                for (Activity activity : ((App)getApplicationContext()).getActivitySet()) {
                    if (activity != null) {
                        activity.finish();
                    }
                }
                MobclickAgent.onKillProcess(UserCenterActivity.this);
                System.exit(0);
            } else {
                Toast.makeText(getActivity(), "再按一次返回键退出应用", Toast.LENGTH_SHORT).show();
                //ensuring said amount of time elapsed before resetting counter to 0
                mHandler.sendEmptyMessageDelayed(0, 3000);
            }
            // The back key is consumed in both branches, so the default back handling never closes
            // this activity.
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    /**
     * 签到完成
     */
    final void signInToCompletion(){
        final HttpParameterMap params = new HttpParameterMap(this);
        final WxshopApp app = (WxshopApp) getApplicationContext();
        params.put("token", app.getToken().getContent());
        // This fetches today's task state. The reply goes to SignHistoryCallback, not the
        // SignResultCallback used by sign().
        HttpRequest httpRequest = new HttpRequest(app.getBaseUrl() + "/wxshop/task/today?", params, true, new SignHistoryCallback(this));
        HttpManager.getInstance(this).get(httpRequest, SignAndShareHistoryBean.class);
    }

    SignAndShareHistoryResultBean mSignBean;

    /**
     * 签到请求
     */
    final void sign(){
        final HttpParameterMap params = new HttpParameterMap(this);
        final WxshopApp app = (WxshopApp) getApplicationContext();
        params.put("token", app.getToken().getContent());
        // Posts a SIGN task with an empty messageId, and the reply goes to SignResultCallback. The
        // sign tap in onClick starts SignTask behind a loading dialog instead of calling this
        // method directly.
        params.put("taskType", "SIGN");
        params.put("messageId","");
        HttpRequest httpRequest = new HttpRequest(app.getBaseUrl() + "/wxshop/task/do?", params, true, new SignResultCallback(this));
        HttpManager.getInstance(this).post(httpRequest, SignAndShareHistoryBean.class);
    }

    /**
     * 获取奖励提示
     */
    final void awardTip(){
        // Sends no token, unlike the sign and friend-count requests; the reply goes to
        // AwardTipCallback.
        final HttpParameterMap params = new HttpParameterMap(this);
        final WxshopApp app = (WxshopApp) getApplicationContext();
        HttpRequest httpRequest = new HttpRequest(app.getBaseUrl() + "/wxshop/task/award/tip?", params, true, new AwardTipCallback(this));
        HttpManager.getInstance(this).get(httpRequest, AwardTipBean.class);
    }

    /**
     * 获取任务中心的广告信息
     */
    final void taskAdvInfo(){
        final HttpParameterMap params = new HttpParameterMap(this);
        final WxshopApp app = (WxshopApp) getApplicationContext();
        // Also sends no token; the reply is parsed as TaskAdvInfoBean for TaskAdvInfoCallback.
        HttpRequest httpRequest = new HttpRequest(app.getBaseUrl() + "/wxshop/task/ad?", params, true, new TaskAdvInfoCallback(this));
        HttpManager.getInstance(this).get(httpRequest, TaskAdvInfoBean.class);
    }

    //	左下角金额跳转到提现
    private void toMyIncomeActivity() {
        // Both amount rows end up here. This overwrites mUa with the current account and passes
        // its Atx, Ctx and Wtx values plus the isTx flag, so mResult and its account must already
        // be loaded.
        mUa = mResult.getAuAccount();
        Intent myIncome = new Intent(UserCenterActivity.this,MyIncomeActivity.class);
        myIncome.putExtra("Atx", mUa.getAtx());
        myIncome.putExtra("Ctx", mUa.getCtx());
        myIncome.putExtra("Wtx", mUa.getWtx());
        myIncome.putExtra("isTx", mResult.getIsTx());
        startActivity(myIncome);
    }
}
