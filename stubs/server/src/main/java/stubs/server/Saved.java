/*
 * Registers handlers for what members store: four saved-record tables (prefixes ds, cb, BMC,
 * BMCC), each with eight operations, plus macros, bookmarks, card bookmarks, store codes, print
 * settings, the PC-print account and coupons. Handlers find rows by the member index parameter and
 * change them in place. They then call db.insert, db.save or db.remove on the table. The coupon
 * handlers share one state field, c_use: coupon_send sets it to "G", and coupon_use with
 * IS_USE_COUPON_DIRECTLY set to "Y" lets another member claim that coupon.
 */
package stubs.server;

import static stubs.server.Db.day;
import static stubs.server.Db.num;
import static stubs.server.Json.map;
import static stubs.server.Json.result;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import stubs.server.StubServer.Req;

/**
 * What members store: saved consultations and presets (every posted PREFIX_* field kept as posted,
 * read back with their own index, date and order), macros, favourites, card favourites, store receipt
 * codes, print settings, the PC-print account and coupons.
 */
final class Saved {
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private final Db db;

    Saved(StubServer s) {
        db = s.db;
        for (String[] kind : new String[][] {{"save_mobile", "ds"}, {"save_cable", "cb"}, {"preset_mobile", "BMC"}, {"preset_cable", "BMCC"}}) {
            for (String op : new String[] {"list", "view", "save", "modify", "overwrite", "delete", "delete_all", "sort"}) {
                s.on(q -> records(q, kind[1], op), kind[0] + "_" + op);
            }
        }
        s.on(this::macros, "macro_list", "macro_add", "macro_modify", "macro_delete", "macro_apply");
        s.on(this::bookmarks, "bookmark_list", "bookmark_add", "bookmark_delete");
        s.on(this::cardBookmarks, "card_bookmark_list", "card_bookmark");
        s.on(this::storeCode, "store_code_list", "store_code_add", "store_code_modify");
        s.on(this::printSetting, "form_setting_view", "form_setting_save", "form_setting_modify");
        s.on(this::webgroup, "webgroup_get_id", "webgroup_register", "webgroup_unregister", "webprint");
        s.on(this::coupons, "coupon_list", "coupon_use", "coupon_send", "coupon_delete");
    }

    private static String table(String prefix) {
        return "saved_" + prefix;
    }

    /** Consultations (ds, cb) and presets (BMC, BMCC) of the member PREFIX_m_idx. */
    private Object records(Req q, String p, String op) {
        String t = table(p), member = q.p(p + "_m_idx");
        List<Map<String, String>> mine = db.find(t, p + "_m_idx", member);
        switch (op) {
            case "save", "modify" -> {
                Map<String, String> row = op.equals("save") ? new LinkedHashMap<>() : db.one(t, p + "_idx", q.p(p + "_idx"), p + "_m_idx", member);
                if (row == null) {
                    return result(false, "저장된 자료를 찾을 수 없습니다.");
                }
                q.params.forEach((k, v) -> { if (k.startsWith(p + "_") && !k.equals(p + "_idx")) row.put(k, v); });
                row.put(p + "_regdate", LocalDateTime.now().format(STAMP));
                if (op.equals("save")) {
                    row.put(p + "_order", String.valueOf(mine.stream().mapToInt(r -> num(r.get(p + "_order"))).max().orElse(0) + 1));
                    db.insert(t, p + "_idx", row);
                } else {
                    db.save(t);
                }
                return map("result", "Y", "message", "저장되었습니다.", p + "_idx", row.get(p + "_idx"));
            }
            case "view" -> {
                Map<String, String> row = db.one(t, p + "_idx", q.p(p + "_idx"), p + "_m_idx", member);
                return row == null ? result(false, "저장된 자료를 찾을 수 없습니다.") : full(p, row);
            }
            case "delete" -> {
                List<String> ids = Arrays.asList(idList(q, p).split(","));
                List<Map<String, String>> gone = mine.stream().filter(r -> ids.contains(r.get(p + "_idx"))).toList();
                db.remove(t, gone);
                return result(!gone.isEmpty(), gone.isEmpty() ? "삭제할 자료가 없습니다." : gone.size() + "건 삭제되었습니다.");
            }
            case "delete_all" -> {
                db.remove(t, mine);
                return result(true, mine.size() + "건 삭제되었습니다.");
            }
            case "sort" -> {
                String[] ids = idList(q, p).split(",");
                int[] orders = Arrays.stream(q.p("sort_arr").split(",")).filter(x -> !x.isBlank()).mapToInt(x -> num(x.trim())).sorted().toArray();
                for (int i = 0; i < ids.length; i++) {
                    Map<String, String> row = db.one(t, p + "_idx", ids[i].trim(), p + "_m_idx", member);
                    if (row != null) row.put(p + "_order", String.valueOf(i < orders.length ? orders[i] : i + 1));
                }
                db.save(t);
                return result(true, "순서가 저장되었습니다.");
            }
            default -> {
                return list(q, p, op, mine);
            }
        }
    }

