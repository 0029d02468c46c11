package app.zalletix.a15817.center;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.Button;

import app.zalletix.a15817.R;

/** Paints views in the app's theme: rounded solid backgrounds and the main-colour border. */
public class ButtonThemeManager {
    /**
     * Built lazily under the class lock.
     */
    private static ButtonThemeManager instance;

    public static synchronized ButtonThemeManager getInstance() {
        if (instance == null) {
            instance = new ButtonThemeManager();
        }
        return instance;
    }

    /** A solid background of that colour with corners of that radius (px). */
    public void applyBackground(View view, int color, int radius) {
        // A fresh drawable each time, so views never share background state.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        view.setBackgroundDrawable(drawable);
    }

    public void setShapeBackground(View view, int color, int radius) {
        applyBackground(view, color, radius);
    }

    /** A white background framed by a 1px line in the main colour. */
    public void setThemeBorder(View view) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(view.getResources().getColor(R.color.white));
        // The stroke width is 1 pixel, not dp, so it gets thinner on denser screens.
        drawable.setStroke(1, view.getResources().getColor(R.color.main_color));
        view.setBackgroundDrawable(drawable);
    }

    /** The main action: white text on the main colour, rounded. */
    public void applyPrimaryStyle(Button button) {
        applyBackground(button, button.getResources().getColor(R.color.main_color), cornerRadius(button));
        button.setTextColor(button.getResources().getColor(R.color.white));
    }

    /** The side action: main-colour text on white framed by the main colour. */
    public void applySecondaryStyle(Button button) {
        setThemeBorder(button);
        ((GradientDrawable) button.getBackground()).setCornerRadius(cornerRadius(button));
        button.setTextColor(button.getResources().getColor(R.color.main_color));
    }

    private int cornerRadius(View view) {
        // 4 dp in pixels: density 1.5 gives 6 px, density 3.0 gives 12 px.
        return Math.round(4 * view.getResources().getDisplayMetrics().density);
    }

    /** A button that can be pressed: the main colour, white text. */
    public void setEnabledStyle(Button button) {
        // Radius 0 gives square corners, unlike applyPrimaryStyle.
        applyBackground(button, button.getResources().getColor(R.color.main_color), 0);
        button.setTextColor(button.getResources().getColor(R.color.white));
    }

    /** A button that can't be pressed (goods off sale or sold out): grey, white text. */
    public void setDisabledStyle(Button button) {
        // Also square corners, so that enabled and disabled buttons keep the same shape.
        applyBackground(button, button.getResources().getColor(R.color.cart_disabled_color), 0);
        button.setTextColor(button.getResources().getColor(R.color.white));
    }

    /** The main action: main-colour background, white text. */
    public void applyTheme(Button button) {
        setEnabledStyle(button);
    }

    /** A second action: white background framed in the main colour, main-colour text. */
    public void applyOutline(Button button) {
        // No corner radius is set here, unlike applySecondaryStyle.
        setThemeBorder(button);
        button.setTextColor(button.getResources().getColor(R.color.main_color));
    }
}
