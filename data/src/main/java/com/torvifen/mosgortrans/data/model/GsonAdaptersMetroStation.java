/*
 * Converts MetroStation values to and from JSON objects for Gson, with the keys id, line, name,
 * location and transfers. The factory answers only for MetroStation and ImmutableMetroStation.
 * Line goes through Gson's Integer adapter and location through whatever adapter Gson holds for
 * Coords, while id, name and the transfer entries are plain strings. Reading feeds each key into
 * an ImmutableMetroStation builder and builds it at the closing brace; writing emits all five keys
 * in a fixed order.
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
import java.util.List;

public final class GsonAdaptersMetroStation implements TypeAdapterFactory {
  @SuppressWarnings({"unchecked", "rawtypes"})
  @Override
  public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
    // Any other type gets null, so Gson asks its next factory.
    return MetroStationTypeAdapter.adapts(type) ? (TypeAdapter<T>) new MetroStationTypeAdapter(gson) : null;
  }

  @Override
  public String toString() {
    return "GsonAdaptersMetroStation(MetroStation)";
  }

  private static class MetroStationTypeAdapter extends TypeAdapter<MetroStation> {
    private static final TypeToken<MetroStation> METRO_STATION_ABSTRACT = TypeToken.get(MetroStation.class);
    private static final TypeToken<ImmutableMetroStation> METRO_STATION_IMMUTABLE = TypeToken.get(ImmutableMetroStation.class);
    private static final TypeToken<Integer> LINE_TYPE_TOKEN = TypeToken.get(Integer.class);
    private static final TypeToken<Coords> LOCATION_TYPE_TOKEN = TypeToken.get(Coords.class);

    private final TypeAdapter<Integer> lineTypeAdapter;
    private final TypeAdapter<Coords> locationTypeAdapter;

    MetroStationTypeAdapter(Gson gson) {
      this.lineTypeAdapter = gson.getAdapter(LINE_TYPE_TOKEN);
      // Both delegate adapters are fetched from Gson once per adapter instance, so Coords is read
      // and written by whatever adapter Gson has for that type.
      this.locationTypeAdapter = gson.getAdapter(LOCATION_TYPE_TOKEN);
    }

    static boolean adapts(TypeToken<?> type) {
      return METRO_STATION_ABSTRACT.equals(type) || METRO_STATION_IMMUTABLE.equals(type);
    }

    @Override
    public void write(JsonWriter out, MetroStation value) throws IOException {
      if (value == null) {
        out.nullValue();
      } else {
        writeMetroStation(out, value);
      }
    }

    @Override
    public MetroStation read(JsonReader in) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      } else {
        return readMetroStation(in);
      }
    }

    private void writeMetroStation(JsonWriter out, MetroStation instance) throws IOException {
      out.beginObject();
      out.name("id");
      // out.value writes a JSON null when the string is null, so a null id or name becomes null in
      // the output rather than an absent key.
      out.value(instance.id());
      out.name("line");
      lineTypeAdapter.write(out, instance.line());
      out.name("name");
      out.value(instance.name());
      out.name("location");
      locationTypeAdapter.write(out, instance.location());
      List<String> transfersElements = instance.transfers();
      out.name("transfers");
      // Transfers are always written as an array, so an empty list gives "transfers": [].
      out.beginArray();
      for (String e : transfersElements) {
        out.value(e);
      }
      out.endArray();
      out.endObject();
    }

    private MetroStation readMetroStation(JsonReader in) throws IOException {
      ImmutableMetroStation.Builder builder = ImmutableMetroStation.builder();
      in.beginObject();
      while (in.hasNext()) {
        eachAttribute(in, builder);
      }
      in.endObject();
      return builder.build();
    }

    private void eachAttribute(JsonReader in, ImmutableMetroStation.Builder builder) throws IOException {
      String attributeName = in.nextName();
      // 'l' covers two keys, line and location, so both are compared before the fall-through to
      // skipValue.
      switch (attributeName.charAt(0)) {
      case 'i':
        if ("id".equals(attributeName)) {
          readInId(in, builder);
          return;
        }
        break;
      case 'l':
        if ("line".equals(attributeName)) {
          readInLine(in, builder);
          return;
        }
        if ("location".equals(attributeName)) {
          readInLocation(in, builder);
          return;
        }
        break;
      case 'n':
        if ("name".equals(attributeName)) {
          readInName(in, builder);
          return;
        }
        break;
      case 't':
        if ("transfers".equals(attributeName)) {
          readInTransfers(in, builder);
          return;
        }
        break;
      default:
        break;
      }
      // For an unmatched key, the entire value is skipped, so extra fields are ignored.
      in.skipValue();
    }

    private void readInId(JsonReader in, ImmutableMetroStation.Builder builder) throws IOException {
      // nextString returns a JSON number's text as well, so "id": 101 is stored as "101".
      builder.id(in.nextString());
    }

    private void readInLine(JsonReader in, ImmutableMetroStation.Builder builder) throws IOException {
      Integer value = lineTypeAdapter.read(in);
      builder.line(value);
    }

    private void readInName(JsonReader in, ImmutableMetroStation.Builder builder) throws IOException {
      builder.name(in.nextString());
    }

    private void readInLocation(JsonReader in, ImmutableMetroStation.Builder builder) throws IOException {
      Coords value = locationTypeAdapter.read(in);
      builder.location(value);
    }

    private void readInTransfers(JsonReader in, ImmutableMetroStation.Builder builder) throws IOException {
      // Three input shapes are accepted. An array adds each string in order, a JSON null adds
      // nothing, and a lone value is taken as one transfer, so "transfers": "X" gives a one-entry
      // list.
      JsonToken t = in.peek();
      if (t == JsonToken.BEGIN_ARRAY) {
        in.beginArray();
        while (in.hasNext()) {
          // Each element must be a string or a number; a nested object or array makes nextString
          // throw.
          builder.addTransfers(in.nextString());
        }
        in.endArray();
      } else if (t == JsonToken.NULL) {
        in.nextNull();
      } else {
        builder.addTransfers(in.nextString());
      }
    }
  }
}
