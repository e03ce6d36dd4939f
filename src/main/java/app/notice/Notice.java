package app.notice;

/**
 * A device notice (url_deivce_notice): for the carriers in telecomIdx and the phone specs in
 * specIdx, each a comma list or "ALL".
 */
public class Notice {
    private final Integer idx;
    private final String telecomIdx;
    private final String specIdx;
    private final String content;
    private final String regDate;

    public Notice(Integer idx, String telecomIdx, String specIdx, String content, String regDate) {
        this.idx = idx;
        this.telecomIdx = telecomIdx;
        this.specIdx = specIdx;
        this.content = content;
        this.regDate = regDate;
    }

    public String getTelecomIdx() {
        return telecomIdx;
    }

    public String getSpecIdx() {
        return specIdx;
    }
}
