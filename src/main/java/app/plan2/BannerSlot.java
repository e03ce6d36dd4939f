package app.plan2;

/**
 * One banner place on the main screen: the images it shows in turn, each with the time in
 * milliseconds it stays before the next. A slot with more than one image rotates.
 */
public class BannerSlot {
    private final Source[] sources;

    public BannerSlot(Source... sources) {
        this.sources = sources;
    }

    public int getCount() {
        return sources.length;
    }

    public int getImageResource(int index) {
        return sources[index].imageResource;
    }

    public int getDelay(int index) {
        return sources[index].delay;
    }

    public boolean isEnabled() {
        return sources.length > 0;
    }

    public boolean isRotating() {
        return sources.length > 1;
    }

    /** An image and how long it stays. */
    public static class Source {
        final int imageResource;
        final int delay;

        public Source(int imageResource, int delay) {
            this.imageResource = imageResource;
            this.delay = delay;
        }
    }
}
