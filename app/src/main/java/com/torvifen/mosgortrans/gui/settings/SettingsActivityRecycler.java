/*
 * Settings screen that lists ticket types in a recycler view, sends the user's choices to an
 * injected presenter and carries out the view callbacks the presenter calls. onCreate binds the
 * views, attaches the activity to the presenter and only then builds a fixed ticket catalogue,
 * which it hands with the presenter to a SettingsAdapter. That adapter is the shared state: the
 * view callbacks change its ticket and handicapped checked states, and onStop reads the selected
 * ticket code back from it. The dialogs for the update interval and the handicapped notice report
 * their result straight to the presenter.
 */
package com.torvifen.mosgortrans.gui.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torvifen.mosgortrans.App;
import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.gui.dialogs.DialogInfo;
import com.torvifen.mosgortrans.gui.framework.BaseActivity;
import com.torvifen.mosgortrans.gui.settingsmore.MoreSettingsActivity;
import com.torvifen.mosgortrans.util.SnappingLinearLayoutManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import ua.raldara.view.text.SFUITextView;

/**
 * Экран настроек приложения, содержит элементы для отображения либо обновления настроек.
 */

public class SettingsActivityRecycler extends BaseActivity implements ISettingsView {
    /**
     * Receives every choice made on this screen. It is bound to this activity in onCreate before
     * onViewCreated is called.
     */
    @Inject
    private SettingsPresenter presenter;

    /**
     * Visible only in developer mode. A tap opens MoreSettingsActivity through onMore.
     */
    @Bind(R.id.more_options)
    SFUITextView more;

    /**
     * Инфо о проездных билетах
     */
    @Bind(R.id.ticketsRecycler2)
    RecyclerView ticketsRecycler;

    /**
     * Created in onCreate and read in onStop, so it exists before the activity stops.
     * setTicketsListVisibility replaces it with whatever adapter the recycler currently holds.
     */
    SettingsAdapter settingsAdapter;

