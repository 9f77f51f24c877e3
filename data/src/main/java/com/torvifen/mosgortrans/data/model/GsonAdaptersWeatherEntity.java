package com.torvifen.mosgortrans.data.model;

import com.google.common.base.Optional;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.torvifen.mosgortrans.data.internal.thrift7.WeatherType;

import java.io.IOException;

@SuppressWarnings({"all"})
public final class GsonAdaptersWeatherEntity implements TypeAdapterFactory {
  @SuppressWarnings("unchecked")
  @Override
  public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
    // Null for other tokens tells Gson to ask the next factory.
    return WeatherEntityTypeAdapter.adapts(type) ? (TypeAdapter<T>) new WeatherEntityTypeAdapter(gson) : null;
  }

  @Override
  public String toString() {
    return "GsonAdaptersWeatherEntity(WeatherEntity)";
  }

  private static class WeatherEntityTypeAdapter extends TypeAdapter<WeatherEntity> {
    private static final TypeToken<WeatherEntity> WEATHER_ENTITY_ABSTRACT =
        TypeToken.get(WeatherEntity.class);
    private static final TypeToken<ImmutableWeatherEntity> WEATHER_ENTITY_IMMUTABLE =
        TypeToken.get(ImmutableWeatherEntity.class);
    private static final TypeToken<Integer> TEMP_TYPE_TOKEN =
        TypeToken.get(Integer.class);
    private static final TypeToken<WeatherType> TYPE_TYPE_TOKEN =
        TypeToken.get(WeatherType.class);
    private static final TypeToken<Integer> TIMESTAMP_TYPE_TOKEN =
        TypeToken.get(Integer.class);

    private final TypeAdapter<Integer> tempTypeAdapter;
    private final TypeAdapter<WeatherType> typeTypeAdapter;
    private final TypeAdapter<Integer> timestampTypeAdapter;

    /**
     * TEMP_TYPE_TOKEN and TIMESTAMP_TYPE_TOKEN are equal tokens, so both fields get the same
     * Integer adapter from Gson.
     */
    WeatherEntityTypeAdapter(Gson gson) {
      this.tempTypeAdapter = gson.getAdapter(TEMP_TYPE_TOKEN);
      this.typeTypeAdapter = gson.getAdapter(TYPE_TYPE_TOKEN);
      this.timestampTypeAdapter = gson.getAdapter(TIMESTAMP_TYPE_TOKEN);
    }

    /**
     * Exact token equality: other implementations of WeatherEntity are not handled by this
     * factory.
     */
    static boolean adapts(TypeToken<?> type) {
      return WEATHER_ENTITY_ABSTRACT.equals(type) || WEATHER_ENTITY_IMMUTABLE.equals(type);
    }

    @Override
    public void write(JsonWriter out, WeatherEntity value) throws IOException {
      if (value == null) {
        out.nullValue();
      } else {
        writeWeatherEntity(out, value);
      }
    }

    @Override
    public WeatherEntity read(JsonReader in) throws IOException {
      WeatherEntity value;
      // A top-level JSON null yields a null WeatherEntity.
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        value = null;
      } else {
        value = readWeatherEntity(in);
      }
      return value;
    }

    /**
     * Required fields go out in fixed order temp, type, timestamp; a null returned by temp() or
     * timestamp() is written by Gson's Integer adapter as JSON null.
     */
    private void writeWeatherEntity(JsonWriter out, WeatherEntity instance) throws IOException {
      out.beginObject();
      out.name("temp");
      tempTypeAdapter.write(out, instance.temp());
      out.name("type");
      typeTypeAdapter.write(out, instance.type());
      out.name("timestamp");
      timestampTypeAdapter.write(out, instance.timestamp());
      // Each optional below follows the same rule: present values are written with the primitive
      // JsonWriter overloads, absent ones are omitted unless serializeNulls is on, when they are
      // written as null; the reader skips the setter for both forms.
      Optional<Boolean> nightOptional = instance.night();
      if (nightOptional.isPresent()) {
        out.name("night");
        // isPresent was checked first, so get() has a value to unbox, and the boolean overload
        // writes a bare true or false.
        boolean nightValue = nightOptional.get();
        out.value(nightValue);
      } else {
        if (out.getSerializeNulls()) {
          out.name("night");
          out.nullValue();
        }
      }
      Optional<String> placeOptional = instance.place();
      if (placeOptional.isPresent()) {
        out.name("place");
        String placeValue = placeOptional.get();
        out.value(placeValue);
      } else {
        if (out.getSerializeNulls()) {
          out.name("place");
          out.nullValue();
        }
      }
      Optional<Integer> humidityOptional = instance.humidity();
      if (humidityOptional.isPresent()) {
        out.name("humidity");
        int humidityValue = humidityOptional.get();
        out.value(humidityValue);
      } else {
        if (out.getSerializeNulls()) {
          out.name("humidity");
          out.nullValue();
        }
      }
      Optional<Integer> pressureOptional = instance.pressure();
      if (pressureOptional.isPresent()) {
        out.name("pressure");
        int pressureValue = pressureOptional.get();
        out.value(pressureValue);
      } else {
        if (out.getSerializeNulls()) {
          out.name("pressure");
          out.nullValue();
        }
      }
      Optional<String> descriptionOptional = instance.description();
      if (descriptionOptional.isPresent()) {
        out.name("description");
        String descriptionValue = descriptionOptional.get();
        out.value(descriptionValue);
      } else {
        if (out.getSerializeNulls()) {
          out.name("description");
          out.nullValue();
        }
      }
      Optional<String> copyrightOptional = instance.copyright();
      if (copyrightOptional.isPresent()) {
        out.name("copyright");
        String copyrightValue = copyrightOptional.get();
        out.value(copyrightValue);
      } else {
        if (out.getSerializeNulls()) {
          out.name("copyright");
          out.nullValue();
        }
      }
      out.endObject();
    }

    /**
     * Keys may arrive in any order, since each one is dispatched to the builder on its own.
     */
    private WeatherEntity readWeatherEntity(JsonReader in) throws IOException {
      ImmutableWeatherEntity.Builder builder = ImmutableWeatherEntity.builder();

      in.beginObject();
      while (in.hasNext()) {
        eachAttribute(in, builder);
      }
      in.endObject();

      return builder.build();
    }

    private void eachAttribute(JsonReader in, ImmutableWeatherEntity.Builder builder) throws IOException {
      String attributeName = in.nextName();
      // Keys sharing a first letter are tested in turn, so "timestamp" costs up to three
      // comparisons under 't'; a name matching none, like "tz", falls through to skipValue.
      switch (attributeName.charAt(0)) {
      case 't':
        if ("temp".equals(attributeName)) {
          readInTemp(in, builder);
          return;
        }
        if ("type".equals(attributeName)) {
          readInType(in, builder);
          return;
        }
        if ("timestamp".equals(attributeName)) {
          readInTimestamp(in, builder);
          return;
        }
        break;
      case 'n':
        if ("night".equals(attributeName)) {
          readInNight(in, builder);
          return;
        }
        break;
      case 'p':
        if ("place".equals(attributeName)) {
          readInPlace(in, builder);
          return;
        }
        if ("pressure".equals(attributeName)) {
          readInPressure(in, builder);
          return;
        }
        break;
      case 'h':
        if ("humidity".equals(attributeName)) {
          readInHumidity(in, builder);
          return;
        }
        break;
      case 'd':
        if ("description".equals(attributeName)) {
          readInDescription(in, builder);
          return;
        }
        break;
      case 'c':
        if ("copyright".equals(attributeName)) {
          readInCopyright(in, builder);
          return;
        }
        break;
      default:
      }
      // Skipping unknown values, including nested objects or arrays, keeps the reader positioned
      // at the next name.
      in.skipValue();
    }

    /**
     * temp, type and timestamp go through the Gson adapters, so a JSON null here is handed to the
     * builder as null rather than being skipped.
     */
    private void readInTemp(JsonReader in, ImmutableWeatherEntity.Builder builder) throws IOException {
      Integer tempValue = tempTypeAdapter.read(in);
      builder.temp(tempValue);
    }

    private void readInType(JsonReader in, ImmutableWeatherEntity.Builder builder) throws IOException {
      WeatherType typeValue = typeTypeAdapter.read(in);
      builder.type(typeValue);
    }

    private void readInTimestamp(JsonReader in, ImmutableWeatherEntity.Builder builder) throws IOException {
      Integer timestampValue = timestampTypeAdapter.read(in);
      builder.timestamp(timestampValue);
    }

    /**
     * Optional fields check for JSON null first and leave the builder untouched, so the builder's
     * setter is never called for them.
     */
    private void readInNight(JsonReader in, ImmutableWeatherEntity.Builder builder) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
      } else {
        builder.night(in.nextBoolean());
      }
    }

    private void readInPlace(JsonReader in, ImmutableWeatherEntity.Builder builder) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
      } else {
        // nextString also returns a JSON number as its text, so "place": 5 reads as "5".
        builder.place(in.nextString());
      }
    }

    private void readInHumidity(JsonReader in, ImmutableWeatherEntity.Builder builder) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
      } else {
        // nextInt accepts 1013, 1013.0 or a quoted "1013", but throws NumberFormatException for
        // 1013.5 or values beyond int range.
        builder.humidity(in.nextInt());
      }
    }

    private void readInPressure(JsonReader in, ImmutableWeatherEntity.Builder builder) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
      } else {
        // The same int parsing rules as for humidity apply to pressure.
        builder.pressure(in.nextInt());
      }
    }

    private void readInDescription(JsonReader in, ImmutableWeatherEntity.Builder builder) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
      } else {
        builder.description(in.nextString());
      }
    }

    private void readInCopyright(JsonReader in, ImmutableWeatherEntity.Builder builder) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
      } else {
        builder.copyright(in.nextString());
      }
    }
  }
}
