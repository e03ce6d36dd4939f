/*
 * Registers handlers with the StubServer under route names, and each handler answers from tables
 * in db using the request parameters read through q.p and q.has. Most handlers first narrow a
 * table to the carrier with forCarrier, which keeps rows whose tk_idx list matches through Db.any,
 * and then filter by the other parameters. Rows are reshaped by Downloads.out and given image or
 * PDF addresses built by Downloads.url from the row's index. Handlers serving several routes
 * choose list or view by the route name from StubServer.route, and a missing row gives
 * Json.result(false, …) with a message.
 */
package stubs.server;

import static stubs.server.Catalog.list;
import static stubs.server.Db.any;
import static stubs.server.Json.map;
import static stubs.server.Json.result;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import stubs.server.StubServer.Req;

/**
 * Cards, internet/TV products and combinations, promotions, one-off costs, rental programmes,
 * welfare and dual-number fees, carrier links, payment methods, add-on services, insurance and the
 * keeping terms. Rows are chosen by the carrier (tk_idx, a comma list in the data) and the other
 * parameters of each call.
 */
final class Products {
    private static final Map<String, String> CARD_TYPES = Map.of("MOBILE_AFTER", "후할인", "CABLE_AFTER", "후할인(유선)",
            "STORAGE", "수납카드", "SERVICE", "부가서비스", "MOBILE_BEFORE", "라이트할부");
    private final Db db;

    Products(StubServer s) {
        db = s.db;
        s.on(this::cardList, "card_list");
        s.on(this::cardView, "card_view");
        s.on(q -> {
            List<Object> rows = new ArrayList<>();
            for (Map<String, String> c : db.rows("cards")) {
                if (any(q.p("dcd_idx_arr"), c.get("DCD_idx")) && q.has("dcd_idx_arr") && any(c.get("tk_idx"), q.p("tk_idx"))) {
                    rows.add(map("DCD_idx", c.get("DCD_idx"), "DCD_type", c.get("DCD_type")));
                }
            }
            return map("result", "Y", "LIST", rows);
        }, "card_exist");
        s.on(this::cardImages, "whole_card_image");
        s.on(this::cableCategories, "cable_category", "cable_enable_category");
        s.on(this::cableProducts, "cable_content");
        s.on(this::combinations, "dorrevel_list", "dorrevel_view");
        s.on(this::promotions, "promotion_mobile");
        s.on(q -> {
            Map<String, String> pc = db.one("cable_promotions", "PC_idx", q.p("pc_idx"));
            return pc == null ? result(false, "프로모션을 찾을 수 없습니다.") : pc;
        }, "promotion_cable");
        s.on(q -> {
            List<Object> rows = new ArrayList<>();
            for (Map<String, String> c : db.find("costs", "uj_type", q.p("uj_type"))) {
                if (any(c.get("tk_idx"), q.p("tk_idx")) || !q.has("tk_idx")) rows.add(c);
            }
            return rows;
        }, "cost");
        s.on(this::rentals, "rental_list", "rental_view");
        s.on(q -> list(db.rows("welfare")), "bokji");
        s.on(q -> list(db.find("dual_number", "tk_idx", q.p("tk_idx"))), "dual_number");
        s.on(q -> list(db.find("carrier_links", "IPCD_wiredWrls", q.p("IPCD_wiredWrls"))), "halbu_penalty_tels");
        s.on(this::payMethods, "change_method");
        s.on(this::addons, "buga_group", "buga_list", "buga_view");
        s.on(this::insurance, "bohum_group", "bohum_list", "bohum_view", "bohum_extra_view");
        s.on(q -> {
            if (StubServer.route(q.path).endsWith("view")) {
                Map<String, String> kp = db.one("service_terms", "KP_idx", q.p("kp_idx"));
                return kp == null ? result(false, "약관을 찾을 수 없습니다.") : kp;
            }
            return list(forCarrier("service_terms", q.p("tk_idx")));
        }, "buga_term_list", "buga_term_view");
    }

