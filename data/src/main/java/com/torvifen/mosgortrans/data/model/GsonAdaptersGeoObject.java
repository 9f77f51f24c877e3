/*
 * Converts GeoObject values to and from JSON objects for Gson, with one key per model accessor.
 * The factory supplies an adapter only when the requested type is exactly GeoObject or
 * ImmutableGeoObject. That adapter looks up a delegate Gson adapter for each typed field once, in
 * its constructor, and reuses it on every call. Writing emits the keys in a fixed order. Reading
 * accepts keys in any order, routes each known key to a setter on ImmutableGeoObject.Builder,
 * skips unknown keys, and builds the result when the object closes.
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

/**
 * The factory keeps no state, so each create call for a matching type returns a new adapter bound
 * to the Gson instance passed in.
 */
public final class GsonAdaptersGeoObject implements TypeAdapterFactory {
  @SuppressWarnings("unchecked")
  @Override public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
    // Returning null is how a TypeAdapterFactory declines a type, so Gson goes on to its other
    // factories. The unchecked cast pairs the requested token with an adapter typed for GeoObject.
    return GeoObjectTypeAdapter.adapts(type)
        ? (TypeAdapter<T>) new GeoObjectTypeAdapter(gson)
        : null;
  }

  @Override public String toString() {
    return "GsonAdaptersGeoObject(GeoObject)";
  }

  private static class GeoObjectTypeAdapter extends TypeAdapter<GeoObject> {
  /**
   * adapts compares these tokens with equals, so only these exact types match; a subtype or a
   * parameterized type built around GeoObject is not claimed here.
   */
  private static final TypeToken<GeoObject> GEO_OBJECT_ABSTRACT
      = TypeToken.get(GeoObject.class);
  private static final TypeToken<ImmutableGeoObject> GEO_OBJECT_IMMUTABLE
      = TypeToken.get(ImmutableGeoObject.class);
  /**
   * These tokens serve only to fetch delegates in the constructor. The Integer tokens are equal to
   * one another and differ only in name, so the key dispatch, not the token, decides which field a
   * value lands in.
   */
  private static final TypeToken<Coords> POS_TYPE_TOKEN
      = TypeToken.get(Coords.class);
  private static final TypeToken<Integer> SPEED_TYPE_TOKEN
      = TypeToken.get(Integer.class);
  private static final TypeToken<Integer> AZIMUTH_TYPE_TOKEN
      = TypeToken.get(Integer.class);
  private static final TypeToken<Integer> DATETIME_TYPE_TOKEN
      = TypeToken.get(Integer.class);
  private static final TypeToken<Long> DEV_ID_TYPE_TOKEN
      = TypeToken.get(Long.class);
  private static final TypeToken<TransportTypes> TRANSPORT_TYPE_TYPE_TOKEN
      = TypeToken.get(TransportTypes.class);
  private static final TypeToken<Boolean> HANDICAPPED_TYPE_TOKEN
      = TypeToken.get(Boolean.class);
  private static final TypeToken<Integer> T1_TYPE_TOKEN
      = TypeToken.get(Integer.class);
  private static final TypeToken<Integer> T2_TYPE_TOKEN
      = TypeToken.get(Integer.class);
  private static final TypeToken<Integer> ROUTE_ID_TYPE_TOKEN
      = TypeToken.get(Integer.class);
  private static final TypeToken<Integer> DIR_ID_TYPE_TOKEN
      = TypeToken.get(Integer.class);
  private static final TypeToken<Boolean> IN_ZONE_TYPE_TOKEN
      = TypeToken.get(Boolean.class);
  private static final TypeToken<Double> CUR_LINEAR_POS_TYPE_TOKEN
      = TypeToken.get(Double.class);
  private static final TypeToken<Integer> CUR_ROUTE_IDX_TYPE_TOKEN
      = TypeToken.get(Integer.class);
  private static final TypeToken<Double> NEXT_LINEAR_POS_TYPE_TOKEN
      = TypeToken.get(Double.class);
  private static final TypeToken<Coords> NEXT_POS_TYPE_TOKEN
      = TypeToken.get(Coords.class);
  private static final TypeToken<GeoObjectState> STATE_TYPE_TOKEN
      = TypeToken.get(GeoObjectState.class);

  /**
   * Delegates come from the Gson instance, so any adapter that instance has for Coords,
   * TransportTypes, GeoObjectState or the boxed numbers is used. name has no delegate and is
   * handled with plain string calls.
   */
  private final TypeAdapter<Coords> posTypeAdapter;
  private final TypeAdapter<Integer> speedTypeAdapter;
  private final TypeAdapter<Integer> azimuthTypeAdapter;
  private final TypeAdapter<Integer> datetimeTypeAdapter;
  private final TypeAdapter<Long> dev_idTypeAdapter;
  private final TypeAdapter<TransportTypes> transport_typeTypeAdapter;
  private final TypeAdapter<Boolean> handicappedTypeAdapter;
  private final TypeAdapter<Integer> t1TypeAdapter;
  private final TypeAdapter<Integer> t2TypeAdapter;
  private final TypeAdapter<Integer> route_idTypeAdapter;
  private final TypeAdapter<Integer> dir_idTypeAdapter;
  private final TypeAdapter<Boolean> in_zoneTypeAdapter;
  private final TypeAdapter<Double> curLinearPosTypeAdapter;
  private final TypeAdapter<Integer> curRouteIdxTypeAdapter;
  private final TypeAdapter<Double> nextLinearPosTypeAdapter;
  private final TypeAdapter<Coords> nextPosTypeAdapter;
  private final TypeAdapter<GeoObjectState> stateTypeAdapter;

  /**
   * All delegates are resolved here, once per adapter, so write and read do no lookups; this runs
   * each time the factory creates an adapter.
   */
  GeoObjectTypeAdapter(Gson gson) {
    this.posTypeAdapter = gson.getAdapter(POS_TYPE_TOKEN);
    this.speedTypeAdapter = gson.getAdapter(SPEED_TYPE_TOKEN);
    this.azimuthTypeAdapter = gson.getAdapter(AZIMUTH_TYPE_TOKEN);
    this.datetimeTypeAdapter = gson.getAdapter(DATETIME_TYPE_TOKEN);
    this.dev_idTypeAdapter = gson.getAdapter(DEV_ID_TYPE_TOKEN);
    this.transport_typeTypeAdapter = gson.getAdapter(TRANSPORT_TYPE_TYPE_TOKEN);
    this.handicappedTypeAdapter = gson.getAdapter(HANDICAPPED_TYPE_TOKEN);
    this.t1TypeAdapter = gson.getAdapter(T1_TYPE_TOKEN);
    this.t2TypeAdapter = gson.getAdapter(T2_TYPE_TOKEN);
    this.route_idTypeAdapter = gson.getAdapter(ROUTE_ID_TYPE_TOKEN);
    this.dir_idTypeAdapter = gson.getAdapter(DIR_ID_TYPE_TOKEN);
    this.in_zoneTypeAdapter = gson.getAdapter(IN_ZONE_TYPE_TOKEN);
    this.curLinearPosTypeAdapter = gson.getAdapter(CUR_LINEAR_POS_TYPE_TOKEN);
    this.curRouteIdxTypeAdapter = gson.getAdapter(CUR_ROUTE_IDX_TYPE_TOKEN);
    this.nextLinearPosTypeAdapter = gson.getAdapter(NEXT_LINEAR_POS_TYPE_TOKEN);
    this.nextPosTypeAdapter = gson.getAdapter(NEXT_POS_TYPE_TOKEN);
    this.stateTypeAdapter = gson.getAdapter(STATE_TYPE_TOKEN);
  }

  static boolean adapts(TypeToken<?> type) {
    return GEO_OBJECT_ABSTRACT.equals(type)
        || GEO_OBJECT_IMMUTABLE.equals(type);
  }

  /**
   * A null GeoObject is written as a JSON null literal and never reaches writeGeoObject, which
   * calls accessors on the instance.
   */
  @Override public void write(JsonWriter out, GeoObject 
        value) throws IOException {
    if (value == null) {
      out.nullValue();
    } else {
      writeGeoObject(out, value);
    }
  }

  /**
   * nextNull consumes a JSON null so the reader moves past it, and null is returned. Any other
   * token goes to readGeoObject, whose beginObject makes the reader throw if the token is not an
   * object.
   */
  @Override public GeoObject read(JsonReader in) throws IOException {
    GeoObject object;
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
      object = null;
    } else {
      object = readGeoObject(in);
    }
    return object;
  }

  /**
   * Writes the eighteen keys in this fixed order. A null field value goes through its delegate,
   * and JsonWriter drops the name with it unless null serialization is on. These key strings must
   * match those checked in eachAttribute, or a written object will not read back into the same
   * fields.
   */
  private void writeGeoObject(JsonWriter out, 
        GeoObject instance) throws IOException {
    out.beginObject();
    out.name("pos");
    posTypeAdapter.write(out, instance.pos());
    out.name("speed");
    speedTypeAdapter.write(out, instance.speed());
    out.name("azimuth");
    azimuthTypeAdapter.write(out, instance.azimuth());
    out.name("datetime");
    datetimeTypeAdapter.write(out, instance.datetime());
    out.name("dev_id");
    dev_idTypeAdapter.write(out, instance.dev_id());
    out.name("transport_type");
    transport_typeTypeAdapter.write(out, instance.transport_type());
    out.name("handicapped");
    handicappedTypeAdapter.write(out, instance.handicapped());
    // name has no delegate. JsonWriter.value(String) writes the text, or a null literal when the
    // value is null.
    out.name("name");
    out.value(instance.name());
    out.name("t1");
    t1TypeAdapter.write(out, instance.t1());
    out.name("t2");
    t2TypeAdapter.write(out, instance.t2());
    out.name("route_id");
    route_idTypeAdapter.write(out, instance.route_id());
    out.name("dir_id");
    dir_idTypeAdapter.write(out, instance.dir_id());
    out.name("in_zone");
    in_zoneTypeAdapter.write(out, instance.in_zone());
    out.name("curLinearPos");
    curLinearPosTypeAdapter.write(out, instance.curLinearPos());
    out.name("curRouteIdx");
    curRouteIdxTypeAdapter.write(out, instance.curRouteIdx());
    out.name("nextLinearPos");
    nextLinearPosTypeAdapter.write(out, instance.nextLinearPos());
    out.name("nextPos");
    nextPosTypeAdapter.write(out, instance.nextPos());
    out.name("state");
    stateTypeAdapter.write(out, instance.state());
    out.endObject();
  }

  /**
   * Starts from an empty builder and calls setters only for keys that appear, in the order they
   * appear. endObject must follow the loop to consume the closing brace before build is called.
   */
  private GeoObject readGeoObject(JsonReader in) throws IOException {
    ImmutableGeoObject.Builder builder = ImmutableGeoObject.builder();
    in.beginObject();
    while (in.hasNext()) {
      eachAttribute(in, builder);
    }
    in.endObject();
    return builder.build();
  }

  /**
   * Reads one key and then its value. The first character narrows the candidates before exact
   * equals checks, so a key is compared with at most three names. For example, "dir_id" enters
   * case 'd', fails "datetime" and "dev_id", matches "dir_id" and returns once its value is read.
   * A key such as "dx" starts with a listed letter but matches nothing, so it breaks out of the
   * switch and falls through to skipValue.
   */
  private void eachAttribute(JsonReader in, 
        ImmutableGeoObject.Builder builder) throws IOException {
    String attributeName = in.nextName();
    switch (attributeName.charAt(0)) {
      case 'a':
        if ("azimuth".equals(attributeName)) {
          readInAzimuth(in, builder);
          return;
        }
        break;
      case 'c':
        if ("curLinearPos".equals(attributeName)) {
          readInCurLinearPos(in, builder);
          return;
        }
        if ("curRouteIdx".equals(attributeName)) {
          readInCurRouteIdx(in, builder);
          return;
        }
        break;
      case 'd':
        if ("datetime".equals(attributeName)) {
          readInDatetime(in, builder);
          return;
        }
        if ("dev_id".equals(attributeName)) {
          readInDev_id(in, builder);
          return;
        }
        if ("dir_id".equals(attributeName)) {
          readInDir_id(in, builder);
          return;
        }
        break;
      case 'h':
        if ("handicapped".equals(attributeName)) {
          readInHandicapped(in, builder);
          return;
        }
        break;
      case 'i':
        if ("in_zone".equals(attributeName)) {
          readInIn_zone(in, builder);
          return;
        }
        break;
      case 'n':
        if ("name".equals(attributeName)) {
          readInName(in, builder);
          return;
        }
        if ("nextLinearPos".equals(attributeName)) {
          readInNextLinearPos(in, builder);
          return;
        }
        if ("nextPos".equals(attributeName)) {
          readInNextPos(in, builder);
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
        if ("route_id".equals(attributeName)) {
          readInRoute_id(in, builder);
          return;
        }
        break;
      case 's':
        if ("speed".equals(attributeName)) {
          readInSpeed(in, builder);
          return;
        }
        if ("state".equals(attributeName)) {
          readInState(in, builder);
          return;
        }
        break;
      case 't':
        if ("transport_type".equals(attributeName)) {
          readInTransport_type(in, builder);
          return;
        }
        if ("t1".equals(attributeName)) {
          readInT1(in, builder);
          return;
        }
        if ("t2".equals(attributeName)) {
          readInT2(in, builder);
          return;
        }
        break;
      default:
        /* do nothing */
    }
    // This is reached only for unrecognised keys. Skipping the whole value, including any nested
    // object or array, leaves the reader on the next key for the hasNext loop in readGeoObject.
    in.skipValue();
  }

  /**
   * Each readIn method passes the raw token to the field's delegate, which decides how a JSON null
   * or a mistyped token is treated. The result goes to the builder setter of the same name.
   */
  private void readInPos(JsonReader in, 
        ImmutableGeoObject.Builder builder) throws IOException {
    Coords value = posTypeAdapter.read(in);
    builder.pos(value);
  }

  private void readInSpeed(JsonReader in, 
        ImmutableGeoObject.Builder builder) throws IOException {
    Integer value = speedTypeAdapter.read(in);
    builder.speed(value);
  }

  private void readInAzimuth(JsonReader in, 
        ImmutableGeoObject.Builder builder) throws IOException {
    Integer value = azimuthTypeAdapter.read(in);
    builder.azimuth(value);
  }

  private void readInDatetime(JsonReader in, 
        ImmutableGeoObject.Builder builder) throws IOException {
    Integer value = datetimeTypeAdapter.read(in);
    builder.datetime(value);
  }

  private void readInDev_id(JsonReader in, 
        ImmutableGeoObject.Builder builder) throws IOException {
    Long value = dev_idTypeAdapter.read(in);
    builder.dev_id(value);
  }

  private void readInTransport_type(JsonReader in, 
        ImmutableGeoObject.Builder builder) throws IOException {
    TransportTypes value = transport_typeTypeAdapter.read(in);
    builder.transport_type(value);
  }

  private void readInHandicapped(JsonReader in, 
        ImmutableGeoObject.Builder builder) throws IOException {
    Boolean value = handicappedTypeAdapter.read(in);
    builder.handicapped(value);
  }

  /**
   * Unlike the other fields, name is read with nextString directly. A number token is accepted and
   * returned as its text, while a JSON null makes JsonReader throw.
   */
  private void readInName(JsonReader in, 
        ImmutableGeoObject.Builder builder) throws IOException {
    builder.name(in.nextString());
  }

  private void readInT1(JsonReader in, 
        ImmutableGeoObject.Builder builder) throws IOException {
    Integer value = t1TypeAdapter.read(in);
    builder.t1(value);
  }

  private void readInT2(JsonReader in, 
        ImmutableGeoObject.Builder builder) throws IOException {
    Integer value = t2TypeAdapter.read(in);
    builder.t2(value);
  }

  private void readInRoute_id(JsonReader in, 
        ImmutableGeoObject.Builder builder) throws IOException {
    Integer value = route_idTypeAdapter.read(in);
    builder.route_id(value);
  }

  private void readInDir_id(JsonReader in, 
        ImmutableGeoObject.Builder builder) throws IOException {
    Integer value = dir_idTypeAdapter.read(in);
    builder.dir_id(value);
  }

  private void readInIn_zone(JsonReader in, 
        ImmutableGeoObject.Builder builder) throws IOException {
    Boolean value = in_zoneTypeAdapter.read(in);
    builder.in_zone(value);
  }

  private void readInCurLinearPos(JsonReader in, 
        ImmutableGeoObject.Builder builder) throws IOException {
    Double value = curLinearPosTypeAdapter.read(in);
    builder.curLinearPos(value);
  }

  private void readInCurRouteIdx(JsonReader in, 
        ImmutableGeoObject.Builder builder) throws IOException {
    Integer value = curRouteIdxTypeAdapter.read(in);
    builder.curRouteIdx(value);
  }

  private void readInNextLinearPos(JsonReader in, 
        ImmutableGeoObject.Builder builder) throws IOException {
    Double value = nextLinearPosTypeAdapter.read(in);
    builder.nextLinearPos(value);
  }

  private void readInNextPos(JsonReader in, 
        ImmutableGeoObject.Builder builder) throws IOException {
    Coords value = nextPosTypeAdapter.read(in);
    builder.nextPos(value);
  }

  private void readInState(JsonReader in, 
        ImmutableGeoObject.Builder builder) throws IOException {
    GeoObjectState value = stateTypeAdapter.read(in);
    builder.state(value);
  }
  }
}
