/*
 * Loads the bank city list off the main thread into the activity's listBean, which the province
 * picker later reads. When loading finishes it posts message 1 to the activity's handler with a
 * one-second delay.
 */
package com.brirero.wxshop.activity.withdraw;

import android.os.AsyncTask;
import android.os.Message;

import com.brirero.wxshop.utils.area.AreaDataLoader;

final class AddBankCardInitTask extends AsyncTask {
    private AddBankCardActivity activity;

    AddBankCardInitTask(AddBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        activity.listBean = (new AreaDataLoader()).loadBankCityList();
        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute((Void) result);
        Message message = new Message();
        message.what = 1;
        // doInBackground completes before onPostExecute runs, so listBean is already assigned when
        // this message is handled.
        activity.mHandler.sendMessageDelayed(message, 1000);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }

}
