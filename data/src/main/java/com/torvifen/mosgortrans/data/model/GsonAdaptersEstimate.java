/*
 * Converts Estimate values to and from JSON objects for Gson, handing out an adapter only for
 * Estimate or ImmutableEstimate. The adapter writes eight required attributes in a fixed order,
 * then unix_timestamp only when it is present or the writer serializes nulls. Reading takes
 * attributes in any order into an ImmutableEstimate builder and skips unknown names. The six
 * Integer attributes go through adapters obtained from the same Gson instance rather than through
 * JsonReader.nextInt directly.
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

@SuppressWarnings("unused")
public final class GsonAdaptersEstimate implements TypeAdapterFactory {
  @Override
  public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
    @SuppressWarnings("unchecked")
    TypeAdapter<T> adapter = (TypeAdapter<T>) (EstimateTypeAdapter.adapts(type)
        ? new EstimateTypeAdapter(gson)
        : null);
    return adapter;
  }

  @Override
  public String toString() {
    return "GsonAdaptersEstimate(Estimate)";
  }

  private static class EstimateTypeAdapter extends TypeAdapter<Estimate> {
    private static final TypeToken<Estimate> ESTIMATE_ABSTRACT = TypeToken.get(Estimate.class);
    private static final TypeToken<ImmutableEstimate> ESTIMATE_IMMUTABLE = TypeToken.get(ImmutableEstimate.class);
    /**
     * All six tokens describe the same Integer type; each field simply gets its own adapter
     * reference from Gson.
     */
    private static final TypeToken<Integer> REGION_TYPE_TOKEN = TypeToken.get(Integer.class);
    private static final TypeToken<Integer> STATION_ID_TYPE_TOKEN = TypeToken.get(Integer.class);
    private static final TypeToken<Integer> ROUTE_ID_TYPE_TOKEN = TypeToken.get(Integer.class);
    private static final TypeToken<Integer> TRANSPORT_TYPE_TYPE_TOKEN = TypeToken.get(Integer.class);
    private static final TypeToken<Integer> ROUTE_DIR_ID_TYPE_TOKEN = TypeToken.get(Integer.class);
    private static final TypeToken<Integer> TIME_LAPSE_TYPE_TOKEN = TypeToken.get(Integer.class);

    private final TypeAdapter<Integer> regionTypeAdapter;

    private final TypeAdapter<Integer> station_idTypeAdapter;

    private final TypeAdapter<Integer> route_idTypeAdapter;

    private final TypeAdapter<Integer> transport_typeTypeAdapter;

    private final TypeAdapter<Integer> route_dir_idTypeAdapter;

    private final TypeAdapter<Integer> time_lapseTypeAdapter;

    /**
     * Because the Integer adapters come from Gson, any Integer adapter registered on that Gson
     * instance governs how these attributes are written and parsed.
     */
    EstimateTypeAdapter(Gson gson) {
      this.regionTypeAdapter = gson.getAdapter(REGION_TYPE_TOKEN);
      this.station_idTypeAdapter = gson.getAdapter(STATION_ID_TYPE_TOKEN);
      this.route_idTypeAdapter = gson.getAdapter(ROUTE_ID_TYPE_TOKEN);
      this.transport_typeTypeAdapter = gson.getAdapter(TRANSPORT_TYPE_TYPE_TOKEN);
      this.route_dir_idTypeAdapter = gson.getAdapter(ROUTE_DIR_ID_TYPE_TOKEN);
      this.time_lapseTypeAdapter = gson.getAdapter(TIME_LAPSE_TYPE_TOKEN);
    }

    static boolean adapts(TypeToken<?> type) {
      return ESTIMATE_ABSTRACT.equals(type)
          || ESTIMATE_IMMUTABLE.equals(type);
    }

    @Override
    public void write(JsonWriter out, Estimate value) throws IOException {
      if (value == null) {
        out.nullValue();
      } else {
        writeEstimate(out, value);
      }
    }

    @Override
    public Estimate read(JsonReader in) throws IOException {
      Estimate instance;
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        instance = null;
      } else {
        instance = readEstimate(in);
      }
      return instance;
    }

    /**
     * Required attributes are always written. With Gson's built-in Integer adapter and
     * out.value(String), a null value becomes a JSON null rather than being omitted. Only
     * unix_timestamp depends on serializeNulls: when it is absent, the object has eight names with
     * nulls off and nine with nulls on.
     */
    private void writeEstimate(JsonWriter out, Estimate instance) throws IOException {
      out.beginObject();
      out.name("region");
      regionTypeAdapter.write(out, instance.region());
      out.name("station_id");
      station_idTypeAdapter.write(out, instance.station_id());
      out.name("route_id");
      route_idTypeAdapter.write(out, instance.route_id());
      out.name("transport_type");
      transport_typeTypeAdapter.write(out, instance.transport_type());
      out.name("route_name");
      out.value(instance.route_name());
      out.name("route_dir_id");
      route_dir_idTypeAdapter.write(out, instance.route_dir_id());
      out.name("route_dir_name");
      out.value(instance.route_dir_name());
      out.name("time_lapse");
      time_lapseTypeAdapter.write(out, instance.time_lapse());
      {
        com.google.common.base.Optional<Integer> unix_timestampOptional = instance.unix_timestamp();
        if (unix_timestampOptional.isPresent()) {
          out.name("unix_timestamp");
          int unix_timestampValue = unix_timestampOptional.get();
            out.value(unix_timestampValue);
        } else if (out.getSerializeNulls()) {
          out.name("unix_timestamp");
          out.nullValue();
        }
      }
      out.endObject();
    }

    /**
     * Attribute order in the JSON does not matter: each value lands in the builder as its name is
     * read, and build() runs after the closing brace is consumed.
     */
    private Estimate readEstimate(JsonReader in) throws IOException {
      ImmutableEstimate.Builder builder = ImmutableEstimate.builder();
      in.beginObject();
      while (in.hasNext()) {
        eachAttribute(in, builder);
      }
      in.endObject();
      return builder.build();
    }

    private void eachAttribute(JsonReader in, ImmutableEstimate.Builder builder) throws IOException {
      String attributeName = in.nextName();
      // Five of the nine recognized names begin with 'r', so an 'r' name may take up to five
      // comparisons; unknown names such as "stop" drop out through break to skipValue.
      switch (attributeName.charAt(0)) {
      case 'r':
        if ("region".equals(attributeName)) {
          readInRegion(in, builder);
          return;
        }
        if ("route_id".equals(attributeName)) {
          readInRoute_id(in, builder);
          return;
        }
        if ("route_name".equals(attributeName)) {
          readInRoute_name(in, builder);
          return;
        }
        if ("route_dir_id".equals(attributeName)) {
          readInRoute_dir_id(in, builder);
          return;
        }
        if ("route_dir_name".equals(attributeName)) {
          readInRoute_dir_name(in, builder);
          return;
        }
        break;
      case 's':
        if ("station_id".equals(attributeName)) {
          readInStation_id(in, builder);
          return;
        }
        break;
      case 't':
        if ("transport_type".equals(attributeName)) {
          readInTransport_type(in, builder);
          return;
        }
        if ("time_lapse".equals(attributeName)) {
          readInTime_lapse(in, builder);
          return;
        }
        break;
      case 'u':
        if ("unix_timestamp".equals(attributeName)) {
          readInUnix_timestamp(in, builder);
          return;
        }
        break;
      default:
        break;
      }
      // skipValue consumes the entire value, nested structures included, so readEstimate's loop
      // resumes at the next name.
      in.skipValue();
    }

    private void readInRegion(JsonReader in, ImmutableEstimate.Builder builder) throws IOException {
      // With Gson's built-in Integer adapter, a JSON null reads as null and is passed to the
      // builder, and a quoted number is parsed as well.
      Integer value = regionTypeAdapter.read(in);
      builder.region(value);
    }

    private void readInStation_id(JsonReader in, ImmutableEstimate.Builder builder) throws IOException {
      Integer value = station_idTypeAdapter.read(in);
      builder.station_id(value);
    }

    private void readInRoute_id(JsonReader in, ImmutableEstimate.Builder builder) throws IOException {
      Integer value = route_idTypeAdapter.read(in);
      builder.route_id(value);
    }

    private void readInTransport_type(JsonReader in, ImmutableEstimate.Builder builder) throws IOException {
      Integer value = transport_typeTypeAdapter.read(in);
      builder.transport_type(value);
    }

    private void readInRoute_name(JsonReader in, ImmutableEstimate.Builder builder) throws IOException {
      // nextString throws IllegalStateException on a JSON null, so a null route_name fails here
      // even though a null Integer attribute does not; a bare number is accepted as its text.
      builder.route_name(in.nextString());
    }

    private void readInRoute_dir_id(JsonReader in, ImmutableEstimate.Builder builder) throws IOException {
      Integer value = route_dir_idTypeAdapter.read(in);
      builder.route_dir_id(value);
    }

    private void readInRoute_dir_name(JsonReader in, ImmutableEstimate.Builder builder) throws IOException {
      builder.route_dir_name(in.nextString());
    }

    private void readInTime_lapse(JsonReader in, ImmutableEstimate.Builder builder) throws IOException {
      Integer value = time_lapseTypeAdapter.read(in);
      builder.time_lapse(value);
    }

    /**
     * A JSON null is consumed without touching the builder, so unix_timestamp stays absent, which
     * matches how the writer omits it; a value that is not an exact int throws
     * NumberFormatException.
     */
    private void readInUnix_timestamp(JsonReader in, ImmutableEstimate.Builder builder) throws IOException {
      JsonToken t = in.peek();
      if (t == JsonToken.NULL) {
        in.nextNull();
        } else {
          builder.unix_timestamp(in.nextInt());
        }
    }
  }
}
