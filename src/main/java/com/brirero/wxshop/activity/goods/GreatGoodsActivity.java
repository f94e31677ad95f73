/*
 * Hosts the shop home page in a web view whose URL is built from the logged-in user's id. The left
 * title item reflects today's sign-in state, and a four-tab bottom bar sits below the page. Each
 * onResume shows a loading dialog and starts SignInTask, which after a token check calls
 * signInToCompletion. SignHistoryCallback then may call showSign and closes the dialog. Links
 * tapped in the page are routed by GreatGoodsWebViewClient, which sends product URLs back through
 * afterLoadShare. Two back presses within three seconds with no web history finish every tracked
 * activity and end the process, and WeakHandler clears the press count after that delay.
 */
package com.brirero.wxshop.activity.goods;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brirero.baselib.annotation.ContentView;
import com.brirero.baselib.annotation.ViewId;
import com.brirero.baselib.app.App;
import com.brirero.baselib.http.HttpManager;
import com.brirero.baselib.http.request.HttpRequest;
import com.brirero.wxshop.R;
import com.brirero.wxshop.activity.activation.UserCenterActivity;
import com.brirero.wxshop.activity.common.CommonTitleWebActivity;
import com.brirero.wxshop.activity.common.ShareActivity;
import com.brirero.wxshop.activity.order.OrderActivity;
import com.brirero.wxshop.activity.shopcart.ShopcartActivity;
import com.brirero.wxshop.app.WxshopApp;
import com.brirero.wxshop.bean.sign.AwardTipBean;
import com.brirero.wxshop.bean.sign.SignAndShareHistoryBean;
import com.brirero.wxshop.bean.sign.SignAndShareHistoryResultBean;
import com.brirero.wxshop.bean.sign.TaskAdvInfoBean;
import com.brirero.wxshop.net.HttpParameterMap;
import com.brirero.wxshop.utils.ClickThrottle;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.lang.ref.WeakReference;

import org.springframework.util.StringUtils;

/**
 * <p>Description: 商城首页（商品网页、签到入口与底部导航） </p>
 */
@ContentView(layoutId = R.layout.activity_greatgoods)
public class GreatGoodsActivity extends CommonTitleWebActivity implements Handler.Callback, View.OnClickListener {
    /**
     * The four bottom tab containers, matched in onClick to layoutChanges flags 1 to 4 in this
     * order.
     */
    @ViewId(viewId = R.id.linear_finger)
    private LinearLayout mLayout1;
    @ViewId(viewId = R.id.linear_order)
    private LinearLayout mLayout2;
    @ViewId(viewId = R.id.linear_shopping_car)
    private LinearLayout mLayout3;
    @ViewId(viewId = R.id.linear_center)
    private LinearLayout mLayout4;

    /**
     * Icon and label pairs for the same four tabs. layoutRecover and layoutChanges swap their
     * drawables and text colors.
     */
    @ViewId(viewId = R.id.img_finger)
    private ImageView mFingerImg;
    @ViewId(viewId = R.id.text_finger)
    private TextView mFingerText;
    @ViewId(viewId = R.id.img_order)
    private ImageView mOrderImg;
    @ViewId(viewId = R.id.text_order)
    private TextView mOrderText;
    @ViewId(viewId = R.id.img_shoppingcar)
    private ImageView mShoppingCarImg;
    @ViewId(viewId = R.id.text_shoppingcar)
    private TextView mShoppingCarText;
    @ViewId(viewId = R.id.img_center)
    private ImageView mCenterImg;
    @ViewId(viewId = R.id.text_center)
    private TextView mCenterText;
    /**
     * 双击返回键退出标识
     */
    private int backCount = 0;

