/*
 * Converts KML records to and from JSON objects for Gson, and is created only for the exact KML or
 * ImmutableKML types. Every field is read and written with direct JsonReader and JsonWriter calls,
 * so no delegate adapters are fetched. kml_content is the one optional field: it is written when
 * present, or as null when null serialization is on, and a JSON null read for it leaves the
 * builder untouched. Reading dispatches each key on its first letter, as in the GeoObject adapter,
 * and skips unknown keys.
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

public final class GsonAdaptersKML implements TypeAdapterFactory {
  @SuppressWarnings("unchecked")
  @Override public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
    return KMLTypeAdapter.adapts(type)
        ? (TypeAdapter<T>) new KMLTypeAdapter(gson)
        : null;
  }

  @Override public String toString() {
    return "GsonAdaptersKML(KML)";
  }

  private static class KMLTypeAdapter extends TypeAdapter<KML> {
  private static final TypeToken<KML> K_M_L_ABSTRACT
      = TypeToken.get(KML.class);
  private static final TypeToken<ImmutableKML> K_M_L_IMMUTABLE
      = TypeToken.get(ImmutableKML.class);

  KMLTypeAdapter(Gson gson) {
  }

  static boolean adapts(TypeToken<?> type) {
    return K_M_L_ABSTRACT.equals(type)
        || K_M_L_IMMUTABLE.equals(type);
  }

  @Override public void write(JsonWriter out, KML 
        value) throws IOException {
    if (value == null) {
      out.nullValue();
    } else {
      writeKML(out, value);
    }
  }

  @Override public KML read(JsonReader in) throws IOException {
    KML object;
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
      object = null;
    } else {
      object = readKML(in);
    }
    return object;
  }

  private void writeKML(JsonWriter out, 
        KML instance) throws IOException {
    out.beginObject();
    out.name("id");
    out.value(instance.id());
    out.name("name");
    out.value(instance.name());
    out.name("is_actual");
    out.value(instance.is_actual());
    out.name("map_icon");
    out.value(instance.map_icon());
    out.name("list_icon");
    out.value(instance.list_icon());
    // With null serialization off, an absent kml_content leaves the key out entirely, so the
    // object runs from "list_icon" straight to "groupName". With it on, the output carries
    // "kml_content":null.
    Optional<String> kml_contentOptional = instance.kml_content();
    if (kml_contentOptional.isPresent()) {
      out.name("kml_content");
      String kml_contentValue = kml_contentOptional.get();
      out.value(kml_contentValue);
    } else if (out.getSerializeNulls()) {
      out.name("kml_content");
      out.nullValue();
    }
    out.name("groupName");
    out.value(instance.groupName());
    out.endObject();
  }

  private KML readKML(JsonReader in) throws IOException {
    ImmutableKML.Builder builder = ImmutableKML.builder();
    in.beginObject();
    while (in.hasNext()) {
      eachAttribute(in, builder);
    }
    in.endObject();
    return builder.build();
  }

  private void eachAttribute(JsonReader in, 
        ImmutableKML.Builder builder) throws IOException {
    String attributeName = in.nextName();
    // For example, "is_actual" enters case 'i', fails the "id" check, matches on the second check
    // and returns. Any key not listed here has its value skipped below.
    switch (attributeName.charAt(0)) {
      case 'g':
        if ("groupName".equals(attributeName)) {
          readInGroupName(in, builder);
          return;
        }
        break;
      case 'i':
        if ("id".equals(attributeName)) {
          readInId(in, builder);
          return;
        }
        if ("is_actual".equals(attributeName)) {
          readInIs_actual(in, builder);
          return;
        }
        break;
      case 'k':
        if ("kml_content".equals(attributeName)) {
          readInKml_content(in, builder);
          return;
        }
        break;
      case 'l':
        if ("list_icon".equals(attributeName)) {
          readInList_icon(in, builder);
          return;
        }
        break;
      case 'm':
        if ("map_icon".equals(attributeName)) {
          readInMap_icon(in, builder);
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
    in.skipValue();
  }

  private void readInId(JsonReader in, 
        ImmutableKML.Builder builder) throws IOException {
    builder.id(in.nextString());
  }

  private void readInName(JsonReader in, 
        ImmutableKML.Builder builder) throws IOException {
    builder.name(in.nextString());
  }

  /**
   * nextBoolean accepts only a JSON true or false token; a quoted string such as "true" makes the
   * reader throw.
   */
  private void readInIs_actual(JsonReader in, 
        ImmutableKML.Builder builder) throws IOException {
    builder.is_actual(in.nextBoolean());
  }

  private void readInMap_icon(JsonReader in, 
        ImmutableKML.Builder builder) throws IOException {
    builder.map_icon(in.nextString());
  }

  private void readInList_icon(JsonReader in, 
        ImmutableKML.Builder builder) throws IOException {
    builder.list_icon(in.nextString());
  }

  /**
   * Peeking first lets a JSON null be consumed without calling the setter, which leaves
   * kml_content absent, exactly as when the key is missing. Calling nextString on that null would
   * throw instead.
   */
  private void readInKml_content(JsonReader in, 
        ImmutableKML.Builder builder) throws IOException {
    JsonToken t = in.peek();
    if (t == JsonToken.NULL) {
      in.nextNull();
    } else {
      builder.kml_content(in.nextString());
    }
  }

  private void readInGroupName(JsonReader in, 
        ImmutableKML.Builder builder) throws IOException {
    builder.groupName(in.nextString());
  }
  }
}
