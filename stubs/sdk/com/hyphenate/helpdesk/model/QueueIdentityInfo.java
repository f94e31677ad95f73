// Stand-in for the Easemob helpdesk SDK's QueueIdentityInfo (no chat service here): the agent queue a chat is scheduled to.
package com.hyphenate.helpdesk.model;

import java.io.Serializable;

public final class QueueIdentityInfo implements Serializable {

    private String queueName;

    QueueIdentityInfo() {
    }

    QueueIdentityInfo(QueueIdentityInfo from) {
        queueName = from.queueName;
    }

    public QueueIdentityInfo queueName(String queueName) {
        this.queueName = queueName;
        return this;
    }
}
