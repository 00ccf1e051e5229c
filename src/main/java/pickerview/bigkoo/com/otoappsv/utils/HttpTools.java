package pickerview.bigkoo.com.otoappsv.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain blocking HTTP calls, run by the base classes on their own threads.
 */
public class HttpTools {

    /** GET; the body, or "" when the request fails. */
    public static String GetContent(String url) {
        try {
            HttpURLConnection connection = open(url);
            return read(connection.getInputStream());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /** Form POST of an already encoded body; throws when the request fails. */
    public static String GetContentByPost(String url, String body) throws Exception {
        HttpURLConnection connection = open(url);
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream out = connection.getOutputStream();
        out.write((body == null ? "" : body).getBytes("UTF-8"));
        out.close();
        return read(connection.getInputStream());
    }

    /** The status code of a GET, or -1 when there is no answer. */
    public static int validStatusCode(String url) {
        HttpURLConnection connection = null;
        try {
            connection = open(url);
            return connection.getResponseCode();
        } catch (Exception e) {
            return -1;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    private static HttpURLConnection open(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(30 * 1000);
        connection.setReadTimeout(30 * 1000);
        return connection;
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toString("UTF-8");
    }
}
