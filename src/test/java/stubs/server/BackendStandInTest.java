/*
 * Talks HTTP to the shared BackendStandIn server, reset before each test so recorded requests and
 * replies do not leak between tests. post sends a body with any Content-Type and returns the
 * status code, a space and the body; last(name) and requests(name) read back the fields the server
 * parsed for an endpoint name. The tests cover routing by the last path segment under any prefix,
 * cache_general.do forwarding to the endpoint named in its JSON url, and body parsing that ignores
 * the header. They also cover login checks: an AES-encoded password, lockout after repeated
 * failures, and the code that then unlocks it.
 */
package stubs.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

import pickerview.bigkoo.com.otoappsv.utils.AESUtils;
import pickerview.bigkoo.com.otoappsv.utils.RSAUtils;

public class BackendStandInTest {
    /**
     * get() returns one server for the whole JVM, so state set by one test stays until reset.
     */
    private final BackendStandIn server = BackendStandIn.get();

    @Before
    public void setUp() {
        server.reset();
    }

    private String post(String path, String contentType, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.base() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", contentType);
        c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        // A status other than 200 has its body on the error stream; getInputStream would throw
        // there, for example on the 404 below.
        InputStream in = c.getResponseCode() == 200 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        // Prefixing the status lets one string assert both; login's substring(4) strips the three
        // digits and the space to reach the JSON.
        return c.getResponseCode() + " " + out.toString("UTF-8");
    }

    private static final String FORM = "application/x-www-form-urlencoded";

    @Test
    public void routesByEndpointNameUnderEveryFamily() throws Exception {
        assertEquals("200 {\"msg\": \"success\", \"data\": true}\n",
                post("/kdmain/Api/Common/userSecurityCheck", FORM, "user_code=zk0001"));
        assertTrue(post("/api/BTCMemberServer/PostGetProtocolNotice", FORM, "Kind=4319").contains("\"HaveData\": 0"));
        assertTrue(post("/BTCServer/PostGetSettingValue", FORM, "Sympol=CacheTime").contains("\"Data\": \"30\""));
        assertTrue(post("/BTCServer/NoSuchEndpoint", FORM, "").startsWith("404"));
        // The endpoint name alone, without its path, finds the recorded Kind.
        assertEquals("4319", server.last("PostGetProtocolNotice").get("Kind"));
    }

    @Test
    public void cacheGeneralAnswersTheEndpointNamedInItsUrl() throws Exception {
        String json = "{\"url\":\"" + server.base() + "/BTCServer/PostGetProtocolNotice?d=andorid1ab12\",\"Kind\":\"7\"}";
        // The JSON body names PostGetProtocolNotice in its url, so the answer is that endpoint's
        // and Kind 7 is recorded under that name. cache_general.do keeps its own single request as
        // well.
        assertTrue(post("/web/cache_general.do", FORM, json).contains("\"HaveData\": 0"));
        assertEquals("7", server.last("PostGetProtocolNotice").get("Kind"));
        assertEquals(1, server.requests("cache_general.do").size());
    }

    @Test
    public void readsJsonFormAndMultipartBodiesWhateverTheHeader() throws Exception {
        post("/BTCServer/X", FORM, "{\"A\":\"1\",\"B\":{\"c\":2}}");
        assertEquals("1", server.last("X").get("A"));
        // A nested JSON object is kept as its JSON text rather than flattened.
        assertEquals("{\"c\":2}", server.last("X").get("B"));
        // A urlencoded body sent as text/plain is still decoded; the percent escapes are UTF-8
        // bytes giving 币.
        post("/BTCServer/X", "text/plain", "A=%E5%B8%81&B=2");
        assertEquals("币", server.last("X").get("A"));
        // ${PhotoType} in a set reply is filled from the request's PhotoType field, 03 here,
        // giving p_03.jpg.
        server.reply("PostWSUploadphoto", "{\"MsgID\":1,\"Data\":\"p_${PhotoType}.jpg\"}");
        String multipart = "--xx\r\nContent-Disposition: form-data; name=\"PhotoType\"\r\n\r\n03\r\n"
                + "--xx\r\nContent-Disposition: form-data; name=\"file\"; filename=\"a.jpg\"\r\n\r\nJPEG\r\n--xx--\r\n";
        assertEquals("200 {\"MsgID\":1,\"Data\":\"p_03.jpg\"}",
                post("/BTCDockingServer/PostWSUploadphoto", "multipart/form-data; boundary=xx", multipart));
        // For a file part the recorded value is its filename, not its content.
        assertEquals("a.jpg", server.last("PostWSUploadphoto").get("file"));
    }

    private JSONObject login(String password, String code) throws Exception {
        // The password goes AES-encoded and then URL-encoded, since the encoded form can hold
        // characters such as + and / that a form body would alter.
        String answer = post("/BTCServer/SYVloginNew", FORM, "UserNumber=zk0001&UserPassword=" + URLEncoder.encode(AESUtils.encode(password), "UTF-8")
                + "&V=3.2.8&PType=1" + (code == null ? "" : "&Code=" + code));
        return new JSONObject(answer.substring(4));
    }

    @Test
    public void loginChecksThePasswordAndAsksForACodeAfterTooManyFailures() throws Exception {
        assertEquals(1, login("zk123456", null).getInt("MsgID"));
        // The same password sent without AES encoding is refused.
        assertEquals(-1, new JSONObject(post("/BTCServer/SYVloginNew", FORM, "UserNumber=zk0001&UserPassword=zk123456")
                .substring(4)).getInt("MsgID"));
        assertEquals("13800000000", server.plain(RSAUtils.encrypt("13800000000", null)));
        JSONObject wrong = login("bad", null);
        assertEquals(-1, wrong.getInt("MsgID"));
        assertEquals("用户名或密码错误", wrong.getString("MsgText"));
        // With the failure above, the next login is the fifth bad try, and it returns S9999 with a
        // UserID in Data.
        for (int i = 0; i < 3; i++) login("bad", null);
        JSONObject locked = login("bad", null);
        assertEquals("S9999", locked.getString("MsgSympol"));
        assertEquals("5d0c9a4e-7b1f-4c2a-9e3d-1a2b3c4d5e6f", locked.getJSONObject("Data").getString("UserID"));
        // Once locked, a right password with a wrong code still gets S9999, and the next line's
        // code lets it in.
        assertEquals("S9999", login("zk123456", "000000").getString("MsgSympol"));
        assertEquals(1, login("zk123456", "246810").getInt("MsgID"));
    }
}
