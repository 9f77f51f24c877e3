/*
 * Runs a step-by-step questionnaire that ends in one or two recommended fares with prices. On
 * creation it parses the steps and answers from raw JSON resources into id-keyed maps, and after
 * the view is created it shows step "1" and starts an asynchronous load of server ticket options.
 * Each step's elements are built as check boxes, radio buttons or number fields. The user's
 * choices live on the shared StepElement objects, so redisplaying a step restores them. The Next
 * button picks the following step, or the answer ids, from the checked element or from the sum of
 * the number fields. StepsHistory drives the step counter and the Back button, and displayed
 * prices come from server options with fallbacks to the answer's own text.
 */
package com.torvifen.mosgortrans.gui.tariffcalc;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.data.DataProvider;
import com.torvifen.mosgortrans.data.model.TariffTicket;
import com.torvifen.mosgortrans.data.model.TicketOption;
import com.torvifen.mosgortrans.gui.framework.BaseFragment;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Holds the whole questionnaire state in fields: parsed steps and answers, the history stack, the
 * current step and the pending next target. All of it is mutated only through the click handlers
 * and display methods below.
 */
public class TariffCalculator extends BaseFragment {

    public static final String TAG = TariffCalculator.class.getSimpleName();
    /**
     * This is the stepsMap key that DisplayFirstStep looks up and pushes as the base of the
     * history.
     */
    static final String FIRST_STEP_NUMBER = "1";
    /**
     * Passed to setInputType, where it matches the platform's numeric input class, so number
     * fields open a numeric keyboard.
     */
    private static final int TYPE_CLASS_NUMBER = 2;
    /**
     * When an answer's ticketId equals this value and no server option has that id, the ride cost
     * is built from the three options named below.
     */
    private final String TROIKA_TARIFF_STUB = "troyka";
    /**
     * These three ticket-option ids are looked up in tariffTicketsOptionsMap, in this order, to
     * fill the placeholders of the stub ride-cost pattern.
     */
    private final String TROIKA_TARIFF_STUB_METRO = "23";
    private final String TROIKA_TARIFF_STUB_TAT = "22";
    private final String TROIKA_TARIFF_STUB_90MIN = "24";

    /**
     * The number of decimal places kept when a ticket price is split per trip, rounded half up.
     */
    private final int PRICE_SCALE_TO = 1;

    /**
     * Supplies the region id and the client used to fetch tariff tickets in onViewCreated.
     */
    @Inject
    private DataProvider dataProvider;

    @Bind(R.id.calcStepNumber)
    TextView calcStepNumberTextView;

    @Bind(R.id.stepQuestion)
    TextView stepQuestionTextView;

    @Bind(R.id.stepQuestionDescription)
    TextView stepQuestionDescriptionTextView;

    @Bind(R.id.stepQuestionDescription2)
    TextView stepQuestionDescription2TextView;

    @Bind(R.id.stepElements)
    LinearLayout stepElementsLayout;

    @Bind(R.id.StepLayout)
    LinearLayout stepLayout;

    @Bind(R.id.AnswerLayout)
    LinearLayout answerLayout;

    // answer panel elements
    @Bind(R.id.answerRateName)
    TextView answerRateName;

    @Bind(R.id.answerRateDescription)
    TextView answerRateDescription;

    @Bind(R.id.answerTicketPrice)
    TextView answerTicketPrice;

    @Bind(R.id.answerRidePrice)
    TextView answerRidePrice;

    @Bind(R.id.answerTicketHeader)
    TextView answerTicketHeader;

    @Bind(R.id.answerRideHeader)
    TextView answerRideHeader;

    @Bind(R.id.answerDescription)
    TextView answerDescription;

    @Bind(R.id.answerRateLogo)
    ImageView answerRateLogo;

    /**
     * This second set of result views is filled only by DisplayAnswer2, for the second id in a
     * multi-answer result.
     */
    @Bind(R.id.answerRateName2)
    TextView answerRateName2;

    @Bind(R.id.answerRateDescription2)
    TextView answerRateDescription2;

    @Bind(R.id.answerTicketPrice2)
    TextView answerTicketPrice2;

    @Bind(R.id.answerRidePrice2)
    TextView answerRidePrice2;

