package com.torvifen.mosgortrans.data.model;

import com.google.common.base.MoreObjects;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;

import java.util.List;

/**
 * Value holder for walk plan options: two required integers, a required type and an optional
 * intermediate point. No field is null after construction.
 */
public final class ImmutableWalkPlanOptions
        implements WalkPlanOptions {
    private final Integer bike_radius;
    private final Integer min_available;
    private final WalkPlanType type;
    private final Optional<Coords> intermediate_point;

    /**
     * Private; null checks happen only in the builder and the with-methods.
     */
    private ImmutableWalkPlanOptions(
            Integer bike_radius,
            Integer min_available,
            WalkPlanType type,
            Optional<Coords> intermediate_point) {
        this.bike_radius = bike_radius;
        this.min_available = min_available;
        this.type = type;
        this.intermediate_point = intermediate_point;
    }

    /**
     * @return The value of the {@code bike_radius} attribute
     */
    @Override
    public Integer bike_radius() {
        return bike_radius;
    }

    /**
     * @return The value of the {@code min_available} attribute
     */
    @Override
    public Integer min_available() {
        return min_available;
    }

    /**
     * @return The value of the {@code type} attribute
     */
    @Override
    public WalkPlanType type() {
        return type;
    }

    /**
     * @return The value of the {@code intermediate_point} attribute
     */
    @Override
    public Optional<Coords> intermediate_point() {
        return intermediate_point;
    }

    /**
     * Copy the current immutable object with a value for {@link WalkPlanOptions#bike_radius() bike_radius} attribute.
     * An equals check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new Integer value for bike_radius
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableWalkPlanOptions withBike_radius(Integer value) {
        // Equals runs before the null check, so a null argument fails equals and is rejected on
        // the next line. Integer.equals compares values, so an equal but separately boxed Integer
        // returns this.
        if (this.bike_radius.equals(value)) return this;
        Integer newValue = Preconditions.checkNotNull(value, "bike_radius");
        return new ImmutableWalkPlanOptions(newValue, this.min_available, this.type, this.intermediate_point);
    }

    /**
     * Copy the current immutable object with a value for {@link WalkPlanOptions#min_available() min_available} attribute.
     * An equals check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new Integer value for min_available
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableWalkPlanOptions withMin_available(Integer value) {
        if (this.min_available.equals(value)) return this;
        Integer newValue = Preconditions.checkNotNull(value, "min_available");
        return new ImmutableWalkPlanOptions(this.bike_radius, newValue, this.type, this.intermediate_point);
    }

    /**
     * Copy the current immutable object with a value for {@link WalkPlanOptions#type() type} attribute.
     * A reference equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new WalkPlanType value for type
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableWalkPlanOptions withType(WalkPlanType value) {
        // Null is rejected first. After that, only the identical object counts as unchanged.
        WalkPlanType newValue = Preconditions.checkNotNull(value, "type");
        if (this.type == newValue) return this;
        return new ImmutableWalkPlanOptions(this.bike_radius, this.min_available, newValue, this.intermediate_point);
    }

    /**
     * Copy the current immutable object with a present value for {@link WalkPlanOptions#intermediate_point() intermediate_point} attribute.
     *
     * @param value The value
     * @return A modified copy of {@code this} object
     */
    public final ImmutableWalkPlanOptions withIntermediate_point(Coords value) {
        // Optional.of throws NullPointerException on null; the Optional overload with
        // Optional.absent() clears the point. A new instance is made even if the same point is
        // already set.
        Optional<Coords> newValue = Optional.of(value);
        return new ImmutableWalkPlanOptions(this.bike_radius, this.min_available, this.type, newValue);
    }

    /**
     * Copy the current immutable object with a {@link Optional} value for {@link WalkPlanOptions#intermediate_point() intermediate_point} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value The value
     * @return A modified copy of {@code this} object
     */
    public final ImmutableWalkPlanOptions withIntermediate_point(Optional<Coords> value) {
        Optional<Coords> newValue = Preconditions.checkNotNull(value, "intermediate_point");
        // Identity only: an equal but distinct Optional still produces a new instance.
        if (this.intermediate_point == newValue) return this;
        return new ImmutableWalkPlanOptions(this.bike_radius, this.min_available, this.type, newValue);
    }

    @Override
    public boolean equals(Object another) {
        if (this == another) return true;
        // The class is final, so only another ImmutableWalkPlanOptions can be equal, never another
        // WalkPlanOptions implementation with the same values.
        return another instanceof ImmutableWalkPlanOptions
                && equalTo((ImmutableWalkPlanOptions) another);
    }

    private boolean equalTo(ImmutableWalkPlanOptions another) {
        // No guards are needed because no field can be null.
        return bike_radius.equals(another.bike_radius)
                && min_available.equals(another.min_available)
                && type.equals(another.type)
                && intermediate_point.equals(another.intermediate_point);
    }

    /**
     * Computes a hash code from attributes: {@code bike_radius}, {@code min_available}, {@code type}, {@code intermediate_point}.
     *
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        // Fields are mixed in equalTo order. With every field hash 0 the result is 31 * 17^4 =
        // 2589151, and overflow wraps in int arithmetic.
        int h = 31;
        h = h * 17 + bike_radius.hashCode();
        h = h * 17 + min_available.hashCode();
        h = h * 17 + type.hashCode();
        h = h * 17 + intermediate_point.hashCode();
        return h;
    }

    /**
     * Prints the immutable value {@code WalkPlanOptions} with attribute values.
     *
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return MoreObjects.toStringHelper("WalkPlanOptions")
                .add("bike_radius", bike_radius)
                .add("min_available", min_available)
                .add("type", type)
                .add("intermediate_point", intermediate_point)
                .toString();
    }

    /**
     * Creates an immutable copy of a {@link WalkPlanOptions} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     *
     * @param instance The instance to copy
     * @return A copied immutable WalkPlanOptions instance
     */
    public static ImmutableWalkPlanOptions copyOf(WalkPlanOptions instance) {
        // Instances never change after construction, so an existing one is returned without
        // copying.
        if (instance instanceof ImmutableWalkPlanOptions) {
            return (ImmutableWalkPlanOptions) instance;
        }
        // The builder validates other implementations. A null required value throws
        // NullPointerException, and from sets all three required bits.
        return ImmutableWalkPlanOptions.builder()
                .from(instance)
                .build();
    }

    /**
     * Creates a builder for {@link ImmutableWalkPlanOptions ImmutableWalkPlanOptions}.
     * <pre>
     * ImmutableWalkPlanOptions.builder()
     *    .bike_radius(Integer) // required {@link WalkPlanOptions#bike_radius() bike_radius}
     *    .min_available(Integer) // required {@link WalkPlanOptions#min_available() min_available}
     *    .type(com.torvifen.mosgortrans.data.model.WalkPlanType) // required {@link WalkPlanOptions#type() type}
     *    .intermediate_point(com.torvifen.mosgortrans.data.model.Coords) // optional {@link WalkPlanOptions#intermediate_point() intermediate_point}
     *    .build();
     * </pre>
     *
     * @return A new ImmutableWalkPlanOptions builder
     */
    public static ImmutableWalkPlanOptions.Builder builder() {
        return new ImmutableWalkPlanOptions.Builder();
    }

    /**
     * Builds instances of type {@link ImmutableWalkPlanOptions ImmutableWalkPlanOptions}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    public static final class Builder {
        private static final long INIT_BIT_BIKE_RADIUS = 0x1L;
        private static final long INIT_BIT_MIN_AVAILABLE = 0x2L;
        private static final long INIT_BIT_TYPE = 0x4L;
        /**
         * 0x7 is the three required bits (0x1 | 0x2 | 0x4), all still unset, and each required
         * setter clears its own. Example: setting only bike_radius and type leaves 0x2, so build
         * reports [min_available].
         */
        private long initBits = 0x7L;

        private Integer bike_radius;
        private Integer min_available;
        private WalkPlanType type;
        private Optional<Coords> intermediate_point = Optional.absent();

        private Builder() {
        }

        /**
         * Fill a builder with attribute values from the provided {@code WalkPlanOptions} instance.
         * Regular attribute values will be replaced with those from the given instance.
         * Absent optional values will not replace present values.
         *
         * @param instance The instance from which to copy values
         * @return A reference to this Builder
         */
        public final ImmutableWalkPlanOptions.Builder from(WalkPlanOptions instance) {
            // Required values are overwritten. An absent intermediate point in the instance keeps
            // any point already set on this builder.
            Preconditions.checkNotNull(instance, "instance");
            bike_radius(instance.bike_radius());
            min_available(instance.min_available());
            type(instance.type());
            Optional<Coords> intermediate_pointOptional = instance.intermediate_point();
            if (intermediate_pointOptional.isPresent()) {
                intermediate_point(intermediate_pointOptional);
            }
            return this;
        }

        /**
         * Initializes the value for the {@link WalkPlanOptions#bike_radius() bike_radius} attribute.
         *
         * @param bike_radius The value for bike_radius
         * @return A reference to this Builder
         */
        public final ImmutableWalkPlanOptions.Builder bike_radius(Integer bike_radius) {
            this.bike_radius = Preconditions.checkNotNull(bike_radius, "bike_radius");
            // Clearing is idempotent; repeated calls only replace the value.
            initBits &= ~INIT_BIT_BIKE_RADIUS;
            return this;
        }

        /**
         * Initializes the value for the {@link WalkPlanOptions#min_available() min_available} attribute.
         *
         * @param min_available The value for min_available
         * @return A reference to this Builder
         */
        public final ImmutableWalkPlanOptions.Builder min_available(Integer min_available) {
            this.min_available = Preconditions.checkNotNull(min_available, "min_available");
            initBits &= ~INIT_BIT_MIN_AVAILABLE;
            return this;
        }

        /**
         * Initializes the value for the {@link WalkPlanOptions#type() type} attribute.
         *
         * @param type The value for type
         * @return A reference to this Builder
         */
        public final ImmutableWalkPlanOptions.Builder type(WalkPlanType type) {
            this.type = Preconditions.checkNotNull(type, "type");
            initBits &= ~INIT_BIT_TYPE;
            return this;
        }

        /**
         * Initializes the optional value {@link WalkPlanOptions#intermediate_point() intermediate_point} to intermediate_point.
         *
         * @param intermediate_point The value for intermediate_point
         * @return A reference to this Builder
         */
        public final ImmutableWalkPlanOptions.Builder intermediate_point(Coords intermediate_point) {
            this.intermediate_point = Optional.of(intermediate_point);
            return this;
        }

        /**
         * Initializes the optional value {@link WalkPlanOptions#intermediate_point() intermediate_point} to intermediate_point.
         *
         * @param intermediate_point The value for intermediate_point
         * @return A reference to this Builder
         */
        public final ImmutableWalkPlanOptions.Builder intermediate_point(Optional<Coords> intermediate_point) {
            this.intermediate_point = Preconditions.checkNotNull(intermediate_point, "intermediate_point");
            return this;
        }

        /**
         * Builds a new {@link ImmutableWalkPlanOptions ImmutableWalkPlanOptions}.
         *
         * @return An immutable instance of WalkPlanOptions
         * @throws IllegalStateException if any required attributes are missing
         */
        public ImmutableWalkPlanOptions build() throws IllegalStateException {
            // Any remaining bit means a required attribute was never set, and the exception lists
            // those attributes.
            if (initBits != 0) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            return new ImmutableWalkPlanOptions(bike_radius, min_available, type, intermediate_point);
        }

        private String formatRequiredAttributesMessage() {
            List<String> attributes = Lists.newArrayList();
            // Checks run in declaration order, which fixes the order of names in the message.
            if ((initBits & INIT_BIT_BIKE_RADIUS) != 0) attributes.add("bike_radius");
            if ((initBits & INIT_BIT_MIN_AVAILABLE) != 0) attributes.add("min_available");
            if ((initBits & INIT_BIT_TYPE) != 0) attributes.add("type");
            return "Cannot build WalkPlanOptions, some of required attributes are not set " + attributes;
        }
    }
}
