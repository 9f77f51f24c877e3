/*
 * Converts Coords values to and from JSON objects with "lon" and "lat" members through Gson. The
 * factory hands Gson a CoordsTypeAdapter only for Coords or ImmutableCoords. The adapter writes
 * the two numbers through Double adapters taken from the same Gson. It reads by feeding each
 * recognised member into an ImmutableCoords builder, so every non-null value read back is an
 * ImmutableCoords.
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

public final class GsonAdaptersCoords implements TypeAdapterFactory {
  @Override
  @SuppressWarnings("unchecked")
  public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
    // Returning null tells Gson this factory does not handle the type, so Gson moves on to its
    // other factories; a Coords subclass other than ImmutableCoords also gets null here.
    return CoordsTypeAdapter.adapts(type)
        ? (TypeAdapter<T>) new CoordsTypeAdapter(gson)
        : null;
  }

  @Override
  public String toString() {
    return "GsonAdaptersCoords(Coords)";
  }

  private static class CoordsTypeAdapter extends TypeAdapter<Coords> {
    @SuppressWarnings("unchecked")
    private static final com.google.gson.reflect.TypeToken<Coords> COORDS_ABSTRACT = com.google.gson.reflect.TypeToken.get(Coords.class);
    @SuppressWarnings("unchecked")
    private static final com.google.gson.reflect.TypeToken<ImmutableCoords> COORDS_IMMUTABLE = com.google.gson.reflect.TypeToken.get(ImmutableCoords.class);
    @SuppressWarnings("unchecked")
    private static final com.google.gson.reflect.TypeToken<Double> com_torvifen_mosgortrans_data_model_Coords_lon_TYPE_TOKEN = com.google.gson.reflect.TypeToken.get(Double.class);
    @SuppressWarnings("unchecked")
    private static final com.google.gson.reflect.TypeToken<Double> com_torvifen_mosgortrans_data_model_Coords_lat_TYPE_TOKEN = com.google.gson.reflect.TypeToken.get(Double.class);

    private final TypeAdapter<Double> lonTypeAdapter;
    private final TypeAdapter<Double> latTypeAdapter;

    /**
     * Both adapters are looked up once per adapter instance, so the Gson passed in decides how
     * each Double is written and parsed.
     */
    CoordsTypeAdapter(Gson gson) {
      this.lonTypeAdapter = gson.getAdapter(com_torvifen_mosgortrans_data_model_Coords_lon_TYPE_TOKEN);
      this.latTypeAdapter = gson.getAdapter(com_torvifen_mosgortrans_data_model_Coords_lat_TYPE_TOKEN);
    }

    static boolean adapts(com.google.gson.reflect.TypeToken<?> type) {
      return COORDS_ABSTRACT.equals(type) || COORDS_IMMUTABLE.equals(type);
    }

    public void write(JsonWriter out, Coords value) throws IOException {
      if (value == null) {
        out.nullValue();
      } else {
        writeCoords(out, value);
      }
    }

    public Coords read(JsonReader in) throws IOException {
      Coords value;
      // A JSON null is consumed and mapped to a null Coords instead of being handed to readCoords,
      // which expects an object.
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        value = null;
      } else {
        value = readCoords(in);
      }
      return value;
    }

    private void writeCoords(JsonWriter out, Coords instance) throws IOException {
      // Members are always written in the order lon, then lat, e.g. {"lon":37.6,"lat":55.7};
      // reading accepts either order.
      out.beginObject();
      out.name("lon");
      lonTypeAdapter.write(out, instance.lon());
      out.name("lat");
      latTypeAdapter.write(out, instance.lat());
      out.endObject();
    }

    private Coords readCoords(JsonReader in) throws IOException {
      ImmutableCoords.Builder builder = ImmutableCoords.builder();
      in.beginObject();
      // Keys come in whatever order the input has, and each one is handled or skipped before the
      // next name is read. A repeated key reaches the builder again.
      while (in.hasNext()) {
        eachAttribute(in, builder);
      }
      in.endObject();
      return builder.build();
    }

    private void eachAttribute(JsonReader in, ImmutableCoords.Builder builder) throws IOException {
      String attributeName = in.nextName();
      // Dispatch on the first letter: "lat" gives 'l', misses "lon", matches "lat" and goes to
      // readInLat. A name like "level" also gives 'l' but matches neither, so control falls
      // through into default and its value is skipped, as for any other unknown key.
      switch (attributeName.charAt(0)) {
        case 'l': {
          if ("lon".equals(attributeName)) {
            readInLon(in, builder);
            return;
          }
          if ("lat".equals(attributeName)) {
            readInLat(in, builder);
            return;
          }
        }
        default: {
          in.skipValue();
        }
      }
    }

    private void readInLon(JsonReader in, ImmutableCoords.Builder builder) throws IOException {
      Double value = lonTypeAdapter.read(in);
      builder.lon(value);
    }

    private void readInLat(JsonReader in, ImmutableCoords.Builder builder) throws IOException {
      Double value = latTypeAdapter.read(in);
      builder.lat(value);
    }
  }
}
