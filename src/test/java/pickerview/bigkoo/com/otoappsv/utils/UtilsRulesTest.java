/*
 * Pins the CalendarUtil date helpers to LocalDate arithmetic on today's date, types characters one
 * by one into an EditText filtered by StringCheck patterns, and checks that the prompt dialog's
 * positive button both dismisses the dialog and runs its listener. The crypto test checks the
 * app's RSA, signature, AES and MD5 helpers against keys read from files. It works in both
 * directions: the JDK opens what the app encrypts or signs, and RSAUtils.decrypt reads what the
 * JDK encrypts with the public key.
 */
package pickerview.bigkoo.com.otoappsv.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.text.InputFilter;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.time.LocalDate;
import java.util.Base64;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** Date ranges, typed-input checks, and the crypto the backend stand-in reads back with its keys. */
@RunWith(RobolectricTestRunner.class)
public class UtilsRulesTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * The RSA key files hold Base64 text; trim drops surrounding whitespace such as a trailing
     * newline, which the basic decoder would reject.
     */
    private static byte[] key(String file) throws Exception {
        return Base64.getDecoder().decode(new String(Files.readAllBytes(Paths.get("stubs/server/data/keys", file))).trim());
    }

    @Test
    public void dateRanges() {
        LocalDate today = LocalDate.now();
        assertEquals(today.toString(), CalendarUtil.getDay());
        assertEquals(today.minusDays(1).toString(), CalendarUtil.getYestaday());
        assertEquals(today.withDayOfMonth(1).toString(), CalendarUtil.getFirstDayOfMonth());
        assertEquals(today.minusMonths(1).withDayOfMonth(1).toString(), CalendarUtil.getPreviousMonthFirst());
        assertEquals(today.withDayOfMonth(1).minusDays(1).toString(), CalendarUtil.getPreviousMonthEnd());
        // getTwoDay gives the first date minus the second, in days, as a string: 1 February to 1
        // March 2024 is 29 days because of the leap day.
        assertEquals("29", CalendarUtil.getTwoDay("2024-03-01", "2024-02-01"));
        // 31 October 2023 to 31 January 2024 is 30 + 31 + 31 = 92 days.
        assertEquals("92", CalendarUtil.getTwoDay("2024-01-31", "2023-10-31"));
        // The result is negative when the first date is earlier; an empty date gives an empty
        // string.
        assertEquals("-1", CalendarUtil.getTwoDay("2023-12-31", "2024-01-01"));
        assertEquals("", CalendarUtil.getTwoDay("", "2024-01-01"));
        // getBeforeDate steps back the given number of days from a Date and formats the result
        // like LocalDate.toString.
        assertEquals(today.minusDays(15).toString(), common.getBeforeDate(new java.util.Date(), 15));
    }

    /**
     * Appending one character at a time runs the filter once per keystroke, as typing would, so a
     * character that would break the pattern is dropped while the text so far stays.
     */
    private String type(String pattern, String keys) {
        EditText et = new EditText(ctx);
        et.setFilters(new InputFilter[]{StringCheck.EditTextFilter(pattern)});
        for (char c : keys.toCharArray()) et.getText().append(c);
        return et.getText().toString();
    }

    @Test
    public void typedInputChecks() {
        // A third decimal is refused, "00" keeps a single 0, and letters and the minus sign are
        // dropped.
        assertEquals("12.34", type(StringCheck.isPrice, "12.345"));
        assertEquals("0.5", type(StringCheck.isPrice, "0.5"));
        assertEquals("0", type(StringCheck.isPrice, "00"));
        assertEquals("12", type(StringCheck.isPrice, "1a2-"));
        // isInteger4 stops at four digits and drops the point, so typing 1.5 gives 15.
        assertEquals("9999", type(StringCheck.isInteger4, "99999"));
        assertEquals("15", type(StringCheck.isInteger4, "1.5"));
        assertEquals("123456", type(StringCheck.isInteger6, "1234567"));
        // isPercent stops 1000 at 100 but accepts a decimal such as 99.5.
        assertEquals("100", type(StringCheck.isPercent, "1000"));
        assertEquals("99.5", type(StringCheck.isPercent, "99.5"));
        // A custom pattern passed to EditTextFilter can allow a leading minus sign.
        assertEquals("-12", type("^-?([1-9]\\d{0,3}|0)?$", "-12"));
        assertTrue(StringCheck.isMobileNO("13800138000"));
        assertFalse(StringCheck.isMobileNO("1380013800"));
        // A mobile number must start with 1 and have 11 digits.
        assertFalse(StringCheck.isMobileNO("23800138000"));
        assertTrue(StringCheck.isEmail("a.b@example.com"));
        // A domain without a dot is refused.
        assertFalse(StringCheck.isEmail("a.b@example"));
    }

    @Test
    public void promptButtonClosesTheDialogThenRuns() {
        android.app.Activity activity = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        final boolean[] ran = new boolean[1];
        // A null listener is accepted for the negative button.
        AlertDialogUtils dialog = new AlertDialogUtils(activity).builder().setTitle("提示").setMsg("确定删除吗？")
                .setPositiveButton("确定", v -> ran[0] = true).setNegativeButton("取消", null);
        dialog.show();
        assertTrue(dialog.isShowing());
        // Clicks btn_pos on the shown dialog's own view rather than going through the builder
        // object.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(pickerview.bigkoo.com.otoappsv.R.id.btn_pos).performClick();
        // One click must both dismiss the dialog and run the listener, so both are checked.
        assertFalse(dialog.isShowing());
        assertTrue(ran[0]);
    }

    @Test
    public void backendReadsWhatTheAppEncryptsAndSigns() throws Exception {
        // A longer JSON text with multibyte characters, used for the encrypt2 and decrypt round
        // trip.
        String longText = "{\"Telephone\":\"13800138000\",\"BranchName\":\"示例场地一二三四五六七八九十\",\"BranchNumber\":\"B0001\",\"More\":\"xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx\"}";
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(key("rsa_private.key"))));
        // encrypt gives the Base64 of one PKCS#1 block, which the private key from the key file
        // opens.
        assertEquals("13800138000", new String(rsa.doFinal(Base64.getDecoder().decode(RSAUtils.encrypt("13800138000", ctx))), "UTF-8"));
        assertEquals(longText, RSAUtils.decrypt(ctx, RSAUtils.encrypt2(longText, ctx)));

        PublicKey pub = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(key("rsa_public.key")));
        rsa.init(Cipher.ENCRYPT_MODE, pub);
        // The reverse direction: RSAUtils.decrypt must read text that the JDK encrypted with the
        // public key from the key file.
        assertEquals("6222000012345678", RSAUtils.decrypt(ctx, Base64.getEncoder().encodeToString(rsa.doFinal("6222000012345678".getBytes("UTF-8")))));

        HashMap<String, String> params = new HashMap<>();
        params.put("UserNumber", "u1");
        params.put("AppNumber", "a1");
        Signature verify = Signature.getInstance("SHA256withRSA");
        verify.initVerify(pub);
        // getSign2 signs the parameters sorted by key and joined as key=value pairs with "&",
        // verified here with SHA256withRSA.
        verify.update("AppNumber=a1&UserNumber=u1".getBytes("UTF-8"));
        assertTrue(verify.verify(Base64.getDecoder().decode(RSAUtils.getSign2(params))));
        params.put("TimeStamp", "1700000000");
        verify.initVerify(pub);
        verify.update("TimeStamp=1700000000".getBytes("UTF-8"));
        // Once TimeStamp is present, getSign5 signs only that pair.
        assertTrue(verify.verify(Base64.getDecoder().decode(RSAUtils.getSign5(params))));

        Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // The AES key file holds raw key bytes, unlike the Base64 RSA key files.
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Files.readAllBytes(Paths.get("stubs/server/data/keys/aes.key")), "AES"));
        String password = AESUtils.encode("pw123456");
        // In ECB mode the same input always gives the same output, so encode is deterministic.
        assertEquals(password, AESUtils.encode("pw123456"));
        assertEquals("pw123456", new String(aes.doFinal(Base64.getDecoder().decode(password)), "UTF-8"));
        assertEquals("pw123456", AESUtils.decrypt(password));
        // MD5.MD5Encode must give different results for the filled map and the empty one.
        assertNotEquals(MD5.MD5Encode(params), MD5.MD5Encode(new HashMap<String, String>()));
    }
}
