/*
 * Maps StaticDataOptions and ImmutableStaticDataOptions to a JSON object with a types number and
 * an optional transport_types number, and back again. No delegate adapters are needed: both fields
 * go through JsonWriter.value and JsonReader.nextInt directly. transport_types is a Guava
 * Optional; it is omitted when absent unless the writer serializes nulls, and a null in the input
 * leaves the builder's value alone.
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
public final class GsonAdaptersStaticDataOptions implements TypeAdapterFactory {
  @Override
  public <T> TypeAdapter<T> create(final Gson gson, final TypeToken<T> type) {
    // Null for unrelated types lets Gson keep searching its factories; a match gets a new adapter
    // each time.
    return (TypeAdapter<T>) (StaticDataOptionsTypeAdapter.adapts(type)
        ? new StaticDataOptionsTypeAdapter(gson)
        : null);
  }

  @Override
  public String toString() {
    return "GsonAdaptersStaticDataOptions(" + "StaticDataOptions" + ")";
  }

  private static class StaticDataOptionsTypeAdapter extends TypeAdapter<StaticDataOptions> {
    private static final TypeToken<StaticDataOptions> STATIC_DATA_OPTIONS_ABSTRACT = TypeToken.get(StaticDataOptions.class);
    private static final TypeToken<ImmutableStaticDataOptions> STATIC_DATA_OPTIONS_IMMUTABLE = TypeToken.get(ImmutableStaticDataOptions.class);

    StaticDataOptionsTypeAdapter(final Gson gson) {
    }

    static boolean adapts(final TypeToken<?> type) {
      // Only the exact StaticDataOptions and ImmutableStaticDataOptions tokens are handled.
      return STATIC_DATA_OPTIONS_ABSTRACT.equals(type)
          || STATIC_DATA_OPTIONS_IMMUTABLE.equals(type);
    }

    @Override
    public void write(final JsonWriter out, final StaticDataOptions value) throws IOException {
      if (value == null) {
        out.nullValue();
      } else {
        writeStaticDataOptions(out, value);
      }
    }

    @Override
    public StaticDataOptions read(final JsonReader in) throws IOException {
      StaticDataOptions value;
      // A JSON null is consumed and returned as a null StaticDataOptions.
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        value = null;
      } else {
        value = readStaticDataOptions(in);
      }
      return value;
    }

    private void writeStaticDataOptions(final JsonWriter out, final StaticDataOptions instance) throws IOException {
      out.beginObject();
      out.name("types");
      // types is always written first, as a plain number.
      out.value(instance.types());
      {
        Optional<Integer> transport_typesOptional = instance.transport_types();
        // With transport_types absent and serializeNulls off, the output is just {"types":3}; with
        // serializeNulls on it becomes {"types":3,"transport_types":null}.
        if (transport_typesOptional.isPresent()) {
          out.name("transport_types");
          int _value = transport_typesOptional.get();
          out.value(_value);
        } else if (out.getSerializeNulls()) {
          out.name("transport_types");
          out.nullValue();
        }
      }
      out.endObject();
    }

    private StaticDataOptions readStaticDataOptions(final JsonReader in) throws IOException {
      ImmutableStaticDataOptions.Builder builder = ImmutableStaticDataOptions.builder();
      in.beginObject();
      while (in.hasNext()) {
        eachAttribute(in, builder);
      }
      in.endObject();
      return builder.build();
    }

    private void eachAttribute(final JsonReader in, ImmutableStaticDataOptions.Builder builder) throws IOException {
      String attributeName = in.nextName();
      // Both known names start with 't', so both are checked. If neither matches, execution falls
      // out of the case into default and the value is skipped, the same as for any other first
      // letter.
      switch (attributeName.charAt(0)) {
      case 't':
        if ("types".equals(attributeName)) {
          readInTypes(in, builder);
          return;
        }
        if ("transport_types".equals(attributeName)) {
          readInTransport_types(in, builder);
          return;
        }
      default:
        in.skipValue();
      }
    }

    private void readInTypes(final JsonReader in, ImmutableStaticDataOptions.Builder builder) throws IOException {
      // types is read directly with nextInt, which accepts a number or a quoted integer such as
      // "3".
      builder.types(in.nextInt());
    }

    private void readInTransport_types(final JsonReader in, ImmutableStaticDataOptions.Builder builder) throws IOException {
      JsonToken t = in.peek();
      // A null is consumed and transport_types stays unset in the builder; otherwise nextInt reads
      // it as an int.
      if (t == JsonToken.NULL) {
        in.nextNull();
      } else {
        builder.transport_types(in.nextInt());
      }
    }
  }
}
