// Stand-in for the Easemob helpdesk SDK's chat message (no chat service here): a text in one conversation, sent by the visitor or by the service side.
package com.hyphenate.chat;

public final class Message {

    private final String conversationId;
    private final String text;
    private final boolean sent;

    Message(String conversationId, String text, boolean sent) {
        this.conversationId = conversationId;
        this.text = text;
        this.sent = sent;
    }

    /** 会话：客服 IM 号 */
    public String getConversationId() {
        return conversationId;
    }

    public String getText() {
        return text;
    }

    /** true 访客自己发的，false 客服发来的 */
    public boolean isSent() {
        return sent;
    }
}
