/*
 * Receiver for incoming SMS that joins the message parts, checks a keyword and hands the first
 * code of a given length to one listener.
 */
package pickerview.bigkoo.com.otoappsv.widgets;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 收短信验证码：发信人或内容含关键字的短信里，取第一串codeLength位的数字交给监听。
 */
public class SMSBroadcastReceiver extends BroadcastReceiver {

    public interface MessageListener {
        void onReceived(String message);
    }

    private final String keyword;
    private final Pattern code;
    private MessageListener listener;

    public SMSBroadcastReceiver(String keyword, int codeLength) {
        this.keyword = keyword;
        // The lookarounds stop the match inside a longer digit run. With length 6, "1234567" gives
        // no match, while "code 123456." gives "123456".
        code = Pattern.compile("(?<!\\d)\\d{" + codeLength + "}(?!\\d)");
    }

    public void setOnReceivedMessageListener(MessageListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
        if (messages == null || listener == null) return;
        StringBuilder body = new StringBuilder();
        String sender = null;
        // A long SMS arrives in several parts, which are joined in order. The sender is taken from
        // the last non-null part.
        for (SmsMessage m : messages) {
            if (m == null) continue;
            body.append(m.getMessageBody());
            sender = m.getOriginatingAddress();
        }
        // Nothing is reported unless the keyword appears in the text or in the sender address.
        if (body.indexOf(keyword) < 0 && (sender == null || !sender.contains(keyword))) return;
        Matcher matcher = code.matcher(body);
        // Only the first matching digit run is reported.
        if (matcher.find()) listener.onReceived(matcher.group());
    }
}
