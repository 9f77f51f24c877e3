/*
 * Backs the settings screen's RecyclerView. Position 0 is a row of switches and map-cache
 * controls, and every later position is a ticket card holding a grid of ticket types. The
 * constructor pads the list with a placeholder at index 0, so adapter positions index ticketList
 * directly. The chosen type (selectedTicketType, selectedHolderPosition, selectedTicketCode) is
 * seeded during the first binds from the presenter's code and is then updated by
 * ticketTypeSelectedListener, which every TicketTypeAdapter receives. Expanding and collapsing a
 * card goes through partial rebinds that carry the EXPAND or COLLAPSE payload.
 */
package com.torvifen.mosgortrans.gui.settings;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.gui.dialogs.DialogConfirmClearCache;
import com.torvifen.mosgortrans.gui.framework.BaseActivity;
import com.transitionseverywhere.TransitionManager;

import java.util.List;

public class SettingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type of the row at position 0; onCreateViewHolder compares only against this value, so
     * any other type gets a ticket layout.
     */
    private static final int SETTING = 0x100;
    /**
     * EXPAND and COLLAPSE are payloads that make the three-argument bind only animate the details
     * panel instead of rebinding the whole card.
     */
    private static final int EXPAND = 1;
    private static final int COLLAPSE = 2;

    private final RecyclerView recyclerView;
    private List<Ticket> ticketList;
    private Context context;

    /**
     * Adapter position of the single expanded card; -1 matches RecyclerView.NO_POSITION and means
     * that no card is expanded.
     */
    private int expandedCommentPosition = -1;

    /**
     * Position of the card that holds the chosen type, or -1 when nothing is chosen;
     * selectedTicketCode is 0 in that case.
     */
    private int selectedHolderPosition = -1;
    private int selectedTicketCode;
    private TicketType selectedTicketType;

    /**
     * True while bind sets the switches from the presenter, so the tickets switch listener skips
     * those programmatic changes.
     */
    private boolean onBind = true;

    private SettingsPresenter presenter;

    private boolean isVisibleSwitcher = false;
    private boolean checked = false;

    /**
     * Stays true until either a bound card reports a type matching the stored code or the user
     * picks a type.
     */
    private boolean firstTime;

    /**
     * Callback for clicking on ticketType item.
     */
    private TicketsAdapter.TicketTypeSelectedListener ticketTypeSelectedListener = new TicketsAdapter.TicketTypeSelectedListener() {

        // position is the adapter position of the card whose grid was tapped, and
        // newSelectedTicketType already carries its new selected flag.
        @Override
        public void OnTicketTypeSelected(int position, TicketType newSelectedTicketType) {

            updateSelectedTicketType(newSelectedTicketType);

            // first item cases:
            // * =1 (some ticket type was selected) selected item was changed to other item or was cancelled
            // * =2 (no ticket type was selected) selected the first item from this list
            if (selectedHolderPosition != position) {
                // A null holder means the card is off screen, so it is marked for a full rebind,
                // which recomputes the check mark from selectedTicketCode.
                ViewHolderTicket holderNew = (ViewHolderTicket) recyclerView.findViewHolderForAdapterPosition(position);
                if (holderNew == null)
                    notifyItemChanged(position);
                else {
                    holderNew.setSelected(true);
                    ((BaseAdapter) holderNew.ridesCount.getAdapter()).notifyDataSetChanged();
                }

                // Clears the check mark on the card that held the previous choice, again falling
                // back to a rebind when that card is not laid out.
                ViewHolderTicket holderOld = (ViewHolderTicket) recyclerView.findViewHolderForAdapterPosition(selectedHolderPosition);
                if (holderOld == null)
                    notifyItemChanged(selectedHolderPosition);
                else {
                    holderOld.setSelected(false);
                    ((BaseAdapter) holderOld.ridesCount.getAdapter()).notifyDataSetChanged();
                }
            } else {
                // The tap was inside the card already holding the choice, so the card keeps its
                // check mark only if its grid still reports a selected type.
                ViewHolderTicket holder = (ViewHolderTicket) recyclerView.findViewHolderForAdapterPosition(position);
                if (holder == null)
                    notifyItemChanged(position);
                else {
                    boolean isSelected = ((TicketTypeAdapter) holder.ridesCount.getAdapter()).hasSelectedTicketType();
                    holder.setSelected(isSelected);
                    ((TicketTypeAdapter) holder.ridesCount.getAdapter()).notifyDataSetChanged();
                }
            }
            // update selected ticket code
            updateSelectedHolderPositionAndSelectedTicketCode(position, newSelectedTicketType);
            // A user choice now exists, so later binds must not reseed state from the stored code.
            firstTime = false;
        }
    };

    public SettingsAdapter(RecyclerView recyclerView, List<Ticket> ticketList, SettingsPresenter presenter, Context context) {
        // Inserts the placeholder at index 0 of the caller's list; getItemCount reads its
        // visibility to decide whether ticket rows are shown.
        ticketList.add(0, new Ticket(0, "", "", null));
        this.ticketList = ticketList;
        this.recyclerView = recyclerView;

        this.presenter = presenter;
        this.context = context;
        // Initial code from the presenter; each TicketTypeAdapter built in bind receives it to
        // mark the matching type.
        selectedTicketCode = presenter.getTicketCode();
        firstTime = true;
    }

    private boolean isHeader(int position) {
        return position == 0;
    }

    /**
     * Starts a delayed transition on the card's container before the visibility change, so the
     * details panel is animated and the arrow flips to match.
     */
    private void setExpanded(ViewHolderTicket holder, boolean isExpanded) {
        TransitionManager.beginDelayedTransition(holder.transitionsContainer);
        holder.ticketDetails.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
        holder.arrowIcon.setImageResource(isExpanded ? R.drawable.arrow_up : R.drawable.arrow_down);
    }

    /**
     * Records where the choice now lives. For example, choosing a type in the card at position 3
     * stores 3 and that type's code, while deselecting stores -1 and 0.
     */
    private void updateSelectedHolderPositionAndSelectedTicketCode(int position, TicketType newSelectedTicketType) {
        if (newSelectedTicketType.isSelected()) {
            selectedHolderPosition = position;
            selectedTicketCode = newSelectedTicketType.getCode();
        } else {
            selectedHolderPosition = -1;
            selectedTicketCode = 0;
        }
    }

    /**
     * Unmarks the previously chosen TicketType object first, so only one type carries the selected
     * flag across all cards.
     */
    private void updateSelectedTicketType(TicketType newSelectedTicketType) {
        if (selectedTicketType != null)
            selectedTicketType.setSelected(false);

        if (newSelectedTicketType.isSelected())
            selectedTicketType = newSelectedTicketType;
        else
            selectedTicketType = null;
    }

    int getSelectedTicketCode() {
        return selectedTicketCode;
    }

    private void setListenersSetting(ViewHolderSetting holder) {
        holder.ticketsSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    // While onBind is true the change comes from bind, not from the user, so the
                    // presenter is not notified.
                    if (!onBind) {
                        presenter.ticketSwitcherClicked(isChecked);
                        // Rebinds every row after the presenter handles the new switch state.
                        notifyDataSetChanged();
                    }
                }
        );

        holder.settingMapCleanCache.setOnClickListener(v -> {
            final DialogConfirmClearCache dialog = new DialogConfirmClearCache();
            dialog.setOnOkListener(() -> {
                presenter.cleanMapCache();
                // Refreshes the shown size only after the user confirms and the cache is cleaned.
                holder.cacheSize.setText(presenter.getMapCacheSize(holder.settingMapCleanCache.getContext()));
            });
            dialog.setOnCancelListenerListener(() -> {
            });
            // The context given to the constructor must be a BaseActivity, or this cast fails when
            // the button is tapped.
            FragmentManager fm = ((BaseActivity) context).getSupportFragmentManager();
            dialog.show(fm, "confirmClearCache");
        });

        holder.handicappedSwitch.setOnClickListener(v -> {
            if (holder.handicappedSwitch.isChecked()) {
                holder.handicappedSwitch.setChecked(false);
            } else {
                holder.handicappedSwitch.setChecked(true);
            }
            presenter.handicappedSwitcherClicked(holder.handicappedSwitch.isChecked() ? false : true);
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Only the SETTING value is checked elsewhere; the second constant only needs to differ
        // from it.
        return isHeader(position) ? SETTING : 0b1111011;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        return viewType == SETTING
                ? new ViewHolderSetting(LayoutInflater.from(context)
                .inflate(R.layout.item_settings, parent, false))
                : new ViewHolderTicket(LayoutInflater.from(context)
                .inflate(R.layout.item_ticket, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!isHeader(position)) {
            ViewHolderTicket holderTicket = (ViewHolderTicket) holder;
            Ticket ticket = ticketList.get(position);
            // A fresh grid adapter is built on every full bind, so a recycled holder never keeps
            // another card's types or listener.
            TicketTypeAdapter ticketTypeAdapter = new TicketTypeAdapter(position, ticket.getTicketTypes(), selectedTicketCode, ticketTypeSelectedListener);
            holderTicket.ticketImage.setImageResource(ticket.getIcon());
            holderTicket.ticketName.setText(ticket.getTitle());
            holderTicket.description.setText(ticket.getDescription());
            holderTicket.ridesCount.setAdapter(ticketTypeAdapter);
            // INVISIBLE keeps the card's space in the layout, whereas GONE would not.
            holderTicket.rootView.setVisibility(ticket.getVisible() ? View.VISIBLE : View.INVISIBLE);
            // The check mark shows if this card holds the tracked choice or if its grid matched
            // selectedTicketCode.
            holderTicket.setSelected(selectedHolderPosition == position || ticketTypeAdapter.hasSelectedTicketType());
            setExpanded(holderTicket, position == expandedCommentPosition);

            // During the first binds, the card whose type matches the stored code becomes the
            // tracked choice, so later taps can deselect it.
            if (ticketTypeAdapter.hasSelectedTicketType() && firstTime) {
                updateSelectedTicketType(ticketTypeAdapter.getSelectedTicketType());
                updateSelectedHolderPositionAndSelectedTicketCode(position, ticketTypeAdapter.getSelectedTicketType());
                firstTime = false;
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // The position 0 row is set up only here; the two-argument bind ignores position 0.
        if (isHeader(position)) {
            ViewHolderSetting holderSetting = (ViewHolderSetting) holder;
            setListenersSetting(holderSetting);
            // Listeners are attached before the switches are set, so onBind must be true around
            // the setChecked calls to keep them from reaching the presenter.
            onBind = true;
            holderSetting.ticketsSwitch.setChecked(presenter.getTicketSwitcherState());
            holderSetting.handicappedSwitch.setChecked(presenter.getHandicappedState());
            onBind = false;
            holderSetting.cacheSize.setText(presenter.getMapCacheSize(holderSetting.cacheSize.getContext()));
        } else {
            ViewHolderTicket ticketHolder = (ViewHolderTicket) holder;
            // A payload-only update animates the details panel, and any other update falls through
            // to a full bind.
            if (payloads.contains(EXPAND) || payloads.contains(COLLAPSE)) {
                setExpanded(ticketHolder, position == expandedCommentPosition);
                // Scrolls so the card above the expanded one is at the top edge, for example to
                // position 3 when position 4 expands; the first ticket card, at position 1, does
                // not scroll.
                if (position == expandedCommentPosition && position != 1) {
                    recyclerView.smoothScrollToPosition(position - 1);
                }
            } else {
                onBindViewHolder(ticketHolder, position);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Returns only the position 0 row when the list is empty or the placeholder is hidden;
        // otherwise it counts the placeholder plus every ticket.
        return ticketList.size() > 0 && ticketList.get(0).getVisible() ? ticketList.size() : 1;
    }

    /**
     * Sets the visibility flag on every entry, placeholder included, which decides whether
     * getItemCount exposes the ticket rows.
     */
    public void checkTickets(boolean check) {
        for (int i = 0; i < ticketList.size(); i++) {
            ticketList.get(i).setVisible(check);
        }
    }

    /**
     * Updates the switch directly when the position 0 row is laid out, or else asks for a rebind
     * that reads the presenter's state.
     */
    public void setHandicappedChecked(boolean checked) {
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(0);
        if (holder != null && holder instanceof SettingsAdapter.ViewHolderSetting)
            ((ViewHolderSetting) holder).handicappedSwitch.setChecked(checked);
        else
            notifyItemChanged(0);
    }

    class ViewHolderTicket extends RecyclerView.ViewHolder {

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

        View rootView;

        public ViewHolderTicket(View itemView) {
            super(itemView);

            rootView = itemView;
            ButterKnife.bind(this, itemView);

            // Each click collapses whichever card is open and expands the clicked card, unless
            // that card was the open one, in which case it simply stays collapsed.
            rootView.setOnClickListener(v -> {
                int position = getAdapterPosition();
                // NO_POSITION occurs while the holder is being removed or the adapter is updating,
                // so the click is ignored.
                if (position != RecyclerView.NO_POSITION) {
                    if (expandedCommentPosition != RecyclerView.NO_POSITION) {
                        // Collapse the previously expanded view
                        notifyItemChanged(expandedCommentPosition, COLLAPSE);
                    }

                    if (expandedCommentPosition != position) {
                        // Expand the clicked view
                        expandedCommentPosition = position;
                        notifyItemChanged(position, EXPAND);
                    } else {
                        expandedCommentPosition = RecyclerView.NO_POSITION;
                    }

                    // Scrolls to the last card so its newly expanded details are brought into
                    // view.
                    if(position == ticketList.size() - 1) {
                        recyclerView.scrollToPosition(ticketList.size() - 1);
                    }
                }
            });
        }

        public void setSelected(boolean selected) {
            // INVISIBLE keeps the image's space, so the card's layout does not shift when the
            // check mark toggles.
            checkedImage.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        }
    }

    class ViewHolderSetting extends RecyclerView.ViewHolder {

        @Bind(R.id.settings_map_cache_size)
        TextView cacheSize;

        @Bind(R.id.tickets_switch)
        SwitchCompat ticketsSwitch;

        @Bind(R.id.settings_map_clean_cache)
        AppCompatButton settingMapCleanCache;

        @Bind(R.id.handicapped_switch)
        SwitchCompat handicappedSwitch;

        View rootView;

        public ViewHolderSetting(View itemView) {
            super(itemView);
            rootView = itemView;
            ButterKnife.bind(this, itemView);
            // Reads the presenter when the holder is created, setting both the switch and the
            // ticket visibility flags before the first getItemCount that follows.
            boolean checked = presenter.getTicketSwitcherState();
            ticketsSwitch.setChecked(checked);
            checkTickets(checked);
        }
    }
}
