/*
 * Maps each carrier to a short code, English and local labels, and logo drawables, and converts
 * between constants and the numeric ids used elsewhere. parseCarriers turns an id into a main
 * carrier plus an optional network carrier, and toCodeForPair goes the other way. pairKey and
 * getFilterCodes build the same "code_code" strings for paired carriers. Static predicates
 * classify a carrier or a pair, and showCarrierPicker offers the network carriers in a
 * SelectDialog whose tap is passed to a listener.
 */
package app.benefit;

import android.view.View;

import app.dialog.SelectDialog;

import app.core.monkeysphone.R;

import choice.TelecomChoiceFragment;

/**
 * findByCode scans values() in this declaration order. ETC has no logos, so both of its resource
 * ids are 0.
 */
public enum  MobileCarrier{
    SKT("SK", "SK Telecom", "SK Telecom", R.drawable.ic_logo_skt, R.drawable.ic_logo_s_skt),
    SKB("SKB", "SK브로드밴드", "SK브로드밴드", R.drawable.ic_logo_skb, R.drawable.ic_logo_s_skb),
    KT("KT", "KT", "KT", R.drawable.ic_logo_kt, R.drawable.ic_logo_s_kt),
    LG("LG", "LG U+", "LG U+", R.drawable.ic_logo_lg, R.drawable.ic_logo_s_lg),
    Telink("7M", "7Mobile", "7Mobile", R.drawable.ic_logo_telink, R.drawable.ic_logo_s_telink),
    MMobile("MM", "MMobile", "MMobile", R.drawable.ic_logo_mmobile, R.drawable.ic_logo_s_mmobile),
    UMobi("UM", "UMobile", "UMobile", R.drawable.ic_logo_umobi, R.drawable.ic_logo_s_umobi),
    Hello("HEL", "HelloMobile", "Hello비전", R.drawable.ic_logo_hellovision, R.drawable.ic_logo_s_hellovision),
    Skylife("SKYLIFE", "SKYLife", "SKYLife", R.drawable.ic_logo_skylife, R.drawable.ic_logo_s_skylife),
    ETC("ETC", "기타", "기타", 0, 0)
    ;

    /**
     * Short code that findByCode matches case-sensitively and pairKey joins with an underscore,
     * e.g. HEL and KT give "HEL_KT".
     */
    String code;

    String englishName;

    String localName;

    int logoRes;

    int smallLogoRes;


    MobileCarrier(String code, String englishName, String localName, int logoRes, int smallLogoRes) {
        this.code = code;
        this.englishName = englishName;
        this.localName = localName;
        this.logoRes = logoRes;
        this.smallLogoRes = smallLogoRes;
    }

    public int getLogoRes() {
        return logoRes;
    }

    public String getEnglishName() {
        return getLabel(true);
    }

    /**
     * Returns englishName when isEng is true, otherwise localName. Hello is the only constant
     * whose two labels differ.
     */
    public String getLabel(boolean isEng) {
        return isEng ? englishName : localName;
    }

    public String getCode() {
        return code;
    }

    public int getSmallLogoRes() {
        return smallLogoRes;
    }

