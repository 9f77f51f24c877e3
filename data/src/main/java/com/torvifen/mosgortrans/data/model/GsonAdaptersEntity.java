/*
 * Converts Entity values to and from JSON objects through Gson, with four plain members (name,
 * point, type, id) and nine optional ones held as Guava Optional values. The factory gives an
 * adapter only for Entity and ImmutableEntity. Nested Coords, EntityType and the Route and
 * District lists go through adapters obtained from the Gson instance, while strings and numbers
 * use the reader and writer directly. Writing emits the plain members first, then each optional
 * one in a fixed order. Reading routes every member name through eachAttribute into an
 * ImmutableEntity builder that yields the result.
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

public final class GsonAdaptersEntity implements TypeAdapterFactory {
  @Override
  @SuppressWarnings("unchecked")
  public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
    // Any other type gets null, so Gson looks to its other factories.
    return EntityTypeAdapter.adapts(type)
        ? (TypeAdapter<T>) new EntityTypeAdapter(gson)
        : null;
  }

  @Override
  public String toString() {
    return "GsonAdaptersEntity(Entity)";
  }

  private static class EntityTypeAdapter extends TypeAdapter<Entity> {
    @SuppressWarnings("unchecked")
    private static final com.google.gson.reflect.TypeToken<Entity> ENTITY_ABSTRACT = com.google.gson.reflect.TypeToken.get(Entity.class);
    @SuppressWarnings("unchecked")
    private static final com.google.gson.reflect.TypeToken<ImmutableEntity> ENTITY_IMMUTABLE = com.google.gson.reflect.TypeToken.get(ImmutableEntity.class);
    @SuppressWarnings("unchecked")
    private static final com.google.gson.reflect.TypeToken<Coords> com_torvifen_mosgortrans_data_model_Entity_point_TYPE_TOKEN = com.google.gson.reflect.TypeToken.get(Coords.class);
    @SuppressWarnings("unchecked")
    private static final com.google.gson.reflect.TypeToken<com.torvifen.mosgortrans.data.model.EntityType> com_torvifen_mosgortrans_data_model_Entity_type_TYPE_TOKEN = com.google.gson.reflect.TypeToken.get(com.torvifen.mosgortrans.data.model.EntityType.class);
    /**
     * The anonymous subclass keeps the List element type, which TypeToken.get on a Class cannot
     * express, so Gson can pick an adapter for List<Route> rather than a raw list.
     */
    @SuppressWarnings("unchecked")
    private static final com.google.gson.reflect.TypeToken<java.util.List<Route>> com_torvifen_mosgortrans_data_model_Entity_routes_TYPE_TOKEN = new com.google.gson.reflect.TypeToken<java.util.List<Route>>() {};
    @SuppressWarnings("unchecked")
    private static final com.google.gson.reflect.TypeToken<java.util.List<District>> com_torvifen_mosgortrans_data_model_Entity_districts_TYPE_TOKEN = new com.google.gson.reflect.TypeToken<java.util.List<District>>() {};

    private final TypeAdapter<Coords> pointTypeAdapter;
    private final TypeAdapter<com.torvifen.mosgortrans.data.model.EntityType> typeTypeAdapter;
    private final TypeAdapter<java.util.List<Route>> routesTypeAdapter;
    private final TypeAdapter<java.util.List<District>> districtsTypeAdapter;

    /**
     * All four adapters are fetched once here. The list adapters in turn depend on whatever
     * adapters the same Gson holds for Route and District.
     */
    EntityTypeAdapter(Gson gson) {
      this.pointTypeAdapter = gson.getAdapter(com_torvifen_mosgortrans_data_model_Entity_point_TYPE_TOKEN);
      this.typeTypeAdapter = gson.getAdapter(com_torvifen_mosgortrans_data_model_Entity_type_TYPE_TOKEN);
      this.routesTypeAdapter = gson.getAdapter(com_torvifen_mosgortrans_data_model_Entity_routes_TYPE_TOKEN);
      this.districtsTypeAdapter = gson.getAdapter(com_torvifen_mosgortrans_data_model_Entity_districts_TYPE_TOKEN);
    }

    static boolean adapts(com.google.gson.reflect.TypeToken<?> type) {
      return ENTITY_ABSTRACT.equals(type) || ENTITY_IMMUTABLE.equals(type);
    }

    public void write(JsonWriter out, Entity value) throws IOException {
      if (value == null) {
        out.nullValue();
      } else {
        writeEntity(out, value);
      }
    }

    public Entity read(JsonReader in) throws IOException {
      Entity value;
      // A JSON null yields a null Entity without reading any members.
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        value = null;
      } else {
        value = readEntity(in);
      }
      return value;
    }

    private void writeEntity(JsonWriter out, Entity instance) throws IOException {
      out.beginObject();
      // name and id are written as plain strings, and JsonWriter.value turns a null string into a
      // JSON null.
      out.name("name");
      out.value(instance.name());
      out.name("point");
      pointTypeAdapter.write(out, instance.point());
      out.name("type");
      typeTypeAdapter.write(out, instance.type());
      out.name("id");
      out.value(instance.id());
      // Every optional member follows the same rule. When present, its name and value are written.
      // When absent, "name": null is written only if the writer's serializeNulls flag is on;
      // otherwise the member is left out. With serializeNulls off, an entity without region_id has
      // no "region_id" key at all.
      Optional<Integer> region_idOptional = instance.region_id();
      if (region_idOptional.isPresent()) {
        out.name("region_id");
        // Guava Optional never holds null, so the unboxing to int here always has a value.
        int region_idValue = region_idOptional.get();
        out.value(region_idValue);
      } else if (out.getSerializeNulls()) {
        out.name("region_id");
        out.nullValue();
      }
      Optional<String> addressOptional = instance.address();
      if (addressOptional.isPresent()) {
        out.name("address");
        String addressValue = addressOptional.get();
        out.value(addressValue);
      } else if (out.getSerializeNulls()) {
        out.name("address");
        out.nullValue();
      }
      Optional<Integer> dir_idOptional = instance.dir_id();
      if (dir_idOptional.isPresent()) {
        out.name("dir_id");
        int dir_idValue = dir_idOptional.get();
        out.value(dir_idValue);
      } else if (out.getSerializeNulls()) {
        out.name("dir_id");
        out.nullValue();
      }
      // The list is written whole by the list adapter, so each Route element follows that
      // adapter's format.
      Optional<java.util.List<Route>> routesOptional = instance.routes();
      if (routesOptional.isPresent()) {
        out.name("routes");
        java.util.List<Route> routesValue = routesOptional.get();
        routesTypeAdapter.write(out, routesValue);
      } else if (out.getSerializeNulls()) {
        out.name("routes");
        out.nullValue();
      }
      Optional<String> additionalOptional = instance.additional();
      if (additionalOptional.isPresent()) {
        out.name("additional");
        String additionalValue = additionalOptional.get();
        out.value(additionalValue);
      } else if (out.getSerializeNulls()) {
        out.name("additional");
        out.nullValue();
      }
      Optional<Integer> poi_typeOptional = instance.poi_type();
      if (poi_typeOptional.isPresent()) {
        out.name("poi_type");
        int poi_typeValue = poi_typeOptional.get();
        out.value(poi_typeValue);
      } else if (out.getSerializeNulls()) {
        out.name("poi_type");
        out.nullValue();
      }
      Optional<java.util.List<District>> districtsOptional = instance.districts();
      if (districtsOptional.isPresent()) {
        out.name("districts");
        java.util.List<District> districtsValue = districtsOptional.get();
        districtsTypeAdapter.write(out, districtsValue);
      } else if (out.getSerializeNulls()) {
        out.name("districts");
        out.nullValue();
      }
      Optional<Integer> reverse_idOptional = instance.reverse_id();
      if (reverse_idOptional.isPresent()) {
        out.name("reverse_id");
        int reverse_idValue = reverse_idOptional.get();
        out.value(reverse_idValue);
      } else if (out.getSerializeNulls()) {
        out.name("reverse_id");
        out.nullValue();
      }
      Optional<Double> distance_from_userOptional = instance.distance_from_user();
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
      out.endObject();
    }

    private Entity readEntity(JsonReader in) throws IOException {
      // A fresh builder is made for each object, so nothing carries over between entities read by
      // the same adapter.
      ImmutableEntity.Builder builder = ImmutableEntity.builder();
      in.beginObject();
      // Members may come in any order, and each one is dispatched before the next name is read.
      while (in.hasNext()) {
        eachAttribute(in, builder);
      }
      in.endObject();
      return builder.build();
    }

    private void eachAttribute(JsonReader in, ImmutableEntity.Builder builder) throws IOException {
      String attributeName = in.nextName();
      // Keys are grouped by first letter, so at most three equals checks run per name. Example:
      // "reverse_id" gives 'r', misses "region_id" and "routes", and matches the third check. A
      // key whose first letter has no case, or that matches nothing within its case, reaches
      // skipValue.
      switch (attributeName.charAt(0)) {
        case 'a': {
          if ("address".equals(attributeName)) {
            readInAddress(in, builder);
            return;
          }
          if ("additional".equals(attributeName)) {
            readInAdditional(in, builder);
            return;
          }
          break;
        }
        case 'd': {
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
        }
        case 'i': {
          if ("id".equals(attributeName)) {
            readInId(in, builder);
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
        case 'p': {
          if ("point".equals(attributeName)) {
            readInPoint(in, builder);
            return;
          }
          if ("poi_type".equals(attributeName)) {
            readInPoi_type(in, builder);
            return;
          }
          break;
        }
        case 'r': {
          if ("region_id".equals(attributeName)) {
            readInRegion_id(in, builder);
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
        }
        case 't': {
          if ("type".equals(attributeName)) {
            readInType(in, builder);
            return;
          }
          break;
        }
      }
      // skipValue consumes the whole value, nested or not, so the loop stays aligned on the next
      // name.
      in.skipValue();
    }

    private void readInName(JsonReader in, ImmutableEntity.Builder builder) throws IOException {
      // nextString accepts string or number tokens and throws IllegalStateException on a JSON
      // null, so name and id cannot be read from a null.
      builder.name(in.nextString());
    }

    private void readInPoint(JsonReader in, ImmutableEntity.Builder builder) throws IOException {
      Coords value = pointTypeAdapter.read(in);
      builder.point(value);
    }

    /**
     * point and type are read through their adapters with no null check here, so how a JSON null
     * in those members is treated is left to those adapters.
     */
    private void readInType(JsonReader in, ImmutableEntity.Builder builder) throws IOException {
      com.torvifen.mosgortrans.data.model.EntityType value = typeTypeAdapter.read(in);
      builder.type(value);
    }

    private void readInId(JsonReader in, ImmutableEntity.Builder builder) throws IOException {
      // An id given as a JSON number is stored as its text, e.g. 42 becomes "42".
      builder.id(in.nextString());
    }

    private void readInRegion_id(JsonReader in, ImmutableEntity.Builder builder) throws IOException {
      // For every optional member, a JSON null is consumed without calling the builder, which
      // leaves that member untouched.
      JsonToken t = in.peek();
      if (t == JsonToken.NULL) {
        in.nextNull();
      } else {
        // nextInt also parses a quoted number such as "7". It throws NumberFormatException for a
        // value like 7.5 that is not a whole int.
        builder.region_id(in.nextInt());
      }
    }

    private void readInAddress(JsonReader in, ImmutableEntity.Builder builder) throws IOException {
      JsonToken t = in.peek();
      if (t == JsonToken.NULL) {
        in.nextNull();
      } else {
        builder.address(in.nextString());
      }
    }

    private void readInDir_id(JsonReader in, ImmutableEntity.Builder builder) throws IOException {
      JsonToken t = in.peek();
      if (t == JsonToken.NULL) {
        in.nextNull();
      } else {
        builder.dir_id(in.nextInt());
      }
    }

    private void readInRoutes(JsonReader in, ImmutableEntity.Builder builder) throws IOException {
      JsonToken t = in.peek();
      if (t == JsonToken.NULL) {
        in.nextNull();
      } else {
        // The list adapter reads the whole JSON array, and each element goes through the Route
        // adapter of the same Gson.
        java.util.List<Route> value = routesTypeAdapter.read(in);
        builder.routes(value);
      }
    }

    private void readInAdditional(JsonReader in, ImmutableEntity.Builder builder) throws IOException {
      JsonToken t = in.peek();
      if (t == JsonToken.NULL) {
        in.nextNull();
      } else {
        builder.additional(in.nextString());
      }
    }

    private void readInPoi_type(JsonReader in, ImmutableEntity.Builder builder) throws IOException {
      JsonToken t = in.peek();
      if (t == JsonToken.NULL) {
        in.nextNull();
      } else {
        builder.poi_type(in.nextInt());
      }
    }

    private void readInDistricts(JsonReader in, ImmutableEntity.Builder builder) throws IOException {
      JsonToken t = in.peek();
      if (t == JsonToken.NULL) {
        in.nextNull();
      } else {
        java.util.List<District> value = districtsTypeAdapter.read(in);
        builder.districts(value);
      }
    }

    private void readInReverse_id(JsonReader in, ImmutableEntity.Builder builder) throws IOException {
      JsonToken t = in.peek();
      if (t == JsonToken.NULL) {
        in.nextNull();
      } else {
        builder.reverse_id(in.nextInt());
      }
    }

    private void readInDistance_from_user(JsonReader in, ImmutableEntity.Builder builder) throws IOException {
      JsonToken t = in.peek();
      if (t == JsonToken.NULL) {
        in.nextNull();
      } else {
        // nextDouble accepts numbers or numeric strings. It rejects NaN and infinities with
        // MalformedJsonException unless the reader is lenient.
        builder.distance_from_user(in.nextDouble());
      }
    }
  }
}
