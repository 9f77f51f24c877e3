/*
 * Converts FeedbackEntity values to and from JSON objects through Gson's streaming API. create
 * hands out a FeedbackEntityTypeAdapter only for the FeedbackEntity or ImmutableFeedbackEntity
 * token. Writing always emits email and text, and emits phone and images only when present or when
 * the writer serializes nulls. Reading walks the object's keys one at a time into an
 * ImmutableFeedbackEntity builder and builds the result once the object closes. The images list is
 * encoded by whatever adapter Gson supplies for List<ByteBuffer>, looked up once per adapter
 * instance.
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
import java.nio.ByteBuffer;
import java.util.List;

@SuppressWarnings({"all"})
public final class GsonAdaptersFeedbackEntity implements TypeAdapterFactory {
    @Override
    @SuppressWarnings("unchecked") // safe: adapts() only accepts FeedbackEntity types
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        // Returning null tells Gson this factory does not handle the type, so Gson goes on to its
        // other factories; each matching call builds a new adapter.
        return FeedbackEntityTypeAdapter.adapts(type) ? (TypeAdapter<T>) new FeedbackEntityTypeAdapter(gson) : null;
    }

    @Override
    public String toString() {
        return "GsonAdaptersFeedbackEntity(FeedbackEntity)";
    }

    private static class FeedbackEntityTypeAdapter extends TypeAdapter<FeedbackEntity> {
        private static final TypeToken<FeedbackEntity> FEEDBACK_ENTITY_ABSTRACT = TypeToken.get(FeedbackEntity.class);
        private static final TypeToken<ImmutableFeedbackEntity> FEEDBACK_ENTITY_IMMUTABLE = TypeToken.get(ImmutableFeedbackEntity.class);
        /**
         * The anonymous subclass captures the generic List<ByteBuffer> type, which TypeToken.get
         * on a plain Class cannot express.
         */
        private static final TypeToken<List<ByteBuffer>> IMAGES_TYPE_TOKEN = new TypeToken<List<ByteBuffer>>() {

        };
        private final TypeAdapter<List<ByteBuffer>> imagesTypeAdapter;

        FeedbackEntityTypeAdapter(Gson gson) {
            // Looked up once so that every write and read of images reuses the same delegate.
            this.imagesTypeAdapter = gson.getAdapter(IMAGES_TYPE_TOKEN);

        }

        static boolean adapts(TypeToken<?> type) {
            // Exact token equality, so other subclasses or implementations of FeedbackEntity are
            // not matched by this factory.
            return FEEDBACK_ENTITY_ABSTRACT.equals(type)
                    || FEEDBACK_ENTITY_IMMUTABLE.equals(type);
        }

        @Override
        public void write(JsonWriter out, FeedbackEntity value) throws IOException {
            // A null entity becomes JSON null rather than an empty object, which read maps back to
            // null so null round-trips.
            if (value == null) {
                out.nullValue();
            } else {
                writeFeedbackEntity(out, value);
            }
        }

        @Override
        public FeedbackEntity read(JsonReader in) throws IOException {
            final FeedbackEntity result;
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                result = null;
            } else {
                result = readFeedbackEntity(in);
            }
            return result;
        }

        private void writeFeedbackEntity(JsonWriter out, FeedbackEntity instance) throws IOException {
            out.beginObject();
            out.name("email");
            // Email is written with no presence check; JsonWriter.value(String) turns a null into
            // nullValue().
            out.value(instance.email());
            Optional<String> phoneOptional = instance.phone();
            if (phoneOptional.isPresent()) {
                out.name("phone");
                String value = phoneOptional.get();
                out.value(value);
            } else {
                // An absent phone is left out unless the writer serializes nulls, in which case it
                // appears as "phone": null; readInPhone treats both shapes alike.
                if (out.getSerializeNulls()) {
                    out.name("phone");
                    out.nullValue();
                }
            }

            out.name("text");
            out.value(instance.text());
            Optional<List<ByteBuffer>> imagesOptional = instance.images();
            if (imagesOptional.isPresent()) {
                out.name("images");
                List<ByteBuffer> value = imagesOptional.get();

                // The JSON shape of each ByteBuffer depends on the adapter Gson holds for that
                // type.
                imagesTypeAdapter.write(out, value);
            } else {
                if (out.getSerializeNulls()) {
                    out.name("images");
                    out.nullValue();
                }
            }

            out.endObject();
        }

        private FeedbackEntity readFeedbackEntity(JsonReader in) throws IOException {
            ImmutableFeedbackEntity.Builder builder = ImmutableFeedbackEntity.builder();
            in.beginObject();
            // Keys are accepted in any order, and each call to eachAttribute consumes exactly one
            // name and its value.
            while (in.hasNext()) {
                eachAttribute(in, builder);
            }
            in.endObject();
            return builder.build();
        }

        private void eachAttribute(JsonReader in, ImmutableFeedbackEntity.Builder builder) throws IOException {
            String attributeName = in.nextName();
            // The first character narrows the candidates before the full comparison; a key such as
            // "extra" enters case 'e', fails the equals check, breaks out and is skipped like any
            // unknown key.
            switch (attributeName.charAt(0)) {
                case 'e': {
                    if ("email".equals(attributeName)) {
                        readInEmail(in, builder);
                        return;
                    }
                }
                break;
                case 'i': {
                    if ("images".equals(attributeName)) {
                        readInImages(in, builder);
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
                case 't': {
                    if ("text".equals(attributeName)) {
                        readInText(in, builder);
                        return;
                    }
                }
                break;
            }
            // Skips unknown values whole, including nested objects or arrays, so extra fields do
            // not stop parsing.
            in.skipValue();
        }

        private void readInEmail(JsonReader in, ImmutableFeedbackEntity.Builder builder) throws IOException {
            // nextString needs a string or number token, so a JSON null for email makes Gson throw
            // IllegalStateException.
            builder.email(in.nextString());
        }

        private void readInPhone(JsonReader in, ImmutableFeedbackEntity.Builder builder) throws IOException {
            JsonToken peek = in.peek();
            // A null phone leaves the builder untouched, giving the same result as a missing key.
            if (peek == JsonToken.NULL) {
                in.nextNull();
            } else {
                String value = in.nextString();
                builder.phone(value);
            }
        }

        private void readInText(JsonReader in, ImmutableFeedbackEntity.Builder builder) throws IOException {
            builder.text(in.nextString());
        }

        private void readInImages(JsonReader in, ImmutableFeedbackEntity.Builder builder) throws IOException {
            JsonToken peek = in.peek();
            // As with phone, a null images value is consumed and the builder keeps its default.
            if (peek == JsonToken.NULL) {
                in.nextNull();
            } else {
                List<ByteBuffer> value = imagesTypeAdapter.read(in);
                builder.images(value);
            }
        }
    }
}
