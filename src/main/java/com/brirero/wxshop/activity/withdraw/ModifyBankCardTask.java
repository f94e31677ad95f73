/*
 * Sends edits to an already bound bank card from a background thread after TokenVerifier confirms
 * a valid token. The card is identified by the id in the activity's haveBindingBankCartResultBean.
 */
package com.brirero.wxshop.activity.withdraw;

import android.os.AsyncTask;

import com.brirero.wxshop.net.TokenVerifier;

final class ModifyBankCardTask extends AsyncTask {
    private String bankName;
    private String cardNumber;
    private String holderName;
    private AddBankCardActivity listener;
    private String phone;
    private String subBankName;
    private String verifyCode;

    ModifyBankCardTask(AddBankCardActivity listener, String holderName, String cardNumber, String bankName, String subBankName, String phone, String verifyCode) {
        this.listener = listener;
        this.holderName = holderName;
        this.cardNumber = cardNumber;
        this.bankName = bankName;
        this.subBankName = subBankName;
        this.phone = phone;
        this.verifyCode = verifyCode;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        TokenVerifier.getInstance(listener.getActivity());
        if (TokenVerifier.ensureValidToken()) {
            // This is the same choice as when adding a card. mRedundant 1, set for a bank name
            // outside the known list, sends the sub-bank, province and city ids, phone and
            // verification code; otherwise those go as empty strings and zeros.
            if (listener.mRedundant == 1) {
                listener.modifiBankCardInfo(listener.haveBindingBankCartResultBean
                                .getId(), holderName, cardNumber, bankName, subBankName,
                        listener.strProId, listener.strCityId, phone,
                        verifyCode);
            } else {
                listener.modifiBankCardInfo(listener.haveBindingBankCartResultBean
                                .getId(), holderName, cardNumber, bankName, "", 0, 0, "",
                        "");
            }
        }
        // No onPostExecute is defined, so nothing runs on the main thread after the call returns.
        return null;
    }
}
