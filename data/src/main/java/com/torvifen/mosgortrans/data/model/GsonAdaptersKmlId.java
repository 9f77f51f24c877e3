/*
 * Converts KmlId values to and from JSON objects with the keys "id" and "updated" for Gson. The
 * factory gives Gson an adapter only when asked for exactly KmlId or ImmutableKmlId. Reading
 * streams the object's keys one at a time into an ImmutableKmlId builder and builds the result
 * once the closing brace is reached. Writing emits both keys from the value's accessors.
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

public final class GsonAdaptersKmlId implements TypeAdapterFactory {
  @SuppressWarnings({"unchecked", "rawtypes"})
  @Override
  public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
    // Returning null for any other type tells Gson this factory does not handle it, so Gson moves
    // on to its other factories. A new adapter is made on each match.
    return KmlIdTypeAdapter.adapts(type) ? (TypeAdapter<T>) new KmlIdTypeAdapter(gson) : null;
  }

  @Override
  public String toString() {
    return "GsonAdaptersKmlId(KmlId)";
  }

  private static class KmlIdTypeAdapter extends TypeAdapter<KmlId> {
    private static final TypeToken<KmlId> KML_ID_ABSTRACT = TypeToken.get(KmlId.class);
    private static final TypeToken<ImmutableKmlId> KML_ID_IMMUTABLE = TypeToken.get(ImmutableKmlId.class);
    private static final TypeToken<Integer> UPDATED_TYPE_TOKEN = TypeToken.get(Integer.class);

    private final TypeAdapter<Integer> updatedTypeAdapter;

    KmlIdTypeAdapter(Gson gson) {
      // The Integer adapter is looked up once here, so reading and writing "updated" both use
      // Gson's own number handling, which writes a JSON null for a null Integer.
      this.updatedTypeAdapter = gson.getAdapter(UPDATED_TYPE_TOKEN);
    }

    static boolean adapts(TypeToken<?> type) {
      // This is exact token equality, so any other class token, including other KmlId
      // implementations, is not matched.
      return KML_ID_ABSTRACT.equals(type) || KML_ID_IMMUTABLE.equals(type);
    }

    @Override
    public void write(JsonWriter out, KmlId value) throws IOException {
      if (value == null) {
        out.nullValue();
      } else {
        writeKmlId(out, value);
      }
    }

    @Override
    public KmlId read(JsonReader in) throws IOException {
      // A JSON null is consumed and mapped to a null KmlId instead of reaching the object reader,
      // whose beginObject would throw on it.
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      } else {
        return readKmlId(in);
      }
    }

    private void writeKmlId(JsonWriter out, KmlId instance) throws IOException {
      out.beginObject();
      out.name("id");
      out.value(instance.id());
      out.name("updated");
      updatedTypeAdapter.write(out, instance.updated());
      out.endObject();
    }

    private KmlId readKmlId(JsonReader in) throws IOException {
      ImmutableKmlId.Builder builder = ImmutableKmlId.builder();
      in.beginObject();
      while (in.hasNext()) {
        eachAttribute(in, builder);
      }
      in.endObject();
      return builder.build();
    }

    private void eachAttribute(JsonReader in, ImmutableKmlId.Builder builder) throws IOException {
      String attributeName = in.nextName();
      // Switching on the first character narrows the choice before the exact string compare. For
      // example, a key like "identifier" enters the 'i' case, fails the equals check and falls
      // through to skipValue.
      switch (attributeName.charAt(0)) {
      case 'i':
        if ("id".equals(attributeName)) {
          readInId(in, builder);
          return;
        }
        break;
      case 'u':
        if ("updated".equals(attributeName)) {
          readInUpdated(in, builder);
          return;
        }
        break;
      default:
        break;
      }
      // For an unknown key, the whole value is skipped, including any nested objects, so extra
      // fields in the input are ignored instead of breaking the read.
      in.skipValue();
    }

    private void readInId(JsonReader in, ImmutableKmlId.Builder builder) throws IOException {
      // nextString also accepts a JSON number and returns its text, so "id": 42 is stored as "42".
      builder.id(in.nextString());
    }

    private void readInUpdated(JsonReader in, ImmutableKmlId.Builder builder) throws IOException {
      Integer value = updatedTypeAdapter.read(in);
      builder.updated(value);
    }
  }
}
