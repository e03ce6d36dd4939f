/*
 * Marks the fee list load as finished and asks the shared PackageLoader to check whether every
 * load is in.
 */
package app.dialog;

class FeeCallback implements Runnable {
    final PackageLoader loader;

    FeeCallback(PackageLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        this.loader.feeDone = true;
        PackageLoader.tryFinish(this.loader);
    }
}
