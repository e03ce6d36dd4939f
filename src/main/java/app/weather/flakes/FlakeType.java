package app.weather.flakes;

import app.core.monkeysphone.R;

/**
 * The main screen's themes, by the names the server sends ("weather"). Each falling theme gives
 * the number of flakes, the bitmap they are cut from and the delay between frames in ms; the
 * others draw no flakes.
 */
public enum FlakeType {
    NONE, SNOW(60, R.drawable.img_flake_snow, 30), WINTER, RAIN(80, R.drawable.img_flake_rain, 20),
    RAIN2(60, R.drawable.img_flake_rain, 20), RAIN3(60, R.drawable.img_flake_rain, 20),
    BLOSSOM(30, R.drawable.img_flake_blossom, 30), BLOSSOM2(30, R.drawable.img_flake_blossom, 30),
    FALLEN_LEAVES(25, R.drawable.img_flake_leaf, 30), BEACH, CHRISTMAS(60, R.drawable.img_flake_snow, 30),
    NEWYEAR, SOLDIER, BUDDHA, CHUSEOK, CHILDREN, FLAG, NOTICE;

    public final int count;
    public final int resId;
    public final long delay;

    FlakeType() {
        this(0, 0, 0);
    }

    FlakeType(int count, int resId, long delay) {
        this.count = count;
        this.resId = resId;
        this.delay = delay;
    }
}
