/*
 * Holds one alarm's id, title and body in public mutable fields; outside code builds instances
 * only through create, which calls the private constructor.
 */
package com.torvifen.mosgortrans.push;

public class AlarmNotificationData {
    public String alarmId;
    public String title;
    public String body;

    private AlarmNotificationData(String alarmId, String title, String body) {
        this.alarmId = alarmId;
        this.title = title;
        this.body = body;
    }

    public static AlarmNotificationData create(String alarmId, String title, String body) {
        return new AlarmNotificationData(alarmId, title, body);
    }
}
