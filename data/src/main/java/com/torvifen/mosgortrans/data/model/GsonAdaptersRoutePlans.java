/*
 * Converts RoutePlans to and from JSON for Gson, covering only the RoutePlans and
 * ImmutableRoutePlans types. The plans list is handled element by element by Gson's adapter for
 * RoutePlan, and the three index fields by Gson's Integer adapter; all of these adapters are
 * fetched once in the constructor. Reading collects the keys, in any order, into an
 * ImmutableRoutePlans builder, skips unknown keys, and builds after the closing brace.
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

public final class GsonAdaptersRoutePlans implements TypeAdapterFactory {
  @SuppressWarnings({"unchecked", "rawtypes"})
  @Override
  public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
    return RoutePlansTypeAdapter.adapts(type) ? (TypeAdapter<T>) new RoutePlansTypeAdapter(gson) : null;
  }
  
  @Override
  public String toString() {
    return "GsonAdaptersRoutePlans(RoutePlans)";
  }
  
  private static class RoutePlansTypeAdapter extends TypeAdapter<RoutePlans> {
    private final static TypeToken<RoutePlans> ROUTE_PLANS_ABSTRACT = TypeToken.get(RoutePlans.class);
    
    private final static TypeToken<ImmutableRoutePlans> ROUTE_PLANS_IMMUTABLE = TypeToken.get(ImmutableRoutePlans.class);
    
    private final static TypeToken<RoutePlan> PLANS_TYPE_TOKEN = TypeToken.get(RoutePlan.class);
    /**
     * Integer tokens are used rather than int, so the index values go through Gson's Integer
     * adapter, which reads and writes JSON null as a null Integer.
     */
    private final static TypeToken<Integer> FASTEST_INDEX_TYPE_TOKEN = TypeToken.get(Integer.class);
    private final static TypeToken<Integer> CHEAPEST_INDEX_TYPE_TOKEN = TypeToken.get(Integer.class);
    private final static TypeToken<Integer> LESS_TRANSFERS_INDEX_TYPE_TOKEN = TypeToken.get(Integer.class);
    
    private final TypeAdapter<RoutePlan> plansTypeAdapter;
    private final TypeAdapter<Integer> fastest_indexTypeAdapter;
    private final TypeAdapter<Integer> cheapest_indexTypeAdapter;
    private final TypeAdapter<Integer> less_transfers_indexTypeAdapter;
    
    RoutePlansTypeAdapter(Gson gson) {
      this.plansTypeAdapter = gson.getAdapter(PLANS_TYPE_TOKEN);
      this.fastest_indexTypeAdapter = gson.getAdapter(FASTEST_INDEX_TYPE_TOKEN);
      this.cheapest_indexTypeAdapter = gson.getAdapter(CHEAPEST_INDEX_TYPE_TOKEN);
      this.less_transfers_indexTypeAdapter = gson.getAdapter(LESS_TRANSFERS_INDEX_TYPE_TOKEN);
    }
    
    static boolean adapts(TypeToken<?> type) {
      return ROUTE_PLANS_ABSTRACT.equals(type)
          || ROUTE_PLANS_IMMUTABLE.equals(type);
    }
    
    @Override
    public void write(JsonWriter out, RoutePlans value) throws IOException {
      if (value == null) {
        out.nullValue();
      } else {
        writeRoutePlans(out, value);
      }
    }
    
    @Override
    public RoutePlans read(JsonReader in) throws IOException {
      RoutePlans plans;
      
      // The null token is consumed before null is returned, so the reader moves past it.
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        plans = null;
      } else {
        plans = readRoutePlans(in);
      }
      return plans;
    }
    
    /**
     * The key order is fixed: plans, fastest_index, cheapest_index, less_transfers_index. A null
     * index is written by the Integer adapter as JSON null rather than left out.
     */
    private void writeRoutePlans(JsonWriter out, RoutePlans instance) throws IOException {
      out.beginObject();
      {
        List<RoutePlan> plansElements = instance.plans();
        out.name("plans");
        out.beginArray();
        // The array is written even when the list is empty, giving "plans": []; each plan is
        // written by the RoutePlan adapter in list order.
        for (RoutePlan e : plansElements) {
          plansTypeAdapter.write(out, e);
        }
        out.endArray();
      }
      out.name("fastest_index");
      fastest_indexTypeAdapter.write(out, instance.fastest_index());
      out.name("cheapest_index");
      cheapest_indexTypeAdapter.write(out, instance.cheapest_index());
      out.name("less_transfers_index");
      less_transfers_indexTypeAdapter.write(out, instance.less_transfers_index());
      out.endObject();
    }
    
    private RoutePlans readRoutePlans(JsonReader in) throws IOException {
      ImmutableRoutePlans.Builder builder = ImmutableRoutePlans.builder();
      
      in.beginObject();
      while (in.hasNext()) {
        eachAttribute(in, builder);
      }
      in.endObject();
      
      return builder.build();
    }
    
    private void eachAttribute(JsonReader in, ImmutableRoutePlans.Builder builder) throws IOException {
      String attributeName = in.nextName();
      
      // The four names start with different letters, so each case needs a single comparison. A
      // near miss such as "cheapest" reaches case 'c', fails the equality test and is skipped.
      switch (attributeName.charAt(0)) {
      case 'c':
        if ("cheapest_index".equals(attributeName)) {
          readInCheapest_index(in, builder);
          return;
        }
        break;
      case 'f':
        if ("fastest_index".equals(attributeName)) {
          readInFastest_index(in, builder);
          return;
        }
        break;
      case 'l':
        if ("less_transfers_index".equals(attributeName)) {
          readInLess_transfers_index(in, builder);
          return;
        }
        break;
      case 'p':
        if ("plans".equals(attributeName)) {
          readInPlans(in, builder);
          return;
        }
        break;
      default:
        break;
      }
      in.skipValue();
    }
    
    /**
     * Accepts an array, whose elements are appended in document order, or a null, which adds
     * nothing. A single bare plan object becomes a one-element list.
     */
    private void readInPlans(JsonReader in, ImmutableRoutePlans.Builder builder) throws IOException {
      JsonToken t = in.peek();
      if (t == JsonToken.BEGIN_ARRAY) {
        in.beginArray();
        while (in.hasNext()) {
          RoutePlan value = plansTypeAdapter.read(in);
          builder.addPlans(value);
        }
        in.endArray();
      } else if (t == JsonToken.NULL) {
        in.nextNull();
      } else {
        RoutePlan value = plansTypeAdapter.read(in);
        builder.addPlans(value);
      }
    }
    
    private void readInFastest_index(JsonReader in, ImmutableRoutePlans.Builder builder) throws IOException {
      // A JSON null is read as a null Integer and passed to the builder as it is; the same holds
      // for the other two indexes.
      Integer value = fastest_indexTypeAdapter.read(in);
      builder.fastest_index(value);
    }
    
    private void readInCheapest_index(JsonReader in, ImmutableRoutePlans.Builder builder) throws IOException {
      Integer value = cheapest_indexTypeAdapter.read(in);
      builder.cheapest_index(value);
    }
    
    private void readInLess_transfers_index(JsonReader in, ImmutableRoutePlans.Builder builder) throws IOException {
      Integer value = less_transfers_indexTypeAdapter.read(in);
      builder.less_transfers_index(value);
    }
  }
}
