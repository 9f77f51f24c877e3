/*
 * Gson TypeAdapterFactory for AddressAndRegion that serves only AddressAndRegion and
 * ImmutableAddressAndRegion and returns null for any other type. The adapter always writes address
 * and region. It writes the optional coordinates and id when present, or as explicit nulls when
 * the writer serializes nulls. Reading mirrors this: each field name is routed by its first letter
 * into an ImmutableAddressAndRegion builder, and JSON nulls for the optional fields leave them
 * absent.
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

public final class GsonAdaptersAddressAndRegion implements TypeAdapterFactory {
	@SuppressWarnings("unchecked")
	@Override
	public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
		if (AddressAndRegionTypeAdapter.adapts(type)) {
			return (TypeAdapter<T>) new AddressAndRegionTypeAdapter(gson);
		}
		return null;
	}

	@Override
	public String toString() {
		return "GsonAdaptersAddressAndRegion(AddressAndRegion)";
	}

	private static class AddressAndRegionTypeAdapter extends TypeAdapter<AddressAndRegion> {
		private static final TypeToken<AddressAndRegion> ADDRESS_AND_REGION_ABSTRACT = TypeToken.get(AddressAndRegion.class);
		private static final TypeToken<ImmutableAddressAndRegion> ADDRESS_AND_REGION_IMMUTABLE = TypeToken.get(ImmutableAddressAndRegion.class);
		private static final TypeToken<Region> REGION_TYPE_TOKEN = TypeToken.get(Region.class);
		private static final TypeToken<Coords> COORDINATES_TYPE_TOKEN = TypeToken.get(Coords.class);
		/**
		 * Both delegate adapters are fetched once in the constructor, so region and coordinates
		 * use the Gson instance's own Region and Coords handling on every call.
		 */
		private final TypeAdapter<Region> regionTypeAdapter;
		private final TypeAdapter<Coords> coordinatesTypeAdapter;

		AddressAndRegionTypeAdapter(Gson gson) {
			this.regionTypeAdapter = gson.getAdapter(REGION_TYPE_TOKEN);
			this.coordinatesTypeAdapter = gson.getAdapter(COORDINATES_TYPE_TOKEN);
		}

		static boolean adapts(TypeToken<?> type) {
			return ADDRESS_AND_REGION_ABSTRACT.equals(type)
					|| ADDRESS_AND_REGION_IMMUTABLE.equals(type);
		}

		@Override
		public void write(JsonWriter out, AddressAndRegion value) throws IOException {
			if (value == null) {
				out.nullValue();
			} else {
				writeAddressAndRegion(out, value);
			}
		}

		@Override
		public AddressAndRegion read(JsonReader in) throws IOException {
			if (in.peek() == JsonToken.NULL) {
				in.nextNull();
				return null;
			}
			return readAddressAndRegion(in);
		}

		private void writeAddressAndRegion(JsonWriter out, AddressAndRegion instance) throws IOException {
			out.beginObject();
			out.name("address");
			out.value(instance.address());
			out.name("region");
			this.regionTypeAdapter.write(out, instance.region());
			// For an absent Optional, the output is "coordinates": null when serializeNulls is on,
			// and the key is omitted otherwise. On reading, both forms come back as absent.
			Optional<Coords> coordinatesOptional = instance.coordinates();
			if (coordinatesOptional.isPresent()) {
				out.name("coordinates");
				Coords coordinatesValue = coordinatesOptional.get();
				this.coordinatesTypeAdapter.write(out, coordinatesValue);
			} else if (out.getSerializeNulls()) {
				out.name("coordinates");
				out.nullValue();
			}

			// id follows the same rule as coordinates, with a null written only when
			// getSerializeNulls() is true.
			Optional<String> idOptional = instance.id();
			if (idOptional.isPresent()) {
				out.name("id");
				String idValue = idOptional.get();
				out.value(idValue);
			} else if (out.getSerializeNulls()) {
				out.name("id");
				out.nullValue();
			}
			out.endObject();
		}

		private AddressAndRegion readAddressAndRegion(JsonReader in) throws IOException {
			ImmutableAddressAndRegion.Builder builder = ImmutableAddressAndRegion.builder();
			in.beginObject();
			// Unknown fields are skipped, and the absent optionals simply stay unset. build()
			// throws if address or region never arrived.
			while (in.hasNext()) {
				eachAttribute(in, builder);
			}
			in.endObject();
			return builder.build();
		}

		private void eachAttribute(JsonReader in, ImmutableAddressAndRegion.Builder builder) throws IOException {
			String attributeName = in.nextName();
			// Dispatch is by first letter, then an exact match. A name like city reaches case 'c',
			// fails the equals check, breaks out and falls through to skipValue.
			switch (attributeName.charAt(0)) {
			case 'a':
				if ("address".equals(attributeName)) {
					readInAddress(in, builder);
					return;
				}
				break;
			case 'c':
				if ("coordinates".equals(attributeName)) {
					readInCoordinates(in, builder);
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
				if ("region".equals(attributeName)) {
					readInRegion(in, builder);
					return;
				}
				break;
			default:
			}
			in.skipValue();
		}

		private void readInAddress(JsonReader in, ImmutableAddressAndRegion.Builder builder) throws IOException {
			// address is mandatory, so a JSON null here makes nextString throw rather than leave
			// the attribute empty.
			builder.address(in.nextString());
		}

		private void readInRegion(JsonReader in, ImmutableAddressAndRegion.Builder builder) throws IOException {
			Region value = this.regionTypeAdapter.read(in);
			builder.region(value);
		}

		private void readInCoordinates(JsonReader in, ImmutableAddressAndRegion.Builder builder) throws IOException {
			// Peeking first lets an explicit null be consumed without calling the Coords adapter,
			// so the Optional stays absent instead of receiving null.
			JsonToken t = in.peek();
			if (t == JsonToken.NULL) {
				in.nextNull();
			} else {
				Coords value = this.coordinatesTypeAdapter.read(in);
				builder.coordinates(value);
			}
		}

		private void readInId(JsonReader in, ImmutableAddressAndRegion.Builder builder) throws IOException {
			JsonToken t = in.peek();
			if (t == JsonToken.NULL) {
				in.nextNull();
			} else {
				// nextString reads both string and numeric tokens, so an id sent as the number 42
				// is stored as the string "42".
				builder.id(in.nextString());
			}
		}
	}
}
