package pickerview.bigkoo.com.otoappsv.utils;

import android.content.Context;
import android.util.Base64;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;

/**
 * RSA for the values the app sends to the backend (encrypt), for the values it keeps or receives
 * encrypted (decrypt), and for the request signatures (getSign*).
 * Key pair made for this project (1024 bit): the backend holds the same pair
 * (stubs/server/data/keys/rsa_public.key, rsa_private.key). The app decrypts what it stored itself
 * (LoginServerUtil keeps RSA passwords), so it holds both halves.
 * Cipher text: RSA/ECB/PKCS1Padding with the public key, in 117-byte blocks, Base64 (no wrap).
 * Signature: SHA256withRSA with the private key, Base64, over the fields sorted by name and joined
 * as "k1=v1&k2=v2" (getSign5 over "TimeStamp=v" alone); the backend checks it with the public key.
 */
public class RSAUtils {

    private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDBwbLjtojNC7hAJ0BP34sA3d0oOREOcBt1Vtwt5706p/4aDBDifDRvhwXQHvFlwZaB+YlOo0Y8AfBmHqe1qLk75TLidFlbK9YEnLfvZy/NYQV2sYPk8nOL0/DmWPZodfKV6mhdtiodznVvu4pIPpXQDpOK4MF3SiyIksp/qCkqeQIDAQAB";
    private static final String PRIVATE_KEY = "MIICdgIBADANBgkqhkiG9w0BAQEFAASCAmAwggJcAgEAAoGBAMHBsuO2iM0LuEAnQE/fiwDd3Sg5EQ5wG3VW3C3nvTqn/hoMEOJ8NG+HBdAe8WXBloH5iU6jRjwB8GYep7WouTvlMuJ0WVsr1gSct+9nL81hBXaxg+Tyc4vT8OZY9mh18pXqaF22Kh3OdW+7ikg+ldAOk4rgwXdKLIiSyn+oKSp5AgMBAAECgYA2e/6O9Bxh9IK6X49BJq5S7xCqp+l48uN1ypgdvIXEwcq9jlkNJzojhoeG77yYDakCIaaP22/7ndv5C3PDrI9xn4iPszgVQmRptLciLcO/oCcaWwt3/+1VPFae52AXceCkjNTtTYIbTtRACrl+EFmB4pwVv8xz0bqhmVsc2fg6EQJBAPQXuzBkXpkkD6vJKEmr6JUjzp9UUAKqf+WSxjmTIPJLO6OiypzpSqLN9v1x/UEbFt4TLSMuf42rha4p9R/li70CQQDLNVzcTeIhrmnHH2Jn50BwDQSDvAxosHT+lKUWuESVa1ZBXIqwPoyeRrUrXoByC8WCYFQEsaiYj7CPdugPbIdtAkBixC9z90jnwlWs9uocVTj5D9INWjo9ueuiYu9eYJAWOibZoYdGUodmtNxZ1QPakjGAjlXXRHtMQbkHreaHj4QpAkBGuFOQ+CnyvthhTDLbJkfutxkTH6bR6FdPIjwyI/76YVirdqFtpNcbXlA+v6zEBATA0vVqjMm4DonL4/3vID4hAkEAu7teRZTZTUilPwIJ6BqigHQC8ShSlupIOEty0sIHkStaxlr5owgSFc+bKdZgIxmijYp8Kc3HjjUI4/7vAw7QYg==";
    private static final String CIPHER = "RSA/ECB/PKCS1Padding";

    private static PublicKey publicKey() throws Exception {
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(PUBLIC_KEY, Base64.NO_WRAP)));
    }

    private static PrivateKey privateKey() throws Exception {
        return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(PRIVATE_KEY, Base64.NO_WRAP)));
    }

    private static byte[] blocks(Cipher cipher, byte[] data, int size) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < data.length; i += size) {
            out.write(cipher.doFinal(data, i, Math.min(size, data.length - i)));
        }
        return out.toByteArray();
    }

    /** 公钥加密 */
    public static String encrypt(String content, Context context) {
        try {
            Cipher cipher = Cipher.getInstance(CIPHER);
            cipher.init(Cipher.ENCRYPT_MODE, publicKey());
            return Base64.encodeToString(blocks(cipher, content.getBytes("UTF-8"), 117), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Same cipher text as encrypt; the bank-info update screens send through this one. */
    public static String encrypt2(String content, Context context) {
        return encrypt(content, context);
    }

    /** encrypt, URL-encoded, for the cipher text that goes into a query string. */
    public static String encryptWaWa(String content, Context context) {
        try {
            return URLEncoder.encode(encrypt(content, context), "UTF-8");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** 私钥解密 */
    public static String decrypt(Context context, String content) throws Exception {
        Cipher cipher = Cipher.getInstance(CIPHER);
        cipher.init(Cipher.DECRYPT_MODE, privateKey());
        return new String(blocks(cipher, Base64.decode(content, Base64.NO_WRAP), 128), "UTF-8");
    }

    private static String sign(Map<String, ?> fields) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, ?> e : new TreeMap<String, Object>(fields).entrySet()) {
            if (sb.length() > 0) sb.append('&');
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        try {
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initSign(privateKey());
            signature.update(sb.toString().getBytes("UTF-8"));
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getSign(List<? extends NameValuePair> params) {
        Map<String, String> fields = new TreeMap<>();
        for (NameValuePair pair : params) fields.put(pair.getName(), pair.getValue());
        return sign(fields);
    }

    public static String getSign2(Map<String, ?> params) {
        return sign(params);
    }

    public static String getSign3(Map<String, ?> params) {
        return sign(params);
    }

    public static String getSign4(Map<String, String> params) {
        return sign(params);
    }

    /** Signs the TimeStamp alone. */
    public static String getSign5(Map<String, String> params) {
        Map<String, String> fields = new TreeMap<>();
        fields.put("TimeStamp", params.get("TimeStamp"));
        return sign(fields);
    }
}
