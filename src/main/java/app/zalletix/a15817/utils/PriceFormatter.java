package app.zalletix.a15817.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Prices in yuan as the posters show them: rounded to the cent, without trailing zeros. */
public class PriceFormatter {

    /** "¥" and the cents at smallSp, the whole yuan at largeSp. */
    public static CharSequence formatPriceWithTextSize(double price, int smallSp, int largeSp) {
        String text = formatPrice(price, true);
        // Without a dot, everything after "¥" is shown large.
        int dot = text.indexOf('.') < 0 ? text.length() : text.indexOf('.');
        SpannableString sized = new SpannableString(text);
        // Index 0 is always "¥" because the price is formatted with the symbol.
        sized.setSpan(new AbsoluteSizeSpan(smallSp, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sized.setSpan(new AbsoluteSizeSpan(largeSp, true), 1, dot, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Whole prices get no small span for cents.
        if (dot < text.length()) {
            sized.setSpan(new AbsoluteSizeSpan(smallSp, true), dot, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sized;
    }

    /** The price rounded half up to the cent (from its shortest decimal form), with "¥" before it when withSymbol. */
    public static String formatPrice(double price, boolean withSymbol) {
        // valueOf uses the decimal form, so 2.675 rounds to 2.68. Trailing zeros go, and
        // toPlainString keeps 100 as "100", not "1E+2".
        String number = BigDecimal.valueOf(price).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
        return withSymbol ? "¥" + number : number;
    }
}
