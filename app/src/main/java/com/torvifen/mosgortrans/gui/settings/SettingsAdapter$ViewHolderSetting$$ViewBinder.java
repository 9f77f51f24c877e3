/*
 * Binds the settings header row's holder: bind looks up each of the four views by id in source,
 * casts it to the field's type and stores it on the target, and unbind clears the same fields.
 */
package com.torvifen.mosgortrans.gui.settings;

import android.view.View;

import butterknife.ButterKnife;

import com.torvifen.mosgortrans.R;

public class SettingsAdapter$ViewHolderSetting$$ViewBinder<T extends SettingsAdapter.ViewHolderSetting> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.settings_map_cache_size, "field 'cacheSize'");
    target.cacheSize = finder.castView(view, R.id.settings_map_cache_size, "field 'cacheSize'");
    view = finder.findRequiredView(source, R.id.tickets_switch, "field 'ticketsSwitch'");
    target.ticketsSwitch = finder.castView(view, R.id.tickets_switch, "field 'ticketsSwitch'");
    view = finder.findRequiredView(source, R.id.settings_map_clean_cache, "field 'settingMapCleanCache'");
    target.settingMapCleanCache = finder.castView(view, R.id.settings_map_clean_cache, "field 'settingMapCleanCache'");
    view = finder.findRequiredView(source, R.id.handicapped_switch, "field 'handicappedSwitch'");
    target.handicappedSwitch = finder.castView(view, R.id.handicapped_switch, "field 'handicappedSwitch'");
  }

  /**
   * Nulls every field set in bind so the holder stops referencing the row's views; a field added
   * to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.cacheSize = null;
    target.ticketsSwitch = null;
    target.settingMapCleanCache = null;
    target.handicappedSwitch = null;
  }
}
