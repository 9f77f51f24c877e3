/* Stand-in for SectionedRecyclerViewAdapter's io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter (not served): a RecyclerView adapter that lays out its sections one after another and lets each section create and bind its header and item rows. */
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Lays out only a header and item rows per section, with no footer, no loading, failed or empty
 * state rows and no hidden sections, unlike the library's adapter, whose sections have these too.
 */
public class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_ITEM = 1;
    private static final int VIEW_TYPES_PER_SECTION = 2;

    private final List<StatelessSection> sections = new ArrayList<>();
    /**
     * Each added section gets view types of its own that are never given out again, so a holder
     * recycled from a removed section is never bound to a section with another layout.
     */
    private final Map<StatelessSection, Integer> firstViewTypes = new IdentityHashMap<>();
    private final Map<Integer, StatelessSection> sectionsByFirstViewType = new HashMap<>();
    private int nextViewType = 0;

    public void addSection(StatelessSection section) {
        sections.add(section);
        firstViewTypes.put(section, nextViewType);
        sectionsByFirstViewType.put(nextViewType, section);
        nextViewType += VIEW_TYPES_PER_SECTION;
    }

    public void removeAllSections() {
        sections.clear();
        firstViewTypes.clear();
        sectionsByFirstViewType.clear();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (StatelessSection section : sections) {
            count += section.getSectionItemsTotal();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int start = 0;
        for (StatelessSection section : sections) {
            int end = start + section.getSectionItemsTotal();
            if (position < end) {
                int firstViewType = firstViewTypes.get(section);
                return section.hasHeader() && position == start
                        ? firstViewType + VIEW_TYPE_HEADER
                        : firstViewType + VIEW_TYPE_ITEM;
            }
            start = end;
        }
        throw new IndexOutOfBoundsException("No section row at position " + position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int rowType = viewType % VIEW_TYPES_PER_SECTION;
        StatelessSection section = sectionsByFirstViewType.get(viewType - rowType);
        if (section == null) {
            throw new IllegalArgumentException("No section for view type " + viewType);
        }
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (rowType == VIEW_TYPE_HEADER) {
            View view = inflater.inflate(section.getHeaderResourceId(), parent, false);
            return section.getHeaderViewHolder(view);
        }
        View view = inflater.inflate(section.getItemResourceId(), parent, false);
        return section.getItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int start = 0;
        for (StatelessSection section : sections) {
            int end = start + section.getSectionItemsTotal();
            if (position < end) {
                int positionInSection = position - start;
                if (section.hasHeader()) {
                    if (positionInSection == 0) {
                        section.onBindHeaderViewHolder(holder);
                        return;
                    }
                    positionInSection--;
                }
                section.onBindItemViewHolder(holder, positionInSection);
                return;
            }
            start = end;
        }
        throw new IndexOutOfBoundsException("No section row at position " + position);
    }
}
