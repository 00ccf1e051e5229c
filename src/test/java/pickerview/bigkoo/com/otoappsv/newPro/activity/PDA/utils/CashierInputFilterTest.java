/*
 * Checks CashierInputFilter together with a LengthFilter of 7 on an EditText. type appends one key
 * at a time, while field sets a starting amount that the tests then append to, insert into or
 * replace. Each case asserts the text that is kept, so a refused edit leaves the field as it was.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.utils;

import static org.junit.Assert.assertEquals;

import android.text.InputFilter;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The money field: digits and one point, at most two decimals, no leading zero or point. */
@RunWith(RobolectricTestRunner.class)
public class CashierInputFilterTest {

    /**
     * Each key is appended on its own, so the filters judge it against the text typed so far.
     */
    private String type(String keys) {
        EditText et = new EditText(RuntimeEnvironment.getApplication());
        et.setFilters(new InputFilter[]{new CashierInputFilter(), new InputFilter.LengthFilter(7)});
        for (char c : keys.toCharArray()) et.getText().append(c);
        return et.getText().toString();
    }

    @Test
    public void moneyFilter() {
        // 12.345 keeps two decimals. The second point of 12..3, the leading 0 of 05, the leading
        // point of .5 and the letter in 1a2 are all dropped. The eighth digit is cut off by the
        // length filter.
        assertEquals("12.34", type("12.345"));
        assertEquals("12.3", type("12..3"));
        assertEquals("5", type("05"));
        assertEquals("5", type(".5"));
        assertEquals("12", type("1a2"));
        assertEquals("1234567", type("12345678"));
    }

    @Test
    public void pastedTextKeepsTwoDecimalsAndAPointTooMuchIsRefused() {
        EditText et = field("1.2");
        // Appending 345 to 1.2 would make three decimals, so the whole paste is refused and the
        // field keeps 1.2, not 1.23.
        et.getText().append("345");
        assertEquals("1.2", et.getText().toString());
        et = field("2.3");
        // Inserting 1.5 before 2.3 would add a second point, so none of it is kept.
        et.getText().insert(0, "1.5");
        assertEquals("2.3", et.getText().toString());
    }

    @Test
    public void aDigitTypedOverASelectionReplacesIt() {
        EditText et = field("123");
        et.getText().replace(1, 2, "5");
        assertEquals("153", et.getText().toString());
        et = field("12.34");
        // Replacing the last decimal, 4, with 5 still leaves two decimals, so 12.35 is allowed.
        et.getText().replace(4, 5, "5");
        assertEquals("12.35", et.getText().toString());
    }

    private EditText field(String amount) {
        EditText et = new EditText(RuntimeEnvironment.getApplication());
        et.setFilters(new InputFilter[]{new CashierInputFilter(), new InputFilter.LengthFilter(7)});
        et.setText(amount);
        return et;
    }
}
