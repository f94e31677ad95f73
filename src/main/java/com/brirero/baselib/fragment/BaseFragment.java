package com.brirero.baselib.fragment;

import android.app.Fragment;

/**
 * Fragment基类
 */
public class BaseFragment extends Fragment {
}
