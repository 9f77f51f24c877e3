/*
 * Converts KMLGroup values to and from a two-key JSON object, with keys id and name, and is
 * created only for the exact KMLGroup or ImmutableKMLGroup types. Both values are written with
 * JsonWriter.value and read with nextString, so no delegate adapters are fetched. Reading
 * dispatches each key on its first letter, so "name" goes through case 'n'. Any other key is
 * skipped along with its value, and the group is built once the object closes.
 */
package com.torvifen.mosgortrans.data.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class GsonAdaptersKMLGroup implements TypeAdapterFactory {
  @SuppressWarnings("unchecked")
  @Override public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
    return KMLGroupTypeAdapter.adapts(type)
        ? (TypeAdapter<T>) new KMLGroupTypeAdapter(gson)
        : null;
  }

  @Override public String toString() {
    return "GsonAdaptersKMLGroup(KMLGroup)";
  }

  private static class KMLGroupTypeAdapter extends TypeAdapter<KMLGroup> {
  private static final TypeToken<KMLGroup> K_M_L_GROUP_ABSTRACT
      = TypeToken.get(KMLGroup.class);
  private static final TypeToken<ImmutableKMLGroup> K_M_L_GROUP_IMMUTABLE
      = TypeToken.get(ImmutableKMLGroup.class);

  KMLGroupTypeAdapter(Gson gson) {
  }

  static boolean adapts(TypeToken<?> type) {
    return K_M_L_GROUP_ABSTRACT.equals(type)
        || K_M_L_GROUP_IMMUTABLE.equals(type);
  }

  @Override public void write(JsonWriter out, KMLGroup 
        value) throws IOException {
    if (value == null) {
      out.nullValue();
    } else {
      writeKMLGroup(out, value);
    }
  }

  @Override public KMLGroup read(JsonReader in) throws IOException {
    KMLGroup object;
    // nextNull consumes a JSON null and a null group is returned, leaving the reader positioned on
    // whatever follows.
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
      object = null;
    } else {
      object = readKMLGroup(in);
    }
    return object;
  }

  private void writeKMLGroup(JsonWriter out, 
        KMLGroup instance) throws IOException {
    out.beginObject();
    out.name("id");
    out.value(instance.id());
    out.name("name");
    out.value(instance.name());
    out.endObject();
  }

  private KMLGroup readKMLGroup(JsonReader in) throws IOException {
    ImmutableKMLGroup.Builder builder = ImmutableKMLGroup.builder();
    in.beginObject();
    while (in.hasNext()) {
      eachAttribute(in, builder);
    }
    in.endObject();
    return builder.build();
  }

  private void eachAttribute(JsonReader in, 
        ImmutableKMLGroup.Builder builder) throws IOException {
    String attributeName = in.nextName();
    switch (attributeName.charAt(0)) {
      case 'i':
        if ("id".equals(attributeName)) {
          readInId(in, builder);
          return;
        }
        break;
      case 'n':
        if ("name".equals(attributeName)) {
          readInName(in, builder);
          return;
        }
        break;
      default:
        /* do nothing */
    }
    // Unknown keys, including keys that share a first letter with id or name without equalling
    // them, have their values skipped so the loop in readKMLGroup resumes at the next key.
    in.skipValue();
  }

  private void readInId(JsonReader in, 
        ImmutableKMLGroup.Builder builder) throws IOException {
    builder.id(in.nextString());
  }

  private void readInName(JsonReader in, 
        ImmutableKMLGroup.Builder builder) throws IOException {
    builder.name(in.nextString());
  }
  }
}
