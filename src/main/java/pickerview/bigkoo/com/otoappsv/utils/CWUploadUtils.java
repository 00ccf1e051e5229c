/*
 * The multipart body is built by hand on an HttpURLConnection. One random boundary separates a
 * text part per pair from the file part, whose bytes are streamed, and a closing boundary ends the
 * body. The status and answer are read only after the output stream is closed.
 */
package pickerview.bigkoo.com.otoappsv.utils;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.UUID;

/**
 * Uploads a photo to the backend: a blocking multipart/form-data POST (run it off the main
 * thread) of the given pairs as text fields and the file as the part "file". Returns the answer's
 * body, or "-1" when the upload fails or the answer is not HTTP 200.
 */
public class CWUploadUtils {

    private static final String LINE_END = "\r\n";

    public static String uploadFile(File file, List<NameValuePair> params, String url) {
        // A random UUID is unlikely to occur inside the field values or the file bytes, which
        // keeps the parts apart.
        String boundary = UUID.randomUUID().toString();
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            for (NameValuePair pair : params) {
                // Each pair is written as a boundary line, its headers, a blank line, then the
                // value, all in UTF-8. A null value is written as the text "null" by the string
                // concatenation.
                out.write(("--" + boundary + LINE_END
                        + "Content-Disposition: form-data; name=\"" + pair.getName() + "\"" + LINE_END
                        + "Content-Type: text/plain; charset=UTF-8" + LINE_END + LINE_END
                        + pair.getValue() + LINE_END).getBytes("UTF-8"));
            }
            out.write(("--" + boundary + LINE_END
                    + "Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"" + LINE_END
                    + "Content-Type: application/octet-stream" + LINE_END + LINE_END).getBytes("UTF-8"));
            InputStream in = new FileInputStream(file);
            byte[] buf = new byte[8192];
            try {
                try {
                    // The file is copied in 8 KB chunks, so the whole photo is never held in
                    // memory.
                    for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                } finally {
                    in.close();
                }
                // The leading CRLF ends the file data. The boundary with two trailing dashes marks
                // the end of the body.
                out.write((LINE_END + "--" + boundary + "--" + LINE_END).getBytes("UTF-8"));
                out.flush();
            } finally {
                out.close();
            }
            // getResponseCode sends the request and waits for the answer. Any status but 200,
            // other 2xx codes included, gives "-1" without reading the body.
            if (conn.getResponseCode() != 200) return "-1";
            InputStream body = conn.getInputStream();
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            // The 8 KB buffer is reused to collect the answer's bytes.
            for (int n; (n = body.read(buf)) > 0; ) result.write(buf, 0, n);
            body.close();
            return result.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "-1";
        }
    }

    /**
     * Delegates to uploadFile, so both upload the same way.
     */
    public static String uploadFile2(File file, List<NameValuePair> params, String url) {
        return uploadFile(file, params, url);
    }
}
