/*
 * Maps Region values to and from JSON objects for Gson. The factory answers only for the Region
 * and ImmutableRegion types. Its adapter writes five snake_case keys in a fixed order, with the
 * id, both corner Coords and the mask delegated to adapters from the same Gson instance. On
 * reading, keys may come in any order, known ones fill an ImmutableRegion builder, and unknown
 * ones are skipped before the value is built.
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

@SuppressWarnings({"all"})
public final class GsonAdaptersRegion implements TypeAdapterFactory {
  @SuppressWarnings({"unchecked", "rawtypes"})
  @Override
  public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
    if (RegionTypeAdapter.adapts(type)) {
      return (TypeAdapter<T>) new RegionTypeAdapter(gson);
    }
    return null;
  }

  @Override
  public String toString() {
    return "GsonAdaptersRegion(Region)";
  }
  private static class RegionTypeAdapter extends TypeAdapter<Region> {
    private static final TypeToken<Region> REGION_ABSTRACT = TypeToken.get(Region.class);
  
    private static final TypeToken<ImmutableRegion> REGION_IMMUTABLE = TypeToken.get(ImmutableRegion.class);
    
    /**
     * left_top and right_bottom both hold Coords, and each gets its own token and adapter field so
     * the two corners are resolved independently.
     */
    private static final TypeToken<Integer> REGION_ID_TYPE_TOKEN =
        TypeToken.get(Integer.class);
    
    private static final TypeToken<Coords> LEFT_TOP_TYPE_TOKEN =
        TypeToken.get(Coords.class);
    
    private static final TypeToken<Coords> RIGHT_BOTTOM_TYPE_TOKEN =
        TypeToken.get(Coords.class);
    
    private static final TypeToken<Integer> TRANSPORT_MASK_TYPE_TOKEN =
        TypeToken.get(Integer.class);
    
    private final TypeAdapter<Integer> region_idTypeAdapter;
    
    private final TypeAdapter<Coords> left_topTypeAdapter;
    
    private final TypeAdapter<Coords> right_bottomTypeAdapter;
    
    private final TypeAdapter<Integer> transport_maskTypeAdapter;
    
    /**
     * The adapters are looked up once here and reused for every Region this instance reads or
     * writes.
     */
    RegionTypeAdapter(Gson gson) {
      this.region_idTypeAdapter = gson.getAdapter(REGION_ID_TYPE_TOKEN);
      this.left_topTypeAdapter = gson.getAdapter(LEFT_TOP_TYPE_TOKEN);
      this.right_bottomTypeAdapter = gson.getAdapter(RIGHT_BOTTOM_TYPE_TOKEN);
      this.transport_maskTypeAdapter = gson.getAdapter(TRANSPORT_MASK_TYPE_TOKEN);
    }
  
    static boolean adapts(TypeToken<?> type) {
      return REGION_ABSTRACT.equals(type)
          || REGION_IMMUTABLE.equals(type);
    }
  
    @Override
    public void write(JsonWriter out, Region value) throws IOException {
      if (value == null) {
        out.nullValue();
      } else {
        writeRegion(out, value);
      }
    }
    
    @Override
    public Region read(JsonReader in) throws IOException {
      Region value = null;
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
      } else {
        value = readRegion(in);
      }
      return value;
    }
    
    /**
     * Output order is fixed: region_id, name, left_top, right_bottom, transport_mask. The name
     * field is written as JSON null when it is null.
     */
    private void writeRegion(JsonWriter out, Region instance) throws IOException {
      out.beginObject();
      out.name("region_id");
      region_idTypeAdapter.write(out, instance.region_id());
      out.name("name");
      out.value(instance.name());
      out.name("left_top");
      left_topTypeAdapter.write(out, instance.left_top());
      out.name("right_bottom");
      right_bottomTypeAdapter.write(out, instance.right_bottom());
      out.name("transport_mask");
      transport_maskTypeAdapter.write(out, instance.transport_mask());
      out.endObject();
    }
    
    /**
     * The loop runs until hasNext reports the closing brace, so an empty object {} reaches build
     * with nothing set on the builder.
     */
    private Region readRegion(JsonReader in) throws IOException {
      ImmutableRegion.Builder builder = ImmutableRegion.builder();
      in.beginObject();
      while (in.hasNext()) {
        eachAttribute(in, builder);
      }
      in.endObject();
      return builder.build();
    }
    
    private void eachAttribute(JsonReader in, ImmutableRegion.Builder builder) throws IOException {
      String attributeName = in.nextName();
      // Two keys share the letter 'r', so both are tested in that case. For example,
      // "right_bottom" fails the "region_id" check and then matches. "rank" matches neither and
      // falls through to skipValue.
      switch (attributeName.charAt(0)) {
      case 'l':
        if ("left_top".equals(attributeName)) {
          readInLeft_top(in, builder);
          return;
        }
        break;
      case 'n':
        if ("name".equals(attributeName)) {
          readInName(in, builder);
          return;
        }
        break;
      case 'r':
        if ("region_id".equals(attributeName)) {
          readInRegion_id(in, builder);
          return;
        }
        if ("right_bottom".equals(attributeName)) {
          readInRight_bottom(in, builder);
          return;
        }
        break;
      case 't':
        if ("transport_mask".equals(attributeName)) {
          readInTransport_mask(in, builder);
          return;
        }
        break;
      default:
        break;
      }
      // Skipping keeps the reader positioned on the next name when the input carries keys this
      // adapter does not know.
      in.skipValue();
    }
    
    private void readInRegion_id(JsonReader in, ImmutableRegion.Builder builder) throws IOException {
      Integer value = region_idTypeAdapter.read(in);
      builder.region_id(value);
    }
    
    /**
     * A JSON number here is accepted as its text by nextString, while a JSON null throws
     * IllegalStateException.
     */
    private void readInName(JsonReader in, ImmutableRegion.Builder builder) throws IOException {
      builder.name(in.nextString());
    }
    
    private void readInLeft_top(JsonReader in, ImmutableRegion.Builder builder) throws IOException {
      Coords value = left_topTypeAdapter.read(in);
      builder.left_top(value);
    }
    
    private void readInRight_bottom(JsonReader in, ImmutableRegion.Builder builder) throws IOException {
      Coords value = right_bottomTypeAdapter.read(in);
      builder.right_bottom(value);
    }
    
    private void readInTransport_mask(JsonReader in, ImmutableRegion.Builder builder) throws IOException {
      Integer value = transport_maskTypeAdapter.read(in);
      builder.transport_mask(value);
    }
  }
}
