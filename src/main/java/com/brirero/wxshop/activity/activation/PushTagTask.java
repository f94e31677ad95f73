/*
 * Enables Umeng push for the user-center activity on an AsyncTask background thread. It then
 * passes one fixed tag name, chosen from the identity string, together with "ALL" to the tag
 * manager's a method.
 */
package com.brirero.wxshop.activity.activation;

import android.os.AsyncTask;

import com.umeng.message.PushAgent;

final class PushTagTask extends AsyncTask {
    private UserCenterActivity activity;
    private String identity;

    PushTagTask(UserCenterActivity activity, String identity) {
        this.activity = activity;
        this.identity = identity;
    }

    @Override
    protected final Object doInBackground(Object[] objects) {
        try {
            PushAgent mPushAgent = PushAgent
                    .getInstance(activity.getActivity());
            mPushAgent.enable();

            // Only "0", "1", "2", "3" and "-1" map to a tag; for example, identity "2" passes
            // "BARLEY", and any other value passes nothing. A null identity makes the string
            // switch throw, which the catch below absorbs.
            switch (identity) {
                case "0":
                    mPushAgent.getTagManager().a("VISITOR", "ALL");
                    break;
                case "1":
                    mPushAgent.getTagManager().a("WHEATMEAL", "ALL");
                    break;
                case "2":
                    mPushAgent.getTagManager().a("BARLEY", "ALL");
                    break;
                case "3":
                    mPushAgent.getTagManager().a("OA_WHEATMEAL", "ALL");
                    break;
                case "-1":
                    mPushAgent.getTagManager().a("OA_NONACTIVATED", "ALL");
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
