/*
 * Runnable that, when run, starts the map snapshot step of its captured screenshot task through
 * the task's static takeSnapshot. create makes a new instance per task.
 */
package com.torvifen.mosgortrans.gui.routeplanned;

final class ScreenshotTaskRunnable implements Runnable {

    private final RoutePlannedFragment.CreateScreenshotTask task;

    private ScreenshotTaskRunnable(RoutePlannedFragment.CreateScreenshotTask task) {
        this.task = task;
    }

    public static Runnable create(RoutePlannedFragment.CreateScreenshotTask task) {
        return new ScreenshotTaskRunnable(task);
    }

    @Override
    public void run() {
        RoutePlannedFragment.CreateScreenshotTask.takeSnapshot(task);
    }
}
