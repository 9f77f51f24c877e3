/*
 * Shows the user's alarms in a RecyclerView, switching between a progress bar, the list and a
 * clickable placeholder as the injected presenter reports state through the view interface. The
 * presenter is bound in onViewCreated. It is asked to load in onResume, and again when a
 * cancellation broadcast arrives while the fragment is resumed. The receiver is registered in
 * onResume and unregistered in onPause, so those two calls must stay paired. Row clicks open the
 * alarm editor, while switch toggles and deletes go through the presenter, whose callbacks reach
 * the adapter only inside runOnUiThreadIfFragmentAlive.
 */
package com.torvifen.mosgortrans.gui.reminder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.data.DataProvider;
import com.torvifen.mosgortrans.data.model.AlarmState;
import com.torvifen.mosgortrans.gui.framework.BaseFragment;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;

import timber.log.Timber;

public class AlarmListFragment extends BaseFragment
        implements IAlarmListView, AlarmAdapter.AlarmClickListener, AlarmAdapter.AlarmSwitchListener, AlarmAdapter.AlarmDeleteListener
{
    /**
     * Request code handed to AlarmActivity.startActivityForResult when a row is opened for
     * editing.
     */
    private static final int REQUEST_CODE_EDIT_REMINDER = 1;

    public static final String TAG = AlarmListFragment.class.getSimpleName();

    @Bind(R.id.reminders_list)
    RecyclerView alarmList;
    @Bind(R.id.progressbar)
    ContentLoadingProgressBar progressBar;
    @Bind(R.id.tv_placeholder)
    TextView tvPlaceholder;

    @Inject
    private AlarmListPresenter presenter;

    @Inject
    private DataProvider dataProvider;

    private AlarmAdapter adapter;

    public static AlarmListFragment newInstance() {
        return new AlarmListFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Built in onCreate rather than onCreateView, so the same adapter outlives view recreation
        // and is re-attached to each new RecyclerView; the fragment serves as its click, switch
        // and delete listener.
        adapter = new AlarmAdapter(this, this, this, dataProvider.serialization());
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads on every resume, so the list is refreshed after returning from the editor or
        // from any other screen.
        presenter.loadAlarms();

        // Broadcasts sent while the fragment is paused are not received, but the load in onResume
        // covers whatever changed in the meantime.
        IntentFilter intentFilter = new IntentFilter("com.torvifen.mosgortrans.push.alarmCancelled");
        getActivity().registerReceiver(alertCanceledReceiver, intentFilter);

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reminder_list, container, false);
        // Must come before initPlaceholder and the adapter setup, which dereference the bound
        // fields.
        ButterKnife.bind(this, view);
        setTitle(R.string.nav_reminder);
        initPlaceholder();
        alarmList.setAdapter(adapter);
        alarmList.setItemAnimator(new DefaultItemAnimator());
        alarmList.addItemDecoration(new SimpleDividerItemDecoration(getContext()));
        return view;
    }

    @Override
    public void onPause() {
        // Undoes the registration made in onResume; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        getActivity().unregisterReceiver(alertCanceledReceiver);
        super.onPause();
    }

    /**
     * With no result extra, the list is simply reloaded. A true result also reloads it, while
     * false shows an error and leaves the list as it was. The default of true is only reached when
     * the extra is present but is not a boolean.
     */
    BroadcastReceiver alertCanceledReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!intent.hasExtra("com.torvifen.mosgortrans.push.alarmCancellationResult")) {
                // just reload alarms in other cases
                presenter.loadAlarms();
            } else {
                boolean wasSuccessfull = intent.getBooleanExtra("com.torvifen.mosgortrans.push.alarmCancellationResult", true);
                if (wasSuccessfull) {
                    presenter.loadAlarms();
                } else {
                    showMessage(R.string.error_alarm_deletion_failed);
                }
            }
        }
    };

    @Override
    public void onViewCreated(View view, @android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding here, before onResume, means view() is already non-null when the first load
        // starts.
        presenter.bindView(this);
    }

    @Override
    public void showLoading() {
        showProgressHideContent();
    }

    @Override
    public void showAlarms(List<AlarmState> alarmStates) {
        // Only for logging: alarm ids 3, 7 and 9 produce "3, 7, 9". The size check skips null and
        // empty lists, and firstOrDefault supplies the empty string if reduce emits nothing.
        if (alarmStates != null && alarmStates.size() > 0) {
            String ids = Observable.from(alarmStates)
                    .map(s -> s.alarmId())
                    .map(id -> String.valueOf(id))
                    .reduce((a, b) -> a + ", " + b)
                    .toBlocking().firstOrDefault("");
            Timber.i("PUSH showAlarms ids: %s", ids);
        }

        // The presenter calls this only with a non-empty list and routes empty results to
        // showPlaceholder.
        adapter.replace(alarmStates);
        showContentHideProgress();
    }

    @Override
    public void showMessage(String message) {
        // getView is null before onCreateView and after the view is destroyed; in that case the
        // message is silently dropped.
        View view = getView();
        if (view != null) {
            Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public void showMessage(int messageResId) {
        View view = getView();
        if (view != null) {
            Snackbar.make(view, messageResId, Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public void showPlaceholder() {
        alarmList.setVisibility(View.GONE);
        // ContentLoadingProgressBar.hide may delay hiding until the bar has been visible for its
        // minimum time, unlike the direct GONE in showContentHideProgress.
        progressBar.hide();
        tvPlaceholder.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAlarmClick(AlarmState alarmState) {
        AlarmActivity.startActivityForResult(getActivity(), this, REQUEST_CODE_EDIT_REMINDER, alarmState,
                dataProvider.serialization());
    }

    @Override
    public void onAlarmSwitchClick(AlarmState oldAlarmState, boolean switchChecked,
                                   int position, Action0 after, Action0 error) {
        // On success, the row at the clicked position is replaced with the state returned by the
        // interactor, and then the adapter's after callback runs.
        Action1<AlarmState> action = (newState) -> runOnUiThreadIfFragmentAlive(() -> {
            adapter.setItem(position, newState);
            after.call();
        });
        // On failure, an error is shown and the old state is put back at the same position, so the
        // row reverts before the adapter's error callback runs.
        presenter.setAlarmEnabled(oldAlarmState, switchChecked, action, () -> runOnUiThreadIfFragmentAlive(() -> {
            showMessage(R.string.error_save_alarm_server_error);
            adapter.setItem(position, oldAlarmState);
            error.call();
        }));
    }

    @Override
    public void onAlarmDeleteClick(AlarmState alarmState) {
        // The Boolean result is not inspected; the list is reloaded whether or not deletion
        // succeeded.
        Action1<Boolean> action = (wasDeletionSuccesfull) -> runOnUiThreadIfFragmentAlive( () -> {
            presenter.loadAlarms();
        });
        presenter.removeAlarm(alarmState, action);
    }

    private void showProgressHideContent() {
        // INVISIBLE rather than GONE keeps the list's layout space while loading.
        alarmList.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        tvPlaceholder.setVisibility(View.GONE);
    }

    private void showContentHideProgress() {
        progressBar.setVisibility(View.GONE);
        alarmList.setVisibility(View.VISIBLE);
        tvPlaceholder.setVisibility(View.GONE);
    }

    @Override
    protected String getAnalyticScreenName() {
        return "alarm_list";
    }

    /**
     * Turns the route-click word inside the placeholder text into a blue, non-underlined link that
     * asks the presenter to open route planning.
     */
    private void initPlaceholder() {
        String placeholderText = getString(R.string.reminder_placeholder);
        SpannableString placeholderSpanableText = new SpannableString(placeholderText);

        ClickableSpan routeClick = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                presenter.planningHintClicked(getActivity());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        setLinkToSpannableText(placeholderSpanableText, getString(R.string.reminder_placeholder_route_click_word),
                routeClick);

        // Without LinkMovementMethod the TextView does not deliver taps to the ClickableSpan.
        tvPlaceholder.setMovementMethod(LinkMovementMethod.getInstance());
        tvPlaceholder.setText(placeholderSpanableText);
    }

    private void setLinkToSpannableText(SpannableString text, String clickableText, ClickableSpan callback) {
        // Only the first occurrence is linked. For the text "Plan a route now" and the word
        // "route", the position is 7 and both spans cover characters 7 to 12. If the word is
        // absent, the text stays plain.
        int clickablePosition = text.toString().indexOf(clickableText);
        if (clickablePosition != -1) {
            text.setSpan(callback, clickablePosition, clickableText.length() + clickablePosition,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan foregroundStabSpan =
                    new ForegroundColorSpan(getResources().getColor(R.color.blue_project));
            text.setSpan(foregroundStabSpan, clickablePosition,
                    clickableText.length() + clickablePosition, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }


}
