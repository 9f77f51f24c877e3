/*
 * Fills a ScheduleFragment's presenter field from a Provider. The constructor or create captures
 * the provider, and injectMembers or injectMPresenter later assigns the field.
 */
package com.torvifen.mosgortrans.wear.ui.route.schedule;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets mPresenter from the provider. Each injection calls get() again, so the provider's scope
 * decides whether instances are shared.
 */
public final class ScheduleFragment_MembersInjector implements MembersInjector<ScheduleFragment> {
  private final Provider<SchedulePresenter> mPresenterProvider;

  public ScheduleFragment_MembersInjector(Provider<SchedulePresenter> mPresenterProvider) {
    // The assert runs only with assertions enabled. Otherwise a null provider is stored and fails
    // at the first injection.
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ScheduleFragment> create(Provider<SchedulePresenter> mPresenterProvider) {
    return new ScheduleFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ScheduleFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
  }

  /**
   * Unlike injectMembers, this has no null check, so a null instance fails at the field
   * assignment.
   */
  public static void injectMPresenter(ScheduleFragment instance, Provider<SchedulePresenter> mPresenterProvider) {
    instance.mPresenter = mPresenterProvider.get();
  }
}
