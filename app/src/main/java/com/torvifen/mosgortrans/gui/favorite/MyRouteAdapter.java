/*
 * Shows saved route plans as a RecyclerView list, with begin, optional middle and end points, a
 * multi-select checkbox and two tap targets per row. Each item is wrapped in
 * CheckableEntityWithId, which forwards every EntityWithId method to the wrapped entity and adds a
 * checked flag. onBindViewHolder parses each item's json through ISerialization to fill the texts.
 * It puts the unwrapped entity into view tags, so two shared click listeners can pass it to
 * RecyclerViewOnItemClickListener. add, addAll, clear and setMultiSelect change state and then
 * call notifyDataSetChanged, so every row is bound again.
 */
package com.torvifen.mosgortrans.gui.favorite;

import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.common.base.Optional;
import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.data.ISerialization;
import com.torvifen.mosgortrans.data.model.Coords;
import com.torvifen.mosgortrans.data.model.District;
import com.torvifen.mosgortrans.data.model.EntityType;
import com.torvifen.mosgortrans.data.model.EntityWithId;
import com.torvifen.mosgortrans.data.model.Route;
import com.torvifen.mosgortrans.data.model.RoutePlanWithPlanning;
import com.torvifen.mosgortrans.data.model.RoutePlanning2;
import com.torvifen.mosgortrans.util.StringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Адаптер для списка маршутов
 *
 */
public class MyRouteAdapter extends RecyclerView.Adapter<MyRouteAdapter.ViewHolder> {

    /**
     * Receives both kinds of tap, and the click listeners call it without a null check, so it must
     * be non-null.
     */
    private RecyclerViewOnItemClickListener recyclerViewOnItemClickListener;
    private ISerialization serialization;
    private boolean                       multiSelect;
    /**
     * Starts empty; order here is display order, and each position maps to the row at the same
     * index.
     */
    private List<CheckableEntityWithId> items = new ArrayList<>();

