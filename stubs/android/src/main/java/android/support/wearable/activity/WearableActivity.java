/* Stand-in for the wearable support library's android.support.wearable.activity.WearableActivity (not served): the base activity of the watch screens; the watch app calls none of its own members. */
package android.support.wearable.activity;

import android.app.Activity;

public class WearableActivity extends Activity {
}
