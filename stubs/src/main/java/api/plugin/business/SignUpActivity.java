/*
 * Stand-in for the daily check-in SDK. It keeps the day count and the last check-in date in the
 * private "signup" preferences: the first show of a new calendar day moves the day on (1 to 7, then
 * 1 again) and rewards it; every show ends with onFinish.
 */
package api.plugin.business;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SignUpActivity {

    public interface Listener {
        void onReward(int day);

        void onFinish();
    }

    public static void show(Activity activity, Listener listener) {
        SharedPreferences prefs = activity.getSharedPreferences("signup", Context.MODE_PRIVATE);
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        if (!today.equals(prefs.getString("last_date", null))) {
            int day = prefs.getInt("day", 0) % 7 + 1;
            prefs.edit().putInt("day", day).putString("last_date", today).commit();
            listener.onReward(day);
        }
        listener.onFinish();
    }
}
