package com.torvifen.mosgortrans;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "ru.mosgortrans.app";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "googlePlayFlavor";
  public static final int VERSION_CODE = 15;
  public static final String VERSION_NAME = "1.2.4";
}
