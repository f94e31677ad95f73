package com.brirero.wxshop.activity.message;

import android.os.AsyncTask;

import com.brirero.wxshop.net.TokenVerifier;

/**
 * Checks the token off the main thread, then requests the system message page given to
 * execute(page).
 */
final class LoadSystemTask extends AsyncTask<Integer, Object, Object>
{
  private OfficialAndSystemMessageActivity activity;

  LoadSystemTask(OfficialAndSystemMessageActivity activity)
  {
    this.activity = activity;
  }

  @Override
  protected final Object doInBackground(Integer... params)
  {
    TokenVerifier.getInstance(this.activity.getActivity());
    if (TokenVerifier.ensureValidToken())
    {
      this.activity.getSystemMessageList(params[0]);
    }
    return null;
  }
}
