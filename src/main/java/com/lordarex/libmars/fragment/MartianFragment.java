package com.lordarex.libmars.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.Toast;

import com.lordarex.libmars.R;
import com.lordarex.libmars.activity.MartianActivity;

/**
 * Base of the app's fragments, hosted by a MartianActivity.
 */
public class MartianFragment extends Fragment {

    /**
     * The host activity, or null before attach and after detach.
     */
    public MartianActivity getMartianActivity() {
        FragmentActivity activity = getActivity();
        if (activity instanceof MartianActivity) {
            return (MartianActivity) activity;
        }
        return null;
    }

    /**
     * A short toast; an empty message shows the generic error text. Nothing while detached.
     */
    public void showToast(String message) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        Toast.makeText(activity, TextUtils.isEmpty(message)
                ? activity.getString(R.string.unknown_error) : message, Toast.LENGTH_SHORT).show();
    }

    public void startActivity(Class<?> activityClass) {
        startActivity(new Intent(getActivity(), activityClass));
    }
}
