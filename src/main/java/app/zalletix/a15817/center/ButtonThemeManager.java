package app.zalletix.a15817.center;

import android.widget.Button;

import app.zalletix.a15817.R;

/** Gives buttons the app's theme. */
public class ButtonThemeManager {
    private static final ButtonThemeManager instance = new ButtonThemeManager();

    public static ButtonThemeManager getInstance() {
        return instance;
    }

    public void setEnabledStyle(Button button) {
        button.setBackgroundResource(R.drawable.bg_button_enabled);
        button.setTextColor(button.getResources().getColor(R.color.white));
    }

    public void setDisabledStyle(Button button) {
        button.setBackgroundResource(R.drawable.bg_button_disabled);
        button.setTextColor(button.getResources().getColor(R.color.white));
    }
}
