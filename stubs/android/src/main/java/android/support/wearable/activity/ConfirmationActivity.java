/* Stand-in for the wearable support library's android.support.wearable.activity.ConfirmationActivity (not served): shows the message it is given for a moment, then finishes. */
package android.support.wearable.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class ConfirmationActivity extends Activity {
    public static final String EXTRA_ANIMATION_TYPE = "android.support.wearable.activity.extra.ANIMATION_TYPE";
    public static final String EXTRA_MESSAGE = "android.support.wearable.activity.extra.MESSAGE";
    public static final int OPEN_ON_PHONE_ANIMATION = 2;

    /**
     * How long the confirmation stays on screen before the activity finishes itself.
     */
    private static final long DISPLAY_MILLIS = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView message = new TextView(this);
        message.setGravity(Gravity.CENTER);
        String text = getIntent().getStringExtra(EXTRA_MESSAGE);
        if (text != null) {
            message.setText(text);
        }
        setContentView(message);
        message.postDelayed(this::finish, DISPLAY_MILLIS);
    }
}
