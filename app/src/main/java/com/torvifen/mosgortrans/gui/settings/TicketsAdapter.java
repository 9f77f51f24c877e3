/*
 * Shows a list of tickets, each with an icon, title, description and a grid of ticket types, and
 * tracks one selected type and one expanded row across the whole list. A row click collapses the
 * open row and expands the clicked one through payload-only updates. A pick in a row's grid
 * reaches this class through the listener, which updates the selected type, its row position and
 * its code, then rebinds the affected rows. A preselected code passed in from outside is adopted
 * on the first bind that finds a matching type.
 */
package com.torvifen.mosgortrans.gui.settings;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvifen.mosgortrans.R;
import com.transitionseverywhere.TransitionManager;

import java.util.List;

class TicketsAdapter extends RecyclerView.Adapter<TicketsAdapter.ViewHolder> {
    /**
     * Payload markers for notifyItemChanged, so that an expand or collapse rebinds only the detail
     * panel and arrow and not the whole row.
     */
    private static final int EXPAND = 1;
    private static final int COLLAPSE = 2;

    /**
     * The position of the expanded row, or -1 when every row is collapsed; at most one row is open
     * at a time.
     */
    private int expandedCommentPosition = -1;
    private List<Ticket> ticketList;
    private int selectedTicketCode;
    private TicketType selectedTicketType;
    /**
     * Row holding the selected type, or NO_POSITION when nothing is selected; the checkmark is
     * drawn from this.
     */
    private int selectedHolderPosition = -1;
    private final RecyclerView recyclerView;
    /**
     * Stays true until a preselected type is adopted in a bind or the user picks a type. A new
     * ticket code sets it again.
     */
    private boolean firstTime;