    /**
     * One instance serves every row: it reads the entity from the clicked view's tag, set in
     * onBindViewHolder, so it needs no position.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            EntityWithId entityWithId = (EntityWithId) v.getTag();
            recyclerViewOnItemClickListener.onMyRouteItemClicked(entityWithId);
        }
    };

    /**
     * Works like clickListener but for the planning icon, calling the second callback with the
     * tagged entity.
     */
    private View.OnClickListener clickPlanningListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            EntityWithId entityWithId = (EntityWithId) v.getTag();
            recyclerViewOnItemClickListener.onMyRoutePlanningItemClicked(entityWithId);
        }
    };

    public MyRouteAdapter(RecyclerViewOnItemClickListener recyclerViewOnItemClickListener, ISerialization serialization) {
        this.recyclerViewOnItemClickListener = recyclerViewOnItemClickListener;
        this.serialization = serialization;
    }

    @Override
    public MyRouteAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_route_favorite, parent, false);

        MyRouteAdapter.ViewHolder vh = new MyRouteAdapter.ViewHolder(v);

        return vh;
    }

    @Override
    public void onBindViewHolder(final MyRouteAdapter.ViewHolder holder, int position) {
        // The checkbox listener below captures this wrapper, so ticks are written to the item at
        // this position.
        final CheckableEntityWithId entity = items.get(position);

        // The tag holds the wrapped original rather than the CheckableEntityWithId, so callbacks
        // never see the checked flag.
        holder.routePlan.setTag(entity.getEntityWithId()); // TODO возможно надо приведение Оптион
        holder.routePlan.setOnClickListener(clickListener);

        holder.routePlanning.setTag(entity.getEntityWithId()); // TODO возможно надо приведение Оптион
        holder.routePlanning.setOnClickListener(clickPlanningListener);

        // The listener is replaced before setChecked, so restoring this item's state on a recycled
        // holder cannot write into the item the holder showed before.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                entity.setChecked(isChecked);
            }
        });
        holder.checkBox.setChecked(entity.isChecked());

        final int checkBoxVisibility;
        if (multiSelect) {
            checkBoxVisibility = View.VISIBLE;
        } else {
            checkBoxVisibility = View.GONE;
        }
        // Only a change is scheduled, 100 ms later on the Handler of the current thread's looper.
        // The runnable reads multiSelect again when it runs, so a toggle made within those 100 ms
        // still ends in the latest state.
        if (holder.checkBox.getVisibility() != checkBoxVisibility) {
            final ViewHolder finalHolder = holder;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finalHolder.checkBox.setVisibility(multiSelect ? View.VISIBLE : View.GONE);
                }
            }, 100);
        }

        // Each bind parses the stored json again. The texts are set when a planning is
        // present and cleared otherwise.
        RoutePlanWithPlanning routePlanWithPlanning = serialization.toRoutePlanWithPlanning(entity.json());

        Optional<RoutePlanning2> routePlanning = routePlanWithPlanning.routePlanning();
        // Without a planning the row shows empty begin and end texts.
        if (routePlanning.isPresent()) {
            RoutePlanning2 value = routePlanning.get();
            holder.beginPoint.setText(StringUtils.tr(value.pointA().name()));
            holder.endPoint.setText(StringUtils.tr(value.pointB().name()));
            // The middle text and both connector images are shown or hidden together, so the row
            // shows either two or three points.
            if (value.pointM().isPresent()) {
                holder.middlePoint.setText(StringUtils.tr(value.pointM().get().name()));
                holder.middlePoint.setVisibility(View.VISIBLE);
                holder.middleImg1.setVisibility(View.VISIBLE);
                holder.middleImg2.setVisibility(View.VISIBLE);
            } else {
                holder.middlePoint.setVisibility(View.GONE);
                holder.middleImg1.setVisibility(View.GONE);
                holder.middleImg2.setVisibility(View.GONE);
            }
        } else {
            // Recycled holders keep old texts and visibility, so both branches must reset
            // everything this method sets.
            holder.beginPoint.setText("");
            holder.endPoint.setText("");
            holder.middlePoint.setVisibility(View.GONE);
            holder.middleImg1.setVisibility(View.GONE);
            holder.middleImg2.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {

        return items == null ? 0 : items.size();
    }

    /**
     * The new wrapper starts unchecked; the whole list is rebound rather than one inserted row.
     */
    public void add(EntityWithId entityWithId) {
        items.add(new CheckableEntityWithId(entityWithId));

        notifyDataSetChanged();
    }

    public void addAll(Collection<? extends EntityWithId> entitiesWithId) {

        // A null or empty collection changes nothing and triggers no refresh.
        if (entitiesWithId != null && entitiesWithId.size() > 0) {
            for (EntityWithId entity : entitiesWithId) {
                items.add(new CheckableEntityWithId(entity));
            }

            notifyDataSetChanged();
        }
    }

    public void clear() {
        // Checked flags are lost with the wrappers.
        items.clear();

        notifyDataSetChanged();
    }

    /**
     * Builds a new list of unwrapped entities in display order; it is empty when nothing is
     * ticked.
     */
    public List<EntityWithId> getCheckedEntitiesWithId() {
        List<EntityWithId> checkedEntitiesWithId = new ArrayList<>();
        if (items != null && items.size() > 0) {
            for (CheckableEntityWithId checkableEntity : items) {
                if (checkableEntity.isChecked()) {
                    checkedEntitiesWithId.add(checkableEntity.getEntityWithId());
                }
            }
        }

        return checkedEntitiesWithId;
    }

    public void setMultiSelect(boolean multiSelect) {
        // Rebinding every row lets onBindViewHolder show or hide each checkbox; the checked flags
        // are kept, so ticks survive leaving and re-entering multi-select.
        this.multiSelect = multiSelect;
        notifyDataSetChanged();
    }

    public boolean isMultiSelect() {
        return multiSelect;
    }

    /**
     * Adds a checked flag to an entity and forwards every EntityWithId call to it, so the wrapper
     * can stand in for the entity.
     */
    class CheckableEntityWithId implements EntityWithId {
        /**
         * false until the row's checkbox reports a change through setChecked.
         */
        private boolean      checked;
        private EntityWithId entityWithId;

        public CheckableEntityWithId(EntityWithId entityWithId) {
            this.entityWithId = entityWithId;
        }

        @Override
        public int id() {
            return entityWithId.id();
        }

        @Override
        public String name() {
            return entityWithId.name();
        }

        @Override
        public List<Coords> points() {
            return entityWithId.points();
        }

        @Override
        public EntityType type() {
            return entityWithId.type();
        }

        @Override
        public String json() {
            return entityWithId.json();
        }

        @Override
        public Optional<String> additional() {
            return entityWithId.additional();
        }

        @Override
        public Optional<String> address() {
            return entityWithId.address();
        }

        @Override
        public Optional<String> buildingNumber() {
            return entityWithId.buildingNumber();
        }

        @Override
        public Optional<Integer> dir_id() {
            return entityWithId.dir_id();
        }

        @Override
        public Optional<Integer> regionId() {
            return entityWithId.regionId();
        }

        @Override
        public Optional<List<Route>> routes() {
            return entityWithId.routes();
        }

        @Override
        public Optional<Integer> poi_type() {
            return entityWithId.poi_type();
        }

        @Override
        public Optional<List<District>> districts() {
            return entityWithId.districts();
        }

        @Override
        public Optional<Integer> reverse_id() {
            return entityWithId.reverse_id();
        }

        @Override
        public Optional<Double> distance_from_user() {
            return entityWithId.distance_from_user();
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public EntityWithId getEntityWithId() {
            return entityWithId;
        }

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        View rootView;

        @Bind(R.id.checkbox)
        CheckBox checkBox;

        @Bind(R.id.beginPoint)
        TextView beginPoint;

        @Bind(R.id.middlePoint)
        TextView middlePoint;

        @Bind(R.id.endPoint)
        TextView endPoint;

        @Bind(R.id.route_plan)
        View routePlan;

        @Bind(R.id.route_planning)
        ImageView routePlanning;

        @Bind(R.id.middle_img1)
        ImageView middleImg1;

        @Bind(R.id.middle_img2)
        ImageView middleImg2;

        public ViewHolder(View v) {
            super(v);
            rootView = v;
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Implemented by the screen that owns the list: the first method handles a tap on the row
     * area, the second a tap on the planning icon.
     */
    public interface RecyclerViewOnItemClickListener {

        void onMyRouteItemClicked(EntityWithId entityWithId);

        void onMyRoutePlanningItemClicked(EntityWithId entityWithId);
    }
}
