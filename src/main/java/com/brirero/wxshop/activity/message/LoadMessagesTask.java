/*
 * Checks the login token on a background thread and, when it is valid, requests page 1 of
 * whichever message list the activity shows.
 */
package com.brirero.wxshop.activity.message;

import android.os.AsyncTask;

import com.brirero.wxshop.net.TokenVerifier;

final class LoadMessagesTask extends AsyncTask
{
  private OfficialAndSystemMessageActivity activity;

  LoadMessagesTask(OfficialAndSystemMessageActivity activity)
  {
    this.activity = activity;
  }

  protected final Object doInBackground(Object[] params)
  {
    TokenVerifier.getInstance(this.activity.getActivity());
    if (TokenVerifier.ensureValidToken())
    {
      // mMessageFW 0 selects official messages and 1 selects system ones; the default of -1
      // fetches nothing.
      if (this.activity.mMessageFW == 0)
        this.activity.getOfficialMessageList(1);
      else if (this.activity.mMessageFW == 1)
        this.activity.getSystemMessageList(1);
    }
    return null;
  }

  protected final void onPostExecute(Object result)
  {
    super.onPostExecute(result);
  }
}
