/*
 * Shows a contacts list in a RecyclerView. Adapter position 0 is a header row filled from a
 * Contact.TopHead, and each later position p shows contacts.get(p - 1) as an organization row. At
 * most one organization row is expanded at a time, and expandedCommentPosition holds its position.
 * Row clicks change that position and send EXPAND or COLLAPSE payloads, so the payload overload of
 * onBindViewHolder only toggles the details panel instead of rebinding. A full bind fills the row
 * and wires the phone, site and build-route clicks. Build-route turns the contact and the planning
 * preferences into a RoutePlanning2 and opens route planning through MainActivity.
 */
package com.torvifen.mosgortrans.gui.info;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvifen.mosgortrans.App;
import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.data.DataProvider;
import com.torvifen.mosgortrans.data.IPreferencesInteractor;
import com.torvifen.mosgortrans.data.ISerialization;
import com.torvifen.mosgortrans.data.model.EntityType;
import com.torvifen.mosgortrans.data.model.EntityWithId;
import com.torvifen.mosgortrans.data.model.EntityWithIdHelper;
import com.torvifen.mosgortrans.data.model.ImmutableCoords;
import com.torvifen.mosgortrans.data.model.ImmutableEntityWithId;
import com.torvifen.mosgortrans.data.model.ImmutableRoutePlanning2;
import com.torvifen.mosgortrans.data.model.MaxWalk;
import com.torvifen.mosgortrans.data.model.RoutePlanning2;
import com.torvifen.mosgortrans.data.model.TransportTypes;
import com.torvifen.mosgortrans.data.model.WalkPlanType;
import com.torvifen.mosgortrans.gui.main.MainActivity;
import com.torvifen.mosgortrans.util.AnalyticUtils;
import com.transitionseverywhere.TransitionManager;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

class ContactsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Payload markers passed to notifyItemChanged. The payload bind checks only whether one of
     * them is present; the row's expanded state comes from expandedCommentPosition.
     */
    private static final int EXPAND = 1;
    private static final int COLLAPSE = 2;
    /**
     * View types; headcount is the number of header rows placed before the contacts.
     */
    final int TOPHEAD = 0;
    final int ORGANIZATION = 1;
    final int headcount = 1;
    private Activity context;
    private List<Contact> contacts;
    private final RecyclerView recyclerView;
    private Contact.TopHead head;
    /**
     * Adapter position of the expanded row, or -1 for none. Because it is an adapter position, the
     * matching contact is at index expandedCommentPosition - 1.
     */
    private int expandedCommentPosition = -1;

    private final DataProvider dataProvider;
    private final ISerialization serialization;
    private final IPreferencesInteractor preferencesInteractor;

    ContactsAdapter(Activity context, RecyclerView recycler, DataProvider dataProvider, Contact.TopHead head, List<Contact> contacts) {
        this.context = context;
        this.recyclerView = recycler;
        this.head = head;
        this.contacts = contacts;

        this.dataProvider = dataProvider;
        // The serializer and the preferences are fetched once here, for later use by the
        // build-route click.
        this.serialization = dataProvider.serialization();
        this.preferencesInteractor = dataProvider.localStateInteractor().preferences();
    }

    @Override
    public int getItemViewType(int position) {
        // With headcount 1, only position 0 is the header.
        return position<headcount ? TOPHEAD : ORGANIZATION;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for a view type other than the two handled below.
        RecyclerView.ViewHolder holder = null;

        if (viewType == TOPHEAD){
            holder = new ContactsAdapter.TopHeadViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact_topheader, parent, false));
        }else if (viewType == ORGANIZATION){
            final ViewHolder viewHolder = new ContactsAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact, parent, false));
            holder = viewHolder;
            // One listener per holder, set at creation, so it reads the holder's current adapter
            // position on each click rather than the one it was created for.
            viewHolder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final int position = viewHolder.getAdapterPosition();
                    // NO_POSITION appears while the item is being removed or the adapter is
                    // mid-update, and such clicks are ignored.
                    if (position != RecyclerView.NO_POSITION) {
                        // collapse the currently expanded item, if any
                        if (expandedCommentPosition!= -1){
                            // Example: row 3 is expanded and row 5 is clicked. Row 3 is notified
                            // with COLLAPSE, the field becomes 5, and row 5 gets EXPAND. Clicking
                            // row 5 again collapses it and resets the field to -1.
                            AnalyticUtils.sendUserEvent("contacts_contact_collapse", contacts.get(expandedCommentPosition - 1).getTitle());
                            // The rebind runs after this handler has changed
                            // expandedCommentPosition, so the payload bind sees the new value.
                            notifyItemChanged(expandedCommentPosition, COLLAPSE);
                        }
                        // expand the clicked item unless it was the one just collapsed
                        if (expandedCommentPosition!= position) {
                            expandedCommentPosition = position;
                            notifyItemChanged(position, EXPAND);
                        }else{
                            expandedCommentPosition = -1;
                        }
                    }
                }
            });

        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        // Full bind, used for new holders, for recycled holders, and as the fallback from the
        // payload overload.
        final int type = getItemViewType(position);
        if (type == TOPHEAD){
            ((TopHeadViewHolder) vh).contacts_head.setText(head.getContactsHead());
            ((TopHeadViewHolder) vh).contacts_head_phone.setText(Html.fromHtml(head.getContactsHeadPhone()));
            ((TopHeadViewHolder) vh).contacts_head_site.setText(head.getContactsHeadSite());
        }else {
            final ViewHolder holder = (ViewHolder) vh;
            // the first adapter position is taken by the header
            final Contact currentContact = contacts.get(position - 1);
            // The contact comes from contacts.get(position - 1) because the header takes position
            // 0.
            holder.title.setText(currentContact.getTitle());
            holder.ulitka.setImageResource(currentContact.getIconRes());
            holder.ulitkaOnMap.setImageResource(currentContact.getIconRes());
            holder.ulitkaRes = currentContact.getIconRes();
            holder.staticmap.setImageResource(currentContact.getStaticmapRes());
            holder.staticmapRes = currentContact.getStaticmapRes();
            holder.cheefName.setText(currentContact.getHead());
            holder.address.setText(currentContact.getAddress());
            holder.phone.setText(currentContact.getPhone());
            holder.fax.setText(currentContact.getFax());
            holder.site.setText(currentContact.getSite());


            // Turns brackets into dashes and then drops every dash. For example, "(495) 123-45-67"
            // becomes "495 1234567". Inner spaces survive, and trim below removes only leading and
            // trailing ones.
            final String urlPhone = currentContact.getPhone().replace('(', '-').replace(')', '-').replace("-", "");

            // The flag is ORed into the existing paint flags, so other flags on the view are kept.
            holder.phone.setPaintFlags(holder.phone.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

            holder.phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticUtils.sendUserEvent("contacts_contact_phone_clicked", currentContact.getTitle() + ", " + currentContact.getPhone());
                    // ACTION_DIAL opens the dialer with the number filled in and does not place
                    // the call.
                    Intent callIntent = new Intent(Intent.ACTION_DIAL);
                    callIntent.setData(Uri.parse("tel:" + urlPhone.trim()));
                    // NEW_TASK lets the intent start even when the view's context is not an
                    // Activity.
                    callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // When no app handles the dial intent, the click just does nothing.
                    try {
                        holder.phone.getContext().startActivity(callIntent);
                    } catch (ActivityNotFoundException e) {
                        // no dialer app installed on this device
                    }
                }
            });

            // Clicking the site only sends an analytics event; no browser intent is started here.
            holder.site.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AnalyticUtils.sendUserEvent("contacts_contact_site_clicked", currentContact.getTitle() + ", " + currentContact.getSite());
                }
            });

            holder.buildRoute.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AnalyticUtils.sendUserEvent("contacts_contact_plane_route", currentContact.getTitle());
                    // The current location becomes point A. When it is null, an empty entity from
                    // EntityWithIdHelper stands in, and planning still opens.
                    EntityWithId pointA = App.get(context).getCurrentLocation(dataProvider);

                    if (pointA == null) {
                        pointA = EntityWithIdHelper.empty();
                    }

                    // The destination id is the title's hashCode, so two contacts with the same
                    // title get the same id.
                    EntityWithId pointB = ImmutableEntityWithId.builder()
                            .type(EntityType.ADDRESS)
                            .id(currentContact.getTitle().hashCode())
                            .name(currentContact.getTitle())
                            .addPoints(ImmutableCoords.builder()
                                    .lat(currentContact.getCoords().latitude)
                                    .lon(currentContact.getCoords().longitude)
                                    .build())
                            .json("")
                            .build();
                    // Collects the transport types the user has switched off, not the allowed
                    // ones. For example, with bus and taxi disabled, the set is {BUS.value,
                    // TAXI.value}. It is passed as restrictTransport.
                    final Set<Integer> transports = new HashSet<>();

                    if (!preferencesInteractor.planningUseBus()) {
                        transports.add(TransportTypes.BUS.value);
                    }

                    if (!preferencesInteractor.planningUseTrolleybus()) {
                        transports.add(TransportTypes.TROLLEY.value);
                    }

                    if (!preferencesInteractor.planningUseTram()) {
                        transports.add(TransportTypes.TRAM.value);
                    }

                    if (!preferencesInteractor.planningUseMetro()) {
                        transports.add(TransportTypes.METRO.value);
                    }

                    if (!preferencesInteractor.planningUseAeroexpress()) {
                        transports.add(TransportTypes.AEROEXPRESS.value);
                    }

                    if (!preferencesInteractor.planningUseElectricTrain()) {
                        transports.add(TransportTypes.SUBURBANTRAIN.value);
                    }

                    if (!preferencesInteractor.planningUseTaxi()) {
                        transports.add(TransportTypes.TAXI.value);
                    }

                    // All remaining fields come from the saved planning preferences. The walk plan
                    // type is fixed to UNKNOWN.
                    final RoutePlanning2 routePlanning = ImmutableRoutePlanning2.builder()
                            .pointA(pointA)
                            .pointB(pointB)
                            .maxWalk(MaxWalk.findByValue(preferencesInteractor.planningMaxWalk()))
                            .walkPlanningType(WalkPlanType.UNKNOWN)
                            .handicappedPerson(preferencesInteractor.planningHandicappedPerson())
                            .timeType(preferencesInteractor.planningTimeType())
                            .year(preferencesInteractor.planningTimeYear())
                            .month(preferencesInteractor.planningTimeMonth())
                            .day(preferencesInteractor.planningTimeDay())
                            .hour(preferencesInteractor.planningTimeHour())
                            .minute(preferencesInteractor.planningTimeMinute())
                            .restrictTransport(transports)
                            .build();
                    MainActivity.openRoutePlanning(context, routePlanning, serialization);
                }
            });
            // Rebinding resets the details panel from expandedCommentPosition, so a recycled
            // holder does not keep another row's expanded state.
            setExpanded(holder, position == expandedCommentPosition);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position, List<Object> payloads) {
        // Called with the payloads given to notifyItemChanged. Header rows are always rebound in
        // full.
        final int type = getItemViewType(position);
        if (type == TOPHEAD){
            ((TopHeadViewHolder) holder).contacts_head.setText(head.getContactsHead());
            ((TopHeadViewHolder) holder).contacts_head_phone.setText(Html.fromHtml(head.getContactsHeadPhone()));
            ((TopHeadViewHolder) holder).contacts_head_site.setText(head.getContactsHeadSite());
        }else {
            // Only the expand state is refreshed, so the listeners and texts from the last full
            // bind stay in place.
            if (payloads.contains(EXPAND) || payloads.contains(COLLAPSE)) {
                setExpanded((ViewHolder) holder, position == expandedCommentPosition);
                ((ViewHolder) holder).root.requestLayout();
                if (position == expandedCommentPosition) {
                    // The scroll to the newly expanded row runs 500 ms later, after setExpanded
                    // has started its transition and the layout request above has been made.
                    // Collapsed rows do not scroll.
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            recyclerView.smoothScrollToPosition(position);
                        }
                    }, 500);
                }

            } else {
                // An empty payload list or unrelated payloads fall back to the full bind.
                onBindViewHolder(holder, position);
            }
        }
    }

    private void setExpanded(ViewHolder holder, boolean expanded) {
        // The delayed transition animates the visibility and icon changes made in the next two
        // lines within transitionsContainer.
        TransitionManager.beginDelayedTransition(holder.transitionsContainer);
        holder.contactDetails.setVisibility(expanded ? View.VISIBLE : View.GONE);
        holder.arrowIcon.setImageResource(expanded ? R.drawable.arrow_up : R.drawable.arrow_down);
    }

    @Override
    public int getItemCount() {
        // A null list still yields one item, the header, so the header shows even without
        // contacts.
        return (contacts == null ? 1 : (contacts.size()+1));
    }

    /**
     * Holder for an organization row. Its views are bound by ButterKnife in the constructor, and
     * the adapter attaches click listeners to root at creation and to phone, site and buildRoute
     * on each full bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * root is the row's item view; the expand or collapse click listener is set on it.
         */
        final View root;

        @Bind(R.id.transitions_container)
        ViewGroup transitionsContainer;

        @Bind(R.id.title)
        TextView title;

        @Bind(R.id.ulitka)
        ImageView ulitka;

        /**
         * Drawable id shown in ulitka and ulitkaOnMap, stored at bind time.
         */
        @DrawableRes
        int ulitkaRes;

        @Bind(R.id.ulitka_on_map)
        ImageView ulitkaOnMap;

        @Bind(R.id.staticmap)
        ImageView staticmap;

        /**
         * Drawable id shown in staticmap, stored at bind time.
         */
        @DrawableRes
        int staticmapRes;

        @Bind(R.id.arrow_icon)
        ImageView arrowIcon;

        @Bind(R.id.cheef_name)
        TextView cheefName;

        @Bind(R.id.address)
        TextView address;

        @Bind(R.id.phone)
        TextView phone;

        @Bind(R.id.fax_group)
        LinearLayout faxGroup;

        @Bind(R.id.fax)
        TextView fax;

        @Bind(R.id.site)
        TextView site;

        @Bind(R.id.contact_details)
        LinearLayout contactDetails;

        @Bind(R.id.build_route)
        Button buildRoute;

        public ViewHolder(View itemView){
            super(itemView);
            this.root = itemView;
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Holder for the header row. Its texts come from Contact.TopHead on every bind, whether full
     * or payload.
     */
    public class TopHeadViewHolder extends RecyclerView.ViewHolder{

        @Bind(R.id.contacts_head)
        TextView contacts_head;

        @Bind(R.id.contacts_head_phone)
        TextView contacts_head_phone;

        @Bind(R.id.contacts_head_site)
        TextView contacts_head_site;

        public TopHeadViewHolder(View itemView){
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
        /**
         * Reached through the debounced click listener that ButterKnife sets on
         * contacts_head_site. It only logs an analytics event.
         */
        @OnClick(R.id.contacts_head_site)
        public void onSiteClicked(){
            AnalyticUtils.sendUserEvent("contacts_header_site_clicked");
        }
    }
}
