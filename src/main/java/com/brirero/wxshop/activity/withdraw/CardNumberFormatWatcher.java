/*
 * Formats the card number into groups of four digits separated by spaces as the user types, moves
 * the cursor to match, and refreshes the submit button from editTextVerify. The three callbacks
 * share state on the activity. beforeTextChanged stores beforeStr; onTextChanged stores afterStr
 * and, while changeIndex is true, the cursor position in index. afterTextChanged then rebuilds the
 * text and places the cursor.
 */
package com.brirero.wxshop.activity.withdraw;

import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;

import com.brirero.wxshop.R;

import org.springframework.util.StringUtils;

final class CardNumberFormatWatcher implements TextWatcher {
    private AddBankCardActivity activity;

    CardNumberFormatWatcher(AddBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        activity.beforeStr = s.toString();

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

        activity.afterStr = s.toString();

        // changeIndex is false while the watcher rewrites the text itself, so the cursor position
        // recorded from the user's edit is not overwritten.
        if (activity.changeIndex) {
            activity.index = activity.mCardNO.getSelectionStart();
        }

    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (!activity.editTextVerify()
                ) {
            activity.mBtn.setBackgroundResource(R.drawable.btn_middle_selector);
            activity.mBtn.setTextColor(ContextCompat.getColor(activity
                    .getActivity(), R.color.white));
            activity.mBtn.setClickable(true);
        } else {
            activity.mBtn.setBackgroundResource(R.drawable.btn_bar_gray_back);
            activity.mBtn.setTextColor(ContextCompat.getColor(activity
                    .getActivity(), R.color.font_dark_gray_7a));
            activity.mBtn.setClickable(false);
        }

        // setText re-runs this watcher. The cycle ends on the pass where the text written equals
        // what was already there, because beforeStr then equals afterStr. That pass also sets
        // changeIndex back to true so the next user edit records the cursor.
        if ("".equals(s.toString()) || StringUtils.isEmpty(s.toString())
                || activity.beforeStr.equals(activity.afterStr)) {
            activity.changeIndex = true;
        } else {
            activity.changeIndex = false;
            // regroup the digits in blocks of four separated by spaces
            int len = s.toString().replace(" ", "").toCharArray().length;
            char[] charArray = s.toString().replace(" ", "").toCharArray();
            activity.changeStr = "";
            // Example: raw digits 123456789 become "1234 5678 9", with a space after every fourth
            // digit except the last.
            for (int i = 0; i < len; i++) {
                activity.changeStr += charArray[i]
                        + (((i + 1) % 4 == 0 && i + 1 != len) ? " " : "");
            }

            // On insertion the cursor shifts by how much regrouping lengthened the text. For
            // example, index 5 with afterStr "12345" and changeStr "1234 5" moves to 6. The cursor
            // also steps forward when it lands on a group boundary.
            if (activity.afterStr.length() > activity.beforeStr.length()) {
                if (activity.changeStr.length() == (activity.index + 1)) {
                    activity.index += activity.changeStr.length()
                            - activity.afterStr.length();
                }
                if (activity.index % 5 == 0
                        && activity.changeStr.length() > (activity.index + 1)) {
                    activity.index++;
                }
            } else if (activity.afterStr.length() < activity.beforeStr.length()) {
                // On deletion, (index + 1) divisible by 5 means the cursor is at 4, 9, 14 and so
                // on. Otherwise it is shifted by the length difference and moved past a boundary
                // when afterStr's length is a multiple of 5.
                if ((activity.index + 1) % 5 == 0
                        && activity.index > 0
                        && activity.changeStr.length() > (activity.index + 1)) {
                    // cursor stays where it is
                } else {
                    activity.index += activity.changeStr.length()
                            - activity.afterStr.length();
                    if (activity.afterStr.length() % 5 == 0
                            && activity.changeStr.length() > (activity.index + 1)) {
                        activity.index++;
                    }
                }
            }

            activity.mCardNO.setText(activity.changeStr);
            activity.mCardNO.setSelection(activity.index);
        }

    }

}
