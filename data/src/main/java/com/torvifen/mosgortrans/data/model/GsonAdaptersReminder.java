/*
 * Serialises Reminder values as flat JSON objects for Gson. The factory responds only for Reminder
 * and ImmutableReminder. Every field is written and read with JsonWriter and JsonReader
 * primitives, so the adapter needs no nested adapters and ignores the Gson instance. Writing emits
 * eleven keys in a fixed order. Reading accepts them in any order, skips unknown keys and fills an
 * ImmutableReminder builder that is built after the object closes.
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

@SuppressWarnings({"all"})
public final class GsonAdaptersReminder implements TypeAdapterFactory {
  @SuppressWarnings({"unchecked", "rawtypes"})
  @Override
  public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
    if (ReminderTypeAdapter.adapts(type)) {
      return (TypeAdapter<T>) new ReminderTypeAdapter(gson);
    }
    return null;
  }

  @Override
  public String toString() {
    return "GsonAdaptersReminder(Reminder)";
  }
  private static class ReminderTypeAdapter extends TypeAdapter<Reminder> {
    private static final TypeToken<Reminder> REMINDER_ABSTRACT = TypeToken.get(Reminder.class);
  
    private static final TypeToken<ImmutableReminder> REMINDER_IMMUTABLE = TypeToken.get(ImmutableReminder.class);
    
    /**
     * There is nothing to resolve here, because each field is handled directly with
     * JsonReader.nextString, nextInt or nextBoolean.
     */
    ReminderTypeAdapter(Gson gson) {
    }
  
    static boolean adapts(TypeToken<?> type) {
      return REMINDER_ABSTRACT.equals(type)
          || REMINDER_IMMUTABLE.equals(type);
    }
  
    @Override
    public void write(JsonWriter out, Reminder value) throws IOException {
      if (value == null) {
        out.nullValue();
      } else {
        writeReminder(out, value);
      }
    }
    
    @Override
    public Reminder read(JsonReader in) throws IOException {
      Reminder value = null;
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
      } else {
        value = readReminder(in);
      }
      return value;
    }
    
    /**
     * The keys are always written in this order: the four text fields, the four arrival hour and
     * minute values, scheduleJson, reminderTime and then enabled. Each field goes through the
     * JsonWriter.value overload that matches its accessor's type.
     */
    private void writeReminder(JsonWriter out, Reminder instance) throws IOException {
      out.beginObject();
      out.name("id");
      out.value(instance.id());
      out.name("title");
      out.value(instance.title());
      out.name("stationJson");
      out.value(instance.stationJson());
      out.name("routesJson");
      out.value(instance.routesJson());
      out.name("arrivalStartTimeHour");
      out.value(instance.arrivalStartTimeHour());
      out.name("arrivalStartTimeMinute");
      out.value(instance.arrivalStartTimeMinute());
      out.name("arrivalEndTimeHour");
      out.value(instance.arrivalEndTimeHour());
      out.name("arrivalEndTimeMinute");
      out.value(instance.arrivalEndTimeMinute());
      out.name("scheduleJson");
      out.value(instance.scheduleJson());
      out.name("reminderTime");
      out.value(instance.reminderTime());
      out.name("enabled");
      out.value(instance.enabled());
      out.endObject();
    }
    
    /**
     * An empty object {} passes the loop without setting anything and goes straight to build.
     */
    private Reminder readReminder(JsonReader in) throws IOException {
      ImmutableReminder.Builder builder = ImmutableReminder.builder();
      in.beginObject();
      while (in.hasNext()) {
        eachAttribute(in, builder);
      }
      in.endObject();
      return builder.build();
    }
    
    private void eachAttribute(JsonReader in, ImmutableReminder.Builder builder) throws IOException {
      String attributeName = in.nextName();
      // Several keys share a first letter and are tested in turn within one case. For example,
      // "arrivalEndTimeMinute" reaches case 'a' and fails three checks before it matches the
      // fourth. "reminderTime" fails "routesJson" and then matches.
      switch (attributeName.charAt(0)) {
      case 'a':
        if ("arrivalStartTimeHour".equals(attributeName)) {
          readInArrivalStartTimeHour(in, builder);
          return;
        }
        if ("arrivalStartTimeMinute".equals(attributeName)) {
          readInArrivalStartTimeMinute(in, builder);
          return;
        }
        if ("arrivalEndTimeHour".equals(attributeName)) {
          readInArrivalEndTimeHour(in, builder);
          return;
        }
        if ("arrivalEndTimeMinute".equals(attributeName)) {
          readInArrivalEndTimeMinute(in, builder);
          return;
        }
        break;
      case 'e':
        if ("enabled".equals(attributeName)) {
          readInEnabled(in, builder);
          return;
        }
        break;
      case 'i':
        if ("id".equals(attributeName)) {
          readInId(in, builder);
          return;
        }
        break;
      case 'r':
        if ("routesJson".equals(attributeName)) {
          readInRoutesJson(in, builder);
          return;
        }
        if ("reminderTime".equals(attributeName)) {
          readInReminderTime(in, builder);
          return;
        }
        break;
      case 's':
        if ("stationJson".equals(attributeName)) {
          readInStationJson(in, builder);
          return;
        }
        if ("scheduleJson".equals(attributeName)) {
          readInScheduleJson(in, builder);
          return;
        }
        break;
      case 't':
        if ("title".equals(attributeName)) {
          readInTitle(in, builder);
          return;
        }
        break;
      default:
        break;
      }
      // Any key not matched above has its whole value skipped, nested objects included, so the
      // next nextName call stays aligned.
      in.skipValue();
    }
    
    /**
     * The text fields, stationJson, routesJson and scheduleJson included, must be JSON strings or
     * numbers. A nested object or array under one of these keys makes nextString throw
     * IllegalStateException.
     */
    private void readInId(JsonReader in, ImmutableReminder.Builder builder) throws IOException {
      builder.id(in.nextString());
    }
    
    private void readInTitle(JsonReader in, ImmutableReminder.Builder builder) throws IOException {
      builder.title(in.nextString());
    }
    
    private void readInStationJson(JsonReader in, ImmutableReminder.Builder builder) throws IOException {
      builder.stationJson(in.nextString());
    }
    
    private void readInRoutesJson(JsonReader in, ImmutableReminder.Builder builder) throws IOException {
      builder.routesJson(in.nextString());
    }
    
    /**
     * nextInt also parses a quoted integer, so "7" and 7 both give 7. A fractional value such as
     * 7.5 throws NumberFormatException, and a JSON null throws IllegalStateException.
     */
    private void readInArrivalStartTimeHour(JsonReader in, ImmutableReminder.Builder builder) throws IOException {
      builder.arrivalStartTimeHour(in.nextInt());
    }
    
    private void readInArrivalStartTimeMinute(JsonReader in, ImmutableReminder.Builder builder) throws IOException {
      builder.arrivalStartTimeMinute(in.nextInt());
    }
    
    private void readInArrivalEndTimeHour(JsonReader in, ImmutableReminder.Builder builder) throws IOException {
      builder.arrivalEndTimeHour(in.nextInt());
    }
    
    private void readInArrivalEndTimeMinute(JsonReader in, ImmutableReminder.Builder builder) throws IOException {
      builder.arrivalEndTimeMinute(in.nextInt());
    }
    
    private void readInScheduleJson(JsonReader in, ImmutableReminder.Builder builder) throws IOException {
      builder.scheduleJson(in.nextString());
    }
    
    /**
     * reminderTime is read with nextInt like the arrival fields, so a value outside the int range
     * throws NumberFormatException.
     */
    private void readInReminderTime(JsonReader in, ImmutableReminder.Builder builder) throws IOException {
      builder.reminderTime(in.nextInt());
    }
    
    /**
     * Only a JSON true or false is accepted here. A string such as "true" or a null throws
     * IllegalStateException.
     */
    private void readInEnabled(JsonReader in, ImmutableReminder.Builder builder) throws IOException {
      builder.enabled(in.nextBoolean());
    }
  }
}
