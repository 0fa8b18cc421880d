/*
 * Stand-in for the promotion SDK: there is no promotion server, so it only logs.
 */
package api.plugin.business;

import android.app.Activity;
import android.util.Log;

public class PushActivity {
    public static void show(Activity activity) {
        Log.i("promotion", "show " + activity.getClass().getSimpleName());
    }
}
