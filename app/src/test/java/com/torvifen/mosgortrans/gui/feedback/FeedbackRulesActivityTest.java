/*
 * Checks that the rules screen opened from page 3 reports agree as RESULT_OK and disagree or Back
 * as RESULT_CANCELED, and that the wizard ticks its confirmation box only for RESULT_OK.
 * Robolectric does not launch the started activity, so the answer helper builds the rules activity
 * from the captured intent and hands its result back to the wizard by hand.
 */
package com.torvifen.mosgortrans.gui.feedback;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static com.torvifen.mosgortrans.gui.feedback.FeedbackKit.openWizard;
import static com.torvifen.mosgortrans.gui.feedback.FeedbackKit.tap;
import static com.torvifen.mosgortrans.gui.feedback.FeedbackKit.toPage3;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules screen opened from page 3; its answer ticks or unticks the rules box.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackRulesActivityTest {
    private static StubServer server;

    @BeforeClass
    public static void server() throws Exception {
        server = TestServer.start();
    }

    @Test
    public void agreeTicksTheRulesBoxAndDisagreeOrBackUntickIt() throws Exception {
        FeedbackActivity wizard = openWizard();
        View page = toPage3(wizard);
        CheckBox confirmation = (CheckBox) page.findViewById(R.id.confirmation);
        assertFalse(confirmation.isChecked());

        assertEquals(Activity.RESULT_OK, answer(wizard, page, R.id.agree));
        assertTrue(confirmation.isChecked());
        assertEquals(Activity.RESULT_CANCELED, answer(wizard, page, R.id.do_not_agree));
        assertFalse(confirmation.isChecked());
        // Ticking the box first shows that Back unticks a ticked box rather than just leaving an
        // unticked one alone.
        assertEquals(Activity.RESULT_OK, answer(wizard, page, R.id.agree));
        assertEquals(Activity.RESULT_CANCELED, answer(wizard, page, 0));
        assertFalse(confirmation.isChecked());
    }

    /** Opens the rules from page 3, answers with the button (0: Back) and hands the result back. */
    private static int answer(FeedbackActivity wizard, View page, int button) {
        tap(page.findViewById(R.id.feedback_rules_item));
        // The tap only records the start; the recorded intent is needed both to build the rules
        // screen and to match the result to this request.
        Intent request = shadowOf(wizard).getNextStartedActivityForResult().intent;
        assertEquals(FeedbackRulesActivity.class.getName(), request.getComponent().getClassName());
        FeedbackRulesActivity rules = Robolectric.buildActivity(FeedbackRulesActivity.class, request).setup().get();
        if (button == 0) {
            rules.onBackPressed();
        } else {
            tap(rules.findViewById(button));
        }
        // The answer counts only once the screen is finishing, whether from a button or from Back.
        assertTrue(rules.isFinishing());
        int result = shadowOf(rules).getResultCode();
        // The result code and data go back to the wizard as it would get them from the system, and
        // the wizard then updates the checkbox.
        shadowOf(wizard).receiveResult(request, result, shadowOf(rules).getResultIntent());
        return result;
    }
}
