/*
 * Registers with Gson a streaming adapter for SchedulePart and its ImmutableSchedulePart form. It
 * turns an instance into an object with a days value and a times array of integers, and parses
 * such an object back. The factory hands out an adapter only for those two exact type tokens.
 * Reading feeds each attribute into an ImmutableSchedulePart builder and builds once the object
 * closes. days goes through whatever Integer adapter the Gson instance supplies, while times are
 * written and read as plain ints.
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

@SuppressWarnings({"unchecked", "unused"})
public final class GsonAdaptersSchedulePart implements TypeAdapterFactory {
  @Override
  public <T> TypeAdapter<T> create(final Gson gson, final TypeToken<T> type) {
    // Returning null for any other type tells Gson to ask its next registered factory; each match
    // gets a fresh adapter bound to the Gson passed in here.
    return (TypeAdapter<T>) (SchedulePartTypeAdapter.adapts(type)
        ? new SchedulePartTypeAdapter(gson)
        : null);
  }

  @Override
  public String toString() {
    return "GsonAdaptersSchedulePart(" + "SchedulePart" + ")";
  }

  private static class SchedulePartTypeAdapter extends TypeAdapter<SchedulePart> {
    /**
     * Resolved once from the owning Gson in the constructor, so an Integer adapter registered on
     * that Gson also governs how days is read and written.
     */
    private final TypeAdapter<Integer> daysTypeAdapter;
    private static final TypeToken<SchedulePart> SCHEDULE_PART_ABSTRACT = TypeToken.get(SchedulePart.class);
    private static final TypeToken<ImmutableSchedulePart> SCHEDULE_PART_IMMUTABLE = TypeToken.get(ImmutableSchedulePart.class);
    private static final TypeToken<Integer> DAYS_TYPE_TOKEN = TypeToken.get(Integer.class);

    SchedulePartTypeAdapter(final Gson gson) {
      this.daysTypeAdapter = gson.getAdapter(DAYS_TYPE_TOKEN);
    }

    static boolean adapts(final TypeToken<?> type) {
      // Matches only these two exact tokens, so a field declared as SchedulePart or
      // ImmutableSchedulePart gets this adapter and any other type falls through.
      return SCHEDULE_PART_ABSTRACT.equals(type)
          || SCHEDULE_PART_IMMUTABLE.equals(type);
    }

    @Override
    public void write(final JsonWriter out, final SchedulePart value) throws IOException {
      if (value == null) {
        out.nullValue();
      } else {
        writeSchedulePart(out, value);
      }
    }

    @Override
    public SchedulePart read(final JsonReader in) throws IOException {
      SchedulePart value;
      // A JSON null becomes a null SchedulePart, and the token is consumed so the reader is
      // positioned after it.
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        value = null;
      } else {
        value = readSchedulePart(in);
      }
      return value;
    }

    private void writeSchedulePart(final JsonWriter out, final SchedulePart instance) throws IOException {
      out.beginObject();
      // days is always written through the delegate; how a null days value is rendered is left to
      // that adapter and the writer's settings.
      out.name("days");
      daysTypeAdapter.write(out, instance.days());
      {
        List<Integer> _elements = instance.times();
        out.name("times");
        out.beginArray();
        // Each element is unboxed to int, so the list comes out as a flat array of numbers, e.g.
        // [480, 495] for two entries.
        for (int e : _elements) {
          out.value(e);
        }
        out.endArray();
      }
      out.endObject();
    }

    private SchedulePart readSchedulePart(final JsonReader in) throws IOException {
      ImmutableSchedulePart.Builder builder = ImmutableSchedulePart.builder();
      in.beginObject();
      // Fields may arrive in any order; each call consumes exactly one name and its value, so the
      // loop stops at the closing brace.
      while (in.hasNext()) {
        eachAttribute(in, builder);
      }
      in.endObject();
      return builder.build();
    }

    private void eachAttribute(final JsonReader in, ImmutableSchedulePart.Builder builder) throws IOException {
      String attributeName = in.nextName();
      // The first-letter switch narrows the candidates before the full comparison; a name such as
      // "duration" starts with d but is not an exact match, so it breaks out and is skipped like
      // any unknown key.
      switch (attributeName.charAt(0)) {
      case 'd':
        if ("days".equals(attributeName)) {
          readInDays(in, builder);
          return;
        }
        break;
      case 't':
        if ("times".equals(attributeName)) {
          readInTimes(in, builder);
          return;
        }
        break;
      default:
        break;
      }
      // The whole value is skipped, including nested objects and arrays, so extra keys in the
      // input don't stop parsing.
      in.skipValue();
    }

    private void readInDays(final JsonReader in, ImmutableSchedulePart.Builder builder) throws IOException {
      Integer value = daysTypeAdapter.read(in);
      builder.days(value);
    }

    private void readInTimes(final JsonReader in, ImmutableSchedulePart.Builder builder) throws IOException {
      // Three input shapes are accepted. An array passes every element to addTimes. Null leaves
      // times untouched. A bare number is treated as a single entry, so "times": 480 and "times":
      // [480] both pass 480 to addTimes.
      JsonToken t = in.peek();
      if (t == JsonToken.BEGIN_ARRAY) {
        in.beginArray();
        while (in.hasNext()) {
          builder.addTimes(in.nextInt());
        }
        in.endArray();
      } else if (t == JsonToken.NULL) {
        in.nextNull();
      } else {
        builder.addTimes(in.nextInt());
      }
    }
  }
}
