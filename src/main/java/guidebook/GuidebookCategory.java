/*
 * Lists the four guidebook categories, each with a numeric code, a display label and an icon
 * resource. GuidebookUtils filters entry text by these labels and maps each constant to a type
 * name and parser mode.
 */
package guidebook;

import app.core.monkeysphone.R;

public enum GuidebookCategory {
    TRANSMISSION(0, "데이터 전송 가이드", R.drawable.ic_guide_data),
    BUGASERVICE(1, "부가서비스 가입 가이드", R.drawable.ic_guide_buga_service),
    ETC(2, "기타 가이드", R.drawable.ic_guide_etc),
    APPUSAGE(3, "앱 이용 가이드", R.drawable.ic_guide_app);

    private final int code;
    private final String label;
    private final int iconRes;

    GuidebookCategory(int code, String label, int iconRes) {
        this.code = code;
        this.label = label;
        this.iconRes = iconRes;
    }

    public final String getLabel() {
        return label;
    }

    public final int getIconRes() {
        return iconRes;
    }
}
