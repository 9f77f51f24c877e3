/*
 * Holds one organization card for the contacts screen: title, icon and static-map drawables, head,
 * address, site, phone, fax and coordinates. Fields are set only by the constructor and read
 * through package-private getters. The nested TopHead holds the common block shown above the
 * organization list. ContactsActivity builds both kinds from the URL config and passes them to
 * ContactsAdapter.
 */
package com.torvifen.mosgortrans.gui.info;

import android.support.annotation.DrawableRes;

import com.google.android.gms.maps.model.LatLng;

class Contact {

    /**
     * ContactsActivity passes -1 here and in staticmapRes when its typed array has no resource at
     * that index.
     */
    @DrawableRes
    private int iconRes;
    @DrawableRes
    private int staticmapRes;

    private String title;

    private String head;
    private String address;
    private String site;
    private String telephone;
    private String fax;

    private LatLng coords;

    /**
     * ContactsActivity passes empty strings for telephone and fax, so the phone and fax getters
     * return "" for contacts built there.
     */
    Contact(String title, int iconRes, int staticmapRes, String head, String address, String site, String telephone, String fax, LatLng coords) {
        this.title = title;
        this.iconRes = iconRes;
        this.staticmapRes = staticmapRes;
        this.head = head;
        this.address = address;
        this.site = site;
        this.telephone = telephone;
        this.fax = fax;
        this.coords = coords;
    }

    @DrawableRes
    int getIconRes() {
        return iconRes;
    }

    @DrawableRes
    int getStaticmapRes() {
        return staticmapRes;
    }

    String getTitle() {
        return title;
    }

    String getHead() {
        return head;
    }

    String getAddress() {
        return address;
    }

    String getSite() {
        return site;
    }

    String getPhone() {
        return telephone;
    }

    String getFax() {
        return fax;
    }

    LatLng getCoords() {
        return coords;
    }

    /**
     * Used for logging; staticmapRes is not included in the output.
     */
    @Override
    public String toString() {
        return "Contact{" +
                "title='" + title + '\'' +
                ", iconRes=" + iconRes +
                ", head='" + head + '\'' +
                ", address='" + address + '\'' +
                ", site='" + site + '\'' +
                ", telephone='" + telephone + '\'' +
                ", fax='" + fax + '\'' +
                ", coords=" + coords +
                '}';
    }

    /**
     * In ContactsActivity the phone field holds the common header text, an HTML line break, and
     * the comma-joined phone numbers, not just a phone.
     */
    static class TopHead {

        private String contacts_head;
        private String contacts_head_phone;
        private String contacts_head_site;

        public TopHead(String contacts_head, String contacts_head_phone, String contacts_head_site) {
            this.contacts_head = contacts_head;
            this.contacts_head_phone = contacts_head_phone;
            this.contacts_head_site = contacts_head_site;
        }

        public String getContactsHead() {
            return contacts_head;
        }

        public String getContactsHeadPhone() {
            return contacts_head_phone;
        }

        public String getContactsHeadSite() {
            return contacts_head_site;
        }
    }
}
