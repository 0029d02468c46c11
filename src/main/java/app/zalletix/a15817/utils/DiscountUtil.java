package app.zalletix.a15817.utils;

import java.math.BigDecimal;

/** Discounts as shown: a rate such as "8.50" becomes "8.5", "0" or an unreadable one "0". */
public class DiscountUtil {
    public static String format(String discount) {
        try {
            // A null or unreadable discount throws, and the catch turns it into "0". A rate of
            // "10" prints as "10", not "1E+1".
            BigDecimal value = new BigDecimal(discount.trim()).stripTrailingZeros();
            // Zero is special-cased so "0.00" shows as "0".
            return value.signum() == 0 ? "0" : value.toPlainString();
        } catch (RuntimeException e) {
            return "0";
        }
    }
}
