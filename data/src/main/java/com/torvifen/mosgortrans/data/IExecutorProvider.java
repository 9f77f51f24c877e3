/*
 * Supplies executors for network work and a way to report network failures.
 */
package com.torvifen.mosgortrans.data;

import java.util.concurrent.ExecutorService;

public interface IExecutorProvider {

    ExecutorService getNetworkExecutor();

    ExecutorService getBackgroundNetworkExecutor();

    void incrementFailures();
}
