package billing;

/**
 * The device platform a phone insurance product is for. The product reply sends the constant's
 * name (INS_type).
 */
public enum Category {
    IOS, ANDROID
}
