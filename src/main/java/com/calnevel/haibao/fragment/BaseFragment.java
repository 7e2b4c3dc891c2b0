package com.calnevel.haibao.fragment;

import android.support.v4.app.Fragment;

/**
 * The base of the home tabs' fragments.
 */
public class BaseFragment extends Fragment {
}