    /**
     * Posts the delayed reset of backCount. WeakHandler holds the activity weakly, so a pending
     * message does not keep a finished activity reachable.
     */
    private Handler mHandler = new WeakHandler(this);
    private String mUrl;
    SignAndShareHistoryResultBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化友盟推送
        PushAgent.getInstance(this).onAppStart();
        // Zoom and the wide viewport are turned off before the page loads, so the page is laid out
        // at the web view's width and cannot be zoomed.
        WebSettings settings = webView.getSettings();
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setUseWideViewPort(false);
        initView();
        WxshopApp wxshopApp = (WxshopApp) getActivity().getApplicationContext();
        // A user id is required to build the home URL. If no user is stored or the id is empty,
        // the activity shows an error and finishes before loading anything.
        if (wxshopApp != null && wxshopApp.loadUserInfo(getActivity()) != null
                && !StringUtils.isEmpty(wxshopApp.loadUserInfo(getActivity()).getId())) {
            // For base URL B and user id 42 this gives B/wxshop/homepage/banner/42.
            mUrl = wxshopApp.getBaseUrl() + "/wxshop/homepage/banner/" + wxshopApp.loadUserInfo(getActivity()).getId();
        } else {
            Toast.makeText(getActivity(), "数据出错，请稍后重试！", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // trunUrl keeps the current page URL, and GreatGoodsWebViewClient overwrites it on each
        // tapped link.
        trunUrl = mUrl;
        loadUrl(mUrl);
        // From here on, links tapped in the page go through this client's
        // shouldOverrideUrlLoading.
        webView.setWebViewClient(new GreatGoodsWebViewClient(this));
    }

    @Override
    protected void onResume() {
        // SignHistoryCallback closes the dialog opened here when the sign-in status reply or a
        // failure arrives.
        showLoadingDialog(getActivity());
        //检验用户是否可以签到
        new SignInTask(this).execute();
        // Clearing the press count means a back press made before leaving the screen does not
        // count toward exit on return.
        backCount = 0;
        super.onResume();
        // The first tab is highlighted again each time the screen comes back to the front.
        layoutChanges(1);
    }

    private void initView() {
        setLeftOrangeTitle("签到", "#FF6B01", 0, null);
        mLayout1.setOnClickListener(this);
        mLayout2.setOnClickListener(this);
        mLayout3.setOnClickListener(this);
        mLayout4.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_finger:
                // ClickThrottle gates every tab. The first tab only re-highlights itself and opens
                // nothing.
                if (ClickThrottle.allowClick()) {
                    layoutChanges(1);
                }
                break;
            case R.id.linear_order:
                if (ClickThrottle.allowClick()) {
                    layoutChanges(2);
                    startActivity(new Intent(GreatGoodsActivity.this, OrderActivity.class));
                    // Finishing after starting the tab's screen removes this screen from the back
                    // stack.
                    finish();
                }
                break;
            case R.id.linear_shopping_car:
                if (ClickThrottle.allowClick()) {
                    layoutChanges(3);
                    startActivity(new Intent(GreatGoodsActivity.this, ShopcartActivity.class));
                    finish();
                }
                break;
            case R.id.linear_center:
                if (ClickThrottle.allowClick()) {
                    layoutChanges(4);
                    startActivity(new Intent(GreatGoodsActivity.this, UserCenterActivity.class));
                    finish();
                }
                break;
        }
    }

    @Override
    protected int getWebViewId() {
        return R.id.webView_great_goods;
    }

    @Override
    protected String getUrlTag() {
        // The same tag GreatGoodsWebViewClient tests for when deciding that a link is a product
        // page.
        return "/wxshop/page/product/";
    }

    @Override
    protected void afterLoadSetTitle(String url) {

    }

    @Override
    protected void afterLoadShare(String url) {
        // Called by GreatGoodsWebViewClient for product links. It opens the goods-detail screen
        // with the tapped URL in the "goodsDetailUrl" extra.
        Intent intent = new Intent();
        intent.setClass(getActivity(), GoodsdetailActivity.class);
        intent.putExtra("goodsDetailUrl", url);
        startActivity(intent);
    }

    /**
     * Resets all four tabs, then highlights the one for flag. A flag outside 1 to 4 leaves every
     * tab in its default look.
     */
    private void layoutChanges(int flag) {
        layoutRecover();
        switch (flag) {
            case 1:
                mFingerImg.setBackgroundResource(R.drawable.tab_footer_zhimaiyoupin_selected);
                mFingerText.setTextColor(Color.parseColor("#FF6B01"));
                break;
            case 2:
                mOrderImg.setBackgroundResource(R.drawable.tab_footer_order_selected);
                mOrderText.setTextColor(Color.parseColor("#FF6B01"));
                break;
            case 3:
                mShoppingCarImg.setBackgroundResource(R.drawable.tab_footer_shoppingcart_selected);
                mShoppingCarText.setTextColor(Color.parseColor("#FF6B01"));
                break;
            case 4:
                mCenterImg.setBackgroundResource(R.drawable.tab_footer_user_selected);
                mCenterText.setTextColor(Color.parseColor("#FF6B01"));
                break;
        }
    }

