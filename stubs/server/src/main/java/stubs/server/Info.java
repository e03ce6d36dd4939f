package stubs.server;

import static stubs.server.Catalog.list;
import static stubs.server.Db.any;
import static stubs.server.Db.day;
import static stubs.server.Json.map;
import static stubs.server.Json.result;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import stubs.server.StubServer.Req;

/**
 * Notices, urgent notices, guides and the guide book, the preview, used-phone (민팃) media, logs,
 * forms and the electronic-application apps, image look-ups, the contact screen's FAQ and inquiry
 * (the app's Retrofit calls) and the address-search stand-in (juso).
 */
final class Info {
    private static final Map<String, String> ETONG = Map.of("1", "SK", "2", "KT", "3", "LG", "5", "MM", "11", "SKB");
    private final Db db;

    Info(StubServer s) {
        db = s.db;
        s.on(this::mainNotice, "notice_main");
        s.on(q -> notices(q, "LIST"), "notice");
        s.on(q -> notices(q, "SIMPLE"), "notice_simple");
        s.on(q -> notices(q, "MOBILE"), "notice_mobile");
        s.on(q -> notices(q, "CABLE"), "notice_cable");
        s.on(q -> notices(q, "COUPON"), "notice_coupon");
        s.on(this::serverNotice, "notice_server");
        s.on(this::deviceNotices, "deivce_notice", "device_notice");
        s.on(this::urgent, "urgent_notice");
        for (String g : new String[] {"", "print_", "lifeservice_", "penalty_", "esim_", "mintit_"}) {
            s.on(q -> guides(q, g, true), "guide_" + g + "category");
            s.on(q -> guides(q, g, false), "guide_" + g + "content");
        }
        s.on(this::guidebook, "guide_icon_exist", "guide_transmission", "guide_buga_service", "guide_etc", "guide_app_usage");
        s.on(this::preview, "preview");
        s.on(this::mintit, "mintit_guide_image", "mintit_manager_url", "mintit_danmal_list");
        s.on(this::log, "log_banner_click_main", "log_banner_click_detail_phone", "mintit_analysis", "mintit_print_analysis");
        s.on(this::formGroups, "form_mobile_type", "form_cable_type");
        s.on(this::forms, "form_mobile_all", "form_cable_all", "form_mobile_auto", "form_cable_auto");
        s.on(q -> {
            List<Object> rows = new ArrayList<>();
            for (Map<String, String> g : db.find("guides", "service", "LIFE", "category", q.p("dl_name"))) {
                if (any(g.get("tk_idx"), q.p("tk_idx"))) rows.add(map("DL_img_path", Downloads.url(q, g.get("img"))));
            }
            return map("result", "Y", "LIST", rows);
        }, "form_lifeservice");
        s.on(this::preApplication, "form_preapp", "electr_dcmnt");
        s.on(q -> map("result", "Y", "FR_idx", "1", "FR_pdf_path", Downloads.url(q, "receipt_request.pdf")), "form_receipt");
        s.on(this::consultingGuides, "form_consulting");
        s.on(this::imageLookup, "image", "image_etc", "image_form_preview", "image_banner_tallcare", "image_pointpark");
        s.on(q -> new StubServer.Blob("image/png", Downloads.png(StubServer.route(q.path))), "image_danmal_cert", "image_update_guide");
        s.on(q -> {
            List<Object> rows = new ArrayList<>();
            db.rows("faq").forEach(f -> rows.add(map("FQ_idx", Db.num(f.get("FQ_idx")), "FQ_question", f.get("FQ_question"), "FQ_answer", f.get("FQ_answer"))));
            return map("result", rows.isEmpty() ? "N" : "Y", "LIST", rows);
        }, "_app_FaQuestion_modeListFaQuestion");
        s.on(this::inquiry, "_app_customer_modeWriteInquiry");
        s.on(this::address, "addrlink_addrLinkApi");
    }

    // ---- notices

    /** The marquee word: the newest notice's title. */
    private Object mainNotice(Req q) {
        Map<String, String> latest = newest(db.find("notices", "kind", "LIST"));
        return map("result", latest == null ? "N" : "Y", "word", latest == null ? "" : latest.get("no_title"),
                "weather", db.setting("weather"), "weather_word", latest == null ? "" : latest.get("no_content").split("\n")[0],
                "weather_word_font", db.setting("weather_font"), "message", "");
    }

    private static Map<String, String> newest(List<Map<String, String>> rows) {
        return rows.stream().max((a, b) -> day(a.get("no_regdate")).compareTo(day(b.get("no_regdate")))).orElse(null);
    }

