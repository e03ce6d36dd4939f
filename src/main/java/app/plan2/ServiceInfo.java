/*
 * Holds a plan's name and code together with notice, subtitle and memo texts. Notice, subtitle and
 * memo start as empty strings, while planName and planCode start null.
 */
package app.plan2;

public class ServiceInfo {
    String notice;
    String subtitle;
    String planName;
    String planCode;
    String memo = "";

    public ServiceInfo() {
        notice = "";
        subtitle = "";
    }

    public String getNotice() {
        return notice;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getPlanName() {
        return planName;
    }

    public String getPlanCode() {
        return planCode;
    }

    public String getMemo() {
        return memo;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setPlanName(String name) {
        planName = name;
    }

    public void setPlanCode(String code) {
        planCode = code;
    }

    /**
     * Maps null to "", so this setter never stores null in memo. setNotice and setSubtitle have no
     * such guard.
     */
    public void setMemo(String memo) {
        this.memo = (memo == null) ? "" : memo;
    }
}
