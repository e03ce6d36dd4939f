package stubs.server;

import static stubs.server.Db.any;
import static stubs.server.Db.day;
import static stubs.server.Db.num;
import static stubs.server.Json.map;
import static stubs.server.Json.result;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import stubs.server.StubServer.Req;

/**
 * Phones (makers, specs, models), plans, the standard plans of a member, search, ranking and the
 * subsidy history. Prices come from price_history.tsv: a model's factory price (p_idx 0) and its
 * public subsidy under each plan, each valid from its date on; the history rows and their flags are
 * computed from those changes.
 */
final class Catalog {
    private static final Map<String, String> ETONG = Map.of("1", "SK", "2", "KT", "3", "LG", "4", "7M",
            "5", "MM", "6", "UM", "11", "SKB", "14", "ETC", "15", "SKYLIFE");

    private final Db db;

    Catalog(StubServer s) {
        db = s.db;
        s.on(q -> list(makers(q, false)), "spec_maker");
        s.on(q -> list(makers(q, true)), "model_maker");
        s.on(this::specList, "spec_list");
        s.on(this::modelList, "model_list");
        s.on(this::specView, "spec_view");
        s.on(this::modelView, "model_view");
        s.on(q -> models(q, db.find("models", "tk_idx", q.p("tk_idx"), "ps_idx", q.p("ps_idx"))), "model_find_model");
        s.on(q -> {
            Map<String, String> m = db.one("second_makers", "MKS_idx", q.p("mks_idx"));
            return m == null ? result(false, "시리즈를 찾을 수 없습니다.") : map("result", "Y", "LIST", Downloads.out(q, m));
        }, "spec_second_maker");
        s.on(q -> list(sorted(db.find("plan_groups", "tk_idx", q.p("tk_idx")), "PG_order", "ASC")), "yogum_group");
        s.on(this::planList, "yogum_list_plan", "yogum_list_mobile");
        s.on(this::planView, "yogum_view_plan", "yogum_view_mobile");
        s.on(this::customPlan, "yogum_customize");
        s.on(this::standardPlans, "standard_yogum_list", "standard_yogum_load", "standard_yogum_save");
        s.on(this::searchSetting, "search_setting_yogum");
        s.on(this::search, "search_result");
        s.on(this::ranking, "analysis_list_mobile_all_telecom", "analysis_list_mobile_telecom");
        s.on(this::addAnalysis, "analysis_add", "analysis_add_cable", "analysis_receipt", "card_analysis_popular");
        s.on(q -> history(q, false), "gongsi_history_list");
        s.on(q -> history(q, true), "gongsi_gijun_list");
        s.on(this::historyDates, "gongsi_gijun_date_list", "gongsi_calendar");
        s.on(this::historyDetail, "gongsi_detail_list");
        s.on(this::popup, "gongsi_popup");
        s.on(this::report, "gongsi_add_main_error", "gongsi_add_detail_chulgo_error", "rental_check_danmal");
        s.on(this::variance, "factory_price_variance", "gongsi_variance");
        s.on(this::conversion, "conversion_discount", "conversion_discount_additional");
    }

    static Map<String, Object> list(List<?> rows) {
        return map("result", rows.isEmpty() ? "N" : "Y", "message", rows.isEmpty() ? "조건에 맞는 항목이 없습니다." : "", "LIST", rows);
    }

    static List<Map<String, String>> sorted(List<Map<String, String>> rows, String key, String order) {
        Comparator<Map<String, String>> c = key.contains("date") || key.contains("name")
                ? Comparator.comparing(r -> r.getOrDefault(key, ""))
                : Comparator.comparingInt(r -> num(r.get(key)));
        rows = new ArrayList<>(rows);
        rows.sort(order.equalsIgnoreCase("DESC") ? c.reversed() : c);
        return rows;
    }

