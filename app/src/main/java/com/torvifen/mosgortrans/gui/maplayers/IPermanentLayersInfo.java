/*
 * Fixed layer catalogue: each constant pairs a title string resource with an icon for the enabled
 * state and an icon for the disabled state.
 */
package com.torvifen.mosgortrans.gui.maplayers;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import com.torvifen.mosgortrans.R;

public interface IPermanentLayersInfo {

    /**
     * Each constant is an anonymous implementation held as an interface constant, so every caller
     * shares one instance per layer.
     */
    IPermanentLayersInfo bus = new IPermanentLayersInfo() {

        @Override
        @StringRes
        public int text() {
            return R.string.bus;
        }

        @Override
        public int checkedIcon() {
            return R.drawable.bus_icon;
        }

        @Override
        public int uncheckedIcon() {
            return R.drawable.bus_icon_disable;
        }
    };

    IPermanentLayersInfo trolleybus = new IPermanentLayersInfo() {

        @Override
        @StringRes
        public int text() {
            return R.string.trolleybus;
        }

        @Override
        public int checkedIcon() {
            return R.drawable.trol_icon;
        }

        @Override
        public int uncheckedIcon() {
            return R.drawable.trol_icon_disable;
        }
    };

    IPermanentLayersInfo tram = new IPermanentLayersInfo() {

        @Override
        @StringRes
        public int text() {
            return R.string.tram;
        }

        @Override
        public int checkedIcon() {
            return R.drawable.tram_icon;
        }

        @Override
        public int uncheckedIcon() {
            return R.drawable.tram_icon_disable;
        }
    };

    /**
     * stations and transport_hubs return the same bus_stop icon pair, so only text() tells these
     * two layers apart.
     */
    IPermanentLayersInfo stations = new IPermanentLayersInfo() {

        @Override
        @StringRes
        public int text() {
            return R.string.stations;
        }

        @Override
        public int checkedIcon() {
            return R.drawable.bus_stop;
        }

        @Override
        public int uncheckedIcon() {
            return R.drawable.bus_stop_disable;
        }
    };

    IPermanentLayersInfo metro = new IPermanentLayersInfo() {

        @Override
        @StringRes
        public int text() {
            return R.string.metro;
        }

        @Override
        public int checkedIcon() {
            return R.drawable.metro_icon;
        }

        @Override
        public int uncheckedIcon() {
            return R.drawable.metro_icon_disable;
        }
    };

    /**
     * The aeroexpress and suburbanTrain entries follow the same three-method pattern as bus, with
     * their own drawables.
     */
    IPermanentLayersInfo aeroexpress = new IPermanentLayersInfo() {

        @Override
        @StringRes
        public int text() {
            return R.string.aeroexpress;
        }

        @Override
        public int checkedIcon() {
            return R.drawable.aeroexpress_icon;
        }

        @Override
        public int uncheckedIcon() {
            return R.drawable.aeroexpress_icon_disable;
        }
    };

    IPermanentLayersInfo suburbanTrain = new IPermanentLayersInfo() {

        @Override
        @StringRes
        public int text() {
            return R.string.suburban_train;
        }

        @Override
        public int checkedIcon() {
            return R.drawable.suburbantrain;
        }

        @Override
        public int uncheckedIcon() {
            return R.drawable.suburbantrain_disable;
        }
    };

    IPermanentLayersInfo transport_hubs = new IPermanentLayersInfo() {
        @Override
        public int text() {
            return R.string.transport_hubs;
        }

        @Override
        public int checkedIcon() {
            return R.drawable.bus_stop;
        }

        @Override
        public int uncheckedIcon() {
            return R.drawable.bus_stop_disable;

        }
    };

    /**
     * Ticket points, car parking and the bicycle entries each have a distinct checked/disabled
     * drawable pair.
     */
    IPermanentLayersInfo sell_ticket_points = new IPermanentLayersInfo() {
        @Override
        public int text() {
            return R.string.sell_ticket_points;
        }

        @Override
        public int checkedIcon() {
            return R.drawable.sale_bug;
        }

        @Override
        public int uncheckedIcon() {
            return R.drawable.sale_bug_disable;

        }
    };

    IPermanentLayersInfo car_parking = new IPermanentLayersInfo() {
        @Override
        public int text() {
            return R.string.car_parking;
        }

        @Override
        public int checkedIcon() {
            return R.drawable.stop_bug;
        }

        @Override
        public int uncheckedIcon() {
            return R.drawable.stop_bug_disable;

        }
    };

    IPermanentLayersInfo bicycle_rental = new IPermanentLayersInfo() {
        @Override
        public int text() {
            return R.string.bicycle_rental;
        }

        @Override
        public int checkedIcon() {
            return R.drawable.bike_sale;
        }

        @Override
        public int uncheckedIcon() {
            return R.drawable.bike_sale_disable;

        }
    };

    IPermanentLayersInfo bicycle_parking = new IPermanentLayersInfo() {
        @Override
        public int text() {
            return R.string.bicycle_parking;
        }

        @Override
        public int checkedIcon() {
            return R.drawable.bike_stop;
        }

        @Override
        public int uncheckedIcon() {
            return R.drawable.bike_stop_disable;

        }
    };

    /**
     * The pedestrian_zone and bicycle_paths entries share the walk and bike road naming of their
     * drawables but use separate resources.
     */
    IPermanentLayersInfo pedestrian_zone = new IPermanentLayersInfo() {
        @Override
        public int text() {
            return R.string.pedestrian_zone;
        }

        @Override
        public int checkedIcon() {
            return R.drawable.walk_road;
        }

        @Override
        public int uncheckedIcon() {
            return R.drawable.walk_road_disable;

        }
    };

    IPermanentLayersInfo bicycle_paths = new IPermanentLayersInfo() {
        @Override
        public int text() {
            return R.string.bicycle_paths;
        }

        @Override
        public int checkedIcon() {
            return R.drawable.bike_road;
        }

        @Override
        public int uncheckedIcon() {
            return R.drawable.bike_road_disable;

        }
    };

    /**
     * Resource id of the layer title; callers resolve it through Android resources.
     */
    @StringRes
    int text();

    /**
     * Drawable shown when the layer is on; uncheckedIcon is the one shown when it is off.
     */
    @DrawableRes
    int checkedIcon();

    @DrawableRes
    int uncheckedIcon();
}
