/*
 * One navigation menu entry: a title resource, an icon resource and a target. The target is a
 * Fragment or an Activity depending on which constructor is used. Each constructor leaves the
 * other target null, and the setters can change any field later.
 */
package com.torvifen.mosgortrans.wear.ui.main;

import android.app.Activity;
import android.app.Fragment;

public class NavigationMenu {
    private int mTitleRes;
    private Fragment mFragment;
    private Activity mActivity;
    private int mMenuIcon;

    public NavigationMenu(Fragment fragment, int titleRes, int menuIcon) {
        mFragment = fragment;
        mTitleRes = titleRes;
        mMenuIcon = menuIcon;
    }

    public NavigationMenu(Activity activity, int titleRes, int menuIcon) {
        mActivity = activity;
        mTitleRes = titleRes;
        mMenuIcon = menuIcon;
    }

    /**
     * Returns null for an entry built from a fragment unless setActivity was called.
     */
    public Activity getActivity() {
        return mActivity;
    }

    public void setActivity(Activity mActivity) {
        this.mActivity = mActivity;
    }

    public Fragment getFragment() {
        return mFragment;
    }

    public void setFragment(Fragment fragment) {
        this.mFragment = fragment;
    }

    public int getMenuIcon() {
        return mMenuIcon;
    }

    public void setMenuIcon(int menuIcon) {
        this.mMenuIcon = menuIcon;
    }

    public int getTitleRes() {
        return mTitleRes;
    }

    public void setTitleRes(int titleRes) {
        this.mTitleRes = titleRes;
    }
}