    /**
     * Always returns a two-slot array. Slot 0 holds the main carrier, and slot 1 holds the network
     * carrier for ids 7, 8 and 12, else null. An unknown id such as "9" leaves both slots null,
     * and a null id throws NullPointerException at the first equals. Example: "12" gives {Hello,
     * LG}.
     */
    public static MobileCarrier[] parseCarriers(String id) {
        MobileCarrier[] carriers = new MobileCarrier[2];
        if (id.equals("1")) {
            carriers[0] = SKT;
        } else if (id.equals("2")) {
            carriers[0] = KT;
        } else if (id.equals("3")) {
            carriers[0] = LG;
        } else if (id.equals("4")) {
            carriers[0] = Telink;
        } else if (id.equals("5")) {
            carriers[0] = MMobile;
        } else if (id.equals("6")) {
            carriers[0] = UMobi;
        } else if (id.equals("7")) {
            carriers[0] = Hello;
            carriers[1] = SKT;
        } else if (id.equals("8")) {
            carriers[0] = Hello;
            carriers[1] = KT;
        } else if (id.equals("11")) {
            carriers[0] = SKB;
        } else if (id.equals("12")) {
            carriers[0] = Hello;
            carriers[1] = LG;
        } else if (id.equals("13")) {
            carriers[0] = Hello;
            carriers[1] = null;
        } else if (id.equals("15")) {    //스카이라이프
            carriers[0] = Skylife;
            carriers[1] = null;
        } else if (id.equals("14")) {    //기타
            carriers[0] = ETC;
            carriers[1] = null;
        }
        return carriers;
    }

    /**
     * Treats carrier as unpaired, so Hello gives "13" and the other constants give their single
     * code.
     */
    public static String toCode(MobileCarrier carrier) {
        return toCodeForPair(carrier, null);
    }

    /**
     * This is the inverse of parseCarriers for the listed ids. For example, Hello with KT gives
     * "8" and parseCarriers("8") gives {Hello, KT}. subCarrier is read only for Hello. A null carrier
     * throws NullPointerException at the switch.
     */
    public static String toCodeForPair(MobileCarrier carrier, MobileCarrier subCarrier) {
        switch (carrier) {
            case SKB:
                return "11";
            case SKT:
                return "1";
            case KT:
                return "2";
            case LG:
                return "3";
            case Telink:
                return "4";
            case MMobile:
                return "5";
            case UMobi:
                return "6";
            case Skylife:
                return "15";
            // Hello's id depends on the network carrier: none gives "13", SKT gives "7", KT gives
            // "8" and LG gives "12".
            case Hello:
                if (subCarrier == null) {
                    return "13";
                } else if (subCarrier == SKT) {
                    return "7";
                } else if (subCarrier == KT) {
                    return "8";
                } else if (subCarrier == LG) {
                    return "12";
                }
                break;
            case ETC:
                return "14";
            default:
                return "-1";
        }
        return "11";
    }

    /**
     * Builds the key from codes. carrier1 stands alone when carrier2 is null, e.g. Skylife gives
     * "SKYLIFE"; otherwise both are joined by an underscore, e.g. Hello with SKT gives "HEL_SK". A
     * null carrier1 throws NullPointerException.
     */
    public static String pairKey(MobileCarrier carrier1, MobileCarrier carrier2) {
        StringBuilder sb = new StringBuilder();
        sb.append(carrier1.code);
        if (carrier2 != null) {
            sb.append("_").append(carrier2.code);
        }
        return sb.toString();
    }

    /**
     * The guidebook's carrier sections in print order: a carrier's code, or "carrier_network" for a
     * carrier selling on another's network (GuidebookUtils.telecomCode numbers them 1 to 9).
     */
    public static String[] getTelecomSimpleNames() {
        return new String[]{"SK", "KT", "LG", "7M", "MM", "UM", "HEL_SK", "HEL_KT", "HEL_LG"};
    }

    /**
     * Scans values() and returns the first constant whose code equals carrierCode; an unmatched or
     * null code gives null. The codes are distinct, so at most one constant matches.
     */
    public static MobileCarrier findByCode(String carrierCode) {
        for (MobileCarrier carrier : MobileCarrier.values()) {
            if (carrier.getCode().equals(carrierCode)) {
                return carrier;
            }
        }
        return null;
    }

    /**
     * Rounding unit per carrier: 10 for LG and UMobi, 1000 for Telink, and 100 for every other
     * value, including null.
     */
    public static int getRoundingUnit(MobileCarrier carrier) {
        if (carrier == LG || carrier == UMobi) {
            return 10;
        }
        if (carrier == Telink) {
            return 1000;
        }
        return 100;
    }

