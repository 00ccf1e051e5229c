package pickerview.bigkoo.com.otoappsv.device.card;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.landicorp.android.eptapi.card.MifareCard;
import com.landicorp.android.eptapi.card.RFCardReader;

/**
 * 会员卡读写器 (Mifare One). A blank card from the factory ("new") keeps sectors 0 and 1 under the transport key; an
 * issued member card ("old") has them under the member key. A search reads block 0 (the chip number), for a new card
 * blocks 5 and 6 (factory data), and block 1 (the card number) last. WirteCard issues a new card: it checks that block
 * 0 is still the card read before, writes the number into block 1 and puts both sectors under the member key.
 * Commands may come from any thread; one is pending at a time, a new one replaces it, and each waits until a card is
 * on the reader. Every callback comes on the main thread after the command has returned; a card that does not fit
 * the command is reported after a second, so the callers' immediate retries do not spin.
 */
public abstract class MifareOneCardReader {
    public static final int OLDCARD = 1;
    public static final int NEWCARD = 2;
    static final String MEMBER_KEY = "4D454D424552";
    private static final int[] OLD_BLOCKS = {0, 1};
    private static final int[] NEW_BLOCKS = {0, 5, 6, 1};
    private static final long FAIL_DELAY = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Command pending;

    protected abstract void onDeviceServiceException();

    protected abstract void onReadCardFaild(int errorCode, String errMsg);

    protected abstract void onDeviceServiceCrash();

    protected abstract void onWrongCardType();

    protected abstract void onWriteCardSuccess();

    public abstract void onDataRead(int block, String hexString, int cardType);

    public void searchOldCard() {
        start(new Command(OLDCARD, null, null));
    }

    public void searchNewCard() {
        start(new Command(NEWCARD, null, null));
    }

    /** accountHex: up to 16 bytes in hex, stored in block 1 padded with zeros; icno: block 0 as read before. */
    public void WirteCard(String accountHex, String icno) {
        start(new Command(0, accountHex, icno));
    }

    public synchronized void stopSearch() {
        if (pending != null) {
            RFCardReader.stopSearch(pending);
            handler.removeCallbacksAndMessages(pending);
            pending = null;
        }
    }

    private synchronized void start(Command command) {
        stopSearch();
        pending = command;
        RFCardReader.searchCard(command);
    }

    /** Ends the command if it is still the pending one. */
    private synchronized boolean finish(Command command) {
        if (pending != command) {
            return false;
        }
        pending = null;
        return true;
    }

    private class Command implements RFCardReader.OnSearchListener {
        final int cardType;
        final String accountHex;
        final String icno;

        Command(int cardType, String accountHex, String icno) {
            this.cardType = cardType;
            this.accountHex = accountHex;
            this.icno = icno;
        }

        @Override
        public void onCardFound(MifareCard card) {
            if (cardType == 0) {
                write(card);
            } else {
                read(card);
            }
        }

        private void read(MifareCard card) {
            final int[] blocks = cardType == OLDCARD ? OLD_BLOCKS : NEW_BLOCKS;
            String key = cardType == OLDCARD ? MEMBER_KEY : MifareCard.TRANSPORT_KEY;
            final String[] data = new String[blocks.length];
            for (int i = 0; i < blocks.length; i++) {
                data[i] = card.authenticate(blocks[i], key) ? card.readBlock(blocks[i]) : null;
                if (data[i] == null) {
                    fail(1, "Data frame error");
                    return;
                }
            }
            if (finish(this)) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < blocks.length; i++) {
                            onDataRead(blocks[i], data[i], cardType);
                        }
                    }
                });
            }
        }

        private void write(MifareCard card) {
            if (accountHex == null || !accountHex.matches("[0-9A-Fa-f]{0,32}")) {
                fail(3, "Data error");
                return;
            }
            if (!card.authenticate(1, MifareCard.TRANSPORT_KEY)) {
                fail(1, "Data frame error");
                return;
            }
            String block0 = card.readBlock(0);
            if (block0 == null) {
                fail(1, "Data frame error");
                return;
            }
            if (!block0.equalsIgnoreCase(icno)) {
                fail(2, "Card Has Change");
                return;
            }
            StringBuilder block1 = new StringBuilder(accountHex);
            while (block1.length() < 32) {
                block1.append('0');
            }
            boolean written = card.writeBlock(1, block1.toString())
                    && lockSector(card, 3)
                    && card.authenticate(7, MifareCard.TRANSPORT_KEY)
                    && lockSector(card, 7);
            if (!written) {
                fail(1, "Data frame error");
            } else if (finish(this)) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onWriteCardSuccess();
                    }
                });
            }
        }

        private boolean lockSector(MifareCard card, int trailer) {
            String old = card.readBlock(trailer);
            return old != null && card.writeBlock(trailer, MEMBER_KEY + old.substring(12));
        }

        private void fail(final int errorCode, final String errMsg) {
            handler.postAtTime(new Runnable() {
                @Override
                public void run() {
                    if (finish(Command.this)) {
                        onReadCardFaild(errorCode, errMsg);
                    }
                }
            }, this, SystemClock.uptimeMillis() + FAIL_DELAY);
        }
    }
}
