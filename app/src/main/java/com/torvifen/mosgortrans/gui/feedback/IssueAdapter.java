/*
 * Shows the path from the feedback catalog's top level down to the currently selected catalog item
 * as list rows, plus a trailing prompt row while the selection still has children. The constructor
 * loads the catalog JSON from the database cache off the main thread and binds either the item
 * whose id is saved in preferences or the catalog root. Tapping a row opens a dialog listing the
 * children of the item one level above that row. Picking an entry rebinds the path through
 * bindCatalogItem and reports through the listener whether a deeper choice is still needed. Rows
 * read the shared items, rootItem and count that bindCatalogItem rebuilds.
 */
package com.torvifen.mosgortrans.gui.feedback;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.data.DataProvider;
import com.torvifen.mosgortrans.data.IPreferencesInteractor;
import com.torvifen.mosgortrans.util.LogUtils;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class IssueAdapter extends RecyclerView.Adapter<IssueAdapter.ViewHolder> {

    /**
     * Row count computed by bindCatalogItem: the number of path items below the top level, plus
     * one prompt row when the selected item has children.
     */
    private int count = 0;

    /**
     * Receives true from OnChanged while the new selection still has children to choose from.
     */
    public interface IssueListChangeListener {
        void OnChanged(boolean specify_required);
    }

    private IssueListChangeListener changeListener;

    private Context context;
    private ArrayList<CatalogItem> items = new ArrayList<>();
    /**
     * Topmost ancestor of the selected item; it has no parent and is not stored in items.
     */
    private CatalogItem rootItem = null;
    /**
     * Currently selected catalog item, or null when nothing is bound.
     */
    private CatalogItem item = null;

    public static final String CATALOG_QUERY = "com.torvifen.mosgortrans.gui.feedback.FeedbackPresenter.CATALOG_QUERY";
    public static class ViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        @Bind(R.id.issue_text) TextView issue_text;
        public ViewHolder(View v) {
            super(v);
            rootView = v;
            ButterKnife.bind(this, v);
        }
    }

    public IssueAdapter(Context context, IssueListChangeListener changeListener, DataProvider dataProvider) {
        this.context = context;
        this.changeListener = changeListener;
        IPreferencesInteractor preferences = dataProvider.localStateInteractor().preferences();
        // The cache is read on a new thread, and the JSON is parsed and bound on the main thread
        // so that notifyDataSetChanged runs on the UI thread.
        dataProvider.dbCache().get(CATALOG_QUERY).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                catalogJson -> {
                    Gson gson = new Gson();
                    CatalogItem cat = gson.fromJson(catalogJson, CatalogItem.class);
                    FeedbackPresenter.filterCatalogItemsOnStart(cat);
                    String catalogId = preferences.feedbackCatalogId();
                    // A saved id is used only when it is non-empty and not the text "null";
                    // otherwise the whole catalog is bound from its root.
                    if (catalogId != null && cat != null && !catalogId.isEmpty() && !"null".equalsIgnoreCase(catalogId) ) {
                        bindCatalogItem(getCatalogItem(catalogId, cat));
                    } else
                    if (cat != null) {
                        bindCatalogItem(cat);
                    }

                    // With no cached catalog nothing is bound, so a catalog load is started
                    // instead.
                    if (cat == null) {
                        FeedbackPresenter.loadCatalogOnStart(dataProvider);
                    }
                },
                throwable -> {
                    LogUtils.error("FeedbackPresenter", "", throwable);
                    Timber.e(throwable, throwable.getMessage());
                    FeedbackPresenter.loadCatalogOnStart(dataProvider);
                }
        );
    }

    @Override
    public IssueAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context)
                .inflate(R.layout.issue_item, parent, false);

        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if ( position == 0 ) {
            if ( items.size() > 0 ) {
                String s = (rootItem.getName() == null) ? "" : rootItem.getName();
                holder.issue_text.setText(s.replaceAll("\\s+", " ").trim());
            } else {
                holder.issue_text.setText(context.getText(R.string.feedback_specify));
            }
        }
        // items runs from the selection upward, so rows are read in reverse: with items [B, A],
        // position 0 shows A, position 1 shows B, and any position at or past the end shows the
        // prompt.
        if (position < items.size()) {
            String text = items.get(items.size() - position - 1).getName();
            if ( text == null ) text = "";
            holder.issue_text.setText(text.replaceAll("\\s+", " ").trim());
        } else {
            holder.issue_text.setText(context.getText(R.string.feedback_specify));
        }
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CatalogItem item;
                // Each row opens the item one level above the one it displays: with items [B, A]
                // under root R, position 0 opens R, position 1 opens items[1] = A, and the prompt
                // row at position 2 opens items[0] = B.
                if ( position == 0 ) item = rootItem;
                else
                if ( position < items.size()) {
                    item = items.get(items.size() - position);
                } else {
                    item = items.get(0);
                }
                // A leaf has no children to list, so its parent's children are shown instead.
                if ( item.getChildren() == null ) {
                    item = item.getParent(); // it must select parent item...
                }
                final CatalogItem _item = item;

                ArrayList<String> child_names = new ArrayList<String>();
                for (CatalogItem cItem : item.getChildren()) {
                    String name = cItem.getName();
                    child_names.add(name == null ? "" : name.replaceAll("\\s+", " ").trim());
                }
                new MaterialDialog.Builder(context)
                        .items(child_names)
                        .itemsCallback(new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                // which indexes child_names, built from the same children in the
                                // same order, so it picks the matching child.
                                CatalogItem newCatalog = _item.getChildren().get(which);
                                bindCatalogItem(newCatalog);
                                if (changeListener != null)
                                    changeListener.OnChanged(isSpecifyRequired());
                            }
                        })
                        .show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return count;
    }

    /**
     * Walks the parents upward from the given item, collecting the selection and every ancestor
     * except the topmost into items. For R > A > B with B selected and B having children, items
     * becomes [B, A], rootItem becomes R and count becomes 3. Passing null clears the state
     * without notifying the list.
     */
    public void bindCatalogItem(CatalogItem item) {
        this.item = item;
        count = 0;
        items = new ArrayList<CatalogItem>();
        rootItem = item;
        if ( item != null) {
            CatalogItem parent = item.getParent();
            if (item.getParent() != null) {
                items.add(item);
                count++;
            }
            while (parent != null) {
                rootItem = parent;
                if (parent.getParent() != null) {
                    items.add(parent);
                    count++;
                }
                parent = parent.getParent();
            }
            // The extra row is the prompt that asks for a more specific choice below the
            // selection.
            if (item.getChildren() != null && !item.getChildren().isEmpty()) {
                count++;
            }
            notifyDataSetChanged();
        }
    }

    public CatalogItem getCatalogItem() {
        return item;
    }

    public boolean isSpecifyRequired() {
        // True until the selection reaches an item with no children, and also when nothing is
        // bound.
        return item == null || (item != null && item.getChildren() != null && !item.getChildren().isEmpty());
    }

    // Depth-first search of the catalog tree for the item with the given id.
    private CatalogItem getCatalogItem(String catalogIdStr, CatalogItem cItRoot) {
        CatalogItem item;

        // Ids are matched as text, so the stored string is compared with String.valueOf of each
        // node's id.
        if ( catalogIdStr.equals(String.valueOf(cItRoot.getId()))) {
            item = cItRoot;
        }
        else if ( cItRoot.getChildren() != null) {
            item = null;
            for (CatalogItem cItem : cItRoot.getChildren()) {
                item = getCatalogItem(catalogIdStr, cItem);
                if (item != null) break;
            }
        } else {
            item = null;
        }
        return item;
    }
}
