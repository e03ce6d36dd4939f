/*
 * Maps a free-text plan name to a plan category by matching known labels, and reports whether a
 * category counts as special.
 */
package app.plan;

import app.util.StringUtils;

public enum PlanType {
    TYPE_NONE(""),
    TYPE_NORMAL("일반"),
    TYPE_SIMPLE("유무선결합"),
    TYPE_DUAL("케이블 가족결합", "온가족 케이블 플랜", "케이블 총액결합", "참 쉬운 케이블 가족결합"),
    TYPE_PRICESUM("요즘가족결합", "NEW 온가족플랜", "총액결합할인", "한방에Home2", "가족무한사랑(유무선)", "5G 프리미엄가족결합 청소년 할인 프로모션"),
    TYPE_GAMUSA_MOBILE("가족무한사랑(무무선)"),
    TYPE_LGEASY("참 쉬운 가족결합"),
    TYPE_UTOGETHER("U+ 투게더"),
    TYPE_FRUGAL("알뜰한 결합");
    
    String[] labels;

    PlanType(String... labels) {
        this.labels = labels;
    }

    private String[] getLabels() {
        return this.labels;
    }

    /**
     * Matching ignores spaces and case and looks for each label as a substring of the name. The
     * first type in declaration order with a matching label wins. An empty name gives TYPE_NONE,
     * and a name that matches no label gives TYPE_NORMAL.
     */
    public static PlanType findByName(String name) {
        if (StringUtils.isEmpty(name)) {
            return TYPE_NONE;
        }
        PlanType[] values = values();
        if (!StringUtils.isEmpty(name)) {
            for (PlanType planType : values) {
                if (planType != TYPE_NONE) {
                    for (String label : planType.getLabels()) {
                        if (name.replace(" ", "").toUpperCase().contains(label.replace(" ", "").toUpperCase())) {
                            return planType;
                        }
                    }
                }
            }
        }
        return TYPE_NORMAL;
    }

    public static boolean isSpecial(PlanType planType) {
        // Null, TYPE_NONE, TYPE_NORMAL and TYPE_GAMUSA_MOBILE are not special, and every other
        // type is.
        return planType != null && planType != TYPE_NONE && planType != TYPE_NORMAL && planType != TYPE_GAMUSA_MOBILE;
    }

    public static boolean isSpecialName(String name) {
        return isSpecial(findByName(name));
    }
}
