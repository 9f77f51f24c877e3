/*
 * Converts TariffTicket values to and from JSON for Gson, and is used only when the requested type
 * is TariffTicket or ImmutableTariffTicket. Writing emits one object with id, title,
 * ticket_image_url, description, a ticketOptions array and order. Each option is handed to the
 * TicketOption adapter that the same Gson instance resolves. Reading walks the object's names one
 * at a time, sends each known name into an ImmutableTariffTicket builder and skips the others. The
 * ticket is built once the closing brace has been consumed. A JSON null maps to a null ticket in
 * both directions.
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
public final class GsonAdaptersTariffTicket implements TypeAdapterFactory {
  @SuppressWarnings({"unchecked", "rawtypes"})
  @Override 
  public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
    // Returning null for any other type tells Gson this factory does not handle it, so Gson moves
    // on to other adapters. Each matching call builds a new adapter.
    return TariffTicketTypeAdapter.adapts(type) ? (TypeAdapter<T>) new TariffTicketTypeAdapter(gson) : null;
  }
  @Override 
  public String toString() {
    return "GsonAdaptersTariffTicket(TariffTicket)";
  }
  private static class TariffTicketTypeAdapter extends TypeAdapter<TariffTicket> {
    /**
     * The interface token and the immutable token are the only ones accepted, so a field declared
     * as either type gets this adapter.
     */
    private static final TypeToken<TariffTicket> TARIFF_TICKET_ABSTRACT = TypeToken.get(TariffTicket.class);
    private static final TypeToken<ImmutableTariffTicket> TARIFF_TICKET_IMMUTABLE = TypeToken.get(ImmutableTariffTicket.class);
    private static final TypeToken<TicketOption> TICKET_OPTIONS_TYPE_TOKEN = TypeToken.get(TicketOption.class);
    /**
     * Fetched once from the Gson passed to create, so options are written and read by whatever
     * adapter that Gson registers for TicketOption.
     */
    private final TypeAdapter<TicketOption> ticketOptionsTypeAdapter;
    TariffTicketTypeAdapter(Gson gson) {
      ticketOptionsTypeAdapter = gson.getAdapter(TICKET_OPTIONS_TYPE_TOKEN);
    }
    static boolean adapts(TypeToken<?> type) {
      return TARIFF_TICKET_ABSTRACT.equals(type)
          || TARIFF_TICKET_IMMUTABLE.equals(type);
    }
    @Override
    public void write(JsonWriter out, TariffTicket value) throws IOException {
      if (value == null) {
        out.nullValue();
      } else {
        writeTariffTicket(out, value);
      }
    }
    @Override
    public TariffTicket read(JsonReader in) throws IOException {
      TariffTicket value;
      // Peeking first lets a JSON null be consumed and returned as null, instead of failing in
      // beginObject.
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        value = null;
      } else {
        value = readTariffTicket(in);
      }
      return value;
    }
    private void writeTariffTicket(JsonWriter out, TariffTicket instance) throws IOException {
      out.beginObject();
      // Keys are written in a fixed order, but reading does not depend on that order because it
      // matches each key by name.
      out.name("id");
      out.value(instance.id());
      out.name("title");
      out.value(instance.title());
      out.name("ticket_image_url");
      out.value(instance.ticket_image_url());
      out.name("description");
      out.value(instance.description());
      List<TicketOption> ticketOptionsElements = instance.ticketOptions();
      out.name("ticketOptions");
      out.beginArray();
      for (TicketOption e : ticketOptionsElements) {
        ticketOptionsTypeAdapter.write(out, e);
      }
      out.endArray();
      out.name("order");
      out.value(instance.order());
      out.endObject();
    }
    private TariffTicket readTariffTicket(JsonReader in) throws IOException {
      ImmutableTariffTicket.Builder builder = ImmutableTariffTicket.builder();
      in.beginObject();
      
      // Each pass consumes exactly one name and its value, which keeps the reader in step until
      // hasNext reports the closing brace.
      while (in.hasNext()) {
        eachAttribute(in, builder);
      }
      in.endObject();
      return builder.build();
    }
    private void eachAttribute(JsonReader in, ImmutableTariffTicket.Builder builder) throws IOException {
      String attributeName = in.nextName();
      // The first character narrows the string checks. For example, "title" lands in case 't' and
      // matches the first check, while an unknown "tag" also lands there, matches none and falls
      // through to skipValue. An empty name makes charAt(0) throw StringIndexOutOfBoundsException.
      switch (attributeName.charAt(0)) {
      case 'd':
        if ("description".equals(attributeName)) {
          readInDescription(in, builder);
          return;
        }
        break;
      case 'i':
        if ("id".equals(attributeName)) {
          readInId(in, builder);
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
        if ("title".equals(attributeName)) {
          readInTitle(in, builder);
          return;
        }
        if ("ticket_image_url".equals(attributeName)) {
          readInTicket_image_url(in, builder);
          return;
        }
        if ("ticketOptions".equals(attributeName)) {
          readInTicketOptions(in, builder);
          return;
        }
        break;
      default: 
        break;
      }
      // Reached only for names that were not recognised; skipValue discards the whole value,
      // including nested arrays or objects, so the next name can be read.
      in.skipValue();
    }
    private void readInId(JsonReader in, ImmutableTariffTicket.Builder builder) throws IOException {
      // nextString also accepts a JSON number and returns its text; a JSON null here throws
      // IllegalStateException.
      builder.id(in.nextString());
    }
    private void readInTitle(JsonReader in, ImmutableTariffTicket.Builder builder) throws IOException {
      builder.title(in.nextString());
    }
    private void readInTicket_image_url(JsonReader in, ImmutableTariffTicket.Builder builder) throws IOException {
      builder.ticket_image_url(in.nextString());
    }
    private void readInDescription(JsonReader in, ImmutableTariffTicket.Builder builder) throws IOException {
      builder.description(in.nextString());
    }
    private void readInTicketOptions(JsonReader in, ImmutableTariffTicket.Builder builder) throws IOException {
      // Three shapes are accepted. An array adds each element in order, a JSON null adds nothing,
      // and any other value is read as one option, so a bare object yields a one-element list.
      JsonToken t = in.peek();
      if (t == JsonToken.BEGIN_ARRAY) {
        in.beginArray();
        while (in.hasNext()) {
          TicketOption value = ticketOptionsTypeAdapter.read(in);
          builder.addTicketOptions(value);
        }
        in.endArray();
      } else
      if (t == JsonToken.NULL) {
        in.nextNull();
      } else {
        TicketOption value = ticketOptionsTypeAdapter.read(in);
        builder.addTicketOptions(value);
      }
    }
    private void readInOrder(JsonReader in, ImmutableTariffTicket.Builder builder) throws IOException {
      // nextInt also parses a quoted integer such as "3", but throws NumberFormatException for a
      // value such as 2.5 that is not an exact int.
      builder.order(in.nextInt());
    }
  }
}
