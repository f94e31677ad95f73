/*
 * Background task that, once TokenVerifier reports a valid token, deletes the address whose id
 * DeleteAddressConfirmListener stored in the adapter's deleteId.
 */
package com.brirero.wxshop.adapter;

import android.os.AsyncTask;

import com.brirero.wxshop.net.TokenVerifier;

final class DeleteAddressConfirmTask extends AsyncTask
{
  private DeleteAddressConfirmListener listener;

  DeleteAddressConfirmTask(DeleteAddressConfirmListener listener)
  {
    this.listener = listener;
  }

  @Override
  protected final Object doInBackground(Object[] params)
  {
    TokenVerifier.getInstance(this.listener.adapter.context);
    // A failed token check skips the delete entirely.
    if (TokenVerifier.ensureValidToken())
      this.listener.adapter.deleteAddress(this.listener.adapter.deleteId);
    return null;
  }
}
