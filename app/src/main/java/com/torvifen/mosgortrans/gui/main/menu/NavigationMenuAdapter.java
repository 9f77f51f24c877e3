/*
 * Feeds the side navigation list with menu items and draws the first row with an optional weather
 * block. getDefaultMenuItems builds the items from two parallel resource arrays of names and ids
 * and attaches an icon to each id. The adapter then renders them, highlighting the item whose id
 * equals the selected value. setWeather, removeWeather and setSelectedItemPosition change this
 * shared state and call notifyDataSetChanged, so the list redraws through getView.
 */
package com.torvifen.mosgortrans.gui.main.menu;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.data.internal.thrift7.WeatherType;
import com.torvifen.mosgortrans.data.model.WeatherEntity;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

public class NavigationMenuAdapter extends BaseAdapter {

    /**
     * Menu ids. They are matched against the values in the menu_items_ids_list resource array, not
     * against list positions.
     */
    public static final int MENU_ITEM_MAIN = 0;
    public static final int MENU_ITEM_NEWS = 1;
    public static final int MENU_ITEM_SETTINGS = 2;
    public static final int MENU_ITEM_NOTIFICATIONS = 3;
    public static final int MENU_ITEM_FAVORITES = 4;
    public static final int MENU_ITEM_PAY = 5;
    public static final int MENU_ITEM_BACK = 6;
    public static final int MENU_ITEM_CONTACT = 7;
    public static final int MENU_ITEM_INFORMATION = 8;
    public static final int MENU_ITEM_TARIFFCALC = 9;
    public static final int MENU_ITEM_ABOUT = 10;
    /**
     * Must stay above the largest value getItemViewType returns, which is 2, because the list
     * keeps a separate recycle pool for each view type.
     */
    private final int VIEW_TYPES_COUNT = 3;

    private final int VIEW_TYPE_ORDINARY = 0;
    private final int VIEW_TYPE_WITH_PICTURE = 1;
    private final int VIEW_TYPE_WITH_WEATHER = 2;
    private List<MenuItem> items;
    private Context context;
    /**
     * Compared in getView with each item's id, not with its row position. Its default of 0 matches
     * MENU_ITEM_MAIN until it is set.
     */
    private int selectedItemPosition;
    /**
     * Null hides the weather block in the first row. It is set through setWeather and cleared by
     * removeWeather.
     */
    private WeatherEntity weather;

