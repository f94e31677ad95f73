/*
 * Shows a message center with official, system and customer-service rows. onCreate wires the row
 * clicks and reads the user id and nickname from the "isBindWeChat" preferences. onResume sets the
 * new-message badges from default-preference flags and, once a background token check passes,
 * requests the latest message titles over HTTP. Tapping official or system clears that row's flag
 * and opens the message list with a type extra. Tapping customer service derives a chat password,
 * logs in if needed and opens the chat screen with visitor and queue details built from the stored
 * user fields.
 */
package com.hyphenate.chat;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.h;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.helpdesk.callback.Callback;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.hyphenate.helpdesk.model.ContentFactory;
import com.hyphenate.helpdesk.model.QueueIdentityInfo;
import com.hyphenate.helpdesk.model.VisitorInfo;
import com.brirero.baselib.annotation.ContentView;
import com.brirero.baselib.annotation.ViewId;
import com.brirero.baselib.http.HttpCallback;
import com.brirero.baselib.http.HttpManager;
import com.brirero.baselib.http.request.HttpRequest;
import com.brirero.baselib.http.callback.CommonUtils;
import com.brirero.wxshop.R;
import com.brirero.wxshop.activity.common.CommonTitleActivity;
import com.brirero.wxshop.activity.message.OfficialAndSystemMessageActivity;
import com.brirero.wxshop.app.WxshopApp;
import com.brirero.wxshop.bean.message.MessageCenterBean;
import com.brirero.wxshop.login.LoginRedirect;
import com.brirero.wxshop.net.HttpParameterMap;
import com.brirero.wxshop.net.TokenVerifier;
import com.brirero.wxshop.xmpp.ChatActivity;
import com.umeng.message.PushAgent;

import org.springframework.util.StringUtils;

