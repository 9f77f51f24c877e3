/*
 * Gson TypeAdapterFactory for Address. create hands out an adapter only when the requested type is
 * Address or ImmutableAddress, and returns null otherwise so Gson moves on to other factories. The
 * adapter writes an object with value and location fields, delegating location to the Coords
 * adapter supplied by the same Gson instance. On reading, each field name is routed through a
 * switch into an ImmutableAddress builder.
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

public final class GsonAdaptersAddress implements TypeAdapterFactory {
	@SuppressWarnings("unchecked")
	@Override
	public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
		if (AddressTypeAdapter.adapts(type)) {
			return (TypeAdapter<T>) new AddressTypeAdapter(gson);
		}
		return null;
	}

	@Override
	public String toString() {
		return "GsonAdaptersAddress(Address)";
	}

	private static class AddressTypeAdapter extends TypeAdapter<Address> {
		private static final TypeToken<Address> ADDRESS_ABSTRACT = TypeToken.get(Address.class);
		private static final TypeToken<ImmutableAddress> ADDRESS_IMMUTABLE = TypeToken.get(ImmutableAddress.class);
		private static final TypeToken<Coords> LOCATION_TYPE_TOKEN = TypeToken.get(Coords.class);
		/**
		 * Resolved once per adapter from the Gson instance, so location follows whatever Coords
		 * handling that instance has registered.
		 */
		private final TypeAdapter<Coords> locationTypeAdapter;

		AddressTypeAdapter(Gson gson) {
			this.locationTypeAdapter = gson.getAdapter(LOCATION_TYPE_TOKEN);
		}

		static boolean adapts(TypeToken<?> type) {
			return ADDRESS_ABSTRACT.equals(type)
					|| ADDRESS_IMMUTABLE.equals(type);
		}

		@Override
		public void write(JsonWriter out, Address value) throws IOException {
			if (value == null) {
				out.nullValue();
			} else {
				writeAddress(out, value);
			}
		}

		@Override
		public Address read(JsonReader in) throws IOException {
			// A JSON null is consumed and returned as a null Address, which leaves the reader
			// positioned after it for the enclosing value.
			if (in.peek() == JsonToken.NULL) {
				in.nextNull();
				return null;
			}
			return readAddress(in);
		}

		private void writeAddress(JsonWriter out, Address instance) throws IOException {
			out.beginObject();
			out.name("value");
			out.value(instance.value());
			out.name("location");
			this.locationTypeAdapter.write(out, instance.location());
			out.endObject();
		}

		private Address readAddress(JsonReader in) throws IOException {
			ImmutableAddress.Builder builder = ImmutableAddress.builder();
			in.beginObject();
			// Fields may arrive in any order. build() runs after the closing brace and throws if
			// value or location never appeared.
			while (in.hasNext()) {
				eachAttribute(in, builder);
			}
			in.endObject();
			return builder.build();
		}

		private void eachAttribute(JsonReader in, ImmutableAddress.Builder builder) throws IOException {
			String attributeName = in.nextName();
			// Switching on the first character narrows the name to one candidate before the full
			// string compare. An empty field name would make charAt(0) throw
			// StringIndexOutOfBoundsException.
			switch (attributeName.charAt(0)) {
			case 'l':
				if ("location".equals(attributeName)) {
					readInLocation(in, builder);
					return;
				}
				break;
			case 'v':
				if ("value".equals(attributeName)) {
					readInValue(in, builder);
					return;
				}
				break;
			default:
			}
			// Unknown names reach this line and have their value skipped so reading can continue.
			// That includes names sharing a first letter with a known field, such as lat.
			in.skipValue();
		}

		private void readInValue(JsonReader in, ImmutableAddress.Builder builder) throws IOException {
			// nextString also accepts a JSON number and returns its text. A JSON null here throws
			// IllegalStateException instead of leaving value unset.
			builder.value(in.nextString());
		}

		private void readInLocation(JsonReader in, ImmutableAddress.Builder builder) throws IOException {
			Coords value = this.locationTypeAdapter.read(in);
			builder.location(value);
		}
	}
}
