/*
 * Presenter for the contacts view that only holds the data provider it was constructed with and
 * hands it to the fragment.
 */
package com.torvifen.mosgortrans.gui.info;

import com.google.common.base.Preconditions;
import com.torvifen.mosgortrans.data.DataProvider;
import com.torvifen.mosgortrans.gui.framework.Presenter;

import javax.inject.Inject;

class ContactsPresenter extends Presenter<IContactsView> {

    private final DataProvider dataProvider;

    @Inject
    public ContactsPresenter(DataProvider dataProvider) {
        super();
        // A null provider is rejected at construction with NullPointerException.
        Preconditions.checkNotNull(dataProvider);
        this.dataProvider = dataProvider;
    }

    public DataProvider getDataProvider() {
        return dataProvider;
    }
}