    /** The indexes to delete or sort: PREFIX_idx_arr, or any *idx_arr / PREFIX_idx parameter. */
    private static String idList(Req q, String p) {
        for (Map.Entry<String, String> e : q.params.entrySet()) {
            if (e.getKey().endsWith("idx_arr")) return e.getValue();
        }
        return q.p(p + "_idx");
    }

    /** LIST, OVERWRITE (records whose customer name is PREFIX_data_1), newest first; presets by order. */
    private Object list(Req q, String p, String op, List<Map<String, String>> mine) {
        boolean preset = p.startsWith("BMC");
        String keyword = "", offset = "0", limit = "";
        for (Map.Entry<String, String> e : q.params.entrySet()) {
            String k = e.getKey().toLowerCase();
            if (k.contains("keyword")) keyword = e.getValue().trim();
            if (k.contains("offset") || k.contains("start")) offset = e.getValue();
            if (k.contains("limit")) limit = e.getValue();
        }
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> r : mine) {
            String name = r.getOrDefault(p + "_data_1", "");
            if (op.equals("overwrite") ? name.equals(q.p(p + "_data_1")) : name.contains(keyword)) rows.add(r);
        }
        rows = Catalog.sorted(rows, preset ? p + "_order" : p + "_idx", preset ? "ASC" : "DESC");
        int from = Math.min(num(offset), rows.size());
        int to = limit.isEmpty() ? rows.size() : Math.min(rows.size(), from + num(limit));
        List<Object> out = new ArrayList<>();
        for (Map<String, String> r : rows.subList(from, to)) {
            Map<String, Object> row = full(p, r);
            if (p.equals("BMC")) {
                Map<String, String> m = db.one("models", "MD_idx", r.getOrDefault("BMC_data_7", ""));
                Map<String, String> plan = db.one("plans", "P_idx", r.getOrDefault("BMC_data_8", ""));
                Map<String, String> spec = m == null ? null : db.one("specs", "PS_idx", m.get("ps_idx"));
                row.put("PS_name", spec == null ? null : spec.get("PS_name"));
                row.put("P_plan_name", plan == null ? null : plan.get("P_plan_name"));
            }
            out.add(row);
        }
        boolean found = !rows.isEmpty();
        if (op.equals("overwrite") && !found) return result(false, "저장된 자료가 없습니다.");   // the app reads any LIST as a match
        return map("result", op.equals("overwrite") ? (found ? "Y" : "N") : "Y", "message", found ? "" : "저장된 자료가 없습니다.",
                "COUNT", String.valueOf(rows.size()), "LIST", out);
    }

    /** The stored record with every numbered field the app reads ("" when it never posted it). */
    private static Map<String, Object> full(String p, Map<String, String> row) {
        Map<String, Object> out = new LinkedHashMap<>(row);
        for (int i = 1; i <= 257; i++) {
            out.putIfAbsent(p + "_data_" + i, i == 24 || i == 125 ? "0" : "");
        }
        for (String k : new String[] {"_data_img", "_data_img_path", "_data_sign", "_data_sign_path"}) {
            out.putIfAbsent(p + k, "");
        }
        return out;
    }

    private Object macros(Req q) {
        String op = StubServer.route(q.path).substring("macro_".length());
        switch (op) {
            case "add" -> {
                if (!q.has("t_macro")) {
                    return result(false, "상용구를 입력해주세요.");
                }
                Map<String, String> row = new LinkedHashMap<>();
                row.put("t_m_idx", q.p("m_idx"));
                row.put("t_macro", q.params.get("t_macro"));
                row.put("regdate", LocalDateTime.now().format(STAMP));
                db.insert("macros", "t_idx", row);
                row.put("t_sort", row.get("t_idx"));
                db.save("macros");
                return map("result", "Y", "t_idx", row.get("t_idx"), "message", "등록되었습니다.");
            }
            case "modify", "delete" -> {
                Map<String, String> row = db.one("macros", "t_idx", q.p("t_idx"));
                if (row == null) {
                    return result(false, "상용구를 찾을 수 없습니다.");
                }
                if (op.equals("delete")) db.remove("macros", List.of(row));
                else {
                    row.put("t_macro", q.params.get("t_macro"));
                    db.save("macros");
                }
                return result(true, op.equals("delete") ? "삭제되었습니다." : "수정되었습니다.");
            }
            case "apply" -> {
                String[] ids = q.p("t_idx_arr").split("[,|]");
                String[] sorts = q.p("t_sort_arr").split("[,|]");
                for (int i = 0; i < ids.length; i++) {
                    Map<String, String> row = db.one("macros", "t_idx", ids[i].trim());
                    if (row != null) row.put("t_sort", i < sorts.length && !sorts[i].isBlank() ? sorts[i].trim() : String.valueOf(i + 1));
                }
                db.save("macros");
                return result(true, "적용되었습니다.");
            }
            default -> {
                List<Map<String, String>> rows = Catalog.sorted(db.find("macros", "t_m_idx", q.p("m_idx")), "t_sort", "ASC");
                return rows.isEmpty() ? result(false, "조건에 맞는 상용구가 없습니다.") : map("result", "Y", "LIST", rows);
            }
        }
    }

    /** Favourite phones, specs, plans, services and forms (serviceType) of member fn_memberIdx. */
    private Object bookmarks(Req q) {
        String op = StubServer.route(q.path);
        String[] key = {"serviceType", q.p("serviceType"), "m_idx", q.p("fn_memberIdx")};
        if (op.endsWith("list")) {
            List<Object> rows = new ArrayList<>();
            db.find("bookmarks", key).forEach(r -> rows.add(map("productIdx", r.get("productIdx"))));
            return map("result", "Y", "LIST", rows);
        }
        List<Map<String, String>> same = db.find("bookmarks", key[0], key[1], key[2], key[3], "productIdx", q.p("productIdx"));
        if (!q.has("productIdx") || !q.has("fn_memberIdx")) {
            return result(false, "즐겨찾기할 항목이 없습니다.");
        }
        if (op.endsWith("delete")) {
            db.remove("bookmarks", same);
            return result(!same.isEmpty(), same.isEmpty() ? "즐겨찾기에 없는 항목입니다." : "즐겨찾기에서 삭제되었습니다.");
        }
        if (same.isEmpty()) {
            db.rows("bookmarks").add(new LinkedHashMap<>(Map.of("serviceType", key[1], "m_idx", key[3], "productIdx", q.p("productIdx"))));
            db.save("bookmarks");
        }
        return result(true, "즐겨찾기에 추가되었습니다.");
    }

    private Object cardBookmarks(Req q) {
        if (StubServer.route(q.path).endsWith("list")) {
            List<Object> rows = new ArrayList<>();
            db.find("card_bookmarks", "m_idx", q.p("m_idx")).forEach(r -> rows.add(map("dcd_idx", r.get("dcd_idx"))));
            return map("result", "Y", "LIST", rows);
        }
        List<Map<String, String>> same = db.find("card_bookmarks", "m_idx", q.p("m_idx"), "dcd_idx", q.p("dcd_idx"));
        db.remove("card_bookmarks", same);
        if (q.p("isSave").equals("Y")) {
            db.rows("card_bookmarks").add(new LinkedHashMap<>(Map.of("m_idx", q.p("m_idx"), "dcd_idx", q.p("dcd_idx"))));
            db.save("card_bookmarks");
        }
        return result(true, q.p("isSave").equals("Y") ? "즐겨찾기에 추가되었습니다." : "즐겨찾기에서 삭제되었습니다.");
    }

    private Object storeCode(Req q) {
        Map<String, String> row = db.one("store_codes", "SC_m_idx", q.p("SC_m_idx"));
        if (StubServer.route(q.path).endsWith("list")) {
            return row == null ? result(false, "등록된 접수 코드가 없습니다.") : map("result", "Y", "SC_code", row.get("SC_code"), "SC_mail", row.get("SC_mail"));
        }
        if (!q.has("SC_m_idx") || !q.has("SC_code")) {
            return result(false, "접수 코드를 입력해주세요.");
        }
        if (row == null) {
            row = new LinkedHashMap<>();
            db.rows("store_codes").add(row);
        }
        for (String k : new String[] {"SC_m_idx", "SC_code", "SC_mail"}) {
            row.put(k, q.p(k));
        }
        db.save("store_codes");
        return result(true, "저장되었습니다.");
    }

    /** The print theme of member m_idx (font size and type, guide pen and scope). */
    private Object printSetting(Req q) {
        Map<String, String> row = db.one("print_settings", "m_idx", q.p("m_idx"));
        if (StubServer.route(q.path).endsWith("view")) {
            if (row == null) {
                return result(false, "저장된 설정이 없습니다.");
            }
            return map("result", "Y", "FPT_idx", row.get("FPT_idx"), "FPT_font_size", row.get("fpt_font_size"),
                    "FPT_font_type", row.get("fpt_font_type"), "FPT_guide_type", row.get("fpt_guide_type"), "FPT_guide_scope", row.get("fpt_guide_scope"));
        }
        if (!q.has("m_idx")) {
            return result(false, "회원 정보가 없습니다.");
        }
        boolean added = row == null;
        if (added) row = new LinkedHashMap<>(Map.of("m_idx", q.p("m_idx")));
        for (String k : new String[] {"fpt_font_size", "fpt_font_type", "fpt_guide_type", "fpt_guide_scope"}) {
            row.put(k, q.p(k));
        }
        if (added) db.insert("print_settings", "FPT_idx", row);
        else db.save("print_settings");
        return result(true, "저장되었습니다.");
    }

    /** The PC-print account (management_id) of member mIdx, and files sent to it. */
    private Object webgroup(Req q) {
        String op = StubServer.route(q.path);
        if (op.equals("webprint")) {
            Map<String, String> m = db.one("members", "management_id", q.p("management_id"));
            byte[] pdf = q.files.get("pl_pdf_path");
            if (m == null || q.p("management_id").isEmpty()) {
                return result(false, "등록된 PC 출력 계정이 없습니다.");
            }
            if (pdf == null || pdf.length == 0) {
                return result(false, "출력할 파일이 없습니다.");
            }
            Map<String, String> row = new LinkedHashMap<>();
            row.put("management_id", q.p("management_id"));
            row.put("pl_print_info", q.p("pl_print_info"));
            row.put("pl_print_detail", q.p("pl_print_detail"));
            row.put("size", String.valueOf(pdf.length));
            row.put("date", LocalDateTime.now().format(STAMP));
            db.rows("prints").add(row);
            db.save("prints");
            return result(true, "PC로 전송되었습니다. (" + pdf.length + " bytes)");
        }
        Map<String, String> m = db.one("members", "m_idx", q.p("mIdx"));
        if (m == null) {
            return map("result", "N", "message", "회원 정보를 찾을 수 없습니다.", "management_id", "");
        }
        String id = m.getOrDefault("management_id", "");
        switch (op) {
            case "webgroup_register" -> {
                Map<String, String> other = db.one("members", "management_id", q.p("mngID"));
                if (!q.has("mngID") || !q.has("mngPW") || (other != null && other != m)) {
                    return result(false, q.has("mngID") && q.has("mngPW") ? "이미 사용중인 아이디입니다." : "아이디와 비밀번호를 입력해주세요.");
                }
                m.put("management_id", q.p("mngID"));
                m.put("mng_pw", q.p("mngPW"));
                db.save("members");
                return result(true, "등록되었습니다.");
            }
            case "webgroup_unregister" -> {
                m.put("management_id", "");
                db.save("members");
                return result(!id.isEmpty(), id.isEmpty() ? "등록된 계정이 없습니다." : "해제되었습니다.");
            }
            default -> {
                return map("result", id.isEmpty() ? "N" : "Y", "management_id", id, "message", id.isEmpty() ? "등록된 계정이 없습니다." : "");
            }
        }
    }

    private Object coupons(Req q) {
        String op = StubServer.route(q.path);
        String member = q.p("m_idx");
        if (op.equals("coupon_list")) {
            List<Object> rows = new ArrayList<>();
            for (Map<String, String> c : db.find("coupons", "m_idx", member)) {
                rows.add(map("c_seq", c.get("c_seq"), "c_number", c.get("c_number"), "c_regdate", day(c.get("c_regdate")).toString(),
                        "c_expire_date", day(c.get("c_expire_date")).toString(), "c_use", c.get("c_use")));
            }
            return map("result", "Y", "LIST", rows);
        }
        if (op.equals("coupon_use")) {
            List<Object> success = new ArrayList<>(), fail = new ArrayList<>();
            boolean direct = q.p("IS_USE_COUPON_DIRECTLY").equals("Y");
            for (String code : q.p("c_num_arr").replaceAll("[\\[\\]\" ]", "").split(",")) {
                if (code.isEmpty()) continue;
                Map<String, String> c = db.one("coupons", "c_number", code);
                String owner = c == null ? "" : c.get("m_idx");
                String why = c == null ? "존재하지 않는 쿠폰입니다."
                        : c.get("c_use").equals("Y") ? "이미 사용된 쿠폰입니다."
                        : day(c.get("c_expire_date")).isBefore(LocalDate.now()) ? "사용기간이 지난 쿠폰입니다."
                        : direct ? (!owner.isEmpty() && !owner.equals(member) && !c.get("c_use").equals("G") ? "다른 회원의 쿠폰입니다." : null)
                        : !owner.equals(member) || c.get("c_use").equals("G") ? "보유하지 않은 쿠폰입니다." : null;
                if (why != null) {
                    fail.add(code + "|" + why);
                    continue;
                }
                c.put("m_idx", member);
                c.put("c_use", "Y");
                success.add(code);
            }
            db.save("coupons");
            return map("success", success, "fail", fail);
        }
        Map<String, String> c = db.one("coupons", "c_number", q.p("c_number"), "m_idx", member);
        if (c == null) {
            return result(false, "보유하지 않은 쿠폰입니다.");
        }
        if (op.equals("coupon_delete")) {
            db.remove("coupons", List.of(c));
            return result(true, "삭제되었습니다.");
        }
        if (!c.get("c_use").isEmpty() && !c.get("c_use").equals("N")) {
            return result(false, "선물할 수 없는 쿠폰입니다.");
        }
        c.put("c_use", "G");
        db.save("coupons");
        return result(true, "쿠폰이 선물되었습니다. 받는 분은 쿠폰 번호 " + c.get("c_number") + "를 직접 입력해 사용할 수 있습니다.");
    }
}
