/*
 * Fragment form of the information links screen. It loads the nine page addresses from the URL
 * config and, when the device is offline, waits for a connectivity broadcast before loading again.
 * onCreateView binds the views and the presenter and creates the receiver, onStart decides whether
 * to load now, and onStop unregisters the receiver. The flag started is true between onStart and
 * onStop, and firstLoading makes the first start load whatever the network state.
 */
package com.torvifen.mosgortrans.gui.info;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.gui.framework.BaseFragment;
import com.torvifen.mosgortrans.gui.web.WebActivity;
import com.torvifen.mosgortrans.util.NetworkUtils;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

public class InfoFragment extends BaseFragment implements LinksAdapter.LinkClickListener, IInfoView {

    public static final String TAG = InfoFragment.class.getSimpleName();

    @Inject
    InfoPresenter presenter;

    @Bind(R.id.links_list)
    RecyclerView recyclerView;

    private String[] urls;
    private BroadcastReceiver internetReceiver;
    /**
     * Stays true until the first loadUrls call.
     */
    private boolean firstLoading = true;
    /**
     * Read by the failure callback to decide whether to register for connectivity broadcasts.
     */
    private boolean started;

    public static Fragment newInstance() {
        return new InfoFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_info, container, false);
        ButterKnife.bind(this, rootView);
        setTitle(R.string.nav_info);
        presenter.bindView(this);
        // The receiver must exist before onStart, because registerConnectionReceiver passes this
        // field.
        createInternetConnectionReceiver();
        LinksAdapter adapter = new LinksAdapter(getContext(), this);
        recyclerView.setAdapter(adapter);
        return rootView;
    }

    @Override public void onStop() {
        super.onStop();
        started = false;
        // Unregistering throws IllegalArgumentException when the receiver is not currently
        // registered, for example if it was never registered or already removed itself in
        // onReceive; that case is only logged.
        if (internetReceiver != null) {
            try {
                getActivity().unregisterReceiver(internetReceiver);
            } catch (IllegalArgumentException ex) {
                Timber.w("InternetReceiver has no been registered");
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        started = true;
        // Traced by case: the first start always loads; a later start with urls set does nothing;
        // with urls null it loads if the device is online, and otherwise registers for
        // connectivity broadcasts.
        if (urls == null && firstLoading) {
            loadUrls();
        } else {
            boolean isOnline = NetworkUtils.isDeviceOnline(getContext());
            if (isOnline && urls == null) {
                loadUrls();
            } else if (urls == null) {
                registerConnectionReceiver();
            }
        }
    }

    @Override
    public void onDestroy() {
        presenter.unbindView(this);
        super.onDestroy();
    }

    @Override protected String getAnalyticScreenName() {
        return "info";
    }

    @Override public void onItemClick(String item) {
        // Same routing as the activity: contact pages open the native screen, and all other links
        // open a web page.
        if (item.contains("contact.html")) {
            ContactsActivity.startActivity(getActivity());
        } else {
            WebActivity.startActivity(getActivity(), item, urls);
        }
    }

    private void createInternetConnectionReceiver() {
        // On a broadcast received while online, the receiver unregisters itself and loads once.
        // Broadcasts received while offline are ignored, so it stays registered.
        internetReceiver = new BroadcastReceiver() {
            @Override public void onReceive(Context context, Intent intent) {
                if (NetworkUtils.isDeviceOnline(context)) {
                    getActivity().unregisterReceiver(internetReceiver);
                    loadUrls();
                }
            }
        };
    }

    private void registerConnectionReceiver() {
        // CONNECTIVITY_ACTION broadcasts arrive on network changes, which drives the retry.
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        getActivity().registerReceiver(internetReceiver, filter);
    }

    private void loadUrls() {
        // Cleared before the request, so every later start goes through the network check.
        firstLoading = false;
        Subscription subscription = presenter.getDataProvider().settingsInteractor().getUrlConfig()
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        urlConfig -> {
                            urls = new String[]{urlConfig.rules(), urlConfig.rules_metro(), urlConfig.rules_aero(),
                                    urlConfig.rules_suburb(), urlConfig.fairs(), urlConfig.tariffs_aero(),
                                    urlConfig.tariffs_suburb(), urlConfig.controllers(), urlConfig.lost_stuff()};
                        }, throwable -> {
                            Timber.i(throwable, "getUrlConfig");
                            // Only failures while started and offline wait for connectivity. Other
                            // failures leave urls null until the next start.
                            if (started && !NetworkUtils.isDeviceOnline(getContext())) {
                                registerConnectionReceiver();
                            }
                        });
        // The subscription is tied to the view's destruction, like the one in ContactsFragment.
        unsubscribeOnDestroyView(subscription);
    }
}
