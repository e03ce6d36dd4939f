/*
 * Enumerates bundle discount options, each with a display label, and sorts free-form discount
 * titles into one of them. fromTitle upper-cases the title, then runs an ordered chain of keyword
 * tests where the first matching branch wins. Earlier, broader tests therefore hide later ones,
 * and reordering the branches changes results. A title that no branch claims yields OPTION_NULL,
 * whose label is empty.
 */
package app.plan2;

import java.util.Locale;

public enum Option {

    OPTION_NULL(""),

    OPTION_MY_HOME("요즘우리집\n결합할인"),
    OPTION_NET("인터넷 결합 시"),
    OPTION_NET_NORMAL("광랜 결합 시"),
    OPTION_NET_GIGA("기가인터넷 결합 시"),
    OPTION_NET_TV("인터넷+TV 결합 시"),
    OPTION_NET_TV_BASIC("인터넷+TV(이코노미) 결합 시"),
    OPTION_NET_TV_LITE("인터넷+TV(스탠다드) 결합 시"),
    OPTION_NET_TV_LITE_1G("1G+스탠다드 이상 할인"),
    OPTION_NET_TV_CATCH("인터넷+TV(All) 결합 시"),
    OPTION_NET_TV_CHOICE_1G("1G이상+초이스 결합 시"),
    OPTION_NET_TV_GIGA_MORE("기가익선 프로모션"),
    OPTION_SETTOP_100MB_BASIC("인터넷100M+베이직 이상 결합 시"),
    OPTION_SETTOP_500MB_BASIC("인터넷500M+베이직 이상 결합 시"),
    OPTION_SETTOP_1G_BASIC("인터넷1G+베이직 이상 결합 시"),
    OPTION_SETTOP_500MB_PREMIUM("인터넷500M+프리미엄 이상 결합 시"),
    OPTION_SETTOP_1G_PREMIUM("인터넷1G+프리미엄 이상 결합 시"),
    OPTION_TV("TV 결합 시"),
    OPTION_TV_NETTELL("TV+인터넷 전화 결합 시"),
    OPTION_TV_MOBILE("TV+무선 결합 시"),
    OPTION_TV_UHD("UHD TV 결합 시"),
    OPTION_TV_UHD_DORREVEL("결합+UHD TV 결합 시"),
    OPTION_TV_HD("HD TV 결합 시"),
    OPTION_TV_DUAL_PACK_2("듀얼 팩2 할인"),
    OPTION_TV_TRANSFER("프리미엄 환승구독 프로모션"),
    OPTION_CORE_ONLY("핵심요금제결합 시"),
    OPTION_TELL("전화 결합 시"),
    OPTION_NETTELL("인터넷 전화 결합 시"),
    OPTION_MULTI_PRICE("다회선일 시 기본료"),
    OPTION_MULTI_PRICE_SETTOP("다회선일 시 기본료(셋톱)"),
    OPTION_MOBILE("무선 결합 시"),
    OPTION_SENIOR_SETTOP("시니어플러스 요금할인"),
    OPTION_SOHO_NET_CCTV("CCTV 결합 시"),
    OPTION_SOHO_NET_TV_CCTV("TV+CCTV 결합 시"),
    OPTION_SOHO_NET_TELL_CCTV("인터넷전화+CCTV 결합 시"),
    OPTION_APPLE_TV("애플TV 가입 시"),
    OPTION_NEW("가입 프로모션")
    ;

    /**
     * This is the display text read through getLabel.
     */
    String label;

    Option(String label) {
        this.label = label;
    }

