/*
 * Each endpoint name is bound to a handler on the server, and handlers read and change rows of the
 * Db tables. A login records the member's m_idx under the request's APPCONNECTCODE; member() falls
 * back to that entry when no m_idx or mIdx is sent, and logout drops it. A device move runs
 * reissue, then check (which sets m_move to Y), then login_login, which takes the new push token
 * and clears m_move and the code. Otherwise a login answers CHECK while a stored push token
 * differs from the sent one. A temporary password, sent raw or as SHA-256 hex, logs in with result
 * T until update stores a posted m_pass.
 */
package stubs.server;

import static stubs.server.Json.map;
import static stubs.server.Json.result;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import stubs.server.StubServer.Req;

/**
 * Version and service links, login and the device-move code, members, the paid-membership check and
 * the terms. Members live in table "members" (passwords as the app sends them); sellers in "sellers".
 */
final class Members {
    static final String[] TYPES = {"m_type_store", "m_type_agency", "m_type_online", "m_type_retail",
            "m_type_visit_store", "m_type_etc"};
    private static final String[] FIELDS = {"m_name", "m_hp", "m_hp2", "m_city", "m_city2", "m_city3",
            "m_address", "m_model", "m_deviceHp", "m_type_store", "m_type_agency", "m_type_online",
            "m_type_retail", "m_type_visit_store", "m_type_etc"};
    private static final SecureRandom RANDOM = new SecureRandom();

    private final Db db;
    /** The member last logged in from each device (APPCONNECTCODE), for calls that send no member. */
    private final Map<String, String> sessions = new HashMap<>();

    Members(StubServer s) {
        db = s.db;
        s.on(this::version, "version");
        s.on(this::subUrl, "update", "pay_charge", "etc");
        s.on(this::payPage, "pay");
        s.on(q -> login(q, false), "login_check");
        s.on(q -> login(q, true), "login_login");
        s.on(this::logout, "login_logout");
        s.on(this::loginCode, "logincode_view", "logincode_modify", "logincode_check", "logincode_reissue");
        s.on(this::join, "member_join");
        s.on(q -> result(q.has("m_id") && db.one("members", "m_id", q.p("m_id")) == null,
                q.has("m_id") ? "해당 아이디는 이미 사용중입니다." : "아이디를 입력해주세요."), "member_confirm_id");
        s.on(this::findId, "member_find_id");
        s.on(this::findPassword, "member_find_password");
        s.on(this::info, "member_info");
        s.on(this::modify, "member_modify");
        s.on(this::update, "member_modify_password", "member_modify_city2", "member_modify_regi");
        s.on(q -> {
            Map<String, String> m = member(q);
            boolean ok = m != null && m.get("m_pass").equals(q.p("m_pass"));
            return result(ok, ok ? "확인되었습니다." : "비밀번호가 일치하지 않습니다.");
        }, "member_check_passowrd", "member_check_password");
        s.on(this::registerUuid, "member_register_uuid");
        s.on(this::payment, "member_check_payment");
        s.on(q -> map("result", "Y", "AI_terms", db.setting("terms_user").replace("{site}", q.p("siteUrl")),
                "AI_personal", db.setting("terms_personal")), "terms_user");
    }

    /** The member named by m_idx (or mIdx), else the one last logged in from this device. */
    Map<String, String> member(Req q) {
        String idx = q.has("m_idx") ? q.p("m_idx") : q.has("mIdx") ? q.p("mIdx") : sessions.get(q.p("APPCONNECTCODE"));
        return idx == null ? null : db.one("members", "m_idx", idx);
    }

    private Object version(Req q) {
        String now = db.setting("version");
        boolean current = num(q.p("APP_VERSION")) >= num(now);
        return map("result", current ? "Y" : "N", "NOW_VERSION", now,
                "message", current ? "최신 버전입니다." : "새 버전 " + now + "이(가) 있습니다.");
    }