    /**
     * Starts from the regular logo, so SKB and ETC, which have no bottom-aligned variant, keep
     * getLogoRes (0 for ETC). A null carrier throws at getLogoRes.
     */
    public static int getAlignBottomLogo(MobileCarrier carrier) {
        int res = carrier.getLogoRes();
        switch (carrier) {
            case SKT:
                res = R.drawable.ic_logo_skt_align_bottom;
                break;
            case KT:
                res = R.drawable.ic_logo_kt_align_bottom;
                break;
            case LG:
                res = R.drawable.ic_logo_lg_align_bottom;
                break;
            case Telink:
                res = R.drawable.ic_logo_telink_align_bottom;
                break;
            case MMobile:
                res = R.drawable.ic_logo_mmobile_align_bottom;
                break;
            case UMobi:
                res = R.drawable.ic_logo_umobi_align_bottom;
                break;
            case Hello:
                res = R.drawable.ic_logo_hellovision_align_bottom;
                break;
            case Skylife:
                res = R.drawable.ic_logo_skylife_align_bottom;
                break;
        }
        return res;
    }

    /**
     * Only SKT, KT and LG have a sub-logo. Every other constant returns 0, so callers must read 0
     * as no image.
     */
    public int getSubLogo() {
        switch (this) {
            case SKT:
                return R.drawable.img_sublogo_skt;
            case KT:
                return R.drawable.img_sublogo_kt;
            case LG:
                return R.drawable.img_sublogo_lg;
            default:
                return 0;
        }
    }

    /**
     * Only SKT gets a drawable of its own here; the other listed constants reuse their brand logo.
     * SKB, Skylife and ETC return 0.
     */
    public int getTworldLogo() {
        switch (this) {
            case SKT:
                return R.drawable.ic_logo_skt_tworld;
            case KT:
                return R.drawable.ic_logo_kt;
            case LG:
                return R.drawable.ic_logo_lg;
            case Telink:
                return R.drawable.ic_logo_telink;
            case MMobile:
                return R.drawable.ic_logo_mmobile;
            case UMobi:
                return R.drawable.ic_logo_umobi;
            case Hello:
                return R.drawable.ic_logo_hellovision;
            default:
                return 0;
        }
    }

    /**
     * Matches logoRes for the listed constants, but SKB returns 0 here while getLogoRes returns
     * its own logo.
     */
    public int getBrandLogo() {
        switch (this) {
            case SKT:
                return R.drawable.ic_logo_skt;
            case KT:
                return R.drawable.ic_logo_kt;
            case LG:
                return R.drawable.ic_logo_lg;
            case Telink:
                return R.drawable.ic_logo_telink;
            case MMobile:
                return R.drawable.ic_logo_mmobile;
            case UMobi:
                return R.drawable.ic_logo_umobi;
            case Hello:
                return R.drawable.ic_logo_hellovision;
            case Skylife:
                return R.drawable.ic_logo_skylife;
            default:
                return 0;
        }
    }

    /**
     * Network carriers offered for a main carrier: Hello gets KT then LG, and every other constant
     * gets SKT. showCarrierPicker relies on this order matching its icon array.
     */
    public MobileCarrier[] getCoveredCarriers() {
        if (this == Hello) {
            return new MobileCarrier[]{KT, LG};
        }
        return new MobileCarrier[]{SKT};
    }

    public static boolean isHello(MobileCarrier carrier) {
        return carrier == Hello;
    }

    /**
     * True for SKB, SKT, KT and LG, or for Hello with no network carrier. These are the carriers
     * behind parseCarriers ids 11, 1, 2, 3 and 13.
     */
    public static boolean isStandalone(MobileCarrier carrier, MobileCarrier subCarrier) {
        return carrier == SKB ||
                carrier == SKT ||
                carrier == KT ||
                carrier == LG ||
                (carrier == Hello && subCarrier == null);
    }