    private Object notices(Req q, String kind) {
        List<Map<String, String>> rows = new ArrayList<>(db.find("notices", "kind", kind));
        rows.sort((a, b) -> day(b.get("no_regdate")).compareTo(day(a.get("no_regdate"))));
        List<Object> out = new ArrayList<>();
        for (Map<String, String> n : rows) {
            if (q.has("tk_idx") && !any(n.get("tk_idx"), q.p("tk_idx"))) continue;
            switch (kind) {
                case "CABLE" -> out.add(map("nc_content", n.get("no_title") + ": " + n.get("no_content")));
                case "MOBILE", "COUPON" -> out.add(map("np_content", n.get("no_content")));
                default -> out.add(map("no_idx", n.get("no_idx"), "no_title", n.get("no_title"), "no_content", n.get("no_content"),
                        "no_content2", n.get("no_content2"), "no_img", n.get("no_img").isEmpty() ? "" : Downloads.url(q, n.get("no_img")),
                        "no_regdate", day(n.get("no_regdate")).toString()));
            }
        }
        return list(out);
    }

    /** The popup notice, shown (WG_isViewYN) from its date (no_regdate) for no_content2 days. */
    private Object serverNotice(Req q) {
        Map<String, String> n = newest(db.find("notices", "kind", "SERVER"));
        if (n == null) {
            return map("result", "Y", "WG_isViewYN", "N", "WG_title", "", "WG_content", "", "WG_file_path", "");
        }
        LocalDate from = day(n.get("no_regdate"));
        boolean shown = !LocalDate.now().isBefore(from) && !LocalDate.now().isAfter(from.plusDays(Db.num(n.get("no_content2"))));
        return map("result", "Y", "WG_isViewYN", shown ? "Y" : "N", "WG_title", n.get("no_title"), "WG_content", n.get("no_content"),
                "WG_file_path", Downloads.url(q, n.get("no_img")));
    }

    private Object deviceNotices(Req q) {
        List<Object> rows = new ArrayList<>();
        for (Map<String, String> n : db.find("notices", "kind", "DEVICE")) {
            if ((!q.has("tk_idx") || any(n.get("tk_idx"), q.p("tk_idx"))) && (!q.has("ps_idx") || any(n.get("ps_idx"), q.p("ps_idx")))) {
                rows.add(map("PN_idx", Db.num(n.get("no_idx")), "PN_tk_idx", n.get("tk_idx"), "PN_ps_idx", n.get("ps_idx"),
                        "PN_content", n.get("no_content"), "PN_regdate", day(n.get("no_regdate")).toString()));
            }
        }
        return list(rows);
    }

    /** Urgent notices of a consultation type (NE_item_type) for the carrier code asked. */
    private Object urgent(Req q) {
        List<Object> rows = new ArrayList<>();
        for (Map<String, String> n : Catalog.sorted(db.find("urgent_notices", "NE_item_type", q.p("NE_item_type")), "NE_item_order", "ASC")) {
            boolean ok = (!q.has("NE_tk_etong") || any(n.get("NE_tk_etong"), q.p("NE_tk_etong")))
                    && (!q.has("NE_tk_etong_cable") || any(n.get("NE_tk_etong_cable"), q.p("NE_tk_etong_cable")));
            if (ok) rows.add(Downloads.out(q, n));
        }
        return rows.isEmpty() ? result(false, "현재 중요 공지사항이 없습니다.") : map("result", "Y", "LIST", rows);
    }

    // ---- guides