    /**
     * Starts this screen from the given activity with an explicit intent and no extras.
     */
    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, SettingsActivityRecycler.class);
        activity.startActivity(intent);
    }

    private Ticket createTicket(int imageResId, String title, String description,
                                List<TicketType> ridesTypes) {
        return new Ticket(imageResId, title, description, ridesTypes);
    }

    /**
     * Builds the fixed catalogue of six tickets in display order, each with its own new list of
     * ride types, so no list is shared between tickets. Each ride type pairs a label with an
     * integer code, and every code here is a distinct power of two. For example, the first ticket
     * has six ride types with codes 1, 8, 2, 16, 4 and 4194304, in that order rather than sorted.
     */
    @NonNull
    private List<Ticket> getTickets() {
        //ЕДИНЫЙ ПРОЕЗДНОЙ
        List<Ticket> tickets = new ArrayList<>();
        List<TicketType> ridesList = new ArrayList<TicketType>();

        ridesList.add(new TicketType(getString(R.string.ride_1), 1)); // (1 разовая поездка на любом виде транспорта)
        ridesList.add(new TicketType(getString(R.string.ride_40), 8)); ///(40 разовых поездок на любом виде транспорта)
        ridesList.add(new TicketType(getString(R.string.ride_2), 2)); ///(2 разовых поездки на любом виде транспорта)
        ridesList.add(new TicketType(getString(R.string.ride_60), 16)); ///(60 разовых поездок на любом виде транспорта)
        ridesList.add(new TicketType(getString(R.string.ride_20), 4)); ///(20 разовых поездок на любом виде транспорта)
        ridesList.add(new TicketType(getString(R.string.ride_unlimited), 4194304)); ///(Безлимитный месячный проездной на любом виде транспорта)


        // The title resource is a format string filled with the ticket's own name, and every
        // ticket below follows the same pattern.
        tickets.add(createTicket(
                R.drawable.edinui,
                getString(R.string.title_ticket, getString(R.string.title_edinui)),
                getString(R.string.description_edinui),
                ridesList
        ));


        //90 минут
        List<TicketType> ridesList_90m = new ArrayList<TicketType>();

        ridesList_90m.add(new TicketType(getString(R.string.ride_1), 32)); // (1 разовая поездка на любом виде транспорта)
        ridesList_90m.add(new TicketType(getString(R.string.ride_60), 128)); // (60 разовых поездок на любом виде транспорта /действуют при оплате проезда QR-кодом/)
        ridesList_90m.add(new TicketType(getString(R.string.ride_2), 64)); // (2 разовых поездки на любом виде транспорта)

        tickets.add(createTicket(
                R.drawable.ticket_90m,
                getString(R.string.title_ticket, getString(R.string.title_90_minutes)),
                getString(R.string.description_90_minutes),
                ridesList_90m
        ));

        //ТАТ
        List<TicketType> ridesList_tat = new ArrayList<TicketType>();

        ridesList_tat.add(new TicketType(getString(R.string.ride_60), 256));// (60 разовых поездок на любом виде транспорта /действуют при оплате проезда QR-кодом/)

        tickets.add(createTicket(
                R.drawable.tat,
                getString(R.string.title_ticket, getString(R.string.title_tat)),
                getString(R.string.description_tat),
                ridesList_tat));

        //ТАТ ЗОНА Б
        List<TicketType> ridesList_all = new ArrayList<TicketType>();

        ridesList_all.add(new TicketType(getString(R.string.ride_1), 512)); // (1 разовая поездка в наземном наземном транспорте /автобус, трамвай,
        //троллейбус/)
        ridesList_all.add(new TicketType(getString(R.string.ride_60), 1024)); // (60 разовых поездок в наземном наземном транспорте /автобус, трамвай,
        //троллейбус/)
        tickets.add(createTicket(
                R.drawable.bus_b,
                getString(R.string.title_ticket, getString(R.string.title_bus_b_zone)),
                getString(R.string.description_bus_b_zone),
                ridesList_all));


        //ТРОЙКА
        List<TicketType> ridesList_troika = new ArrayList<TicketType>();

        ridesList_troika.add(new TicketType(getString(R.string.wallet), 131072)); //(Кошелек, расчет проезда происходит исходя из загруженной на  карту суммы)
        tickets.add(createTicket(
                R.drawable.troika,
                getString(R.string.title_ticket, getString(R.string.title_troika)),
                getString(R.string.description_troika),
                ridesList_troika));

        //СОЦКАРТА
        List<TicketType> rides_coc = new ArrayList<TicketType>();

        rides_coc.add(new TicketType(getString(R.string.ride_coc), 8388608)); // (В текущем месяце бесплатные поездки доступны)
        tickets.add(createTicket(
                R.drawable.soc,
                getString(R.string.title_ticket, getString(R.string.title_coc)),
                getString(R.string.description_coc),
                rides_coc));
        return tickets;
    }

    /**
     * The home item is the up arrow enabled in onCreate, and it acts like back. Any other item
     * goes to the base class, and its result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                consumed = super.onOptionsItemSelected(item);
                break;
        }
        return consumed;
    }

    /**
     * Saves the adapter's current ticket choice through the presenter each time the screen leaves
     * the foreground, before the base class stops the activity.
     */
    @Override
    protected void onStop() {
        int code = settingsAdapter. getSelectedTicketCode();
        presenter.ticketSelected(code);
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_recycler);
        // Must come after setContentView, since binding looks up more and ticketsRecycler in the
        // inflated layout and fails if an id is missing.
        ButterKnife.bind(this);

        // getSupportActionBar returns null when the theme has no action bar, so the up arrow and
        // title are set only inside the check.
        final ActionBar ab = getSupportActionBar();
        // Включаем поддержку кнопки возврата.
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setTitle(R.string.nav_settings);
        }
        more.setVisibility(App.get(this).isDeveloperMode() ? View.VISIBLE : View.GONE);
        // Attaching the view first lets the presenter reach this activity once onViewCreated runs.
        presenter.bindView(this);
        presenter.onViewCreated(this);

        // The adapter gets the ticket list along with the presenter and this activity. It is
        // stored in settingsAdapter for the later view callbacks and for onStop.
        List<Ticket> tickets = getTickets();
        settingsAdapter = new SettingsAdapter(ticketsRecycler, tickets, presenter, this);
        ticketsRecycler.setLayoutManager(new SnappingLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        ticketsRecycler.setAdapter(settingsAdapter);

    }

    @Override
    protected String getAnalyticScreenName() {
        return "settings";
    }


    /**
     * Показать диалог выбора интервала автообновления.
     */
    @Override
    public void showUpdateTimeDialog(String[] titlesTimes) {
        // Single-choice list preselected at the presenter's current interval index. The tapped
        // position, which, is an index into titlesTimes and goes to the presenter, and returning
        // true lets that selection stand.
        new MaterialDialog.Builder(this)
                .title(R.string.select_interval)
                .items(Arrays.asList(titlesTimes))
                .widgetColorRes(R.color.colorPrimary)
                .itemsCallbackSingleChoice(presenter.getAutoUpdateTimeIndex(), new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        presenter.autoUpdateTimeSelected(which);
                        return true;
                    }
                })
                .show();
    }
    private boolean checked = false;
    @Override
    public void setTicketsListVisibility(boolean b) {
        // Takes the adapter attached to the recycler, applies the checked state to its tickets,
        // attaches it again and calls notifyDataSetChanged, so every visible row is rebound with
        // the new state.
        settingsAdapter = (SettingsAdapter) ticketsRecycler.getAdapter();
        settingsAdapter.checkTickets(b);
        ticketsRecycler.setAdapter(settingsAdapter);
        ticketsRecycler.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void showHandicappedPersonDialog() {
        // The listener passes the negation of accepted to the presenter and then marks the
        // handicapped option checked in the adapter, whatever the answer. The tag "inform" names
        // the dialog in the fragment manager.
        DialogInfo dialogInfo = new DialogInfo();
        dialogInfo.setListener(new DialogInfo.Listener() {
            @Override
            public void onDone(boolean accepted) {
                presenter.activateHandicappedClicked(!accepted);
                setHandicappedPerson(true);
            }
        });
        dialogInfo.show(getSupportFragmentManager(), "inform");
    }

    @Override
    public void setHandicappedPerson(boolean b) {
        // Changes only the adapter's state, so it needs settingsAdapter, which onCreate builds.
        settingsAdapter.setHandicappedChecked(b);
    }

    @OnClick(R.id.more_options)
    public void onMore() {
        Intent intent = new Intent(this, MoreSettingsActivity.class);
        startActivity(intent);
    }
}
