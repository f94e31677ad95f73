// Stand-in for the Easemob helpdesk SDK's chat manager (no chat service here): ChatClient.getChat().
package com.hyphenate.chat;

public final class ChatManager {

    ChatManager() {
    }

    /**
     * 登记客服会话的倒计时；这里没有客服会话，不做任何事。
     */
    public void registerCountDown() {
    }
}
