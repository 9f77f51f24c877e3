/*
 * Shows organization contacts in a snapping RecyclerView. onCreate binds the views and turns on up
 * navigation. onResume loads the URL config from the data provider's settings interactor and
 * delivers it on the main thread. On success, addContactsFromUrlConfig pairs each configured
 * organization with bundled icon, static-map and coordinate resources, builds the Contact list and
 * the TopHead, and installs a ContactsAdapter. That adapter field and the stored subscription
 * decide whether a later onResume starts a new load.
 */
package com.torvifen.mosgortrans.gui.info;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.maps.model.LatLng;
import com.google.common.base.Preconditions;
import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.data.model.URLConfig;
import com.torvifen.mosgortrans.gui.framework.BaseActivity;
import com.torvifen.mosgortrans.util.SnappingLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

public class ContactsActivity extends BaseActivity {

    @Bind(R.id.contacts_recycler)
    RecyclerView contactsRecycler;
    @Bind(R.id.progressbar)
    ContentLoadingProgressBar progressBar;

    /**
     * Launches the screen with no extras; all data comes from the config loaded in onResume.
     */
    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, ContactsActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Stays null until a config load has succeeded.
     */
    ContactsAdapter adapter;
    /**
     * Kept so onResume can tell that a load is still running.
     */
    private Subscription urlConfigSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked after super.onCreate; throws NullPointerException if the base activity has not
        // supplied a data provider.
        Preconditions.checkNotNull(dataProvider);
        setContentView(R.layout.activity_contacts);
        // Must follow setContentView so the bound views already exist.
        ButterKnife.bind(this);

        final ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The config is fetched on resume until a successful result has built the adapter. A load
        // that is still in flight is not started again.
        if (adapter != null || (urlConfigSubscription != null && !urlConfigSubscription.isUnsubscribed())) {
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        Subscription s = dataProvider.settingsInteractor()
                .getUrlConfig()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(urlConfig -> {
                            addContactsFromUrlConfig(urlConfig.contacts());
                            progressBar.setVisibility(View.GONE);
                        },
                        throwable -> {
                            // The error path leaves adapter null, so the next onResume tries
                            // again.
                            Timber.i(throwable, "getUrlConfig");
                            progressBar.setVisibility(View.GONE);
                        }
                );
        urlConfigSubscription = s;
        // Also handed to the base activity's unsubscribeOnDestroy.
        unsubscribeOnDestroy(s);
    }

    private void addContactsFromUrlConfig(URLConfig.Contacts urlContacts) {
        List<Contact> contacts = new ArrayList<>();
        // The three resource arrays are parallel: index i gives one coordinate string, icon and
        // static map. The checks below throw IllegalArgumentException if their lengths differ.
        TypedArray icons = getResources().obtainTypedArray(R.array.contact_icon);
        TypedArray staticmap = getResources().obtainTypedArray(R.array.contact_staticmap);
        String[] coords = getResources().getStringArray(R.array.contact_coords);
        Preconditions.checkArgument(coords.length == icons.length());
        Preconditions.checkArgument(coords.length == staticmap.length());
        for (URLConfig.Contacts.Organization organization : urlContacts.organizations) {
            Timber.d(organization.fullInfo);
            for (int i = 0; i < coords.length; i++) {
                // Each entry is "lat,lon", split on the comma and trimmed; for example "55.7,
                // 37.6" gives lat 55.7 and lon 37.6. Any other part count throws
                // IllegalArgumentException.
                String[] cc = coords[i].split(",");
                Preconditions.checkArgument(cc.length == 2);
                double lat = Double.parseDouble(cc[0].trim());
                double lon = Double.parseDouble(cc[1].trim());
                // Exact double comparison, so config coordinates must equal the parsed resource
                // values. An organization with no match is left out, one that matches several
                // entries is added once per match, and list order follows the config.
                if (lat == organization.location.lat && lon == organization.location.lon) {
                    Contact contact = new Contact(
                            organization.title,
                            icons.getResourceId(i, -1),
                            staticmap.getResourceId(i, -1),
                            organization.chief,
                            organization.address,
                            organization.site,
                            "",
                            "",
                            new LatLng(organization.location.lat, organization.location.lon));
                    contacts.add(contact);
                }
            }
        }
        // TypedArrays must be recycled after use; the resource IDs were already copied into the
        // Contacts.
        icons.recycle();
        staticmap.recycle();
        // For example, header "Info" with phones ["1", "2"] gives "Info<br>1, 2".
        final String header = urlContacts.common.header + "<br>" + TextUtils.join(", ", urlContacts.common.phones);
        Contact.TopHead head = new Contact.TopHead(
                urlContacts.common.title, header, urlContacts.common.site);
        adapter = new ContactsAdapter(this, contactsRecycler, dataProvider, head, contacts);
        // The layout manager is set before the adapter is attached.
        contactsRecycler.setLayoutManager(new SnappingLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        contactsRecycler.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            // The action-bar up arrow acts like the back button.
            case android.R.id.home:
                onBackPressed();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    protected String getAnalyticScreenName() {
        // Screen name that the base activity reports to analytics.
        return "contacts";
    }
}