    private static double num(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** update / pay_charge / etc: the link stored under "sub_" + path; a relative one is on this server. */
    private Object subUrl(Req q) {
        String url = db.setting("sub_" + StubServer.route(q.path));
        if (url.isEmpty()) {
            return result(false, "등록된 주소가 없습니다.");
        }
        return map("result", "Y", "SUB_URL", url.contains("://") ? url : q.base + url);
    }

    /** The pay link's page. Payments are not taken here: every member stays unpaid. */
    private Object payPage(Req q) {
        String id = q.p("login_id");
        Map<String, String> m = db.one("members", "m_id", id);
        String text = m == null ? "회원 정보를 찾을 수 없습니다: " + id
                : m.get("m_name") + " (" + id + ") 회원님은 미결제 상태입니다. 이 서버는 결제를 받지 않습니다.";
        return new StubServer.Blob("text/html; charset=utf-8",
                ("<html><body><h3>VIP 결제</h3><p>" + text + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Login (CHECK, and LOGIN after a device-move code was accepted). Y or T (temporary password)
     * with message = m_idx; CHECK with message = m_idx and m_model = the device it was last used on,
     * when the push token (m_regi) differs from the stored one.
     */
    private Object login(Req q, boolean afterCode) {
        Map<String, String> m = db.one("members", "m_id", q.p("m_id"));
        if (m == null || !q.has("m_id")) {
            return result(false, "가입되지 않은 아이디입니다.");
        }
        String pass = q.p("m_pass");
        String temp = m.getOrDefault("m_temp_pass", "");
        boolean byTemp = !temp.isEmpty() && (pass.equals(sha256(temp)) || pass.equals(temp));
        if (!byTemp && !m.get("m_pass").equals(pass)) {
            return result(false, "비밀번호가 일치하지 않습니다.");
        }
        String stored = m.getOrDefault("m_regi", "");
        boolean moved = afterCode && "Y".equals(m.get("m_move"));
        if (!stored.isEmpty() && q.has("m_regi") && !stored.equals(q.p("m_regi")) && !moved) {
            return map("result", "CHECK", "message", m.get("m_idx"), "m_idx", m.get("m_idx"),
                    "m_model", m.getOrDefault("m_model", ""));
        }
        if (moved) {
            m.put("m_move", "");
            m.put("m_logincode", "");
        }
        if (q.has("m_regi")) m.put("m_regi", q.p("m_regi"));
        if (q.has("m_model")) m.put("m_model", q.p("m_model"));
        if (q.has("m_deviceHp")) m.put("m_deviceHp", q.p("m_deviceHp"));
        db.save("members");
        sessions.put(q.p("APPCONNECTCODE"), m.get("m_idx"));
        return map("result", byTemp ? "T" : "Y", "message", m.get("m_idx"), "m_idx", m.get("m_idx"),
                "m_model", m.getOrDefault("m_model", ""));
    }

    private Object logout(Req q) {
        Map<String, String> m = member(q);
        if (m == null) {
            return result(false, "로그인 정보가 없습니다.");
        }
        sessions.values().remove(m.get("m_idx"));
        return result(true, "로그아웃 되었습니다.");
    }

    private Object loginCode(Req q) {
        String mode = StubServer.route(q.path).substring("logincode_".length());
        if (mode.equals("reissue")) {
            Map<String, String> m = db.one("members", "m_id", q.p("m_id"));
            String error = m == null ? "가입되지 않은 아이디입니다."
                    : !m.get("m_pass").equals(q.p("m_pass")) ? "비밀번호가 일치하지 않습니다."
                    : !m.get("m_name").equals(q.p("m_name")) ? "매장명이 일치하지 않습니다."
                    : !q.has("m_hp") || !digits(q.p("m_hp")).equals(digits(m.get("m_hp")))
                            && !digits(q.p("m_hp")).equals(digits(m.get("m_hp2"))) ? "연락처가 일치하지 않습니다."
                    : !sameTypes(m, q) ? "매장 형태가 일치하지 않습니다." : null;
            if (error != null) {
                return result(false, error);
            }
            m.put("m_logincode", String.valueOf(100000 + RANDOM.nextInt(900000)));
            db.save("members");
            return result(true, m.get("m_logincode"));
        }
        Map<String, String> m = member(q);
        if (m == null) {
            return result(false, "회원 정보를 찾을 수 없습니다.");
        }
        String code = m.getOrDefault("m_logincode", "");
        switch (mode) {
            case "modify" -> {
                m.put("m_logincode", q.p("m_logincode"));
                db.save("members");
                return result(true, "저장되었습니다.");
            }
            case "check" -> {
                boolean ok = !code.isEmpty() && !code.equals("-") && code.equals(q.p("m_logincode"));
                if (ok) {
                    m.put("m_move", "Y");
                    db.save("members");
                }
                return result(ok, ok ? "인증되었습니다." : "단말기 이동 코드가 일치하지 않습니다.");
            }
            default -> {
                return result(true, code);
            }
        }
    }

    private static boolean sameTypes(Map<String, String> m, Req q) {
        for (String t : TYPES) {
            if (!m.getOrDefault(t, "N").equals(q.params.getOrDefault(t, "N"))) return false;
        }
        return true;
    }

    static String digits(String s) {
        return s == null ? "" : s.replaceAll("[^0-9]", "");
    }

    private Object join(Req q) {
        if (!q.has("m_id") || !q.has("m_pass")) {
            return result(false, "아이디와 비밀번호를 입력해주세요.");
        }
        if (db.one("members", "m_id", q.p("m_id")) != null) {
            return result(false, "해당 아이디는 이미 사용중입니다.");
        }
        Map<String, String> m = new LinkedHashMap<>();
        for (String k : new String[] {"m_id", "m_email", "m_pass", "m_regi", "m_joincourse"}) {
            m.put(k, q.p(k));
        }
        for (String k : FIELDS) {
            m.put(k, q.p(k));
        }
        m.put("management_id", "");
        m.put("m_regdate", LocalDate.now().toString());
        db.insert("members", "m_idx", m);
        saveSellers(m.get("m_idx"), q);
        return map("result", "Y", "m_idx", m.get("m_idx"), "message", "가입되었습니다.");
    }

    private void saveSellers(String idx, Req q) {
        db.remove("sellers", db.find("sellers", "m_idx", idx));
        for (int i = 1; q.params.containsKey("ms_seller" + i); i++) {
            if (q.has("ms_seller" + i) || q.has("ms_phone" + i)) {
                Map<String, String> row = new LinkedHashMap<>();
                row.put("m_idx", idx);
                row.put("MS_seller", q.p("ms_seller" + i));
                row.put("MS_phone", q.p("ms_phone" + i));
                db.rows("sellers").add(row);
            }
        }
        db.save("sellers");
    }

    private Object findId(Req q) {
        List<Object> ids = new ArrayList<>();
        for (Map<String, String> m : db.rows("members")) {
            if (q.has("m_hp") && digits(m.get("m_hp")).equals(digits(q.p("m_hp")))) {
                ids.add(map("m_id", m.get("m_id")));
            }
        }
        return map("result", ids.isEmpty() ? "N" : "Y", "message",
                ids.isEmpty() ? "해당 전화번호로 가입된 아이디가 없습니다." : "아이디를 찾았습니다.", "LIST", ids);
    }

    /** A temporary password is issued (shown in the message; the shop's server would mail it). */
    private Object findPassword(Req q) {
        Map<String, String> m = db.one("members", "m_id", q.p("m_id"));
        String error = m == null ? "가입된 이메일이 아닙니다."
                : !m.get("m_name").equals(q.p("m_name")) ? "이름(매장명)이 일치하지 않습니다."
                : !digits(m.get("m_hp")).equals(digits(q.p("m_hp"))) ? "전화번호가 일치하지 않습니다." : null;
        if (error != null) {
            return result(false, error);
        }
        m.put("m_temp_pass", String.valueOf(100000 + RANDOM.nextInt(900000)));
        db.save("members");
        return result(true, "임시 비밀번호가 발급되었습니다.\n임시 비밀번호: " + m.get("m_temp_pass")
                + "\n로그인 후 비밀번호를 변경해주세요.");
    }

    private Object info(Req q) {
        Map<String, String> m = member(q);
        if (m == null) {
            return result(false, "회원 정보를 찾을 수 없습니다.");
        }
        Map<String, Object> data = map("m_idx", m.get("m_idx"), "management_id", m.getOrDefault("management_id", ""));
        for (String k : FIELDS) {
            data.put(k, m.getOrDefault(k, ""));
        }
        List<Object> sellers = new ArrayList<>();
        for (Map<String, String> s : db.find("sellers", "m_idx", m.get("m_idx"))) {
            sellers.add(map("MS_seller", s.get("MS_seller"), "MS_phone", s.get("MS_phone")));
        }
        return map("result", "Y", "DATA", data, "SELLERS", sellers);
    }

    private Object modify(Req q) {
        Map<String, String> m = member(q);
        if (m == null) {
            return result(false, "회원 정보를 찾을 수 없습니다.");
        }
        Map<String, String> other = db.one("members", "m_id", q.p("m_id"));
        if (other != null && other != m) {
            return result(false, "해당 아이디는 이미 사용중입니다.");
        }
        for (String k : new String[] {"m_id", "m_pass", "m_regi"}) {
            if (q.has(k)) m.put(k, q.p(k));
        }
        for (String k : FIELDS) {
            if (q.params.containsKey(k)) m.put(k, q.p(k));
        }
        db.save("members");
        saveSellers(m.get("m_idx"), q);
        return result(true, "회원정보가 수정되었습니다.");
    }

    /** modify_password / modify_city2 / modify_regi: the posted fields replace the stored ones. */
    private Object update(Req q) {
        Map<String, String> m = member(q);
        if (m == null) {
            return result(false, "회원 정보를 찾을 수 없습니다.");
        }
        if (q.has("m_pass")) {
            m.put("m_pass", q.p("m_pass"));
            m.put("m_temp_pass", "");
        }
        for (String k : new String[] {"m_city2", "m_city3", "m_regi"}) {
            if (q.params.containsKey(k)) m.put(k, q.p(k));
        }
        db.save("members");
        return result(true, "저장되었습니다.");
    }

    private Object registerUuid(Req q) {
        if (!q.has("p_uuid")) {
            return result(false, "기기 정보가 없습니다.");
        }
        Map<String, String> d = db.one("devices", "p_uuid", q.p("p_uuid"));
        if (d == null) {
            d = new LinkedHashMap<>();
            d.put("p_uuid", q.p("p_uuid"));
            db.rows("devices").add(d);
        }
        d.put("p_regi", q.p("p_regi"));
        d.put("p_date", LocalDate.now().toString());
        db.save("devices");
        return result(true, "등록되었습니다.");
    }

    /** Unpaid for every member, unless test code marked the member paid (PaidMembers.mark, among the tests). */
    private Object payment(Req q) {
        Map<String, String> m = member(q);
        if (m == null) {
            return map("result", "N", "m_expire_date", "", "message", "회원 정보를 찾을 수 없습니다.");
        }
        if (db.paid.contains(m.get("m_idx"))) {
            return map("result", "Y", "m_expire_date", LocalDate.now().plusDays(30).toString(), "message", "인증된 회원입니다.");
        }
        return map("result", "N", "m_expire_date", "", "message", "VIP 종사자 인증 후 사용가능합니다.");
    }

    static String sha256(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
