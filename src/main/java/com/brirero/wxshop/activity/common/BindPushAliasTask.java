/*
 * Binds the push alias for the newly selected account on a background thread, reaching the
 * activity through AccountChangeCallback. It enables the PushAgent, saves the account id under
 * "uid", and registers that id as an exclusive alias of type "ZHIMAIYOUPIN".
 */
package com.brirero.wxshop.activity.common;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.umeng.message.PushAgent;

final class BindPushAliasTask extends AsyncTask {

    private AccountChangeCallback accountCallback;
    private SharedPreferences preferences;

    BindPushAliasTask(AccountChangeCallback accountCallback,
                      SharedPreferences preferences) {
        this.accountCallback = accountCallback;
        this.preferences = preferences;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return bindPushAlias();
    }

    /**
     * selectedItem is read when the task runs, not when it is created. Any exception is printed
     * and dropped, and null is returned either way.
     */
    private String bindPushAlias() {
        try {
            PushAgent preAgent = PushAgent.getInstance(this.accountCallback.activity.getActivity());
            preAgent.enable();
            // commit writes synchronously, and this task already runs off the main thread.
            this.preferences.edit().putString("uid", this.accountCallback.activity.selectedItem.getId()).commit();
            preAgent.addExclusiveAlias(this.accountCallback.activity.selectedItem.getId(), "ZHIMAIYOUPIN");
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
