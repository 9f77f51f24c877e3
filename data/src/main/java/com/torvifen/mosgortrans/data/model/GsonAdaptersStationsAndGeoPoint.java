/*
 * Converts StationsAndGeoPoint values to and from JSON for Gson; each holds a list of stations, an
 * optional point and a radius. The factory serves only the StationsAndGeoPoint and
 * ImmutableStationsAndGeoPoint types. Each station element is handed to whatever adapter Gson has
 * for Station, so nested stations use that adapter's conversion. Writing emits stations, then
 * point when present, then radius. Reading accepts the properties in any order and collects them
 * in an ImmutableStationsAndGeoPoint.Builder before build().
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
import java.util.List;

@SuppressWarnings({"ALL"})
public final class GsonAdaptersStationsAndGeoPoint implements TypeAdapterFactory {
  @Override
  @SuppressWarnings("unchecked")
  public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
    // Returning null for other types lets Gson fall back to its remaining factories.
    if (StationsAndGeoPointTypeAdapter.adapts(type)) {
      return (TypeAdapter<T>) new StationsAndGeoPointTypeAdapter(gson);
    }
    return null;
  }

  @Override
  public String toString() {
    return "GsonAdaptersStationsAndGeoPoint(StationsAndGeoPoint)";
  }

  private static class StationsAndGeoPointTypeAdapter extends TypeAdapter<StationsAndGeoPoint> {
    private static final TypeToken<StationsAndGeoPoint> STATIONS_AND_GEO_POINT_ABSTRACT = TypeToken.get(StationsAndGeoPoint.class);
    private static final TypeToken<ImmutableStationsAndGeoPoint> STATIONS_AND_GEO_POINT_IMMUTABLE = TypeToken.get(ImmutableStationsAndGeoPoint.class);
    private static final TypeToken<Station> STATIONS_TYPE_TOKEN = TypeToken.get(Station.class);
    private static final TypeToken<Coords> POINT_TYPE_TOKEN = TypeToken.get(Coords.class);
    private static final TypeToken<Integer> RADIUS_TYPE_TOKEN = TypeToken.get(Integer.class);

    private final TypeAdapter<Station> stationsTypeAdapter;
    private final TypeAdapter<Coords> pointTypeAdapter;
    private final TypeAdapter<Integer> radiusTypeAdapter;

    /**
     * Adapters are resolved once, when create builds this adapter, and are reused for every value
     * it handles.
     */
    StationsAndGeoPointTypeAdapter(Gson gson) {
      this.stationsTypeAdapter = gson.getAdapter(STATIONS_TYPE_TOKEN);
      this.pointTypeAdapter = gson.getAdapter(POINT_TYPE_TOKEN);
      this.radiusTypeAdapter = gson.getAdapter(RADIUS_TYPE_TOKEN);
    }

    static boolean adapts(TypeToken<?> type) {
      return STATIONS_AND_GEO_POINT_ABSTRACT.equals(type) || STATIONS_AND_GEO_POINT_IMMUTABLE.equals(type);
    }

    @Override
    public void write(JsonWriter out, StationsAndGeoPoint value) throws IOException {
      if (value == null) {
        out.nullValue();
      } else {
        writeStationsAndGeoPoint(out, value);
      }
    }

    @Override
    public StationsAndGeoPoint read(JsonReader in) throws IOException {
      // A JSON null maps to a null result, matching the nullValue that write emits.
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      return readStationsAndGeoPoint(in);
    }

    private void writeStationsAndGeoPoint(JsonWriter out, StationsAndGeoPoint instance) throws IOException {
      out.beginObject();
      List<Station> stationsElements = instance.stations();
      out.name("stations");
      out.beginArray();
      // Each station goes through the Station adapter in list order, so an empty list is written
      // as "stations":[].
      for (Station e : stationsElements) {
        stationsTypeAdapter.write(out, e);
      }
      out.endArray();
      // An absent point is left out unless the writer serialises nulls, in which case "point":null
      // is written; readInPoint treats both forms as unset.
      Optional<Coords> pointOptional = instance.point();
      if (pointOptional.isPresent()) {
        out.name("point");
        Coords pointValue = pointOptional.get();
        pointTypeAdapter.write(out, pointValue);
      } else {
        if (out.getSerializeNulls()) {
          out.name("point");
          out.nullValue();
        }
      }
      out.name("radius");
      // radius is written every time, after point, through the Integer adapter.
      radiusTypeAdapter.write(out, instance.radius());
      out.endObject();
    }

    private StationsAndGeoPoint readStationsAndGeoPoint(JsonReader in) throws IOException {
      ImmutableStationsAndGeoPoint.Builder builder = ImmutableStationsAndGeoPoint.builder();
      in.beginObject();
      while (in.hasNext()) {
        eachAttribute(in, builder);
      }
      in.endObject();
      return builder.build();
    }

    private void eachAttribute(JsonReader in, ImmutableStationsAndGeoPoint.Builder builder) throws IOException {
      String attributeName = in.nextName();
      // Names are grouped by first letter, then matched exactly; anything else, including
      // near-misses such as "stationCount", is consumed by skipValue.
      switch (attributeName.charAt(0)) {
      case 'p':
        if ("point".equals(attributeName)) {
          readInPoint(in, builder);
          return;
        }
        break;
      case 'r':
        if ("radius".equals(attributeName)) {
          readInRadius(in, builder);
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
      } in.skipValue();
    }

    private void readInStations(JsonReader in, ImmutableStationsAndGeoPoint.Builder builder) throws IOException {
      JsonToken t = in.peek();
      // An array adds each element in order, and a JSON null adds none. Any other value is read as
      // one Station and added on its own, so a single object in place of the array still yields a
      // station.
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

    private void readInPoint(JsonReader in, ImmutableStationsAndGeoPoint.Builder builder) throws IOException {
      JsonToken t = in.peek();
      // Checking for NULL first keeps a JSON null away from the Coords adapter and leaves point
      // unset.
      if (t == JsonToken.NULL) {
        in.nextNull();
      } else {
        Coords value = pointTypeAdapter.read(in);
        builder.point(value);
      }
    }

    private void readInRadius(JsonReader in, ImmutableStationsAndGeoPoint.Builder builder) throws IOException {
      // There is no null check here; whatever the Integer adapter returns, a null read from JSON
      // null included, goes straight to the builder.
      Integer value = radiusTypeAdapter.read(in);
      builder.radius(value);
    }
  }
}
