package com.brirero.wxshop.adapter;

import android.os.AsyncTask;

import com.brirero.wxshop.net.TokenVerifier;

/**
 * Deletes the address off the main thread, only when the token check passes. It uses the adapter's
 * deleteId as it is when the task runs.
 */
final class DeleteAddressTask2 extends AsyncTask
{
  private DeleteAddressConfirmListener listener;

  DeleteAddressTask2(DeleteAddressConfirmListener listener)
  {
    this.listener = listener;
  }

  @Override
  protected final Object doInBackground(Object[] params)
  {
    TokenVerifier.getInstance(this.listener.adapter.context);
    if (TokenVerifier.ensureValidToken())
      this.listener.adapter.deleteAddress(this.listener.adapter.deleteId);
    return null;
  }
}
