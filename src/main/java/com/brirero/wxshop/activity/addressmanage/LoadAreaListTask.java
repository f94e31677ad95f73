/*
 * Loads the area tree into the activity's listBean on a background thread. Then, on the main
 * thread, it posts a what=1 message to the activity's handler with a 1000 ms delay, which
 * dismisses the loading dialog.
 */
package com.brirero.wxshop.activity.addressmanage;

import android.os.AsyncTask;
import android.os.Message;

import com.brirero.wxshop.utils.area.AreaDataLoader;

final class LoadAreaListTask extends AsyncTask<Void, Integer, Void> {
    private AddAddressActivity activity;

    LoadAreaListTask(AddAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Void doInBackground(Void[] params) {
        this.activity.listBean = new AreaDataLoader().loadCityList();
        return null;
    }

    @Override
    protected final void onPostExecute(Void result) {
        super.onPostExecute(result);

        Message msg = new Message();
        msg.what = 1;
        this.activity.mHandler.sendMessageDelayed(msg, 1000L);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }
}