    private List<Map<String, String>> makers(Req q, boolean byCarrier) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> mk : db.rows("makers")) {
            boolean sold = !byCarrier || db.rows("models").stream().anyMatch(m -> m.get("tk_idx").equals(q.p("tk_idx"))
                    && mk.get("MK_idx").equals(spec(m.get("ps_idx")).get("mk_idx")));
            if (sold && (q.p("showAllMaker").equals("Y") || mk.get("MK_main").equals("Y"))) out.add(mk);
        }
        return out;
    }

    Map<String, String> spec(String psIdx) {
        Map<String, String> s = db.one("specs", "PS_idx", psIdx);
        return s == null ? Map.of() : s;
    }

    private Object specList(Req q) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> s : db.rows("specs")) {
            if (any(q.p("mk_idx"), s.get("mk_idx")) && s.get("PS_name").contains(q.p("FIND_KEYWORD"))) rows.add(s);
        }
        return list(sorted(rows, q.has("SORT_BY") ? q.p("SORT_BY") : "PS_order", q.p("SORT")));
    }

    private Object modelList(Req q) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> m : db.find("models", "tk_idx", q.p("tk_idx"))) {
            Map<String, String> s = spec(m.get("ps_idx"));
            if (any(q.p("mk_idx"), s.get("mk_idx")) && (s.get("PS_name") + m.get("MD_model")).contains(q.p("FIND_KEYWORD"))) {
                rows.add(model(m));
            }
        }
        return map("result", "Y", "LIST", sorted(rows, q.has("SORT_BY") ? q.p("SORT_BY") : "PS_order", q.p("SORT")));
    }

    private Object modelView(Req q) {
        return models(q, q.has("md_idx") ? db.find("models", "MD_idx", q.p("md_idx"))
                : db.find("models", "tk_idx", q.p("tk_idx"), "MD_model", q.p("md_model")));
    }

    private Object models(Req q, List<Map<String, String>> found) {
        List<Object> rows = new ArrayList<>();
        found.forEach(m -> rows.add(model(m)));
        return rows.isEmpty() ? result(false, "해당 단말기를 찾을 수 없습니다.") : map("result", "Y", "LIST", rows);
    }

    /** A model row with its phone, maker and today's factory price joined. */
    Map<String, String> model(Map<String, String> m) {
        Map<String, String> s = spec(m.get("ps_idx"));
        Map<String, String> mk = db.one("makers", "MK_idx", s.get("mk_idx"));
        Map<String, String> r = new LinkedHashMap<>(m);
        Map<String, String> price = priceRow(m.get("MD_idx"), "0", LocalDate.now(), false);
        r.put("MD_release_price", price == null ? "0" : price.get("price"));
        r.put("CH_chulgo_date", price == null ? "" : day(price.get("date")).toString());
        r.put("PS_idx", s.get("PS_idx"));
        r.put("PS_name", s.get("PS_name"));
        r.put("PS_order", s.get("PS_order"));
        r.put("PS_release_date", s.get("PS_release_date"));
        r.put("PS_dual_number", s.get("PS_dual_number"));
        r.put("MK_idx", mk.get("MK_idx"));
        r.put("MK_name", mk.get("MK_name"));
        return r;
    }

    private Object specView(Req q) {
        Map<String, String> s = db.one("specs", "PS_idx", q.p("ps_idx"));
        if (s == null) {
            return result(false, "해당 단말기를 찾을 수 없습니다.");
        }
        List<Object> imgs = new ArrayList<>();
        int i = 0;
        for (Map<String, String> c : db.find("phone_colors", "ps_idx", s.get("PS_idx"))) {
            imgs.add(map("PI_color_hax", c.get("PI_color_hax"), "PI_color_name", c.get("PI_color_name"),
                    "PI_path", Downloads.url(q, "img/phone_" + s.get("PS_idx") + "_" + (++i) + ".png")));
        }
        return map("result", "Y", "PHONE_SPEC", s, "PHONE_IMG", imgs);
    }

    // ---- plans

    private Object planList(Req q) {
        Map<String, String> m = db.one("models", "tk_idx", q.p("tk_idx"), "MD_model", q.p("md_model"));
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> p : db.find("plans", "tk_idx", q.p("tk_idx"))) {
            if ((m == null || m.get("MD_type").equals(p.get("P_type"))) && any(q.p("pg_idx"), p.get("pg_idx"))
                    && p.get("P_plan_name").contains(q.p("FIND_KEYWORD"))) {
                rows.add(plan(p));
            }
        }
        return list(sorted(rows, q.has("SORT_BY") ? q.p("SORT_BY") : "P_order", q.p("SORT")));
    }

    /** A plan row with its group's name and the prices computed from its monthly price. */
    Map<String, String> plan(Map<String, String> p) {
        Map<String, String> r = new LinkedHashMap<>(p);
        Map<String, String> g = db.one("plan_groups", "PG_idx", p.get("pg_idx"));
        int price = num(p.get("P_plan_price"));
        r.put("PG_name", g == null ? "" : g.get("PG_name"));
        r.put("P_plan_price_choice25", String.valueOf(price / 4 / 10 * 10));
        r.put("P_plan_realPrice", String.valueOf(price));
        for (String k : new String[] {"none", "12month", "24month", "30month", "36month"}) {
            r.put("P_plan_price_" + k, "0");
        }
        return r;
    }

    /** A plan by p_idx; with none (the member set no standard plan), the asked model's default plan. */
    private Object planView(Req q) {
        Map<String, String> model = q.has("p_idx") ? null : db.one("models", "tk_idx", q.p("tk_idx"), "MD_model", q.p("md_model"));
        Map<String, String> p = db.one("plans", "P_idx", model == null ? q.p("p_idx") : model.get("p_defaultPlan_idx"));
        if (p == null) {
            return map("result", "N", "message", "", "LIST", List.of());
        }
        Map<String, String> r = plan(p);
        if (StubServer.route(q.path).endsWith("mobile")) {
            Map<String, String> m = db.one("models", "tk_idx", q.p("tk_idx"), "MD_model", q.p("md_model"));
            Map<String, String> sub = m == null ? null : priceRow(m.get("MD_idx"), p.get("P_idx"), LocalDate.now(), false);
            int subsidy = sub == null ? 0 : num(sub.get("price"));
            r.put("TD_open_subsidy", String.valueOf(subsidy));
            r.put("TD_open_subsidy2", String.valueOf(subsidy * 15 / 100 / 10 * 10));
            r.put("MD_gongsi_date", sub == null ? "" : day(sub.get("date")).toString());
        }
        return map("result", "Y", "LIST", List.of(r));
    }

    /** The plan that meets most of the asked voice/data/SMS terms, the cheapest first among equals. */
    private Object customPlan(Req q) {
        List<Map<String, String>> plans = new ArrayList<>(db.find("plans", "tk_idx", q.p("tk_idx")));
        plans.sort(Comparator.comparingInt((Map<String, String> p) -> -(
                        (p.get("P_tel").contains(q.p("p_tel")) ? 1 : 0) + (p.get("P_lte").contains(q.p("p_lte")) ? 1 : 0)
                        + (p.get("P_sms").contains(q.p("p_sms")) ? 1 : 0) + (p.get("P_pure_type").equals(q.p("p_pure_type")) ? 1 : 0)
                        + (p.get("P_plan_name").contains(q.p("p_plan_name")) ? 1 : 0)))
                .thenComparingInt(p -> num(p.get("P_plan_price"))));
        List<Object> out = new ArrayList<>();
        if (!plans.isEmpty()) {
            Map<String, String> p = plans.get(0);
            out.add(map("P_idx", p.get("P_idx"), "P_plan_name", p.get("P_plan_name"), "P_plan_price", p.get("P_plan_price")));
        }
        return out;
    }

    /** The member's standard 4G/5G plan for each carrier ("0" = none). */
    private Object standardPlans(Req q) {
        String mode = StubServer.route(q.path);
        String member = q.p("MCDP_m_idx");
        if (mode.endsWith("save")) {
            Map<String, String> row = db.one("standard_plans", "MCDP_m_idx", member, "MCDP_tk_idx", q.p("MCDP_tk_idx"));
            if (row == null) {
                row = new LinkedHashMap<>();
                db.rows("standard_plans").add(row);
            }
            for (String k : new String[] {"MCDP_m_idx", "MCDP_tk_idx", "MCDP_p_idx_4G", "MCDP_p_idx_5G",
                    "MCDP_p_plan_name_4G", "MCDP_p_plan_name_5G"}) {
                row.put(k, q.p(k));
            }
            db.save("standard_plans");
            return result(true, "저장되었습니다.");
        }
        if (mode.endsWith("load")) {
            return map("result", "Y", "LIST", db.find("standard_plans", "MCDP_m_idx", member, "MCDP_tk_idx", q.p("MCDP_tk_idx")));
        }
        List<Object> rows = new ArrayList<>();
        for (String tk : new TreeSet<>(db.rows("plans").stream().map(p -> p.get("tk_idx")).toList())) {
            Map<String, String> row = db.one("standard_plans", "MCDP_m_idx", member, "MCDP_tk_idx", tk);
            rows.add(row != null ? row : map("MCDP_tk_idx", tk, "MCDP_p_idx_4G", "0", "MCDP_p_idx_5G", "0",
                    "MCDP_p_plan_name_4G", "", "MCDP_p_plan_name_5G", ""));
        }
        return map("result", "Y", "LIST", rows);
    }

    // ---- search

    /** For each carrier, its dearest (HIGH), cheapest (LOW) or middle (MANUAL) 4G and 5G plan. */
    private Object searchSetting(Req q) {
        List<Object> out = new ArrayList<>();
        for (String tk : q.p("TK_IDX_ARR").split(",")) {
            if (tk.isBlank()) continue;
            Map<String, Object> row = map("tk_idx", tk.trim());
            for (String type : new String[] {"4G", "5G"}) {
                List<Map<String, String>> plans = sorted(db.find("plans", "tk_idx", tk.trim(), "P_type", type), "P_plan_price", "ASC");
                Map<String, String> p = plans.isEmpty() ? Map.of() : plans.get(
                        q.p("PART").equals("HIGH") ? plans.size() - 1 : q.p("PART").equals("LOW") ? 0 : plans.size() / 2);
                String sfx = type.equals("5G") ? "5G" : "";
                for (String k : new String[] {"P_idx", "P_plan_name", "P_tel", "P_sms", "P_lte", "P_type"}) {
                    row.put(k + sfx, p.getOrDefault(k, ""));
                }
                row.put("P_plan_price" + sfx, num(p.get("P_plan_price")));
            }
            out.add(row);
        }
        return out;
    }

    /**
     * Offers for each carrier of TK_IDX_ARR: its models of the asked makers (MAKER_ARR names; "기타"
     * = any other maker), each under the asked plan of its own type (PLAN_ARR / PLAN_5G_ARR, same
     * position as the carrier), or its default plan; one inner list per maker.
     */
    private Object search(Req q) {
        String[] tks = q.p("TK_IDX_ARR").split(",");
        String[] plans4 = q.params.getOrDefault("PLAN_ARR", "").split(",", -1);
        String[] plans5 = q.params.getOrDefault("PLAN_5G_ARR", "").split(",", -1);
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < tks.length; i++) {
            String tk = tks[i].trim();
            if (tk.isEmpty()) continue;
            Map<String, List<Object>> byMaker = new LinkedHashMap<>();
            for (Map<String, String> m : db.find("models", "tk_idx", tk)) {
                Map<String, String> row = model(m);
                String maker = List.of("삼성", "애플").contains(row.get("MK_name")) ? row.get("MK_name") : "기타";
                if (!q.p("MAKER_ARR").isEmpty() && !any(q.p("MAKER_ARR"), maker)) continue;
                Map<String, String> p = null;
                for (String id : new String[] {i < plans4.length ? plans4[i] : "", i < plans5.length ? plans5[i] : ""}) {
                    Map<String, String> cand = db.one("plans", "P_idx", id.trim(), "tk_idx", tk);
                    if (p == null && cand != null && cand.get("P_type").equals(m.get("MD_type"))) p = cand;
                }
                if (p == null) p = db.one("plans", "P_idx", m.get("p_defaultPlan_idx"));
                Map<String, String> plan = plan(p);
                Map<String, String> sub = priceRow(m.get("MD_idx"), p.get("P_idx"), LocalDate.now(), false);
                byMaker.computeIfAbsent(maker, k -> new ArrayList<>()).add(map("MK_idx", row.get("MK_idx"),
                        "MD_idx", m.get("MD_idx"), "PS_name", row.get("PS_name"), "MD_model", m.get("MD_model"),
                        "MD_type", m.get("MD_type"), "MD_release_price", row.get("MD_release_price"),
                        "TD_open_subsidy", sub == null ? "0" : sub.get("price"),
                        "P_plan_price_choice25", plan.get("P_plan_price_choice25"), "P_plan_price_24month",
                        plan.get("P_plan_price_24month"), "P_idx", p.get("P_idx"), "P_plan_name", p.get("P_plan_name"),
                        "P_plan_price", p.get("P_plan_price"), "promoGongsiPrice", "0", "promoChoicePrice", "0"));
            }
            out.add(map("tk_idx", tk, "LIST", new ArrayList<>(byMaker.values())));
        }
        return map("result", "Y", "LIST", out);
    }

    // ---- ranking

    /** Models most often consulted in the period (DAY, WEEK, MONTH; REAR_TIME = today), per carrier for TELECOM. */
    private Object ranking(Req q) {
        int days = switch (q.p("DAY_TYPE")) {
            case "WEEK" -> 7;
            case "MONTH" -> 30;
            case "DAY" -> 1;
            default -> 0;
        };
        boolean telecom = StubServer.route(q.path).endsWith("_telecom") && !StubServer.route(q.path).endsWith("all_telecom");
        Map<String, Integer> counts = new LinkedHashMap<>();
        Map<String, Map<String, String>> last = new LinkedHashMap<>();
        for (Map<String, String> a : db.rows("analysis")) {
            if (day(a.get("date")).isBefore(LocalDate.now().minusDays(days))) continue;
            if (telecom && !q.p("etong").equals(ETONG.get(a.get("tk_idx")))) continue;
            Map<String, String> m = db.one("models", "MD_idx", a.get("md_idx"));
            if (m == null) continue;
            String key = telecom ? a.get("md_idx") : m.get("ps_idx");
            counts.merge(key, 1, Integer::sum);
            last.putIfAbsent(key, a);
        }
        List<Object> list = new ArrayList<>();
        counts.entrySet().stream().sorted((x, y) -> y.getValue() - x.getValue()).forEach(e -> {
            Map<String, String> a = last.get(e.getKey());
            Map<String, String> m = model(db.one("models", "MD_idx", a.get("md_idx")));
            Map<String, Object> row = map("ACD_type_analytics", m.get("MD_type"), "phone_spec_idx", m.get("PS_idx"),
                    "ACD_device_name", m.get("PS_name"), "ACD_device_model", m.get("MD_model"),
                    "PI_path", Downloads.url(q, "img/phone_" + m.get("PS_idx") + "_1.png"), "count", e.getValue());
            if (telecom) {
                Map<String, String> p = plan(db.one("plans", "P_idx", a.get("p_idx")));
                Map<String, String> sub = priceRow(m.get("MD_idx"), p.get("P_idx"), LocalDate.now(), false);
                row.putAll(map("mobile_idx", m.get("MD_idx"), "plan_idx", p.get("P_idx"), "P_plan_price", p.get("P_plan_price"),
                        "MD_release_price", m.get("MD_release_price"), "P_plan_price_choice25", p.get("P_plan_price_choice25"),
                        "TD_open_subsidy", sub == null ? "0" : sub.get("price"), "ACD_etong", ETONG.get(m.get("tk_idx")),
                        "ACD_subEtong", ""));
            }
            list.add(row);
        });
        return map("result", "Y", "message", "", "list", list);
    }

    private Object addAnalysis(Req q) {
        if (db.one("models", "MD_idx", q.p("md_idx")) == null) {
            return result(false, "단말기 정보가 없습니다.");
        }
        Map<String, String> row = new LinkedHashMap<>();
        row.put("date", LocalDate.now().toString());
        row.put("tk_idx", q.p("tk_idx"));
        row.put("md_idx", q.p("md_idx"));
        row.put("p_idx", q.p("p_idx"));
        db.rows("analysis").add(row);
        db.save("analysis");
        return result(true, "저장되었습니다.");
    }

    // ---- subsidy history

    /** The price of a model under a plan (p_idx 0: factory price) valid on the day, or before it. */
    Map<String, String> priceRow(String md, String p, LocalDate on, boolean before) {
        Map<String, String> best = null;
        for (Map<String, String> r : db.find("price_history", "md_idx", md, "p_idx", p)) {
            LocalDate d = day(r.get("date"));
            if ((before ? d.isBefore(on) : !d.isAfter(on)) && (best == null || d.isAfter(day(best.get("date"))))) best = r;
        }
        return best;
    }

    private String price(String md, String p, LocalDate on, boolean before) {
        Map<String, String> r = priceRow(md, p, on, before);
        return r == null ? (before ? price(md, p, on, false) : "0") : r.get("price");
    }

    /** The history rows of one day: a row per subsidy change, or one for a factory price change alone. */
    private List<Map<String, Object>> historyRows(LocalDate on, String tk, String ps) {
        List<Map<String, Object>> rows = new ArrayList<>();
        List<Map<String, String>> hist = db.rows("price_history");
        for (Map<String, String> m : db.rows("models")) {
            if (!any(tk, m.get("tk_idx")) || !any(ps, m.get("ps_idx"))) continue;
            List<String> plans = new ArrayList<>();
            boolean factory = false;
            boolean isNew = true;
            for (Map<String, String> h : hist) {
                if (!h.get("md_idx").equals(m.get("MD_idx"))) continue;
                LocalDate d = day(h.get("date"));
                isNew &= !d.isBefore(on);
                if (d.equals(on)) {
                    if (h.get("p_idx").equals("0")) factory = true;
                    else plans.add(h.get("p_idx"));
                }
            }
            if (plans.isEmpty() && factory) plans.add(m.get("p_defaultPlan_idx"));
            for (String p : plans) {
                String md = m.get("MD_idx");
                int f = num(price(md, "0", on, false)), fPrv = isNew ? f : num(price(md, "0", on, true));
                int g = num(price(md, p, on, false)), gPrv = isNew ? g : num(price(md, p, on, true));
                boolean down = f < fPrv, up = g > gPrv, gDown = g < gPrv;
                Map<String, String> s = spec(m.get("ps_idx"));
                Map<String, String> plan = db.one("plans", "P_idx", p);
                int idx = 0;
                for (int i = 0; i < hist.size(); i++) {
                    Map<String, String> h = hist.get(i);
                    if (h.get("md_idx").equals(md) && day(h.get("date")).equals(on) && (idx == 0 || h.get("p_idx").equals(p))) idx = i + 1;
                }
                rows.add(map("MCH_idx", String.valueOf(idx),
                        "MCH_tk_idx", m.get("tk_idx"), "PS_name", s.get("PS_name"), "MD_model", m.get("MD_model"),
                        "MCH_chulgoPrice", String.valueOf(f), "MCH_chulgoPricePrv", String.valueOf(fPrv),
                        "MCH_gongsiPrice", String.valueOf(g), "MCH_gongsiPricePrv", String.valueOf(gPrv),
                        "P_plan_name", plan == null ? "" : plan.get("P_plan_name"), "MCH_md_idx", md, "ps_idx", s.get("PS_idx"),
                        "MCH_new", yn(isNew), "MCH_chulgoDown", yn(down), "MCH_gongsiUp", yn(up), "MCH_gongsiDown", yn(gDown),
                        "MCH_none", yn(!isNew && !down && !up && !gDown), "isDelete", "N", "MCH_date", on.toString()));
            }
        }
        return rows;
    }

    private static String yn(boolean b) {
        return b ? "Y" : "N";
    }

    /** Whether a history row passes the filters md_new / chulgo / gongsiDown / gongsiUp (Y = wanted). */
    private static boolean wanted(Req q, Map<String, Object> r) {
        String[][] pairs = {{"md_new", "MCH_new"}, {"chulgo", "MCH_chulgoDown"}, {"gongsiDown", "MCH_gongsiDown"}, {"gongsiUp", "MCH_gongsiUp"}};
        boolean all = true, hit = false;
        for (String[] p : pairs) {
            String f = q.params.getOrDefault(p[0], "Y");
            all &= f.equals("Y");
            hit |= f.equals("Y") && "Y".equals(r.get(p[1]));
        }
        return all || hit;
    }

    private Object history(Req q, boolean filtered) {
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> r : historyRows(day(q.p("chGhDate")), filtered ? q.p("tk_idx") : "", filtered ? q.p("ps_idx") : "")) {
            if (!filtered || wanted(q, r)) rows.add(r);
        }
        return map("result", "Y", "LIST", rows);
    }

    /** The days with changes: between startDate and endDate (DATE), or in the month of chGhDate (CALENDAR). */
    private Object historyDates(Req q) {
        boolean calendar = StubServer.route(q.path).endsWith("calendar");
        LocalDate from = calendar ? day(q.p("chGhDate")).withDayOfMonth(1) : day(q.p("startDate"));
        LocalDate to = calendar ? from.plusMonths(1).minusDays(1) : day(q.p("endDate"));
        TreeSet<LocalDate> days = new TreeSet<>(Comparator.reverseOrder());
        for (Map<String, String> h : db.rows("price_history")) {
            LocalDate d = day(h.get("date"));
            if (d.isBefore(from) || d.isAfter(to) || days.contains(d)) continue;
            if (historyRows(d, q.p("tk_idx"), q.p("ps_idx")).stream().anyMatch(r -> calendar || wanted(q, r))) days.add(d);
        }
        List<Object> rows = new ArrayList<>();
        days.forEach(d -> rows.add(map(calendar ? "MCH_date" : "chGhDate", d.toString())));
        return map("result", "Y", "LIST", rows);
    }

    private Object historyDetail(Req q) {
        Map<String, String> m = db.one("models", "tk_idx", q.p("tk_idx"), "ps_idx", q.p("ps_idx"));
        if (m == null) {
            return result(false, "해당 단말기를 찾을 수 없습니다.");
        }
        LocalDate on = day(q.p("chGhDate"));
        String md = m.get("MD_idx");
        List<Object> plans = new ArrayList<>();
        for (Map<String, String> p : db.find("plans", "tk_idx", m.get("tk_idx"), "P_type", m.get("MD_type"))) {
            plans.add(map("P_plan_name", p.get("P_plan_name"), "GH_open_subsidy", price(md, p.get("P_idx"), on, false),
                    "GH_open_subsidy_prv", price(md, p.get("P_idx"), on, true)));
        }
        Map<String, String> first = db.find("price_history", "md_idx", md, "p_idx", "0").stream()
                .min(Comparator.comparing(r -> day(r.get("date")))).orElse(Map.of("date", "0"));
        return map("result", "Y", "CH_factory_price", price(md, "0", on, false), "CH_factory_price_prv", price(md, "0", on, true),
                "first_factory_date", day(first.get("date")).toString(), "total_count", String.valueOf(plans.size()), "LIST", plans);
    }

    private Object popup(Req q) {
        List<Map<String, Object>> today = historyRows(LocalDate.now(), "", "");
        return map("result", "Y", "MCW_mainNotice", db.setting("gongsi_main_notice"), "MCW_nomalNotice", db.setting("gongsi_notice"),
                "MCW_guideWords", db.setting("gongsi_guide"),
                "MCW_text", today.isEmpty() ? "오늘 변경된 공시지원금이 없습니다." : "오늘 공시지원금이 " + today.size() + "건 변경되었습니다.",
                "MCW_imgPath", Downloads.url(q, "img/gongsi_popup.png"));
    }

    /** Error reports (rows the app rejected, a wrong factory price): stored for the shop to check. */
    private Object report(Req q) {
        Map<String, String> row = new LinkedHashMap<>(q.params);
        row.remove("APPCONNECTCODE");
        row.remove("siteUrl");
        row.put("kind", StubServer.route(q.path));
        row.put("date", LocalDate.now().toString());
        db.rows("error_reports").add(row);
        db.save("error_reports");
        return result(true, "접수되었습니다.");
    }

    /** The factory price (FACTORY_PRICE) or the subsidy under a plan (GONGSI) through time. */
    private Object variance(Req q) {
        boolean factory = StubServer.route(q.path).startsWith("factory");
        Map<String, String> m = db.one("models", "MD_idx", q.p("md_idx"));
        List<Object> rows = new ArrayList<>();
        for (Map<String, String> h : db.find("price_history", "md_idx", q.p("md_idx"), "p_idx", factory ? "0" : q.p("p_idx"))) {
            String d = day(h.get("date")).toString();
            rows.add(factory ? map("CH_factory_price", num(h.get("price")), "CH_chulgo_date", d)
                    : map("GH_open_subsidy", num(h.get("price")), "GH_gongsi_date", d, "P_regi_date", d + " 10:00:00",
                    "MD_release_date", m == null ? "" : m.get("MD_release_date")));
        }
        Comparator<Object> byDate = Comparator.comparing(r -> String.valueOf(((Map<?, ?>) r).get(factory ? "CH_chulgo_date" : "GH_gongsi_date")));
        rows.sort(factory ? byDate.reversed() : byDate);   // factory prices newest first: the app lists them as given, the first as today's
        return map("result", "Y", "LIST", rows);
    }

    /** The subsidy for a device change (기변): today's public subsidy, plus the shop's 15% on top. */
    private Object conversion(Req q) {
        Map<String, String> m = db.one("models", "tk_idx", q.p("tk_idx"), "MD_model", q.p("md_model"));
        Map<String, String> sub = m == null ? null : priceRow(m.get("MD_idx"), q.p("p_idx"), LocalDate.now(), false);
        if (sub == null) {
            return result(false, "해당 요금제의 지원금이 없습니다.");
        }
        int subsidy = num(sub.get("price"));
        return map("result", "Y", "TD_open_subsidy", subsidy, "TD_open_subsidy2", subsidy * 15 / 100 / 10 * 10,
                "MD_trans_date", day(sub.get("date")).toString(), "message", "기기변경 지원금 " + subsidy + "원");
    }
}
