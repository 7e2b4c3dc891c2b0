package com.calnevel.haibao.fragment;

import android.support.v4.app.Fragment;

/**
 * The old find tab; the tab now shows InsureFragment, so nothing adds this one.
 */
public class FindFragment extends Fragment {
}
