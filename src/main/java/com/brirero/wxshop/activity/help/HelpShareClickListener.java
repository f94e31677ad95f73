/*
 * Share button for the invitation title bar: it opens ShareActivity with shareType 1 and the help
 * screen's mUid. mUid is read at click time, so it carries the value set in onCreate.
 */
package com.brirero.wxshop.activity.help;

import android.content.Intent;
import android.view.View;

import com.brirero.wxshop.activity.common.ShareActivity;

class HelpShareClickListener implements View.OnClickListener {
    final HelpActivity helpActivity;

    HelpShareClickListener(HelpActivity helpActivity) {
        this.helpActivity = helpActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(helpActivity.getActivity(),
                ShareActivity.class);
        intent.putExtra("uid",helpActivity.mUid);
        intent.putExtra("shareType",1);
        helpActivity.getActivity().startActivity(intent);
    }
}
