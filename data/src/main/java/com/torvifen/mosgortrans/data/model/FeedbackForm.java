/*
 * Immutable feedback form with contact fields, a subject and message, a route and transport type,
 * and one attachment given as a file name and byte buffer.
 */
package com.torvifen.mosgortrans.data.model;

import java.nio.ByteBuffer;

import org.immutables.gson.Gson;
import org.immutables.value.Value;

@Value.Immutable
@Gson.TypeAdapters
public interface FeedbackForm {

	String email();

	String name();

	String subject();

	String message();

	String phone();

	String route();

    TransportTypes transport();

    String filename();

    ByteBuffer attach();

}
