/*
 * Empty view contract that AboutFragment implements and hands to the presenter.
 */
package com.torvifen.mosgortrans.gui.about;

public interface IAboutView {
}
