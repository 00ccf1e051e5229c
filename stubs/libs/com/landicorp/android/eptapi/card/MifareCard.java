package com.landicorp.android.eptapi.card;

/**
 * Stand-in for a Mifare One (1K) card as the Landi POS SDK reaches it (no registry serves the SDK), written from the
 * calls of the app's MifareOneCardReader. The card lives in memory: 64 blocks of 16 bytes (32 hex characters) in 16
 * sectors of 4; block 0 holds the UID and is read-only; the last block of each sector (the trailer) holds key A,
 * the access bits and key B. A block can be read or written only after its sector is authenticated with key A.
 * A test or a run lays a card out with getBlock/setBlock/setKeyA and puts it on the reader with
 * {@link RFCardReader#present(MifareCard)}; once taken away, it answers nothing.
 */
public class MifareCard {
    public static final String TRANSPORT_KEY = "FFFFFFFFFFFF";
    private static final String ACCESS_BITS = "FF078069";
    private final String[] blocks = new String[64];
    private final boolean[] authenticated = new boolean[16];
    private boolean inField;

    /** A blank card with the given 4-byte UID (8 hex characters), every sector under the transport key. */
    public MifareCard(String uid) {
        for (int i = 0; i < blocks.length; i++) {
            blocks[i] = i % 4 == 3 ? TRANSPORT_KEY + ACCESS_BITS + TRANSPORT_KEY : "00000000000000000000000000000000";
        }
        int bcc = 0;
        for (int i = 0; i < 8; i += 2) {
            bcc ^= Integer.parseInt(uid.substring(i, i + 2), 16);
        }
        blocks[0] = (uid + String.format("%02X", bcc) + "0804000000000000000000").toUpperCase();
    }

    public String getBlock(int block) {
        return blocks[block];
    }

    public void setBlock(int block, String hex) {
        blocks[block] = hex.toUpperCase();
    }

    public void setKeyA(int sector, String key) {
        blocks[sector * 4 + 3] = key.toUpperCase() + blocks[sector * 4 + 3].substring(12);
    }

    /** Authenticates the sector holding this block with key A; true when the key matches the sector's. */
    public boolean authenticate(int block, String keyA) {
        int sector = block / 4;
        authenticated[sector] = inField && blocks[sector * 4 + 3].substring(0, 12).equalsIgnoreCase(keyA);
        return authenticated[sector];
    }

    /** The block's 32 hex characters, or null when its sector is not authenticated. */
    public String readBlock(int block) {
        return authenticated[block / 4] ? blocks[block] : null;
    }

    /** Writes 32 hex characters into a block of an authenticated sector (never block 0); true when written. */
    public boolean writeBlock(int block, String hex) {
        if (block == 0 || !authenticated[block / 4] || !hex.matches("[0-9A-Fa-f]{32}")) {
            return false;
        }
        blocks[block] = hex.toUpperCase();
        return true;
    }

    /** Leaving the field powers the card down, which drops its authentications. */
    void setInField(boolean inField) {
        this.inField = inField;
        java.util.Arrays.fill(authenticated, false);
    }
}
