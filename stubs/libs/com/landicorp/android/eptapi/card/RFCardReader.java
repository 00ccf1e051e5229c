package com.landicorp.android.eptapi.card;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Landi POS SDK's contactless card reader (no registry serves the SDK), written from the calls of
 * the app's MifareOneCardReader. Its field holds at most one card in memory, which a test or a run puts there with
 * present(card) and takes away with remove(); reset() also drops the searches still waiting (a test's setup calls
 * it, so readers of screens from an earlier test get no card). searchCard waits until a card is in the field and
 * then hands it over on the main thread; stopSearch cancels a wait or a hand-over not yet made.
 */
public class RFCardReader {

    public interface OnSearchListener {
        void onCardFound(MifareCard card);
    }

    private static MifareCard card;
    private static final List<OnSearchListener> waiting = new ArrayList<>();
    private static Handler handler;

    public static synchronized void present(MifareCard newCard) {
        remove();
        card = newCard;
        card.setInField(true);
        for (OnSearchListener listener : waiting) {
            handOver(listener);
        }
        waiting.clear();
    }

    public static synchronized void remove() {
        if (card != null) {
            card.setInField(false);
        }
        card = null;
    }

    public static synchronized void reset() {
        remove();
        waiting.clear();
        handler().removeCallbacksAndMessages(null);
    }

    public static synchronized void searchCard(OnSearchListener listener) {
        if (card != null) {
            handOver(listener);
        } else if (!waiting.contains(listener)) {
            waiting.add(listener);
        }
    }

    public static synchronized void stopSearch(OnSearchListener listener) {
        waiting.remove(listener);
        handler().removeCallbacksAndMessages(listener);
    }

    private static void handOver(final OnSearchListener listener) {
        final MifareCard found = card;
        handler().postAtTime(new Runnable() {
            @Override
            public void run() {
                listener.onCardFound(found);
            }
        }, listener, android.os.SystemClock.uptimeMillis());
    }

    private static Handler handler() {
        if (handler == null || handler.getLooper() != Looper.getMainLooper()) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }
}
