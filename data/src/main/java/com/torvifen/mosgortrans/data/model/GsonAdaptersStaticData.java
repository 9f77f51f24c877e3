/*
 * Converts StaticData and ImmutableStaticData to an object of three arrays, stations, pois and
 * routes_geometry, and reads such an object back into an ImmutableStaticData builder. Each element
 * passes through the adapter the owning Gson supplies for Station, POI or RoutePart, so element
 * formats are defined wherever those types are handled. Writing emits all three arrays in that
 * fixed order. Reading accepts them in any order, takes a lone element or null in place of an
 * array, and skips keys it doesn't recognise.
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

@SuppressWarnings({"unchecked", "unused"})
public final class GsonAdaptersStaticData implements TypeAdapterFactory {
  @Override
  public <T> TypeAdapter<T> create(final Gson gson, final TypeToken<T> type) {
    return (TypeAdapter<T>) (StaticDataTypeAdapter.adapts(type)
        ? new StaticDataTypeAdapter(gson)
        : null);
  }

  @Override
  public String toString() {
    return "GsonAdaptersStaticData(" + "StaticData" + ")";
  }

  private static class StaticDataTypeAdapter extends TypeAdapter<StaticData> {
    /**
     * The three element delegates are resolved once when the adapter is created, so per-element
     * calls don't look anything up on Gson.
     */
    private final TypeAdapter<Station> stationsTypeAdapter;
    private final TypeAdapter<POI> poisTypeAdapter;
    private final TypeAdapter<RoutePart> routes_geometryTypeAdapter;
    private static final TypeToken<StaticData> STATIC_DATA_ABSTRACT = TypeToken.get(StaticData.class);
    private static final TypeToken<ImmutableStaticData> STATIC_DATA_IMMUTABLE = TypeToken.get(ImmutableStaticData.class);
    private static final TypeToken<Station> STATIONS_TYPE_TOKEN = TypeToken.get(Station.class);
    private static final TypeToken<POI> POIS_TYPE_TOKEN = TypeToken.get(POI.class);
    private static final TypeToken<RoutePart> ROUTES_GEOMETRY_TYPE_TOKEN = TypeToken.get(RoutePart.class);

    /**
     * All three lookups happen here, so creating this adapter also asks Gson for the Station, POI
     * and RoutePart adapters.
     */
    StaticDataTypeAdapter(final Gson gson) {
      this.stationsTypeAdapter = gson.getAdapter(STATIONS_TYPE_TOKEN);
      this.poisTypeAdapter = gson.getAdapter(POIS_TYPE_TOKEN);
      this.routes_geometryTypeAdapter = gson.getAdapter(ROUTES_GEOMETRY_TYPE_TOKEN);
    }

    static boolean adapts(final TypeToken<?> type) {
      // Only the exact StaticData and ImmutableStaticData tokens are claimed; everything else gets
      // null from the factory.
      return STATIC_DATA_ABSTRACT.equals(type)
          || STATIC_DATA_IMMUTABLE.equals(type);
    }

    @Override
    public void write(final JsonWriter out, final StaticData value) throws IOException {
      if (value == null) {
        out.nullValue();
      } else {
        writeStaticData(out, value);
      }
    }

    @Override
    public StaticData read(final JsonReader in) throws IOException {
      StaticData value;
      // A top-level JSON null yields a null StaticData after consuming the token.
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        value = null;
      } else {
        value = readStaticData(in);
      }
      return value;
    }

    private void writeStaticData(final JsonWriter out, final StaticData instance) throws IOException {
      out.beginObject();
      {
        // An empty list still produces "stations":[], so the key is present even when there is no
        // data.
        List<Station> _elements = instance.stations();
        out.name("stations");
        out.beginArray();
        for (Station e : _elements) {
          {
            // Each element is handed to the delegate as is, and the delegate alone decides its
            // JSON form.
            stationsTypeAdapter.write(out, e);
          }
        }
        out.endArray();
      }
      {
        List<POI> _elements = instance.pois();
        out.name("pois");
        out.beginArray();
        for (POI e : _elements) {
          {
            poisTypeAdapter.write(out, e);
          }
        }
        out.endArray();
      }
      {
        // routes_geometry is written last, so output always reads stations, pois, routes_geometry,
        // although the reader doesn't depend on that order.
        List<RoutePart> _elements = instance.routes_geometry();
        out.name("routes_geometry");
        out.beginArray();
        for (RoutePart e : _elements) {
          {
            routes_geometryTypeAdapter.write(out, e);
          }
        }
        out.endArray();
      }
      out.endObject();
    }

    private StaticData readStaticData(final JsonReader in) throws IOException {
      ImmutableStaticData.Builder builder = ImmutableStaticData.builder();
      in.beginObject();
      // Each iteration consumes one name-value pair, so the arrays can come in any order and the
      // loop ends at the closing brace.
      while (in.hasNext()) {
        eachAttribute(in, builder);
      }
      in.endObject();
      // The builder has collected whatever the three readers added; keys that never appeared
      // contributed nothing.
      return builder.build();
    }

    private void eachAttribute(final JsonReader in, ImmutableStaticData.Builder builder) throws IOException {
      String attributeName = in.nextName();
      // Dispatch is by first letter ('p', 'r', 's'), followed by an exact name check, so near-miss
      // names like "station" fall through to skipValue.
      switch (attributeName.charAt(0)) {
      case 'p':
        if ("pois".equals(attributeName)) {
          readInPois(in, builder);
          return;
        }
        break;
      case 'r':
        if ("routes_geometry".equals(attributeName)) {
          readInRoutes_geometry(in, builder);
          return;
        }
        break;
      case 's':
        if ("stations".equals(attributeName)) {
          readInStations(in, builder);
          return;
        }
        break;
      default:
        break;
      }
      // Unrecognised keys are skipped along with their whole value, nested structure included.
      in.skipValue();
    }

    private void readInStations(final JsonReader in, ImmutableStaticData.Builder builder) throws IOException {
      // An array adds each element in order, null adds nothing, and any other token is parsed as a
      // single Station, so "stations": {…} yields one station, the same as a one-item array.
      JsonToken t = in.peek();
      if (t == JsonToken.BEGIN_ARRAY) {
        in.beginArray();
        while (in.hasNext()) {
          Station value = stationsTypeAdapter.read(in);
          builder.addStations(value);
        }
        in.endArray();
      } else if (t == JsonToken.NULL) {
        in.nextNull();
      } else {
        Station value = stationsTypeAdapter.read(in);
        builder.addStations(value);
      }
    }

    private void readInPois(final JsonReader in, ImmutableStaticData.Builder builder) throws IOException {
      // Same three-way handling as stations: an array, null, or a single POI that is added alone.
      JsonToken t = in.peek();
      if (t == JsonToken.BEGIN_ARRAY) {
        in.beginArray();
        while (in.hasNext()) {
          POI value = poisTypeAdapter.read(in);
          builder.addPois(value);
        }
        in.endArray();
      } else if (t == JsonToken.NULL) {
        in.nextNull();
      } else {
        POI value = poisTypeAdapter.read(in);
        builder.addPois(value);
      }
    }

    private void readInRoutes_geometry(final JsonReader in, ImmutableStaticData.Builder builder) throws IOException {
      // Same array, null or single-value rule, applied with the RoutePart delegate.
      JsonToken t = in.peek();
      if (t == JsonToken.BEGIN_ARRAY) {
        in.beginArray();
        while (in.hasNext()) {
          RoutePart value = routes_geometryTypeAdapter.read(in);
          builder.addRoutes_geometry(value);
        }
        in.endArray();
      } else if (t == JsonToken.NULL) {
        in.nextNull();
      } else {
        RoutePart value = routes_geometryTypeAdapter.read(in);
        builder.addRoutes_geometry(value);
      }
    }
  }
}
