/*
 * Converts AlarmState values to and from JSON objects for Gson, through a factory that supplies
 * the adapter only for AlarmState and ImmutableAlarmState. Writing always emits alarmId and
 * enabled; each optional field (muteTill, days, concrete_day and the three JSON text fields) is
 * written only when present or, when absent, as null if the writer serializes nulls. Reading takes
 * names in any order, sends each by its first letter to a reader that sets one builder field,
 * treats a JSON null as absent for the optional fields, and skips unknown names. Every field is a
 * primitive or a string, so no other adapters are needed.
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

@SuppressWarnings("all")
public final class GsonAdaptersAlarmState implements TypeAdapterFactory {
  /**
   * Returns null for any type other than the two exact tokens, so Gson falls back to its other
   * factories.
   */
  @Override @SuppressWarnings({"unchecked", "rawtypes"})
  public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
    return AlarmStateTypeAdapter.adapts(type) ? (TypeAdapter<T>) new AlarmStateTypeAdapter(gson) : null;
  }

  @Override
  public String toString() {
    return "GsonAdaptersAlarmState(AlarmState)";
  }

  private static class AlarmStateTypeAdapter extends TypeAdapter<AlarmState> {

    private static final TypeToken<AlarmState> ALARM_STATE_ABSTRACT = TypeToken.get(AlarmState.class);

    private static final TypeToken<ImmutableAlarmState> ALARM_STATE_IMMUTABLE = TypeToken.get(ImmutableAlarmState.class);

    /**
     * Every field is read and written directly with the JsonReader and JsonWriter primitives, so
     * the Gson instance is not kept.
     */
    AlarmStateTypeAdapter(Gson ignored) {
    }

    static boolean adapts(TypeToken<?> type) {
      return ALARM_STATE_ABSTRACT.equals(type)
          || ALARM_STATE_IMMUTABLE.equals(type);
    }

    @Override
    public void write(JsonWriter out, AlarmState value) throws IOException {
      if (value == null) {
        out.nullValue();
      } else {
        writeAlarmState(out, value);
      }
    }

    /**
     * A top-level null is consumed and returns null; any other token must open an object.
     */
    @Override
    public AlarmState read(JsonReader in) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      return readAlarmState(in);
    }

    /**
     * With serializeNulls off and every optional absent, the output is only
     * {"alarmId":3,"enabled":true}; with it on, each absent optional appears with a null value.
     */
    private void writeAlarmState(JsonWriter out, AlarmState instance) throws IOException {
      out.beginObject(); // AlarmState
      out.name("alarmId");
      out.value(instance.alarmId());
      out.name("enabled");
      out.value(instance.enabled());
      {
        Optional<Long> muteTillOptional = instance.muteTill();
        if (muteTillOptional.isPresent()) {
          out.name("muteTill");
          // muteTill is a long, written as a number and read back with nextLong, so values beyond
          // the int range survive the round trip.
          long muteTillValue = muteTillOptional.get();
          out.value(muteTillValue);
        } else if (out.getSerializeNulls()) {
          out.name("muteTill");
          out.nullValue();
        }
      }
      {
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
      {
        // alarmJson, routeListJson and stationJson hold JSON text as plain strings, so they are
        // written as escaped string values rather than nested objects and read back unchanged with
        // nextString.
        Optional<String> alarmJsonOptional = instance.alarmJson();
        if (alarmJsonOptional.isPresent()) {
          out.name("alarmJson");
          String alarmJsonValue = alarmJsonOptional.get();
          out.value(alarmJsonValue);
        } else if (out.getSerializeNulls()) {
          out.name("alarmJson");
          out.nullValue();
        }
      }
      {
        Optional<String> routeListJsonOptional = instance.routeListJson();
        if (routeListJsonOptional.isPresent()) {
          out.name("routeListJson");
          String routeListJsonValue = routeListJsonOptional.get();
          out.value(routeListJsonValue);
        } else if (out.getSerializeNulls()) {
          out.name("routeListJson");
          out.nullValue();
        }
      }
      {
        Optional<String> stationJsonOptional = instance.stationJson();
        if (stationJsonOptional.isPresent()) {
          out.name("stationJson");
          String stationJsonValue = stationJsonOptional.get();
          out.value(stationJsonValue);
        } else if (out.getSerializeNulls()) {
          out.name("stationJson");
          out.nullValue();
        }
      }
      out.endObject();
    }

    private AlarmState readAlarmState(JsonReader in) throws IOException {
      ImmutableAlarmState.Builder builder = ImmutableAlarmState.builder();
      in.beginObject(); // AlarmState
      while (in.hasNext()) {
        eachAttribute(in, builder);
      }
      in.endObject();
      return builder.build();
    }

    /**
     * Case 'a' holds two names, so "alarmJson" fails the alarmId comparison and then matches. A
     * name with no matching case falls through to skipValue, which drops its whole value. An empty
     * name makes charAt(0) throw StringIndexOutOfBoundsException.
     */
    private void eachAttribute(JsonReader in, ImmutableAlarmState.Builder builder) throws IOException {
      String attributeName = in.nextName();
      switch (attributeName.charAt(0)) {
      case 'a':
        if ("alarmId".equals(attributeName)) {
          readInAlarmId(in, builder);
          return;
        }
        if ("alarmJson".equals(attributeName)) {
          readInAlarmJson(in, builder);
          return;
        }
        break;
      case 'c':
        if ("concrete_day".equals(attributeName)) {
          readInConcrete_day(in, builder);
          return;
        }
        break;
      case 'd':
        if ("days".equals(attributeName)) {
          readInDays(in, builder);
          return;
        }
        break;
      case 'e':
        if ("enabled".equals(attributeName)) {
          readInEnabled(in, builder);
          return;
        }
        break;
      case 'm':
        if ("muteTill".equals(attributeName)) {
          readInMuteTill(in, builder);
          return;
        }
        break;
      case 'r':
        if ("routeListJson".equals(attributeName)) {
          readInRouteListJson(in, builder);
          return;
        }
        break;
      case 's':
        if ("stationJson".equals(attributeName)) {
          readInStationJson(in, builder);
          return;
        }
        break;
      default:
        break;
      }
      in.skipValue();
    }

    private void readInAlarmId(JsonReader in, ImmutableAlarmState.Builder builder) throws IOException {
      builder.alarmId(in.nextInt());
    }

    /**
     * nextBoolean accepts only the literals true and false; a quoted "true" or a null throws
     * IllegalStateException.
     */
    private void readInEnabled(JsonReader in, ImmutableAlarmState.Builder builder) throws IOException {
      builder.enabled(in.nextBoolean());
    }

    /**
     * nextLong takes a number or a numeric string within the long range; a JSON null is consumed
     * and leaves muteTill unset.
     */
    private void readInMuteTill(JsonReader in, ImmutableAlarmState.Builder builder) throws IOException {
      JsonToken t = in.peek();
      if (t == JsonToken.NULL) {
        in.nextNull();
      } else {
        builder.muteTill(in.nextLong());
      }
    }

    private void readInDays(JsonReader in, ImmutableAlarmState.Builder builder) throws IOException {
      JsonToken t = in.peek();
      if (t == JsonToken.NULL) {
        in.nextNull();
      } else {
        builder.days(in.nextInt());
      }
    }

    private void readInConcrete_day(JsonReader in, ImmutableAlarmState.Builder builder) throws IOException {
      JsonToken t = in.peek();
      if (t == JsonToken.NULL) {
        in.nextNull();
      } else {
        builder.concrete_day(in.nextInt());
      }
    }

    /**
     * A JSON null leaves the field unset; any other scalar is taken as text, a number giving its
     * digits, while an object or array makes nextString throw. The text is not parsed here.
     */
    private void readInAlarmJson(JsonReader in, ImmutableAlarmState.Builder builder) throws IOException {
      JsonToken t = in.peek();
      if (t == JsonToken.NULL) {
        in.nextNull();
      } else {
        builder.alarmJson(in.nextString());
      }
    }

    private void readInRouteListJson(JsonReader in, ImmutableAlarmState.Builder builder) throws IOException {
      JsonToken t = in.peek();
      if (t == JsonToken.NULL) {
        in.nextNull();
      } else {
        builder.routeListJson(in.nextString());
      }
    }

    private void readInStationJson(JsonReader in, ImmutableAlarmState.Builder builder) throws IOException {
      JsonToken t = in.peek();
      if (t == JsonToken.NULL) {
        in.nextNull();
      } else {
        builder.stationJson(in.nextString());
      }
    }
  }
}
