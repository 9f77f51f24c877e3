/*
 * Converts CoordsBoundingBox values to and from JSON objects holding two corner points, "left_top"
 * and "right_bottom". The factory supplies an adapter only for CoordsBoundingBox and
 * ImmutableCoordsBoundingBox. Each corner is delegated to whatever adapter the Gson instance
 * returns for Coords, so the nested format follows that adapter. Reading collects recognised
 * members into an ImmutableCoordsBoundingBox builder, and each result is built from it once the
 * object closes.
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

public final class GsonAdaptersCoordsBoundingBox implements TypeAdapterFactory {
  @Override
  @SuppressWarnings("unchecked")
  public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
    // Any other type gets null, which lets Gson try its further factories.
    return CoordsBoundingBoxTypeAdapter.adapts(type)
        ? (TypeAdapter<T>) new CoordsBoundingBoxTypeAdapter(gson)
        : null;
  }

  @Override
  public String toString() {
    return "GsonAdaptersCoordsBoundingBox(CoordsBoundingBox)";
  }

  private static class CoordsBoundingBoxTypeAdapter extends TypeAdapter<CoordsBoundingBox> {
    @SuppressWarnings("unchecked")
    private static final com.google.gson.reflect.TypeToken<CoordsBoundingBox> COORDS_BOUNDING_BOX_ABSTRACT = com.google.gson.reflect.TypeToken.get(CoordsBoundingBox.class);
    @SuppressWarnings("unchecked")
    private static final com.google.gson.reflect.TypeToken<ImmutableCoordsBoundingBox> COORDS_BOUNDING_BOX_IMMUTABLE = com.google.gson.reflect.TypeToken.get(ImmutableCoordsBoundingBox.class);
    @SuppressWarnings("unchecked")
    private static final com.google.gson.reflect.TypeToken<Coords> com_torvifen_mosgortrans_data_model_CoordsBoundingBox_left_top_TYPE_TOKEN = com.google.gson.reflect.TypeToken.get(Coords.class);
    @SuppressWarnings("unchecked")
    private static final com.google.gson.reflect.TypeToken<Coords> com_torvifen_mosgortrans_data_model_CoordsBoundingBox_right_bottom_TYPE_TOKEN = com.google.gson.reflect.TypeToken.get(Coords.class);

    private final TypeAdapter<Coords> left_topTypeAdapter;
    private final TypeAdapter<Coords> right_bottomTypeAdapter;

    /**
     * Fetching the Coords adapters from the given Gson ties corner handling to that Gson's
     * configuration; if a Coords adapter factory is registered with it, that factory's adapter is
     * the one used.
     */
    CoordsBoundingBoxTypeAdapter(Gson gson) {
      this.left_topTypeAdapter = gson.getAdapter(com_torvifen_mosgortrans_data_model_CoordsBoundingBox_left_top_TYPE_TOKEN);
      this.right_bottomTypeAdapter = gson.getAdapter(com_torvifen_mosgortrans_data_model_CoordsBoundingBox_right_bottom_TYPE_TOKEN);
    }

    static boolean adapts(com.google.gson.reflect.TypeToken<?> type) {
      return COORDS_BOUNDING_BOX_ABSTRACT.equals(type) || COORDS_BOUNDING_BOX_IMMUTABLE.equals(type);
    }

    public void write(JsonWriter out, CoordsBoundingBox value) throws IOException {
      if (value == null) {
        out.nullValue();
      } else {
        writeCoordsBoundingBox(out, value);
      }
    }

    public CoordsBoundingBox read(JsonReader in) throws IOException {
      CoordsBoundingBox value;
      // A top-level JSON null yields a null box without creating a builder.
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        value = null;
      } else {
        value = readCoordsBoundingBox(in);
      }
      return value;
    }

    private void writeCoordsBoundingBox(JsonWriter out, CoordsBoundingBox instance) throws IOException {
      // The output shape is fixed as {"left_top":{...},"right_bottom":{...}}, with each inner
      // value produced by the corner adapter.
      out.beginObject();
      out.name("left_top");
      left_topTypeAdapter.write(out, instance.left_top());
      out.name("right_bottom");
      right_bottomTypeAdapter.write(out, instance.right_bottom());
      out.endObject();
    }

    private CoordsBoundingBox readCoordsBoundingBox(JsonReader in) throws IOException {
      ImmutableCoordsBoundingBox.Builder builder = ImmutableCoordsBoundingBox.builder();
      in.beginObject();
      // The loop runs until the closing brace, and endObject below then requires the reader to be
      // exactly at the object's end.
      while (in.hasNext()) {
        eachAttribute(in, builder);
      }
      in.endObject();
      return builder.build();
    }

    private void eachAttribute(JsonReader in, ImmutableCoordsBoundingBox.Builder builder) throws IOException {
      String attributeName = in.nextName();
      // Example: "right_bottom" has first letter 'r', matches, and is read as a Coords. "radius"
      // also starts with 'r' but does not match, so break leads to skipValue. Names with any other
      // first letter go straight to skipValue.
      switch (attributeName.charAt(0)) {
        case 'l': {
          if ("left_top".equals(attributeName)) {
            readInLeft_top(in, builder);
            return;
          }
          break;
        }
        case 'r': {
          if ("right_bottom".equals(attributeName)) {
            readInRight_bottom(in, builder);
            return;
          }
          break;
        }
      }
      // Skipping consumes the whole value, including nested objects or arrays, so the reader stays
      // in step for the next name.
      in.skipValue();
    }

    private void readInLeft_top(JsonReader in, ImmutableCoordsBoundingBox.Builder builder) throws IOException {
      Coords value = left_topTypeAdapter.read(in);
      builder.left_top(value);
    }

    private void readInRight_bottom(JsonReader in, ImmutableCoordsBoundingBox.Builder builder) throws IOException {
      Coords value = right_bottomTypeAdapter.read(in);
      builder.right_bottom(value);
    }
  }
}
