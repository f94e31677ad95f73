/*
 * Plain holder of three text view references with no behaviour of its own.
 */
package com.brirero.wxshop.adapter;

import android.widget.TextView;

final class TextHolder {
	TextView firstText;
	TextView secondText;
	TextView thirdText;
}
