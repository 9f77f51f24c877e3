/*
 * Converts Station values to and from JSON objects as a Gson TypeAdapterFactory. create returns a
 * StationTypeAdapter only for the Station and ImmutableStation types. That adapter writes each
 * field under a fixed name and reads fields, in any order, into an ImmutableStation.Builder whose
 * build() gives the result. Nested integers, coordinates and routes go through adapters taken once
 * from the same Gson instance when the adapter is built.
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

@SuppressWarnings({"ALL"})
public final class GsonAdaptersStation implements TypeAdapterFactory {
  @Override
  @SuppressWarnings("unchecked")
  public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
    // Returning null for any other type follows the Gson factory contract, so Gson moves on to the
    // next registered factory.
    if (StationTypeAdapter.adapts(type)) {
      return (TypeAdapter<T>) new StationTypeAdapter(gson);
    }
    return null;
  }

  @Override
  public String toString() {
    return "GsonAdaptersStation(Station)";
  }

  // Keeps no state between calls, so one instance can serve repeated reads and writes; its field
  // adapters are fixed at construction.
  private static class StationTypeAdapter extends TypeAdapter<Station> {
    private static final TypeToken<Station> STATION_ABSTRACT = TypeToken.get(Station.class);
    private static final TypeToken<ImmutableStation> STATION_IMMUTABLE = TypeToken.get(ImmutableStation.class);
    private static final TypeToken<Integer> REGION_TYPE_TOKEN = TypeToken.get(Integer.class);
    private static final TypeToken<Integer> STATION_ID_TYPE_TOKEN = TypeToken.get(Integer.class);
    private static final TypeToken<Coords> POS_TYPE_TOKEN = TypeToken.get(Coords.class);
    private static final TypeToken<Integer> REVERSE_ID_TYPE_TOKEN = TypeToken.get(Integer.class);
    private static final TypeToken<Route> ROUTES_TYPE_TOKEN = TypeToken.get(Route.class);

    private final TypeAdapter<Integer> regionTypeAdapter;
    private final TypeAdapter<Integer> station_idTypeAdapter;
    private final TypeAdapter<Coords> posTypeAdapter;
    private final TypeAdapter<Integer> reverse_idTypeAdapter;
    private final TypeAdapter<Route> routesTypeAdapter;

    /**
     * These adapters are looked up here rather than on each call, so every read and write reuses
     * them, including any custom ones this Gson has for Coords or Route.
     */
    StationTypeAdapter(Gson gson) {
      this.regionTypeAdapter = gson.getAdapter(REGION_TYPE_TOKEN);
      this.station_idTypeAdapter = gson.getAdapter(STATION_ID_TYPE_TOKEN);
      this.posTypeAdapter = gson.getAdapter(POS_TYPE_TOKEN);
      this.reverse_idTypeAdapter = gson.getAdapter(REVERSE_ID_TYPE_TOKEN);
      this.routesTypeAdapter = gson.getAdapter(ROUTES_TYPE_TOKEN);
    }

    static boolean adapts(TypeToken<?> type) {
      // Only these two exact tokens match; a TypeToken for any other subtype of Station gets null
      // from create.
      return STATION_ABSTRACT.equals(type) || STATION_IMMUTABLE.equals(type);
    }

    @Override
    public void write(JsonWriter out, Station value) throws IOException {
      if (value == null) {
        out.nullValue();
      } else {
        writeStation(out, value);
      }
    }

    @Override
    public Station read(JsonReader in) throws IOException {
      // A JSON null is consumed and mapped to a Java null, so a null Station round-trips through
      // write and read.
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      return readStation(in);
    }

    private void writeStation(JsonWriter out, Station instance) throws IOException {
      out.beginObject();
      out.name("region");
      regionTypeAdapter.write(out, instance.region());
      out.name("station_id");
      station_idTypeAdapter.write(out, instance.station_id());
      out.name("name");
      // JsonWriter.value writes a JSON null when given a null string.
      out.value(instance.name());
      out.name("pos");
      posTypeAdapter.write(out, instance.pos());
      out.name("reverse_id");
      reverse_idTypeAdapter.write(out, instance.reverse_id());
      // Written as a JSON array with one element per route in list order, each through the Route
      // adapter, so an empty list gives "routes":[].
      List<Route> routesElements = instance.routes();
      out.name("routes");
      out.beginArray();
      for (Route e : routesElements) {
        routesTypeAdapter.write(out, e);
      }
      out.endArray();
      out.endObject();
    }

    private Station readStation(JsonReader in) throws IOException {
      ImmutableStation.Builder builder = ImmutableStation.builder();
      in.beginObject();
      // Each property is dispatched by its name, so the order of properties in the input does not
      // matter.
      while (in.hasNext()) {
        eachAttribute(in, builder);
      }
      in.endObject();
      return builder.build();
    }

    private void eachAttribute(JsonReader in, ImmutableStation.Builder builder) throws IOException {
      String attributeName = in.nextName();
      // The first character narrows the candidates before the full comparison. A name that shares
      // a first letter with a known one but differs, such as "rank", breaks out of its case and
      // reaches skipValue, just like a wholly unknown name.
      switch (attributeName.charAt(0)) {
      case 'n':
        if ("name".equals(attributeName)) {
          readInName(in, builder);
          return;
        }
        break;
      case 'p':
        if ("pos".equals(attributeName)) {
          readInPos(in, builder);
          return;
        }
        break;
      case 'r':
        if ("region".equals(attributeName)) {
          readInRegion(in, builder);
          return;
        }
        if ("reverse_id".equals(attributeName)) {
          readInReverse_id(in, builder);
          return;
        }
          if ("routes".equals(attributeName)) {
              readInRoutes(in, builder);
              return;
          }
          break;
      case 's':
        if ("station_id".equals(attributeName)) {
          readInStation_id(in, builder);
          return;
        }
        break;
      default:
      } in.skipValue();
    }

    private void readInRegion(JsonReader in, ImmutableStation.Builder builder) throws IOException {
      Integer value = regionTypeAdapter.read(in);
      builder.region(value);
    }

    private void readInStation_id(JsonReader in, ImmutableStation.Builder builder) throws IOException {
      Integer value = station_idTypeAdapter.read(in);
      builder.station_id(value);
    }

    private void readInName(JsonReader in, ImmutableStation.Builder builder) throws IOException {
      // nextString accepts a JSON string or a number, so "name":42 is read as "42"; any other
      // token makes Gson throw.
      builder.name(in.nextString());
    }

    private void readInPos(JsonReader in, ImmutableStation.Builder builder) throws IOException {
      Coords value = posTypeAdapter.read(in);
      builder.pos(value);
    }

    private void readInReverse_id(JsonReader in, ImmutableStation.Builder builder) throws IOException {
      Integer value = reverse_idTypeAdapter.read(in);
      builder.reverse_id(value);
    }

    private void readInRoutes(JsonReader in, ImmutableStation.Builder builder) throws IOException {
      JsonToken t = in.peek();
      // Three shapes are accepted. An array adds each element in order. A JSON null adds nothing.
      // Any other value is read as a single Route and added, so "routes":{...} acts like a
      // one-element array.
      if (t == JsonToken.BEGIN_ARRAY) {
        in.beginArray();
        while (in.hasNext()) {
          Route value = routesTypeAdapter.read(in);
          builder.addRoutes(value);
        }
        in.endArray();
		} else if (t == JsonToken.NULL) {
		  in.nextNull();
		} else {
		  Route value = routesTypeAdapter.read(in);
		  builder.addRoutes(value);
		}
    }
  }
}
