package com.torvifen.mosgortrans.gui.settings;

/**
 * Интерфейс который должна реализовать активити с настройками приложения. */

public interface ISettingsView {
    /**
     * Titles appear in array order; the tapped position goes to autoUpdateTimeSelected.
     */
    void showUpdateTimeDialog(String[] titlesTimes);
    void setHandicappedPerson(boolean checked);
    void setTicketsListVisibility(boolean checked);

    // Показ диалога "Маломобильная группа населения".
    void showHandicappedPersonDialog();
}
