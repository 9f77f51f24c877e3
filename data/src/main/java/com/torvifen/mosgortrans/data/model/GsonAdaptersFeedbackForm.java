/*
 * Converts FeedbackForm values to and from JSON objects for Gson. create returns a
 * FeedbackFormTypeAdapter only for the FeedbackForm or ImmutableFeedbackForm token. Writing emits
 * all nine attributes in a fixed order with no presence checks, delegating transport to Gson's
 * TransportTypes adapter and attach to its ByteBuffer adapter. Reading accepts keys in any order,
 * dispatches each by name into an ImmutableFeedbackForm builder, skips unknown keys and builds
 * once the object closes.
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
import java.nio.ByteBuffer;

@SuppressWarnings({"all"})
public final class GsonAdaptersFeedbackForm implements TypeAdapterFactory {
    @Override
    @SuppressWarnings("unchecked") // safe: adapts() only accepts FeedbackForm types
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        // Returning null lets Gson fall through to other factories for every type this adapter
        // does not match; each matching call builds a new adapter.
        return FeedbackFormTypeAdapter.adapts(type) ? (TypeAdapter<T>) new FeedbackFormTypeAdapter(gson) : null;
    }

    @Override
    public String toString() {
        return "GsonAdaptersFeedbackForm(FeedbackForm)";
    }

    private static class FeedbackFormTypeAdapter extends TypeAdapter<FeedbackForm> {
        private static final TypeToken<FeedbackForm> FEEDBACK_FORM_ABSTRACT = TypeToken.get(FeedbackForm.class);
        private static final TypeToken<ImmutableFeedbackForm> FEEDBACK_FORM_IMMUTABLE = TypeToken.get(ImmutableFeedbackForm.class);
        /**
         * The wire format of transport and attach comes from Gson's adapters for these types, so
         * changing Gson's configuration for TransportTypes or ByteBuffer changes the JSON this
         * class reads and writes.
         */
        private static final TypeToken<TransportTypes> TRANSPORT_TYPE_TOKEN = TypeToken.get(TransportTypes.class);
        private static final TypeToken<ByteBuffer> ATTACH_TYPE_TOKEN = TypeToken.get(ByteBuffer.class);
        private final TypeAdapter<TransportTypes> transportTypeAdapter;
        private final TypeAdapter<ByteBuffer> attachTypeAdapter;

        FeedbackFormTypeAdapter(Gson gson) {
            // Both delegates are resolved once and shared by write and read, so each field is
            // encoded and decoded by the same adapter.
            transportTypeAdapter = gson.getAdapter(TRANSPORT_TYPE_TOKEN);
            attachTypeAdapter = gson.getAdapter(ATTACH_TYPE_TOKEN);

        }

        static boolean adapts(TypeToken<?> type) {
            // Exact token equality, so other FeedbackForm subtypes are left to other factories.
            return FEEDBACK_FORM_ABSTRACT.equals(type)
                    || FEEDBACK_FORM_IMMUTABLE.equals(type);
        }

        @Override
        public void write(JsonWriter out, FeedbackForm value) throws IOException {
            // A null form is written as JSON null, which read turns back into null.
            if (value == null) {
                out.nullValue();
            } else {
                writeFeedbackForm(out, value);
            }
        }

        @Override
        public FeedbackForm read(JsonReader in) throws IOException {
            final FeedbackForm result;
            // Consumes the null token so the reader stays positioned after this value.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                result = null;
            } else {
                result = readFeedbackForm(in);
            }
            return result;
        }

        private void writeFeedbackForm(JsonWriter out, FeedbackForm instance) throws IOException {
            // Every attribute is written unconditionally and in a fixed order that
            // readFeedbackForm does not depend on.
            out.beginObject();
            out.name("name");
            out.value(instance.name());
            out.name("email");
            out.value(instance.email());
            out.name("subject");
            out.value(instance.subject());
            out.name("message");
            out.value(instance.message());
            out.name("phone");
            out.value(instance.phone());
            out.name("transport");
            // How a null transport is written depends on the delegate adapter, not on this method.
            transportTypeAdapter.write(out, instance.transport());

            out.name("route");
            out.value(instance.route());
            out.name("attach");
            // Attach goes through the ByteBuffer delegate, so its JSON form matches whatever
            // readInAttach expects from the same adapter.
            attachTypeAdapter.write(out, instance.attach());

            out.name("filename");
            out.value(instance.filename());
            out.endObject();
        }

        private FeedbackForm readFeedbackForm(JsonReader in) throws IOException {
            ImmutableFeedbackForm.Builder builder = ImmutableFeedbackForm.builder();
            in.beginObject();
            // Each pass consumes one name and its value, so the loop ends exactly at the object's
            // closing brace.
            while (in.hasNext()) {
                eachAttribute(in, builder);
            }
            in.endObject();
            return builder.build();
        }

        private void eachAttribute(JsonReader in, ImmutableFeedbackForm.Builder builder) throws IOException {
            String attributeName = in.nextName();
            // For example, "route" enters case 'r' and calls readInRoute, while "rating" enters
            // case 'r', fails the equals check, breaks and is skipped.
            switch (attributeName.charAt(0)) {
                case 'a': {
                    if ("attach".equals(attributeName)) {
                        readInAttach(in, builder);
                        return;
                    }
                }
                break;
                case 'e': {
                    if ("email".equals(attributeName)) {
                        readInEmail(in, builder);
                        return;
                    }
                }
                break;
                case 'f': {
                    if ("filename".equals(attributeName)) {
                        readInFilename(in, builder);
                        return;
                    }
                }
                break;
                case 'm': {
                    if ("message".equals(attributeName)) {
                        readInMessage(in, builder);
                        return;
                    }
                }
                break;
                case 'n': {
                    if ("name".equals(attributeName)) {
                        readInName(in, builder);
                        return;
                    }
                }
                break;
                case 'p': {
                    if ("phone".equals(attributeName)) {
                        readInPhone(in, builder);
                        return;
                    }
                }
                break;
                case 'r': {
                    if ("route".equals(attributeName)) {
                        readInRoute(in, builder);
                        return;
                    }
                }
                break;
                case 's': {
                    if ("subject".equals(attributeName)) {
                        readInSubject(in, builder);
                        return;
                    }
                }
                break;
                case 't': {
                    if ("transport".equals(attributeName)) {
                        readInTransport(in, builder);
                        return;
                    }
                }
                break;
            }
            // Unknown keys, including nested objects or arrays, are skipped whole so parsing can
            // carry on.
            in.skipValue();
        }

        private void readInName(JsonReader in, ImmutableFeedbackForm.Builder builder) throws IOException {
            // nextString accepts string or number tokens only; a JSON null for name makes Gson
            // throw IllegalStateException, and the same holds for the other plain string fields.
            builder.name(in.nextString());
        }

        private void readInEmail(JsonReader in, ImmutableFeedbackForm.Builder builder) throws IOException {
            builder.email(in.nextString());
        }

        private void readInSubject(JsonReader in, ImmutableFeedbackForm.Builder builder) throws IOException {
            builder.subject(in.nextString());
        }

        private void readInMessage(JsonReader in, ImmutableFeedbackForm.Builder builder) throws IOException {
            builder.message(in.nextString());
        }

        private void readInPhone(JsonReader in, ImmutableFeedbackForm.Builder builder) throws IOException {
            // Phone here is a plain string, unlike FeedbackEntity's optional phone, so a JSON null
            // phone throws instead of being ignored.
            builder.phone(in.nextString());
        }

        private void readInTransport(JsonReader in, ImmutableFeedbackForm.Builder builder) throws IOException {
            // No null check comes first, so a JSON null reaches the delegate, and whatever it
            // returns is passed to the builder.
            TransportTypes value = transportTypeAdapter.read(in);
            builder.transport(value);
        }

        private void readInRoute(JsonReader in, ImmutableFeedbackForm.Builder builder) throws IOException {
            builder.route(in.nextString());
        }

        private void readInAttach(JsonReader in, ImmutableFeedbackForm.Builder builder) throws IOException {
            // As with transport, the ByteBuffer delegate alone decides how the attach token is
            // parsed, including a null.
            ByteBuffer value = attachTypeAdapter.read(in);
            builder.attach(value);
        }

        private void readInFilename(JsonReader in, ImmutableFeedbackForm.Builder builder) throws IOException {
            // Filename is read as a plain string, with the same handling of null as the other
            // string fields.
            builder.filename(in.nextString());
        }
    }
}
