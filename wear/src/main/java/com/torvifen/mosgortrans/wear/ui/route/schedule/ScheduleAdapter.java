/*
 * Turns ScheduleHour items into schedule rows. Each row shows a two-digit hour, coloured red for
 * red items, and its minutes as HTML split over two lines, with red minutes wrapped in a red font
 * tag. The row whose hour equals the current clock hour gets the darker gray background, and every
 * other row gets the lighter one.
 */
package com.torvifen.mosgortrans.wear.ui.route.schedule;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvifen.mosgortrans.data.model.schedule.ScheduleHour;
import com.torvifen.mosgortrans.wear.R;

import java.util.Calendar;
import java.util.List;

public class ScheduleAdapter extends RecyclerView.Adapter<ScheduleAdapter.ViewHolder> {

    private Activity mActivity;

    interface CurrentHourBindListener {
        void onCurrentHourBinded(int pos);
    }

    List<ScheduleHour> items;

    public ScheduleAdapter(Activity activity, List<ScheduleHour> itemsData) {
        mActivity = activity;
        items = itemsData;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_schedule, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        ScheduleHour item = items.get(position);
        holder.mHour.setText(formatNumber(item.hour));

        if (item.red) {
            holder.mHour.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.red));
        } else {
            // Recycled holders may still carry red from an earlier item, so the default colours
            // captured at construction are restored.
            holder.mHour.setTextColor(holder.mHourColors);
        }

        String minutes = "";
        for (int i = 0; i < item.minutes.size(); i++) {
            // The break goes in the middle of the list. With four minutes, size/2 is 2 and it
            // comes before index 2: "05, 15, <br/>25, 35". With five minutes, it comes before
            // index 3. A single minute never gets a break.
            if (item.minutes.size() % 2 == 0) {
                if (i == item.minutes.size() / 2) {
                    minutes += "<br/>";
                }
            } else {
                if (i - 1 == item.minutes.size() / 2)
                    minutes += "<br/>";
            }
            if (!item.minutes.get(i).isRed()) {
                minutes += formatNumber(item.minutes.get(i).getMinuteOfHour());
            }
            else {
                minutes += "<font color='red'>" + formatNumber(item.minutes.get(i).getMinuteOfHour()) + "</font>";
            }
            // The separator follows every minute except the last, so a line break lands right
            // after ", ".
            if(i < item.minutes.size()-1) {
                minutes += ", ";
            }
        }

        holder.mMinute.setText(Html.fromHtml(minutes));

        // Both branches set a background because recycled rows keep the last one they were given.
        if(item.getHour() == Calendar.getInstance().get(Calendar.HOUR_OF_DAY)) {
            holder.itemView.setBackground(mActivity.getResources().getDrawable(R.drawable.background_gray_rounded_corners));
        }
        else {
            holder.itemView.setBackground(mActivity.getResources().getDrawable(R.drawable.background_light_gray_rounded_corners));
        }
    }

    /**
     * Pads single digits, so 7 becomes "07" and 12 stays "12".
     */
    private String formatNumber(int value) {
        return value < 10 ? "0" + value : "" + value;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return items != null ? items.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.text_hour)
        TextView mHour;

        @Bind(R.id.text_minute)
        TextView mMinute;

        /**
         * Read in the constructor, before any red colour is applied, so it holds the layout's
         * original hour colours.
         */
        final ColorStateList mHourColors;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mHourColors = mHour.getTextColors();
        }
    }
}
