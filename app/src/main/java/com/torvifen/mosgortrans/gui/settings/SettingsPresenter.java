/*
 * Backs the settings screen by reading and writing user preferences through the local state
 * interactor from the data provider and telling the bound view what to show. onViewCreated must
 * run before the interval methods, because it loads the paired resource arrays they index into.
 * Interval choices travel as list positions, which map to second counts through the parallel
 * values array. Ticket, handicapped-person and map cache calls go straight to stored preferences
 * or the interactor. Switching the handicapped mode on may wait for a confirmation dialog before
 * anything is written.
 */
package com.torvifen.mosgortrans.gui.settings;

import android.content.Context;

import com.google.common.base.Preconditions;
import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.data.DataProvider;
import com.torvifen.mosgortrans.data.ILocalStateInteractor;
import com.torvifen.mosgortrans.gui.framework.Presenter;

import java.util.Arrays;

import javax.inject.Inject;

public class SettingsPresenter extends Presenter<ISettingsView> implements ISettingsPresenter {
    DataProvider dataProvider;
    /**
     * Display titles and their second values, both as strings; index i in one matches index i in
     * the other, which onViewCreated checks by length.
     */
    private String[] timesTitles;
    private String[] valuesTimesInSeconds;
    private String[] langTitles;
    private String[] langValues;
    /**
     * Last position picked in the interval dialog; only setAutoUpdateTime reads it.
     */
    private int autoUpdateTimePos;
    ILocalStateInteractor localStateInteractor;

    @Inject
    public SettingsPresenter(DataProvider dataProvider) {
        Preconditions.checkNotNull(dataProvider);
        this.localStateInteractor = dataProvider.localStateInteractor();
        this.dataProvider = dataProvider;
    }


    private int getAutoUpdateTime() {
        return dataProvider.localStateInteractor().preferences().autoUpdateTimeInSeconds();
    }

    private void setAutoUpdateTime() {
        // Reads the position stored just before by autoUpdateTimeSelected; the value strings must
        // parse as integers.
        int seconds = Integer.parseInt(valuesTimesInSeconds[autoUpdateTimePos]);
        dataProvider.localStateInteractor().preferences().setAutoUpdateTime(seconds);
    }

    @Override
    public int getAutoUpdateTimeIndex() {
        // The stored seconds become a string so they can be found among the resource values;
        // indexOf yields -1 when no entry matches, for example a stored 300 when the array lists
        // only 60 and 600.
        int index = Arrays.asList(valuesTimesInSeconds).indexOf("" + getAutoUpdateTime());
        return index;
    }

    @Override
    public String getAutoUpdateTimeTitle() {
        int index = getAutoUpdateTimeIndex();
        // Uses the same index into the titles, so the stored seconds must appear in the values
        // array.
        return timesTitles[index];
    }


    @Override
    public String getMapCacheSize(Context context) {
        String result;
        long mapDiskCacheSize = localStateInteractor.mapDiskCacheSize();
        // A size of -1 from the interactor marks one that could not be found.
        if (mapDiskCacheSize == -1) {
            result = context.getString(R.string.settings_map_cache_size_unknown);
        } else {
            // Integer division turns bytes into whole megabytes and drops the remainder, so
            // 5,500,000 bytes becomes 5.
            mapDiskCacheSize = mapDiskCacheSize / (1024 * 1024);
            result = context.getString(R.string.settings_map_cache_size, mapDiskCacheSize, 0);
        }

        return result;
    }

    @Override
    public void cleanMapCache() {
        localStateInteractor.cleanMapDiskCache();
    }

    @Override
    public void onViewCreated(Context context) {
        timesTitles = context.getResources().getStringArray(R.array.time_auto_update_strings);
        valuesTimesInSeconds = context.getResources().getStringArray(R.array.time_auto_update_in_seconds);
        langTitles = context.getResources().getStringArray(R.array.lang_select_titles);
        langValues = context.getResources().getStringArray(R.array.lang_select_values);
        // Each pair of arrays shares positions, so with unequal lengths a chosen title could point
        // past its value.
        if (timesTitles.length != valuesTimesInSeconds.length) {
            throw new IllegalStateException("Arrays time_auto_update_strings and time_auto_update_in_minutes must have same length");
        }
        if (langTitles.length != langValues.length) {
            throw new IllegalStateException("Arrays lang_select_titles and lang_select_values must have same length");
        }
    }

    @Override
    public void autoUpdateClicked() {
        view().showUpdateTimeDialog(timesTitles);
    }

    @Override
    public void autoUpdateTimeSelected(int pos) {
        autoUpdateTimePos = pos;
        setAutoUpdateTime();
    }

    @Override
    public void ticketSelected(int selectedTicketCode) {
        dataProvider.localStateInteractor().preferences().setTicketCode(selectedTicketCode);
    }

    @Override
    public int getTicketCode() {
        return dataProvider.localStateInteractor().preferences().getTicketCode();
    }

    @Override
    public void ticketSwitcherClicked(boolean isChecked) {
        dataProvider.localStateInteractor().preferences().setTicketSwitcherState(isChecked);
        view().setTicketsListVisibility(isChecked);
    }

    @Override
    public boolean getTicketSwitcherState() {
        return dataProvider.localStateInteractor().preferences().getTicketSwitcherState();
    }

    @Override
    public void handicappedSwitcherClicked(boolean isChecked) {
        // Turning the switch off is stored at once; turning it on may first need confirmation.
        if (!isChecked) {
            dataProvider.localStateInteractor().preferences().setPlanningHandicappedPerson(false);
            view().setHandicappedPerson(isChecked);
        } else {
            if (needToShowHandicappedPersonAlert()) {
                // Nothing is stored here; the flag is written only when the dialog reports back
                // through activateHandicappedClicked.
                view().showHandicappedPersonDialog();
            } else {
                dataProvider.localStateInteractor().preferences().setPlanningHandicappedPerson(true);
                view().setHandicappedPerson(isChecked);
            }

        }
    }

    @Override
    public boolean getHandicappedState() {
        return dataProvider.localStateInteractor().preferences().planningHandicappedPerson();
    }

    @Override
    public void activateHandicappedClicked(boolean showNextTime) {
        // Saves whether the alert should appear on the next switch-on, then turns the mode on and
        // updates the view.
        dataProvider.localStateInteractor().preferences().setNeedToShowHandicappedPersonAlert(showNextTime);
        dataProvider.localStateInteractor().preferences().setPlanningHandicappedPerson(true);
        view().setHandicappedPerson(true);
    }

    private boolean needToShowHandicappedPersonAlert() {

        return dataProvider.localStateInteractor().preferences().isNeedToShowHandicappedPersonAlert();
    }
}
