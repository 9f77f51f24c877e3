/*
 * Gives every fragment shared lifecycle behaviour: field injection in onCreate, an analytics
 * screen view and a navigation-drawer highlight on each resume, and two subscription holders that
 * are cleared in onPause and onDestroyView respectively. runOnUiThreadIfFragmentAlive lets
 * background work touch the UI only while the fragment still has an attached activity and a view.
 */
package com.torvifen.mosgortrans.gui.framework;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

import com.torvifen.mosgortrans.App;
import com.torvifen.mosgortrans.gui.about.AboutFragment;
import com.torvifen.mosgortrans.gui.favorite.FavoriteFragment;
import com.torvifen.mosgortrans.gui.feedback.FeedbackChangeFragment;
import com.torvifen.mosgortrans.gui.feedback.FeedbackFragment;
import com.torvifen.mosgortrans.gui.feedbackApplication.FeedbackApplicationFragment;
import com.torvifen.mosgortrans.gui.info.ContactsFragment;
import com.torvifen.mosgortrans.gui.info.InfoFragment;
import com.torvifen.mosgortrans.gui.main.MainActivity;
import com.torvifen.mosgortrans.gui.news.NewsFragment;
import com.torvifen.mosgortrans.gui.reminder.AlarmListFragment;
import com.torvifen.mosgortrans.gui.routeplanning.RoutePlanningFragment;
import com.torvifen.mosgortrans.gui.settings.SettingsRecycleFragment;
import com.torvifen.mosgortrans.gui.tariffcalc.TariffCalculator;
import com.torvifen.mosgortrans.util.AnalyticUtils;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * A base class of every fragment.
 * <p/>
 * CAUTION:
 * Please view your project in tree view so you can see children of this class!
 * - (or use ctrl + H in intellijIDEA/Android Studio)
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Static and bound to the main looper, so a runnable posted from any thread runs on the UI
     * thread; all fragments share it.
     */
    @NonNull
    private static final Handler MAIN_THREAD_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * @return name of current screen for analytics or null if no screen view should be sent
     */
    protected abstract String getAnalyticScreenName();

    public void runOnUiThreadIfFragmentAlive(@NonNull Runnable runnable) {
        // The direct path needs both the main thread and a live fragment; otherwise the runnable
        // is posted and the check repeats when it runs, because the fragment may be removed or
        // gain its view in between. Called on the main thread before onCreateView, it is posted
        // and runs only if the view exists by then.
        if (Looper.myLooper() == Looper.getMainLooper() && isFragmentAlive()) {
            runnable.run();
        } else {
            MAIN_THREAD_HANDLER.post(() -> {
                if (isFragmentAlive()) {
                    runnable.run();
                }
            });
        }
    }

    private boolean isFragmentAlive() {
        // The getView() check ties aliveness to the view lifecycle: false before onCreateView
        // returns and after onDestroyView.
        return getActivity() != null && isAdded() && !isDetached() && getView() != null && !isRemoving();
    }


    /**
     * @param subscriptions which should be unsubscribed at the onDestroyView()
     */
    protected final void unsubscribeOnDestroyView(@NonNull Subscription subscription, @NonNull Subscription... subscriptions) {
        // Meant for subscriptions that touch views; they end when the view is destroyed, even if
        // the fragment instance itself is kept.
        subscriptionsToUnsubscribeOnDestroyView.add(subscription);
        for (Subscription s : subscriptions) {
            subscriptionsToUnsubscribeOnDestroyView.add(s);
        }
    }

    /**
     * Subscriptions from this collection will be unsubscribed in onDestroyView().
     */
    @NonNull
    private CompositeSubscription subscriptionsToUnsubscribeOnDestroyView = new CompositeSubscription();



    /**
     * @param subscriptions which should be unsubscribed at the onPause()
     */
    protected final void unsubscribeOnPause(@NonNull Subscription subscription, @NonNull Subscription... subscriptions) {
        // Subscriptions registered here end at each pause, so ones needed while visible must be
        // registered again on every resume.
        subscriptionsToUnsubscribeOnPause.add(subscription);
        for (Subscription s : subscriptions) {
            subscriptionsToUnsubscribeOnPause.add(s);
        }
    }

    /**
     * Subscriptions from this collection will be unsubscribed in onPause().
     */
    @NonNull
    private CompositeSubscription subscriptionsToUnsubscribeOnPause = new CompositeSubscription();


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injected fields stay null in callbacks that run before this, such as onAttach.
        App.get(getContext()).feather().injectFields(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        String analyticScreenName = getAnalyticScreenName();
        if (analyticScreenName != null) {
            AnalyticUtils.sendScreenView(analyticScreenName);
        }

        // Runs on every resume so the drawer highlight follows back-stack navigation.
        setSelectedItemInNaviDrawer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();

        // clear(), unlike unsubscribe(), leaves the holder usable for the next resume.
        subscriptionsToUnsubscribeOnPause.clear();
    }

    @Override
    public void onDestroyView() {
        // Cleared before super so subscribers stop before the view hierarchy is released.
        subscriptionsToUnsubscribeOnDestroyView.clear();
        super.onDestroyView();

    }

    public void setTitle(String title) {
        // Requires the fragment to be attached to an AppCompatActivity host.
        ActionBar actionBar = ((AppCompatActivity)getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    public void setTitle(int stringId) {
        ActionBar actionBar = ((AppCompatActivity)getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getContext().getString(stringId));
        }
    }

    protected void setSelectedItemInNaviDrawer(){
        // Maps the fragment's type to a drawer group index, only when hosted by MainActivity; the
        // first matching instanceof wins, so a subclass of two listed types gets the earlier
        // branch. Example: a FeedbackChangeFragment selects 6, while an unlisted fragment returns
        // without changing the selection.
        int groupId = 0;

        if(getActivity() instanceof MainActivity){
            if(this instanceof RoutePlanningFragment){
                groupId = 0;
            }else if(this instanceof FeedbackFragment
                  || this instanceof FeedbackApplicationFragment
                  || this instanceof FeedbackChangeFragment){
                groupId = 6;
            }else if(this instanceof AlarmListFragment){
                groupId = 3;
            }else if(this instanceof FavoriteFragment) {
                groupId = 4;
            }else if(this instanceof AboutFragment){
                groupId = 10;
            }else if(this instanceof TariffCalculator){
                groupId = 9;
            }else if(this instanceof NewsFragment){
                groupId = 1;
            }else if(this instanceof SettingsRecycleFragment){
                groupId = 2;
            }else if(this instanceof InfoFragment){
                groupId = 8;
            }else if(this instanceof ContactsFragment){
                groupId = 7;
            }else{
                return;
            }

            MainActivity mainActivity = (MainActivity)getActivity();
            mainActivity.setSelectedItemInNaviDrawer(groupId);
        }
    }
}
