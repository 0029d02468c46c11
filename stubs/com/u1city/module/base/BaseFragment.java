/* Replacement of the maker's framework base fragment (com.u1city.module): members called only. */
package com.u1city.module.base;

import android.content.Intent;
import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
    /** Starts the screen; the flag asks for the framework's slide animation, which this stand-in leaves out. */
    public void startActivity(Intent intent, boolean animate) {
        startActivity(intent);
    }
}
