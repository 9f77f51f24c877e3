/*
 * Converts CameraPosition values to and from JSON for Gson. When registered as a factory, it hands
 * out an adapter only for the CameraPosition and ImmutableCameraPosition types. Writing emits an
 * object with target, zoom, tilt and bearing keys, and target is delegated to Gson's own Coords
 * adapter. Reading accepts those keys in any order and fills an ImmutableCameraPosition builder
 * from them. A JSON null maps to a Java null in both directions.
 */
package com.torvifen.mosgortrans.gui.map;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.torvifen.mosgortrans.data.model.Coords;

import java.io.IOException;

@SuppressWarnings({"unchecked", "UnsafeVarargs", "DuplicateInstanceofLiteral"})
public final class GsonAdaptersCameraPosition
        implements TypeAdapterFactory {

    @SuppressWarnings("ParamNameDoesntMatchElementNameDoc")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        // Returning null tells Gson this factory does not handle the type, so it goes on to other
        // factories; a fresh adapter is built on each matching call.
        return CameraPositionTypeAdapter.adapts(type)
                ? (TypeAdapter<T>) new CameraPositionTypeAdapter(gson) : null;
    }

    @Override
    public String toString() {
        return "GsonAdaptersCameraPosition(CameraPosition)";
    }

    private static class CameraPositionTypeAdapter extends TypeAdapter<CameraPosition> {

        /**
         * Matching compares exact type tokens, so another implementation or subtype of
         * CameraPosition is not handled by this factory.
         */
        private static final TypeToken<CameraPosition> CAMERA_POSITION_ABSTRACT =
                TypeToken.get(CameraPosition.class);
        private static final TypeToken<ImmutableCameraPosition> CAMERA_POSITION_IMMUTABLE =
                TypeToken.get(ImmutableCameraPosition.class);

        private static final TypeToken<Coords> TARGET_TYPE_TOKEN = TypeToken.get(Coords.class);

        private final TypeAdapter<Coords> targetTypeAdapter;

        CameraPositionTypeAdapter(Gson gson) {
            // The Coords adapter is looked up once here and reused for every read and write of the
            // nested target value.
            this.targetTypeAdapter = gson.getAdapter(TARGET_TYPE_TOKEN);
        }

        static boolean adapts(TypeToken<?> type) {
            return CAMERA_POSITION_ABSTRACT.equals(type) || CAMERA_POSITION_IMMUTABLE.equals(type);
        }

        @Override
        public void write(JsonWriter out, CameraPosition value) throws IOException {
            if (value == null) {
                out.nullValue();
            } else {
                writeCameraPosition(out, value);
            }
        }

        @Override
        public CameraPosition read(JsonReader in) throws IOException {
            // Peeking first lets a JSON null be consumed and returned as null; anything else must
            // be an object.
            return in.peek() == JsonToken.NULL ? readCameraPositionNullValue(in) : readCameraPosition(in);
        }

        private void writeCameraPosition(JsonWriter out, CameraPosition instance)
                throws IOException {

            out.beginObject();

            out.name("target");
            targetTypeAdapter.write(out, instance.target());

            out.name("zoom");
            out.value(instance.zoom());

            out.name("tilt");
            out.value(instance.tilt());

            out.name("bearing");
            out.value(instance.bearing());

            out.endObject();
        }

        private CameraPosition readCameraPositionNullValue(JsonReader in) throws IOException {
            // The null token must still be consumed, or the reader would be left before it and the
            // next read would fail.
            in.nextNull();
            return null;
        }

        private CameraPosition readCameraPosition(JsonReader in) throws IOException {

            ImmutableCameraPosition.Builder builder = ImmutableCameraPosition.builder();

            in.beginObject();

            while (in.hasNext()) {
                eachAttribute(in, builder);
            }

            in.endObject();

            // build throws IllegalStateException when any of the four keys was absent; for example
            // {"zoom":15} reports target, tilt and bearing as missing. A repeated key keeps its
            // last value, because each builder setter overwrites.
            return builder.build();
        }

        private void eachAttribute(JsonReader in, ImmutableCameraPosition.Builder builder)
                throws IOException {

            String attributeName = in.nextName();

            // The first character narrows the candidates before the exact string compare; 't'
            // covers both target and tilt, so both are checked.
            switch (attributeName.charAt(0)) {
                case 'b':
                    if ("bearing".equals(attributeName)) {
                        readInBearing(in, builder);
                        return;
                    }
                    break;
                case 'z':
                    if ("zoom".equals(attributeName)) {
                        readInZoom(in, builder);
                        return;
                    }
                    break;
                case 't':
                    if ("target".equals(attributeName)) {
                        readInTarget(in, builder);
                        return;
                    }
                    if ("tilt".equals(attributeName)) {
                        readInTilt(in, builder);
                        return;
                    }
                    break;
            }
            // Unknown keys, such as "bounds", fall through to here, and their value is skipped so
            // the reader stays positioned on the next name.
            in.skipValue();
        }

        private void readInTarget(JsonReader in, ImmutableCameraPosition.Builder builder)
                throws IOException {

            Coords value = targetTypeAdapter.read(in);
            builder.target(value);
        }

        private void readInZoom(JsonReader in, ImmutableCameraPosition.Builder builder)
                throws IOException {

            // The number is read as a double and narrowed to float, so digits beyond float
            // precision are dropped; zoom, tilt and bearing all do the same.
            float value = (float) in.nextDouble();
            builder.zoom(value);
        }

        private void readInTilt(JsonReader in, ImmutableCameraPosition.Builder builder)
                throws IOException {

            float value = (float) in.nextDouble();
            builder.tilt(value);
        }

        private void readInBearing(JsonReader in, ImmutableCameraPosition.Builder builder)
                throws IOException {

            float value = (float) in.nextDouble();
            builder.bearing(value);
        }
    }
}
