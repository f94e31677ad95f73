package com.brirero.wxshop.xmpp;

import android.os.Bundle;

import com.brirero.baselib.annotation.ContentView;
import com.brirero.wxshop.R;
import com.brirero.wxshop.activity.common.CommonTitleActivity;

/**
 * 在线客服会话页，由客服 SDK 的 IntentBuilder 打开（MessageCenterActivity）
 */
@ContentView(layoutId = R.layout.activity_chat)
public class ChatActivity extends CommonTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        commonTitleBarInit("在线客服");
    }
}
