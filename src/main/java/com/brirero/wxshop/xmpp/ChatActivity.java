/*
 * Runs a text chat with one customer service account through the Hyphenate ChatClient. onCreate
 * reads the service IM number and the optional visitor nickname from the launching intent, fills a
 * simple string list with the stored conversation, then registers itself as message listener.
 * onClick sends the trimmed input and appends the sent message. onMessage filters by conversation
 * and appends received messages on the UI thread. All display goes through showMessage, and
 * onDestroy removes the listener added in onCreate.
 */
package com.brirero.wxshop.xmpp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.brirero.baselib.annotation.ContentView;
import com.brirero.baselib.annotation.ViewId;
import com.brirero.wxshop.R;
import com.brirero.wxshop.activity.common.CommonTitleActivity;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.ChatManager;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.hyphenate.helpdesk.model.VisitorInfo;

import org.springframework.util.StringUtils;

/**
 * 在线客服会话页，由客服 SDK 的 IntentBuilder 打开（MessageCenterActivity）：
 * 列出与客服 IM 号的会话，发送访客输入的文字，显示客服发来的消息
 */
@ContentView(layoutId = R.layout.activity_chat)
public class ChatActivity extends CommonTitleActivity implements View.OnClickListener, ChatManager.MessageListener {

    @ViewId(viewId = R.id.chat_message_list)
    private ListView mMessageList;
    @ViewId(viewId = R.id.chat_input)
    private EditText mInput;
    @ViewId(viewId = R.id.chat_send)
    private Button mSend;

    private ArrayAdapter<String> mAdapter;
    /**
     * Conversation id of the service account: it is the target of sendText, the key for loading
     * history, and the filter in onMessage.
     */
    private String mServiceIMNumber;
    // 访客昵称，setShowUserNick(true) 时显示在自己的消息前
    private String mUserNick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        commonTitleBarInit("在线客服");
        Intent intent = getIntent();
        mServiceIMNumber = intent.getStringExtra(IntentBuilder.EXTRA_IM_NUMBER);
        VisitorInfo visitorInfo = (VisitorInfo) intent.getSerializableExtra(IntentBuilder.EXTRA_VISITOR_INFO);
        // The nickname is taken only when the intent asks to show it and visitor info is present.
        // Otherwise mUserNick stays null, and sent messages appear without a prefix.
        if (intent.getBooleanExtra(IntentBuilder.EXTRA_SHOW_USER_NICK, false) && visitorInfo != null) {
            mUserNick = visitorInfo.getNickName();
        }
        mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        mMessageList.setAdapter(mAdapter);
        ChatManager chat = ChatClient.getInstance().getChat();
        // History is added before the listener is registered, so stored messages come first in the
        // list.
        for (Message message : chat.getMessages(mServiceIMNumber)) {
            showMessage(message);
        }
        chat.addMessageListener(this);
        mSend.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops the chat manager from calling back into, and holding on to, a
        // destroyed activity.
        ChatClient.getInstance().getChat().removeMessageListener(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // The text is trimmed first, so input made only of spaces counts as empty and is not sent.
        String text = mInput.getText().toString().trim();
        // 空消息不发
        if (StringUtils.isEmpty(text)) {
            return;
        }
        Message message = ChatClient.getInstance().getChat().sendText(mServiceIMNumber, text);
        // On a null return the input is left as typed, so the user can press send again.
        if (message == null) {
            Toast.makeText(getActivity(), "消息发送失败", Toast.LENGTH_SHORT).show();
            return;
        }
        mInput.setText("");
        showMessage(message);
    }

    @Override
    public void onMessage(final Message message) {
        // The listener receives messages for every conversation; only those whose conversation id
        // equals the service IM number are shown.
        if (!message.getConversationId().equals(mServiceIMNumber)) {
            return;
        }
        // The adapter and ListView are changed only on the UI thread, so the update is posted
        // there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showMessage(message);
            }
        });
    }

    private void showMessage(Message message) {
        // Example: a sent "hi" with nick "guest" shows "guest：hi", a sent "hi" with no nick shows
        // just "hi", and a received "hi" shows "客服：hi".
        String from = message.isSent() ? mUserNick : "客服";
        mAdapter.add(StringUtils.isEmpty(from) ? message.getText() : from + "：" + message.getText());
        // Scrolls so the newest row, at index count - 1, is in view.
        mMessageList.setSelection(mAdapter.getCount() - 1);
    }
}
