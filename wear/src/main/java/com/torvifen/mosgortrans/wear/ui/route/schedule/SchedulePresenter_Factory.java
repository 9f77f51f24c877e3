/*
 * Supplies SchedulePresenter instances to the dependency graph. Each get call builds a new
 * presenter and runs the stored members injector on it before returning it.
 */
package com.torvifen.mosgortrans.wear.ui.route.schedule;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class SchedulePresenter_Factory implements Factory<SchedulePresenter> {
  private final MembersInjector<SchedulePresenter> schedulePresenterMembersInjector;

  public SchedulePresenter_Factory(MembersInjector<SchedulePresenter> schedulePresenterMembersInjector) {
    // The injector is required; with assertions enabled, a null one fails here rather than later
    // in get.
    assert schedulePresenterMembersInjector != null;
    this.schedulePresenterMembersInjector = schedulePresenterMembersInjector;
  }

  @Override
  public SchedulePresenter get() {
    return MembersInjectors.injectMembers(schedulePresenterMembersInjector, new SchedulePresenter());
  }

  /**
   * Static entry point that does the same as calling the constructor.
   */
  public static Factory<SchedulePresenter> create(MembersInjector<SchedulePresenter> schedulePresenterMembersInjector) {
    return new SchedulePresenter_Factory(schedulePresenterMembersInjector);
  }
}
