/*
 * Shows a list of alarm states as swipeable rows, each with a title, an on/off switch and a delete
 * control. replace fills the list, and the RecyclerView then asks for rows through getItemCount
 * and onBindViewHolder. Clicks, toggles and deletes are passed to three optional listeners, and a
 * control whose listener is null is made unclickable. Each row's title comes from deserializing
 * the alarm JSON held in its state.
 */
package com.torvifen.mosgortrans.gui.reminder;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daimajia.swipe.SwipeLayout;
import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.data.ISerialization;
import com.torvifen.mosgortrans.data.model.Alarm;
import com.torvifen.mosgortrans.data.model.AlarmState;
import com.torvifen.mosgortrans.util.StringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import rx.functions.Action0;

public class AlarmAdapter extends RecyclerView.Adapter<AlarmAdapter.ViewHolder> {

	private AlarmClickListener alarmClickListener;
	private AlarmSwitchListener alarmSwitchListener;
	private AlarmDeleteListener alarmDeleteListener;
	private ISerialization serialization;

	public AlarmAdapter(AlarmClickListener alarmClickListener, AlarmSwitchListener alarmSwitchListener,
						AlarmDeleteListener alarmDeleteListener, ISerialization serialization) {
		this.alarmClickListener = alarmClickListener;
		this.alarmSwitchListener = alarmSwitchListener;
		this.alarmDeleteListener = alarmDeleteListener;
		this.serialization = serialization;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reminder, parent, false);
		return new ViewHolder(v);
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position) {
		// Items is non-null here, because binding only happens while getItemCount is above zero.
		final AlarmState item = items.get(position);
		if (alarmClickListener != null) {
			// The tag holds this row's state, so the click handler reports the item bound at click
			// time.
			holder.item.setTag(item);
			holder.item.setOnClickListener(view -> {
				if (alarmClickListener != null) {
					alarmClickListener.onAlarmClick((AlarmState) view.getTag());
				}
			});
		} else {
			holder.item.setOnClickListener(null);
			holder.item.setClickable(false);
		}
		// Detaching first keeps setChecked on a recycled row from firing the listener of the row
		// it showed before.
		holder.itemSwitch.setOnCheckedChangeListener(null);
		holder.itemSwitch.setChecked(item.enabled());
		if (alarmSwitchListener != null) {
			holder.itemSwitch.setTag(item);
			holder.itemSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
				if (alarmSwitchListener != null) {
					// The switch stays disabled until the listener runs one of the two actions,
					// which blocks repeated toggles while a change is pending.
					holder.itemSwitch.setEnabled(false);
					alarmSwitchListener.onAlarmSwitchClick((AlarmState) buttonView.getTag(), isChecked, position,
							() -> holder.itemSwitch.setEnabled(true),
							() -> holder.itemSwitch.setEnabled(true));
				}
			});
		} else {
			holder.itemSwitch.setOnClickListener(null);
			holder.itemSwitch.setClickable(false);
		}
		if (alarmDeleteListener != null) {
			holder.delete.setTag(item);
			holder.delete.setOnClickListener(view -> {
				// Removal uses the position captured at bind time; the range notification makes
				// the following rows rebind, so their captured positions match the shortened list.
				items.remove(position);
				notifyItemRemoved(position);
				notifyItemRangeChanged(position, items.size());
				if (alarmDeleteListener != null) {
					alarmDeleteListener.onAlarmDeleteClick((AlarmState) view.getTag());
				}
			});
		} else {
			holder.delete.setOnClickListener(null);
			holder.delete.setClickable(false);
		}
		// The name is passed through StringUtils.tr before it is shown as the title.
		Alarm alarm = serialization.toAlarm(item.alarmJson().get());
		holder.title.setText(StringUtils.tr(alarm.name()));
		holder.swipe.setShowMode(SwipeLayout.ShowMode.LayDown);
	}

	@Override
	public int getItemCount() {
		// Reports zero until replace has been called at least once.
		return items == null ? 0 : items.size();
	}

	private List<AlarmState> items;

	/**
	 * change the data list.
	 *
	 * @param items a collection of alarm states
	 */
	public void replace(Collection<? extends AlarmState> items) {
		// The list is created on the first replace and reused after that; clear plus addAll means
		// later changes to the caller's collection do not alter the adapter.
		if (this.items == null) {
			this.items = new ArrayList<>();
		}
		this.items.clear();
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	/**
	 * Returns the item at the specified position.
	 *
	 * @param position The desired item position.
	 * @return The item at the specified position.
	 */
	public AlarmState get(int position) {
		// Returns null before the first replace; an out-of-range position fails as List.get does.
		return items != null ? items.get(position) : null;
	}

	/**
	 * Unlike the delete control, this sends no change notification, so the caller must notify the
	 * adapter itself.
	 */
	public void removeItem(int position) {
		if (items != null) {
			items.remove(position);
		}
	}

	/**
	 * Needs replace to have run first; only the row at this position is redrawn.
	 */
	void setItem(int position, AlarmState alarmState) {
		items.set(position, alarmState);
		notifyItemChanged(position);
	}

	public class ViewHolder extends RecyclerView.ViewHolder {

		@Bind(R.id.item)
		View item;
		@Bind(R.id.swipe)
		SwipeLayout swipe;
		@Bind(R.id.title)
		TextView title;
		@Bind(R.id.item_switch)
		SwitchCompat itemSwitch;
		@Bind(R.id.delete)
		View delete;

		public ViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}
	}

	public interface AlarmClickListener {
		void onAlarmClick(AlarmState alarmState);
	}

	public interface AlarmSwitchListener {
		/**
		 * In this adapter both actions re-enable the switch, so an implementation must run one of
		 * them or the switch stays disabled.
		 */
		void onAlarmSwitchClick(AlarmState alarmState, boolean enable, int position, Action0 enableSwitch, Action0 restoreSwitch);
	}

	public interface AlarmDeleteListener {
		void onAlarmDeleteClick(AlarmState alarmState);
	}
}
