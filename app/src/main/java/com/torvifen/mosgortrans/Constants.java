/*
 * App-wide settings: feature switches, share and feedback URL prefixes, region ids and the Moscow
 * bounding box, plus small nested groups for map and timeout values.
 */
package com.torvifen.mosgortrans;

import com.torvifen.mosgortrans.data.model.CoordsBoundingBox;
import com.torvifen.mosgortrans.data.model.ImmutableCoords;
import com.torvifen.mosgortrans.data.model.ImmutableCoordsBoundingBox;

public class Constants {
    /**
     * Compared with the protocol version the server reports in App's settings check; a mismatch
     * shows a warning toast.
     */
    public final static int Version = 36;
    public final static boolean STRICT_MODE = false;
    public final static boolean isRxDebug = false;
    public final static boolean isButterKnifeDebug = false;
    public final static boolean isDebugDrawerEnabled = false;
    public final static boolean isMintEnabled = false;
    public final static boolean isTranslitEnabled = false;
    public static String feedbackURL = "http://dev-feedback.example/";
    public static String prodFeedbackURL = "http://feedback.example/feedback/";
    /**
     * The share URLs end in a query key, so a guid is appended directly to them.
     */
    public static String shareURL = "http://share.example/share_point.html?guid=";
    public static String shareRouteURL = "http://share.example/share_route.html?guid=";

    public static final String ALARM_TAG = "RouteAlarms";
    public final static int MoscowRegionId = 45000000;
    public final static int TaxiRegionId = 45000001;

    /**
     * The left_top corner has the larger latitude (north-west), and right_bottom has the smaller
     * latitude and larger longitude (south-east).
     */
    public final static CoordsBoundingBox MoscowRegionCoords =
            ImmutableCoordsBoundingBox.builder()
                    .left_top(ImmutableCoords.builder().lon(37.351341).lat(55.910734).build())
                    .right_bottom(ImmutableCoords.builder().lon(37.875252).lat(55.572910).build())
                    .build();


    public static class Map {
        public final static float RouteWidth = 5;
    }

    public static class Timeouts {
        public final static int Read = 30;
    }
}
