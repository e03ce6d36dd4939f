/*
 * Marks the hub list load as finished, then asks the shared PackageLoader to finish if all five
 * loads are in.
 */
package app.dialog;

class HubCallback implements Runnable {
    final PackageLoader loader;

    HubCallback(PackageLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        this.loader.hubDone = true;
        PackageLoader.tryFinish(this.loader);
    }
}
