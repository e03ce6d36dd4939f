/*
 * Offers a static init entry point for recording whose body performs no work.
 */
package app.recording;

public abstract class RecordingHelper {

    public static void init(){
    }
}