    private List<Map<String, String>> forCarrier(String table, String tk) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> r : db.rows(table)) {
            if (any(r.get("tk_idx"), tk)) rows.add(r);
        }
        return rows;
    }

    // ---- cards

    /** Cards of a type ("청구" read as "후") for a carrier, with their promotions. */
    private Object cardList(Req q) {
        String type = q.p("dcd_type").replace("청구", "후");
        List<Object> cards = new ArrayList<>();
        Set<String> ids = new LinkedHashSet<>();
        for (Map<String, String> c : Catalog.sorted(forCarrier("cards", q.p("tk_idx")), "DCD_order", "ASC")) {
            if (!c.get("DCD_type").equals(type)) continue;
            cards.add(card(q, c));
            ids.add(c.get("DCD_idx"));
        }
        List<Object> promos = new ArrayList<>(), adds = new ArrayList<>();
        for (Map<String, String> p : db.rows("card_promotions")) {
            if (!ids.contains(p.get("DCP_dcd_idx"))) continue;
            promos.add(p);
            adds.addAll(db.find("card_promotion_adds", "DCPL_dcp_idx", p.get("DCP_idx")));
        }
        return map("result", "Y", "LIST", cards, "PROMOTION_LIST", promos, "PROMOTION_ADD_LIST", adds);
    }

    private Map<String, Object> card(Req q, Map<String, String> c) {
        Map<String, Object> m = Downloads.out(q, c);
        m.put("DCD_cardImg_path", Downloads.url(q, "img/card_" + c.get("DCD_idx") + ".png"));
        m.put("DCD_QRcodeImg_path", Downloads.url(q, "img/card_qr_" + c.get("DCD_idx") + ".png"));
        m.put("favorCnt", db.find("card_bookmarks", "dcd_idx", c.get("DCD_idx")).size());
        for (int i = 1; i <= 6; i++) {
            m.putIfAbsent("DCD_result_month" + i, "");
            m.putIfAbsent("DCD_result_money" + i, "");
        }
        m.put("monthList", List.of(c.get("monthList").split(",")));
        return m;
    }

    private Object cardView(Req q) {
        Map<String, String> c = db.one("cards", "DCD_idx", q.p("dcd_idx"));
        if (c == null) {
            return result(false, "카드를 찾을 수 없습니다.");
        }
        Map<String, Object> m = card(q, c);
        List<Object> promos = new ArrayList<>(), adds = new ArrayList<>();
        for (Map<String, String> p : db.find("card_promotions", "DCP_dcd_idx", c.get("DCD_idx"))) {
            promos.add(p);
            adds.addAll(db.find("card_promotion_adds", "DCPL_dcp_idx", p.get("DCP_idx")));
        }
        m.put("promotionList", promos);
        m.put("promotionAddList", adds);
        return m;
    }

    /** The brochure of all cards of a kind: their images and one PDF. */
    private Object cardImages(Req q) {
        String type = CARD_TYPES.getOrDefault(q.p("AC_type"), "");
        List<Map<String, String>> cards = new ArrayList<>();
        for (Map<String, String> c : forCarrier("cards", q.p("tk_idx"))) {
            if (c.get("DCD_type").equals(type)) cards.add(c);
        }
        if (cards.isEmpty()) {
            return result(false, "등록된 카드가 없습니다.");
        }
        Map<String, Object> row = map("AC_pdf_path", Downloads.url(q, "cards_" + q.p("tk_idx") + "_" + q.p("AC_type") + ".pdf"));
        for (int i = 1; i <= 5; i++) {
            row.put("AC_img_path" + i, i <= cards.size() ? Downloads.url(q, "img/card_" + cards.get(i - 1).get("DCD_idx") + ".png") : "");
        }
        return map("result", "Y", "LIST", List.of(row));
    }

    // ---- internet / TV

    private Object cableCategories(Req q) {
        boolean enable = StubServer.route(q.path).startsWith("cable_enable");
        List<Object> rows = new ArrayList<>();
        String basic = "";
        for (Map<String, String> c : forCarrier("cable_categories", q.p("tk_idx"))) {
            boolean ok = enable ? any(c.get("combos"), q.p("CEC_combination")) && !c.get("combos").isEmpty()
                    : c.get("cc_type").equals(q.p("cc_type")) && c.get("cc_isSOHO").equals(q.has("cc_isSOHO") ? q.p("cc_isSOHO") : "N");
            if (!ok) continue;
            rows.add(map("CC_idx", c.get("CC_idx"), "CC_title", c.get("CC_title"), "CC_subText", c.get("CC_subText")));
            if (basic.isEmpty() && c.get("basic").equals("Y")) basic = c.get("CC_idx");
        }
        return map("result", "Y", "LIST", rows, "basic_category_idx", basic);
    }

    /** LIST (cd_model_type, under cd_high_idx when given) or VIEW (cd_idx) of a carrier's products. */
    private Object cableProducts(Req q) {
        List<Object> rows = new ArrayList<>();
        for (Map<String, String> d : forCarrier("cable_products", q.p("tk_idx"))) {
            boolean ok = q.has("cd_idx") ? d.get("CD_idx").equals(q.p("cd_idx"))
                    : d.get("CD_model_type").equals(q.p("cd_model_type"))
                    && (!q.has("cd_high_idx") || any(d.get("cd_high_idx"), q.p("cd_high_idx")))
                    && d.get("cd_isSOHO").equals(q.has("cd_isSOHO") ? q.p("cd_isSOHO") : "N");
            if (!ok) continue;
            Map<String, Object> m = Downloads.out(q, d);
            Map<String, String> cat = db.one("cable_categories", "CC_idx", d.get("cc_idx"));
            m.put("tk_idx", q.p("tk_idx"));
            m.put("CC_title", cat == null ? "" : cat.get("CC_title"));
            m.put("CD_unapplied", "N");
            m.put("CD_detailImg_path", Downloads.url(q, "img/cable_" + d.get("CD_idx") + ".png"));
            List<Object> options = new ArrayList<>();
            for (String o : d.get("options").split("\\|")) {
                if (o.contains(":")) options.add(map("CO_name", o.substring(0, o.lastIndexOf(':')), "CO_price", o.substring(o.lastIndexOf(':') + 1)));
            }
            m.put("option", options);
            m.remove("options");
            rows.add(m);
        }
        return map("result", rows.isEmpty() ? "N" : "Y", "message", rows.isEmpty() ? "등록된 상품이 없습니다." : "", "LIST", rows);
    }

    /** Combinations for the carrier pair tk_idx_mobile (mobile side) or tk_idx_cable (cable side). */
    private Object combinations(Req q) {
        boolean mobile = q.params.containsKey("tk_idx_mobile");
        String tk = mobile ? q.p("tk_idx_mobile") : q.p("tk_idx_cable");
        List<Object> rows = new ArrayList<>();
        for (Map<String, String> g : forCarrier("combinations", tk)) {
            if (!g.get(mobile ? "GP_isMobile" : "GP_isCable").equals("Y")) continue;
            if (q.has("gp_idx") && !g.get("GP_idx").equals(q.p("gp_idx"))) continue;
            Map<String, Object> m = Downloads.out(q, g);
            rows.add(m);
        }
        if (StubServer.route(q.path).endsWith("view")) {
            return rows.isEmpty() ? result(false, "결합 상품을 찾을 수 없습니다.") : rows.get(0);
        }
        return list(rows);
    }

    private Object promotions(Req q) {
        List<Object> rows = new ArrayList<>();
        for (Map<String, String> p : db.find("promotions", "tk_idx", q.p("tk_idx"))) {
            if (any(p.get("p_idx"), q.p("p_idx"))) rows.add(p);
        }
        return list(rows);
    }

    // ---- rental

    private Object rentals(Req q) {
        if (StubServer.route(q.path).endsWith("view")) {
            Map<String, String> r = db.one("rentals", "RD_idx", q.p("rd_idx"));
            return r == null ? result(false, "상품을 찾을 수 없습니다.") : map("result", "Y", "LIST", rental(q, r));
        }
        List<Object> rows = new ArrayList<>();
        for (Map<String, String> r : forCarrier("rentals", q.p("tk_idx"))) {
            if (any(r.get("ps_idx"), q.p("ps_idx")) && (!q.has("RD_category") || r.get("RD_category").equals(q.p("RD_category")))) {
                rows.add(rental(q, r));
            }
        }
        return map("result", "Y", "LIST", rows, "BASE_SELECT", rows.isEmpty() ? "" : ((Map<?, ?>) rows.get(0)).get("RD_idx"));
    }

    private Map<String, Object> rental(Req q, Map<String, String> r) {
        Map<String, Object> m = Downloads.out(q, r);
        m.put("monthList", List.of(r.get("monthList").split(",")));
        m.put("explainList", pairs(r.get("explain"), "RE_explain", "RE_condition"));
        m.put("noticeList", pairs(r.get("notice"), "RN_notice", "RN_condition"));
        List<Object> prices = new ArrayList<>();
        for (String s : r.get("monthPrice").split("\\|")) {
            String[] f = s.split(":");
            if (f.length == 4) prices.add(map("RMP_condition", f[0], "RMP_monthPrice", f[1], "RMP_kind_monthPrice", f[2], "RMP_conditionPrice", f[3]));
        }
        m.put("monthPriceList", prices);
        List<Object> guides = new ArrayList<>();
        for (Map<String, String> g : db.find("guidebook", "kind", "BUGA")) {
            if (any(r.get("guides"), g.get("idx")) && !r.get("guides").isEmpty()) {
                guides.add(map("PSJG_idx", g.get("idx"), "PSJG_item", g.get("item"), "PSJG_guide_img_path", Downloads.url(q, g.get("guide_img"))));
            }
        }
        m.put("guideBookList", guides);
        for (String k : new String[] {"explain", "notice", "monthPrice", "guides", "tk_idx", "ps_idx"}) {
            m.remove(k);
        }
        return m;
    }

    private static List<Object> pairs(String text, String textKey, String condKey) {
        List<Object> out = new ArrayList<>();
        for (String s : text.split("\\|")) {
            if (s.contains(":")) out.add(map(textKey, s.substring(0, s.lastIndexOf(':')), condKey, s.substring(s.lastIndexOf(':') + 1)));
        }
        return out;
    }

    /** Payment methods of the carrier for the service type (CSM_type); every method of the carrier if the type has none. */
    private Object payMethods(Req q) {
        Set<String> methods = new LinkedHashSet<>(), all = new LinkedHashSet<>();
        for (Map<String, String> r : forCarrier("pay_methods", q.p("tk_idx"))) {
            all.add(r.get("CSM_method"));
            if (r.get("CSM_type").equals(q.p("CSM_type"))) methods.add(r.get("CSM_method"));
        }
        List<Object> rows = new ArrayList<>();
        (methods.isEmpty() ? all : methods).forEach(m -> rows.add(map("CSM_method", m)));
        return rows;
    }

    // ---- add-ons and insurance

    private Object addons(Req q) {
        String op = StubServer.route(q.path);
        if (op.endsWith("group")) {
            return map("result", "Y", "LIST", new ArrayList<>(forCarrier("addons", q.p("tk_idx")).stream().map(a -> a.get("EC_name")).distinct().toList()));
        }
        if (op.endsWith("view")) {
            Map<String, String> a = db.one("addons", "ES_idx", q.p("es_idx"));
            return a == null ? result(false, "부가서비스를 찾을 수 없습니다.") : addon(q, a);
        }
        List<Object> rows = new ArrayList<>();
        for (Map<String, String> a : Catalog.sorted(forCarrier("addons", q.p("tk_idx")), "ES_order", "ASC")) {
            if ((!q.has("ec_name") || a.get("EC_name").equals(q.p("ec_name"))) && (a.get("ES_title") + a.get("ES_content")).contains(q.p("FIND_KEYWORD"))) {
                rows.add(addon(q, a));
            }
        }
        return map("result", "Y", "LIST", rows);
    }

    /** An add-on; its guides (PSJG_*) are paths under domain_image, or null when it has none. */
    private static Map<String, Object> addon(Req q, Map<String, String> a) {
        Map<String, Object> m = new LinkedHashMap<>(a);
        if (a.get("PSJG_idx").isEmpty()) {
            m.put("PSJG_idx", null);
            m.put("PSJG_item", null);
            m.put("PSJG_guide_img_path", null);
        }
        return m;
    }

    private Object insurance(Req q) {
        String op = StubServer.route(q.path);
        switch (op) {
            case "bohum_group" -> {
                List<Object> rows = new ArrayList<>();
                List<Map<String, String>> extras = forCarrier("insurance_extras", q.p("tk_idx"));
                for (Map<String, String> i : forCarrier("insurance", q.p("tk_idx"))) {
                    if (rows.stream().anyMatch(r -> ((Map<?, ?>) r).get("category").equals(i.get("INS_category")))) continue;
                    Map<String, String> e = extras.stream().filter(x -> x.get("category").equals(i.get("INS_category"))).findFirst().orElse(null);
                    if (e == null && !q.p("IS_ALL_LIST").equals("Y")) continue;
                    rows.add(map("category", i.get("INS_category"), "extra_idx", e == null ? "" : e.get("extra_idx"),
                            "extra_name", e == null ? "" : e.get("extra_name"), "extra_info", e == null ? "" : e.get("extra_info"),
                            "extra_OS_type", e == null ? "" : e.get("extra_OS_type"), "extra_price", e == null ? "" : e.get("extra_price")));
                }
                return map("result", "Y", "LIST_NEW", rows, "basic_category", rows.isEmpty() ? "" : ((Map<?, ?>) rows.get(0)).get("category"));
            }
            case "bohum_extra_view" -> {
                Map<String, String> e = db.one("insurance_extras", "extra_idx", q.p("extra_idx"));
                return e == null ? result(false, "특약을 찾을 수 없습니다.") : e;
            }
            case "bohum_view" -> {
                Map<String, String> i = db.one("insurance", "INS_idx", q.p("ins_idx"));
                if (i == null) {
                    return result(false, "보험을 찾을 수 없습니다.");
                }
                Map<String, Object> m = new LinkedHashMap<>(i);
                Map<String, String> kp = db.one("service_terms", "KP_idx", i.get("KP_idx"));
                m.put("KP_idx", kp == null ? null : kp.get("KP_idx"));
                m.put("KP_title", kp == null ? "" : kp.get("KP_title"));
                m.put("KP_month", kp == null ? "" : kp.get("KP_month"));
                m.put("KP_day", kp == null ? "" : kp.get("KP_day"));
                return m;
            }
            default -> {
                return map("result", "Y", "LIST", forCarrier("insurance", q.p("tk_idx")));
            }
        }
    }
}
