/*
 * Runs a three-page flow inside a pager that does not swipe, so pages change only through nextPage
 * and prevPage. Each forward step records the page it left on a local stack. onBackPressed uses
 * that stack to decide whether back moves one page or is left to the activity. The inner adapter
 * remembers the page fragments it created through weak references, which lets clearTwoFirstPages
 * reach them. A storage permission result is checked before startCamera is called.
 */
package com.torvifen.mosgortrans.gui.feedback;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.gui.framework.BaseFragment;
import com.torvifen.mosgortrans.gui.views.NonSwipeableViewPager;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

public class FeedbackFragment extends BaseFragment {

    public static final String TAG = FeedbackFragment.class.getSimpleName();
    private static final int REQUEST_CODE_FOR_AND_STORAGE_PERMISSIONS = 17;
    @Bind(R.id.pager) NonSwipeableViewPager viewPager;
    FeedbackFragmentListAdapter pagerAdapter;
    /**
     * Holds the page indexes left by nextPage. For example, going from page 0 to 1 to 2 leaves [0,
     * 1], so two back presses return to page 0.
     */
    private Stack<Integer> fragmentsLocalBackStack = new Stack<>();

    public static FeedbackFragment newInstance() {
        return new FeedbackFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feedback, container, false);
        ButterKnife.bind(this, view);
        setTitle(R.string.nav_feedback);

        // The child fragment manager is used because the pages are nested inside this fragment.
        pagerAdapter = new FeedbackFragmentListAdapter(getChildFragmentManager());
        // A limit of 3 on each side of the current page covers all three pages, so none is
        // destroyed and the input entered on earlier pages survives while the user moves around.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
            }
        });

        return view;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_FOR_AND_STORAGE_PERMISSIONS: {
                // Both permissions start as granted, so one missing from the result counts as
                // granted; an explicit denial or an empty result stops startCamera.
                Map<String, Integer> perms = new HashMap<>();
                // Initial
                perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                // Fill with results
                for (int i = 0; i < permissions.length; i++) {
                    // Android supplies permissions and grantResults as parallel arrays of equal
                    // length.
                    perms.put(permissions[i], grantResults[i]);
                }
                // Both keys were put in the map beforehand, so neither get returns null and the
                // comparison never unboxes null.
                if (grantResults.length > 0
                        && perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    // All Permissions Granted
                    startCamera();
                }
            } break;
            default:
                // Request codes other than this fragment's own go to the base class.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    public void nextPage() {
        // Index 2 is the last of the three pages. From page 1, the method pushes 1 and moves to 2;
        // on page 2 it does nothing.
        if (viewPager.getCurrentItem() < 2) {
            fragmentsLocalBackStack.push(viewPager.getCurrentItem());
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        }
    }

    private void startCamera() {
    }

    public void prevPage() {
        // One entry is popped per step back. The stack stays in step with the pager only as long
        // as every move goes through nextPage and prevPage. On page 0 nothing is popped.
        if (viewPager.getCurrentItem() > 0) {
            fragmentsLocalBackStack.pop();
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
        }
    }

    /**
     * Page 0 is cast to FeedbackFragmentPage1. Page 1 is checked for FeedbackFragmentPage2 and
     * otherwise cast to FeedbackTransportFragment, which is what getItem creates at position 1.
     */
    void clearTwoFirstPages() {
        ((FeedbackFragmentPage1) pagerAdapter.getFragment(0)).clear();
        if(pagerAdapter.getFragment(1) instanceof FeedbackFragmentPage2) {
            ((FeedbackFragmentPage2) pagerAdapter.getFragment(1)).clear();
        } else {
            ((FeedbackTransportFragment) pagerAdapter.getFragment(1)).clear();
        }
    }

    /**
     * Returns true only when a page was left through nextPage, after stepping back one page. False
     * tells FeedbackActivity to run its default back behaviour.
     */
    public boolean onBackPressed() {
        boolean handled = false;

        if (!fragmentsLocalBackStack.isEmpty()) {
            prevPage();
            handled = true;
        }

        return handled;
    }

    @Override
    protected String getAnalyticScreenName() {
        return "feedback";
    }

    private class FeedbackFragmentListAdapter extends FragmentPagerAdapter {
        /**
         * Maps each position to its page. Weak references keep this map from holding fragments
         * alive after the fragment manager releases them.
         */
        Map<Integer, WeakReference<BaseFragment>> fragments = new HashMap<>();

        FeedbackFragmentListAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public Fragment getItem(int position) {
            BaseFragment fr = null;
            // A position outside 0 to 2 falls through, and a null fragment is stored and returned.
            switch (position) {
                case 0:
                    fr = FeedbackFragmentPage1.newInstance();
                    break;
                case 1:
                    fr = FeedbackTransportFragment.newInstance();
                    break;
                case 2:
                    fr = FeedbackFragmentPage3.newInstance();
                    break;
            }

            fragments.put(position, new WeakReference<>(fr));

            return fr;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // FragmentPagerAdapter reuses a fragment it finds by tag instead of calling getItem,
            // for example after recreation. Recording the fragment here keeps the map pointing at
            // the instances actually shown.
            BaseFragment fr = (BaseFragment) super.instantiateItem(container, position);
            fragments.put(position, new WeakReference<>(fr));
            return fr;
        }

        BaseFragment getFragment(int position) {
            // Returns the live instance when its reference exists and has not been cleared.
            // Otherwise it calls getItem, which builds a new instance that the pager has not
            // attached.
            return fragments.get(position) == null || fragments.get(position).get() == null ?
                    (BaseFragment) getItem(position) : fragments.get(position).get();
        }

        public Map<Integer, WeakReference<BaseFragment>> getFragments() {
            // Returns the adapter's own map rather than a copy.
            return fragments;
        }
    }
}