    /**
     * Guide categories and items. Each kind names its fields with its own prefix and filters by
     * its own parameters (carrier, category index or name).
     */
    private Object guides(Req q, String kind, boolean categories) {
        String service = switch (kind) {
            case "print_" -> "PRINT";
            case "lifeservice_" -> "LIFE";
            case "penalty_" -> "PENALTY";
            case "esim_" -> "ESIM";
            case "mintit_" -> "MINTIT";
            default -> q.p("pm_type").equals("CABLE") ? "CABLE" : "PHONE";
        };
        String tk = kind.equals("esim_") ? q.p("PDN_tk_idx") : q.p("tk_idx");
        String[] catKeys = switch (service) {
            case "PRINT" -> new String[] {null, "ui_category", "ui_category"};
            case "LIFE" -> new String[] {"DG_idx", "DG_category", "dg_idx"};
            case "PENALTY" -> new String[] {null, "PIPD_category", "PIPD_category"};
            case "ESIM" -> new String[] {"PDNC_idx", "PDNC_category", "PDN_pdnc_idx"};
            case "MINTIT" -> new String[] {null, "PMG_category", "PMG_category"};
            default -> new String[] {"PMC_idx", "PMC_category", "pmc_idx"};
        };
        String p = switch (service) {
            case "PRINT" -> "ui";
            case "LIFE" -> "DG";
            case "PENALTY" -> "PIPD";
            case "ESIM" -> "PDN";
            case "MINTIT" -> "PMG";
            default -> "PM";
        };
        List<Object> rows = new ArrayList<>();
        Set<String> seen = new LinkedHashSet<>();
        for (Map<String, String> g : db.find("guides", "service", service)) {
            if (!tk.isEmpty() && !g.get("tk_idx").isEmpty() && !any(g.get("tk_idx"), tk)) continue;
            if (categories) {
                if (seen.add(g.get("cat_idx"))) {
                    Map<String, Object> row = map(catKeys[1], g.get("category"));
                    if (catKeys[0] != null) row.put(catKeys[0], g.get("cat_idx"));
                    rows.add(row);
                }
                continue;
            }
            String wanted = q.p(catKeys[2]);
            if (!wanted.isEmpty() && !wanted.equals(catKeys[0] == null ? g.get("category") : g.get("cat_idx"))) continue;
            Map<String, Object> row = map(p + "_category", g.get("category"), p + "_title", g.get("title"), p + "_content", g.get("content"),
                    p + "_printYN", g.get("printYN"), p + "_regi_date", g.get("regi_date"), p + "_img_path", Downloads.url(q, g.get("img")),
                    p + (service.equals("MINTIT") ? "_isImg" : "_isOneImg"), g.get("isOneImg"));
            if (service.equals("LIFE")) row.put("DG_idx", g.get("cat_idx"));
            rows.add(row);
        }
        return map("result", "Y", "LIST", rows);
    }

    /** The guide book: which sections have entries (icon_exist), or a section's entries. */
    private Object guidebook(Req q) {
        String op = StubServer.route(q.path);
        if (op.equals("guide_icon_exist")) {
            return map("result", "Y", "PAGS_show_transmission", yn("TRANSMISSION"), "PAGS_show_service", yn("BUGA"),
                    "PAGS_show_etcGuide", yn("ETC"), "PAGS_show_appUse", yn("APP"));
        }
        String kind = switch (op) {
            case "guide_transmission" -> "TRANSMISSION";
            case "guide_buga_service" -> "BUGA";
            case "guide_etc" -> "ETC";
            default -> "APP";
        };
        String p = switch (kind) {
            case "TRANSMISSION" -> "PTG";
            case "BUGA" -> "PSJG";
            case "ETC" -> "PEG";
            default -> "PAUG";
        };
        List<Object> rows = new ArrayList<>();
        for (Map<String, String> g : db.find("guidebook", "kind", kind)) {
            if (q.has("tk_etong") && !g.get("tk_etong").isEmpty() && !any(g.get("tk_etong"), q.p("tk_etong"))) continue;
            if (kind.equals("TRANSMISSION")) {
                rows.add(map("PTG_idx", g.get("idx"), "PTG_category", g.get("category"), "PTG_item", g.get("item"),
                        "PTG_guideImg_path", Downloads.url(q, g.get("guide_img")), "PTG_categoryImg_path", Downloads.url(q, g.get("category_img")),
                        "PTG_type", g.get("type"), "PTG_typeImg_path", Downloads.url(q, g.get("type_img"))));
            } else {
                rows.add(map(p + "_idx", g.get("idx"), p + "_tk_etong", g.get("tk_etong"), p + "_item", g.get("item"),
                        p + "_guide_img_path", Downloads.url(q, g.get("guide_img"))));
            }
        }
        return map("result", "Y", "LIST", rows);
    }

    private String yn(String kind) {
        return db.find("guidebook", "kind", kind).isEmpty() ? "N" : "Y";
    }

    private Object preview(Req q) {
        List<Object> rows = new ArrayList<>();
        int i = 0;
        for (Map<String, String> p : db.rows("preview")) {
            i++;
            rows.add(map("APM_idx", p.get("APM_idx"), "APM_title", p.get("APM_title"),
                    "APM_icon_path", Downloads.url(q, "img/preview_menu_" + p.get("APM_idx") + ".png"), "APD_item", p.get("APD_item"),
                    "APD_icon_path", Downloads.url(q, "img/preview_icon_" + i + ".png"), "APD_img_path", Downloads.url(q, "img/preview_" + i + ".png")));
        }
        return list(rows);
    }

