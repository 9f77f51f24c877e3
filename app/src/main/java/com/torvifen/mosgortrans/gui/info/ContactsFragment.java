/*
 * Shows the contacts screen. On each resume it fetches the URL config, matches each organization
 * in it against coordinates stored in app resources, and fills a recycler with a header and one
 * entry per match. The presenter is bound in onCreateView and unbound in onDestroy, and it
 * supplies the data provider. onCreateView also binds the view fields, so onResume depends on it
 * having run first. The progress bar is shown while the request runs and is hidden on both success
 * and failure.
 */
package com.torvifen.mosgortrans.gui.info;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.maps.model.LatLng;
import com.google.common.base.Preconditions;
import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.data.model.URLConfig;
import com.torvifen.mosgortrans.gui.framework.BaseFragment;
import com.torvifen.mosgortrans.util.SnappingLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

public class ContactsFragment extends BaseFragment implements IContactsView {

    public static final String TAG = ContactsFragment.class.getSimpleName();

    /**
     * Must already be injected when onCreateView runs, because that method calls bindView on it.
     */
    @Inject
    private ContactsPresenter presenter;

    /**
     * Filled by ButterKnife.bind in onCreateView, and package-private so the binder can assign it.
     */
    @Bind(R.id.contacts_recycler)
    RecyclerView contactsRecycler;

    @Bind(R.id.progressbar)
    ContentLoadingProgressBar progressBar;

    /**
     * Replaced with a new adapter on every successful config load.
     */
    ContactsAdapter adapter;

    public ContactsFragment() {
        super();
    }

    public static Fragment newInstance() {
        return new ContactsFragment();
    }

    @Override protected String getAnalyticScreenName() {
        return "contacts";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached here (attachToRoot false); the fragment manager attaches the
        // returned root.
        View rootView = inflater.inflate(R.layout.activity_contacts, container, false);
        ButterKnife.bind(this, rootView);
        // Runs after ButterKnife.bind, so the bound view fields are already set when the presenter
        // receives this view.
        presenter.bindView(this);
        setTitle(R.string.contacts);
        return rootView;
    }

    @Override
    public void onDestroy() {
        presenter.unbindView(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        progressBar.setVisibility(View.VISIBLE);
        // Every resume issues a new request. The observeOn call moves the callbacks to the main
        // thread so they can touch views, and the subscription is registered with
        // unsubscribeOnDestroyView.
        Subscription subscription = presenter.getDataProvider().settingsInteractor().getUrlConfig()
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        urlConfig -> {
                            addContactsFromUrlConfig(urlConfig.contacts());
                            progressBar.setVisibility(View.GONE);
                        }, throwable -> {
                            // A failure is only logged; whatever list was shown before stays in
                            // place.
                            Timber.i(throwable, "getUrlConfig");
                            progressBar.setVisibility(View.GONE);
                        });
        unsubscribeOnDestroyView(subscription);
    }

    /**
     * The three resource arrays are parallel, so index i gives an icon, a static map and a "lat,
     * lon" string. An organization matches an index only when both parsed coordinates equal its
     * location exactly. For example, "55.75, 37.61" matches only lat 55.75 and lon 37.61.
     * Organizations with no match are dropped, one matching several indexes is added several
     * times, and the output keeps the organizations' order.
     */
    private void addContactsFromUrlConfig(URLConfig.Contacts urlContacts) {
        List<Contact> contacts = new ArrayList<>();
        final TypedArray icons = getResources().obtainTypedArray(R.array.contact_icon);
        final TypedArray staticmap = getResources().obtainTypedArray(R.array.contact_staticmap);
        final String[] coords = getResources().getStringArray(R.array.contact_coords);
        // If the arrays differ in length, Preconditions throws IllegalArgumentException before
        // anything is built.
        Preconditions.checkArgument(coords.length == icons.length());
        Preconditions.checkArgument(coords.length == staticmap.length());
        for (URLConfig.Contacts.Organization organization : urlContacts.organizations) {
            Timber.d(organization.fullInfo);
            for (int i = 0; i < coords.length; i++) {
                String[] cc = coords[i].split(",");
                // Each entry must split into exactly two parts. Otherwise IllegalArgumentException
                // is thrown, and a part that is not a number makes parseDouble throw
                // NumberFormatException.
                Preconditions.checkArgument(cc.length == 2);
                double lat = Double.parseDouble(cc[0].trim());
                double lon = Double.parseDouble(cc[1].trim());
                if (lat == organization.location.lat && lon == organization.location.lon) {
                    // getResourceId returns -1 when the entry is not a resource. Only the first
                    // phone is used, and the empty string is used when the list is empty.
                    final Contact contact = new Contact(organization.title, icons.getResourceId(i, -1),
                            staticmap.getResourceId(i, -1), organization.chief, organization.address,
                            organization.site, organization.phones.isEmpty() ? "" : organization.phones.get(0), organization.fax, new LatLng(organization.location.lat, organization.location.lon));
                    contacts.add(contact);
                }
            }
        }
        // The typed arrays are released here and must not be read afterwards.
        icons.recycle();
        staticmap.recycle();
        // Builds an HTML header of the common text, a line break and the phones joined by comma
        // and space. For example, phones ["1", "2"] give "...<br>1, 2".
        final String header = urlContacts.common.header + "<br>" + TextUtils.join(", ", urlContacts.common.phones);
        final Contact.TopHead head = new Contact.TopHead(urlContacts.common.title, header, urlContacts.common.site);
        adapter = new ContactsAdapter(getActivity(), contactsRecycler, presenter.getDataProvider(), head, contacts);
        contactsRecycler.setLayoutManager(new SnappingLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        contactsRecycler.setAdapter(adapter);
    }
}