    public NavigationMenuAdapter(Context context, List<MenuItem> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public MenuItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MenuItem item = items.get(position);
        View listItem;

        // Only the weather type has its own layout; picture rows and ordinary rows both use the
        // ordinary layout. A new view is inflated on every call instead of reusing convertView.
        if (getItemViewType(position) == VIEW_TYPE_WITH_WEATHER) {
            listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_menu_item_with_weather, parent, false);
            LinearLayout weatherLayout = (LinearLayout) listItem.findViewById(R.id.weather_layout);

            if (weather != null) {
                weatherLayout.setVisibility(View.VISIBLE);

                TextView temperature = (TextView) listItem.findViewById(R.id.temperature);
                temperature.setText(getTemperature(weather.temp()));

                ImageView weatherIcon = (ImageView) listItem.findViewById(R.id.weather_icon);
                // A missing night value counts as daytime, so Clear and Atmosphere get their day
                // icons.
                weatherIcon.setImageResource(getWeatherIcon(weather.type(), weather.night().isPresent() ? weather.night().get() : false));
            } else {
                // INVISIBLE rather than GONE keeps the block's space, so the first row's height
                // does not change when weather arrives or is removed.
                weatherLayout.setVisibility(View.INVISIBLE);
            }
        } else {
            listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_menu_item_ordinary, parent, false);
        }

        ImageView image = (ImageView) listItem.findViewById(R.id.menu_item_image);
        TextView text = (TextView) listItem.findViewById(R.id.menu_item_text);

        image.setImageResource(item.getImageRes());

        // Rows that are not selected get grey text; the selected one gets the project blue in
        // bold. Bold needs no reset for other rows because each call inflates a fresh view.
        if (item.getId() != selectedItemPosition) {
            text.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.dark_grey));

        } else {
            text.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.blue_project));
            text.setTypeface(text.getTypeface(), Typeface.BOLD);
        }

        text.setText(item.getName());

        return listItem;
    }

    @Resource
    private int getWeatherIcon(WeatherType type, boolean isNight) {
        int iconRes = R.drawable.mgt;
        switch (type) {
            case Thunderstorm:
                iconRes = R.drawable.weather_thunderstorm;
                break;
            case Drizzle:
                iconRes = R.drawable.weather_drizzle;
                break;
            case Rain:
                iconRes = R.drawable.weather_rainy;
                break;
            case Snow:
                iconRes = R.drawable.weather_snowy;
                break;
            case Atmosphere:
                iconRes = isNight ? R.drawable.weather_atmosphere_night : R.drawable.weather_atmosphere_day;
                break;
            case Clear:
                iconRes = isNight ? R.drawable.weather_clear_night : R.drawable.weather_clear;
                break;
            case Clouds:
                iconRes = R.drawable.weather_cloudy;
                break;
            case Extreme:
                iconRes = R.drawable.weather_extreme;
                break;
            case Additional:
                iconRes = R.drawable.weather_additional;
                break;
        }

        return iconRes;
    }

    private String getTemperature(int temp) {
        // A sign is always added: 0 gives "+0", 7 gives "+7", and -5 gives "-" followed by 5, that
        // is "-5".
        String weatherText = temp >= 0 ? "+" : "-";
        weatherText += Math.abs(temp);
        return weatherText;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPES_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // Row 0 is always the weather row, whatever its item. Later rows with a nonzero picture
        // are typed as picture rows; getDefaultMenuItems sets a picture only for MENU_ITEM_PAY.
        return position == 0 ? VIEW_TYPE_WITH_WEATHER : getItem(position).getPicture() != 0 ? VIEW_TYPE_WITH_PICTURE : VIEW_TYPE_ORDINARY;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return items != null ? items.size() : 0;
    }

    /**
     * Takes the id of the menu item to highlight (see selectedItemPosition) and redraws the list.
     */
    public void setSelectedItemPosition(int position) {
        selectedItemPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Names and ids are parallel arrays, so ids must have at least as many entries as strings or
     * ids[i] throws. An id with no case keeps the MenuItem's default image. Only MENU_ITEM_PAY
     * also gets a picture, which makes its row a picture row.
     */
    public static List<MenuItem> getDefaultMenuItems(Context context) {
        List<MenuItem> items = new ArrayList<MenuItem>();
        String[] strings = context.getResources().getStringArray(R.array.menu_items_list);
        int[] ids = context.getResources().getIntArray(R.array.menu_items_ids_list);

        if (strings != null && strings.length > 0) {
            for (int i = 0; i < strings.length; i++) {
                MenuItem item = new MenuItem();
                item.setName(strings[i]);
                item.setId(ids[i]);

                switch (ids[i]) {
                    case NavigationMenuAdapter.MENU_ITEM_MAIN:
                        item.setImageRes(R.drawable.logo_inactive);
                        break;
                    case NavigationMenuAdapter.MENU_ITEM_NEWS:
                        item.setImageRes(R.drawable.ic_news);
                        break;
                    case NavigationMenuAdapter.MENU_ITEM_SETTINGS:
                        item.setImageRes(R.drawable.ic_settings);
                        break;
                    case NavigationMenuAdapter.MENU_ITEM_NOTIFICATIONS:
                        item.setImageRes(R.drawable.ic_reminder);
                        break;
                    case NavigationMenuAdapter.MENU_ITEM_FAVORITES:
                        item.setImageRes(R.drawable.fav_sidebar);
                        break;
                    case NavigationMenuAdapter.MENU_ITEM_PAY:
                        item.setPicture(R.drawable.cards);
                        item.setImageRes(R.drawable.ic_card);
                        break;
                    case NavigationMenuAdapter.MENU_ITEM_BACK:
                        item.setImageRes(R.drawable.ic_mail);
                        break;
                    case NavigationMenuAdapter.MENU_ITEM_CONTACT:
                        item.setImageRes(R.drawable.ic_contacts);
                        break;
                    case NavigationMenuAdapter.MENU_ITEM_INFORMATION:
                        item.setImageRes(R.drawable.ic_info);
                        break;
                    case NavigationMenuAdapter.MENU_ITEM_TARIFFCALC:
                        item.setImageRes(R.drawable.ic_calc);
                        break;
                    case NavigationMenuAdapter.MENU_ITEM_ABOUT:
                        item.setImageRes(R.drawable.ic_about);
                        break;
                }

                items.add(item);
            }
        }
        return items;
    }

    /**
     * Weather is drawn only in row 0; the redraw picks up the new temperature and icon.
     */
    public void setWeather(WeatherEntity weather) {
        this.weather = weather;
        notifyDataSetChanged();
    }

    public void removeWeather() {
        weather = null;
        notifyDataSetChanged();
    }

}
