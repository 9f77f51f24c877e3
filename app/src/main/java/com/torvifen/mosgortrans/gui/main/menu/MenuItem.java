package com.torvifen.mosgortrans.gui.main.menu;

import android.support.annotation.DrawableRes;

/**
 * One row of the side menu: its id (NavigationMenuAdapter.MENU_ITEM_*), its name, its icon and an
 * optional picture (0 when the row has none).
 */
public class MenuItem {

    private int id;
    private String name;
    @DrawableRes
    private int imageRes;
    @DrawableRes
    private int picture;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @DrawableRes
    public int getImageRes() {
        return imageRes;
    }

    public void setImageRes(@DrawableRes int imageRes) {
        this.imageRes = imageRes;
    }

    @DrawableRes
    public int getPicture() {
        return picture;
    }

    public void setPicture(@DrawableRes int picture) {
        this.picture = picture;
    }
}
