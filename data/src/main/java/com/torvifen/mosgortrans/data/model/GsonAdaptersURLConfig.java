/*
 * Converts URLConfig values to and from JSON for Gson. Gson calls create for each requested type,
 * and the factory returns a URLConfigTypeAdapter only for URLConfig or ImmutableURLConfig. Writing
 * emits the string fields in a fixed order, hands contacts to a Gson-provided adapter, and writes
 * the four Optional fields only when they are present or when the writer serializes nulls. Reading
 * takes the object's names one at a time and sends each, through a first-letter switch, to a
 * per-field reader that fills an ImmutableURLConfig builder. Unknown names are skipped, and the
 * value is built only after the closing brace is consumed.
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

@SuppressWarnings({"all"})
public final class GsonAdaptersURLConfig implements TypeAdapterFactory {

  @Override
  @SuppressWarnings("unchecked")
  public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
    // Returning null tells Gson that this factory does not handle the type, so Gson moves on to
    // its other factories. Each matching request gets a new adapter, which looks up its own
    // contacts adapter.
    return URLConfigTypeAdapter.adapts(type)
        ? (TypeAdapter<T>) new URLConfigTypeAdapter(gson)
        : null;
  }

  @Override
  public String toString() {
    return "GsonAdaptersURLConfig(URLConfig)";
  }

  private static class URLConfigTypeAdapter extends TypeAdapter<URLConfig> {

    /**
     * Matching uses exact TypeToken equality, so only these two types qualify; any other subclass
     * yields false.
     */
    static boolean adapts(TypeToken<?> type) {
      return U_R_L_CONFIG_ABSTRACT.equals(type)
          || U_R_L_CONFIG_IMMUTABLE.equals(type);
    }
    
    private static final TypeToken<URLConfig> U_R_L_CONFIG_ABSTRACT = TypeToken.get(URLConfig.class);
    private static final TypeToken<ImmutableURLConfig> U_R_L_CONFIG_IMMUTABLE = TypeToken.get(ImmutableURLConfig.class);
    
    URLConfigTypeAdapter(Gson gson) {
      // The Contacts adapter is resolved once here, and every later write and read reuses it. This
      // also means the Gson instance must be able to supply a URLConfig.Contacts adapter when this
      // adapter is created.
      this.contactsTypeAdapter = gson.getAdapter(CONTACTS_TYPE_TOKEN);
    }

    @Override
    public void write(JsonWriter out, URLConfig value) throws IOException {
      // A null URLConfig is written as a JSON null rather than an empty object, and read mirrors
      // this by returning null for a JSON null.
      if (value == null) {
        out.nullValue();
      }
      else {
        writeURLConfig(out, value);
      }
    }
    
    @Override
    public URLConfig read(JsonReader in) throws IOException {
      // Peeking does not consume anything, so when the value is an object, readURLConfig can still
      // open it with beginObject.
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      return readURLConfig(in);
    }

    private void writeURLConfig(JsonWriter out, URLConfig instance) throws IOException {
      out.beginObject();
      // The required string fields are written with no presence check, in this fixed order, and
      // each JSON key matches its accessor name.
      out.name("rules");
      out.value(instance.rules());
      out.name("rules_metro");
      out.value(instance.rules_metro());
      out.name("rules_aero");
      out.value(instance.rules_aero());
      out.name("rules_suburb");
      out.value(instance.rules_suburb());
      out.name("fairs");
      out.value(instance.fairs());
      out.name("tariffs_metro");
      out.value(instance.tariffs_metro());
      out.name("tariffs_aero");
      out.value(instance.tariffs_aero());
      out.name("tariffs_suburb");
      out.value(instance.tariffs_suburb());
      out.name("controllers");
      out.value(instance.controllers());
      out.name("lost_stuff");
      out.value(instance.lost_stuff());
      out.name("icons_base");
      out.value(instance.icons_base());
      out.name("share_point");
      out.value(instance.share_point());
      out.name("shred_route");
      out.value(instance.shred_route());
      out.name("news");
      out.value(instance.news());
      out.name("contacts");
      // Contacts is an object rather than a string, so the Gson-supplied adapter writes its value
      // under the name just emitted.
      contactsTypeAdapter.write(out, instance.contacts());
      out.name("troika_pay");
      out.value(instance.troika_pay());
      {
        Optional<String> ios_tilesOptional = instance.ios_tiles();
        // When the Optional is absent, the key is left out entirely unless the writer serializes
        // nulls, in which case "ios_tiles": null is written. The android_tiles, station_data and
        // route_geometry blocks below follow the same rule.
        if (ios_tilesOptional.isPresent()) {
          out.name("ios_tiles");
          String ios_tilesValue = ios_tilesOptional.get();
          out.value(ios_tilesValue);
        }
        else if (out.getSerializeNulls()) {
          out.name("ios_tiles");
          out.nullValue();
        }
      }
      {
        Optional<String> android_tilesOptional = instance.android_tiles();
        if (android_tilesOptional.isPresent()) {
          out.name("android_tiles");
          String android_tilesValue = android_tilesOptional.get();
          out.value(android_tilesValue);
        }
        else if (out.getSerializeNulls()) {
          out.name("android_tiles");
          out.nullValue();
        }
      }
      {
        Optional<String> station_dataOptional = instance.station_data();
        if (station_dataOptional.isPresent()) {
          out.name("station_data");
          String station_dataValue = station_dataOptional.get();
          out.value(station_dataValue);
        }
        else if (out.getSerializeNulls()) {
          out.name("station_data");
          out.nullValue();
        }
      }
      {
        Optional<String> route_geometryOptional = instance.route_geometry();
        if (route_geometryOptional.isPresent()) {
          out.name("route_geometry");
          String route_geometryValue = route_geometryOptional.get();
          out.value(route_geometryValue);
        }
        else if (out.getSerializeNulls()) {
          out.name("route_geometry");
          out.nullValue();
        }
      }
      out.endObject();
    }

    private URLConfig readURLConfig(JsonReader in) throws IOException {
      // Fields may arrive in any order and are collected in the builder. build runs only after
      // endObject has consumed the closing brace, and a repeated key calls the same builder setter
      // again.
      ImmutableURLConfig.Builder builder = ImmutableURLConfig.builder();
      in.beginObject();
      // Each pass consumes exactly one name and its value, through either a readIn method or
      // skipValue. This leaves the reader at the next name or at the closing brace.
      while (in.hasNext()) {
        eachAttribute(in, builder);
      }
      in.endObject();
      return builder.build();
    }

    private void eachAttribute(JsonReader in, ImmutableURLConfig.Builder builder) throws IOException {
      String attributeName = in.nextName();
      // The first character narrows the candidates before the full string comparisons. For
      // example, "rules_aero" starts with 'r', fails the "rules" and "rules_metro" checks, and
      // matches the third test. A name that matches no case falls through to skipValue, so unknown
      // keys are ignored rather than rejected. An empty name makes charAt(0) throw
      // StringIndexOutOfBoundsException.
      switch (attributeName.charAt(0)) {
      case 'a':
        if ("android_tiles".equals(attributeName)) {
          readInAndroid_tiles(in, builder);
          return;
        }
        break;
      case 'c':
        if ("controllers".equals(attributeName)) {
          readInControllers(in, builder);
          return;
        }
        if ("contacts".equals(attributeName)) {
          readInContacts(in, builder);
          return;
        }
        break;
      case 'f':
        if ("fairs".equals(attributeName)) {
          readInFairs(in, builder);
          return;
        }
        break;
      case 'i':
        if ("icons_base".equals(attributeName)) {
          readInIcons_base(in, builder);
          return;
        }
        if ("ios_tiles".equals(attributeName)) {
          readInIos_tiles(in, builder);
          return;
        }
        break;
      case 'l':
        if ("lost_stuff".equals(attributeName)) {
          readInLost_stuff(in, builder);
          return;
        }
        break;
      case 'n':
        if ("news".equals(attributeName)) {
          readInNews(in, builder);
          return;
        }
        break;
      case 'r':
        if ("rules".equals(attributeName)) {
          readInRules(in, builder);
          return;
        }
        if ("rules_metro".equals(attributeName)) {
          readInRules_metro(in, builder);
          return;
        }
        if ("rules_aero".equals(attributeName)) {
          readInRules_aero(in, builder);
          return;
        }
        if ("rules_suburb".equals(attributeName)) {
          readInRules_suburb(in, builder);
          return;
        }
        if ("route_geometry".equals(attributeName)) {
          readInRoute_geometry(in, builder);
          return;
        }
        break;
      case 's':
        if ("share_point".equals(attributeName)) {
          readInShare_point(in, builder);
          return;
        }
        if ("shred_route".equals(attributeName)) {
          readInShred_route(in, builder);
          return;
        }
        if ("station_data".equals(attributeName)) {
          readInStation_data(in, builder);
          return;
        }
        break;
      case 't':
        if ("tariffs_metro".equals(attributeName)) {
          readInTariffs_metro(in, builder);
          return;
        }
        if ("tariffs_aero".equals(attributeName)) {
          readInTariffs_aero(in, builder);
          return;
        }
        if ("tariffs_suburb".equals(attributeName)) {
          readInTariffs_suburb(in, builder);
          return;
        }
        if ("troika_pay".equals(attributeName)) {
          readInTroika_pay(in, builder);
          return;
        }
        break;
      }
      // This line is reached only when no branch returned. Skipping the whole value, including any
      // nested object or array, keeps the reader aligned for the next name.
      in.skipValue();
    }

    private void readInRules(JsonReader in, ImmutableURLConfig.Builder builder) throws IOException {
      
      // nextString returns a JSON number as its text, but throws IllegalStateException on a JSON
      // null, object or array. So none of the plain string fields, from rules through troika_pay,
      // can be read from a null.
      builder.rules(in.nextString());
    }

    private void readInRules_metro(JsonReader in, ImmutableURLConfig.Builder builder) throws IOException {
      
      builder.rules_metro(in.nextString());
    }

    private void readInRules_aero(JsonReader in, ImmutableURLConfig.Builder builder) throws IOException {
      
      builder.rules_aero(in.nextString());
    }

    private void readInRules_suburb(JsonReader in, ImmutableURLConfig.Builder builder) throws IOException {
      
      builder.rules_suburb(in.nextString());
    }

    private void readInFairs(JsonReader in, ImmutableURLConfig.Builder builder) throws IOException {
      
      builder.fairs(in.nextString());
    }

    private void readInTariffs_metro(JsonReader in, ImmutableURLConfig.Builder builder) throws IOException {
      
      builder.tariffs_metro(in.nextString());
    }

    private void readInTariffs_aero(JsonReader in, ImmutableURLConfig.Builder builder) throws IOException {
      
      builder.tariffs_aero(in.nextString());
    }

    private void readInTariffs_suburb(JsonReader in, ImmutableURLConfig.Builder builder) throws IOException {
      
      builder.tariffs_suburb(in.nextString());
    }

    private void readInControllers(JsonReader in, ImmutableURLConfig.Builder builder) throws IOException {
      
      builder.controllers(in.nextString());
    }

    private void readInLost_stuff(JsonReader in, ImmutableURLConfig.Builder builder) throws IOException {
      
      builder.lost_stuff(in.nextString());
    }

    private void readInIcons_base(JsonReader in, ImmutableURLConfig.Builder builder) throws IOException {
      
      builder.icons_base(in.nextString());
    }

    private void readInShare_point(JsonReader in, ImmutableURLConfig.Builder builder) throws IOException {
      
      builder.share_point(in.nextString());
    }

    private void readInShred_route(JsonReader in, ImmutableURLConfig.Builder builder) throws IOException {
      
      builder.shred_route(in.nextString());
    }

    private void readInNews(JsonReader in, ImmutableURLConfig.Builder builder) throws IOException {
      
      builder.news(in.nextString());
    }

    /**
     * Assigned once in the constructor and shared by writeURLConfig and readInContacts.
     */
    private final TypeAdapter<URLConfig.Contacts> contactsTypeAdapter;
    private static final TypeToken<URLConfig.Contacts> CONTACTS_TYPE_TOKEN = TypeToken.get(URLConfig.Contacts.class);

    private void readInContacts(JsonReader in, ImmutableURLConfig.Builder builder) throws IOException {
      // Parsing of the nested object is delegated to Gson's Contacts adapter, and its result is
      // passed to the builder unchanged.
      URLConfig.Contacts value = contactsTypeAdapter.read(in);
      
      builder.contacts(value);
    }

    private void readInTroika_pay(JsonReader in, ImmutableURLConfig.Builder builder) throws IOException {
      
      builder.troika_pay(in.nextString());
    }

    private void readInIos_tiles(JsonReader in, ImmutableURLConfig.Builder builder) throws IOException {
      // Unlike the required fields, the Optional-backed fields accept a JSON null. The null is
      // consumed and the builder setter is not called, which matches how writeURLConfig omits or
      // nulls an absent value.
      JsonToken t = in.peek();
      if (t == JsonToken.NULL) {
        in.nextNull();
      }
      else {
        builder.ios_tiles(in.nextString());
      }
    }

    private void readInAndroid_tiles(JsonReader in, ImmutableURLConfig.Builder builder) throws IOException {
      // Same null handling as readInIos_tiles: a JSON null is consumed without touching the
      // builder.
      JsonToken t = in.peek();
      if (t == JsonToken.NULL) {
        in.nextNull();
      }
      else {
        builder.android_tiles(in.nextString());
      }
    }

    private void readInStation_data(JsonReader in, ImmutableURLConfig.Builder builder) throws IOException {
      JsonToken t = in.peek();
      if (t == JsonToken.NULL) {
        in.nextNull();
      }
      else {
        builder.station_data(in.nextString());
      }
    }

    private void readInRoute_geometry(JsonReader in, ImmutableURLConfig.Builder builder) throws IOException {
      // A non-null, non-string token here makes nextString throw, just as it does for the required
      // fields.
      JsonToken t = in.peek();
      if (t == JsonToken.NULL) {
        in.nextNull();
      }
      else {
        builder.route_geometry(in.nextString());
      }
    }

  }
}
