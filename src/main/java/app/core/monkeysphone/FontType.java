package app.core.monkeysphone;

/**
 * The font of the main screen's notice word (weather_word_font): NONE keeps the default
 * typeface, the others load their file from assets.
 */
public enum FontType {
    NONE(null),
    NGOTHIC("NanumBarunGothic.ttf"),
    NPEN("NanumPen.ttf"),
    MISAENG("SDMiSaeng.ttf");

    private final String fileName;

    FontType(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }
}
