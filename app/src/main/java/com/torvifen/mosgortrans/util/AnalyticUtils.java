/*
 * Sends analytics events to Firebase Analytics through the instance returned by
 * App.getFirebaseAnalytics(). Screen views become events named by gluing a screen name onto a
 * fixed prefix. User events carry at most one string parameter, and the shorter overload sends
 * none. Route planning is reported two ways: the RoutePlanning overload sends a real event, while
 * the RoutePlanning2 overload only writes a local log line. The nested interfaces hold the string
 * constants that callers pass in as screen and event names.
 */
package com.torvifen.mosgortrans.util;

import android.os.Bundle;

import com.torvifen.mosgortrans.App;
import com.torvifen.mosgortrans.data.model.RoutePlanning;
import com.torvifen.mosgortrans.data.model.RoutePlanning2;

public class AnalyticUtils {
    /**
     * Only the RoutePlanning2 overload uses this tag, for its local log line.
     */
    private static final String LOG_TAG = LogUtils.makeLogTag(AnalyticUtils.class);

    public static void sendScreenView(String screenName) {
        // The event name is "screen_" plus the screen name, e.g. "screen_news". Firebase limits
        // event names to 40 characters of letters, digits and underscores.
        App.getFirebaseAnalytics().logEvent(EventName.SCREEN_OPENED_EVENT_PREFIX + screenName, null);
    }

    /**
     * When label is null the event goes out with no parameters. Otherwise the label is sent under
     * the key "param".
     */
    public static void sendUserEvent(String eventName, String label) {
        // Left null when there is no label, so logEvent receives null parameters rather than an
        // empty Bundle.
        Bundle bundle = null;
        if (label != null) {
            bundle = new Bundle();
            bundle.putString("param", label);
        }

        App.getFirebaseAnalytics().logEvent(eventName, bundle);
    }

    /**
     * This overload only writes a local error-level log line and sends nothing to Firebase.
     */
    public static void sendRoutePlanningEvent(RoutePlanning2 routePlanning) {
        // This overload reads pointA() and pointB() through accessor methods, so routePlanning and
        // both points must be non-null or it throws before logging.
        String from = routePlanning.pointA().name();
        String to = routePlanning.pointB().name();
        LogUtils.error(LOG_TAG, "Send event \"" + EventName.ROUTE_PLANNING_EVENT + "\", " +
                "from \"" + from + "\", " +
                "to \"" + to + "\".");
    }

    /**
     * Builds a label from both point names and sends it as a ROUTE_PLANNING_EVENT user event.
     */
    public static void sendRoutePlanningEvent(RoutePlanning routePlanning) {
        // This overload reads pointA and pointB as fields, so routePlanning and both points must
        // be non-null.
        String from = routePlanning.pointA.name();
        String to = routePlanning.pointB.name();
        // For the point names Arbat and Tverskaya the label becomes the text "from "Arbat", to
        // "Tverskaya, with a leading quote character and nothing after the last name.
        String label = "\"" + "from \"" + from + "\", " +
                "to \"" + to;
        // Goes through sendUserEvent, so the label arrives in Firebase under the "param" key.
        sendUserEvent(EventName.ROUTE_PLANNING_EVENT, label);
    }

    /**
     * Same as passing a null label, so the event is logged with no parameters.
     */
    public static void sendUserEvent(String eventName) {
        sendUserEvent(eventName, null);
    }

    public interface EventCategory {
        String AUTOMATIC_EVENTS = "Automatic events";
        String USER_EVENTS = "User events";
    }