    @Bind(R.id.answerTicketHeader2)
    TextView answerTicketHeader2;

    @Bind(R.id.answerRideHeader2)
    TextView answerRideHeader2;

    @Bind(R.id.answerDescription2)
    TextView answerDescription2;

    @Bind(R.id.answerRateLogo2)
    ImageView answerRateLogo2;

    @Bind(R.id.calcBtnBack)
    Button btnBack;

    @Bind(R.id.calcBtnNext)
    Button btnNext;

    @Bind(R.id.secondRate)
    LinearLayout secondRateLayout;

    /**
     * Keyed by ticket-option id and filled asynchronously after the view is created. Until the
     * fetch completes, and whenever it fails, lookups miss and the prices fall back to the
     * answer's own text.
     */
    Map<String, TicketOption> tariffTicketsOptionsMap = new Hashtable<>();
    /**
     * Keyed by step id. Both parsing at creation and BeginButtonClick put fresh Step objects in,
     * so a restart replaces every stored user choice.
     */
    Map<String, Step> stepsMap = new Hashtable<>();
    /**
     * Keyed by answer id. It is filled only when the steps parsed successfully.
     */
    Map<String, Answer> answersMap = new Hashtable<>();

    /**
     * Loaded once in onCreate and set as the background of every number field that gets created.
     */
    Drawable borderDrawable;

    /**
     * A stack of the steps the user has visited, with the current step on top. Its size is the
     * step number shown, and Back pops it.
     */
    private List<Step> StepsHistory = new ArrayList<>();
    /**
     * The step whose elements are currently in stepElementsLayout. Child view ids are indexes into
     * its answerElements.
     */
    private Step currentStep;

    /**
     * The answer ids chosen for the result. Index 0 fills the first panel and index 1, when
     * present, fills the second.
     */
    String[] NextAnswers;
    /**
     * The stepsMap key of the step to show next. It is cleared at every DisplayStep and at the
     * start of NextButtonClick, then set from whichever element is checked.
     */
    @NonNull
    String NextQuestion;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The drawable is resolved here rather than per field, so every number field shares this
        // one instance.
        borderDrawable = ContextCompat.getDrawable(getContext(), R.drawable.textbox_border);

