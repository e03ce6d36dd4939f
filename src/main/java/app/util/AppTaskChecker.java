/*
 * Reports whether the activity manager lists any task of this app whose base intent names a
 * component in this app's package. It returns false when the service or the task list is null, and
 * returns true at the first matching task.
 */
package app.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.Objects;

public abstract class AppTaskChecker {
    static public final boolean hasRunningTask(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService("activity");
        if (manager != null) {
            Iterable<ActivityManager.AppTask> appTasks = manager.getAppTasks();
            if (appTasks != null) {
                // 이 앱의 패키지로 시작된 태스크가 있는지 확인
                for (ActivityManager.AppTask appTask : appTasks) {
                    // A base intent without an explicit component yields a null package here,
                    // which does not equal the app's package name.
                    ComponentName component = appTask.getTaskInfo().baseIntent.getComponent();
                    if (Objects.equals(component != null ? component.getPackageName() : null, context.getPackageName())) {
                        return true;
                    }
                }
            }
        }

        return false;
    }
}