    /** Used-phone sale: guide images (PMG_guide_type), links (PMM_type), or the phones it buys (every spec's model). */
    private Object mintit(Req q) {
        String op = StubServer.route(q.path);
        if (op.endsWith("danmal_list")) {
            List<String> models = db.rows("specs").stream().map(s -> s.get("PS_model")).toList();
            return map("result", "Y", "url", String.join(",", models), "message", models.size() + "개 기종");
        }
        boolean image = op.endsWith("guide_image");
        List<Object> rows = new ArrayList<>();
        for (Map<String, String> m : db.find("mintit", "kind", image ? "IMAGE" : "URL", "type", q.p(image ? "PMG_guide_type" : "PMM_type"))) {
            rows.add(image ? map("PMG_img_path", Downloads.url(q, m.get("value"))) : map("PMM_url", m.get("value"), "PMM_package", m.get("package")));
        }
        return map("result", rows.isEmpty() ? "N" : "Y", "message", rows.isEmpty() ? "등록된 안내가 없습니다." : "", "LIST", rows);
    }

    /** Banner clicks and used-phone analyses: logged with their parameters. */
    private Object log(Req q) {
        Map<String, String> row = new LinkedHashMap<>(q.params);
        row.remove("APPCONNECTCODE");
        row.remove("siteUrl");
        row.put("kind", StubServer.route(q.path));
        row.put("date", LocalDateTime.now().withNano(0).toString());
        db.rows("logs").add(row);
        db.save("logs");
        return result(true, "기록되었습니다.");
    }

    // ---- forms

    private static String prefix(Req q) {
        return StubServer.route(q.path).startsWith("form_mobile") ? "FD" : "FCD";
    }

