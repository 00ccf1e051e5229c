package pickerview.bigkoo.com.otoappsv.device.card;

import com.landicorp.android.eptapi.card.MifareCard;

/**
 * Cards for tests and runs: put one on the reader with RFCardReader.present(card), take it away with
 * RFCardReader.remove(). The reader's field is process-wide: call RFCardReader.reset() in each test's setup.
 */
public class TestCards {

    /** A blank card as it comes from the factory: a 16-character number in block 1, factory data in blocks 5 and 6. */
    public static MifareCard blank(String uid, String number) {
        MifareCard card = new MifareCard(uid);
        card.setBlock(1, hex(number));
        card.setBlock(5, "05050505050505050505050505050505");
        card.setBlock(6, "06060606060606060606060606060606");
        return card;
    }

    /** An issued member card holding this 16-character member number. */
    public static MifareCard member(String uid, String number) {
        MifareCard card = blank(uid, number);
        card.setKeyA(0, MifareOneCardReader.MEMBER_KEY);
        card.setKeyA(1, MifareOneCardReader.MEMBER_KEY);
        return card;
    }

    /** The text's characters as hex, two digits each, padded with zeros to a block. */
    public static String hex(String text) {
        StringBuilder hex = new StringBuilder();
        for (char c : text.toCharArray()) {
            hex.append(String.format("%02X", (int) c));
        }
        while (hex.length() < 32) {
            hex.append('0');
        }
        return hex.toString();
    }
}