    // Picks the option matching the keywords found in a discount title
    public static Option fromTitle(String text) {
        // Upper-casing lets Latin keywords such as TV, GIGA, ALL and CCTV match in any case. A
        // null title throws NullPointerException here.
        text = text.toUpperCase(Locale.getDefault());

        // Internet titles without 전화 enter this block, except a no-TV title that pairs 100M, 500M
        // or 1G with 베이직 or 프리미엄; that case is left for the set-top branches. Example:
        // "인터넷500M+베이직" skips this block and ends at OPTION_SETTOP_500MB_BASIC. "인터넷+TV 결합" enters
        // it and, lacking 기가, ALL, 베이직, 이코노미 and the lite words, yields OPTION_NET_TV.
        if (text.contains("인터넷") && !text.contains("전화")
                && !(!text.contains("TV") && (text.contains("100M") || text.contains("500M") || text.contains("1G"))
                        && (text.contains("베이직") || text.contains("프리미엄")))) {
            // A title containing 기가 or GIGA gives OPTION_NET_GIGA unless it also contains 지니, in
            // which case it is handled like a plain internet title.
            if (!text.contains("기가") && !text.contains("GIGA") || text.contains("지니")) {
                if (text.contains("TV") && !text.contains("프리")) {
                    if (text.toUpperCase().contains("ALL")) {
                        return OPTION_NET_TV_CATCH;
                    } else if (!text.contains("베이직") && !text.contains("이코노미")) {
                        if (!text.contains("라이트") && !text.toUpperCase().contains("LITE") && !text.toUpperCase().contains("스탠다드")) {
                            return OPTION_NET_TV;
                        } else {
                            return OPTION_NET_TV_LITE;
                        }
                    } else {
                        return OPTION_NET_TV_BASIC;
                    }
                } else {
                    return OPTION_NET;
                }
            } else {
                return OPTION_NET_GIGA;
            }
        } else if (text.contains("TV") && !text.contains("CC") && !text.contains("프리") && !text.toUpperCase().contains("BTV") && !text.contains("애플") && !text.contains("환승")) {

            if (text.contains("인터넷") && text.contains("전화")) {
                return OPTION_TV_NETTELL;
            } else if (text.contains("무선") || text.contains("휴대폰")) {
                return OPTION_TV_MOBILE;
            } else if (text.contains("UHD")) {
                // UHD must be tested before the HD branch because every "UHD" title also contains
                // "HD". A title that starts with 결합 gets the combined variant.
                return text.startsWith("결합") ? OPTION_TV_UHD_DORREVEL : OPTION_TV_UHD;
            } else if (text.contains("HD")) {
                return OPTION_TV_HD;
            } else {
                return OPTION_TV;
            }
        } else if (text.contains("TV") && text.contains("애플")) {
            return OPTION_APPLE_TV;
        } else if (text.contains("환승") && text.contains("구독") && text.contains("프로모션")) {
            return OPTION_TV_TRANSFER;
        } else if (text.contains("기가익선")) {
            return OPTION_NET_TV_GIGA_MORE;
        } else if (text.contains("핵심") && text.contains("요금")) {
            return OPTION_CORE_ONLY;
        } else if (text.contains("전화") && !text.contains("인터넷")) {
            // Titles with both 전화 and 인터넷 reach this point only if they also contain CC, since the
            // first block takes the rest.
            return OPTION_TELL;
        } else if (text.contains("전화") && text.contains("인터넷") && !text.contains("CC")) {
            return OPTION_NETTELL;
        } else if ((text.contains("다셋톱") || text.contains("다셋탑") || text.contains("다회선")) &&
                !text.contains("100M") &&
                !text.contains("500M") &&
                !text.contains("1G")) {
            // Multi-line titles that carry a speed token were excluded above so they reach the
            // speed-tier branches. Here, 구글 or UHD3 selects the set-top price variant.
            if (text.contains("구글") || text.contains("UHD3")) {
                return OPTION_MULTI_PRICE_SETTOP;
            } else {
                return OPTION_MULTI_PRICE;
            }
        } else if ((text.contains("무선") || text.contains("휴대폰"))) {
            return OPTION_MOBILE;
        } else if (text.contains("광랜")) {
            return OPTION_NET_NORMAL;
        } else if (text.contains("100M") && text.contains("베이직")) {
            return OPTION_SETTOP_100MB_BASIC;
        } else if (text.contains("500M") && text.contains("베이직")) {
            return OPTION_SETTOP_500MB_BASIC;
        } else if (text.contains("1G") && text.contains("베이직")) {
            return OPTION_SETTOP_1G_BASIC;
        } else if (text.contains("500M") && text.contains("프리미엄")) {
            return OPTION_SETTOP_500MB_PREMIUM;
        } else if (text.contains("1G") && text.contains("프리미엄")) {
            return OPTION_SETTOP_1G_PREMIUM;
        } else if (text.contains("시니어")) {
            return OPTION_SENIOR_SETTOP;
        } else if (!text.contains("TV+") && !text.contains("전화") && (text.contains("CCTV") && text.contains("결합"))) {
            return OPTION_SOHO_NET_CCTV;
        } else if (text.contains("TV+") && text.contains("CCTV") && text.contains("결합")) {
            return OPTION_SOHO_NET_TV_CCTV;
        } else if (!text.contains("TV+") && text.contains("전화") && text.contains("CCTV") && text.contains("결합")) {
            return OPTION_SOHO_NET_TELL_CCTV;
        } else if (text.equals("가입 프로모션")) {
            return OPTION_NEW;
        } else if (text.contains("요즘") && text.contains("우리집") && text.contains("결합")) {
            return OPTION_MY_HOME;
        } else if(text.contains("듀얼 팩2 할인")) {
            return OPTION_TV_DUAL_PACK_2;
        } else if(text.contains("1G") && text.contains("스탠다드")) {
            return OPTION_NET_TV_LITE_1G;
        } else if(text.contains("1G") && text.contains("초이스")) {
            return OPTION_NET_TV_CHOICE_1G;
        } else {
            // Any title that no rule claims ends here.
            return OPTION_NULL;
        }
    }

    public String getLabel() {
        return label;
    }
}
