/*
 * Empty marker interface naming the view type that ContactsPresenter binds.
 */
package com.torvifen.mosgortrans.gui.info;

interface IContactsView {
}
