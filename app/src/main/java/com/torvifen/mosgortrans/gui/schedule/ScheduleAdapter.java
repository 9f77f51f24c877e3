/*
 * Shows one schedule hour per row: the hour as two digits, and that hour's departure minutes as
 * comma-separated HTML text split over two lines. Hours and minutes flagged red are drawn in red.
 * The list is kept by reference, not copied, so the caller owns it and must notify the adapter
 * after changing it.
 */
package com.torvifen.mosgortrans.gui.schedule;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.data.model.schedule.ScheduleHour;

import java.util.List;

public class ScheduleAdapter extends RecyclerView.Adapter<ScheduleAdapter.ViewHolder> {

	List<ScheduleHour> items;

	public ScheduleAdapter(List<ScheduleHour> items) {
		this.items = items;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		View v = inflater.inflate(R.layout.item_schedule, parent, false);
		return new ViewHolder(v);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {

		ScheduleHour item = items.get(position);

		holder.hour.setText(formatNumber(item.hour));

		// Both branches set a colour because a recycled row keeps the colour from its last use.
		if (item.red) {
			holder.hour.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.red));
		} else {
			holder.hour.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.dark_grey));
		}

		String minutesString = "";

		// Example: with 4 minutes the break goes before index 2, giving "a, b, <br/>c, d". With 5
		// minutes, i - 1 == 2 puts it before index 3, so three minutes are on the first line. With
		// 1 minute i never reaches 1, so there is no break.
		for (int i = 0; i < item.minutes.size(); i++) {

			// add line break
			if (item.minutes.size() % 2 == 0) {
				if (i == item.minutes.size() / 2) {
					minutesString = minutesString + "<br/>";
				}
			} else {
				if (i - 1 == item.minutes.size() / 2) {
					minutesString = minutesString + "<br/>";
				}
			}

			if (!item.minutes.get(i).isRed()) {
				minutesString = minutesString + formatNumber(item.minutes.get(i).getMinuteOfHour());
			} else {
				// Html.fromHtml turns this font tag into red text for that minute only.
				minutesString = minutesString + "<font color='red'>" + formatNumber(item.minutes.get(i).getMinuteOfHour()) + "</font>";
			}

			if (i < item.minutes.size() - 1)
				minutesString = minutesString + ", ";

		}
		holder.minutes.setText(Html.fromHtml(minutesString));
	}

	private String formatNumber(int number) {
		// Pads single digits with a leading zero: 7 becomes "07", and 45 stays "45".
		return (number < 10) ? "0" + number : "" + number;
	}

	@Override
	public int getItemCount() {
		// A null list shows as empty instead of throwing.
		return items != null? items.size() : 0;
	}

	class ViewHolder extends RecyclerView.ViewHolder {

		public final TextView hour;
		public final TextView minutes;

		public ViewHolder(View itemView) {
			super(itemView);
			hour = (TextView) itemView.findViewById(R.id.hour);
			minutes = (TextView) itemView.findViewById(R.id.minute);
		}
	}
}
