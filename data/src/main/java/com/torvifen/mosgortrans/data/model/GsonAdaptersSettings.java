/*
 * Serializes Settings and ImmutableSettings to a JSON object with station_radius, provider and
 * protocol, and parses such objects back through an ImmutableSettings builder. station_radius
 * always passes through the Integer adapter that Gson supplies. provider and protocol are Guava
 * Optionals: they are written only when present, or as explicit nulls when the writer serializes
 * nulls. On reading, a null provider or protocol, or a missing one, leaves the builder untouched,
 * and unknown keys are skipped.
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

@SuppressWarnings({"unchecked", "unused"})
public final class GsonAdaptersSettings implements TypeAdapterFactory {
  @Override
  public <T> TypeAdapter<T> create(final Gson gson, final TypeToken<T> type) {
    // Null for any type other than the two Settings tokens lets Gson fall through to its next
    // factory.
    return (TypeAdapter<T>) (SettingsTypeAdapter.adapts(type)
        ? new SettingsTypeAdapter(gson)
        : null);
  }

  @Override
  public String toString() {
    return "GsonAdaptersSettings(" + "Settings" + ")";
  }

  private static class SettingsTypeAdapter extends TypeAdapter<Settings> {
    /**
     * Fetched once from the owning Gson, so station_radius follows any Integer adapter registered
     * there, unlike protocol, which is handled with plain ints.
     */
    private final TypeAdapter<Integer> station_radiusTypeAdapter;
    private static final TypeToken<Settings> SETTINGS_ABSTRACT = TypeToken.get(Settings.class);
    private static final TypeToken<ImmutableSettings> SETTINGS_IMMUTABLE = TypeToken.get(ImmutableSettings.class);
    private static final TypeToken<Integer> STATION_RADIUS_TYPE_TOKEN = TypeToken.get(Integer.class);

    SettingsTypeAdapter(final Gson gson) {
      this.station_radiusTypeAdapter = gson.getAdapter(STATION_RADIUS_TYPE_TOKEN);
    }

    static boolean adapts(final TypeToken<?> type) {
      // Exact token equality: only fields declared as Settings or ImmutableSettings are handled.
      return SETTINGS_ABSTRACT.equals(type)
          || SETTINGS_IMMUTABLE.equals(type);
    }

    @Override
    public void write(final JsonWriter out, final Settings value) throws IOException {
      if (value == null) {
        out.nullValue();
      } else {
        writeSettings(out, value);
      }
    }

    @Override
    public Settings read(final JsonReader in) throws IOException {
      Settings value;
      // A JSON null is consumed and mapped to a null Settings rather than being handed to the
      // object parser.
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        value = null;
      } else {
        value = readSettings(in);
      }
      return value;
    }

    private void writeSettings(final JsonWriter out, final Settings instance) throws IOException {
      out.beginObject();
      out.name("station_radius");
      // Unlike the two Optional fields below, station_radius is written unconditionally through
      // the delegate.
      station_radiusTypeAdapter.write(out, instance.station_radius());
      {
        Optional<String> providerOptional = instance.provider();
        // When provider is absent and serializeNulls is off, the key is left out, e.g.
        // {"station_radius":500}; with serializeNulls on, the same instance gives
        // {"station_radius":500,"provider":null}.
        if (providerOptional.isPresent()) {
          out.name("provider");
          String _value = providerOptional.get();
          out.value(_value);
        } else if (out.getSerializeNulls()) {
          out.name("provider");
          out.nullValue();
        }
      }
      {
        Optional<Integer> protocolOptional = instance.protocol();
        // This follows the same rule as provider: a present value is written as a number, and an
        // absent one produces "protocol":null only when serializeNulls is on.
        if (protocolOptional.isPresent()) {
          out.name("protocol");
          int _value = protocolOptional.get();
          out.value(_value);
        } else if (out.getSerializeNulls()) {
          out.name("protocol");
          out.nullValue();
        }
      }
      out.endObject();
    }

    private Settings readSettings(final JsonReader in) throws IOException {
      ImmutableSettings.Builder builder = ImmutableSettings.builder();
      in.beginObject();
      while (in.hasNext()) {
        eachAttribute(in, builder);
      }
      in.endObject();
      return builder.build();
    }

    private void eachAttribute(final JsonReader in, ImmutableSettings.Builder builder) throws IOException {
      String attributeName = in.nextName();
      // 'p' covers both provider and protocol, so both names are tested before breaking out. Any
      // name that doesn't match exactly, whatever its first letter, ends in skipValue.
      switch (attributeName.charAt(0)) {
      case 'p':
        if ("provider".equals(attributeName)) {
          readInProvider(in, builder);
          return;
        }
        if ("protocol".equals(attributeName)) {
          readInProtocol(in, builder);
          return;
        }
        break;
      case 's':
        if ("station_radius".equals(attributeName)) {
          readInStation_radius(in, builder);
          return;
        }
        break;
      default:
        break;
      }
      in.skipValue();
    }

    private void readInStation_radius(final JsonReader in, ImmutableSettings.Builder builder) throws IOException {
      // Reading goes through the same delegate used for writing, so both directions agree on the
      // number format.
      Integer value = station_radiusTypeAdapter.read(in);
      builder.station_radius(value);
    }

    private void readInProvider(final JsonReader in, ImmutableSettings.Builder builder) throws IOException {
      // A JSON null is consumed without calling the builder, so provider keeps the builder's
      // default. Otherwise nextString takes the value, and a numeric token is also accepted as its
      // string form.
      JsonToken t = in.peek();
      if (t == JsonToken.NULL) {
        in.nextNull();
      } else {
        builder.provider(in.nextString());
      }
    }

    private void readInProtocol(final JsonReader in, ImmutableSettings.Builder builder) throws IOException {
      // Null leaves protocol unset. Otherwise nextInt reads it, and it also parses a quoted
      // integer such as "2" as 2.
      JsonToken t = in.peek();
      if (t == JsonToken.NULL) {
        in.nextNull();
      } else {
        builder.protocol(in.nextInt());
      }
    }
  }
}
