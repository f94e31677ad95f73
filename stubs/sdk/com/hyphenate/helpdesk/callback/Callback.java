// Stand-in for the Easemob helpdesk SDK's Callback (no chat service here): how log-in and log-out report back.
package com.hyphenate.helpdesk.callback;

public interface Callback {

    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
