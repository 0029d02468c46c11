package app.zalletix.a15817.utils;

/** Checks and helpers shared by the screens. */
public class DisplayModeUtils {
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECKS = "10X98765432";

    /**
     * Whether the text is a mainland resident ID number: 18 characters, 17 digits and a check
     * character (a digit or X) that matches the ISO 7064 sum of the others, with a plausible birth
     * date; or the old 15-digit form.
     */
    public static boolean isValidIdNumber(String idNumber) {
        if (idNumber == null) {
            return false;
        }
        if (idNumber.matches("\\d{15}")) {
            return validDate("19" + idNumber.substring(6, 12));
        }
        if (!idNumber.matches("\\d{17}[0-9X]") || !validDate(idNumber.substring(6, 14))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idNumber.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return ID_CHECKS.charAt(sum % 11) == idNumber.charAt(17);
    }

    private static boolean validDate(String yyyymmdd) {
        int year = Integer.parseInt(yyyymmdd.substring(0, 4));
        int month = Integer.parseInt(yyyymmdd.substring(4, 6));
        int day = Integer.parseInt(yyyymmdd.substring(6, 8));
        return year >= 1900 && month >= 1 && month <= 12 && day >= 1 && day <= 31;
    }
}
