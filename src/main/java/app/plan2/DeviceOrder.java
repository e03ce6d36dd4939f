/*
 * Holds one device order as a mutable bean that can pass between Android components as a
 * Parcelable. CREATOR rebuilds orders through the Parcel constructor, which reads values in the
 * same order writeToParcel writes them. Both other constructors call this() first, so they start
 * from its defaults. getBirthDate reformats the stored date on each read and leaves the stored
 * value as it is.
 */
package app.plan2;

import android.os.Parcel;
import android.os.Parcelable;
import app.benefit.MobileCarrier;
import app.util.StringUtils;

public class DeviceOrder implements Parcelable {
    private String carrier;
    private String serial;
    private String contact;
    private String flag;
    private String birthDate;
    private int installment;
    private String deviceName;
    private int period;
    private String productId;
    private MobileCarrier[] options;
    /**
     * The Android framework calls this to rebuild orders, and arrays of orders, from a Parcel.
     */
    public static final Creator<DeviceOrder> CREATOR = new Creator<DeviceOrder>() {
        @Override
        public DeviceOrder createFromParcel(Parcel in) {
            return new DeviceOrder(in);
        }
        @Override
        public DeviceOrder[] newArray(int size) {
            return new DeviceOrder[size];
        }
    };

    /**
     * Defaults are flag "N", zero installment and period, and a two-slot options array whose slots
     * start null.
     */
    public DeviceOrder() {
        flag = "N";
        installment = 0;
        period = 0;
        options = new MobileCarrier[2];
    }

    /**
     * Copies field by field after this(). options is assigned by reference, so the copy and the
     * source share one array.
     */
    public DeviceOrder(DeviceOrder other) {
        this();
        productId = other.productId;
        carrier = other.carrier;
        serial = other.serial;
        contact = other.contact;
        birthDate = other.birthDate;
        installment = other.installment;
        deviceName = other.deviceName;
        period = other.period;
        options = other.options;
    }

    /**
     * Reads in the order writeToParcel writes. Swapping two reads of the same type would put
     * values into the wrong fields without any error.
     */
    public DeviceOrder(Parcel in) {
        this();
        productId = in.readString();
        carrier = in.readString();
        serial = in.readString();
        contact = in.readString();
        birthDate = in.readString();
        installment = in.readInt();
        deviceName = in.readString();
        period = in.readInt();
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getCarrier() {
        return carrier;
    }

    public String getSerial() {
        return serial;
    }

    public int getInstallment() {
        return installment;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getContact() {
        return contact;
    }

    public int getPeriod() {
        return period;
    }

    public String getFlag() {
        return flag;
    }

    // Turns a yyyy-MM-dd date into yy.MM.dd
    public String getBirthDate() {
        // Non-empty values need at least ten characters or substring throws. For example,
        // "1990-05-17" becomes "90.05.17".
        return (StringUtils.isEmpty(birthDate))
                ? ""
                :  birthDate.substring(2, 10).replace("-", ".");
    }

    public MobileCarrier[] getOptions() {
        return options;
    }

    public String getProductId() {
        return productId;
    }

    public void setDeviceName(String name) {
        deviceName = name;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public void setInstallment(int installment) {
        this.installment = installment;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    /**
     * This field order is the layout that DeviceOrder(Parcel) reads back, so a new field must go
     * at the same position in both.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(productId);
        out.writeString(carrier);
        out.writeString(serial);
        out.writeString(contact);
        out.writeString(birthDate);
        out.writeInt(installment);
        out.writeString(deviceName);
        out.writeInt(period);
    }
}
