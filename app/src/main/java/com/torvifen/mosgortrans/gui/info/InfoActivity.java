/*
 * Activity showing the list of information links. On creation it loads the URL config through the
 * base class's data provider and keeps nine page addresses from it. Clicking a link opens either
 * the contacts screen or a web page that receives all the addresses. The links adapter is attached
 * right away, without waiting for the config request.
 */
package com.torvifen.mosgortrans.gui.info;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.common.base.Preconditions;
import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.gui.framework.BaseActivity;
import com.torvifen.mosgortrans.gui.web.WebActivity;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

public class InfoActivity extends BaseActivity implements LinksAdapter.LinkClickListener {

    @Bind(R.id.links_list)
    RecyclerView recyclerView;

    /**
     * Nine addresses in a fixed order: rules, metro, aero and suburb rules, fairs, aero and suburb
     * tariffs, controllers, lost stuff.
     */
    private String[] urls;

    /**
     * Starts the activity from the given one with no extras.
     */
    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, InfoActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        ButterKnife.bind(this);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }
        // dataProvider is a base-class field; this fails fast with NullPointerException if it is
        // still unset at this point.
        Preconditions.checkNotNull(dataProvider);
        Subscription subscription = dataProvider.settingsInteractor().getUrlConfig()
                .observeOn(AndroidSchedulers.mainThread()).subscribe
                        (urlConfig -> {
                            // Replaced on each successful load; a failure leaves the previous
                            // value, which may be null.
                            urls = new String[]{urlConfig.rules(), urlConfig.rules_metro(), urlConfig.rules_aero(),
                                    urlConfig.rules_suburb(), urlConfig.fairs(), urlConfig.tariffs_aero(),
                                    urlConfig.tariffs_suburb(), urlConfig.controllers(), urlConfig.lost_stuff()};
                        }, throwable -> {
                            Timber.i(throwable, "getUrlConfig");
                        });
        // The subscription is tied to the activity's destruction through unsubscribeOnDestroy.
        unsubscribeOnDestroy(subscription);
        LinksAdapter adapter = new LinksAdapter(this, this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;

        switch (item.getItemId()) {
            // Makes the up arrow behave like the back button.
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    @Override
    protected String getAnalyticScreenName() {
        return "info";
    }

    @Override
    public void onItemClick(String item) {
        // Any address containing "contact.html" opens the native contacts screen instead of a web
        // page.
        if (item.contains("contact.html")) {
            ContactsActivity.startActivity(this);
        } else {
            WebActivity.startActivity(this, item, urls);
        }
    }
}
