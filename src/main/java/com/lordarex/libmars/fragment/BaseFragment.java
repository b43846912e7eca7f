package com.lordarex.libmars.fragment;

import com.lordarex.libmars.activity.MartianActivity;

/**
 * A MartianFragment whose callers name the host activity getHostActivity().
 */
public class BaseFragment extends MartianFragment {

    public MartianActivity getHostActivity() {
        return getMartianActivity();
    }
}
