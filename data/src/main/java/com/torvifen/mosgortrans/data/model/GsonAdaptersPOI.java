/*
 * Turns POI values into JSON objects and back through Gson. The outer factory hands Gson an
 * adapter only when asked for the POI or ImmutablePOI type. The adapter writes eight keys in a
 * fixed order and delegates the integer and Coords fields to adapters taken from the same Gson
 * instance. Reading works differently: it accepts keys in any order, feeds each recognised key
 * into an ImmutablePOI builder and skips unknown keys. It then builds the result once the closing
 * brace is consumed.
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

@SuppressWarnings({"all"})
public final class GsonAdaptersPOI implements TypeAdapterFactory {
  // Returning null for any other type follows the TypeAdapterFactory contract, so Gson moves on to
  // its other factories. The unchecked cast holds because adapts matched T to POI or ImmutablePOI.
  @SuppressWarnings({"unchecked", "rawtypes"})
  @Override
  public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
    if (POITypeAdapter.adapts(type)) {
      return (TypeAdapter<T>) new POITypeAdapter(gson);
    }
    return null;
  }

  @Override
  public String toString() {
    return "GsonAdaptersPOI(POI)";
  }
  private static class POITypeAdapter extends TypeAdapter<POI> {
    /**
     * These two tokens are compared by exact type, so a subtype of POI other than ImmutablePOI is
     * not matched by adapts.
     */
    private static final TypeToken<POI> P_O_I_ABSTRACT = TypeToken.get(POI.class);
  
    private static final TypeToken<ImmutablePOI> P_O_I_IMMUTABLE = TypeToken.get(ImmutablePOI.class);
    
    /**
     * Separate tokens are kept per field even where the type repeats, so each field has its own
     * adapter slot in the constructor.
     */
    private static final TypeToken<Integer> ID_TYPE_TOKEN =
        TypeToken.get(Integer.class);
    
    private static final TypeToken<Integer> REGION_TYPE_TOKEN =
        TypeToken.get(Integer.class);
    
    private static final TypeToken<Coords> POS_TYPE_TOKEN =
        TypeToken.get(Coords.class);
    
    private static final TypeToken<Integer> TYPE_TYPE_TOKEN =
        TypeToken.get(Integer.class);
    
    private final TypeAdapter<Integer> idTypeAdapter;
    
    private final TypeAdapter<Integer> regionTypeAdapter;
    
    private final TypeAdapter<Coords> posTypeAdapter;
    
    private final TypeAdapter<Integer> typeTypeAdapter;
    
    /**
     * The nested adapters are resolved once per adapter instance. So whatever adapter the Gson
     * instance has for Integer or Coords, including one from another registered factory, is used
     * for every POI this adapter handles.
     */
    POITypeAdapter(Gson gson) {
      this.idTypeAdapter = gson.getAdapter(ID_TYPE_TOKEN);
      this.regionTypeAdapter = gson.getAdapter(REGION_TYPE_TOKEN);
      this.posTypeAdapter = gson.getAdapter(POS_TYPE_TOKEN);
      this.typeTypeAdapter = gson.getAdapter(TYPE_TYPE_TOKEN);
    }
  
    static boolean adapts(TypeToken<?> type) {
      return P_O_I_ABSTRACT.equals(type)
          || P_O_I_IMMUTABLE.equals(type);
    }
  
    @Override
    public void write(JsonWriter out, POI value) throws IOException {
      if (value == null) {
        out.nullValue();
      } else {
        writePOI(out, value);
      }
    }
    
    @Override
    public POI read(JsonReader in) throws IOException {
      POI value = null;
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
      } else {
        value = readPOI(in);
      }
      return value;
    }
    
    /**
     * Keys are always emitted in this order. The string fields name, address and icon go through
     * JsonWriter.value(String), which writes JSON null for a null string.
     */
    private void writePOI(JsonWriter out, POI instance) throws IOException {
      out.beginObject();
      out.name("id");
      idTypeAdapter.write(out, instance.id());
      out.name("region");
      regionTypeAdapter.write(out, instance.region());
      out.name("name");
      out.value(instance.name());
      out.name("pos");
      posTypeAdapter.write(out, instance.pos());
      out.name("type");
      typeTypeAdapter.write(out, instance.type());
      // Each element of types is written as a JSON string, so an empty list comes out as [].
      List<String> typesElements = instance.types();
      out.name("types");
      out.beginArray();
      for (String e: typesElements) {
        out.value(e);
      }
      out.endArray();
      out.name("address");
      out.value(instance.address());
      out.name("icon");
      out.value(instance.icon());
      out.endObject();
    }
    
    /**
     * beginObject throws if the next token is not an object. endObject must follow the loop so the
     * reader is left after the closing brace for the caller.
     */
    private POI readPOI(JsonReader in) throws IOException {
      ImmutablePOI.Builder builder = ImmutablePOI.builder();
      in.beginObject();
      while (in.hasNext()) {
        eachAttribute(in, builder);
      }
      in.endObject();
      return builder.build();
    }
    
    private void eachAttribute(JsonReader in, ImmutablePOI.Builder builder) throws IOException {
      String attributeName = in.nextName();
      // Dispatch picks a case by first letter and then confirms the full name. For example, "icon"
      // reaches case 'i', fails the "id" test and matches "icon", while "iconUrl" matches neither
      // and falls through. An empty key makes charAt(0) throw StringIndexOutOfBoundsException.
      switch (attributeName.charAt(0)) {
      case 'a':
        if ("address".equals(attributeName)) {
          readInAddress(in, builder);
          return;
        }
        break;
      case 'i':
        if ("id".equals(attributeName)) {
          readInId(in, builder);
          return;
        }
        if ("icon".equals(attributeName)) {
          readInIcon(in, builder);
          return;
        }
        break;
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
        break;
      case 't':
        if ("type".equals(attributeName)) {
          readInType(in, builder);
          return;
        }
        if ("types".equals(attributeName)) {
          readInTypes(in, builder);
          return;
        }
        break;
      default:
        break;
      }
      // Skipping the value of an unrecognised key keeps the reader aligned on the next name, so
      // extra fields in the input are tolerated.
      in.skipValue();
    }
    
    private void readInId(JsonReader in, ImmutablePOI.Builder builder) throws IOException {
      Integer value = idTypeAdapter.read(in);
      builder.id(value);
    }
    
    private void readInRegion(JsonReader in, ImmutablePOI.Builder builder) throws IOException {
      Integer value = regionTypeAdapter.read(in);
      builder.region(value);
    }
    
    /**
     * nextString also returns a JSON number as its text, but a JSON null here throws
     * IllegalStateException instead of setting a null name.
     */
    private void readInName(JsonReader in, ImmutablePOI.Builder builder) throws IOException {
      builder.name(in.nextString());
    }
    
    private void readInPos(JsonReader in, ImmutablePOI.Builder builder) throws IOException {
      Coords value = posTypeAdapter.read(in);
      builder.pos(value);
    }
    
    private void readInType(JsonReader in, ImmutablePOI.Builder builder) throws IOException {
      Integer value = typeTypeAdapter.read(in);
      builder.type(value);
    }
    
    // Accepts an array, null, or a single string value
    private void readInTypes(JsonReader in, ImmutablePOI.Builder builder) throws IOException {
      // For example, ["bus","tram"] adds two entries and "bus" adds one. null adds none. Any other
      // token, such as an object, makes nextString throw.
      JsonToken t = in.peek();
      if (t == JsonToken.BEGIN_ARRAY) {
        in.beginArray();
        while (in.hasNext()) {
          builder.addTypes(in.nextString());
        }
        in.endArray();
      } else
      if (t == JsonToken.NULL) {
        in.nextNull();
      } else {
        builder.addTypes(in.nextString());
      }
    }
    
    private void readInAddress(JsonReader in, ImmutablePOI.Builder builder) throws IOException {
      builder.address(in.nextString());
    }
    
    private void readInIcon(JsonReader in, ImmutablePOI.Builder builder) throws IOException {
      builder.icon(in.nextString());
    }
  }
}