    private List<Map<String, String>> formsOf(Req q) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> f : db.find("forms", "kind", prefix(q))) {
            if (!q.has("tk_idx") || any(f.get("tk_idx"), q.p("tk_idx"))) rows.add(f);
        }
        return rows;
    }

    private Object formGroups(Req q) {
        String p = prefix(q);
        Set<String> types = new LinkedHashSet<>(List.of("모두"));
        formsOf(q).forEach(f -> types.addAll(List.of(f.get("mode_type").split(","))));
        List<Object> rows = new ArrayList<>();
        types.forEach(t -> rows.add(map(p + "_mode_type", t)));
        return map("result", "Y", "LIST", rows);
    }

    /** Every form of the carrier (all), or those of the chosen group that the sale's terms call for (auto; see forms.tsv). */
    private Object forms(Req q) {
        String p = prefix(q);
        boolean auto = StubServer.route(q.path).endsWith("auto");
        Set<String> options = new LinkedHashSet<>(List.of(q.p("OPTION_ARR").split("\\s*,\\s*")));
        Set<String> wanted = new LinkedHashSet<>(List.of("ALL"));
        if (p.equals("FD")) {
            wanted.add(q.p("fd_pay_type"));
            if (q.p("fd_isPreForm").equals("Y")) wanted.add("PRE");
        } else {
            for (String s : new String[] {"internet", "tv", "homeTel", "cctv", "iot"}) {
                if (q.p("fcd_apply_" + s).equals("1")) wanted.add(s);
            }
            if (q.p("fcd_isPreForm").equals("Y")) wanted.add("PRE");
        }
        boolean onlyOption = q.p("ONLY_OPTION").equals("Y");
        String group = q.p(p + "_mode_type");
        List<Object> rows = new ArrayList<>();
        Set<String> categories = new LinkedHashSet<>();
        for (Map<String, String> f : formsOf(q)) {
            boolean byOption = !f.get("option").isEmpty() && options.contains(f.get("option"));
            if (auto && !(byOption || (!onlyOption && wanted.contains(f.get("auto"))))) continue;
            if (!group.isEmpty() && !List.of(f.get("mode_type").split(",")).contains(group)) continue;
            rows.add(map(p + "_idx", f.get("idx"), p + "_name_monkey", f.get("name_monkey"), p + "P_pdf_path", Downloads.url(q, "form_" + f.get("idx") + ".pdf"),
                    p + "_autoCheck", f.get("autoCheck"), p + "_category", f.get("category"), p + "_document_text", f.get("document_text"),
                    p + "_mode_type", f.get("mode_type"), "tk_idx", q.has("tk_idx") ? q.p("tk_idx") : f.get("tk_idx").split(",")[0]));
            categories.add(f.get("category"));
        }
        return map("result", "Y", "LIST", rows, "category_arr", new ArrayList<>(categories));
    }

    /**
     * The pre-application form of the carrier (FS_*, type 무선/유선) and, in the same reply, the
     * carrier's electronic-application apps (LIST): both app calls use this path.
     */
    private Object preApplication(Req q) {
        List<Object> apps = new ArrayList<>();
        for (Map<String, String> a : db.find("edoc_apps", "tk_idx", q.p("tk_idx"))) {
            apps.add(map("ED_package", a.get("ED_package"), "ED_downloadURL", a.get("ED_downloadURL"), "ED_isActive", a.get("ED_isActive")));
        }
        String type = q.p("type").equals("유선") ? "cable" : "mobile";
        return map("result", apps.isEmpty() ? "N" : "Y", "message", apps.isEmpty() ? "등록된 전자청약 앱이 없습니다." : "",
                "FS_idx", q.p("tk_idx") + (type.equals("cable") ? "2" : "1"),
                "FS_pdf_path", Downloads.url(q, "preapp_" + q.p("tk_idx") + "_" + type + ".pdf"), "LIST", apps);
    }

    private Object consultingGuides(Req q) {
        Set<String> options = new LinkedHashSet<>(List.of(q.p("PCG_option_num").split("\\s*,\\s*")));
        List<Object> rows = new ArrayList<>();
        for (Map<String, String> g : db.rows("consulting_guides")) {
            if (!any(g.get("tk_idx"), q.p("PCG_tk_idx"))) continue;
            boolean checked = g.get("check").equals("Y") || (!g.get("option").isEmpty() && options.contains(g.get("option")));
            rows.add(map("PCG_idx", g.get("PCG_idx"), "PCG_title", g.get("PCG_title"),
                    "PCG_guide_img_path", Downloads.url(q, "img/consulting_" + g.get("PCG_idx") + ".png"), "PCG_ischeck", checked ? "Y" : "N"));
        }
        return rows;
    }

    /**
     * Image look-ups (form preview, guide and plan images, point-park captures): the image that the
     * parameters name, as message and URL, and the carrier's capture list as LIST.
     */
    private Object imageLookup(Req q) {
        StringBuilder name = new StringBuilder("img/" + StubServer.route(q.path));
        q.params.forEach((k, v) -> {
            if (!k.equals("APPCONNECTCODE") && !k.equals("siteUrl") && !v.isBlank()) name.append('_').append(v.replaceAll("[^A-Za-z0-9]", ""));
        });
        String url = Downloads.url(q, name + ".png");
        List<Object> captures = new ArrayList<>();
        for (int i = 1; i <= 3 && q.has("tk_idx"); i++) {
            captures.add(Downloads.url(q, "img/capture_" + q.p("tk_idx") + "_" + i + ".png"));
        }
        return map("result", "Y", "message", url, "URL", url, "LIST", captures);
    }

    /** The contact screen's inquiry: every posted field is stored. */
    private Object inquiry(Req q) {
        Map<String, String> row = new LinkedHashMap<>(q.params);
        boolean text = row.values().stream().anyMatch(v -> v.trim().length() > 1);
        if (!text) {
            return result(false, "문의 내용을 입력해주세요.");
        }
        row.put("date", LocalDateTime.now().withNano(0).toString());
        db.rows("inquiries").add(row);
        db.save("inquiries");
        return result(true, "문의가 접수되었습니다. 답변은 입력하신 연락처로 드립니다.");
    }

    /**
     * Address search in the juso.go.kr reply format: addresses holding every word of the keyword
     * (words such as "2층" or "101호" aside), 10 a page, currentPage from 1 (0 reads as 1).
     */
    private Object address(Req q) {
        String error = !q.has("confmKey") ? "E0001" : !q.has("keyword") ? "E0005" : "0";
        List<Object> found = new ArrayList<>();
        for (Map<String, String> a : db.rows("addresses")) {
            boolean all = !q.p("keyword").isBlank();
            for (String word : q.p("keyword").split("\\s+")) {
                if (!word.matches("\\d+(층|호)") && !word.isEmpty()) all &= (a.get("roadAddr") + " " + a.get("jibunAddr")).contains(word);
            }
            if (all) found.add(a);
        }
        int per = 10, page = Math.max(1, Db.num(q.p("currentPage")));
        List<Object> juso = found.subList(Math.min(found.size(), (page - 1) * per), Math.min(found.size(), page * per));
        Map<String, Object> common = map("errorCode", error, "errorMessage", error.equals("0") ? "정상" : error.equals("E0001") ? "승인되지 않은 KEY 입니다." : "검색어가 입력되지 않았습니다.",
                "totalCount", String.valueOf(found.size()), "currentPage", String.valueOf(page), "countPerPage", String.valueOf(per));
        return map("results", map("common", common, "juso", error.equals("0") ? juso : List.of()));
    }
}
