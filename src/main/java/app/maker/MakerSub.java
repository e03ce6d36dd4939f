package app.maker;

/**
 * A maker's sub-brand (MKS_idx, MKS_name, MKS_img_path): a phone spec names it by its code alone.
 */
public class MakerSub {
    private final String code;
    private final String name;
    private final String imagePath;

    public MakerSub(String code, String name, String imagePath) {
        this.code = code;
        this.name = name;
        this.imagePath = imagePath;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getImagePath() {
        return imagePath;
    }
}
