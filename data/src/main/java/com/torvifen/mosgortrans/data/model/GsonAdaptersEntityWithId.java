/*
 * Converts EntityWithId values to and from JSON objects for Gson, as a TypeAdapterFactory. The
 * factory hands out an adapter only for EntityWithId or ImmutableEntityWithId. That adapter
 * borrows Gson's own adapters for Coords, EntityType and the Route and District lists when it is
 * built. Writing emits the required attributes in a fixed order, then each Optional attribute only
 * if it is present or the writer serializes nulls. Reading takes the object's names in any order
 * and sends each known name to a reader that feeds an ImmutableEntityWithId builder; it skips
 * unknown names and builds the instance once the object closes.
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

@SuppressWarnings("unused")
public final class GsonAdaptersEntityWithId implements TypeAdapterFactory {
  /**
   * Returning null tells Gson this factory does not handle the requested type, so Gson moves on to
   * its other factories; each matching request builds a new adapter.
   */
  @Override
  public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
    @SuppressWarnings("unchecked")
    TypeAdapter<T> adapter = (TypeAdapter<T>) (EntityWithIdTypeAdapter.adapts(type)
        ? new EntityWithIdTypeAdapter(gson)
        : null);
    return adapter;
  }

  @Override
  public String toString() {
    return "GsonAdaptersEntityWithId(EntityWithId)";
  }

  private static class EntityWithIdTypeAdapter extends TypeAdapter<EntityWithId> {
    private static final TypeToken<EntityWithId> ENTITY_WITH_ID_ABSTRACT = TypeToken.get(EntityWithId.class);
    private static final TypeToken<ImmutableEntityWithId> ENTITY_WITH_ID_IMMUTABLE = TypeToken.get(ImmutableEntityWithId.class);
    private static final TypeToken<Coords> POINTS_TYPE_TOKEN = TypeToken.get(Coords.class);
    private static final TypeToken<EntityType> TYPE_TYPE_TOKEN = TypeToken.get(EntityType.class);
    /**
     * Anonymous subclasses keep the generic element type, which TypeToken.get on List.class would
     * lose, so the list adapters know to read Route and District elements.
     */
    private static final TypeToken<List<Route>> ROUTES_TYPE_TOKEN = new TypeToken<List<Route>>(){};
    private static final TypeToken<List<District>> DISTRICTS_TYPE_TOKEN = new TypeToken<List<District>>(){};

    private final TypeAdapter<Coords> pointsTypeAdapter;

    private final TypeAdapter<EntityType> typeTypeAdapter;

    private final TypeAdapter<List<Route>> routesTypeAdapter;

    private final TypeAdapter<List<District>> districtsTypeAdapter;

    /**
     * Delegate adapters are looked up once here, so a custom adapter registered on the same Gson
     * for Coords, EntityType, Route or District is used for the nested values.
     */
    EntityWithIdTypeAdapter(Gson gson) {
      this.pointsTypeAdapter = gson.getAdapter(POINTS_TYPE_TOKEN);
      this.typeTypeAdapter = gson.getAdapter(TYPE_TYPE_TOKEN);
      this.routesTypeAdapter = gson.getAdapter(ROUTES_TYPE_TOKEN);
      this.districtsTypeAdapter = gson.getAdapter(DISTRICTS_TYPE_TOKEN);
    }

    /**
     * Matches only these two exact tokens; any other subtype or wrapper type gets no adapter from
     * this factory.
     */
    static boolean adapts(TypeToken<?> type) {
      return ENTITY_WITH_ID_ABSTRACT.equals(type)
          || ENTITY_WITH_ID_IMMUTABLE.equals(type);
    }

    @Override
    public void write(JsonWriter out, EntityWithId value) throws IOException {
      if (value == null) {
        out.nullValue();
      } else {
        writeEntityWithId(out, value);
      }
    }

    @Override
    public EntityWithId read(JsonReader in) throws IOException {
      EntityWithId instance;
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        instance = null;
      } else {
        instance = readEntityWithId(in);
      }
      return instance;
    }

    /**
     * Attributes are written as id, name, points, type and json, then the ten Optional ones. For
     * example, an entity with only address present, written with serializeNulls off, yields id,
     * name, points, type, json and address; with serializeNulls on, the other nine optional names
     * also appear with null.
     */
    private void writeEntityWithId(JsonWriter out, EntityWithId instance) throws IOException {
      out.beginObject();
      out.name("id");
      out.value(instance.id());
      out.name("name");
      out.value(instance.name());
      List<Coords> pointsElements = instance.points();
      out.name("points");
      out.beginArray();
      for (Coords e: pointsElements) {
        pointsTypeAdapter.write(out, e);
      }
      out.endArray();
      out.name("type");
      typeTypeAdapter.write(out, instance.type());
      out.name("json");
      out.value(instance.json());
      {
        // An absent Optional writes nothing unless the writer serializes nulls. Either way the
        // output stays readable by the matching readIn method, which treats a missing name and a
        // null the same; every Optional block below follows this pattern.
        com.google.common.base.Optional<String> additionalOptional = instance.additional();
        if (additionalOptional.isPresent()) {
          out.name("additional");
          String additionalValue = additionalOptional.get();
            out.value(additionalValue);
        } else if (out.getSerializeNulls()) {
          out.name("additional");
          out.nullValue();
        }
      }
      {
        com.google.common.base.Optional<String> addressOptional = instance.address();
        if (addressOptional.isPresent()) {
          out.name("address");
          String addressValue = addressOptional.get();
            out.value(addressValue);
        } else if (out.getSerializeNulls()) {
          out.name("address");
          out.nullValue();
        }
      }
      {
        com.google.common.base.Optional<String> buildingNumberOptional = instance.buildingNumber();
        if (buildingNumberOptional.isPresent()) {
          out.name("buildingNumber");
          String buildingNumberValue = buildingNumberOptional.get();
            out.value(buildingNumberValue);
        } else if (out.getSerializeNulls()) {
          out.name("buildingNumber");
          out.nullValue();
        }
      }
      {
        com.google.common.base.Optional<Integer> dir_idOptional = instance.dir_id();
        if (dir_idOptional.isPresent()) {
          out.name("dir_id");
          int dir_idValue = dir_idOptional.get();
            out.value(dir_idValue);
        } else if (out.getSerializeNulls()) {
          out.name("dir_id");
          out.nullValue();
        }
      }
      {
        com.google.common.base.Optional<Integer> regionIdOptional = instance.regionId();
        if (regionIdOptional.isPresent()) {
          out.name("regionId");
          int regionIdValue = regionIdOptional.get();
            out.value(regionIdValue);
        } else if (out.getSerializeNulls()) {
          out.name("regionId");
          out.nullValue();
        }
      }
      {
        com.google.common.base.Optional<List<Route>> routesOptional = instance.routes();
        if (routesOptional.isPresent()) {
          out.name("routes");
          List<Route> routesValue = routesOptional.get();
            // The list is handed whole to the list adapter, which writes the brackets and each
            // element itself, unlike points, whose elements are written one at a time above.
            routesTypeAdapter.write(out, routesValue);
        } else if (out.getSerializeNulls()) {
          out.name("routes");
          out.nullValue();
        }
      }
      {
        com.google.common.base.Optional<Integer> poi_typeOptional = instance.poi_type();
        if (poi_typeOptional.isPresent()) {
          out.name("poi_type");
          int poi_typeValue = poi_typeOptional.get();
            out.value(poi_typeValue);
        } else if (out.getSerializeNulls()) {
          out.name("poi_type");
          out.nullValue();
        }
      }
      {
        com.google.common.base.Optional<List<District>> districtsOptional = instance.districts();
        if (districtsOptional.isPresent()) {
          out.name("districts");
          List<District> districtsValue = districtsOptional.get();
            districtsTypeAdapter.write(out, districtsValue);
        } else if (out.getSerializeNulls()) {
          out.name("districts");
          out.nullValue();
        }
      }
      {
        com.google.common.base.Optional<Integer> reverse_idOptional = instance.reverse_id();
        if (reverse_idOptional.isPresent()) {
          out.name("reverse_id");
          int reverse_idValue = reverse_idOptional.get();
            out.value(reverse_idValue);
        } else if (out.getSerializeNulls()) {
          out.name("reverse_id");
          out.nullValue();
        }
      }
      {
        com.google.common.base.Optional<Double> distance_from_userOptional = instance.distance_from_user();
        if (distance_from_userOptional.isPresent()) {
          out.name("distance_from_user");
          // JsonWriter.value(double) throws IllegalArgumentException for NaN or infinities unless
          // the writer is lenient.
          double distance_from_userValue = distance_from_userOptional.get();
            out.value(distance_from_userValue);
        } else if (out.getSerializeNulls()) {
          out.name("distance_from_user");
          out.nullValue();
        }
      }
      out.endObject();
    }

    /**
     * Values collect in the builder as names are met, so attribute order in the JSON does not
     * matter; build() runs only after endObject has consumed the closing brace.
     */
    private EntityWithId readEntityWithId(JsonReader in) throws IOException {
      ImmutableEntityWithId.Builder builder = ImmutableEntityWithId.builder();
      in.beginObject();
      while (in.hasNext()) {
        eachAttribute(in, builder);
      }
      in.endObject();
      return builder.build();
    }

    /**
     * Switching on the first character narrows each name to a few string comparisons. For example,
     * "routes" goes to case 'r' and is compared against regionId and then routes before it
     * matches. Names that match nothing, such as "rating" or "zone", leave the switch through
     * break and reach skipValue.
     */
    private void eachAttribute(JsonReader in, ImmutableEntityWithId.Builder builder) throws IOException {
      String attributeName = in.nextName();
      switch (attributeName.charAt(0)) {
      case 'a':
        if ("additional".equals(attributeName)) {
          readInAdditional(in, builder);
          return;
        }
        if ("address".equals(attributeName)) {
          readInAddress(in, builder);
          return;
        }
        break;
      case 'b':
        if ("buildingNumber".equals(attributeName)) {
          readInBuildingNumber(in, builder);
          return;
        }
        break;
      case 'd':
        if ("dir_id".equals(attributeName)) {
          readInDir_id(in, builder);
          return;
        }
        if ("districts".equals(attributeName)) {
          readInDistricts(in, builder);
          return;
        }
        if ("distance_from_user".equals(attributeName)) {
          readInDistance_from_user(in, builder);
          return;
        }
        break;
      case 'i':
        if ("id".equals(attributeName)) {
          readInId(in, builder);
          return;
        }
        break;
      case 'j':
        if ("json".equals(attributeName)) {
          readInJson(in, builder);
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
        if ("points".equals(attributeName)) {
          readInPoints(in, builder);
          return;
        }
        if ("poi_type".equals(attributeName)) {
          readInPoi_type(in, builder);
          return;
        }
        break;
      case 'r':
        if ("regionId".equals(attributeName)) {
          readInRegionId(in, builder);
          return;
        }
        if ("routes".equals(attributeName)) {
          readInRoutes(in, builder);
          return;
        }
        if ("reverse_id".equals(attributeName)) {
          readInReverse_id(in, builder);
          return;
        }
        break;
      case 't':
        if ("type".equals(attributeName)) {
          readInType(in, builder);
          return;
        }
        break;
      default:
        break;
      }
      // skipValue consumes the whole value, including any nested object or array, so the next
      // hasNext/nextName in readEntityWithId lands on the following attribute name.
      in.skipValue();
    }

    /**
     * nextInt also accepts a quoted number and throws NumberFormatException when the value is not
     * an exact int, such as 1.5. A JSON null throws IllegalStateException rather than leaving id
     * unset.
     */
    private void readInId(JsonReader in, ImmutableEntityWithId.Builder builder) throws IOException {
      builder.id(in.nextInt());
    }

    private void readInName(JsonReader in, ImmutableEntityWithId.Builder builder) throws IOException {
      // nextString accepts a number and returns its text, so 42 is stored as "42"; a null or
      // boolean throws IllegalStateException.
      builder.name(in.nextString());
    }

    /**
     * Three shapes are accepted. An array adds each element in order, null adds nothing, and any
     * other value is read as a single Coords and added, so "points": {...} yields one point.
     */
    private void readInPoints(JsonReader in, ImmutableEntityWithId.Builder builder) throws IOException {
      JsonToken t = in.peek();
      if (t == JsonToken.BEGIN_ARRAY) {
        in.beginArray();
        while (in.hasNext()) {
          Coords value = pointsTypeAdapter.read(in);
          builder.addPoints(value);
        }
        in.endArray();
      } else if (t == JsonToken.NULL) {
        in.nextNull();
      } else {
        Coords value = pointsTypeAdapter.read(in);
        builder.addPoints(value);
      }
    }

    /**
     * Whatever the EntityType adapter returns, including for a JSON null, is passed straight to
     * the builder.
     */
    private void readInType(JsonReader in, ImmutableEntityWithId.Builder builder) throws IOException {
      EntityType value = typeTypeAdapter.read(in);
      builder.type(value);
    }

    private void readInJson(JsonReader in, ImmutableEntityWithId.Builder builder) throws IOException {
      builder.json(in.nextString());
    }

    /**
     * A JSON null is consumed and the builder is left untouched, so the attribute stays absent
     * exactly as if the name were missing; each Optional reader below works the same way.
     */
    private void readInAdditional(JsonReader in, ImmutableEntityWithId.Builder builder) throws IOException {
      JsonToken t = in.peek();
      if (t == JsonToken.NULL) {
        in.nextNull();
        } else {
          builder.additional(in.nextString());
        }
    }

    private void readInAddress(JsonReader in, ImmutableEntityWithId.Builder builder) throws IOException {
      JsonToken t = in.peek();
      if (t == JsonToken.NULL) {
        in.nextNull();
        } else {
          builder.address(in.nextString());
        }
    }

    private void readInBuildingNumber(JsonReader in, ImmutableEntityWithId.Builder builder) throws IOException {
      JsonToken t = in.peek();
      if (t == JsonToken.NULL) {
        in.nextNull();
        } else {
          builder.buildingNumber(in.nextString());
        }
    }

    /**
     * Integer Optionals use nextInt, so a fractional value like 2.5 raises NumberFormatException
     * rather than being truncated.
     */
    private void readInDir_id(JsonReader in, ImmutableEntityWithId.Builder builder) throws IOException {
      JsonToken t = in.peek();
      if (t == JsonToken.NULL) {
        in.nextNull();
        } else {
          builder.dir_id(in.nextInt());
        }
    }

    private void readInRegionId(JsonReader in, ImmutableEntityWithId.Builder builder) throws IOException {
      JsonToken t = in.peek();
      if (t == JsonToken.NULL) {
        in.nextNull();
        } else {
          builder.regionId(in.nextInt());
        }
    }

    /**
     * A non-null value is read whole by the Route list adapter, which expects an array.
     */
    private void readInRoutes(JsonReader in, ImmutableEntityWithId.Builder builder) throws IOException {
      JsonToken t = in.peek();
      if (t == JsonToken.NULL) {
        in.nextNull();
        } else {
          List<Route> value = routesTypeAdapter.read(in);
          builder.routes(value);
        }
    }

    private void readInPoi_type(JsonReader in, ImmutableEntityWithId.Builder builder) throws IOException {
      JsonToken t = in.peek();
      if (t == JsonToken.NULL) {
        in.nextNull();
        } else {
          builder.poi_type(in.nextInt());
        }
    }

    private void readInDistricts(JsonReader in, ImmutableEntityWithId.Builder builder) throws IOException {
      JsonToken t = in.peek();
      if (t == JsonToken.NULL) {
        in.nextNull();
        } else {
          List<District> value = districtsTypeAdapter.read(in);
          builder.districts(value);
        }
    }

    private void readInReverse_id(JsonReader in, ImmutableEntityWithId.Builder builder) throws IOException {
      JsonToken t = in.peek();
      if (t == JsonToken.NULL) {
        in.nextNull();
        } else {
          builder.reverse_id(in.nextInt());
        }
    }

    /**
     * nextDouble also parses quoted numbers; it rejects NaN and infinities unless the reader is
     * lenient.
     */
    private void readInDistance_from_user(JsonReader in, ImmutableEntityWithId.Builder builder) throws IOException {
      JsonToken t = in.peek();
      if (t == JsonToken.NULL) {
        in.nextNull();
        } else {
          builder.distance_from_user(in.nextDouble());
        }
    }
  }
}
