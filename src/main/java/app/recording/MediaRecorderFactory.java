/*
 * Builds a MediaRecorder bound to the given Context through a single static call.
 */
package app.recording;

import android.content.Context;
import android.media.MediaRecorder;

public abstract class MediaRecorderFactory {

      public static MediaRecorder createRecorder(Context context){
        return new MediaRecorder(context);
    }
}
