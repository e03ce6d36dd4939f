package stubs.server;

import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The rules the app's jobs rest on, by HTTP calls as the app sends them (form-encoded POST). */
public class StubServerTest {
    private StubServer server;
    private int port;

    @Before
    public void start() throws IOException {
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        server = StubServer.start(port);
    }

    @After
    public void stop() {
        server.stop();
    }

    private String post(String path, String... kv) throws IOException {
        StringBuilder body = new StringBuilder("APPCONNECTCODE=test");
        for (int i = 0; i < kv.length; i += 2) {
            body.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], StandardCharsets.UTF_8));
        }
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    public void joinedMemberLogsInAndWrongPasswordOrDeviceIsNotLetIn() throws IOException {
        String join = post("member_join", "m_id", "new@example.com", "m_pass", "h1", "m_name", "새매장", "m_regi", "tokA");
        assertTrue(join, join.contains("\"result\":\"Y\",\"m_idx\":\"3\""));
        assertTrue(post("member_confirm_id", "m_id", "new@example.com").contains("\"result\":\"N\""));
        String login = post("login_check", "m_id", "new@example.com", "m_pass", "h1", "m_regi", "tokA");
        assertTrue(login, login.contains("\"result\":\"Y\",\"message\":\"3\""));
        assertTrue(post("login_check", "m_id", "new@example.com", "m_pass", "h2", "m_regi", "tokA").contains("\"result\":\"N\""));
        assertTrue(post("login_check", "m_id", "new@example.com", "m_pass", "h1", "m_regi", "tokB").contains("\"result\":\"CHECK\""));
    }

    @Test
    public void temporaryPasswordGivesT() throws IOException {
        String found = post("member_find_password", "m_id", "shop1@example.com", "m_hp", "01012345678", "m_name", "예시폰 강남점");
        String temp = found.replaceAll("(?s).*임시 비밀번호: (\\d+).*", "$1");
        String login = post("login_check", "m_id", "shop1@example.com", "m_pass", Members.sha256(temp));
        assertTrue(login, login.contains("\"result\":\"T\""));
    }

    @Test
    public void paidCheckRefusesUnlessTestMarksPaid() throws IOException {
        assertTrue(post("member_check_payment", "m_idx", "1").contains("\"result\":\"N\""));
        server.db.paid.add("1");                                  // as test code alone may
        assertTrue(post("member_check_payment", "m_idx", "1").contains("\"result\":\"Y\""));
    }

    @Test
    public void savedConsultationIsEchoedBackWithItsIndex() throws IOException {
        String saved = post("save_mobile_save", "ds_m_idx", "1", "ds_data_1", "홍길동", "ds_data_4", "2");
        assertTrue(saved, saved.contains("\"ds_idx\":\"1\""));
        String view = post("save_mobile_view", "ds_m_idx", "1", "ds_idx", "1");
        assertTrue(view, view.contains("\"ds_data_1\":\"홍길동\"") && view.contains("\"ds_data_4\":\"2\"") && view.contains("ds_regdate"));
        assertTrue(post("save_mobile_view", "ds_m_idx", "2", "ds_idx", "1").contains("\"result\":\"N\""));
    }
}
