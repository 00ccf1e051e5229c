/*
 * Backend stand-in (not the vendor's backend): a small HTTP server on 127.0.0.1 that answers the app's requests by
 * endpoint name (the path's last segment; for cache_general.do the last segment of the JSON body's "url") from
 * stubs/server/data/<Endpoint>.json, checks the login against stubs/server/data/login.json, and keeps the fields
 * of every request so a test or a run can see what the app sent. Run alone: see README.md, "Stand-ins".
 */
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import android.content.Context;

import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class BackendStandIn {
    private static BackendStandIn instance;

    private final HttpServer server;
    private final File data = new File(System.getProperty("stubs.server.data", "stubs/server/data"));
    private final Map<String, List<Map<String, String>>> requests = new HashMap<>();
    private final Map<String, String> replies = new HashMap<>();
    private final Map<String, Integer> loginFails = new HashMap<>();
    private boolean log;

    /** The stand-in of this JVM, started on a free port at first use. */
    public static synchronized BackendStandIn get() {
        if (instance == null) instance = new BackendStandIn(0);
        return instance;
    }

    private BackendStandIn(int port) {
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in cannot listen on port " + port, e);
        }
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    /** "http://127.0.0.1:PORT" */
    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Fields of each request to this endpoint, oldest first. */
    public synchronized List<Map<String, String>> requests(String endpoint) {
        return new ArrayList<>(requests.getOrDefault(endpoint, new ArrayList<>()));
    }

    /** Fields of the latest request to this endpoint, or null. */
    public synchronized Map<String, String> last(String endpoint) {
        List<Map<String, String>> list = requests.get(endpoint);
        return list == null || list.isEmpty() ? null : list.get(list.size() - 1);
    }

    /** Answers this endpoint with this JSON (instead of its data file and the login check) until reset(). */
    public synchronized void reply(String endpoint, String json) {
        replies.put(endpoint, json);
    }

    /** Forgets the recorded requests, the replies set and the failed logins. */
    public synchronized void reset() {
        requests.clear();
        replies.clear();
        loginFails.clear();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            byte[] body = exchange.getRequestBody().readAllBytes();
            Map<String, String> fields = new LinkedHashMap<>();
            String query = exchange.getRequestURI().getRawQuery();
            if (query != null) readForm(query, fields);
            readBody(body, exchange.getRequestHeaders().getFirst("Content-Type"), fields);
            String endpoint = lastSegment(exchange.getRequestURI().getPath());
            String answer;
            synchronized (this) {
                if (endpoint.equals("cache_general.do") && fields.get("url") != null) {
                    record(endpoint, fields);
                    endpoint = lastSegment(fields.get("url").split("\\?")[0]);
                }
                record(endpoint, fields);
                answer = answer(endpoint, fields);
            }
            if (log) System.out.println(exchange.getRequestURI().getPath() + " -> " + endpoint + " " + fields
                    + (answer == null ? " (no data file)" : ""));
            byte[] out = (answer == null ? "no data for " + endpoint : answer).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type",
                    answer == null ? "text/plain; charset=utf-8" : "application/json; charset=utf-8");
            exchange.sendResponseHeaders(answer == null ? 404 : 200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    private void record(String endpoint, Map<String, String> fields) {
        requests.computeIfAbsent(endpoint, k -> new ArrayList<>()).add(fields);
    }

    private static String lastSegment(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** JSON object bodies (whatever the Content-Type says), multipart uploads and form bodies. */
    private static void readBody(byte[] body, String contentType, Map<String, String> fields) {
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (contentType != null && contentType.toLowerCase().startsWith("multipart/")) {
            readMultipart(body, contentType, fields);
        } else if (text.startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                JsonElement v = e.getValue();
                fields.put(e.getKey(), v.isJsonNull() ? null : v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
        } else if (!text.isEmpty()) {
            readForm(text, fields);
        }
    }

    private static void readForm(String form, Map<String, String> fields) {
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** Text parts by name; a file part gives its file name. */
    private static void readMultipart(byte[] body, String contentType, Map<String, String> fields) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType);
        if (!b.find()) return;
        String raw = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : raw.split(Pattern.quote("--" + b.group(1)))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String value = part.substring(split + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            Matcher name = Pattern.compile("\\bname=\"([^\"]*)\"").matcher(head);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            fields.put(name.group(1), file.find() ? file.group(1)
                    : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    private String answer(String endpoint, Map<String, String> fields) {
        String json = replies.get(endpoint);
        if (json == null && endpoint.equals("SYVloginNew")) json = login(fields);
        if (json == null) {
            for (Map.Entry<String, String> f : fields.entrySet()) {
                if (json == null && f.getValue() != null && !f.getValue().contains("/"))
                    json = read(endpoint + "." + f.getKey() + "=" + f.getValue() + ".json");
            }
        }
        if (json == null) json = read(endpoint + ".json");
        return json == null ? null : fill(json, fields);
    }

    /** ${base} = base(), ${Field} = that request field (JSON-escaped), else "". */
    private String fill(String json, Map<String, String> fields) {
        Matcher m = Pattern.compile("\\$\\{(\\w+)}").matcher(json);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            String v = m.group(1).equals("base") ? base() : fields.get(m.group(1));
            String s = v == null ? "" : new com.google.gson.JsonPrimitive(v).toString();
            m.appendReplacement(sb, Matcher.quoteReplacement(v == null ? "" : s.substring(1, s.length() - 1)));
        }
        return m.appendTail(sb).toString();
    }

    private String read(String name) {
        File f = new File(data, name);
        try {
            return f.isFile() ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8) : null;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The login check: null when the user number and password (and, after too many failures, the SMS code) match
     * an account of login.json, so the success answer SYVloginNew.json follows; else the "wrongPassword" answer,
     * or after "maxFails" failures the "codeNeeded" answer (MsgSympol S9999 with the account's UserID).
     */
    private String login(Map<String, String> fields) {
        String text = read("login.json");
        if (text == null) return null;
        JsonObject check = JsonParser.parseString(text).getAsJsonObject();
        String user = String.valueOf(fields.get("UserNumber"));
        JsonObject account = null;
        for (JsonElement a : check.getAsJsonArray("accounts")) {
            if (a.getAsJsonObject().get("UserNumber").getAsString().equals(user)) account = a.getAsJsonObject();
        }
        if (account == null) return check.get("wrongPassword").toString();
        int fails = loginFails.getOrDefault(user, 0);
        boolean locked = fails >= check.get("maxFails").getAsInt();
        boolean passwordOk = account.get("Password").getAsString().equals(plain(fields.get("UserPassword")));
        if (passwordOk && (!locked || account.get("Code").getAsString().equals(fields.get("Code")))) {
            loginFails.remove(user);
            return null;
        }
        if (!passwordOk) loginFails.put(user, ++fails);
        if (fails < check.get("maxFails").getAsInt()) return check.get("wrongPassword").toString();
        JsonObject answer = check.getAsJsonObject("codeNeeded").deepCopy();
        answer.getAsJsonObject("Data").add("UserID", account.get("UserID"));
        return answer.toString();
    }

    /** Points the app's own server settings at this stand-in (call in each test's setup). */
    public void pointAppAt(Context context) {
        SharedPreferencesUtil.putString(context, ActionURL.API_URL, base().substring("http://".length()));
        SharedPreferencesUtil.putString(context, ActionURL.APP_URL, base() + "/BTCServer/");
        SharedPreferencesUtil.putString(context, ActionURL.BACKEND_BASE, base());
    }

    /** Reads back a value the app encrypted for the backend (RSAUtils.encrypt or AESUtils.encode), else null. */
    public String plain(String value) {
        if (value == null) return null;
        try {
            byte[] in = Base64.getDecoder().decode(value);
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(
                    Base64.getDecoder().decode(read("keys/rsa_private.key").trim()))));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int i = 0; i < in.length; i += 128) out.write(rsa.doFinal(in, i, Math.min(128, in.length - i)));
            return out.toString("UTF-8");
        } catch (Exception notRsa) {
            try {
                Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
                aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(read("keys/aes.key").getBytes(StandardCharsets.UTF_8), "AES"));
                return new String(aes.doFinal(Base64.getDecoder().decode(value)), StandardCharsets.UTF_8);
            } catch (Exception notAes) {
                return null;
            }
        }
    }

    /** Standalone: serves on port -Dstubs.server.port (default 8080) until stopped, printing each request. */
    public static void main(String[] args) {
        BackendStandIn s = new BackendStandIn(Integer.getInteger("stubs.server.port", 8080));
        s.log = true;
        System.out.println("Backend stand-in on " + s.base() + " (data: " + s.data.getAbsolutePath() + ")");
        System.out.println("App settings: API_URL=" + s.base().substring(7) + ", saveAPPURL=" + s.base()
                + "/BTCServer/, BackendBase=" + s.base());
    }
}
