package app.plan2;

/**
 * One banner place of the main screen: its images (each with how long it stays, in ms). A slot with
 * images is shown; with more than one it rotates through them.
 */
public class BannerSlot {

    public static class Source {
        private final int imageResource;
        private final int delay;

        public Source(int imageResource, int delay) {
            this.imageResource = imageResource;
            this.delay = delay;
        }
    }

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
}
