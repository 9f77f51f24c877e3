/*
 * Converts RoutePlanning2 values to and from JSON objects for Gson. The factory answers only for
 * the RoutePlanning2 and ImmutableRoutePlanning2 type tokens and returns null for every other
 * type. The adapter it creates takes its nested adapters once, at construction, from the same Gson
 * instance. Writing emits the attributes in a fixed order and leaves out pointM when it is absent,
 * unless nulls are serialized. Reading passes each recognised key into an ImmutableRoutePlanning2
 * builder in whatever order the keys arrive, skips unknown keys, and builds the result once the
 * object closes.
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
import java.util.Set;

public final class GsonAdaptersRoutePlanning2 implements TypeAdapterFactory {
  @SuppressWarnings({"unchecked", "rawtypes"})
  @Override
  public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
    // Returning null for any other type is the TypeAdapterFactory way of saying "not handled", so
    // Gson goes on to its next factory.
    return RoutePlanning2TypeAdapter.adapts(type) ? (TypeAdapter<T>) new RoutePlanning2TypeAdapter(gson) : null;
  }
  
  @Override
  public String toString() {
    return "GsonAdaptersRoutePlanning2(RoutePlanning2)";
  }
  
  private static class RoutePlanning2TypeAdapter extends TypeAdapter<RoutePlanning2> {
    /**
     * Both the abstract type and its immutable implementation are matched, so a field or call
     * declared with either type gets this adapter; other subtypes do not.
     */
    private final static TypeToken<RoutePlanning2> ROUTE_PLANNING2_ABSTRACT = TypeToken.get(RoutePlanning2.class);
    
    private final static TypeToken<ImmutableRoutePlanning2> ROUTE_PLANNING2_IMMUTABLE = TypeToken.get(ImmutableRoutePlanning2.class);
    
    /**
     * The three point tokens are equal, but each attribute still gets its own token and adapter
     * field, so each can be changed on its own.
     */
    private final static TypeToken<EntityWithId> POINT_A_TYPE_TOKEN = TypeToken.get(EntityWithId.class);
    private final static TypeToken<EntityWithId> POINT_B_TYPE_TOKEN = TypeToken.get(EntityWithId.class);
    private final static TypeToken<EntityWithId> POINT_M_TYPE_TOKEN = TypeToken.get(EntityWithId.class);
    private final static TypeToken<MaxWalk> MAX_WALK_TYPE_TOKEN = TypeToken.get(MaxWalk.class);
    private final static TypeToken<WalkPlanType> WALK_PLANNING_TYPE_TYPE_TOKEN = TypeToken.get(WalkPlanType.class);
    
    private final TypeAdapter<EntityWithId> pointATypeAdapter;
    private final TypeAdapter<EntityWithId> pointBTypeAdapter;
    private final TypeAdapter<EntityWithId> pointMTypeAdapter;
    private final TypeAdapter<MaxWalk> maxWalkTypeAdapter;
    private final TypeAdapter<WalkPlanType> walkPlanningTypeTypeAdapter;
    
    /**
     * Nested adapters are resolved once here rather than on every call, so each read and write
     * reuses them. Any adapters that creating Gson has registered for EntityWithId, MaxWalk or
     * WalkPlanType are the ones used.
     */
    RoutePlanning2TypeAdapter(Gson gson) {
      this.pointATypeAdapter = gson.getAdapter(POINT_A_TYPE_TOKEN);
      this.pointBTypeAdapter = gson.getAdapter(POINT_B_TYPE_TOKEN);
      this.pointMTypeAdapter = gson.getAdapter(POINT_M_TYPE_TOKEN);
      this.maxWalkTypeAdapter = gson.getAdapter(MAX_WALK_TYPE_TOKEN);
      this.walkPlanningTypeTypeAdapter = gson.getAdapter(WALK_PLANNING_TYPE_TYPE_TOKEN);
    }
    
    static boolean adapts(TypeToken<?> type) {
      return ROUTE_PLANNING2_ABSTRACT.equals(type)
          || ROUTE_PLANNING2_IMMUTABLE.equals(type);
    }
    
    @Override
    public void write(JsonWriter out, RoutePlanning2 value) throws IOException {
      if (value == null) {
        out.nullValue();
      } else {
        writeRoutePlanning2(out, value);
      }
    }
    
    @Override
    public RoutePlanning2 read(JsonReader in) throws IOException {
      RoutePlanning2 planning;
      
      // A JSON null must be consumed with nextNull before returning null; otherwise the reader
      // would stay on that token and the enclosing parse would fail.
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        planning = null;
      } else {
        planning = readRoutePlanning2(in);
      }
      return planning;
    }
    
    /**
     * Every attribute except pointM is written unconditionally. The output therefore always holds
     * pointA, pointB, maxWalk, walkPlanningType, handicappedPerson, the six integers and a
     * restrictTransport array.
     */
    private void writeRoutePlanning2(JsonWriter out, RoutePlanning2 instance) throws IOException {
      out.beginObject();
      out.name("pointA");
      pointATypeAdapter.write(out, instance.pointA());
      out.name("pointB");
      pointBTypeAdapter.write(out, instance.pointB());
      {
        Optional<EntityWithId> pointMOptional = instance.pointM();
        // By default an absent pointM produces no key at all; only with serializeNulls enabled is
        // it written as "pointM": null. The reader treats both forms as absent.
        if (pointMOptional.isPresent()) {
          out.name("pointM");
          EntityWithId pointMValue = pointMOptional.get();
          pointMTypeAdapter.write(out, pointMValue);
        } else if (out.getSerializeNulls()) {
          out.name("pointM");
          out.nullValue();
        }
      }
      out.name("maxWalk");
      maxWalkTypeAdapter.write(out, instance.maxWalk());
      out.name("walkPlanningType");
      walkPlanningTypeTypeAdapter.write(out, instance.walkPlanningType());
      out.name("handicappedPerson");
      out.value(instance.handicappedPerson());
      out.name("timeType");
      out.value(instance.timeType());
      out.name("year");
      out.value(instance.year());
      out.name("month");
      out.value(instance.month());
      out.name("day");
      out.value(instance.day());
      out.name("hour");
      out.value(instance.hour());
      out.name("minute");
      out.value(instance.minute());
      {
        // The set is written as an array even when it is empty, giving "restrictTransport": [];
        // elements follow the set's own iteration order.
        Set<Integer> restrictTransportElements = instance.restrictTransport();
        out.name("restrictTransport");
        out.beginArray();
        for (int e : restrictTransportElements) {
          out.value(e);
        }
        out.endArray();
      }
      out.endObject();
    }
    
    /**
     * Keys may arrive in any order because each one is sent to the builder on its own. A key that
     * appears twice is passed to the builder twice.
     */
    private RoutePlanning2 readRoutePlanning2(JsonReader in) throws IOException {
      ImmutableRoutePlanning2.Builder builder = ImmutableRoutePlanning2.builder();
      
      in.beginObject();
      while (in.hasNext()) {
        eachAttribute(in, builder);
      }
      in.endObject();
      
      return builder.build();
    }
    
    private void eachAttribute(JsonReader in, ImmutableRoutePlanning2.Builder builder) throws IOException {
      String attributeName = in.nextName();
      
      // Switching on the first character limits the string comparisons. For "minute", the 'm' case
      // checks "maxWalk" and "month" before it matches. A name with a known first letter but no
      // match, such as "mode", falls through to skipValue just like an unknown letter.
      switch (attributeName.charAt(0)) {
      case 'd':
        if ("day".equals(attributeName)) {
          readInDay(in, builder);
          return;
        }
        break;
      case 'h':
        if ("handicappedPerson".equals(attributeName)) {
          readInHandicappedPerson(in, builder);
          return;
        }
        if ("hour".equals(attributeName)) {
          readInHour(in, builder);
          return;
        }
        break;
      case 'm':
        if ("maxWalk".equals(attributeName)) {
          readInMaxWalk(in, builder);
          return;
        }
        if ("month".equals(attributeName)) {
          readInMonth(in, builder);
          return;
        }
        if ("minute".equals(attributeName)) {
          readInMinute(in, builder);
          return;
        }
        break;
      case 'p':
        if ("pointA".equals(attributeName)) {
          readInPointA(in, builder);
          return;
        }
        if ("pointB".equals(attributeName)) {
          readInPointB(in, builder);
          return;
        }
        if ("pointM".equals(attributeName)) {
          readInPointM(in, builder);
          return;
        }
        break;
      case 'r':
        if ("restrictTransport".equals(attributeName)) {
          readInRestrictTransport(in, builder);
          return;
        }
        break;
      case 't':
        if ("timeType".equals(attributeName)) {
          readInTimeType(in, builder);
          return;
        }
        break;
      case 'w':
        if ("walkPlanningType".equals(attributeName)) {
          readInWalkPlanningType(in, builder);
          return;
        }
        break;
      case 'y':
        if ("year".equals(attributeName)) {
          readInYear(in, builder);
          return;
        }
        break;
      default:
        break;
      }
      // Only unmatched names reach this line, because matched ones return early. skipValue
      // discards the whole value, nested objects and arrays included.
      in.skipValue();
    }
    
    private void readInPointA(JsonReader in, ImmutableRoutePlanning2.Builder builder) throws IOException {
      EntityWithId value = pointATypeAdapter.read(in);
      builder.pointA(value);
    }
    
    private void readInPointB(JsonReader in, ImmutableRoutePlanning2.Builder builder) throws IOException {
      EntityWithId value = pointBTypeAdapter.read(in);
      builder.pointB(value);
    }
    
    /**
     * A null pointM is consumed and the builder is left untouched, so it reads back as absent,
     * which agrees with how write omits it or writes null.
     */
    private void readInPointM(JsonReader in, ImmutableRoutePlanning2.Builder builder) throws IOException {
      JsonToken t = in.peek();
      if (t == JsonToken.NULL) {
        in.nextNull();
      } else {
        EntityWithId value = pointMTypeAdapter.read(in);
        builder.pointM(value);
      }
    }
    
    private void readInMaxWalk(JsonReader in, ImmutableRoutePlanning2.Builder builder) throws IOException {
      MaxWalk value = maxWalkTypeAdapter.read(in);
      builder.maxWalk(value);
    }
    
    private void readInWalkPlanningType(JsonReader in, ImmutableRoutePlanning2.Builder builder) throws IOException {
      WalkPlanType value = walkPlanningTypeTypeAdapter.read(in);
      builder.walkPlanningType(value);
    }
    
    private void readInHandicappedPerson(JsonReader in, ImmutableRoutePlanning2.Builder builder) throws IOException {
      // handicappedPerson must be a JSON boolean. The integer fields below use nextInt, which also
      // accepts numeric strings such as "7" but throws NumberFormatException for a value like 9.5.
      builder.handicappedPerson(in.nextBoolean());
    }
    
    private void readInTimeType(JsonReader in, ImmutableRoutePlanning2.Builder builder) throws IOException {
      builder.timeType(in.nextInt());
    }
    
    private void readInYear(JsonReader in, ImmutableRoutePlanning2.Builder builder) throws IOException {
      builder.year(in.nextInt());
    }
    
    private void readInMonth(JsonReader in, ImmutableRoutePlanning2.Builder builder) throws IOException {
      builder.month(in.nextInt());
    }
    
    private void readInDay(JsonReader in, ImmutableRoutePlanning2.Builder builder) throws IOException {
      builder.day(in.nextInt());
    }
    
    private void readInHour(JsonReader in, ImmutableRoutePlanning2.Builder builder) throws IOException {
      builder.hour(in.nextInt());
    }
    
    private void readInMinute(JsonReader in, ImmutableRoutePlanning2.Builder builder) throws IOException {
      builder.minute(in.nextInt());
    }
    
    /**
     * An array adds each element and a null adds nothing. A single bare number such as 3 is taken
     * as a one-element collection, the same as [3].
     */
    private void readInRestrictTransport(JsonReader in, ImmutableRoutePlanning2.Builder builder) throws IOException {
      JsonToken t = in.peek();
      if (t == JsonToken.BEGIN_ARRAY) {
        in.beginArray();
        while (in.hasNext()) {
          builder.addRestrictTransport(in.nextInt());
        }
        in.endArray();
      } else if (t == JsonToken.NULL) {
        in.nextNull();
      } else {
        builder.addRestrictTransport(in.nextInt());
      }
    }
  }
}
