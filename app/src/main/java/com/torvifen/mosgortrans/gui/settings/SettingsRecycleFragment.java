/*
 * Shows the settings screen as a fragment that inflates a recycler of ticket groups, builds the
 * fixed ticket catalogue in code and hands it, with the presenter, to a SettingsAdapter. The
 * presenter drives the screen through the ISettingsView methods here, which open the interval and
 * handicapped-person dialogs and update the adapter. onCreateView must run before any of those,
 * since it creates settingsAdapter and makes the presenter load its arrays. When the fragment is
 * destroyed, the adapter's selected ticket code is saved through the presenter.
 */
package com.torvifen.mosgortrans.gui.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torvifen.mosgortrans.App;
import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.gui.dialogs.DialogInfo;
import com.torvifen.mosgortrans.gui.framework.BaseFragment;
import com.torvifen.mosgortrans.gui.settingsmore.MoreSettingsActivity;
import com.torvifen.mosgortrans.util.SnappingLinearLayoutManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import ua.raldara.view.text.SFUITextView;

public class SettingsRecycleFragment
        extends BaseFragment
        implements ISettingsView {

    public static final String TAG = SettingsRecycleFragment.class.getSimpleName();

    private boolean checked = false;

    public static Fragment newInstance() {
        return new SettingsRecycleFragment();
    }

    @Inject
    private SettingsPresenter presenter;

    @Bind(R.id.ticketsRecycler2)
    RecyclerView ticketsRecycler;

    @Bind(R.id.more_options)
    SFUITextView more;

    /**
     * Created in onCreateView; every callback that touches it depends on that having run.
     */
    SettingsAdapter settingsAdapter;


    private Ticket createTicket(int icon, String title, String description, List<TicketType> ticketTypeList) {

        return new Ticket(icon, title, description, ticketTypeList);
    }

    @NonNull
    private List<Ticket> getTickets() {
        // Builds six groups in a fixed display order; each TicketType pairs a label with an
        // integer code and no code repeats, which matters because TicketTypeAdapter preselects the
        // first item whose code equals the stored one.
        List<Ticket> ticketList = new ArrayList<>();
        List<TicketType> ticketTypeList;

        // Единый
        ticketTypeList = new ArrayList<>();
        ticketTypeList.add(new TicketType(getString(R.string.ride_1), 1));
        ticketTypeList.add(new TicketType(getString(R.string.ride_40), 8));
        ticketTypeList.add(new TicketType(getString(R.string.ride_2), 2));
        ticketTypeList.add(new TicketType(getString(R.string.ride_60), 16));
        ticketTypeList.add(new TicketType(getString(R.string.ride_20), 4));
        ticketTypeList.add(new TicketType(getString(R.string.ride_unlimited), 4194304));
        ticketList.add(createTicket(R.drawable.edinui,
                getString(R.string.title_ticket, getString(R.string.title_edinui)),
                getString(R.string.description_edinui), ticketTypeList));

        // 90 минут
        ticketTypeList = new ArrayList<>();
        ticketTypeList.add(new TicketType(getString(R.string.ride_1), 32));
        ticketTypeList.add(new TicketType(getString(R.string.ride_60), 128));
        ticketTypeList.add(new TicketType(getString(R.string.ride_2), 64));
        ticketList.add(createTicket(R.drawable.ticket_90m,
                getString(R.string.title_ticket, getString(R.string.title_90_minutes)),
                getString(R.string.description_90_minutes), ticketTypeList));

        // ТАТ
        ticketTypeList = new ArrayList<>();
        ticketTypeList.add(new TicketType(getString(R.string.ride_60), 256));
        ticketList.add(createTicket(R.drawable.tat, getString(R.string.title_ticket, getString(R.string.title_tat)),
                getString(R.string.description_tat), ticketTypeList));

        // Автобус, зона Б
        ticketTypeList = new ArrayList<>();
        ticketTypeList.add(new TicketType(getString(R.string.ride_1), 512));
        ticketTypeList.add(new TicketType(getString(R.string.ride_60), 1024));
        ticketList.add(createTicket(R.drawable.bus_b,
                getString(R.string.title_ticket, getString(R.string.title_bus_b_zone)),
                getString(R.string.description_bus_b_zone), ticketTypeList));

        // Тройка
        ticketTypeList = new ArrayList<>();
        ticketTypeList.add(new TicketType(getString(R.string.wallet), 131072));
        ticketList.add(createTicket(R.drawable.troika, getString(R.string.title_ticket, getString(R.string.title_troika)),
                getString(R.string.description_troika), ticketTypeList));

        // Социальный
        ticketTypeList = new ArrayList<>();
        ticketTypeList.add(new TicketType(getString(R.string.ride_coc), 8388608));
        ticketList.add(createTicket(R.drawable.soc, getString(R.string.title_ticket, getString(R.string.title_coc)),
                getString(R.string.description_coc), ticketTypeList));

        return ticketList;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDestroy() {
        // The view is unbound first; ticketSelected only writes preferences and never calls back
        // into the view, so it still works afterwards.
        presenter.unbindView(this);
        // Reads the adapter's current choice and stores it through the presenter as the fragment
        // goes away.
        int ticketCode = settingsAdapter.getSelectedTicketCode();
        presenter.ticketSelected(ticketCode);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_settings_recycler, container, false);
        // Fields must be bound before the presenter gets the view, since presenter calls such as
        // setTicketsListVisibility use ticketsRecycler.
        ButterKnife.bind(this, view);
        setTitle(R.string.nav_settings);
        presenter.bindView(this);
        // Loads the interval and language arrays that later dialog and index calls depend on.
        presenter.onViewCreated(getActivity());

        // The more-options link appears only in developer mode.
        more.setVisibility(App.get(getActivity()).isDeveloperMode() ? View.VISIBLE : View.GONE);
        List<Ticket> ticketList = getTickets();
        settingsAdapter = new SettingsAdapter(ticketsRecycler, ticketList, presenter, getActivity());
        ticketsRecycler.setLayoutManager(new SnappingLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        ticketsRecycler.setAdapter(settingsAdapter);

        return view;
    }

    @Override
    public void showUpdateTimeDialog(String[] titlesTimes) {
        new MaterialDialog.Builder(getActivity())
                .title(R.string.select_interval)
                .items(Arrays.asList(titlesTimes))
                .widgetColorRes(R.color.colorPrimary)
                .itemsCallbackSingleChoice(presenter.getAutoUpdateTimeIndex(),
                        new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                // which is a position in titlesTimes; the presenter reads the
                                // value at the same position in the seconds array.
                                presenter.autoUpdateTimeSelected(which);
                                return true;
                            }
                        })
                .show();
    }


    @Override
    public void setTicketsListVisibility(boolean checked) {
        // Fetches the adapter from the recycler and lets it record the checked state;
        // notifyDataSetChanged then rebinds every row so the ticket list shows or hides.
        settingsAdapter = (SettingsAdapter) ticketsRecycler.getAdapter();
        settingsAdapter.checkTickets(checked);
        ticketsRecycler.setAdapter(settingsAdapter);
        ticketsRecycler.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void showHandicappedPersonDialog() {
        DialogInfo dialogInfo = new DialogInfo();
        dialogInfo.setListener(new DialogInfo.Listener() {
            @Override
            public void onDone(boolean isChecked) {
                // The dialog's checkbox is inverted into showNextTime, so a ticked box means the
                // alert is not shown again.
                presenter.activateHandicappedClicked(!isChecked);
                setHandicappedPerson(true);
            }
        });
        dialogInfo.setTargetFragment(this, 0);
        dialogInfo.show(getFragmentManager(), "inform");
    }

    @Override
    public void setHandicappedPerson(boolean checked) {
        settingsAdapter.setHandicappedChecked(checked);
    }

    @Override
    protected String getAnalyticScreenName() {
        return "settings";
    }

    @OnClick(R.id.more_options)
    public void onMore() {
        startActivity(new Intent(getActivity(), MoreSettingsActivity.class));
    }
}
