/*
 * Converts MgtLink values to and from JSON objects for Gson with the keys from, to and an optional
 * via, each a Coords read and written through Gson's adapter for that type. The factory answers
 * only for MgtLink and ImmutableMgtLink. Reading passes each key into an ImmutableMgtLink builder
 * and builds it at the closing brace. Because via is a Guava Optional, an absent value is left out
 * of the output unless the writer is set to serialize nulls.
 */
package com.torvifen.mosgortrans.data.model;

import com.google.common.base.Optional;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class GsonAdaptersMgtLink implements TypeAdapterFactory {
  @SuppressWarnings({"unchecked", "rawtypes"})
  @Override
  public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
    // Returning null for any other type tells Gson to try its other factories.
    return MgtLinkTypeAdapter.adapts(type) ? (TypeAdapter<T>) new MgtLinkTypeAdapter(gson) : null;
  }

  @Override
  public String toString() {
    return "GsonAdaptersMgtLink(MgtLink)";
  }

  private static class MgtLinkTypeAdapter extends TypeAdapter<MgtLink> {
    private static final TypeToken<MgtLink> MGT_LINK_ABSTRACT = TypeToken.get(MgtLink.class);
    private static final TypeToken<ImmutableMgtLink> MGT_LINK_IMMUTABLE = TypeToken.get(ImmutableMgtLink.class);
    private static final TypeToken<Coords> FROM_TYPE_TOKEN = TypeToken.get(Coords.class);
    private static final TypeToken<Coords> TO_TYPE_TOKEN = TypeToken.get(Coords.class);
    private static final TypeToken<Coords> VIA_TYPE_TOKEN = TypeToken.get(Coords.class);

    private final TypeAdapter<Coords> fromTypeAdapter;
    private final TypeAdapter<Coords> toTypeAdapter;
    private final TypeAdapter<Coords> viaTypeAdapter;

    MgtLinkTypeAdapter(Gson gson) {
      // All three Coords adapters are resolved through the same Gson instance, so from, to and via
      // share one JSON shape.
      this.fromTypeAdapter = gson.getAdapter(FROM_TYPE_TOKEN);
      this.toTypeAdapter = gson.getAdapter(TO_TYPE_TOKEN);
      this.viaTypeAdapter = gson.getAdapter(VIA_TYPE_TOKEN);
    }

    static boolean adapts(TypeToken<?> type) {
      return MGT_LINK_ABSTRACT.equals(type) || MGT_LINK_IMMUTABLE.equals(type);
    }

    @Override
    public void write(JsonWriter out, MgtLink value) throws IOException {
      if (value == null) {
        out.nullValue();
      } else {
        writeMgtLink(out, value);
      }
    }

    @Override
    public MgtLink read(JsonReader in) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      } else {
        return readMgtLink(in);
      }
    }

    private void writeMgtLink(JsonWriter out, MgtLink instance) throws IOException {
      out.beginObject();
      out.name("from");
      fromTypeAdapter.write(out, instance.from());
      out.name("to");
      toTypeAdapter.write(out, instance.to());
      // With an absent via, a default writer produces {"from":...,"to":...}, while a writer with
      // serializeNulls switched on adds "via":null.
      Optional<Coords> viaOptional = instance.via();
      if (viaOptional.isPresent()) {
        out.name("via");
        Coords viaValue = viaOptional.get();
        viaTypeAdapter.write(out, viaValue);
      } else if (out.getSerializeNulls()) {
        out.name("via");
        out.nullValue();
      }
      out.endObject();
    }

    private MgtLink readMgtLink(JsonReader in) throws IOException {
      ImmutableMgtLink.Builder builder = ImmutableMgtLink.builder();
      in.beginObject();
      while (in.hasNext()) {
        eachAttribute(in, builder);
      }
      in.endObject();
      return builder.build();
    }

    private void eachAttribute(JsonReader in, ImmutableMgtLink.Builder builder) throws IOException {
      String attributeName = in.nextName();
      // Keys are sorted by first letter and then compared exactly; anything else falls through to
      // skipValue and is ignored.
      switch (attributeName.charAt(0)) {
      case 'f':
        if ("from".equals(attributeName)) {
          readInFrom(in, builder);
          return;
        }
        break;
      case 't':
        if ("to".equals(attributeName)) {
          readInTo(in, builder);
          return;
        }
        break;
      case 'v':
        if ("via".equals(attributeName)) {
          readInVia(in, builder);
          return;
        }
        break;
      default:
        break;
      }
      in.skipValue();
    }

    private void readInFrom(JsonReader in, ImmutableMgtLink.Builder builder) throws IOException {
      // from and to have no null check here, so a JSON null is handed straight to the Coords
      // adapter, and whatever it returns goes to the builder.
      Coords value = fromTypeAdapter.read(in);
      builder.from(value);
    }

    private void readInTo(JsonReader in, ImmutableMgtLink.Builder builder) throws IOException {
      Coords value = toTypeAdapter.read(in);
      builder.to(value);
    }

    private void readInVia(JsonReader in, ImmutableMgtLink.Builder builder) throws IOException {
      // A JSON null for via is consumed without calling builder.via, so "via": null and a missing
      // via key leave the builder in the same state.
      JsonToken t = in.peek();
      if (t == JsonToken.NULL) {
        in.nextNull();
      } else {
        // Only non-null input reaches the Coords adapter, and its result is passed to builder.via.
        Coords value = viaTypeAdapter.read(in);
        builder.via(value);
      }
    }
  }
}
