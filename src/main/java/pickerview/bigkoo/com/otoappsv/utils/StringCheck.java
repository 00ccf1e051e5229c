package pickerview.bigkoo.com.otoappsv.utils;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * Checks of typed text. The patterns are for EditTextFilter: each matches every text that may
 * stand in the field while typing (the empty text too), so a keystroke is refused when the text
 * it would give does not match.
 */
public class StringCheck {

    /** Money: digits without a leading zero (up to 6) and up to two decimals, e.g. 12, 0.5, 12.34. */
    public static final String isPrice = "^((0|[1-9]\\d{0,5})(\\.\\d{0,2})?)?$";
    /** A whole number without a leading zero. */
    public static final String isInteger = "^(0|[1-9]\\d*)?$";
    /** Whole numbers of up to 2, 4, 5 and 6 digits. */
    public static final String isInteger2 = "^(0|[1-9]\\d?)?$";
    public static final String isInteger4 = "^(0|[1-9]\\d{0,3})?$";
    public static final String isInteger5 = "^(0|[1-9]\\d{0,4})?$";
    public static final String isInteger6 = "^(0|[1-9]\\d{0,5})?$";
    /** A percentage from 0 to 100 with up to two decimals. */
    public static final String isPercent = "^(100|(0|[1-9]\\d?)(\\.\\d{0,2})?)?$";

    public static InputFilter EditTextFilter(final String regex) {
        final Pattern pattern = Pattern.compile(regex);
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                        + dest.subSequence(dend, dest.length());
                return pattern.matcher(result).matches() ? null : "";
            }
        };
    }

    /** A mainland mobile number: 11 digits starting 13 to 19. */
    public static boolean isMobileNO(String mobiles) {
        return mobiles != null && mobiles.matches("^1[3-9]\\d{9}$");
    }

    public static boolean isEmail(String email) {
        return email != null && email.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    }
}
