/*
 * Converts Ticket values to and from JSON for Gson, and is used only for the Ticket and
 * ImmutableTicket tokens. The numeric fields cost, tripcount, duration and type go through boxed
 * Double, Integer and Long adapters that Gson supplies when the adapter is created, so their null
 * handling and number parsing come from those adapters. The transport list goes through the
 * TransportTypes adapter in the same way. Writing emits name, the four numbers and a transport
 * array. Reading feeds each recognised name into an ImmutableTicket builder, skips every other
 * name and builds the result after the object closes.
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

@SuppressWarnings("all")
public final class GsonAdaptersTicket implements TypeAdapterFactory {
  @SuppressWarnings({"unchecked", "rawtypes"})
  @Override 
  public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
    // A null result for other types lets Gson fall back to its other adapters; each matching call
    // constructs a new adapter.
    return TicketTypeAdapter.adapts(type) ? (TypeAdapter<T>) new TicketTypeAdapter(gson) : null;
  }
  @Override 
  public String toString() {
    return "GsonAdaptersTicket(Ticket)";
  }
  private static class TicketTypeAdapter extends TypeAdapter<Ticket> {
    private static final TypeToken<Ticket> TICKET_ABSTRACT = TypeToken.get(Ticket.class);
    private static final TypeToken<ImmutableTicket> TICKET_IMMUTABLE = TypeToken.get(ImmutableTicket.class);
    private static final TypeToken<Double> COST_TYPE_TOKEN = TypeToken.get(Double.class);
    /**
     * tripcount and duration use equal Integer tokens, so Gson resolves the same Integer adapter
     * for both fields.
     */
    private static final TypeToken<Integer> TRIPCOUNT_TYPE_TOKEN = TypeToken.get(Integer.class);
    private static final TypeToken<Integer> DURATION_TYPE_TOKEN = TypeToken.get(Integer.class);
    private static final TypeToken<Long> TYPE_TYPE_TOKEN = TypeToken.get(Long.class);
    private static final TypeToken<TransportTypes> TRANSPORT_TYPE_TOKEN = TypeToken.get(TransportTypes.class);
    /**
     * All five are resolved in the constructor from the Gson given to create, so any custom
     * adapter registered there for these types is used here.
     */
    private final TypeAdapter<Double> costTypeAdapter;
    private final TypeAdapter<Integer> tripcountTypeAdapter;
    private final TypeAdapter<Integer> durationTypeAdapter;
    private final TypeAdapter<Long> typeTypeAdapter;
    private final TypeAdapter<TransportTypes> transportTypeAdapter;
    TicketTypeAdapter(Gson gson) {
      costTypeAdapter = gson.getAdapter(COST_TYPE_TOKEN);
      tripcountTypeAdapter = gson.getAdapter(TRIPCOUNT_TYPE_TOKEN);
      durationTypeAdapter = gson.getAdapter(DURATION_TYPE_TOKEN);
      typeTypeAdapter = gson.getAdapter(TYPE_TYPE_TOKEN);
      transportTypeAdapter = gson.getAdapter(TRANSPORT_TYPE_TOKEN);
    }
    static boolean adapts(TypeToken<?> type) {
      return TICKET_ABSTRACT.equals(type)
          || TICKET_IMMUTABLE.equals(type);
    }
    @Override
    public void write(JsonWriter out, Ticket value) throws IOException {
      if (value == null) {
        out.nullValue();
      } else {
        writeTicket(out, value);
      }
    }
    @Override
    public Ticket read(JsonReader in) throws IOException {
      Ticket value;
      // A JSON null is consumed and turned into a null Ticket, so beginObject is never called on
      // it.
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        value = null;
      } else {
        value = readTicket(in);
      }
      return value;
    }
    private void writeTicket(JsonWriter out, Ticket instance) throws IOException {
      out.beginObject();
      out.name("name");
      out.value(instance.name());
      out.name("cost");
      // Numbers are written through the boxed adapters rather than straight to the writer, so
      // those adapters' number formatting and null handling apply.
      costTypeAdapter.write(out, instance.cost());
      out.name("tripcount");
      tripcountTypeAdapter.write(out, instance.tripcount());
      out.name("duration");
      durationTypeAdapter.write(out, instance.duration());
      out.name("type");
      typeTypeAdapter.write(out, instance.type());
      List<TransportTypes> transportElements = instance.transport();
      out.name("transport");
      out.beginArray();
      // The list is always written as an array, even when it has a single element, although
      // reading also accepts a bare value.
      for (TransportTypes e : transportElements) {
        transportTypeAdapter.write(out, e);
      }
      out.endArray();
      out.endObject();
    }
    private Ticket readTicket(JsonReader in) throws IOException {
      ImmutableTicket.Builder builder = ImmutableTicket.builder();
      in.beginObject();
      
      // One name and value are consumed per pass until the closing brace, after which endObject
      // and build run.
      while (in.hasNext()) {
        eachAttribute(in, builder);
      }
      in.endObject();
      return builder.build();
    }
    private void eachAttribute(JsonReader in, ImmutableTicket.Builder builder) throws IOException {
      String attributeName = in.nextName();
      // The first character picks the case. For example, "type" reaches case 't' and matches the
      // second check after "tripcount" fails, while an unknown "title" falls through all three
      // checks to skipValue.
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
      case 'n':
        if ("name".equals(attributeName)) {
          readInName(in, builder);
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
      // Unknown names have their whole value skipped, nested structures included, so reading
      // resumes at the next name.
      in.skipValue();
    }
    private void readInName(JsonReader in, ImmutableTicket.Builder builder) throws IOException {
      // A JSON null here makes nextString throw IllegalStateException, unlike the numeric fields,
      // whose adapters handle null themselves.
      builder.name(in.nextString());
    }
    private void readInCost(JsonReader in, ImmutableTicket.Builder builder) throws IOException {
      // Gson's built-in Double adapter returns null for a JSON null, and that value is passed to
      // the builder as it is.
      Double value = costTypeAdapter.read(in);
      builder.cost(value);
    }
    private void readInTripcount(JsonReader in, ImmutableTicket.Builder builder) throws IOException {
      // With Gson's built-in Integer adapter, a fractional value such as 2.5 ends in
      // JsonSyntaxException rather than being truncated.
      Integer value = tripcountTypeAdapter.read(in);
      builder.tripcount(value);
    }
    private void readInDuration(JsonReader in, ImmutableTicket.Builder builder) throws IOException {
      Integer value = durationTypeAdapter.read(in);
      builder.duration(value);
    }
    private void readInType(JsonReader in, ImmutableTicket.Builder builder) throws IOException {
      // The value is read as a Long, so a value outside the int range such as 3000000000 is still
      // accepted.
      Long value = typeTypeAdapter.read(in);
      builder.type(value);
    }
    private void readInTransport(JsonReader in, ImmutableTicket.Builder builder) throws IOException {
      // An array adds each transport entry in order, a JSON null adds nothing, and any other
      // single value is read as one entry, which gives a one-element list.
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
  }
}
