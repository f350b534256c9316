// Stand-in for the support library's ActivityCompat: takes the place of support-v4 r7's class, which lacks
// requestPermissions, and keeps r7's invalidateOptionsMenu and startActivities, which r7 itself calls.
package android.support.v4.app;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;

public class ActivityCompat extends ContextCompat {
	public static boolean invalidateOptionsMenu(Activity activity) {
		activity.invalidateOptionsMenu();
		return true;
	}

	public static boolean startActivities(Activity activity, Intent[] intents) {
		activity.startActivities(intents);
		return true;
	}

	public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
		activity.requestPermissions(permissions, requestCode);
	}
}
