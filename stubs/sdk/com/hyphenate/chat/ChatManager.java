// Stand-in for the Easemob helpdesk SDK's chat manager (no chat service here): ChatClient.getChat(). Keeps each
// conversation of the signed-in visitor in memory, takes the visitor's text while signed in, and hands a message
// from the service side (no agent here: receiveText is its one way in) to the listening chat screen.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ChatManager {

    private final ChatClient client;
    /** 会话消息，按 登录用户 + 客服 IM 号 */
    private final Map<String, List<Message>> conversations = new HashMap<>();
    private final List<MessageListener> listeners = new CopyOnWriteArrayList<>();

    ChatManager(ChatClient client) {
        this.client = client;
    }

    /**
     * 登记客服会话的倒计时；这里没有客服会话，不做任何事。
     */
    public void registerCountDown() {
    }

    /** 当前用户与该客服的会话消息，按时间先后 */
    public synchronized List<Message> getMessages(String imNumber) {
        List<Message> list = conversations.get(client.getCurrentUser() + "/" + imNumber);
        return list == null ? new ArrayList<Message>() : new ArrayList<>(list);
    }

    /** 访客发文字消息；未登录或内容为空时不发，返回 null */
    public synchronized Message sendText(String imNumber, String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        return add(imNumber, text, true);
    }

    /** 客服一方发来的消息：记入当前用户的会话，交给打开的聊天页；未登录时收不到，返回 null */
    public Message receiveText(String imNumber, String text) {
        Message message;
        synchronized (this) {
            message = add(imNumber, text, false);
        }
        if (message != null) {
            for (MessageListener listener : listeners) {
                listener.onMessage(message);
            }
        }
        return message;
    }

    private Message add(String imNumber, String text, boolean sent) {
        String user = client.getCurrentUser();
        if (user == null) {
            return null;
        }
        String key = user + "/" + imNumber;
        if (!conversations.containsKey(key)) {
            conversations.put(key, new ArrayList<Message>());
        }
        Message message = new Message(imNumber, text, sent);
        conversations.get(key).add(message);
        return message;
    }

    public void addMessageListener(MessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(MessageListener listener) {
        listeners.remove(listener);
    }

    /** 收到客服消息；可能在任意线程回调 */
    public interface MessageListener {
        void onMessage(Message message);
    }
}
