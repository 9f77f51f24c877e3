/*
 * Supplies the Rx scheduler used for main-thread work.
 */
package com.torvifen.mosgortrans.data;

import rx.Scheduler;

public interface IRxSchedulerProvider {
    Scheduler mainThread();
}
