package com.torvifen.mosgortrans;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  public static final class permission {
    /**
     * The permission name is prefixed with the application id ru.mosgortrans.app.
     */
    public static final String C2D_MESSAGE = "ru.mosgortrans.app.permission.C2D_MESSAGE";
  }
}