    /**
     * Values are appended to SCREEN_OPENED_EVENT_PREFIX, so each must keep the combined name
     * within Firebase's event-name rules.
     */
    public interface ScreenName {
        String ROUTE_PLANNING_FRAGMENT_SCREEN = "route_planning";
        String NEWS_FRAGMENT_SCREEN = "news";
        String INFO_FRAGMENT_SCREEN = "info";
        String ROUTE_FRAGMENT_SCREEN = "route_fragment";
        String ROUTE_ACTIVITY_SCREEN = "route_activity";
        String FEEDBACK_FRAGMENT_SCREEN = "feedback";
        String FEEDBACK_APPLICATION_FRAGMENT_SCREEN = "feedback_application";
        String FEEDBACK_CHANGE_FRAGMENT_SCREEN = "feedback_change";
        String FEEDBACK_FRAGMENT_PAGE1_SCREEN = "feedback_page1";
        String FEEDBACK_FRAGMENT_PAGE2_SCREEN = "feedback_page2";
        String FEEDBACK_FRAGMENT_PAGE3_SCREEN = "feedback_page3";
        /**
         * Has the same value as ROUTE_PLANNED_FRAGMENT_SCREEN, so both produce the event
         * "screen_route_planned" and cannot be told apart in Firebase.
         */
        String ROUTE_PLANNED_FRAGMENT_SCREEN = "route_planned";
        String ROUTE_PLANNED_ACTIVITY_SCREEN = "route_planned";
        String ROUTE_PLANNED_NAVIGATOR_FRAGMENT_SCREEN = "route_planned_navigator";
        String MAP_FRAGMENT_SCREEN = "map_fragment";
        String MAP_ACTIVITY_SCREEN = "map_activity";
        String SELECT_POINT_ON_MAP_FRAGMENT_SCREEN = "select_point_on_map_fragment";
        String SELECT_POINT_ON_MAP_ACTIVITY_SCREEN = "select_point_on_map_activity";
        String FAVORITE_FRAGMENT_SCREEN = "favorite";
        String CONTACTS_ACTIVITY_SCREEN = "contacts";
        String ALARM_ACTIVITY_SCREEN = "alarm";
        String STATION_SCHEDULE_ACTIVITY_SCREEN = "station_schedule";
        String STATION_ACTIVITY_SCREEN = "station";
        String ABOUT_FRAGMENT_SCREEN = "about";
        String ABOUT_FRAGMENT_TARIFF = "tariff";
        String ALARM_LIST_FRAGMENT_SCREEN = "alarm_list";
        String SETTINGS_ACTIVITY_SCREEN = "settings";
        /**
         * Upper case is kept as is, giving the event "screen_WEB_ACTIVITY". Firebase treats event
         * names as case-sensitive, so this does not match a lower-case name.
         */
        String WEB_ACTIVITY_SCREEN = "WEB_ACTIVITY";
        String WEAR_SYNC_ACTIVITY_SCREEN = "wear_sync";
        String SEARCH_POINT_ACTIVITY_SCREEN = "search_point";
        /**
         * SCHEDULE_ACTIVITY_SCREEN below has the same value "schedule", so a dialog view and an
         * activity view both log "screen_schedule".
         */
        String SCHEDULE_DIALOG_SCREEN = "schedule";
        String TIME_PICKER_DIALOG_SCREEN = "time_picker";
        String SEARCH_ENTITY_ACTIVITY_SCREEN = "search_entity_activity";
        String SEARCH_ENTITY_FRAGMENT_SCREEN = "search_entity_fragment";
        String SCHEDULE_ACTIVITY_SCREEN = "schedule";
    }

    /**
     * Values are sent unchanged as Firebase event names.
     */
    public interface EventName {
        /**
         * The prefix is 7 characters, which leaves 33 characters for a screen name within the
         * 40-character event-name limit.
         */
        String SCREEN_OPENED_EVENT_PREFIX = "screen_";
        String MAIN_ACTIVITY_MENU_ITEM_PAY = "main_menu_item_pay";
        /**
         * Has the same text as the route planning screen name, but it does not clash with it,
         * because screen views are sent with the prefix as "screen_route_planning".
         */
        String ROUTE_PLANNING_EVENT = "route_planning";
        String FEEDBACK_RULES_ACTIVITY_AGREE = "feedback_rules_agree";
        String FEEDBACK_RULES_ACTIVITY_DO_NOT_AGREE = "feedback_rules_do_not_agree";
        String FEEDBACK_FRAGMENT_PAGE1_NEXT = "feedback_fragment_page1_next";
        String FEEDBACK_FRAGMENT_PAGE2_NEXT = "feedback_fragment_page2_next";
        String FEEDBACK_FRAGMENT_PAGE3_SEND = "feedback_fragment_page2_send";
        String FEEDBACK_FRAGMENT_PAGE2_BACK = "feedback_fragment_page2_back";
        String FEEDBACK_FRAGMENT_PAGE1_BACK = "feedback_fragment_page1_back";
        String FEEDBACK_FRAGMENT_PAGE2_PLUS_IMAGE = "feedback_fragment_page2_plus_image";
        String FEEDBACK_FRAGMENT_PAGE3_BACK = "feedback_fragment_page3_back";
        String CONTACTS_HEADER_SITE_CLICKED_EVENT = "contacts_header_site_clicked";
        String CONTACTS_CONTACT_COLLAPSE_EVENT = "contacts_contact_collapse";
        String CONTACTS_CONTACT_PLANE_ROUTE_EVENT = "contacts_contact_plane_route";
        String CONTACTS_CONTACT_SITE_CLICKED_EVENT = "contacts_contact_site_clicked";
        String CONTACTS_CONTACT_PHONE_CLICKED_EVENT = "contacts_contact_phone_clicked";
        String ALARM_ACTIVITY_SAVE_REMINDER = "alarm_activity_save_reminder";
        String SCHEDULE_DIALOG_SCREEN_CANCEL = "schedule_dialog_screen_cancel";
        String SCHEDULE_DIALOG_SCREEN_START = "schedule_dialog_screen_start";
        String SCHEDULE_DIALOG_SCREEN_DONE = "schedule_dialog_screen_done";
        String TIME_PICKER_DIALOG_SCREEN_START = "time_picker_dialog_screen_start";
        String SCHEDULE_DIALOG_SCREEN_FINISH = "schedule_dialog_screen_finish";
        String TIME_PICKER_DIALOG_SCREEN_FINISH = "time_picker_dialog_screen_finish";
        String TIME_PICKER_DIALOG_SCREEN_CANCEL = "time_picker_dialog_screen_cancel";
        String TIME_PICKER_DIALOG_SCREEN_DONE = "time_picker_dialog_screen_done";
    }
}
