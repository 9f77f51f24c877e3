/*
 * Holds two int constants, Version and AllTransportTypes.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

public class SIP_38Constants {

  public static final int Version = 38;

  public static final int AllTransportTypes = 127;

}
