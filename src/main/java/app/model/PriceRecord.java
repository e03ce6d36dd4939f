package app.model;

/**
 * One plan's public subsidy on a day, beside the phone's factory price (url_gongsi_detail_list):
 * current and previous values, the first release date and how many plans the day lists. The
 * parser passes no value for the seventh argument.
 */
public class PriceRecord {
    private final String title;
    private String chulgo;
    private String prevChulgo;
    private final String gongsi;
    private final String prevGongsi;
    private String date;
    private int totalCount;

    public PriceRecord(String title, String chulgo, String prevChulgo, String gongsi, String prevGongsi,
                       String date, String unused, int totalCount) {
        this.title = title;
        this.chulgo = chulgo;
        this.prevChulgo = prevChulgo;
        this.gongsi = gongsi;
        this.prevGongsi = prevGongsi;
        this.date = date;
        this.totalCount = totalCount;
    }

    public String getTitle() {
        return title;
    }

    public String getChulgo() {
        return chulgo;
    }

    public void setChPrice(String chulgo) {
        this.chulgo = chulgo;
    }

    public String getPrevChulgo() {
        return prevChulgo;
    }

    public void setChPricePrv(String prevChulgo) {
        this.prevChulgo = prevChulgo;
    }

    public String getGongsi() {
        return gongsi;
    }

    public String getPrevGongsi() {
        return prevGongsi;
    }

    /** The phone's first release date. */
    public String getDate() {
        return date;
    }

    public void setFirstChDate(String date) {
        this.date = date;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
