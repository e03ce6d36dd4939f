package app.core.monkeysphone;

/**
 * The attribute sets that the custom views read with obtainStyledAttributes and index by
 * position (res/values/attrs_bind2.xml declares them in that order).
 */
public final class StyleableAttrs {
    public static final int[] MainButtonView = R.styleable.MainButtonView;
    public static final int[] HeaderButton = R.styleable.HeaderButton;

    private StyleableAttrs() {
    }
}
