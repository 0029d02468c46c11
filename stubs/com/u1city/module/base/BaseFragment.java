/* Replacement of the maker's framework base fragment (com.u1city.module): members called only. */
package com.u1city.module.base;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

public abstract class BaseFragment extends Fragment {
    public abstract void onRefresh();

    /** Starts the screen; with isFinish the hosting activity closes behind it. */
    public void startActivity(Intent intent, boolean isFinish) {
        startActivity(intent);
        if (isFinish && getActivity() != null) {
            getActivity().finish();
        }
    }

    /** Finds a view in this fragment's own view. */
    public View findViewById(int id) {
        return getView() == null ? null : getView().findViewById(id);
    }
}
