/*
 * Holds one plan's display and pricing fields as a plain mutable bean: texts, two MobileCarrier
 * image fields, monthly fee, discount, price, contract months, device type and brand. Every getter
 * returns its stored value except getContractMonths, which can report an 18-month term as 0 when
 * its flag asks for that. The bean does no validation, so any value a setter receives is kept as
 * given.
 */
package app.plan2;

import app.benefit.MobileCarrier;

public class PlanDetail {
    private String category;
    private String description;
    private String name;
    private String imageUrl;
    private String notice;
    private MobileCarrier thumbnail;
    private MobileCarrier detailImage;
    private int monthlyFee;
    private int discount;
    private int contractMonths;
    /**
     * May stay null, and DeviceType.isPhone and isTablet return false for null.
     */
    private DeviceType deviceType;
    private String brand;
    private int price;

    /**
     * Leaves every int at 0 and every reference, including deviceType, null until a setter runs.
     */
    public PlanDetail() {
    }

    public int getMonthlyFee() {
        return monthlyFee;
    }

    public String getDescription() {
        return description;
    }

    public int getDiscount() {
        return discount;
    }

    // With the flag set, an 18-month term is reported as 0
    public int getContractMonths(boolean onlyEighteen) {
        // A stored 18 gives 0 with true and 18 with false. A stored 24 gives 24 with either flag.
        return (onlyEighteen && contractMonths == 18) ? 0 : contractMonths;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }

    public String getNotice() {
        return notice;
    }

    public DeviceType getDeviceType() {
        return deviceType;
    }

    public MobileCarrier getDetailImage() {
        return detailImage;
    }

    public MobileCarrier getThumbnail() {
        return thumbnail;
    }

    public String getBrand() {
        return brand;
    }

    public int getPrice() {
        return price;
    }

    public void setMonthlyFee(int monthlyFee) {
        this.monthlyFee = monthlyFee;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public void setContractMonths(int contractMonths) {
        this.contractMonths = contractMonths;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setDeviceType(DeviceType deviceType) {
        this.deviceType = deviceType;
    }

    public void setDetailImage(MobileCarrier detailImage) {
        this.detailImage = detailImage;
    }

    public void setThumbnail(MobileCarrier thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setPrice(int price) {
        this.price = price;
    }
}
