/*
 * Keeps two separate groups of plan details for one carrier and network. The core group is
 * category, title, minutes, messages, data, tier and level; the extras group is identifier,
 * planTitle, extra minutes, messages and data, rateType, rank and truncated. Within this class
 * each group is written as a whole through setCore or setExtras, and the clear, copy and setPlan
 * methods all go through them. buildSummary formats the core text fields and buildDetailedSummary
 * the extras into text of the form title (minutes/messages/data).
 */
package app.plan2;

import app.benefit.MobileCarrier;
import app.util.StringUtils;

public class PlanInfo3 {
    String category;
    String title;
    String minutes;
    String messages;
    String data;
    String planTitle;
    String extraMinutes;
    String extraMessages;
    String extraData;
    String identifier;

    DeviceType tier;
    DeviceType rateType;

    MobileCarrier carrier;
    MobileCarrier network;

    int rank;
    int level;

    boolean truncated;

    public PlanInfo3(MobileCarrier carrier, MobileCarrier network) {
        // Leaves identifier and planTitle as empty strings, every other text field null, and both
        // DeviceType fields null rather than DeviceType.NULL.
        this(carrier, network, "", "");
    }

    public String getExtraMessages() {
        return extraMessages;
    }

    public String buildSummary() {
        StringBuilder summary = new StringBuilder("");
        summary.append(title);
        summary.append(" (");
        // minutes and messages must be non-null, since equals is called on them. The literal 무제한
        // is copied as is; any other value is parsed with toInt, passed to formatNumber and
        // suffixed with 분 (for messages, 건). Title and data are appended unchanged.
        if (minutes.equals("무제한")) {
            summary.append(minutes);
        } else {
            summary.append(StringUtils.formatNumber("" + StringUtils.toInt(minutes)) + "분");
        }
        summary.append("/");
        if (messages.equals("무제한")) {
            summary.append(messages);
        } else {
            summary.append(StringUtils.formatNumber("" + StringUtils.toInt(messages)) + "건");
        }
        summary.append("/");
        summary.append(data);
        summary.append(")");

        return summary.toString();
    }

    public String buildDetailedSummary() {
        StringBuilder summary = new StringBuilder("");
        if (isTruncated()) {
            // A truncated title is kept up to and including the first three-character keyword, 맞춤형
            // checked first, then 선택형; a title X 맞춤형 Y becomes X 맞춤형. A truncated title with
            // neither keyword adds nothing, so the text starts at the bracket.
            if (planTitle.contains("맞춤형")) {
                summary.append(planTitle.substring(0, planTitle.indexOf("맞춤형") + 3));
            }
            else if (planTitle.contains("선택형")) {
                summary.append(planTitle.substring(0, planTitle.indexOf("선택형") + 3));
            }
        }
        else {
            summary.append(planTitle);
        }
        summary.append(" (");
        // Formats the same way as buildSummary, but over the extras fields, which must be non-null
        // here.
        if (extraMinutes.equals("무제한")) {
            summary.append(extraMinutes);
        } else {
            summary.append(StringUtils.formatNumber("" + StringUtils.toInt(extraMinutes)) + "분");
        }
        summary.append("/");
        if (extraMessages.equals("무제한")) {
            summary.append(extraMessages);
        } else {
            summary.append(StringUtils.formatNumber("" + StringUtils.toInt(extraMessages)) + "건");
        }
        summary.append("/");
        summary.append(extraData);
        summary.append(")");

        return summary.toString();
    }


    public MobileCarrier getNetwork() {
        return network;
    }

    public MobileCarrier getCarrier() {
        return carrier;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getCategory() {
        return category;
    }

    public String getPlanTitle() {
        return planTitle;
    }

    public String getTitle() {
        return title;
    }

    public int getRank() { return rank; }

    public int getLevel() { return level; }

    public DeviceType getRateType() {
        return rateType;
    }

    public DeviceType getTier() { return tier; }

    public boolean isTruncated() {
        return truncated;
    }

    public void clearCore() {
        // After clearing, buildSummary fails on the null minutes; PlanGroup catches that and shows
        // an empty summary.
        setCore(null, null, null, null, null, DeviceType.NULL, 0);
    }
    public void clearExtras() {
        setExtras(null, null, null, null, null, DeviceType.NULL, 0, false);
    }

    public void setCore(String category, String title, String minutes, String messages, String data, DeviceType tier, int level) {
        this.category = category;
        this.title = title;
        this.minutes = minutes;
        this.messages = messages;
        this.data = data;
        this.tier = tier;
        this.level = level;
    }

    /**
     * Copies references, so both objects then share the same String and DeviceType values.
     */
    public void copyCore(PlanInfo3 planInfo) {
        setCore(planInfo.category, planInfo.title, planInfo.minutes, planInfo.messages, planInfo.data, planInfo.tier, planInfo.level);
    }

    public void setExtras(String identifier, String planTitle, String extraMinutes, String extraMessages, String extraData, DeviceType rateType, int rank, boolean truncated) {
        this.identifier = identifier;
        this.planTitle = planTitle;
        this.extraMinutes = extraMinutes;
        this.extraMessages = extraMessages;
        this.extraData = extraData;
        this.rateType = rateType;
        this.rank = rank;
        this.truncated = truncated;
    }

    /**
     * A plan picked by hand for the search fills the extras group, the one the manual tab shows
     * and searches by (its type picks the 4G or 5G list); an LTE plan is flagged as truncated,
     * which opens the consultation with its customised plan and free messages.
     */
    public void setPlan(String code, String name, int price, String messages, String data, String minutes, DeviceType type, boolean isLte) {
        // Arguments are reordered into setExtras as minutes, messages, data; price becomes rank
        // and the LTE flag becomes truncated.
        setExtras(code, name, minutes, messages, data, type, price, isLte);
    }

    public void copyExtras(PlanInfo3 planInfo) {
        // Copies references field by field, so the two plans share the same String and DeviceType
        // objects.
        setExtras(planInfo.identifier, planInfo.planTitle, planInfo.extraMinutes, planInfo.extraMessages, planInfo.extraData, planInfo.rateType, planInfo.rank, planInfo.truncated);
    }

    public PlanInfo3(MobileCarrier carrier, MobileCarrier network, String category, String title) {
        this.carrier = carrier;
        this.network = network;
        // The category argument is stored in identifier and the title argument in planTitle; the
        // core category and title fields stay null.
        this.identifier = category;
        this.planTitle = title;
    }
}
