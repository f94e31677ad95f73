package com.brirero.wxshop.activity.message;

import android.os.AsyncTask;

import com.brirero.wxshop.net.TokenVerifier;

/**
 * Checks the token off the main thread, then requests the official message page given to
 * execute(page).
 */
final class LoadOfficialTask extends AsyncTask<Integer, Object, Object>
{
  private OfficialAndSystemMessageActivity activity;

  LoadOfficialTask(OfficialAndSystemMessageActivity activity)
  {
    this.activity = activity;
  }

  @Override
  protected final Object doInBackground(Integer... params)
  {
    TokenVerifier.getInstance(this.activity.getActivity());
    if (TokenVerifier.ensureValidToken())
    {
      this.activity.getOfficialMessageList(params[0]);
    }
    return null;
  }
}
