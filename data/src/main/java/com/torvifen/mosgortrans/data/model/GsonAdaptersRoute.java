/*
 * Converts Route values to and from JSON objects for Gson: the factory hands out a
 * RouteTypeAdapter only when Gson asks for Route or ImmutableRoute. That adapter writes each
 * accessor under a fixed key and reads keys in any order into an ImmutableRoute builder. Integer
 * fields go through Gson's own Integer adapters, fetched once per adapter, while strings and list
 * elements are written and read directly on the stream. Unknown keys are skipped, so extra fields
 * in incoming JSON do not fail the read.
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

/**
 * TypeAdapterFactory for {@link Route}.
 */
public final class GsonAdaptersRoute implements TypeAdapterFactory {

  @SuppressWarnings("unchecked")
  @Override
  public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
    // Returning null for any other type tells Gson to keep asking its remaining factories, so this
    // factory claims only the two Route tokens.
    if (RouteTypeAdapter.adapts(type)) {
      return (TypeAdapter<T>) new RouteTypeAdapter(gson);
    }
    return null;
  }

  @Override
  public String toString() {
    return "GsonAdaptersRoute(Route)";
  }

  private static class RouteTypeAdapter extends TypeAdapter<Route> {
    /**
     * Exact tokens for the abstract type and its immutable implementation; adapts compares by
     * equality, so any other type token does not match.
     */
    private static final TypeToken<Route> ROUTE_ABSTRACT = TypeToken.get(Route.class);
    private static final TypeToken<ImmutableRoute> ROUTE_IMMUTABLE = TypeToken.get(ImmutableRoute.class);

    private static final TypeToken<Integer> REGION_TYPE_TOKEN = TypeToken.get(Integer.class);
    private static final TypeToken<Integer> ROUTE_ID_TYPE_TOKEN = TypeToken.get(Integer.class);
    private static final TypeToken<Integer> TRANSPORT_TYPE_TYPE_TOKEN = TypeToken.get(Integer.class);
    private static final TypeToken<Integer> DIR_ID_TYPE_TOKEN = TypeToken.get(Integer.class);

    private final TypeAdapter<Integer> regionTypeAdapter;
    private final TypeAdapter<Integer> route_idTypeAdapter;
    private final TypeAdapter<Integer> transport_typeTypeAdapter;
    private final TypeAdapter<Integer> dir_idTypeAdapter;

    RouteTypeAdapter(Gson gson) {
      // Looked up once here and reused by every read and write; a JSON null read through these
      // yields a null Integer that is handed to the builder unchanged.
      this.regionTypeAdapter = gson.getAdapter(REGION_TYPE_TOKEN);
      this.route_idTypeAdapter = gson.getAdapter(ROUTE_ID_TYPE_TOKEN);
      this.transport_typeTypeAdapter = gson.getAdapter(TRANSPORT_TYPE_TYPE_TOKEN);
      this.dir_idTypeAdapter = gson.getAdapter(DIR_ID_TYPE_TOKEN);
    }

    static boolean adapts(TypeToken<?> type) {
      return ROUTE_ABSTRACT.equals(type)
          || ROUTE_IMMUTABLE.equals(type);
    }

    @Override
    public void write(JsonWriter out, Route value) throws IOException {
      if (value == null) {
        out.nullValue();
      } else {
        writeRoute(out, value);
      }
    }

    @Override
    public Route read(JsonReader in) throws IOException {
      // A JSON null in place of the object is consumed and mapped to a null Route instead of
      // reaching readRoute, which expects an object.
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      return readRoute(in);
    }

    private void writeRoute(JsonWriter out, Route instance) throws IOException {
      out.beginObject();
      out.name("region");
      regionTypeAdapter.write(out, instance.region());
      out.name("route_id");
      route_idTypeAdapter.write(out, instance.route_id());
      out.name("name");
      out.value(instance.name());
      out.name("transport_type");
      transport_typeTypeAdapter.write(out, instance.transport_type());
      out.name("dir_id");
      dir_idTypeAdapter.write(out, instance.dir_id());
      out.name("dir_name");
      out.value(instance.dir_name());
      {
        // Each element is unboxed to int before writing, and an empty list still produces the key
        // with an empty array, so other_dirs is written on every call.
        List<Integer> other_dirsElements = instance.other_dirs();
        out.name("other_dirs");
        out.beginArray();
        for (int element : other_dirsElements) {
          out.value(element);
        }
        out.endArray();
      }
      {
        List<String> other_dir_namesElements = instance.other_dir_names();
        out.name("other_dir_names");
        out.beginArray();
        for (String element : other_dir_namesElements) {
          out.value(element);
        }
        out.endArray();
      }
      out.endObject();
    }

    private Route readRoute(JsonReader in) throws IOException {
      // Keys may arrive in any order; each is applied to the builder as it is met, and build()
      // then receives whatever set of attributes the JSON supplied.
      ImmutableRoute.Builder builder = ImmutableRoute.builder();

      in.beginObject();
      while (in.hasNext()) {
        eachAttribute(in, builder);
      }
      in.endObject();

      return builder.build();
    }

    private void eachAttribute(JsonReader in, ImmutableRoute.Builder builder) throws IOException {
      String attributeName = in.nextName();
      // Dispatch on the first character, then match the full name; unknown attributes are skipped
      switch (attributeName.charAt(0)) {
      // Example: "dir_name" enters case 'd', fails the dir_id test and matches the second; a key
      // like "route_name" enters case 'r', matches neither, and breaks out to skipValue. Each
      // match returns so that skipValue only consumes values that no reader handled.
      case 'd':
        if ("dir_id".equals(attributeName)) {
          readInDir_id(in, builder);
          return;
        }
        if ("dir_name".equals(attributeName)) {
          readInDir_name(in, builder);
          return;
        }
        break;
      case 'n':
        if ("name".equals(attributeName)) {
          readInName(in, builder);
          return;
        }
        break;
      case 'o':
        if ("other_dirs".equals(attributeName)) {
          readInOther_dirs(in, builder);
          return;
        }
        if ("other_dir_names".equals(attributeName)) {
          readInOther_dir_names(in, builder);
          return;
        }
        break;
      case 'r':
        if ("region".equals(attributeName)) {
          readInRegion(in, builder);
          return;
        }
        if ("route_id".equals(attributeName)) {
          readInRoute_id(in, builder);
          return;
        }
        break;
      case 't':
        if ("transport_type".equals(attributeName)) {
          readInTransport_type(in, builder);
          return;
        }
        break;
      default:
      }
      in.skipValue();
    }

    private void readInRegion(JsonReader in, ImmutableRoute.Builder builder) throws IOException {
      Integer value = regionTypeAdapter.read(in);
      builder.region(value);
    }

    private void readInRoute_id(JsonReader in, ImmutableRoute.Builder builder) throws IOException {
      Integer value = route_idTypeAdapter.read(in);
      builder.route_id(value);
    }

    private void readInName(JsonReader in, ImmutableRoute.Builder builder) throws IOException {
      // nextString also accepts a JSON number and returns its text, but a JSON null here throws
      // IllegalStateException.
      builder.name(in.nextString());
    }

    private void readInTransport_type(JsonReader in, ImmutableRoute.Builder builder) throws IOException {
      Integer value = transport_typeTypeAdapter.read(in);
      builder.transport_type(value);
    }

    private void readInDir_id(JsonReader in, ImmutableRoute.Builder builder) throws IOException {
      Integer value = dir_idTypeAdapter.read(in);
      builder.dir_id(value);
    }

    private void readInDir_name(JsonReader in, ImmutableRoute.Builder builder) throws IOException {
      builder.dir_name(in.nextString());
    }

    private void readInOther_dirs(JsonReader in, ImmutableRoute.Builder builder) throws IOException {
      // Three shapes are accepted: an array adds each int in order, e.g. [3, 7] adds 3 then 7; a
      // JSON null is consumed and adds nothing; a lone scalar such as 5 is added as a single
      // element, as if written [5].
      final JsonToken peek = in.peek();
      if (peek == JsonToken.BEGIN_ARRAY) {
        in.beginArray();
        while (in.hasNext()) {
          builder.addOther_dirs(in.nextInt());
        }
        in.endArray();
      } else if (peek == JsonToken.NULL) {
        in.nextNull();
      } else {
        builder.addOther_dirs(in.nextInt());
      }
    }

    private void readInOther_dir_names(JsonReader in, ImmutableRoute.Builder builder) throws IOException {
      // Same three shapes as other_dirs but with strings: ["A","B"] adds both, null adds nothing,
      // and a bare "A" adds one element.
      final JsonToken peek = in.peek();
      if (peek == JsonToken.BEGIN_ARRAY) {
        in.beginArray();
        while (in.hasNext()) {
          builder.addOther_dir_names(in.nextString());
        }
        in.endArray();
      } else if (peek == JsonToken.NULL) {
        in.nextNull();
      } else {
        builder.addOther_dir_names(in.nextString());
      }
    }
  }
}