        // Steps are parsed before answers, and a null result, meaning the parsing failed, skips
        // loading answers entirely.
        ArrayList<Step> stepsArray = fillStepsMap();
        if (stepsArray != null) {
            String answersJsonString = ReadJsonResource(R.raw.answers);
            getAnswersFromJson(answersJsonString);
        }
    }

    public static Fragment newInstance() {
        return new TariffCalculator();
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to precede DisplayFirstStep, because DisplayStep writes into the bound
        // views.
        ButterKnife.bind(this, view);

        setTitle(R.string.calcHeader);

        // The first step is shown before the ticket options arrive. Prices are only read later,
        // when an answer is displayed.
        DisplayFirstStep();

        int region = dataProvider.localStateInteractor().regionId();
        // Flattens every option of every ticket for the region into the map, keyed by option id. A
        // repeated id keeps the last option seen.
        dataProvider.getThriftClient().get_all_tariff_tickets(region).subscribe(tariffTicketsList -> {
            for (TariffTicket ticket : tariffTicketsList) {
                for (TicketOption ticketOption : ticket.ticketOptions()) {
                    tariffTicketsOptionsMap.put(ticketOption.id(), ticketOption);
                }
            }
        }, throwable -> {
            // A failed fetch is only logged, and the options map stays as it was.
            Timber.e(throwable, throwable.getMessage());
        });
    }

    @Override
    protected String getAnalyticScreenName() {
        return null;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tariffcalc, container, false);
        return view;
    }

    /**
     * Re-reading the resource creates new Step objects, which discards any userDefinedCheck or
     * userDefinedValue set on the old ones.
     */
    private ArrayList<Step> fillStepsMap() {
        String stepsJsonString = ReadJsonResource(R.raw.steps);
        return getStepsFromJson(stepsJsonString);
    }

    /**
     * Resets the history so that it holds only the first step, which makes the shown step number
     * 1.
     */
    private void DisplayFirstStep() {
        StepsHistory.clear();
        Step FirstStep = stepsMap.get(FIRST_STEP_NUMBER);
        StepsHistory.add(FirstStep);
        DisplayStep(FirstStep);
    }

    /**
     * Any exception, during parsing or while iterating over the result, is logged and turns into a
     * null return. Steps put into stepsMap before the failure stay there.
     */
    @Nullable
    private ArrayList<Step> getStepsFromJson(String jsonString) {
        ArrayList<Step> stepsArray;
        try {
            stepsArray = new Gson()
                    .fromJson(jsonString, new TypeToken<List<Step>>() {
                    }.getType());
            // A duplicate step id in the JSON overwrites the earlier entry, so the later step
            // wins.
            for (int i = 0; i < stepsArray.size(); i++) {
                Step step = stepsArray.get(i);
                stepsMap.put(step.id, step);
            }
        } catch (Exception e) {
            stepsArray = null;
            Log.d("START", e.getMessage());
        }

        return stepsArray;
    }

    @Nullable
    private ArrayList<Answer> getAnswersFromJson(String jsonString) {
        ArrayList<Answer> answersArray;
        try {
            answersArray = new Gson()
                    .fromJson(jsonString, new TypeToken<List<Answer>>() {
                    }.getType());
            for (int i = 0; i < answersArray.size(); i++) {
                Answer answer = answersArray.get(i);
                answersMap.put(answer.id, answer);
            }
        } catch (Exception e) {
            answersArray = null;
            Log.d("START", e.getMessage());
        }

        return answersArray;
    }

    /**
     * Reads the raw resource fully as UTF-8 text, 1024 characters at a time. On an error it logs
     * and returns whatever was read so far, which can be an empty string.
     */
    public String ReadJsonResource(int resourceId) {
        InputStream is = getResources().openRawResource(resourceId);
        Writer writer = new StringWriter();
        char[] buffer = new char[1024];

        try {
            Reader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            int n;
            while ((n = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, n);
            }
            // The stream is closed only on the success path. An exception thrown while reading
            // skips this call.
            is.close();
        } catch (Exception e) {
            Log.d("READ JSON ", e.getMessage());
        }

        return writer.toString();
    }

    /**
     * Switches from the result panel to the step panel and rebuilds the element views from the
     * step's data. Callers push the step onto StepsHistory first, except when going back, so the
     * counter shows the new depth.
     */
    public void DisplayStep(Step step) {
        answerLayout.setVisibility(View.GONE);
        stepLayout.setVisibility(View.VISIBLE);

        currentStep = step;
        // Both targets are cleared here, and the create methods below set them again for any
        // element that is already checked.
        NextQuestion = null;
        NextAnswers = null;

        calcStepNumberTextView.setText(String.valueOf(StepsHistory.size()));
        stepQuestionTextView.setText(step.question);
        stepQuestionDescriptionTextView.setText(step.questionDescription);
        stepQuestionDescription2TextView.setText(step.questionDescription2);

        // The element views are rebuilt on every display, and their checked state comes back only
        // through the StepElement fields.
        stepElementsLayout.removeAllViews();

        for (int i = 0; i < step.answerElements.size(); i++) {
            final StepElement stepElement = step.answerElements.get(i);

            View inputView = GetViewFromStepElement(stepElement);

            // Elements whose type is not recognised produce no view and are left out of the
            // layout.
            if (inputView != null) {
                inputView.setPadding(0, 0, 0, 5);
                // Each view's id is its element's index in answerElements, and the click handlers
                // use that id to find the model element again.
                inputView.setId(i);
                inputView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (v instanceof CheckBox) {
                                stepElement.userDefinedCheck = ((CheckBox) v).isChecked();
                            }

                            if (v instanceof RadioButton) {
                                stepElement.userDefinedCheck = ((RadioButton) v).isChecked();
                            }

                            if (v instanceof EditText) {
                                stepElement.userDefinedCheck = !((EditText)v).getText().equals("");
                            }

                            // AlwaysClearAnswer names an element index to uncheck whenever any
                            // other element is clicked. For example, with "3" a click on element 0
                            // unchecks element 3 in both the model and the view. A non-numeric
                            // value is caught and logged.
                            if (step.AlwaysClearAnswer != null && step.AlwaysClearAnswer != "") {
                                try {
                                    int z = Integer.valueOf(step.AlwaysClearAnswer);
                                    if (v.getId() != z) {
                                        // Reading the view by child position assumes that
                                        // positions line up with element indexes, which holds when
                                        // every element produced a view.
                                        View viewMustBeCleared = stepElementsLayout.getChildAt(z);
                                        step.answerElements.get(z).userDefinedCheck = false;

                                        if (viewMustBeCleared instanceof RadioButton)
                                            ((RadioButton) viewMustBeCleared).setChecked(false);

                                        if (viewMustBeCleared instanceof CheckBox)
                                            ((CheckBox) viewMustBeCleared).setChecked(false);
                                    }
                                } catch (Exception e) {
                                    Log.d("DisplayStep click 0", e.getMessage());
                                }
                            }

                            // An element marked clearOthers resets all the other elements, but
                            // only when it ends up checked (see ClearAllElementsState).
                            if (stepElement.clearOthers) {
                                ClearAllElementsState(v);
                            }
                        } catch (Exception e) {
                            Log.d("DisplayStep click 1", e.getMessage());
                        }
                    }
                });

                stepElementsLayout.addView(inputView);
            }
        }
    }

    /**
     * Maps the element type to a widget: "check" gives a CheckBox, "text" a number field with a
     * label, and "radio" a RadioButton. Any other type returns null.
     */
    @Nullable
    private View GetViewFromStepElement(StepElement stepElement) {
        View inputView = null;

        switch (stepElement.type) {
            case "check":
                inputView = createCheckBox(stepElement);
                break;

            case "text":
                inputView = createEditText(stepElement);
                break;

            case "radio":
                inputView = createRadioButton(stepElement);
                break;

            default:
                break;
        }

        return inputView;
    }

    /**
     * A radio button that is already checked also sets NextQuestion and NextAnswers from its
     * element, so a redisplayed step keeps its pending target.
     */
    @NonNull
    private View createRadioButton(StepElement stepElement) {
        Context context = getContext();
        View inputView = new RadioButton(context);
        inputView.setPadding(0, 0, 0, 40);
        ((RadioButton) inputView).setText(stepElement.description);
        if (stepElement.userDefinedCheck) {
            ((RadioButton) inputView).setChecked(true);
            NextQuestion = stepElement.next;
            NextAnswers = stepElement.answer;
            stepElement.userDefinedCheck = true;
        }

        // Tinting the button needs API 21. On older versions the default button color is kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ((RadioButton) inputView).setButtonTintList(
                    ColorStateList.valueOf(ContextCompat.getColor(context, R.color.blue_project)));
        }
        return inputView;
    }

    /**
     * Returns a vertical LinearLayout whose child 0 is the EditText and child 1 its label.
     * getSummFromTextFields and ClearAllElementsState depend on that child order.
     */
    @NonNull
    private View createEditText(final StepElement stepElement) {
        Context context = getContext();

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1);

        params.gravity = Gravity.CENTER_VERTICAL;

        LinearLayout linLayout = new LinearLayout(context);
        linLayout.setOrientation(LinearLayout.VERTICAL);
        linLayout.setLayoutParams(
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));

        EditText inputView = new EditText(context);
        inputView.setTextColor(Color.BLACK);

        // A previously typed value is restored, and this assumes userDefinedValue is non-null.
        if (! stepElement.userDefinedValue.equals("")) {
            inputView.setText(stepElement.userDefinedValue);
        }

        // The typed text is copied into the model on each key release, so it survives when the
        // step's views are rebuilt.
        inputView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    stepElement.userDefinedValue = ((EditText)view).getText().toString();
                }

                return false;
            }
        });

        inputView.setInputType(TYPE_CLASS_NUMBER);

        // Two filters together limit each field to at most two characters, so a single field adds
        // at most 99 to the sum.
        InputFilter[] fArray = new InputFilter[2];
        fArray[0] = new InputFilter.LengthFilter(2);
        fArray[1] = new InputFilter() {
            @Override
            public CharSequence filter(
                    CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Rejects a "0" typed into an empty field. For example, typing 0 leaves the field
                // empty, while typing 1 and then 0 gives "10".
                if ((dest.toString().equals("")) && (source.equals("0"))) {
                    return "";
                }
                return null;
            }

        };

        inputView.setFilters(fArray);
        inputView.setMaxLines(1);
        inputView.setBackground(borderDrawable);
        inputView.setPadding(10, 10, 10, 10);
        inputView.setGravity(Gravity.CENTER_VERTICAL);
        inputView.setMinEms(2);
        inputView.setLayoutParams(params);

        TextView tv = new TextView(context);
        tv.setTextColor(Color.BLACK);
        tv.setText(stepElement.description);
        tv.setPadding(0, 0, 0, 0);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setLayoutParams(params);

        linLayout.addView(inputView);
        linLayout.addView(tv);
        return linLayout;
    }

    /**
     * A check box shows up to ten lines of description. Like a radio button, an already checked
     * one presets NextQuestion and NextAnswers.
     */
    @NonNull
    private View createCheckBox(final StepElement stepElement) {
        Context context = getContext();

        View inputView = new CheckBox(context);

        inputView.setPadding(0, 0, 0, 40);
        ((CheckBox) inputView).setText(stepElement.description);
        ((CheckBox) inputView).setMaxLines(10);
        ((CheckBox) inputView).setSingleLine(false);
        if (stepElement.userDefinedCheck) {
            ((CheckBox)inputView).setChecked(true);
            NextQuestion = stepElement.next;
            NextAnswers = stepElement.answer;
            stepElement.userDefinedCheck = true;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ((CheckBox) inputView).setButtonTintList(
                    ColorStateList.valueOf(ContextCompat.getColor(context, R.color.blue_project)));
        }
        return inputView;
    }

    /**
     * When the clicked view is a check box or radio button that is now unchecked, the method does
     * nothing. Otherwise it unchecks or empties every other element, in both the view and the
     * model.
     */
    public void ClearAllElementsState(View currentView) {
        boolean skip = false;

        if (currentView instanceof CheckBox) {
            if (! ((CheckBox) currentView).isChecked()) {
                skip = true;
            } else {
                skip = false;
            }
        }

        if (currentView instanceof RadioButton) {
            if (! ((RadioButton) currentView).isChecked()) {
                skip = true;
            } else {
                skip = false;
            }
        }

        if (!skip) {
            int answerElementsCount = stepElementsLayout.getChildCount();

            for (int i = 0; i < answerElementsCount; i++) {
                View answerView = stepElementsLayout.getChildAt(i);

                // Views are matched to model elements by their id, which DisplayStep set to the
                // element index.
                if (currentView.getId() != answerView.getId()) {
                    currentStep.answerElements.get(answerView.getId()).userDefinedCheck = false;

                    if (answerView instanceof CheckBox)
                        ((CheckBox) answerView).setChecked(false);

                    if (answerView instanceof RadioButton)
                        ((RadioButton) answerView).setChecked(false);

                    if (answerView instanceof EditText)
                        ((EditText) answerView).setText("");

                    // For a number-field wrapper, both the EditText at child 0 and the stored
                    // userDefinedValue are emptied.
                    if (answerView instanceof LinearLayout
                            && ((LinearLayout) answerView).getChildAt(0) instanceof EditText) {
                        ((EditText) ((LinearLayout) answerView).getChildAt(0)).setText("");
                        currentStep.answerElements.get(answerView.getId()).userDefinedValue = "";
                    }
                }
            }
        }
    }

    /**
     * Decides where to go from the current step. A checked element's next step takes priority,
     * then its answers, then a range lookup on the summed number fields, and failing all of these
     * a toast asks the user to choose. Exceptions are shown as toasts.
     */
    @OnClick(R.id.calcBtnNext)
    public void NextButtonClick(View view) {
        int answerElementsCount = stepElementsLayout.getChildCount();
        Integer questionId;
        NextQuestion = null;
        NextAnswers = null;

        // When several elements are checked, the highest index sets the targets, since later
        // iterations overwrite earlier ones.
        for (int i = 0; i < answerElementsCount; i++) {
            View answerView = stepElementsLayout.getChildAt(i);
            if (answerView instanceof CheckBox) {
                questionId = answerView.getId();
                if (((CheckBox) answerView).isChecked()) {
                    NextQuestion = currentStep.answerElements.get(answerView.getId()).next;
                    NextAnswers = currentStep.answerElements.get(answerView.getId()).answer;
                }
            }

            if (answerView instanceof RadioButton) {
                questionId = answerView.getId();
                if (((RadioButton) answerView).isChecked()) {
                    NextQuestion = currentStep.answerElements.get(answerView.getId()).next;
                    NextAnswers = currentStep.answerElements.get(answerView.getId()).answer;
                }
            }
        }

        Context context = getContext();
        int summ = 0;
        try {
            if (NextQuestion != null && !NextQuestion.equals("")) {
                // When more than one check box is checked, the step's NextInCaseTwoOrMoreAnswers
                // replaces the chosen next step. For example, if boxes 0 and 1 are checked,
                // countChecked is 2.
                if (currentStep.NextInCaseTwoOrMoreAnswers != null) {
                    if (!currentStep.NextInCaseTwoOrMoreAnswers.equals("")) {
                        int countChecked = 0;

                        // Every child except the last is cast to CheckBox. A child of another
                        // class throws here, and the outer catch turns that into a toast.
                        for (int i = 0; i < answerElementsCount - 1; i++) {
                            if (((CheckBox) stepElementsLayout.getChildAt(i)).isChecked()) {
                                countChecked++;
                            }
                        }

                        if (countChecked > 1) {
                            NextQuestion = currentStep.NextInCaseTwoOrMoreAnswers;
                        }
                    }
                }

                // A next id that is missing from stepsMap becomes an exception, whose text is
                // shown as a toast.
                Step nextStep = stepsMap.get(NextQuestion);
                if (nextStep == null) {
                    throw new Exception(getResources().getString(R.string.errorFindQuestion));
                }
                StepsHistory.add(nextStep);
                DisplayStep(nextStep);
            } else if (NextAnswers != null && !NextAnswers.equals("")) {
                DisplayAnswer(NextAnswers);
            } else if (currentStep.answerSumm != null) {
                summ = getSummFromTextFields(summ);

                // Ranges include both ends, and when several match the last one wins. For example,
                // with fields 3 and 12 the sum is 15, which selects a range such as 11 to 40.
                for (int i = 0; i < currentStep.answerSumm.size(); i++) {
                    if (summ >= currentStep.answerSumm.get(i).rangeBegin
                            && summ <= currentStep.answerSumm.get(i).rangeEnd) {
                        NextQuestion = currentStep.answerSumm.get(i).result.next;
                        NextAnswers = currentStep.answerSumm.get(i).result.answer;
                    }
                }

                // Answers from the matched range take priority over a next step. If no range
                // matches, nothing changes on screen.
                if (NextAnswers != null && NextAnswers.length > 0) {
                    DisplayAnswer(NextAnswers);
                } else if (NextQuestion != null && !NextQuestion.equals("")) {
                    Step nextStep = stepsMap.get(NextQuestion);
                    if (nextStep == null) {
                        throw new Exception(getResources().getString(R.string.errorFindQuestion));
                    }
                    StepsHistory.add(nextStep);
                    DisplayStep(nextStep);
                }
            } else {
                String warnChooseQuestion = getResources().getString(R.string.warnChooseQuestion);
                Toast.makeText(context, warnChooseQuestion, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Adds the integer value of each number field, treating an empty field as 0. Text that does
     * not parse throws a NumberFormatException, which NextButtonClick reports as a toast.
     */
    private int getSummFromTextFields(int summ) {
        for (int i =0; i< stepElementsLayout.getChildCount(); i++) {
            View tempView = stepElementsLayout.getChildAt(i);
            if (tempView instanceof LinearLayout) {
                if (((LinearLayout) tempView).getChildAt(0) instanceof EditText) {
                    EditText editText = (EditText) ((LinearLayout) tempView).getChildAt(0);
                    String EditValue = editText.getText().toString();
                    if (!EditValue.equals("")) {
                        summ += Integer.parseInt(EditValue);
                    }
                }
            }
        }
        return summ;
    }

    /**
     * Pops the current step and redisplays the one below it. At the first step it hands the back
     * press to the activity.
     */
    @OnClick(R.id.calcBtnBack)
    public void BackButtonClick(View view) {
        if (StepsHistory.size() > 1) {
            StepsHistory.remove(StepsHistory.size() - 1);

            Step previousStep = StepsHistory.get(StepsHistory.size() - 1);
            DisplayStep(previousStep);
        } else {
            getActivity().onBackPressed();
        }
    }

    /**
     * Leaves the result panel by showing the step on top of the history again, without popping it.
     * An empty history does nothing.
     */
    @OnClick(R.id.calcBtnBack2)
    public void BackFromAnswerButtonClick(View view) {
        if (StepsHistory.size() > 0) {
            String previousStep = StepsHistory.get(StepsHistory.size() - 1).id;
            DisplayStep(stepsMap.get(previousStep));
        }
    }

    /**
     * Reparses the steps so that all earlier selections are dropped, then starts again from step
     * "1".
     */
    @OnClick(R.id.calcBtnStartAgain)
    public void BeginButtonClick(View view) {
        fillStepsMap();
        DisplayFirstStep();
    }

    /**
     * Shows the first answer in the main result panel. Whether the second panel appears depends on
     * the NextAnswers field, which callers also pass in as this argument.
     */
    public void DisplayAnswer(String[] nextAnswer) {
        Context context = getContext();
        if (nextAnswer != null) {
            answerLayout.setVisibility(View.VISIBLE);
            stepLayout.setVisibility(View.GONE);

            // An unknown answer id shows a toast with that id, and leaves the result panel visible
            // but not updated.
            Answer answer = answersMap.get(nextAnswer[0]);
            if (answer == null) {
                Toast.makeText(context, "Невозможно найти ответ " + nextAnswer[0], Toast.LENGTH_SHORT).show();
            } else {
                // The logo is found by resource name in mipmap. If the name is unknown the id is
                // 0, which leaves no background.
                int resIdLogoTroika = getResources().getIdentifier(answer.logo, "mipmap", context.getPackageName());
                answerRateLogo.setBackgroundResource(resIdLogoTroika);
                answerRateName.setText(answer.name);
                answerRateDescription.setText(answer.description);

                Map<String, String> tariffTicketsCost = GetCostFromTariffTicketsOptions(answer);

                String ticketCost = tariffTicketsCost.get("ticketCost");
                String rideCost = tariffTicketsCost.get("rideCost");

                // An empty price string hides both the price and its header, for example when no
                // server option matched the answer.
                if (ticketCost.equals("")) {
                    answerTicketPrice.setVisibility(View.GONE);
                    answerTicketHeader.setVisibility(View.GONE);
                }
                else {
                    answerTicketPrice.setVisibility(View.VISIBLE);
                    answerTicketHeader.setVisibility(View.VISIBLE);
                    answerTicketPrice.setText(ticketCost);
                }

                if (rideCost.equals("")) {
                    answerRidePrice.setVisibility(View.GONE);
                    answerRideHeader.setVisibility(View.GONE);
                }
                else {
                    answerRidePrice.setVisibility(View.VISIBLE);
                    answerRideHeader.setVisibility(View.VISIBLE);
                    answerRidePrice.setText(rideCost);
                }

                answerDescription.setText(answer.info);

                if (NextAnswers.length > 1) {
                    secondRateLayout.setVisibility(View.VISIBLE);
                    DisplayAnswer2(NextAnswers[1]);
                }
                else {
                    secondRateLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Returns both prices as strings under "rideCost" and "ticketCost". ticketCost stays empty
     * unless a server option matches the answer's ticketId. rideCost starts out as the answer's
     * own ride text.
     */
    private Map<String, String> GetCostFromTariffTicketsOptions(Answer answer) {
        Map<String, String> tariffTicketsCost = new Hashtable<>();

        String rideCost = answer.ride;
        String ticketCost = "";
        String serverTicketOptionId = answer.ticketId;

        TicketOption serverTicketOption = tariffTicketsOptionsMap.get(serverTicketOptionId);
        if (serverTicketOption == null) {
            // If no server option matches but the id is the stub, the ride cost is built from
            // three server options. If building it fails, a toast is shown and the original ride
            // text is kept.
            if (serverTicketOptionId.equals(TROIKA_TARIFF_STUB)) {
                try {
                    rideCost = getRideCostFromStub(rideCost);
                } catch (Exception e) {
                    Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            ticketCost = String.valueOf(serverTicketOption.cost());

            // A "*" anywhere after the first character of the answer's ticket text adds an
            // asterisk to the price, while a "*" at index 0 does not.
            if (answer.ticket.indexOf("*") > 0) {
                ticketCost += " *";
            }

            // The ticket price is split evenly across its trips. For example, cost 500 over 20
            // trips gives 25, which is shown as "25.0".
            if (serverTicketOption.tripcount() > 0) {
                rideCost = BigDecimal.valueOf(serverTicketOption.cost() / serverTicketOption.tripcount())
                        .setScale(PRICE_SCALE_TO, RoundingMode.HALF_UP).toString();
            }
        }

        tariffTicketsCost.put("rideCost", rideCost);
        tariffTicketsCost.put("ticketCost", ticketCost);

        return tariffTicketsCost;
    }

    /**
     * Treats the answer's ride text as a format pattern and fills in three costs, in the order of
     * the constants above. A missing option throws an exception whose message includes that
     * option's id.
     */
    private String getRideCostFromStub(String rideCost) throws Exception {
        double metro, tat, min90;

        String errorStub = getResources().getString(R.string.error_find_tariff_ticket_option);

        // A missing key makes get return null, and calling cost() on it throws. That exception is
        // caught and replaced by one that names the id.
        try {
            metro = tariffTicketsOptionsMap.get(TROIKA_TARIFF_STUB_METRO).cost();
        } catch (Exception e) {
            String errorString = String.format(errorStub, String.valueOf(TROIKA_TARIFF_STUB_METRO));
            throw new Exception(errorString);
        }

        try {
            tat = tariffTicketsOptionsMap.get(TROIKA_TARIFF_STUB_TAT).cost();
        } catch (Exception e) {
            String errorString = String.format(errorStub, String.valueOf(TROIKA_TARIFF_STUB_TAT));
            throw new Exception(errorString);
        }

        try {
            min90 = tariffTicketsOptionsMap.get(TROIKA_TARIFF_STUB_90MIN).cost();
        } catch (Exception e) {
            String errorString = String.format(errorStub, String.valueOf(TROIKA_TARIFF_STUB_90MIN));
            throw new Exception(errorString);
        }

        return String.format(rideCost, metro, tat, min90);
    }

    /**
     * Fills the second result panel the same way DisplayAnswer fills the first, except that it
     * does not change any panel's visibility and does not follow further answers.
     */
    public void DisplayAnswer2(String nextAnswer) {
        Context context = getContext();
        if (nextAnswer != null) {
            Answer answer = answersMap.get(nextAnswer);
            if (answer == null) {
                Toast.makeText(context, "Невозможно найти ответ " + nextAnswer, Toast.LENGTH_SHORT).show();
            } else {
                int resIdLogoTroika = getResources().getIdentifier(answer.logo, "mipmap", context.getPackageName());

                Map<String, String> tariffTicketsCost = GetCostFromTariffTicketsOptions(answer);
                String ticketCost = tariffTicketsCost.get("ticketCost");
                String rideCost = tariffTicketsCost.get("rideCost");

                answerRateLogo2.setBackgroundResource(resIdLogoTroika);
                answerRateName2.setText(answer.name);
                answerRateDescription2.setText(answer.description);

                if (ticketCost.equals("")) {
                    answerTicketPrice2.setVisibility(View.GONE);
                    answerTicketHeader2.setVisibility(View.GONE);
                }
                else {
                    answerTicketPrice2.setVisibility(View.VISIBLE);
                    answerTicketHeader2.setVisibility(View.VISIBLE);
                    answerTicketPrice2.setText(ticketCost);
                }

                if (rideCost.equals("")) {
                    answerRidePrice2.setVisibility(View.GONE);
                    answerRideHeader2.setVisibility(View.GONE);
                }
                else {
                    answerRidePrice2.setVisibility(View.VISIBLE);
                    answerRideHeader2.setVisibility(View.VISIBLE);
                    answerRidePrice2.setText(rideCost);
                }

                answerDescription2.setText(answer.info);
            }
        }
    }
}
