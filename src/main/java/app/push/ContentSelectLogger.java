/*
 * Records a select_content analytics event whose tag parameter carries the given string, and
 * swallows any exception so logging never interrupts the caller.
 */
package app.push;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public abstract class ContentSelectLogger {
   private static String tagKey = "tag";

   public static void logSelectContent(Context context, String tag) {
      try {
         FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);
         Bundle bundle = new Bundle();
         bundle.putString(tagKey, tag);
         analytics.logEvent("select_content", bundle);
      } catch (Exception e) {
      }

   }
}
