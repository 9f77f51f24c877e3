/*
 * Converts MetroLine values to and from JSON objects for Gson, covering id, name, description,
 * color, subtype, geometry and a stations array. The factory serves only the MetroLine and
 * ImmutableMetroLine types. The adapter borrows Gson's Integer adapter for id and subtype and
 * Gson's MetroStation adapter for each station, so each station's JSON is whatever Gson's adapter
 * for MetroStation produces. Reading fills an ImmutableMetroLine builder key by key and builds it
 * at the closing brace; writing emits every key in a fixed order.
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

public final class GsonAdaptersMetroLine implements TypeAdapterFactory {
  @SuppressWarnings({"unchecked", "rawtypes"})
  @Override
  public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
    // Returning null for any other type lets Gson fall through to its remaining factories.
    return MetroLineTypeAdapter.adapts(type) ? (TypeAdapter<T>) new MetroLineTypeAdapter(gson) : null;
  }

  @Override
  public String toString() {
    return "GsonAdaptersMetroLine(MetroLine)";
  }

  private static class MetroLineTypeAdapter extends TypeAdapter<MetroLine> {
    private static final TypeToken<MetroLine> METRO_LINE_ABSTRACT = TypeToken.get(MetroLine.class);
    private static final TypeToken<ImmutableMetroLine> METRO_LINE_IMMUTABLE = TypeToken.get(ImmutableMetroLine.class);
    private static final TypeToken<Integer> ID_TYPE_TOKEN = TypeToken.get(Integer.class);
    private static final TypeToken<Integer> SUBTYPE_TYPE_TOKEN = TypeToken.get(Integer.class);
    private static final TypeToken<MetroStation> STATIONS_TYPE_TOKEN = TypeToken.get(MetroStation.class);

    private final TypeAdapter<Integer> idTypeAdapter;
    private final TypeAdapter<Integer> subtypeTypeAdapter;
    private final TypeAdapter<MetroStation> stationsTypeAdapter;

    MetroLineTypeAdapter(Gson gson) {
      this.idTypeAdapter = gson.getAdapter(ID_TYPE_TOKEN);
      this.subtypeTypeAdapter = gson.getAdapter(SUBTYPE_TYPE_TOKEN);
      // The station adapter is resolved through Gson rather than built here, so it uses whatever
      // adapter Gson holds for MetroStation, such as one from a matching factory.
      this.stationsTypeAdapter = gson.getAdapter(STATIONS_TYPE_TOKEN);
    }

    static boolean adapts(TypeToken<?> type) {
      return METRO_LINE_ABSTRACT.equals(type) || METRO_LINE_IMMUTABLE.equals(type);
    }

    @Override
    public void write(JsonWriter out, MetroLine value) throws IOException {
      if (value == null) {
        out.nullValue();
      } else {
        writeMetroLine(out, value);
      }
    }

    @Override
    public MetroLine read(JsonReader in) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      } else {
        return readMetroLine(in);
      }
    }

    private void writeMetroLine(JsonWriter out, MetroLine instance) throws IOException {
      out.beginObject();
      out.name("id");
      // id and subtype go through the Integer adapter, which writes a JSON number, or a JSON null
      // for a null Integer.
      idTypeAdapter.write(out, instance.id());
      out.name("name");
      // For a null string, out.value writes a JSON null, so a null name, description or color
      // still produces its key.
      out.value(instance.name());
      out.name("description");
      out.value(instance.description());
      out.name("color");
      out.value(instance.color());
      out.name("subtype");
      subtypeTypeAdapter.write(out, instance.subtype());
      // The stations key is always written as an array, so a line with no stations gives
      // "stations": [] rather than null or a missing key.
      List<MetroStation> stationsElements = instance.stations();
      out.name("stations");
      out.beginArray();
      for (MetroStation e : stationsElements) {
        stationsTypeAdapter.write(out, e);
      }
      out.endArray();
      out.name("geometry");
      out.value(instance.geometry());
      out.endObject();
    }

    private MetroLine readMetroLine(JsonReader in) throws IOException {
      ImmutableMetroLine.Builder builder = ImmutableMetroLine.builder();
      in.beginObject();
      while (in.hasNext()) {
        eachAttribute(in, builder);
      }
      in.endObject();
      return builder.build();
    }

    private void eachAttribute(JsonReader in, ImmutableMetroLine.Builder builder) throws IOException {
      String attributeName = in.nextName();
      // Two keys share 's', so both subtype and stations are checked before falling through to
      // skipValue.
      switch (attributeName.charAt(0)) {
      case 'c':
        if ("color".equals(attributeName)) {
          readInColor(in, builder);
          return;
        }
        break;
      case 'd':
        if ("description".equals(attributeName)) {
          readInDescription(in, builder);
          return;
        }
        break;
      case 'g':
        if ("geometry".equals(attributeName)) {
          readInGeometry(in, builder);
          return;
        }
        break;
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
      case 's':
        if ("subtype".equals(attributeName)) {
          readInSubtype(in, builder);
          return;
        }
        if ("stations".equals(attributeName)) {
          readInStations(in, builder);
          return;
        }
        break;
      default:
        break;
      }
      // Keys not matched above, including ones with a known first letter but a different spelling,
      // have their value skipped so unexpected fields do not stop the read.
      in.skipValue();
    }

    private void readInId(JsonReader in, ImmutableMetroLine.Builder builder) throws IOException {
      Integer value = idTypeAdapter.read(in);
      builder.id(value);
    }

    private void readInName(JsonReader in, ImmutableMetroLine.Builder builder) throws IOException {
      builder.name(in.nextString());
    }

    private void readInDescription(JsonReader in, ImmutableMetroLine.Builder builder) throws IOException {
      builder.description(in.nextString());
    }

    private void readInColor(JsonReader in, ImmutableMetroLine.Builder builder) throws IOException {
      builder.color(in.nextString());
    }

    private void readInSubtype(JsonReader in, ImmutableMetroLine.Builder builder) throws IOException {
      Integer value = subtypeTypeAdapter.read(in);
      builder.subtype(value);
    }

    private void readInStations(JsonReader in, ImmutableMetroLine.Builder builder) throws IOException {
      // Peeking first lets this field arrive in three shapes. An array adds each element in order,
      // a JSON null adds nothing, and any other value is read as a single station, so "stations":
      // {...} yields a one-station list.
      JsonToken t = in.peek();
      if (t == JsonToken.BEGIN_ARRAY) {
        in.beginArray();
        // A repeated "stations" key runs this loop again and calls addStations for each of its
        // elements as well.
        while (in.hasNext()) {
          MetroStation value = stationsTypeAdapter.read(in);
          builder.addStations(value);
        }
        in.endArray();
      } else if (t == JsonToken.NULL) {
        in.nextNull();
      } else {
        MetroStation value = stationsTypeAdapter.read(in);
        builder.addStations(value);
      }
    }

    private void readInGeometry(JsonReader in, ImmutableMetroLine.Builder builder) throws IOException {
      // Geometry is read as a plain string; nextString throws if the value here is an object or an
      // array.
      builder.geometry(in.nextString());
    }
  }
}
