/*
 * Immutable feedback message with a required email and text, an optional phone and an optional
 * list of image byte buffers.
 */
package com.torvifen.mosgortrans.data.model;

import com.google.common.base.Optional;

import java.nio.ByteBuffer;
import java.util.List;

import org.immutables.gson.Gson;
import org.immutables.value.Value;

@Value.Immutable
@Gson.TypeAdapters
public interface FeedbackEntity {
    String email();

    Optional<List<ByteBuffer>> images();

    Optional<String> phone();

    String text();
}
