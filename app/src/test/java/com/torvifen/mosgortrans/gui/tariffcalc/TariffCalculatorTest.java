/*
 * Drives the tariff calculator fragment inside MainActivity through Robolectric, answering its
 * steps by clicks and checking the answer screen against prices loaded from the StubServer. Each
 * test goes through openCalculator, which builds the activity unless the test already did, opens
 * menu entry 9 from the drawer and polls until the fragment holds its tariff ticket options. The
 * element, field, view and text helpers then all read through the fragment's root view kept in
 * root. click runs the main looper after each tap, so step changes and toasts are visible to the
 * next assertion.
 */
package com.torvifen.mosgortrans.gui.tariffcalc;

import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torvifen.mosgortrans.App;
import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.TestServer;
import com.torvifen.mosgortrans.data.DataProvider;
import com.torvifen.mosgortrans.gui.main.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tariff calculator (menu item 9) with prices from the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class TariffCalculatorTest {
    private static StubServer server;

    /**
     * A fresh test instance starts with this null; openCalculator builds the activity only then,
     * so a test that must change preferences before the fragment appears builds it first itself.
     */
    private MainActivity activity;
    /**
     * The calculator fragment's view, set only at the end of openCalculator; every lookup goes
     * through it, so the helpers cannot be used before that call.
     */
    private View root;

    @BeforeClass
    public static void server() throws Exception {
        server = TestServer.start();
    }

    /**
     * Step 1 refuses Next with nothing chosen, then the first answer leads to a step with two
     * number fields; 15 and 10 rides lead to one tariff, whose ride price 45.0 equals the ticket
     * price 900.0 spread over its 20 rides.
     */
    @Test
    public void numbersOfRidesLeadToTariffWithServerPrices() throws Exception {
        openCalculator();
        assertStep("1", "Как часто вы ездите на городском транспорте?");
        click(R.id.calcBtnNext);
        // Next with no answer only raises this toast; the step itself is not checked again here.
        assertEquals(activity.getString(R.string.warnChooseQuestion), ShadowToast.getTextOfLatestToast());

        element(0).performClick();
        click(R.id.calcBtnNext);
        assertStep("2", "Сколько поездок в месяц вы совершаете?");
        // On this step each element is a LinearLayout whose first child is the EditText that field
        // returns.
        field(0).setText("15");
        field(1).setText("10");
        click(R.id.calcBtnNext);

        // After the last step the answer layout replaces the step layout rather than showing
        // beside it.
        assertEquals(View.VISIBLE, view(R.id.AnswerLayout).getVisibility());
        assertEquals(View.GONE, view(R.id.StepLayout).getVisibility());
        assertEquals("Единый", text(R.id.answerRateName));
        assertEquals("20 поездок", text(R.id.answerRateDescription));
        assertEquals("900.0", text(R.id.answerTicketPrice));
        assertEquals("45.0", text(R.id.answerRidePrice));
        // The logo is identified by the resource id its background drawable was created from, read
        // through the drawable's shadow.
        assertEquals(R.mipmap.tariff_edinui, shadowOf(view(R.id.answerRateLogo).getBackground()).getCreatedFromResId());
        assertEquals(View.GONE, view(R.id.secondRate).getVisibility());

        // Starting again returns to step 1 with the earlier answer cleared.
        click(R.id.calcBtnStartAgain);
        assertStep("1", "Как часто вы ездите на городском транспорте?");
        assertFalse(((CompoundButton) element(0)).isChecked());
    }

    /**
     * The second answer of step 1 leads to check boxes; two ticked boxes lead to a step 3, after
     * which two tariffs are shown, and both back buttons restore the answers already given.
     */
    @Test
    public void checkboxesBackAndTwoTariffs() throws Exception {
        openCalculator();
        element(1).performClick();
        click(R.id.calcBtnNext);
        assertStep("2", "Каким транспортом вы пользуетесь?");

        // "Не знаю" is unchecked by any other box
        element(2).performClick();
        element(0).performClick();
        assertFalse(((CompoundButton) element(2)).isChecked());
        // two boxes lead to the step for two or more answers
        element(1).performClick();
        // With two boxes ticked, Next goes to step 3 instead of the answer.
        click(R.id.calcBtnNext);
        assertStep("3", "Вы пересаживаетесь с метро на наземный транспорт?");
        element(0).performClick();
        click(R.id.calcBtnNext);

        // The first tariff has a ticket price; the second block has no ticket header and lists its
        // per-ride prices in one string.
        assertEquals("90 минут", text(R.id.answerRateName));
        assertEquals("69.0", text(R.id.answerTicketPrice));
        assertEquals(View.VISIBLE, view(R.id.secondRate).getVisibility());
        assertEquals("Тройка", text(R.id.answerRateName2));
        assertEquals(View.GONE, view(R.id.answerTicketHeader2).getVisibility());
        assertEquals("метро 44, наземный транспорт 40, 90 минут 62", text(R.id.answerRidePrice2));

        // Back from the answer screen returns to the last step with its choice kept, and Back
        // there returns to step 2 with both boxes still ticked.
        click(R.id.calcBtnBack2);
        assertStep("3", "Вы пересаживаетесь с метро на наземный транспорт?");
        assertTrue(((CompoundButton) element(0)).isChecked());
        click(R.id.calcBtnBack);
        assertStep("2", "Каким транспортом вы пользуетесь?");
        assertTrue(((CompoundButton) element(0)).isChecked());
        assertTrue(((CompoundButton) element(1)).isChecked());

        // "Не знаю" clears the others and answers at once
        element(2).performClick();
        assertFalse(((CompoundButton) element(0)).isChecked());
        assertFalse(((CompoundButton) element(1)).isChecked());
        // With only that box ticked, Next skips step 3 and shows a single tariff.
        click(R.id.calcBtnNext);
        assertEquals("Тройка", text(R.id.answerRateName));
        assertEquals(View.GONE, view(R.id.secondRate).getVisibility());
    }

    /**
     * The region is changed through the stored preferences before the calculator opens, so the
     * fragment loads its options for region 46000000 rather than the default.
     */
    @Test
    public void regionWithoutTheseTariffsShowsNoPricesAndTheMissingOption() throws Exception {
        // Built and idled here so the DataProvider is ready for the preference change;
        // openCalculator then reuses this activity.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        dataProvider().localStateInteractor().preferences().setRegionId(46000000);
        openCalculator();

        // The third answer of step 1 goes straight to a tariff whose ticket and ride headers stay
        // hidden.
        element(2).performClick();
        click(R.id.calcBtnNext);
        assertEquals("Единый", text(R.id.answerRateName));
        assertEquals(View.GONE, view(R.id.answerTicketHeader).getVisibility());
        assertEquals(View.GONE, view(R.id.answerRideHeader).getVisibility());

        // A second path through the check boxes ends in a tariff for which no ticket option is
        // found, shown as a toast formatted with the argument "23".
        click(R.id.calcBtnStartAgain);
        element(1).performClick();
        click(R.id.calcBtnNext);
        element(2).performClick();
        click(R.id.calcBtnNext);
        assertEquals("Тройка", text(R.id.answerRateName));
        assertEquals(activity.getString(R.string.error_find_tariff_ticket_option, "23"), ShadowToast.getTextOfLatestToast());
    }

    /** Opens menu item 9 and waits until the server's tariff tickets have arrived. */
    private void openCalculator() throws Exception {
        if (activity == null) {
            activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            idle();
        }
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.main_drawer_layout);
        ListView menu = (ListView) activity.findViewById(R.id.main_menu);
        drawer.openDrawer(Gravity.START, false);
        idle();
        menu.performItemClick(null, 9, 9);
        // the close animation does not run without drawing: end it at once
        drawer.closeDrawer(Gravity.START, false);
        // Polls until the fragment with TariffCalculator.TAG is attached, failing after the wait
        // in waitFor.
        TariffCalculator calculator = waitFor(() -> (TariffCalculator) activity.getSupportFragmentManager()
                .findFragmentByTag(TariffCalculator.TAG));
        // The callable yields null while the options map is empty, so waitFor keeps idling until
        // the server's options have been stored.
        waitFor(() -> calculator.tariffTicketsOptionsMap.isEmpty() ? null : true);
        root = calculator.getView();
    }

    private void assertStep(String number, String question) {
        assertEquals(View.VISIBLE, view(R.id.StepLayout).getVisibility());
        assertEquals(number, text(R.id.calcStepNumber));
        assertEquals(question, text(R.id.stepQuestion));
    }

    /**
     * Children of stepElements in order; on choice steps the tests cast them to CompoundButton to
     * read the ticked state.
     */
    private View element(int index) {
        return ((LinearLayout) view(R.id.stepElements)).getChildAt(index);
    }

    private EditText field(int index) {
        return (EditText) ((LinearLayout) element(index)).getChildAt(0);
    }

    /**
     * Idling after the click lets handlers the click posted run before the caller asserts.
     */
    private void click(int id) throws Exception {
        view(id).performClick();
        idle();
    }

    private View view(int id) {
        return root.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /**
     * Looks up the app's DataProvider through the injector returned by App.feather().
     */
    private static DataProvider dataProvider() {
        return ((App) RuntimeEnvironment.getApplication()).feather().instance(DataProvider.class);
    }

    /**
     * Calls value once, then alternates idle and call until the result is non-null or 15000 ms of
     * real time have passed; a value already present returns without any idling, and a timeout
     * fails the assertNotNull instead of returning null.
     */
    private static <T> T waitFor(Callable<T> value) throws Exception {
        long deadline = System.currentTimeMillis() + 15000;
        T result = value.call();
        while (result == null && System.currentTimeMillis() < deadline) {
            idle();
            result = value.call();
        }
        assertNotNull(result);
        return result;
    }

    /**
     * Runs due main-looper tasks, sleeps 20 ms of real time so other threads can post their
     * results, then advances the looper clock by 20 ms and runs what became due.
     */
    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }
}
