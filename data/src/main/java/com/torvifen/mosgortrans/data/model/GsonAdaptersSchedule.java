/*
 * Converts Schedule values to and from JSON for Gson, for the Schedule and ImmutableSchedule types
 * only. The constructor takes the nested adapters once from the creating Gson: Integer for region,
 * station_id, curr_schedule and curr_time, Route for route, and SchedulePart for each entry of
 * all. Writing emits every key in a fixed order. Reading sends each key by name into an
 * ImmutableSchedule builder, skips unknown keys, and builds once the object ends. A null message
 * is read in as an empty string.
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

public final class GsonAdaptersSchedule implements TypeAdapterFactory {
  @SuppressWarnings({"unchecked", "rawtypes"})
  @Override
  public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
    return ScheduleTypeAdapter.adapts(type) ? (TypeAdapter<T>) new ScheduleTypeAdapter(gson) : null;
  }
  
  @Override
  public String toString() {
    return "GsonAdaptersSchedule(Schedule)";
  }
  
  private static class ScheduleTypeAdapter extends TypeAdapter<Schedule> {
    private final static TypeToken<Schedule> SCHEDULE_ABSTRACT = TypeToken.get(Schedule.class);
    
    private final static TypeToken<ImmutableSchedule> SCHEDULE_IMMUTABLE = TypeToken.get(ImmutableSchedule.class);
    
    /**
     * The four Integer tokens are equal and resolve to Gson's Integer adapter, so those fields can
     * carry JSON null as a null Integer.
     */
    private final static TypeToken<Integer> REGION_TYPE_TOKEN = TypeToken.get(Integer.class);
    private final static TypeToken<Integer> STATION_ID_TYPE_TOKEN = TypeToken.get(Integer.class);
    private final static TypeToken<Route> ROUTE_TYPE_TOKEN = TypeToken.get(Route.class);
    private final static TypeToken<SchedulePart> ALL_TYPE_TOKEN = TypeToken.get(SchedulePart.class);
    private final static TypeToken<Integer> CURR_SCHEDULE_TYPE_TOKEN = TypeToken.get(Integer.class);
    private final static TypeToken<Integer> CURR_TIME_TYPE_TOKEN = TypeToken.get(Integer.class);
    
    private final TypeAdapter<Integer> regionTypeAdapter;
    private final TypeAdapter<Integer> station_idTypeAdapter;
    private final TypeAdapter<Route> routeTypeAdapter;
    private final TypeAdapter<SchedulePart> allTypeAdapter;
    private final TypeAdapter<Integer> curr_scheduleTypeAdapter;
    private final TypeAdapter<Integer> curr_timeTypeAdapter;
    
    ScheduleTypeAdapter(Gson gson) {
      this.regionTypeAdapter = gson.getAdapter(REGION_TYPE_TOKEN);
      this.station_idTypeAdapter = gson.getAdapter(STATION_ID_TYPE_TOKEN);
      this.routeTypeAdapter = gson.getAdapter(ROUTE_TYPE_TOKEN);
      this.allTypeAdapter = gson.getAdapter(ALL_TYPE_TOKEN);
      this.curr_scheduleTypeAdapter = gson.getAdapter(CURR_SCHEDULE_TYPE_TOKEN);
      this.curr_timeTypeAdapter = gson.getAdapter(CURR_TIME_TYPE_TOKEN);
    }
    
    static boolean adapts(TypeToken<?> type) {
      return SCHEDULE_ABSTRACT.equals(type)
          || SCHEDULE_IMMUTABLE.equals(type);
    }
    
    @Override
    public void write(JsonWriter out, Schedule value) throws IOException {
      if (value == null) {
        out.nullValue();
      } else {
        writeSchedule(out, value);
      }
    }
    
    @Override
    public Schedule read(JsonReader in) throws IOException {
      Schedule schedule;
      
      // The null token is consumed before null is returned, so the enclosing reader can continue
      // past it.
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        schedule = null;
      } else {
        schedule = readSchedule(in);
      }
      return schedule;
    }
    
    /**
     * The key order is fixed: region, station_id, route, all, curr_schedule, curr_time, message.
     * Every key is always present in the output.
     */
    private void writeSchedule(JsonWriter out, Schedule instance) throws IOException {
      out.beginObject();
      out.name("region");
      regionTypeAdapter.write(out, instance.region());
      out.name("station_id");
      station_idTypeAdapter.write(out, instance.station_id());
      out.name("route");
      routeTypeAdapter.write(out, instance.route());
      {
        // The all list is written as an array even when it is empty, giving "all": [], with each
        // part written by the SchedulePart adapter in list order.
        List<SchedulePart> allElements = instance.all();
        out.name("all");
        out.beginArray();
        for (SchedulePart e : allElements) {
          allTypeAdapter.write(out, e);
        }
        out.endArray();
      }
      out.name("curr_schedule");
      curr_scheduleTypeAdapter.write(out, instance.curr_schedule());
      out.name("curr_time");
      curr_timeTypeAdapter.write(out, instance.curr_time());
      out.name("message");
      // JsonWriter writes a null String as JSON null, which readInMessage turns into "". A null
      // message therefore reads back as an empty string.
      out.value(instance.message());
      out.endObject();
    }
    
    private Schedule readSchedule(JsonReader in) throws IOException {
      ImmutableSchedule.Builder builder = ImmutableSchedule.builder();
      
      in.beginObject();
      while (in.hasNext()) {
        eachAttribute(in, builder);
      }
      in.endObject();
      
      return builder.build();
    }
    
    private void eachAttribute(JsonReader in, ImmutableSchedule.Builder builder) throws IOException {
      String attributeName = in.nextName();
      
      // The 'c' and 'r' cases each hold two names, which are tested in turn. "curr_time" fails the
      // "curr_schedule" test and then matches, and "route" is checked after "region". Anything
      // unmatched falls through to skipValue.
      switch (attributeName.charAt(0)) {
      case 'a':
        if ("all".equals(attributeName)) {
          readInAll(in, builder);
          return;
        }
        break;
      case 'c':
        if ("curr_schedule".equals(attributeName)) {
          readInCurr_schedule(in, builder);
          return;
        }
        if ("curr_time".equals(attributeName)) {
          readInCurr_time(in, builder);
          return;
        }
        break;
      case 'm':
        if ("message".equals(attributeName)) {
          readInMessage(in, builder);
          return;
        }
        break;
      case 'r':
        if ("region".equals(attributeName)) {
          readInRegion(in, builder);
          return;
        }
        if ("route".equals(attributeName)) {
          readInRoute(in, builder);
          return;
        }
        break;
      case 's':
        if ("station_id".equals(attributeName)) {
          readInStation_id(in, builder);
          return;
        }
        break;
      default:
        break;
      }
      in.skipValue();
    }
    
    private void readInRegion(JsonReader in, ImmutableSchedule.Builder builder) throws IOException {
      Integer value = regionTypeAdapter.read(in);
      builder.region(value);
    }
    
    private void readInStation_id(JsonReader in, ImmutableSchedule.Builder builder) throws IOException {
      Integer value = station_idTypeAdapter.read(in);
      builder.station_id(value);
    }
    
    private void readInRoute(JsonReader in, ImmutableSchedule.Builder builder) throws IOException {
      Route value = routeTypeAdapter.read(in);
      builder.route(value);
    }
    
    /**
     * Accepts an array, whose parts are appended in document order, or a null, which adds nothing.
     * A single bare object becomes a one-element list.
     */
    private void readInAll(JsonReader in, ImmutableSchedule.Builder builder) throws IOException {
      JsonToken t = in.peek();
      if (t == JsonToken.BEGIN_ARRAY) {
        in.beginArray();
        while (in.hasNext()) {
          SchedulePart value = allTypeAdapter.read(in);
          builder.addAll(value);
        }
        in.endArray();
      } else if (t == JsonToken.NULL) {
        in.nextNull();
      } else {
        SchedulePart value = allTypeAdapter.read(in);
        builder.addAll(value);
      }
    }
    
    private void readInCurr_schedule(JsonReader in, ImmutableSchedule.Builder builder) throws IOException {
      // A JSON null here becomes a null Integer and is passed on to the builder unchanged.
      Integer value = curr_scheduleTypeAdapter.read(in);
      builder.curr_schedule(value);
    }
    
    private void readInCurr_time(JsonReader in, ImmutableSchedule.Builder builder) throws IOException {
      Integer value = curr_timeTypeAdapter.read(in);
      builder.curr_time(value);
    }
    
    /**
     * A JSON null becomes the empty string rather than null, so whenever the key is present the
     * builder gets a non-null message. A missing key never reaches this method and leaves the
     * message unset in the builder.
     */
    private void readInMessage(JsonReader in, ImmutableSchedule.Builder builder) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        builder.message("");
        return;
      }
      builder.message(in.nextString());
    }
  }
}
