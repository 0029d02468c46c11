package app.zalletix.a15817.view.found;

import android.app.Activity;

/** The basic map screen the address screen opens; its content is in none of the app's files. */
public class BasicMapActivity extends Activity {
}
