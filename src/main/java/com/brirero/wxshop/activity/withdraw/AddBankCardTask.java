/*
 * Submits a new bank card from a background thread once TokenVerifier reports a valid token. The
 * activity's mRedundant flag decides which fields are sent.
 */
package com.brirero.wxshop.activity.withdraw;

import android.os.AsyncTask;

import com.brirero.wxshop.net.TokenVerifier;

final class AddBankCardTask extends AsyncTask {
    private String bankName;
    private String cardNumber;
    private String holderName;
    private AddBankCardActivity listener;
    private String phone;
    private String subBankName;
    private String verifyCode;

    AddBankCardTask(AddBankCardActivity listener, String holderName, String cardNumber, String bankName, String subBankName, String phone, String verifyCode) {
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
            // mRedundant is 1 when BankNameWatcher found the bank name outside the known list, so
            // the sub-bank name, province and city ids, phone and verification code are sent. Any
            // other value sends empty strings and zero ids instead.
            if (listener.mRedundant == 1) {
                listener.addBankCard(holderName, cardNumber, bankName, subBankName,
                        listener.strProId, listener.strCityId, phone,
                        verifyCode);
            } else {
                listener.addBankCard(holderName, cardNumber, bankName, "", 0, 0, "",
                        "");
            }
        }
        return null;
    }
}
