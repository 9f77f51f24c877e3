/*
 * Converts Alarm values to and from JSON objects for Gson, through a factory that supplies the
 * adapter only for Alarm and ImmutableAlarm. Writing emits every field in a fixed order, hands
 * each Route and the OS value to adapters taken from the same Gson, and writes the optional days
 * and concrete_day only when present or, when absent, as null if the writer serializes nulls.
 * Reading takes names in any order, sends each by its first character to a reader that sets one
 * field on an ImmutableAlarm builder, skips unknown names, and builds the alarm after the closing
 * brace.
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

@SuppressWarnings("all")
public final class GsonAdaptersAlarm implements TypeAdapterFactory {
  /**
   * Returns a new adapter only for the two exact tokens; returning null makes Gson ask its other
   * factories, so any other type, including other subtypes of Alarm, is not handled here.
   */
  @Override @SuppressWarnings({"unchecked", "rawtypes"})
  public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
    return AlarmTypeAdapter.adapts(type) ? (TypeAdapter<T>) new AlarmTypeAdapter(gson) : null;
  }

  @Override
  public String toString() {
    return "GsonAdaptersAlarm(Alarm)";
  }

  private static class AlarmTypeAdapter extends TypeAdapter<Alarm> {

    private static final TypeToken<Alarm> ALARM_ABSTRACT = TypeToken.get(Alarm.class);

    private static final TypeToken<ImmutableAlarm> ALARM_IMMUTABLE = TypeToken.get(ImmutableAlarm.class);

    private static final TypeToken<Route> ROUTES_TYPE_TOKEN = TypeToken.get(Route.class);

    private static final TypeToken<OS> OS_TYPE_TOKEN = TypeToken.get(OS.class);

    private final TypeAdapter<Route> routesTypeAdapter;

    private final TypeAdapter<OS> osTypeAdapter;

    /**
     * The Route and OS adapters are looked up once per adapter instance, so nested values follow
     * whatever adapters this Gson has for those types.
     */
    AlarmTypeAdapter(Gson gson) {
      this.routesTypeAdapter = gson.getAdapter(ROUTES_TYPE_TOKEN);
      this.osTypeAdapter = gson.getAdapter(OS_TYPE_TOKEN);
    }

    static boolean adapts(TypeToken<?> type) {
      return ALARM_ABSTRACT.equals(type)
          || ALARM_IMMUTABLE.equals(type);
    }

    @Override
    public void write(JsonWriter out, Alarm value) throws IOException {
      if (value == null) {
        out.nullValue();
      } else {
        writeAlarm(out, value);
      }
    }

    /**
     * A top-level JSON null is consumed and yields a null Alarm; any other token must open an
     * object, or beginObject throws.
     */
    @Override
    public Alarm read(JsonReader in) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      return readAlarm(in);
    }

    private void writeAlarm(JsonWriter out, Alarm instance) throws IOException {
      out.beginObject(); // Alarm
      out.name("uid");
      out.value(instance.uid());
      out.name("name");
      out.value(instance.name());
      out.name("region_id");
      out.value(instance.region_id());
      out.name("station_id");
      out.value(instance.station_id());
      {
        // An empty list still writes the key, giving "routes":[].
        List<Route> routesElements = instance.routes();
        out.name("routes");
        out.beginArray(); // routes
        for (Route e : routesElements) {
          routesTypeAdapter.write(out, e);
        }
        out.endArray();
      }
      out.name("start_time");
      out.value(instance.start_time());
      out.name("end_time");
      out.value(instance.end_time());
      out.name("notification_time");
      out.value(instance.notification_time());
      out.name("device_id");
      out.value(instance.device_id());
      out.name("os");
      // The OS value goes through the adapter from Gson, so its JSON shape is whatever that
      // adapter produces.
      osTypeAdapter.write(out, instance.os());
      {
        // With serializeNulls off, an absent days is left out entirely; with it on, "days":null is
        // written so the key is still there. get is called only after isPresent, so it never sees
        // an absent value.
        Optional<Integer> daysOptional = instance.days();
        if (daysOptional.isPresent()) {
          out.name("days");
          int daysValue = daysOptional.get();
          out.value(daysValue);
        } else if (out.getSerializeNulls()) {
          out.name("days");
          out.nullValue();
        }
      }
      {
        Optional<Integer> concrete_dayOptional = instance.concrete_day();
        if (concrete_dayOptional.isPresent()) {
          out.name("concrete_day");
          int concrete_dayValue = concrete_dayOptional.get();
          out.value(concrete_dayValue);
        } else if (out.getSerializeNulls()) {
          out.name("concrete_day");
          out.nullValue();
        }
      }
      out.endObject();
    }

    private Alarm readAlarm(JsonReader in) throws IOException {
      ImmutableAlarm.Builder builder = ImmutableAlarm.builder();
      in.beginObject(); // Alarm
      while (in.hasNext()) {
        eachAttribute(in, builder);
      }
      in.endObject();
      return builder.build();
    }

    /**
     * Switching on the first character narrows the names before the full comparison: "station_id"
     * lands in case 's' and is compared with station_id first, then start_time. A name that
     * matches nothing falls through to skipValue. An empty name makes charAt(0) throw
     * StringIndexOutOfBoundsException.
     */
    private void eachAttribute(JsonReader in, ImmutableAlarm.Builder builder) throws IOException {
      String attributeName = in.nextName();
      switch (attributeName.charAt(0)) {
      case 'c':
        if ("concrete_day".equals(attributeName)) {
          readInConcrete_day(in, builder);
          return;
        }
        break;
      case 'd':
        if ("device_id".equals(attributeName)) {
          readInDevice_id(in, builder);
          return;
        }
        if ("days".equals(attributeName)) {
          readInDays(in, builder);
          return;
        }
        break;
      case 'e':
        if ("end_time".equals(attributeName)) {
          readInEnd_time(in, builder);
          return;
        }
        break;
      case 'n':
        if ("name".equals(attributeName)) {
          readInName(in, builder);
          return;
        }
        if ("notification_time".equals(attributeName)) {
          readInNotification_time(in, builder);
          return;
        }
        break;
      case 'o':
        if ("os".equals(attributeName)) {
          readInOs(in, builder);
          return;
        }
        break;
      case 'r':
        if ("region_id".equals(attributeName)) {
          readInRegion_id(in, builder);
          return;
        }
        if ("routes".equals(attributeName)) {
          readInRoutes(in, builder);
          return;
        }
        break;
      case 's':
        if ("station_id".equals(attributeName)) {
          readInStation_id(in, builder);
          return;
        }
        if ("start_time".equals(attributeName)) {
          readInStart_time(in, builder);
          return;
        }
        break;
      case 'u':
        if ("uid".equals(attributeName)) {
          readInUid(in, builder);
          return;
        }
        break;
      default:
        break;
      }
      // skipValue discards the whole value, including nested arrays or objects, so the next
      // hasNext in readAlarm sees the following name.
      in.skipValue();
    }

    /**
     * nextInt takes a JSON number or a numeric string; it throws NumberFormatException for 1.5 or
     * for a value outside the int range, and IllegalStateException for a JSON null.
     */
    private void readInUid(JsonReader in, ImmutableAlarm.Builder builder) throws IOException {
      builder.uid(in.nextInt());
    }

    private void readInName(JsonReader in, ImmutableAlarm.Builder builder) throws IOException {
      // nextString also accepts a number and returns its text; a JSON null throws
      // IllegalStateException.
      builder.name(in.nextString());
    }

    private void readInRegion_id(JsonReader in, ImmutableAlarm.Builder builder) throws IOException {
      builder.region_id(in.nextInt());
    }

    private void readInStation_id(JsonReader in, ImmutableAlarm.Builder builder) throws IOException {
      builder.station_id(in.nextInt());
    }

    /**
     * Three input shapes are accepted: an array adds each element; null adds nothing; any other
     * value is read as one Route and added, so "routes":{...} gives the same result as
     * "routes":[{...}].
     */
    private void readInRoutes(JsonReader in, ImmutableAlarm.Builder builder) throws IOException {
      JsonToken t = in.peek();
        if (t == JsonToken.BEGIN_ARRAY) {
        in.beginArray(); // routes
        while (in.hasNext()) {
          Route value = routesTypeAdapter.read(in);
            builder.addRoutes(value);
        }
        in.endArray();
      } else if (t == JsonToken.NULL) {
        in.nextNull();
      } else {
        Route value = routesTypeAdapter.read(in);
        builder.addRoutes(value);
      }
    }

    private void readInStart_time(JsonReader in, ImmutableAlarm.Builder builder) throws IOException {
      builder.start_time(in.nextInt());
    }

    private void readInEnd_time(JsonReader in, ImmutableAlarm.Builder builder) throws IOException {
      builder.end_time(in.nextInt());
    }

    private void readInNotification_time(JsonReader in, ImmutableAlarm.Builder builder) throws IOException {
      builder.notification_time(in.nextInt());
    }

    private void readInDevice_id(JsonReader in, ImmutableAlarm.Builder builder) throws IOException {
      builder.device_id(in.nextString());
    }

    /**
     * There is no null check, so whatever the OS adapter returns for a JSON null is passed
     * straight to the builder.
     */
    private void readInOs(JsonReader in, ImmutableAlarm.Builder builder) throws IOException {
      OS value = osTypeAdapter.read(in);
      builder.os(value);
    }

    /**
     * A JSON null is consumed and leaves days unset, matching what writeAlarm does for an absent
     * value, so a written alarm reads back with the same presence.
     */
    private void readInDays(JsonReader in, ImmutableAlarm.Builder builder) throws IOException {
      JsonToken t = in.peek();
      if (t == JsonToken.NULL) {
        in.nextNull();
      } else {
        builder.days(in.nextInt());
      }
    }

    private void readInConcrete_day(JsonReader in, ImmutableAlarm.Builder builder) throws IOException {
      JsonToken t = in.peek();
      if (t == JsonToken.NULL) {
        in.nextNull();
      } else {
        builder.concrete_day(in.nextInt());
      }
    }
  }
}
