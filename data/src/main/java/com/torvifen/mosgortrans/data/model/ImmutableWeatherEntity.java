package com.torvifen.mosgortrans.data.model;

import com.google.common.base.MoreObjects;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.torvifen.mosgortrans.data.internal.thrift7.WeatherType;

import java.util.List;

/**
 * Weather value holder with three required attributes (temp, type, timestamp) and six optional
 * ones. No field is ever null after construction.
 */
public final class ImmutableWeatherEntity
        implements WeatherEntity {
    private final Integer temp;
    private final WeatherType type;
    private final Integer timestamp;
    private final Optional<Boolean> night;
    private final Optional<String> place;
    private final Optional<Integer> humidity;
    private final Optional<Integer> pressure;
    private final Optional<String> description;
    private final Optional<String> copyright;

    /**
     * Private, so null handling lives in the builder and the with-methods; the constructor stores
     * values as given.
     */
    private ImmutableWeatherEntity(
            Integer temp,
            WeatherType type,
            Integer timestamp,
            Optional<Boolean> night,
            Optional<String> place,
            Optional<Integer> humidity,
            Optional<Integer> pressure,
            Optional<String> description,
            Optional<String> copyright) {
        this.temp = temp;
        this.type = type;
        this.timestamp = timestamp;
        this.night = night;
        this.place = place;
        this.humidity = humidity;
        this.pressure = pressure;
        this.description = description;
        this.copyright = copyright;
    }

    /**
     * @return The value of the {@code temp} attribute
     */
    @Override
    public Integer temp() {
        return temp;
    }

    /**
     * @return The value of the {@code type} attribute
     */
    @Override
    public WeatherType type() {
        return type;
    }

    /**
     * @return The value of the {@code timestamp} attribute
     */
    @Override
    public Integer timestamp() {
        return timestamp;
    }

    /**
     * @return The value of the {@code night} attribute
     */
    @Override
    public Optional<Boolean> night() {
        return night;
    }

    /**
     * @return The value of the {@code place} attribute
     */
    @Override
    public Optional<String> place() {
        return place;
    }

    /**
     * @return The value of the {@code humidity} attribute
     */
    @Override
    public Optional<Integer> humidity() {
        return humidity;
    }

    /**
     * @return The value of the {@code pressure} attribute
     */
    @Override
    public Optional<Integer> pressure() {
        return pressure;
    }

    /**
     * @return The value of the {@code description} attribute
     */
    @Override
    public Optional<String> description() {
        return description;
    }

    /**
     * @return The value of the {@code copyright} attribute
     */
    @Override
    public Optional<String> copyright() {
        return copyright;
    }

    /**
     * Copy the current immutable object with a value for {@link WeatherEntity#temp() temp} attribute.
     * An equals check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new Integer value for temp
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableWeatherEntity withTemp(Integer value) {
        // Equals is called on the stored value before the null check. A null argument fails equals
        // and is rejected on the next line. An equal Integer returns this even if it was boxed
        // separately.
        if (this.temp.equals(value)) return this;
        Integer newValue = Preconditions.checkNotNull(value, "temp");
        return new ImmutableWeatherEntity(newValue, this.type, this.timestamp, this.night, this.place, this.humidity, this.pressure, this.description, this.copyright);
    }

    /**
     * Copy the current immutable object with a value for {@link WeatherEntity#type() type} attribute.
     * A reference equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new WeatherType value for type
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableWeatherEntity withType(WeatherType value) {
        // Null is rejected first, then only the identical object counts as unchanged.
        WeatherType newValue = Preconditions.checkNotNull(value, "type");
        if (this.type == newValue) return this;
        return new ImmutableWeatherEntity(this.temp, newValue, this.timestamp, this.night, this.place, this.humidity, this.pressure, this.description, this.copyright);
    }

    /**
     * Copy the current immutable object with a value for {@link WeatherEntity#timestamp() timestamp} attribute.
     * An equals check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new Integer value for timestamp
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableWeatherEntity withTimestamp(Integer value) {
        // Same order as withTemp: equals first, then a null check that only a null argument fails.
        if (this.timestamp.equals(value)) return this;
        Integer newValue = Preconditions.checkNotNull(value, "timestamp");
        return new ImmutableWeatherEntity(this.temp, this.type, newValue, this.night, this.place, this.humidity, this.pressure, this.description, this.copyright);
    }

    /**
     * Copy the current immutable object with a present value for {@link WeatherEntity#night() night} attribute.
     *
     * @param value The value
     * @return A modified copy of {@code this} object
     */
    public final ImmutableWeatherEntity withNight(boolean value) {
        // A primitive cannot be null, so Optional.of never throws here. A new instance is created
        // even when night already holds the same value.
        Optional<Boolean> newValue = Optional.of(value);
        return new ImmutableWeatherEntity(this.temp, this.type, this.timestamp, newValue, this.place, this.humidity, this.pressure, this.description, this.copyright);
    }

    /**
     * Copy the current immutable object with a {@link Optional} value for {@link WeatherEntity#night() night} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value The value
     * @return A modified copy of {@code this} object
     */
    public final ImmutableWeatherEntity withNight(Optional<Boolean> value) {
        // Identity only: an Optional of the same Boolean that is not the stored Optional object
        // still yields a new instance.
        Optional<Boolean> newValue = Preconditions.checkNotNull(value, "night");
        if (this.night == newValue) return this;
        return new ImmutableWeatherEntity(this.temp, this.type, this.timestamp, newValue, this.place, this.humidity, this.pressure, this.description, this.copyright);
    }

    /**
     * Copy the current immutable object with a present value for {@link WeatherEntity#place() place} attribute.
     *
     * @param value The value
     * @return A modified copy of {@code this} object
     */
    public final ImmutableWeatherEntity withPlace(String value) {
        // Optional.of throws NullPointerException on null; to clear place, pass Optional.absent()
        // to the Optional overload. A new instance is made every time.
        Optional<String> newValue = Optional.of(value);
        return new ImmutableWeatherEntity(this.temp, this.type, this.timestamp, this.night, newValue, this.humidity, this.pressure, this.description, this.copyright);
    }

    /**
     * Copy the current immutable object with a {@link Optional} value for {@link WeatherEntity#place() place} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value The value
     * @return A modified copy of {@code this} object
     */
    public final ImmutableWeatherEntity withPlace(Optional<String> value) {
        // Null is rejected before the identity check, so it is never taken as unchanged.
        Optional<String> newValue = Preconditions.checkNotNull(value, "place");
        if (this.place == newValue) return this;
        return new ImmutableWeatherEntity(this.temp, this.type, this.timestamp, this.night, newValue, this.humidity, this.pressure, this.description, this.copyright);
    }

    /**
     * Copy the current immutable object with a present value for {@link WeatherEntity#humidity() humidity} attribute.
     *
     * @param value The value
     * @return A modified copy of {@code this} object
     */
    public final ImmutableWeatherEntity withHumidity(int value) {
        // The int is boxed and cannot be null, so this never throws. It always returns a new
        // instance.
        Optional<Integer> newValue = Optional.of(value);
        return new ImmutableWeatherEntity(this.temp, this.type, this.timestamp, this.night, this.place, newValue, this.pressure, this.description, this.copyright);
    }

    /**
     * Copy the current immutable object with a {@link Optional} value for {@link WeatherEntity#humidity() humidity} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value The value
     * @return A modified copy of {@code this} object
     */
    public final ImmutableWeatherEntity withHumidity(Optional<Integer> value) {
        // Identity only: an equal humidity wrapped in a different Optional still gives a new
        // instance.
        Optional<Integer> newValue = Preconditions.checkNotNull(value, "humidity");
        if (this.humidity == newValue) return this;
        return new ImmutableWeatherEntity(this.temp, this.type, this.timestamp, this.night, this.place, newValue, this.pressure, this.description, this.copyright);
    }

    /**
     * Copy the current immutable object with a present value for {@link WeatherEntity#pressure() pressure} attribute.
     *
     * @param value The value
     * @return A modified copy of {@code this} object
     */
    public final ImmutableWeatherEntity withPressure(int value) {
        // Boxed from a primitive, so this never throws. It always returns a new instance, even for
        // the current pressure.
        Optional<Integer> newValue = Optional.of(value);
        return new ImmutableWeatherEntity(this.temp, this.type, this.timestamp, this.night, this.place, this.humidity, newValue, this.description, this.copyright);
    }

    /**
     * Copy the current immutable object with a {@link Optional} value for {@link WeatherEntity#pressure() pressure} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value The value
     * @return A modified copy of {@code this} object
     */
    public final ImmutableWeatherEntity withPressure(Optional<Integer> value) {
        Optional<Integer> newValue = Preconditions.checkNotNull(value, "pressure");
        if (this.pressure == newValue) return this;
        return new ImmutableWeatherEntity(this.temp, this.type, this.timestamp, this.night, this.place, this.humidity, newValue, this.description, this.copyright);
    }

    /**
     * Copy the current immutable object with a present value for {@link WeatherEntity#description() description} attribute.
     *
     * @param value The value
     * @return A modified copy of {@code this} object
     */
    public final ImmutableWeatherEntity withDescription(String value) {
        // Optional.of rejects null; to clear description, pass Optional.absent() to the Optional
        // overload.
        Optional<String> newValue = Optional.of(value);
        return new ImmutableWeatherEntity(this.temp, this.type, this.timestamp, this.night, this.place, this.humidity, this.pressure, newValue, this.copyright);
    }

    /**
     * Copy the current immutable object with a {@link Optional} value for {@link WeatherEntity#description() description} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value The value
     * @return A modified copy of {@code this} object
     */
    public final ImmutableWeatherEntity withDescription(Optional<String> value) {
        Optional<String> newValue = Preconditions.checkNotNull(value, "description");
        if (this.description == newValue) return this;
        return new ImmutableWeatherEntity(this.temp, this.type, this.timestamp, this.night, this.place, this.humidity, this.pressure, newValue, this.copyright);
    }

    /**
     * Copy the current immutable object with a present value for {@link WeatherEntity#copyright() copyright} attribute.
     *
     * @param value The value
     * @return A modified copy of {@code this} object
     */
    public final ImmutableWeatherEntity withCopyright(String value) {
        Optional<String> newValue = Optional.of(value);
        return new ImmutableWeatherEntity(this.temp, this.type, this.timestamp, this.night, this.place, this.humidity, this.pressure, this.description, newValue);
    }

    /**
     * Copy the current immutable object with a {@link Optional} value for {@link WeatherEntity#copyright() copyright} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value The value
     * @return A modified copy of {@code this} object
     */
    public final ImmutableWeatherEntity withCopyright(Optional<String> value) {
        // Null check first, then identity: only the stored Optional object itself returns this.
        Optional<String> newValue = Preconditions.checkNotNull(value, "copyright");
        if (this.copyright == newValue) return this;
        return new ImmutableWeatherEntity(this.temp, this.type, this.timestamp, this.night, this.place, this.humidity, this.pressure, this.description, newValue);
    }

    @Override
    public boolean equals(Object another) {
        if (this == another) return true;
        // Final class, so other WeatherEntity implementations never compare equal, whatever their
        // values.
        return another instanceof ImmutableWeatherEntity
                && equalTo((ImmutableWeatherEntity) another);
    }

    private boolean equalTo(ImmutableWeatherEntity another) {
        // All nine fields are compared without null guards. Optionals compare by presence and
        // content, so two absent values match.
        return temp.equals(another.temp)
                && type.equals(another.type)
                && timestamp.equals(another.timestamp)
                && night.equals(another.night)
                && place.equals(another.place)
                && humidity.equals(another.humidity)
                && pressure.equals(another.pressure)
                && description.equals(another.description)
                && copyright.equals(another.copyright);
    }

    /**
     * Computes a hash code from attributes: {@code temp}, {@code type}, {@code timestamp}, {@code night}, {@code place}, {@code humidity}, {@code pressure}, {@code description}, {@code copyright}.
     *
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        // Fields are mixed in equalTo order. Nine multiplications by 17 exceed the int range for
        // almost any input: 31 * 17^9 alone is far past it. The value wraps, so results may be
        // negative.
        int h = 31;
        h = h * 17 + temp.hashCode();
        h = h * 17 + type.hashCode();
        h = h * 17 + timestamp.hashCode();
        h = h * 17 + night.hashCode();
        h = h * 17 + place.hashCode();
        h = h * 17 + humidity.hashCode();
        h = h * 17 + pressure.hashCode();
        h = h * 17 + description.hashCode();
        h = h * 17 + copyright.hashCode();
        return h;
    }

    /**
     * Prints the immutable value {@code WeatherEntity} with attribute values.
     *
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return MoreObjects.toStringHelper("WeatherEntity")
                .add("temp", temp)
                .add("type", type)
                .add("timestamp", timestamp)
                .add("night", night)
                .add("place", place)
                .add("humidity", humidity)
                .add("pressure", pressure)
                .add("description", description)
                .add("copyright", copyright)
                .toString();
    }

    /**
     * Creates an immutable copy of a {@link WeatherEntity} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     *
     * @param instance The instance to copy
     * @return A copied immutable WeatherEntity instance
     */
    public static ImmutableWeatherEntity copyOf(WeatherEntity instance) {
        // Instances are never modified after construction, so returning the argument serves as the
        // copy.
        if (instance instanceof ImmutableWeatherEntity) {
            return (ImmutableWeatherEntity) instance;
        }
        // Other implementations are copied through the builder. A null required value throws
        // NullPointerException from its setter, and a null Optional throws on isPresent.
        return ImmutableWeatherEntity.builder()
                .from(instance)
                .build();
    }

    /**
     * Creates a builder for {@link ImmutableWeatherEntity ImmutableWeatherEntity}.
     * <pre>
     * ImmutableWeatherEntity.builder()
     *    .temp(Integer) // required {@link WeatherEntity#temp() temp}
     *    .type(com.torvifen.mosgortrans.data.internal.thrift7.WeatherType) // required {@link WeatherEntity#type() type}
     *    .timestamp(Integer) // required {@link WeatherEntity#timestamp() timestamp}
     *    .night(boolean) // optional {@link WeatherEntity#night() night}
     *    .place(String) // optional {@link WeatherEntity#place() place}
     *    .humidity(int) // optional {@link WeatherEntity#humidity() humidity}
     *    .pressure(int) // optional {@link WeatherEntity#pressure() pressure}
     *    .description(String) // optional {@link WeatherEntity#description() description}
     *    .copyright(String) // optional {@link WeatherEntity#copyright() copyright}
     *    .build();
     * </pre>
     *
     * @return A new ImmutableWeatherEntity builder
     */
    public static ImmutableWeatherEntity.Builder builder() {
        return new ImmutableWeatherEntity.Builder();
    }

    /**
     * Builds instances of type {@link ImmutableWeatherEntity ImmutableWeatherEntity}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    public static final class Builder {
        private static final long INIT_BIT_TEMP = 0x1L;
        private static final long INIT_BIT_TYPE = 0x2L;
        private static final long INIT_BIT_TIMESTAMP = 0x4L;
        /**
         * 0x7 marks temp, type and timestamp (0x1, 0x2, 0x4) as unset. Example: after temp() and
         * timestamp(), initBits is 0x2 and build reports [type].
         */
        private long initBits = 0x7L;

        private Integer temp;
        private WeatherType type;
        private Integer timestamp;
        private Optional<Boolean> night = Optional.absent();
        private Optional<String> place = Optional.absent();
        private Optional<Integer> humidity = Optional.absent();
        private Optional<Integer> pressure = Optional.absent();
        private Optional<String> description = Optional.absent();
        private Optional<String> copyright = Optional.absent();

        private Builder() {
        }

        /**
         * Fill a builder with attribute values from the provided {@code WeatherEntity} instance.
         * Regular attribute values will be replaced with those from the given instance.
         * Absent optional values will not replace present values.
         *
         * @param instance The instance from which to copy values
         * @return A reference to this Builder
         */
        public final ImmutableWeatherEntity.Builder from(WeatherEntity instance) {
            // Required values are overwritten. Absent optionals in the instance keep values
            // already set on this builder, so from fills gaps on top of earlier settings without
            // erasing them.
            Preconditions.checkNotNull(instance, "instance");
            temp(instance.temp());
            type(instance.type());
            timestamp(instance.timestamp());
            // Each optional is read once into a local, so its accessor is not called again when
            // the value is copied.
            Optional<Boolean> nightOptional = instance.night();
            if (nightOptional.isPresent()) {
                night(nightOptional);
            }
            Optional<String> placeOptional = instance.place();
            if (placeOptional.isPresent()) {
                place(placeOptional);
            }
            Optional<Integer> humidityOptional = instance.humidity();
            if (humidityOptional.isPresent()) {
                humidity(humidityOptional);
            }
            Optional<Integer> pressureOptional = instance.pressure();
            if (pressureOptional.isPresent()) {
                pressure(pressureOptional);
            }
            Optional<String> descriptionOptional = instance.description();
            if (descriptionOptional.isPresent()) {
                description(descriptionOptional);
            }
            Optional<String> copyrightOptional = instance.copyright();
            if (copyrightOptional.isPresent()) {
                copyright(copyrightOptional);
            }
            return this;
        }

        /**
         * Initializes the value for the {@link WeatherEntity#temp() temp} attribute.
         *
         * @param temp The value for temp
         * @return A reference to this Builder
         */
        public final ImmutableWeatherEntity.Builder temp(Integer temp) {
            this.temp = Preconditions.checkNotNull(temp, "temp");
            // Clearing the bit is idempotent; repeated calls only replace the stored value.
            initBits &= ~INIT_BIT_TEMP;
            return this;
        }

        /**
         * Initializes the value for the {@link WeatherEntity#type() type} attribute.
         *
         * @param type The value for type
         * @return A reference to this Builder
         */
        public final ImmutableWeatherEntity.Builder type(WeatherType type) {
            this.type = Preconditions.checkNotNull(type, "type");
            initBits &= ~INIT_BIT_TYPE;
            return this;
        }

        /**
         * Initializes the value for the {@link WeatherEntity#timestamp() timestamp} attribute.
         *
         * @param timestamp The value for timestamp
         * @return A reference to this Builder
         */
        public final ImmutableWeatherEntity.Builder timestamp(Integer timestamp) {
            this.timestamp = Preconditions.checkNotNull(timestamp, "timestamp");
            initBits &= ~INIT_BIT_TIMESTAMP;
            return this;
        }

        /**
         * Initializes the optional value {@link WeatherEntity#night() night} to night.
         *
         * @param night The value for night
         * @return A reference to this Builder
         */
        public final ImmutableWeatherEntity.Builder night(boolean night) {
            // Boxed from a primitive, so the stored Optional is always present.
            this.night = Optional.of(night);
            return this;
        }

        /**
         * Initializes the optional value {@link WeatherEntity#night() night} to night.
         *
         * @param night The value for night
         * @return A reference to this Builder
         */
        public final ImmutableWeatherEntity.Builder night(Optional<Boolean> night) {
            this.night = Preconditions.checkNotNull(night, "night");
            return this;
        }

        /**
         * Initializes the optional value {@link WeatherEntity#place() place} to place.
         *
         * @param place The value for place
         * @return A reference to this Builder
         */
        public final ImmutableWeatherEntity.Builder place(String place) {
            // Optional.of throws NullPointerException on null; a missing place must be passed as
            // Optional.absent() to the other overload.
            this.place = Optional.of(place);
            return this;
        }

        /**
         * Initializes the optional value {@link WeatherEntity#place() place} to place.
         *
         * @param place The value for place
         * @return A reference to this Builder
         */
        public final ImmutableWeatherEntity.Builder place(Optional<String> place) {
            this.place = Preconditions.checkNotNull(place, "place");
            return this;
        }

        /**
         * Initializes the optional value {@link WeatherEntity#humidity() humidity} to humidity.
         *
         * @param humidity The value for humidity
         * @return A reference to this Builder
         */
        public final ImmutableWeatherEntity.Builder humidity(int humidity) {
            // Boxed from a primitive; this cannot fail.
            this.humidity = Optional.of(humidity);
            return this;
        }

        /**
         * Initializes the optional value {@link WeatherEntity#humidity() humidity} to humidity.
         *
         * @param humidity The value for humidity
         * @return A reference to this Builder
         */
        public final ImmutableWeatherEntity.Builder humidity(Optional<Integer> humidity) {
            this.humidity = Preconditions.checkNotNull(humidity, "humidity");
            return this;
        }

        /**
         * Initializes the optional value {@link WeatherEntity#pressure() pressure} to pressure.
         *
         * @param pressure The value for pressure
         * @return A reference to this Builder
         */
        public final ImmutableWeatherEntity.Builder pressure(int pressure) {
            this.pressure = Optional.of(pressure);
            return this;
        }

        /**
         * Initializes the optional value {@link WeatherEntity#pressure() pressure} to pressure.
         *
         * @param pressure The value for pressure
         * @return A reference to this Builder
         */
        public final ImmutableWeatherEntity.Builder pressure(Optional<Integer> pressure) {
            this.pressure = Preconditions.checkNotNull(pressure, "pressure");
            return this;
        }

        /**
         * Initializes the optional value {@link WeatherEntity#description() description} to description.
         *
         * @param description The value for description
         * @return A reference to this Builder
         */
        public final ImmutableWeatherEntity.Builder description(String description) {
            this.description = Optional.of(description);
            return this;
        }

        /**
         * Initializes the optional value {@link WeatherEntity#description() description} to description.
         *
         * @param description The value for description
         * @return A reference to this Builder
         */
        public final ImmutableWeatherEntity.Builder description(Optional<String> description) {
            this.description = Preconditions.checkNotNull(description, "description");
            return this;
        }

        /**
         * Initializes the optional value {@link WeatherEntity#copyright() copyright} to copyright.
         *
         * @param copyright The value for copyright
         * @return A reference to this Builder
         */
        public final ImmutableWeatherEntity.Builder copyright(String copyright) {
            this.copyright = Optional.of(copyright);
            return this;
        }

        /**
         * Initializes the optional value {@link WeatherEntity#copyright() copyright} to copyright.
         *
         * @param copyright The value for copyright
         * @return A reference to this Builder
         */
        public final ImmutableWeatherEntity.Builder copyright(Optional<String> copyright) {
            this.copyright = Preconditions.checkNotNull(copyright, "copyright");
            return this;
        }

        /**
         * Builds a new {@link ImmutableWeatherEntity ImmutableWeatherEntity}.
         *
         * @return An immutable instance of WeatherEntity
         * @throws IllegalStateException if any required attributes are missing
         */
        public ImmutableWeatherEntity build() throws IllegalStateException {
            // A nonzero value means a required attribute was never set.
            if (initBits != 0) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            // Optional attributes that were never set are still absent from their field defaults,
            // never null.
            return new ImmutableWeatherEntity(temp, type, timestamp, night, place, humidity, pressure, description, copyright);
        }

        private String formatRequiredAttributesMessage() {
            List<String> attributes = Lists.newArrayList();
            // The order of these checks fixes the order of names in the message.
            if ((initBits & INIT_BIT_TEMP) != 0) attributes.add("temp");
            if ((initBits & INIT_BIT_TYPE) != 0) attributes.add("type");
            if ((initBits & INIT_BIT_TIMESTAMP) != 0) attributes.add("timestamp");
            return "Cannot build WeatherEntity, some of required attributes are not set " + attributes;
        }
    }
}
