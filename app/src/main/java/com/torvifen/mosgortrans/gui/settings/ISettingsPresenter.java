/*
 * Operations the settings screen calls on its presenter. They cover startup, the auto-update
 * interval, handicapped mode, the chosen ticket and its switch, and the size and cleanup of the
 * map cache.
 */
package com.torvifen.mosgortrans.gui.settings;

import android.content.Context;

/**
 * Интерфейс для представления {@link ISettingsView}.
 */
public interface ISettingsPresenter {
    void onViewCreated(Context context);
    void autoUpdateClicked();
    int getAutoUpdateTimeIndex();
    String getAutoUpdateTimeTitle();
    void autoUpdateTimeSelected(int selectedIndex);
    void handicappedSwitcherClicked(boolean isChecked);
    void activateHandicappedClicked(boolean show);
    boolean getHandicappedState();
    /**
     * The settings activity passes the ticket code it reads from its adapter when it stops.
     */
    void ticketSelected(int selectedIndex);
    int getTicketCode();
    void ticketSwitcherClicked(boolean isChecked);
    boolean getTicketSwitcherState();
    String getMapCacheSize(Context context);
    void cleanMapCache();
}
