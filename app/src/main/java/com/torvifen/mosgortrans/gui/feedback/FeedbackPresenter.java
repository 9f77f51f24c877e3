/*
 * Runs a multi-page feedback form: each page's fields are restored from and saved to preferences,
 * a catalog tree of feedback subjects is read from a local cache, and the collected answers are
 * posted as JSON with image attachments. Instance methods act on the bound view and pick their
 * work by its concrete page class, while the static methods run at start-up to refresh the cached
 * catalog from the server. init must run after a view is bound; its asynchronous cache read sets
 * loadedCatalog, which sending and the id-path lookup depend on. devMode is static, so the
 * instance and start-up code share the value last passed to init.
 */
package com.torvifen.mosgortrans.gui.feedback;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.torvifen.mosgortrans.data.DataProvider;
import com.torvifen.mosgortrans.data.IPreferencesInteractor;
import com.torvifen.mosgortrans.data.ISerialization;
import com.torvifen.mosgortrans.data.internal.IDbCache;
import com.torvifen.mosgortrans.gui.framework.Presenter;
import com.torvifen.mosgortrans.util.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class FeedbackPresenter extends Presenter<IFeedbackView> implements IFeedbackPresenter {
    /**
     * Cache keys: CATALOG_QUERY holds the catalog tree as JSON, and LAST_SYNC_TIME_QUERY holds
     * that catalog's created time as a decimal string; saveCatalogAndCreatedTimeOnStart writes
     * both.
     */
    public static final String CATALOG_QUERY = "com.torvifen.mosgortrans.gui.feedback.FeedbackPresenter.CATALOG_QUERY";
    public static final String LAST_SYNC_TIME_QUERY = "com.torvifen.mosgortrans.gui.feedback.FeedbackPresenter.LAST_SYNC_TIME_QUERY";
    /**
     * The add-image button shows while fewer than this many images are attached: at 4 it is
     * visible, at 5 it is hidden.
     */
    private static final int MAX_IMAGE_COUNT = 5;

    /**
     * Static so the start-up catalog methods, which run without an instance, pass the same flag to
     * FeedbackServerManager.getFeedbackAPI.
     */
    private static boolean devMode = false;
    private final IDbCache dbCache;
    private final ISerialization serialization;
    private final IPreferencesInteractor preferences;

    /**
     * Root of the catalog tree. It stays null until the cache read started in init delivers, and
     * onSendButtonClicked returns early while it is null.
     */
    private CatalogItem loadedCatalog = null;
    /**
     * Told through fireCatalogLoaded each time a catalog item has been set on the view.
     */
    private CatalogItemsLoaded catalogLoadedListener;



    @Override
    public void setButtonAddImageVisible(boolean isImageAdded) {
    }

    /**
     * Adding and removing images both just re-evaluate button visibility from the new count.
     */
    public void imageAdded(int imagesCount) {
        checkButtonPlus(imagesCount);
    }

    @Override
    public void imageRemoved(int imagesCount) {
        checkButtonPlus(imagesCount);
    }

    @Override
    public void addImageButtonClicked() {
        view().showImageSourceDialog();
    }

    @Override
    public void checkButtonPlus(int imagesCount) {
        // With no bound view nothing happens, so a call after unbinding has no effect.
        IFeedbackView view = view();
        if (view != null) {
            if (imagesCount < MAX_IMAGE_COUNT) {
                view.setButtonAddImageVisible(true);
            } else {
                view.setButtonAddImageVisible(false);
            }
        }
    }

    @Override
    public void setCatalogLoadedListener(CatalogItemsLoaded catalogLoadedListener) {
        this.catalogLoadedListener = catalogLoadedListener;
    }

    @Inject
    public FeedbackPresenter(DataProvider dataProvider) {
        // A null provider fails here. Otherwise the cache, serialization and preferences are taken
        // from it once and kept for the presenter's lifetime.
        Preconditions.checkNotNull(dataProvider);
        this.dbCache = dataProvider.dbCache();
        this.serialization = dataProvider.serialization();
        this.preferences = dataProvider.localStateInteractor().preferences();
    }

    @Override
    public void init(boolean devMode) {
        // Fails fast if called before a view is bound, since every branch below talks to the view.
        Preconditions.checkNotNull(view());
        FeedbackPresenter.devMode = devMode;

        if (view() instanceof FeedbackFragmentPage1) {
            final String catalogId = preferences.feedbackCatalogId();
            // Restores the saved catalog choice only if an earlier load already set loadedCatalog.
            // On a first init it is null, and catalogLoaded does the restoring once the cache read
            // finishes. An id whose text is "null", in any letter case, counts as no choice.
            if (catalogId != null && loadedCatalog != null && !catalogId.isEmpty() && !"null".equalsIgnoreCase(catalogId))
            {
                view().setCatalog(getCatalogItem(preferences.feedbackCatalogId(), loadedCatalog));
                fireCatalogLoaded();
            }
            view().setType(preferences.feedbackType());
        } else if (view() instanceof FeedbackTransportFragment) {
            view().setSummary(preferences.feedbackSummary());
            view().setAddress(preferences.feedbackAddress());
            view().setDate(preferences.feedbackDate());
            view().setDescription(preferences.feedbackDescription());
            view().setPictures(preferences.feedbackPictures());
        } else if (view() instanceof FeedbackFragmentPage3) {
            view().setName(preferences.feedbackFio());
            view().setReporterAddress(preferences.feedbackReporterAddress());
            view().setEmail(preferences.feedbackEmail());
            view().setPhone(preferences.feedbackPhone());
            view().setReplyByEmail(preferences.feedbackReplyByEmail());
            view().setReplyByPost(preferences.feedbackReplyByPost());
        }

        // load from cache
        Subscription catalogSubscription = dbCache
                .get(CATALOG_QUERY)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        catalogJson -> {
                            // The cache read runs on a new thread, and results are observed on the
                            // Android main thread so catalogLoaded may touch the view.
                            Gson gson = new Gson();
                            CatalogItem catalogItem = gson.fromJson(catalogJson, CatalogItem.class);
                            catalogLoaded(catalogItem);
                        },
                        (throwable) -> {
                            LogUtils.error("FeedbackPresenter", "", throwable);
                            Timber.e(throwable, throwable.getMessage());
                        }
                );
        // The subscription is handed to unsubscribeOnUnbindView to tie it to the currently bound
        // view.
        unsubscribeOnUnbindView(catalogSubscription);
    }

    @Override
    public void clearPage() {
        Preconditions.checkNotNull(view());

        // Page 1 clears the catalog id and type; page 2 and the transport page clear the same five
        // detail keys. Page 3 has no branch here, so its contact data is kept.
        if (view() instanceof FeedbackFragmentPage1) {
            preferences.clearFeedbackCatalogId();
            preferences.clearFeedbackType();
        } else if (view() instanceof FeedbackFragmentPage2 || view() instanceof FeedbackTransportFragment) {
            preferences.clearFeedbackSummary();
            preferences.clearFeedbackAddress();
            preferences.clearFeedbackDate();
            preferences.clearFeedbackDescription();
            preferences.clearFeedbackPictures();
        }
    }

    @Override
    public void savePrefs() {
        Preconditions.checkNotNull(view());
        // These checks are separate ifs, not else-ifs, so a view matching several page classes has
        // every matching block saved.
        if (view() instanceof FeedbackFragmentPage1) {
            preferences.setFeedbackCatalogId(view().getCatalogId());
            preferences.setFeedbackType(view().getType());
        }

        if (view() instanceof FeedbackFragmentPage2) {
            preferences.setFeedbackSummary(view().getSummary());
            preferences.setFeedbackAddress(view().getAddress());
            preferences.setFeedbackDate(view().getDate());
            preferences.setFeedbackDescription(view().getDescription());
            preferences.setFeedbackPictures(view().getPictures());
        }

        if (view() instanceof FeedbackFragmentPage3) {
            preferences.setFeedbackFio(view().getName());
            preferences.setFeedbackReporterAddress(view().getReporterAddress());
            preferences.setFeedbackEmail(view().getEmail());
            preferences.setFeedbackPhone(view().getPhone());
        }

        // The transport page saves its address and pictures here; summary, description and date
        // are saved by the page itself.
        if (view() instanceof FeedbackTransportFragment) {
            preferences.setFeedbackAddress(view().getAddress());
            preferences.setFeedbackPictures(view().getPictures());
        }
    }

    @Override
    public void resetFeedbackAnswersMethods() {
        // Turns both reply flags off; saveFeedbackAnswersMethods instead copies them from the
        // view's checkboxes.
        preferences.setFeedbackByEmail(false);
        preferences.setFeedbackByPost(false);
    }

    @Override
    public void saveFeedbackAnswersMethods() {
        preferences.setFeedbackByEmail(view().getReplyByEmail());
        preferences.setFeedbackByPost(view().getReplyByPost());
    }

    private List<String> readPictures() {
        // The pictures preference is one ';'-joined string of file paths: "a.jpg;b.jpg" gives two
        // paths.
        ArrayList<String> arrayImage = new ArrayList<>();
        if (preferences.feedbackPictures() != null) {
            arrayImage.addAll(Arrays.asList(preferences.feedbackPictures().split(";")));
            // Splitting an empty string yields a single "" element, so it is cleared to keep an
            // empty path from becoming an attachment.
            if (arrayImage.size() == 1 && arrayImage.get(0).equals("")) arrayImage.clear();
        }
        return arrayImage;
    }

    @Override
    public void onSendButtonClicked() {
        IFeedbackView view = view();

        // With no view or no loaded catalog, the click is dropped without feedback to the user.
        if (view == null) return;
        if (loadedCatalog == null) return;
        final String catalogId = preferences.feedbackCatalogId();
        if (catalogId == null) {
            view.showMissingFieldsDialog();
            return;
        }
        // A stored id that is not found in the tree returns silently. The search also sets the
        // parent links that getCatalogIds later walks.
        final CatalogItem catalogItem = getCatalogItem(catalogId, loadedCatalog);
        if (catalogItem == null) return;

        // A selected item that still has children is a category rather than a leaf and counts as
        // missing, as do a date of 0 and any empty required text field.
        if (catalogItem.getChildren() != null ||
                preferences.feedbackDate() == 0 ||
                preferences.feedbackDescription().isEmpty() ||
                preferences.feedbackFio().isEmpty() ||
                preferences.feedbackPhone().isEmpty() ||
                preferences.feedbackFio().isEmpty() ||
                preferences.feedbackReporterAddress().isEmpty() ||
                preferences.feedbackPhone().isEmpty() ||
                preferences.feedbackEmail().isEmpty()
                ) {
            view().showMissingFieldsDialog();
            return;
        }

        final List<String> paths = readPictures();

        // Nothing is sent unless the rules confirmation is checked; otherwise the rules dialog is
        // shown.
        boolean acceptRules = view.confirmationChecked();

        if (acceptRules) {
            view.showProgressBar();

            // The appeal is built from preferences, not from the view, and serialized with Gson as
            // a text/plain body.
            RequestBody request = RequestBody.create(
                    MediaType.parse("text/plain"),
                    new Gson().toJson(getFeedbackAppeal()));

            Map<String, RequestBody> images = null;

            if (paths != null) {
                images = new HashMap<>();
                // Each path becomes a part keyed by its index: two paths give "image 0" and "image
                // 1".
                for (int i = 0; i < paths.size(); i++) {
                    File file = new File(paths.get(i));
                    images.put("image " + i, RequestBody.create(MediaType.parse("image/*"), file));
                }
            }

            final List<String> pathsToClear;
            // A copy of the paths is captured for the success callback, so the files deleted are
            // the ones just sent.
            if (paths != null) pathsToClear = new ArrayList<>(paths);
            else pathsToClear = null;

            Subscription s = FeedbackServerManager.getFeedbackAPI(devMode).postFeedback(request, images)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            success -> {
                                // On success the progress bar is hidden, the first two pages are
                                // cleared, the temporary attachment files are deleted, and the
                                // view is notified.
                                view.hideProgressBar();
                                view.clearTwoFirstPages();
                                if (pathsToClear != null) clearTmpAttachFiles(pathsToClear);
                                view().onSuccess();
                            },
                            (throwable) -> {
                                // On failure the error is logged and shown in a dialog.
                                // Preferences and attachment files are kept, so the user can
                                // retry.
                                LogUtils.error("FeedbackPresenter", "", throwable);
                                Timber.e(throwable, throwable.getMessage());
                                view().hideProgressBar();
                                view().showFailureDialog(throwable);
                            }
                    );
            unsubscribeOnUnbindView(s);
        } else {
            view().showRulesNotAcceptedDialog();
        }

    }
    private void clearTmpAttachFiles(final List<String> filePaths) {
        // Deletes the files on an io thread in the background and counts how many deletes
        // succeeded. A file that cannot be deleted stays in place, and no error is raised.
        Observable.fromCallable(() -> {
            int res = 0;
            for (String filePath : filePaths) {
                File f = new File(filePath);
                if (f.delete()) ++res;
            }
            return res;
        })
        .subscribeOn(Schedulers.io())
        .subscribe();
    }

    private FeedbackAppeal getFeedbackAppeal() {
        // howToContact holds "email", "post", both or neither, depending on the two reply flags.
        List<String> howToContact = new ArrayList<>();
        if (preferences.feedbackReplyByEmail()) {
            howToContact.add("email");
        }
        if (preferences.feedbackReplyByPost()) {
            howToContact.add("post");
        }
        // objects is the id path from below the root down to the chosen item, as built by
        // getCatalogIds.
        List<String> objects = getCatalogIds(preferences.feedbackCatalogId());
        int type = preferences.feedbackType();
        Details details = new Details(preferences.feedbackSummary(),
                                        preferences.feedbackAddress(),
                preferences.feedbackDate(),
                preferences.feedbackDescription(),
                preferences.feedbackSummary());
        Reporter reporter = new Reporter(
                preferences.feedbackFio(),
                preferences.feedbackReporterAddress(),
                preferences.feedbackPhone(),
                preferences.feedbackEmail(),
                howToContact
        );
        return new FeedbackAppeal(objects, type, details, reporter);

    }

    private CatalogItem getCatalogItem(String catalogIdStr, CatalogItem catalogItem) {
        CatalogItem item = null;
        // Depth-first search comparing each item's id as a string, returning the first match or
        // null. Each visited child gets its parent set: searching "9" in root 1 → child 5 → child
        // 9 links 9 to 5 and 5 to 1.
        if (catalogIdStr.equals(String.valueOf(catalogItem.getId()))) {
            item = catalogItem;
        } else if (catalogItem.getChildren() != null) {
            for (CatalogItem cItem : catalogItem.getChildren()) {
                cItem.setParent(catalogItem);
                item = getCatalogItem(catalogIdStr, cItem);
                if (item != null) return item;
            }
        }
        return item;
    }

    private void catalogLoaded(CatalogItem catalog) {
        // Keeps the tree root. With a saved id the view gets the matching item, which is null if
        // the id is absent; otherwise it gets the root.
        loadedCatalog = catalog;
        final String catalogId = preferences.feedbackCatalogId();
        if (catalogId != null && !catalogId.isEmpty() && !"null".equalsIgnoreCase(catalogId)) {
            view().setCatalog(getCatalogItem(preferences.feedbackCatalogId(), catalog));
        } else {
            view().setCatalog(catalog);
        }
        fireCatalogLoaded();
    }

    private List<String> getCatalogIds(String catalogId) {
        LinkedList<String> list = new LinkedList<>();
        CatalogItem catalogItem = getCatalogItem(catalogId, loadedCatalog);
        // Walks up the parent links and prepends each id, stopping at the item with no parent. For
        // 9 → 5 → root 1 this gives ["5", "9"], without the root's id.
        while (catalogItem.getParent() != null) {
            list.addFirst(String.valueOf(catalogItem.getId()));
            catalogItem = catalogItem.getParent();
        }
        return list;

    }

    private void fireCatalogLoaded() {
        // The listener is optional; with none set, nothing is notified.
        if (catalogLoadedListener != null) catalogLoadedListener.onLoaded();
    }

    public IFeedbackView getView() {
        return view();
    }




    public static void loadCatalogOnStart(DataProvider dataProvider) {
        dataProvider.dbCache()
                .get(LAST_SYNC_TIME_QUERY)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.computation())
                .map(lastSyncTimeString -> Strings.isNullOrEmpty(lastSyncTimeString) ? 0L : Long.parseLong(lastSyncTimeString))
                .subscribe(
                        lastSyncTime -> {
                            syncCatalogOnStart(lastSyncTime, dataProvider);
                        },
                        throwable -> {
                            LogUtils.error("FeedbackPresenter", "", throwable);
                            Timber.e(throwable, throwable.getMessage());
                        });
    }

    private static void syncCatalogOnStart(long lastSyncTime, DataProvider dataProvider) {
        // With no previous sync, the full catalog is requested with time 0 and saved together with
        // its created time.
        if (lastSyncTime == 0) {
            // no previous sync: load the full catalog
            getCatalogOnStart(0L, new StaticAction() {
                @Override
                public void call(CatalogItem catalog, DataProvider dataProvider) {
                    saveCatalogAndCreatedTimeOnStart(catalog, dataProvider);
                }
            }, dataProvider);
        } else {
            getCatalogOnStart(lastSyncTime, new StaticAction() {
                @Override
                public void call(CatalogItem catalog, DataProvider dataProvider) {
                    // The catalog is refreshed only when the server reports a newer created time.
                    // For example, cached 1000 and server 1200 refetch from 0 and store 1200 as
                    // the new sync time.
                    if (lastSyncTime < catalog.created()) {
                        // server catalog is newer than the cached one
                        getCatalogOnStart(0L, new StaticAction() {
                            @Override
                            public void call(CatalogItem catalog, DataProvider dataProvider) {
                                saveCatalogAndCreatedTimeOnStart(catalog, dataProvider);
                            }
                        }, dataProvider);
                    } else {
                        // cached catalog is current
                        dataProvider.dbCache()
                                .get(CATALOG_QUERY)
                                .subscribeOn(Schedulers.newThread())
                                .observeOn(Schedulers.computation())
                                .subscribe(
                                        catalogJson -> {
                                            Gson gson = new Gson();
                                            CatalogItem item = gson.fromJson(catalogJson, CatalogItem.class);
                                        },
                                        (throwable) -> {
                                            LogUtils.error("FeedbackPresenter", "", throwable);
                                            Timber.e(throwable, throwable.getMessage());
                                        }
                                );
                    }
                }
            }, dataProvider);
        }
    }

    /**
     * Callback for the static start-up chain: it receives the fetched, filtered catalog and the
     * provider, so steps can be chained without a presenter instance.
     */
    public interface StaticAction {
        void call(CatalogItem catalog, DataProvider dataProvider);
    }

    static void getCatalogOnStart(long time, StaticAction after, DataProvider dataProvider) {
        IDbCache dbCache = dataProvider.dbCache();

        // The time is sent as its decimal string, where "0" asks for the whole catalog.
        Observable<CatalogItem> catalogCall = FeedbackServerManager.getFeedbackAPI(devMode).getCatalog(
                "" + time);
        catalogCall
                .subscribeOn(Schedulers.io())
                .map(catalog -> {
                    // The tree is pruned before the callback runs, so callers and the cache only
                    // ever see the filtered catalog.
                    filterCatalogItemsOnStart(catalog);
                    return catalog;
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(Schedulers.computation())
                .subscribe(catalog -> {
                            // The callback may be null, in which case the fetch only filters and
                            // then discards the result; errors are logged only.
                            if (after != null) {
                                after.call(catalog, dataProvider);
                            }
                        },
                        (throwable) -> {
                            LogUtils.error("FeedbackPresenter", "", throwable);
                            Timber.e(throwable, throwable.getMessage());
                        }
                );
    }

    static void saveCatalogAndCreatedTimeOnStart(CatalogItem catalog, DataProvider dataProvider) {
        IDbCache dbCache = dataProvider.dbCache();
        ISerialization serialization = dataProvider.serialization();
        // The catalog JSON is saved before the sync time.
        String catalogJson = serialization.toJson(catalog);
        dbCache.save(CATALOG_QUERY, catalogJson);
        dbCache.save(LAST_SYNC_TIME_QUERY, String.valueOf(catalog.created()));
    }

    /**
     * Prunes the tree in place and sets each child's parent. A leaf, or a node with an empty child
     * list, survives only if isMosgortransItem is true. An inner node survives if any child
     * survived, and children that return false are removed. For example, with root children A (a
     * kept leaf) and B (whose leaves C and D both fail), C and D are removed, so B returns false
     * and is removed too, and the root returns true. The caller ignores the root's own result, so
     * the root is kept even if it ends up empty.
     */
    static boolean filterCatalogItemsOnStart(CatalogItem current) {
        boolean result = false;

        if (current.getChildren() != null && current.getChildren().size() > 0) {
            Iterator<CatalogItem> iterator = current.getChildren().iterator();
            while (iterator.hasNext()) {
                CatalogItem item = iterator.next();
                item.setParent(current);
                boolean newResult = filterCatalogItemsOnStart(item);
                if (!newResult) iterator.remove();
                if (result || newResult) result = true;
            }
        } else {
            result = current.isMosgortransItem();
        }
        return result;
    }
}
