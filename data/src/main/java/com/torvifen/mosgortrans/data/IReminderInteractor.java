/*
 * Reads all reminders as an Observable list, while add-or-update, remove and clear are synchronous
 * void calls.
 */
package com.torvifen.mosgortrans.data;

import com.torvifen.mosgortrans.data.model.Reminder;

import java.util.List;

import rx.Observable;

/**
 * Напоминания
 */
public interface IReminderInteractor {

    Observable<List<Reminder>> reminders();

    void addOrUpdateReminder(Reminder reminder);

    void removeReminder(Reminder reminder);

    void clearReminders();
}
