/*
 * Converts TicketOption values to and from JSON for Gson, and is used only for the TicketOption
 * and ImmutableTicketOption tokens. Scalar fields are written and read directly on the JsonWriter
 * and JsonReader as primitives. Transport entries go through the TransportTypes adapter that Gson
 * resolves when this adapter is built. order is an optional Integer: when it is absent it is
 * omitted or written as null, depending on the writer's serializeNulls setting, and a JSON null on
 * input leaves it unset. Reading sends each known name into an ImmutableTicketOption builder and
 * skips every other name.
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
public final class GsonAdaptersTicketOption implements TypeAdapterFactory {
  @SuppressWarnings({"unchecked", "rawtypes"})
  @Override 
  public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
    // Other types get null, so Gson keeps searching its adapters; each matching call builds a new
    // adapter.
    return TicketOptionTypeAdapter.adapts(type) ? (TypeAdapter<T>) new TicketOptionTypeAdapter(gson) : null;
  }
  @Override 
  public String toString() {
    return "GsonAdaptersTicketOption(TicketOption)";
  }
  private static class TicketOptionTypeAdapter extends TypeAdapter<TicketOption> {
    private static final TypeToken<TicketOption> TICKET_OPTION_ABSTRACT = TypeToken.get(TicketOption.class);
    private static final TypeToken<ImmutableTicketOption> TICKET_OPTION_IMMUTABLE = TypeToken.get(ImmutableTicketOption.class);
    private static final TypeToken<TransportTypes> TRANSPORT_TYPE_TOKEN = TypeToken.get(TransportTypes.class);
    /**
     * This is the only nested adapter; it is fetched once in the constructor from the Gson passed
     * to create.
     */
    private final TypeAdapter<TransportTypes> transportTypeAdapter;
    TicketOptionTypeAdapter(Gson gson) {
      transportTypeAdapter = gson.getAdapter(TRANSPORT_TYPE_TOKEN);
    }
    static boolean adapts(TypeToken<?> type) {
      return TICKET_OPTION_ABSTRACT.equals(type)
          || TICKET_OPTION_IMMUTABLE.equals(type);
    }
    @Override
    public void write(JsonWriter out, TicketOption value) throws IOException {
      if (value == null) {
        out.nullValue();
      } else {
        writeTicketOption(out, value);
      }
    }
    @Override
    public TicketOption read(JsonReader in) throws IOException {
      TicketOption value;
      // A JSON null becomes a null option, so it never reaches readTicketOption.
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        value = null;
      } else {
        value = readTicketOption(in);
      }
      return value;
    }
    private void writeTicketOption(JsonWriter out, TicketOption instance) throws IOException {
      out.beginObject();
      out.name("name");
      out.value(instance.name());
      out.name("cost");
      // Unlike the Ticket adapter, these values go straight to JsonWriter.value, with no boxed
      // adapter in between.
      out.value(instance.cost());
      out.name("tripcount");
      out.value(instance.tripcount());
      out.name("duration");
      out.value(instance.duration());
      out.name("type");
      out.value(instance.type());
      List<TransportTypes> transportElements = instance.transport();
      out.name("transport");
      // The transport list is always written as an array, even when it holds one entry.
      out.beginArray();
      for (TransportTypes e : transportElements) {
        transportTypeAdapter.write(out, e);
      }
      out.endArray();
      Optional<Integer> orderOptional = instance.order();
      // A present order of 4 is written as "order":4. An absent order leaves the key out, unless
      // the writer serializes nulls, in which case "order":null is written.
      if (orderOptional.isPresent()) {
        out.name("order");
        int orderValue = orderOptional.get();
        out.value(orderValue);
      } else if (out.getSerializeNulls()) {
        out.name("order");
        out.nullValue();
      }
      // id comes last in the output; reading matches keys by name, so this position does not
      // matter when reading it back.
      out.name("id");
      out.value(instance.id());
      out.endObject();
    }
    private TicketOption readTicketOption(JsonReader in) throws IOException {
      ImmutableTicketOption.Builder builder = ImmutableTicketOption.builder();
      in.beginObject();
      
      // Each pass consumes exactly one name and value, keeping the reader aligned until hasNext
      // sees the closing brace.
      while (in.hasNext()) {
        eachAttribute(in, builder);
      }
      in.endObject();
      return builder.build();
    }
    private void eachAttribute(JsonReader in, ImmutableTicketOption.Builder builder) throws IOException {
      String attributeName = in.nextName();
      // The first character chooses the case. For example, "order" reaches case 'o' and matches,
      // while an unknown "options" also reaches 'o', fails the check and falls through to
      // skipValue.
      switch (attributeName.charAt(0)) {
      case 'c':
        if ("cost".equals(attributeName)) {
          readInCost(in, builder);
          return;
        }
        break;
      case 'd':
        if ("duration".equals(attributeName)) {
          readInDuration(in, builder);
          return;
        }
        break;
      case 'i':
        if ("id".equals(attributeName)) {
          readInId(in, builder);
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
        if ("order".equals(attributeName)) {
          readInOrder(in, builder);
          return;
        }
        break;
      case 't':
        if ("tripcount".equals(attributeName)) {
          readInTripcount(in, builder);
          return;
        }
        if ("type".equals(attributeName)) {
          readInType(in, builder);
          return;
        }
        if ("transport".equals(attributeName)) {
          readInTransport(in, builder);
          return;
        }
        break;
      default: 
        break;
      }
      // Only names that were not recognised get here; their entire value, nested or not, is
      // discarded.
      in.skipValue();
    }
    private void readInName(JsonReader in, ImmutableTicketOption.Builder builder) throws IOException {
      builder.name(in.nextString());
    }
    private void readInCost(JsonReader in, ImmutableTicketOption.Builder builder) throws IOException {
      // nextDouble also accepts a quoted number such as "45.5"; a JSON null throws
      // IllegalStateException because this field has no null check.
      builder.cost(in.nextDouble());
    }
    private void readInTripcount(JsonReader in, ImmutableTicketOption.Builder builder) throws IOException {
      // nextInt rejects a fractional value such as 2.5 with NumberFormatException instead of
      // truncating it.
      builder.tripcount(in.nextInt());
    }
    private void readInDuration(JsonReader in, ImmutableTicketOption.Builder builder) throws IOException {
      builder.duration(in.nextInt());
    }
    private void readInType(JsonReader in, ImmutableTicketOption.Builder builder) throws IOException {
      // Read as a long, so values beyond the int range are accepted here, unlike tripcount and
      // duration.
      builder.type(in.nextLong());
    }
    private void readInTransport(JsonReader in, ImmutableTicketOption.Builder builder) throws IOException {
      // An array adds each entry in order, a JSON null adds nothing, and any other value is read
      // as a single entry.
      JsonToken t = in.peek();
      if (t == JsonToken.BEGIN_ARRAY) {
        in.beginArray();
        while (in.hasNext()) {
          TransportTypes value = transportTypeAdapter.read(in);
          builder.addTransport(value);
        }
        in.endArray();
      } else
      if (t == JsonToken.NULL) {
        in.nextNull();
      } else {
        TransportTypes value = transportTypeAdapter.read(in);
        builder.addTransport(value);
      }
    }
    private void readInOrder(JsonReader in, ImmutableTicketOption.Builder builder) throws IOException {
      // order is the only scalar here that tolerates JSON null: the null is consumed and
      // builder.order is never called, so no value is set for it.
      JsonToken t = in.peek();
      if (t == JsonToken.NULL) {
        in.nextNull();
      } else {
        builder.order(in.nextInt());
      }
    }
    private void readInId(JsonReader in, ImmutableTicketOption.Builder builder) throws IOException {
      // A JSON number is also accepted and kept as its text, while a JSON null throws
      // IllegalStateException.
      builder.id(in.nextString());
    }
  }
}
