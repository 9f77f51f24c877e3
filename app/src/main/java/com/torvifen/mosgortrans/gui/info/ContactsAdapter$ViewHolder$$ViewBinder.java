/*
 * Binds the fourteen view fields of ContactsAdapter.ViewHolder through ButterKnife's Finder, and
 * clears them again in unbind. Each field takes two steps. First findRequiredView looks up the id
 * under source. Then castView converts the result to the field's declared type. No click listeners
 * are set here; ContactsAdapter wires the row's clicks itself during binding.
 */
package com.torvifen.mosgortrans.gui.info;

import android.view.View;

import butterknife.ButterKnife;

import com.torvifen.mosgortrans.R;

public class ContactsAdapter$ViewHolder$$ViewBinder<T extends ContactsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id makes findRequiredView fail, and a view of the wrong class makes castView fail.
   * In both cases the quoted text names the field, so a layout that lacks any of these ids cannot
   * be bound.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.transitions_container, "field 'transitionsContainer'");
    target.transitionsContainer = finder.castView(view, R.id.transitions_container, "field 'transitionsContainer'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.ulitka, "field 'ulitka'");
    target.ulitka = finder.castView(view, R.id.ulitka, "field 'ulitka'");
    view = finder.findRequiredView(source, R.id.ulitka_on_map, "field 'ulitkaOnMap'");
    target.ulitkaOnMap = finder.castView(view, R.id.ulitka_on_map, "field 'ulitkaOnMap'");
    view = finder.findRequiredView(source, R.id.staticmap, "field 'staticmap'");
    target.staticmap = finder.castView(view, R.id.staticmap, "field 'staticmap'");
    view = finder.findRequiredView(source, R.id.arrow_icon, "field 'arrowIcon'");
    target.arrowIcon = finder.castView(view, R.id.arrow_icon, "field 'arrowIcon'");
    view = finder.findRequiredView(source, R.id.cheef_name, "field 'cheefName'");
    target.cheefName = finder.castView(view, R.id.cheef_name, "field 'cheefName'");
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = finder.castView(view, R.id.address, "field 'address'");
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.phone, "field 'phone'");
    // faxGroup and contactDetails are bound as containers, and the adapter toggles contactDetails'
    // visibility to expand or collapse a row.
    view = finder.findRequiredView(source, R.id.fax_group, "field 'faxGroup'");
    target.faxGroup = finder.castView(view, R.id.fax_group, "field 'faxGroup'");
    view = finder.findRequiredView(source, R.id.fax, "field 'fax'");
    target.fax = finder.castView(view, R.id.fax, "field 'fax'");
    view = finder.findRequiredView(source, R.id.site, "field 'site'");
    target.site = finder.castView(view, R.id.site, "field 'site'");
    view = finder.findRequiredView(source, R.id.contact_details, "field 'contactDetails'");
    target.contactDetails = finder.castView(view, R.id.contact_details, "field 'contactDetails'");
    // buildRoute is the last lookup. The adapter attaches its route-planning listener to this
    // button on every full bind.
    view = finder.findRequiredView(source, R.id.build_route, "field 'buildRoute'");
    target.buildRoute = finder.castView(view, R.id.build_route, "field 'buildRoute'");
  }

  /**
   * Only view references are released. The drawable ids ulitkaRes and staticmapRes are plain ints,
   * set by the adapter rather than by bind, so they are left untouched.
   */
  @Override public void unbind(T target) {
    target.transitionsContainer = null;
    target.title = null;
    target.ulitka = null;
    target.ulitkaOnMap = null;
    target.staticmap = null;
    target.arrowIcon = null;
    target.cheefName = null;
    target.address = null;
    target.phone = null;
    target.faxGroup = null;
    target.fax = null;
    target.site = null;
    target.contactDetails = null;
    target.buildRoute = null;
  }
}
