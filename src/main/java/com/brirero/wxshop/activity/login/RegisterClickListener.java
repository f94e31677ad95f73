/*
 * Register action in the login title bar: it opens PhoneVerificationOrRegisterActivity with login
 * extra 1, where the phone-login row passes 0. It then finishes the login screen so that pressing
 * back does not return to it.
 */
package com.brirero.wxshop.activity.login;

import android.content.Intent;
import android.view.View;

class RegisterClickListener implements View.OnClickListener {
    final LoginActivity loginActivity;

    RegisterClickListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(loginActivity.getApplicationContext(),
                PhoneVerificationOrRegisterActivity.class);
        intent.putExtra("login", 1);
        loginActivity.startActivity(intent);
        loginActivity.finish();
    }
}