    TicketsAdapter(RecyclerView recyclerView, List<Ticket> ticketList, int selectedTicketCode) {
        this.ticketList = ticketList;
        this.selectedTicketCode = selectedTicketCode;
        this.recyclerView = recyclerView;
        firstTime = true;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ticket, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        holder.root.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                // Example: row 2 is open and row 5 is clicked, so row 2 gets COLLAPSE, then row 5
                // becomes expanded and gets EXPAND. A second click on row 5 collapses it and
                // resets the position to -1.
                if (expandedCommentPosition != -1) {
                    notifyItemChanged(expandedCommentPosition, COLLAPSE);  // collapse currently expanded...
                }
                if (expandedCommentPosition != position) {
                    expandedCommentPosition = position;  // ...unless it was an attempt to collapse the expanded one
                    notifyItemChanged(position, EXPAND);
                } else {
                    expandedCommentPosition = -1;
                }
                // The last row grows downward as it expands, so the list scrolls to it to keep the
                // new content in view.
                if (position == ticketList.size() - 1) {
                    recyclerView.scrollToPosition(ticketList.size() - 1);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Ticket ticket = ticketList.get(position);

        holder.ticketImage.setImageResource(ticket.getIcon());

        holder.ticketName.setText(ticket.getTitle());

        holder.description.setText(ticket.getDescription());

        // A new grid adapter is made on every full bind, so the selected state of each type comes
        // from selectedTicketCode and the TicketType objects, not from the holder.
        TicketTypeAdapter ticketTypeAdapter =
                new TicketTypeAdapter(position, ticket.getTicketTypes(), selectedTicketCode, ticketTypeSelectedListener);
        holder.ridesCount.setAdapter(ticketTypeAdapter);

        // The checkmark shows for the tracked row, and also for a row whose grid reports a type
        // matching the code before any pick has been tracked.
        holder.setSelected(selectedHolderPosition == position || ticketTypeAdapter.hasSelectedTicketType());

        setExpanded(holder, position == expandedCommentPosition);

        // Adopts the preselected type only once, so a later rebind cannot override a selection the
        // user has made.
        if (ticketTypeAdapter.hasSelectedTicketType() && firstTime) {
            updateSelectedTicketType(ticketTypeAdapter.getSelectedTicketType());
            updateSelectedHolderPositionAndSelectedTicketCode(position, ticketTypeAdapter.getSelectedTicketType());
            firstTime = false;
        }
    }

    int getSelectedTicketCode() {
        return selectedTicketCode;
    }

    void setSelectedTicketCode(int selectedTicketCode) {
        this.selectedTicketCode = selectedTicketCode;
        // The old type's flag is cleared before the reference is dropped. Otherwise it would stay
        // marked as selected under the new code.
        if (selectedTicketType != null) {
            selectedTicketType.setSelected(false);
            selectedTicketType = null;
        }
        // Setting firstTime again lets the next full bind adopt the type that matches the new
        // code.
        firstTime = true;
        selectedHolderPosition = RecyclerView.NO_POSITION;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position, List<Object> payloads) {
        // Payloads other than the two expand markers, or an empty payload list, fall through to a
        // full bind.
        if (payloads.contains(EXPAND) || payloads.contains(COLLAPSE)) {
            setExpanded(holder, position == expandedCommentPosition);
            // Visibility changes in the detail panel do not always resize the row at once, so a
            // new layout pass is requested.
            holder.root.requestLayout();
            if (position == expandedCommentPosition) {
                // The delay lets the expand transition run first, so the scroll goes to the row at
                // its final height.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.smoothScrollToPosition(position);
                    }
                }, 500);
            }
        } else {
            onBindViewHolder(holder, position);
        }
    }

    private void setExpanded(ViewHolder holder, boolean expanded) {
        // The transition has to start before the visibility change so that the change is animated,
        // not applied at once.
        TransitionManager.beginDelayedTransition(holder.transitionsContainer);
        holder.ticketDetails.setVisibility(expanded ? View.VISIBLE : View.GONE);
        holder.arrowIcon.setImageResource(expanded ? R.drawable.arrow_up : R.drawable.arrow_down);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return ticketList == null ? 0 : ticketList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.ticketImage)
        ImageView ticketImage;
        @Bind(R.id.checkedImage)
        ImageView checkedImage;
        @Bind(R.id.ticketName)
        TextView ticketName;
        @Bind(R.id.ticket_details)
        LinearLayout ticketDetails;
        @Bind(R.id.rides_count)
        StaticGridView ridesCount;
        @Bind(R.id.description)
        TextView description;
        @Bind(R.id.transitions_container)
        ViewGroup transitionsContainer;
        @Bind(R.id.arrow_icon)
        ImageView arrowIcon;
        /**
         * The whole item view, which takes the row click that toggles expansion.
         */
        private final View root;

        public ViewHolder(View view) {
            super(view);
            root = view;
            // Fills the @Bind fields from the item view, so they are not set until this call
            // returns.
            ButterKnife.bind(this, view);
        }

        public void setSelected(boolean isSelected) {
            // INVISIBLE instead of GONE keeps the checkmark's space, so the row layout does not
            // shift when the selection changes.
            checkedImage.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private TicketTypeSelectedListener ticketTypeSelectedListener = new TicketTypeSelectedListener() {
        @Override
        public void OnTicketTypeSelected(int position, TicketType newSelectedTicketType) {
            updateSelectedTicketType(newSelectedTicketType);
            // The previous row is refreshed to remove its checkmark, and the picked row is
            // refreshed as well when it is a different row, so each row is rebound once.
            notifyItemChanged(selectedHolderPosition);
            if (selectedHolderPosition != position) {
                notifyItemChanged(position);
            }
            // This runs after the old row has been notified, because that call reads
            // selectedHolderPosition before it is overwritten.
            updateSelectedHolderPositionAndSelectedTicketCode(position, newSelectedTicketType);
            firstTime = false;
        }
    };

    private void updateSelectedHolderPositionAndSelectedTicketCode(int position, TicketType newSelectedTicketType) {
        // A type that is no longer selected means the user deselected it, so the position resets
        // to NO_POSITION and the code to 0.
        if (newSelectedTicketType.isSelected()) {
            selectedHolderPosition = position;
            selectedTicketCode = newSelectedTicketType.getCode();
        } else {
            selectedHolderPosition = RecyclerView.NO_POSITION;
            selectedTicketCode = 0;
        }
    }

    private void updateSelectedTicketType(TicketType newSelectedTicketType) {
        // Clearing the old type's flag keeps at most one TicketType marked as selected.
        if (selectedTicketType != null) {
            selectedTicketType.setSelected(false);
        }
        if (newSelectedTicketType.isSelected()) {
            selectedTicketType = newSelectedTicketType;
        } else {
            selectedTicketType = null;
        }
    }

    /**
     * Called by the grid adapter with the row position it was created for and the type that was
     * tapped.
     */
    interface TicketTypeSelectedListener {
        void OnTicketTypeSelected(int position, TicketType ticketType);
    }
}