    private void layoutRecover() {
        mFingerImg.setBackgroundResource(R.drawable.tab_footer_zhimaiyoupin);
        mFingerText.setTextColor(Color.parseColor("#757575"));
        mOrderImg.setBackgroundResource(R.drawable.tab_footer_order);
        mOrderText.setTextColor(Color.parseColor("#757575"));
        mShoppingCarImg.setBackgroundResource(R.drawable.tab_footer_shoppingcart);
        mShoppingCarText.setTextColor(Color.parseColor("#757575"));
        mCenterImg.setBackgroundResource(R.drawable.tab_footer_user);
        mCenterText.setTextColor(Color.parseColor("#757575"));
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                // Only the first down event of a press counts, so holding the key or releasing it
                // never adds to backCount.
                if (event.getAction() == KeyEvent.ACTION_DOWN
                        && event.getRepeatCount() == 0) {
                    // Web history is used first, and going back a page also clears any pending
                    // exit count.
                    if (webView.canGoBack()) {
                        webView.goBack();
                        backCount = 0;
                    } else {
                        backCount++;
                        // The first press makes backCount 1, shows the prompt and queues a reset
                        // in 3000 ms. A second press within that window makes it 2 and exits,
                        // while a later press starts from 0 again.
                        if (backCount == 2) {
                            // Finishes every activity the App tracks and reports the kill to
                            // analytics before System.exit ends the process, so the order of these
                            // calls matters.
                            for (android.app.Activity activity : ((App) getApplicationContext()).getActivitySet()) {
                                if (null != activity) {
                                    activity.finish();
                                }
                            }
                            MobclickAgent.onKillProcess(this);
                            System.exit(0);
                        } else {
                            Toast.makeText(getActivity(), "再按一次返回键退出应用", Toast.LENGTH_SHORT).show();
                            mHandler.sendEmptyMessageDelayed(0, 3000);
                        }
                    }
                }
                // Every back event is consumed here, so the base class never handles the back key.
                return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Declines every message. The backCount reset is done by WeakHandler, which is the handler
        // actually posted to.
        return false;
    }

    static final class WeakHandler extends Handler {
        private final WeakReference<GreatGoodsActivity> activityRef;

        WeakHandler(GreatGoodsActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public final void handleMessage(Message msg) {
            // If the activity has been collected, the message is ignored.
            GreatGoodsActivity activity = activityRef.get();
            if (activity != null) {
                activity.backCount = 0;
            }
        }
    }

    /**
     * <p>Description: 查询今天的签到状态 </p>
     */
    final void signInToCompletion() {
        // Runs on SignInTask's background thread after the token check, and the reply goes to
        // SignHistoryCallback.
        HttpParameterMap params = new HttpParameterMap(this);
        final WxshopApp wxshopApp = (WxshopApp) getApplicationContext();
        params.put("token", wxshopApp.getToken().getContent());
        HttpRequest httpRequest = new HttpRequest(wxshopApp.getBaseUrl()
                + "/wxshop/task/today?", params, true, new SignHistoryCallback(this));
        HttpManager.getInstance(this).get(httpRequest, SignAndShareHistoryBean.class);
    }

    /**
     * <p>Description: 真正完成签到的网络请求 </p>
     */
    final void sign() {
        HttpParameterMap params = new HttpParameterMap(this);
        final WxshopApp wxshopApp = (WxshopApp) getApplicationContext();
        params.put("token", wxshopApp.getToken().getContent());
        // Posts a SIGN task with an empty messageId. The reply goes to SignResultCallback.
        params.put("taskType", "SIGN");
        params.put("messageId", "");
        HttpRequest httpRequest = new HttpRequest(wxshopApp.getBaseUrl() + "/wxshop/task/do?", params, true, new SignResultCallback(this));
        HttpManager.getInstance(this).post(httpRequest, SignAndShareHistoryBean.class);
    }

    final void awardTip() {
        // Unlike the sign requests, sends no token, and AwardTipCallback handles the reply.
        HttpParameterMap params = new HttpParameterMap(this);
        final WxshopApp wxshopApp = (WxshopApp) getApplicationContext();
        HttpRequest httpRequest = new HttpRequest(wxshopApp.getBaseUrl()
                + "/wxshop/task/award/tip?", params, true, new AwardTipCallback(this));
        HttpManager.getInstance(this).get(httpRequest, AwardTipBean.class);
    }

    /**
     * <p>Description: 刷新显示【签到】框的标题 </p>
     *
     * @param issign 是否未签到
     */
    final void showSign(boolean issign) {
        // SignHistoryCallback passes true when the server's sign flag is "false". Only then is the
        // title clickable, with GreatGoodsSignHandler as its handler.
        if (issign) {
            setLeftOrangeTitle("签到", "#FF6B01", 0, new GreatGoodsSignHandler(this));
        } else {
            setLeftOrangeTitle("已签到", "#000000", 0, null);
        }
        // The middle title and the share button are set on every call, whatever the sign state.
        setMiddleTitle("精选好物");
        setRightTitle(null, R.drawable.share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ShareActivity.class);
                intent.putExtra("shareType", 2);
                getActivity().startActivity(intent);
            }
        });
    }

    final void taskAdvInfo() {
        // Also sends no token, and TaskAdvInfoCallback receives the reply.
        HttpParameterMap params = new HttpParameterMap(this);
        final WxshopApp wxshopApp = (WxshopApp) getApplicationContext();
        HttpRequest httpRequest = new HttpRequest(wxshopApp.getBaseUrl()
                + "/wxshop/task/ad?", params, true, new TaskAdvInfoCallback(this));
        HttpManager.getInstance(this).get(httpRequest, TaskAdvInfoBean.class);
    }
}
