package app.zalletix.a15817.utils;

import java.math.BigDecimal;

/** Discount text: "8.50" shows as "8.5"; no discount (none, 0, 10 or more, unreadable) gives "". */
public class DiscountUtils {
    public static String formatDiscount(String discount) {
        try {
            BigDecimal value = new BigDecimal(discount.trim());
            // Only rates strictly between 0 and 10 are shown: "10.0" and "-1" both give "".
            if (value.signum() <= 0 || value.compareTo(BigDecimal.TEN) >= 0) {
                return "";
            }
            // "9.90" shows as "9.9".
            return value.stripTrailingZeros().toPlainString();
        } catch (RuntimeException e) {
            return "";
        }
    }
}
