/*
 * Maps each font choice to its font file name. NONE carries an empty string rather than a file.
 */
package app.core.monkeysphone;

public enum FontType {

    NONE("")
    , NGOTHIC("NanumBarunGothic.ttf")      // 나눔바른고딕
    , NPEN("NanumPen.ttf")                 // 나눔펜 손글씨
    , MISAENG("SDMiSaeng.ttf");            // 미생 손글씨

    String fileName;

    FontType(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }
}
