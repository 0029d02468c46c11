/* Replacement of the maker's framework base activity (com.u1city.module): members called only. */
package com.u1city.module.base;

import android.support.v7.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
    public static final String TAG = "BaseActivity";
}