@ContentView(layoutId = R.layout.activity_message_center)
public class MessageCenterActivity extends CommonTitleActivity implements View.OnClickListener {
    @ViewId(viewId = R.id.customer_service_layout)
    private RelativeLayout mCustomerServiceLayout;
    @ViewId(viewId = R.id.message_center_official_layout)
    private RelativeLayout mOfficialLayout;
    @ViewId(viewId = R.id.message_center_activity_official_messageImg_new)
    private ImageView mOfficialMessageImgNew;
    @ViewId(viewId = R.id.message_center_activity_official_message_text)
    TextView mOfficialMessageTex;
    @ViewId(viewId = R.id.message_system_layout)
    private RelativeLayout mSystemLayout;
    @ViewId(viewId = R.id.message_center_activity_system_messageImg_new)
    private ImageView mSystemMessageImgNew;
    @ViewId(viewId = R.id.message_center_activity_system_messageTex)
    TextView mSystemMessageTex;
    /**
     * Queue requested when the chat opens; an empty value sends no queue information.
     */
    String QUEUENAME = "test";
    private String KEY = "YOUR_CHAT_PASSWORD_KEY";
    /**
     * Set when a login starts; the login callbacks act only while it is true.
     */
    boolean progressShow;
    /**
     * Read in onCreate, or "" when missing; it is used as the chat login name and as the visitor
     * name.
     */
    String userId;
    String userNickname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushAgent.getInstance(this).onAppStart();
        commonTitleBarInit("消息中心");
        initView();
        // Mode 0 is MODE_PRIVATE. onClick and toChatActivity read the user fields stored here
        // later.
        SharedPreferences sp = getSharedPreferences("isBindWeChat", 0);
        this.userNickname = sp.getString("userNickname", "");
        this.userId = sp.getString("userId", "");
    }

    private void initView() {
        this.mOfficialLayout.setOnClickListener(this);
        this.mSystemLayout.setOnClickListener(this);
        this.mCustomerServiceLayout.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        // Flags are stored as the strings "true" or "false" and compared exactly, so a missing key
        // counts as no new message.
        String mCustomerServiceMessage = sp.getString("CUSTOMERSERVICEMESSAGE", "false");
        String mOfficialMessage = sp.getString("OFFICIALMESSAGE", "false");
        String mSystemMessage = sp.getString("SYSTEMMESSAGE", "false");
        if (mCustomerServiceMessage.equals("true")) {
        }
        // Badges are refreshed on every resume, so a flag cleared in onClick hides its badge when
        // the user comes back.
        if (mOfficialMessage.equals("true")) {
            this.mOfficialMessageImgNew.setVisibility(View.VISIBLE);
        } else {
            this.mOfficialMessageImgNew.setVisibility(View.GONE);
        }
        if (mSystemMessage.equals("true")) {
            this.mSystemMessageImgNew.setVisibility(View.VISIBLE);
        } else {
            this.mSystemMessageImgNew.setVisibility(View.GONE);
        }
        // The dialog is dismissed either by onPostExecute when the token check fails or by the
        // HTTP callbacks after the request.
        showLoadingDialog(getActivity());
        new AsyncTask<Integer, Integer, String>() {
            @Override // android.os.AsyncTask
            protected void onPostExecute(String str) {
                super.onPostExecute(str);
                // A null result means the token check failed and no request was made; the non-null
                // "" result leaves dismissal to the callbacks in latestMessageTitle.
                if (str == null) {
                    MessageCenterActivity.this.dismissLoadingDialog(MessageCenterActivity.this.getActivity());
                }
            }

            @Override // android.os.AsyncTask
            protected String doInBackground(Integer... params) {
                // The instance is obtained with this activity before the static token check runs;
                // the returned instance is not kept.
                TokenVerifier.getInstance(MessageCenterActivity.this.getActivity());
                if (TokenVerifier.ensureValidToken()) {
                    // The request is started from the background thread; the returned "" only
                    // tells onPostExecute to leave the dialog open.
                    MessageCenterActivity.this.latestMessageTitle();
                    return "";
                }
                return null;
            }
        }.execute(100);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        switch (v.getId()) {
            case R.id.customer_service_layout:
                // The chat password is the MD5 of the user id followed by KEY.
                String pwd = CommonUtils.md5Hex(this.userId + this.KEY);
                ChatClient.getInstance().getChat().registerCountDown();
                // An existing session skips login. Otherwise login shows the dialog and opens the
                // chat from its success callback.
                if (ChatClient.getInstance().isLoggedInBefore()) {
                    toChatActivity();
                    return;
                } else {
                    login(this.userId, pwd);
                    return;
                }
            case R.id.message_center_official_layout:
                // commit writes synchronously, so the flag is already cleared when this screen
                // resumes and the badge stays hidden.
                sp.edit().putString("OFFICIALMESSAGE", "false").commit();
                Intent intent = new Intent(this, OfficialAndSystemMessageActivity.class);
                // The extra selects the list: 0 here for official messages, and 1 in the system
                // branch.
                intent.putExtra("message", 0);
                startActivity(intent);
                return;
            case R.id.message_system_layout:
                sp.edit().putString("SYSTEMMESSAGE", "false").commit();
                Intent intent2 = new Intent(this, OfficialAndSystemMessageActivity.class);
                intent2.putExtra("message", 1);
                startActivity(intent2);
                return;
            default:
                return;
        }
    }

    final void latestMessageTitle() {
        WxshopApp application = (WxshopApp) getApplicationContext();
        HttpParameterMap params = new HttpParameterMap(this);
        // The token is sent as a request parameter; getToken() must be non-null by this point.
        params.put("token", application.getToken().getContent());
        HttpRequest request = new HttpRequest(application.getBaseUrl() + "/wxshop/message/latest?", params, true, new HttpCallback<MessageCenterBean>() {
            @Override // com.brirero.baselib.http.HttpCallback
            public void onSuccess(MessageCenterBean bean) {
                MessageCenterActivity.this.dismissLoadingDialog(MessageCenterActivity.this.getActivity());
                // Code 200 fills each text only when the server value is non-empty, keeping the
                // layout's default otherwise. Code 303 shows the server message, redirects to
                // login and finishes this screen. Any other code only shows the message.
                if (bean.getCode() == 200) {
                    if (!StringUtils.isEmpty(bean.getResult().getOfficialMessage())) {
                        MessageCenterActivity.this.mOfficialMessageTex.setText(bean.getResult().getOfficialMessage());
                    }
                    if (!StringUtils.isEmpty(bean.getResult().getSystemMessage())) {
                        MessageCenterActivity.this.mSystemMessageTex.setText(bean.getResult().getSystemMessage());
                    }
                } else if (bean.getCode() == 303) {
                    Toast.makeText(MessageCenterActivity.this.getApplicationContext(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                    LoginRedirect.loginFromActivity(MessageCenterActivity.this.getActivity());
                    MessageCenterActivity.this.finish();
                } else {
                    Toast.makeText(MessageCenterActivity.this.getApplicationContext(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override // com.brirero.baselib.http.HttpCallback
            public void onFailed(h.b error) {
                // Any failure dismisses the dialog and shows the same toast, whether or not an
                // error object is given.
                MessageCenterActivity.this.dismissLoadingDialog(MessageCenterActivity.this.getActivity());
                if (error == null) {
                    Toast.makeText(MessageCenterActivity.this.getApplicationContext(), "最新消息获取失败！", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(MessageCenterActivity.this.getApplicationContext(), "最新消息获取失败！", Toast.LENGTH_SHORT).show();
                }
            }
        });
        HttpManager.getInstance(this).get(request, MessageCenterBean.class);
    }

    private void login(String mUserNum, String pwd) {
        // Marks the login as in progress so the callbacks below may update the screen.
        this.progressShow = true;
        showLoadingDialog(getActivity());
        ChatClient.getInstance().login(mUserNum, pwd, new Callback() {
            @Override // com.hyphenate.helpdesk.callback.Callback
            public void onProgress(int progress, String status) {
            }

            @Override // com.hyphenate.helpdesk.callback.Callback
            public void onError(int code, String error) {
                // Logs the code and message, then posts the dialog and toast work through
                // runOnUiThread.
                Log.e("xmpp_error", "login fail,code:" + code + ",error:" + error);
                if (MessageCenterActivity.this.progressShow) {
                    MessageCenterActivity.this.runOnUiThread(new Runnable() {
                        @Override // java.lang.Runnable
                        public void run() {
                            MessageCenterActivity.this.dismissLoadingDialog(MessageCenterActivity.this.getActivity());
                            Toast.makeText(MessageCenterActivity.this.getActivity(), "客服服务器连接失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }

            @Override // com.hyphenate.helpdesk.callback.Callback
            public void onSuccess() {
                if (MessageCenterActivity.this.progressShow) {
                    // toChatActivity posts its own work to the UI thread, so it can be called
                    // directly from this callback.
                    MessageCenterActivity.this.toChatActivity();
                }
            }
        });
    }

    final void toChatActivity() {
        // Posted to the UI thread because it is also reached from the login success callback.
        runOnUiThread(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                QueueIdentityInfo queueInfo = null;
                // The dialog is left alone while the activity is finishing.
                if (!MessageCenterActivity.this.getActivity().isFinishing()) {
                    MessageCenterActivity.this.dismissLoadingDialog(MessageCenterActivity.this.getActivity());
                }
                Bundle bundle = new Bundle();
                bundle.putInt("img_selected", 0);
                IntentBuilder intentBuilder = new IntentBuilder(MessageCenterActivity.this.getActivity()).setTargetClass(ChatActivity.class);
                String nickname = MessageCenterActivity.this.userNickname;
                String userid = MessageCenterActivity.this.userId;
                VisitorInfo visitorInfo = ContentFactory.createVisitorInfo(null);
                // Only the nickname and user id carry data; the other visitor fields are sent as
                // empty strings.
                visitorInfo.nickName(nickname).name(userid).qq("").phone("").companyName("").description("").email("");
                IntentBuilder serviceIMNumber = intentBuilder.setVisitorInfo(visitorInfo).setServiceIMNumber("YOUR_SERVICE_IM_NUMBER");
                String queueName = MessageCenterActivity.this.QUEUENAME;
                // With QUEUENAME "test", a queue identity named "test" is attached; an empty name
                // leaves queueInfo null for setScheduleQueue.
                if (!TextUtils.isEmpty(queueName)) {
                    queueInfo = ContentFactory.createQueueIdentityInfo(null);
                    queueInfo.queueName(queueName);
                }
                // The bundle's img_selected value of 0 and the setShowUserNick(true) setting go
                // into the built intent along with the visitor and queue data.
                Intent intent = serviceIMNumber.setScheduleQueue(queueInfo).setShowUserNick(true).setBundle(bundle).build();
                MessageCenterActivity.this.startActivity(intent);
            }
        });
    }
}
