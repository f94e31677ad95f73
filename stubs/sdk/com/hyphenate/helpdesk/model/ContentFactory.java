// Stand-in for the Easemob helpdesk SDK's ContentFactory (no chat service here): makes visitor and queue info, copied from a given one or empty.
package com.hyphenate.helpdesk.model;

public final class ContentFactory {

    private ContentFactory() {
    }

    public static VisitorInfo createVisitorInfo(VisitorInfo from) {
        return from == null ? new VisitorInfo() : new VisitorInfo(from);
    }

    public static QueueIdentityInfo createQueueIdentityInfo(QueueIdentityInfo from) {
        return from == null ? new QueueIdentityInfo() : new QueueIdentityInfo(from);
    }
}
