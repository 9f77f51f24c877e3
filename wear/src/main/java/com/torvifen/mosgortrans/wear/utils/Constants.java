/*
 * Fixed values for the wear module. It holds boolean feature switches (all false), a numeric
 * version, region ids, an alarm tag, a read timeout, a map route width, and base URLs for feedback
 * and sharing.
 */
package com.torvifen.mosgortrans.wear.utils;

public class Constants {

    public static final boolean isMintEnabled = false;
    public static final boolean isRxDebug = false;
    public static final boolean isButterKnifeDebug = false;
    public static final boolean STRICT_MODE = false;

    public static final int Version = 36;
    public static final int MoscowRegionId = 45000000;
    public static final int TaxiRegionId = 45000001;

    public static final String ALARM_TAG = "RouteAlarms";

    public static final boolean isDebugDrawerEnabled = false;
    public static final boolean isTranslitEnabled = false;

    public static class Timeouts {

        public static final int Read = 30;
    }

    public static class Map {
        public static final float RouteWidth = 5;
    }

    /**
     * Unlike the other members, the four URL fields are not final and can be reassigned at run
     * time.
     */
    public static String feedbackURL = "http://dev-feedback.example/";
    public static String prodFeedbackURL = "http://feedback.example/feedback/";
    /**
     * Both share URLs end with "guid=", so an id appended to them completes the link.
     */
    public static String shareURL = "http://links.example/share_point.html?guid=";
    public static String shareRouteURL = "http://links.example/share_route.html?guid=";
}
