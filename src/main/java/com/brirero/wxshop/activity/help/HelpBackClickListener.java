/*
 * Back button for the invitation title bar; tapping it finishes the HelpActivity it was built
 * with.
 */
package com.brirero.wxshop.activity.help;

import android.view.View;

class HelpBackClickListener implements View.OnClickListener {
    final HelpActivity helpActivity;

    HelpBackClickListener(HelpActivity helpActivity) {
        this.helpActivity = helpActivity;
    }

    @Override
    public void onClick(View view) {
        helpActivity.getActivity().finish();
    }
}
