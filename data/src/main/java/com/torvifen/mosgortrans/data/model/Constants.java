/*
 * Shared constants: a temp directory name, an alarm tag, a version number, several server base
 * URLs, a default maximum walk value and a transport-type mask.
 */
package com.torvifen.mosgortrans.data.model;

public class Constants {
	public static final String TEMP_FILES_DIR_NAME = "tmp";
	public static final String ALARM_TAG = "RouteAlarms";
	public static final int Version = 10;
	public static String WORK_URL = "http://server.transit.example:80/";
	public static String LOCAL_URL = "http://192.168.0.34" + ":1900";
	public static String TEST_URL = "http://203.0.113.173" + ":1900";
	public static String DEV_URL = "http://devsrv.transit.example:1900";
	/**
	 * URL is a public, non-final field that starts equal to WORK_URL, so code can reassign it to
	 * LOCAL_URL, TEST_URL or DEV_URL at runtime.
	 */
	public static String URL = WORK_URL;

	public static final int maxwalk_default = 3000;
	/**
	 * 0x7f is binary 1111111, which sets all of the low seven bits at once.
	 */
	public static final int AllTransportTypes = 0x7f;
}