    public static boolean isHelloLgPair(MobileCarrier carrier, MobileCarrier subCarrier) {
        return carrier == Hello && subCarrier == LG;
    }

    /**
     * SKB counts as a main carrier through isSkGroup, though getMainCarriers leaves it out.
     */
    public static boolean isMainCarrier(MobileCarrier carrier) {
        return isSkGroup(carrier) ||
                carrier == KT ||
                carrier == LG;
    }

    /**
     * False for Hello without a network carrier, for SKB and for ETC. Every other combination is
     * true, including Hello with any subCarrier.
     */
    public static boolean isSelectable(MobileCarrier carrier, MobileCarrier subCarrier) {
        return !(isHello(carrier) && subCarrier == null) && !(carrier == SKB || carrier == ETC);
    }

    public static boolean isSkGroup(MobileCarrier carrier) {
        return carrier == SKT || carrier == SKB;
    }


    /**
     * 통신사가 제공하는 망 사업자 선택 다이얼로그 표시
     */
    public static void showCarrierPicker(androidx.fragment.app.FragmentActivity host, MobileCarrier carrier, TelecomChoiceFragment.OnChoiceListener listener) {
        int[] itemIconIds;
        MobileCarrier[] carriers;

        // Each icon index lines up with the carriers array from getCoveredCarriers: KT then LG for
        // Hello, SKT otherwise. Both branches call getCoveredCarriers, so only the icons differ.
        if (carrier == Hello) {
            carriers = carrier.getCoveredCarriers();
            itemIconIds = new int[]{
                    R.drawable.ic_logo_kt_select_one, R.drawable.ic_logo_lg_select_one,
            };

        } else {
            carriers = carrier.getCoveredCarriers();
            itemIconIds = new int[]{R.drawable.ic_logo_skt};
        }
        View.OnClickListener[] listeners = new View.OnClickListener[carriers.length];

        // Builds one click handler per option. Each handler captures its own item, so a tap
        // reports that network carrier, with null as the first argument and the original carrier
        // as the main one. The listener is checked for null at click time, not here.
        for (int i = 0; i < carriers.length; i++) {
            final MobileCarrier item = carriers[i];
            listeners[i] = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onChoice(null, carrier, item);
                    }
                }
            };
        }
        // Shown through the host's support fragment manager and tagged with the dialog's simple
        // class name.
        new SelectDialog.Builder(
                itemIconIds,
                listeners
        ).create().show(host.getSupportFragmentManager(), SelectDialog.class.getSimpleName());
    }

    /**
     * Codes in filter order: single carrier codes, then the Hello pairs built as pairKey would
     * build them, then Skylife, then a trailing literal that matches no constant's code.
     */
    public static String[] getFilterCodes() {
        return new String[]{
                MobileCarrier.SKT.getCode(),
                MobileCarrier.KT.getCode(),
                MobileCarrier.LG.getCode(),
                MobileCarrier.Telink.getCode(),
                MobileCarrier.MMobile.getCode(),
                MobileCarrier.UMobi.getCode(),
                MobileCarrier.Hello.getCode() + "_" + MobileCarrier.SKT.getCode(),
                MobileCarrier.Hello.getCode() + "_" + MobileCarrier.KT.getCode(),
                MobileCarrier.Hello.getCode() + "_" + MobileCarrier.LG.getCode(),
                MobileCarrier.Skylife.getCode(),
                "공통"
        };
    }

    /**
     * Lists seven constants; SKB, Skylife and ETC are left out.
     */
    public static MobileCarrier[] getMainCarriers() {
        return new MobileCarrier[]{
                MobileCarrier.SKT,
                MobileCarrier.KT,
                MobileCarrier.LG,
                MobileCarrier.Telink,
                MobileCarrier.MMobile,
                MobileCarrier.UMobi,
                MobileCarrier.Hello,
        };
    }
}
