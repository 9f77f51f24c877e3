/*
 * Converts District values to and from JSON objects with "district_id", "name" and "distance"
 * members. The factory produces an adapter only for District and ImmutableDistrict. Numbers go
 * through Integer and Double adapters taken from the Gson instance, while the name is written and
 * read directly as a string. Reading fills an ImmutableDistrict builder member by member and
 * builds the result once the object closes.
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

public final class GsonAdaptersDistrict implements TypeAdapterFactory {
  @Override
  @SuppressWarnings("unchecked")
  public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
    return DistrictTypeAdapter.adapts(type)
        ? (TypeAdapter<T>) new DistrictTypeAdapter(gson)
        : null;
  }

  @Override
  public String toString() {
    return "GsonAdaptersDistrict(District)";
  }

  private static class DistrictTypeAdapter extends TypeAdapter<District> {
    @SuppressWarnings("unchecked")
    private static final com.google.gson.reflect.TypeToken<District> DISTRICT_ABSTRACT = com.google.gson.reflect.TypeToken.get(District.class);
    @SuppressWarnings("unchecked")
    private static final com.google.gson.reflect.TypeToken<ImmutableDistrict> DISTRICT_IMMUTABLE = com.google.gson.reflect.TypeToken.get(ImmutableDistrict.class);
    @SuppressWarnings("unchecked")
    private static final com.google.gson.reflect.TypeToken<Integer> com_torvifen_mosgortrans_data_model_District_district_id_TYPE_TOKEN = com.google.gson.reflect.TypeToken.get(Integer.class);
    @SuppressWarnings("unchecked")
    private static final com.google.gson.reflect.TypeToken<Double> com_torvifen_mosgortrans_data_model_District_distance_TYPE_TOKEN = com.google.gson.reflect.TypeToken.get(Double.class);

    private final TypeAdapter<Integer> district_idTypeAdapter;
    private final TypeAdapter<Double> distanceTypeAdapter;

    /**
     * Only the two numeric members need adapters; name uses the reader's and writer's string calls
     * directly.
     */
    DistrictTypeAdapter(Gson gson) {
      this.district_idTypeAdapter = gson.getAdapter(com_torvifen_mosgortrans_data_model_District_district_id_TYPE_TOKEN);
      this.distanceTypeAdapter = gson.getAdapter(com_torvifen_mosgortrans_data_model_District_distance_TYPE_TOKEN);
    }

    static boolean adapts(com.google.gson.reflect.TypeToken<?> type) {
      return DISTRICT_ABSTRACT.equals(type) || DISTRICT_IMMUTABLE.equals(type);
    }

    public void write(JsonWriter out, District value) throws IOException {
      if (value == null) {
        out.nullValue();
      } else {
        writeDistrict(out, value);
      }
    }

    public District read(JsonReader in) throws IOException {
      District value;
      // A JSON null becomes a null District without reading any members.
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        value = null;
      } else {
        value = readDistrict(in);
      }
      return value;
    }

    private void writeDistrict(JsonWriter out, District instance) throws IOException {
      // Members are written in the order district_id, name, distance. JsonWriter.value with a null
      // string writes a JSON null for name.
      out.beginObject();
      out.name("district_id");
      district_idTypeAdapter.write(out, instance.district_id());
      out.name("name");
      out.value(instance.name());
      out.name("distance");
      distanceTypeAdapter.write(out, instance.distance());
      out.endObject();
    }

    private District readDistrict(JsonReader in) throws IOException {
      ImmutableDistrict.Builder builder = ImmutableDistrict.builder();
      in.beginObject();
      // Each pass consumes one name and its value. Members may arrive in any order, and unknown
      // ones are skipped.
      while (in.hasNext()) {
        eachAttribute(in, builder);
      }
      in.endObject();
      return builder.build();
    }

    private void eachAttribute(JsonReader in, ImmutableDistrict.Builder builder) throws IOException {
      String attributeName = in.nextName();
      // 'd' covers both "district_id" and "distance", so both strings are compared: "distance"
      // fails the first equals and matches the second. "name" is the only 'n' key, and anything
      // else reaches skipValue below.
      switch (attributeName.charAt(0)) {
        case 'd': {
          if ("district_id".equals(attributeName)) {
            readInDistrict_id(in, builder);
            return;
          }
          if ("distance".equals(attributeName)) {
            readInDistance(in, builder);
            return;
          }
          break;
        }
        case 'n': {
          if ("name".equals(attributeName)) {
            readInName(in, builder);
            return;
          }
          break;
        }
      }
      in.skipValue();
    }

    private void readInDistrict_id(JsonReader in, ImmutableDistrict.Builder builder) throws IOException {
      Integer value = district_idTypeAdapter.read(in);
      builder.district_id(value);
    }

    private void readInName(JsonReader in, ImmutableDistrict.Builder builder) throws IOException {
      // nextString accepts a string or a number token, returning a number as its text. It throws
      // IllegalStateException on a JSON null or any other token.
      builder.name(in.nextString());
    }

    private void readInDistance(JsonReader in, ImmutableDistrict.Builder builder) throws IOException {
      Double value = distanceTypeAdapter.read(in);
      builder.distance(value);
    }
  }
}
