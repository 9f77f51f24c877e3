/*
 * Converts RoutePlanWithPlanning values to and from JSON for Gson. It maps a routePlan plus two
 * properties held as Guava Optional. The factory serves only the RoutePlanWithPlanning and
 * ImmutableRoutePlanWithPlanning tokens. On write, an absent Optional's key is omitted unless the
 * writer serializes nulls. On read, a JSON null for either optional key is consumed without
 * calling the builder, so a missing key and an explicit null both leave that property unset.
 * Nested RoutePlan values go through whatever adapter Gson resolves for RoutePlan.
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

//@formatter:off
@SuppressWarnings({"all"})
public final class GsonAdaptersRoutePlanWithPlanning implements TypeAdapterFactory {
  // Returns an adapter only for an exact match of the two RoutePlanWithPlanning tokens, and null
  // otherwise so that Gson tries its other factories.
  @SuppressWarnings("unchecked") // safe unchecked, we have exact match of types
  @Override
  public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
    return RoutePlanWithPlanningTypeAdapter.adapts(type) ? (TypeAdapter<T>) new RoutePlanWithPlanningTypeAdapter(gson) : null;
  }
  @Override
  public String toString() {
    return "GsonAdaptersRoutePlanWithPlanning(RoutePlanWithPlanning)";
  }
  private static class RoutePlanWithPlanningTypeAdapter extends TypeAdapter<RoutePlanWithPlanning> {
    private static final TypeToken<RoutePlanWithPlanning> ROUTE_PLAN_WITH_PLANNING_ABSTRACT = TypeToken.get(RoutePlanWithPlanning.class);
    private static final TypeToken<ImmutableRoutePlanWithPlanning> ROUTE_PLAN_WITH_PLANNING_IMMUTABLE = TypeToken.get(ImmutableRoutePlanWithPlanning.class);
    private final TypeAdapter<RoutePlan> routePlanTypeAdapter;
    private static final TypeToken<RoutePlan> ROUTE_PLAN_TYPE_TOKEN = TypeToken.get(RoutePlan.class);
    private final TypeAdapter<RoutePlanning2> routePlanningTypeAdapter;
    private static final TypeToken<RoutePlanning2> ROUTE_PLANNING_TYPE_TOKEN = TypeToken.get(RoutePlanning2.class);
    /**
     * routePlans is read and written as a whole list by this single adapter, rather than element
     * by element as the list fields of the other adapters are.
     */
    private final TypeAdapter<List<RoutePlan>> routePlansTypeAdapter;
    /**
     * The anonymous subclass keeps the List<RoutePlan> type argument at run time, which a plain
     * class literal cannot. Gson then builds a collection adapter whose elements use its RoutePlan
     * adapter.
     */
    private static final TypeToken<List<RoutePlan>> ROUTE_PLANS_TYPE_TOKEN = new TypeToken<List<RoutePlan>>() {}; 

    RoutePlanWithPlanningTypeAdapter(Gson gson) {
      this.routePlanTypeAdapter = gson.getAdapter(ROUTE_PLAN_TYPE_TOKEN);
      this.routePlanningTypeAdapter = gson.getAdapter(ROUTE_PLANNING_TYPE_TOKEN);
      this.routePlansTypeAdapter = gson.getAdapter(ROUTE_PLANS_TYPE_TOKEN);
    }

    static boolean adapts(TypeToken<?> type) {
      return ROUTE_PLAN_WITH_PLANNING_ABSTRACT.equals(type) || ROUTE_PLAN_WITH_PLANNING_IMMUTABLE.equals(type);
    }

    @Override
    public void write(JsonWriter out, RoutePlanWithPlanning value) throws IOException {
      if (value == null) {
        out.nullValue();
      } else {
        writeRoutePlanWithPlanning(out, value);
      }
    }

    @Override
    public RoutePlanWithPlanning read(JsonReader in) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      return readRoutePlanWithPlanning(in);
    }

    /**
     * routePlan is always written, whatever its delegate produces. The two Optional properties
     * depend on presence and on the writer's serializeNulls setting.
     */
    private void writeRoutePlanWithPlanning(JsonWriter out, RoutePlanWithPlanning instance) throws IOException {
      out.beginObject();
      out.name("routePlan");
      routePlanTypeAdapter.write(out, instance.routePlan());
      Optional<RoutePlanning2> routePlanningOptional = instance.routePlanning();
      if (routePlanningOptional.isPresent()) {
        out.name("routePlanning");
        RoutePlanning2 routePlanningValue = routePlanningOptional.get();
        routePlanningTypeAdapter.write(out, routePlanningValue);
      } else if (out.getSerializeNulls()) {
        out.name("routePlanning");
        out.nullValue();
      }
      // Uses the same presence rule as routePlanning. A present but empty list is still written,
      // as [].
      Optional<List<RoutePlan>> routePlansOptional = instance.routePlans();
      if (routePlansOptional.isPresent()) {
        out.name("routePlans");
        List<RoutePlan> routePlansValue = routePlansOptional.get();
        routePlansTypeAdapter.write(out, routePlansValue);
      } else if (out.getSerializeNulls()) {
        out.name("routePlans");
        out.nullValue();
      }
      out.endObject();
    }

    private RoutePlanWithPlanning readRoutePlanWithPlanning(JsonReader in) throws IOException {
      ImmutableRoutePlanWithPlanning.Builder builder = ImmutableRoutePlanWithPlanning.builder();
      in.beginObject();
      while (in.hasNext()) {
        eachAttribute(in, builder);
      }
      in.endObject();
      return builder.build();
    }

    private void eachAttribute(JsonReader in, ImmutableRoutePlanWithPlanning.Builder builder) throws IOException {
        String attributeName = in.nextName();
        // Matching cases end with break, and an 'r' name that matches none of them falls through
        // into default, where its value is skipped. A case added between these two would therefore
        // also receive unmatched 'r' names. Names are compared in full, so "routePlan" never
        // matches "routePlans" or "routePlanning".
        switch (attributeName.charAt(0)) {
        case 'r':
          if ("routePlan".equals(attributeName)) {
            readInRoutePlan(in, builder);
            break;
          }
          if ("routePlanning".equals(attributeName)) {
            readInRoutePlanning(in, builder);
            break;
          }
          if ("routePlans".equals(attributeName)) {
            readInRoutePlans(in, builder);
            break;
          }
        default:
          in.skipValue();
        }
    }

    private void readInRoutePlan(JsonReader in, ImmutableRoutePlanWithPlanning.Builder builder) throws IOException {
      RoutePlan value = routePlanTypeAdapter.read(in);
      builder.routePlan(value);
    }

    /**
     * A JSON null is consumed and the builder is not called, matching how an absent Optional is
     * written. Any other value is read by the RoutePlanning2 delegate and set.
     */
    private void readInRoutePlanning(JsonReader in, ImmutableRoutePlanWithPlanning.Builder builder) throws IOException {
      JsonToken t = in.peek();
      if (t == JsonToken.NULL) {
        in.nextNull();
      } else {
        RoutePlanning2 value = routePlanningTypeAdapter.read(in);
        builder.routePlanning(value);
      }
    }

    /**
     * A non-null value goes straight to the collection adapter, which expects an array. Unlike the
     * parts reader for RoutePlan, a bare object is not taken as a one-element list here.
     */
    private void readInRoutePlans(JsonReader in, ImmutableRoutePlanWithPlanning.Builder builder) throws IOException {
      JsonToken t = in.peek();
      if (t == JsonToken.NULL) {
        in.nextNull();
      } else {
        List<RoutePlan> value = routePlansTypeAdapter.read(in);
        builder.routePlans(value);
      }
    }
  }
}
//@formatter:on
