package com.torvifen.mosgortrans.data.model;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.util.List;

/**
 * Immutable leg of a route. Every field is non-null: lists come from Guava immutable builders, and
 * scalars pass checkNotNull. equals and hashCode dereference every field without checks on that
 * basis.
 */
public final class ImmutableRoutePart implements RoutePart {
    private final ImmutableList<Coords> points;
    private final Route transport;
    private final ImmutableList<Route> alts;
    private final String routepart_desc;
    private final Integer time;
    private final Integer distance;
    private final ImmutableList<StationInfo> stops;
    private final Integer flags;

    /**
     * Does no validation of its own. Callers must pass non-null values and immutable lists.
     */
    private ImmutableRoutePart(
            ImmutableList<Coords> points,
            Route transport,
            ImmutableList<Route> alts,
            String routepart_desc,
            Integer time,
            Integer distance,
            ImmutableList<StationInfo> stops,
            Integer flags) {
        this.points = points;
        this.transport = transport;
        this.alts = alts;
        this.routepart_desc = routepart_desc;
        this.time = time;
        this.distance = distance;
        this.stops = stops;
        this.flags = flags;
    }

    /**
     * @return The value of the {@code points} attribute
     */
    @Override
    public ImmutableList<Coords> points() {
        return points;
    }

    /**
     * @return The value of the {@code transport} attribute
     */
    @Override
    public Route transport() {
        return transport;
    }

    /**
     * @return The value of the {@code alts} attribute
     */
    @Override
    public ImmutableList<Route> alts() {
        return alts;
    }

    /**
     * @return The value of the {@code routepart_desc} attribute
     */
    @Override
    public String routepart_desc() {
        return routepart_desc;
    }

    /**
     * @return The value of the {@code time} attribute
     */
    @Override
    public Integer time() {
        return time;
    }

    /**
     * @return The value of the {@code distance} attribute
     */
    @Override
    public Integer distance() {
        return distance;
    }

    /**
     * @return The value of the {@code stops} attribute
     */
    @Override
    public ImmutableList<StationInfo> stops() {
        return stops;
    }

    /**
     * @return The value of the {@code flags} attribute
     */
    @Override
    public Integer flags() {
        return flags;
    }

    /**
     * Copy the current immutable object by setting a value for the {@link RoutePart#points() points} attribute.
     * @param elements The elements to set
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableRoutePart withPoints(Coords... elements) {
        // Element order and duplicates are kept. A null array, or a null element, throws
        // NullPointerException.
        ImmutableList<Coords> newValue = ImmutableList.copyOf(elements);
        return new ImmutableRoutePart(newValue, this.transport, this.alts, this.routepart_desc, this.time, this.distance, this.stops, this.flags);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link RoutePart#points() points} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param elements An iterable of points elements to set
     * @return A modified copy of {@code this} object
     */
    public final ImmutableRoutePart withPoints(Iterable<? extends Coords> elements) {
        // Identity check only. An equal but distinct list still builds a new instance. A null
        // argument fails in copyOf.
        if (this.points == elements) return this;
        ImmutableList<Coords> newValue = ImmutableList.copyOf(elements);
        return new ImmutableRoutePart(newValue, this.transport, this.alts, this.routepart_desc, this.time, this.distance, this.stops, this.flags);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link RoutePart#transport() transport} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for transport
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableRoutePart withTransport(Route value) {
        // transport is compared by reference, unlike the other scalars, which use equals. A
        // distinct but equal Route therefore builds a new instance. A null argument compares
        // unequal to the non-null field and is then rejected.
        if (this.transport == value) return this;
        Route newValue = Preconditions.checkNotNull(value, "transport");
        return new ImmutableRoutePart(this.points, newValue, this.alts, this.routepart_desc, this.time, this.distance, this.stops, this.flags);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link RoutePart#alts() alts} attribute.
     * @param elements The elements to set
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableRoutePart withAlts(Route... elements) {
        // Keeps the given order and any duplicates. Null elements are rejected with
        // NullPointerException.
        ImmutableList<Route> newValue = ImmutableList.copyOf(elements);
        return new ImmutableRoutePart(this.points, this.transport, newValue, this.routepart_desc, this.time, this.distance, this.stops, this.flags);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link RoutePart#alts() alts} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param elements An iterable of alts elements to set
     * @return A modified copy of {@code this} object
     */
    public final ImmutableRoutePart withAlts(Iterable<? extends Route> elements) {
        // Identity check only, as in withPoints(Iterable).
        if (this.alts == elements) return this;
        ImmutableList<Route> newValue = ImmutableList.copyOf(elements);
        return new ImmutableRoutePart(this.points, this.transport, newValue, this.routepart_desc, this.time, this.distance, this.stops, this.flags);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link RoutePart#routepart_desc() routepart_desc} attribute.
     * A value strict equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for routepart_desc
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableRoutePart withRoutepart_desc(String value) {
        // Safe to call equals first, because the field is never null. A null argument falls
        // through and is rejected by checkNotNull.
        if (this.routepart_desc.equals(value)) return this;
        String newValue = Preconditions.checkNotNull(value, "routepart_desc");
        return new ImmutableRoutePart(this.points, this.transport, this.alts, newValue, this.time, this.distance, this.stops, this.flags);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link RoutePart#time() time} attribute.
     * A value strict equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for time
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableRoutePart withTime(Integer value) {
        // Same order as withRoutepart_desc: equals against the non-null field first, then the null
        // check.
        if (this.time.equals(value)) return this;
        Integer newValue = Preconditions.checkNotNull(value, "time");
        return new ImmutableRoutePart(this.points, this.transport, this.alts, this.routepart_desc, newValue, this.distance, this.stops, this.flags);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link RoutePart#distance() distance} attribute.
     * A value strict equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for distance
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableRoutePart withDistance(Integer value) {
        // Same order as withRoutepart_desc: equals against the non-null field first, then the null
        // check.
        if (this.distance.equals(value)) return this;
        Integer newValue = Preconditions.checkNotNull(value, "distance");
        return new ImmutableRoutePart(this.points, this.transport, this.alts, this.routepart_desc, this.time, newValue, this.stops, this.flags);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link RoutePart#stops() stops} attribute.
     * @param elements The elements to set
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableRoutePart withStops(StationInfo... elements) {
        ImmutableList<StationInfo> newValue = ImmutableList.copyOf(elements);
        return new ImmutableRoutePart(this.points, this.transport, this.alts, this.routepart_desc, this.time, this.distance, newValue, this.flags);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link RoutePart#stops() stops} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param elements An iterable of stops elements to set
     * @return A modified copy of {@code this} object
     */
    public final ImmutableRoutePart withStops(Iterable<? extends StationInfo> elements) {
        // Identity check only, as in withPoints(Iterable).
        if (this.stops == elements) return this;
        ImmutableList<StationInfo> newValue = ImmutableList.copyOf(elements);
        return new ImmutableRoutePart(this.points, this.transport, this.alts, this.routepart_desc, this.time, this.distance, newValue, this.flags);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link RoutePart#flags() flags} attribute.
     * A value strict equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for flags
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableRoutePart withFlags(Integer value) {
        // Same order as withRoutepart_desc: equals against the non-null field first, then the null
        // check.
        if (this.flags.equals(value)) return this;
        Integer newValue = Preconditions.checkNotNull(value, "flags");
        return new ImmutableRoutePart(this.points, this.transport, this.alts, this.routepart_desc, this.time, this.distance, this.stops, newValue);
    }

    /**
     * This instance is equal to all instances of {@code ImmutableRoutePart} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(Object another) {
        if (this == another) return true;
        return another instanceof ImmutableRoutePart
            && equalTo((ImmutableRoutePart) another);
    }

    /**
     * List equality is order-sensitive, so the same points in a different order are not equal.
     * transport is compared with equals here, even though withTransport checks only identity.
     */
    private boolean equalTo(ImmutableRoutePart another) {
        return points.equals(another.points)
            && transport.equals(another.transport)
            && alts.equals(another.alts)
            && routepart_desc.equals(another.routepart_desc)
            && time.equals(another.time)
            && distance.equals(another.distance)
            && stops.equals(another.stops)
            && flags.equals(another.flags);
    }

    /**
     * Computes a hash code from the attributes of this object.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        // Must cover the same fields as equalTo. The seed is 527 = 31 * 17, and each later field
        // adds after multiplying by 17; int overflow wraps. Example: if points is empty (hash 1
        // for an empty list), h = 528. The next field then gives 528 * 17 + its hash = 8976 + its
        // hash.
        int h = 527;
        h += points.hashCode();
        h = h * 17 + transport.hashCode();
        h = h * 17 + alts.hashCode();
        h = h * 17 + routepart_desc.hashCode();
        h = h * 17 + time.hashCode();
        h = h * 17 + distance.hashCode();
        h = h * 17 + stops.hashCode();
        h = h * 17 + flags.hashCode();
        return h;
    }

    @Override
    public String toString() {
        // The label is "RoutePart", not the class name.
        return MoreObjects.toStringHelper("RoutePart")
            .add("points", points)
            .add("transport", transport)
            .add("alts", alts)
            .add("routepart_desc", routepart_desc)
            .add("time", time)
            .add("distance", distance)
            .add("stops", stops)
            .add("flags", flags)
            .toString();
    }

    /**
     * Creates an immutable copy of a {@link RoutePart} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable RoutePart instance
     */
    public static ImmutableRoutePart copyOf(RoutePart instance) {
        // Returned as-is without copying, because all of its state is already immutable.
        if (instance instanceof ImmutableRoutePart) {
            return (ImmutableRoutePart) instance;
        }
        // A foreign implementation that returns null for any required accessor fails with
        // NullPointerException in the builder setter.
        return ImmutableRoutePart.builder()
            .from(instance)
            .build();
    }

    /**
     * Creates a builder for {@link ImmutableRoutePart ImmutableRoutePart}.
     * @return A new ImmutableRoutePart builder
     */
    public static ImmutableRoutePart.Builder builder() {
        return new ImmutableRoutePart.Builder();
    }

    /**
     * Builds instances of type {@link ImmutableRoutePart ImmutableRoutePart}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    public static final class Builder {
        /**
         * One bit per required attribute. The lists are not tracked, because an empty list is a
         * valid value.
         */
        private static final long INIT_BIT_TRANSPORT = 0x1L;
        private static final long INIT_BIT_ROUTEPART_DESC = 0x2L;
        private static final long INIT_BIT_TIME = 0x4L;
        private static final long INIT_BIT_DISTANCE = 0x8L;
        private static final long INIT_BIT_FLAGS = 0x10L;
        /**
         * 0x1f sets all five bits. Example: after transport and time are set, 0x1f & ~0x1 & ~0x4 =
         * 0x1a, so routepart_desc, distance and flags are reported as missing.
         */
        private long initBits = 0x1fL;

        /**
         * The list builders keep insertion order and duplicates across every add call.
         */
        private ImmutableList.Builder<Coords> pointsBuilder = ImmutableList.builder();
        private Route transport;
        private ImmutableList.Builder<Route> altsBuilder = ImmutableList.builder();
        private String routepart_desc;
        private Integer time;
        private Integer distance;
        private ImmutableList.Builder<StationInfo> stopsBuilder = ImmutableList.builder();
        private Integer flags;

        private Builder() {
        }

        /**
         * Fill a builder with attribute values from the provided {@code RoutePart} instance.
         * Regular attribute values will be replaced with those from the given instance.
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder from(RoutePart instance) {
            // There are no optional fields here, so every value is copied. The three lists are
            // appended to what the builder already holds, so calling from twice doubles their
            // contents.
            Preconditions.checkNotNull(instance, "instance");
            addAllPoints(instance.points());
            transport(instance.transport());
            addAllAlts(instance.alts());
            routepart_desc(instance.routepart_desc());
            time(instance.time());
            distance(instance.distance());
            addAllStops(instance.stops());
            flags(instance.flags());
            return this;
        }

        /**
         * Adds one element to {@link RoutePart#points() points} list.
         * @param element A points element
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder addPoints(Coords element) {
            this.pointsBuilder.add(element);
            return this;
        }

        /**
         * Adds elements to {@link RoutePart#points() points} list.
         * @param elements An array of points elements
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder addPoints(Coords... elements) {
            // Appends the whole array in order. A null element throws NullPointerException.
            this.pointsBuilder.add(elements);
            return this;
        }


        /**
         * Sets or replaces all elements for points list.
         * @param elements An iterable of points elements
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder points(Iterable<? extends Coords> elements) {
            // Replaces any points added before, instead of appending to them.
            this.pointsBuilder = ImmutableList.builder();
            return addAllPoints(elements);
        }

        /**
         * Adds elements to {@link RoutePart#points() points} list.
         * @param elements An iterable of points elements
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder addAllPoints(Iterable<? extends Coords> elements) {
            this.pointsBuilder.addAll(elements);
            return this;
        }

        /**
         * Initializes the value for the {@link RoutePart#transport() transport} attribute.
         * @param transport The value for transport 
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder transport(Route transport) {
            this.transport = Preconditions.checkNotNull(transport, "transport");
            // Setting transport again keeps the bit cleared, and the last value wins.
            initBits &= ~INIT_BIT_TRANSPORT;
            return this;
        }

        /**
         * Adds one element to {@link RoutePart#alts() alts} list.
         * @param element A alts element
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder addAlts(Route element) {
            this.altsBuilder.add(element);
            return this;
        }

        /**
         * Adds elements to {@link RoutePart#alts() alts} list.
         * @param elements An array of alts elements
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder addAlts(Route... elements) {
            // Appends in order and keeps duplicates. Null elements are rejected.
            this.altsBuilder.add(elements);
            return this;
        }


        /**
         * Sets or replaces all elements for alts list.
         * @param elements An iterable of alts elements
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder alts(Iterable<? extends Route> elements) {
            // Discards earlier alts before adding the new ones.
            this.altsBuilder = ImmutableList.builder();
            return addAllAlts(elements);
        }

        /**
         * Adds elements to {@link RoutePart#alts() alts} list.
         * @param elements An iterable of alts elements
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder addAllAlts(Iterable<? extends Route> elements) {
            this.altsBuilder.addAll(elements);
            return this;
        }

        /**
         * Initializes the value for the {@link RoutePart#routepart_desc() routepart_desc} attribute.
         * @param routepart_desc The value for routepart_desc 
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder routepart_desc(String routepart_desc) {
            this.routepart_desc = Preconditions.checkNotNull(routepart_desc, "routepart_desc");
            initBits &= ~INIT_BIT_ROUTEPART_DESC;
            return this;
        }

        /**
         * Initializes the value for the {@link RoutePart#time() time} attribute.
         * @param time The value for time 
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder time(Integer time) {
            this.time = Preconditions.checkNotNull(time, "time");
            initBits &= ~INIT_BIT_TIME;
            return this;
        }

        /**
         * Initializes the value for the {@link RoutePart#distance() distance} attribute.
         * @param distance The value for distance 
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder distance(Integer distance) {
            this.distance = Preconditions.checkNotNull(distance, "distance");
            initBits &= ~INIT_BIT_DISTANCE;
            return this;
        }

        /**
         * Adds one element to {@link RoutePart#stops() stops} list.
         * @param element A stops element
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder addStops(StationInfo element) {
            this.stopsBuilder.add(element);
            return this;
        }

        /**
         * Adds elements to {@link RoutePart#stops() stops} list.
         * @param elements An array of stops elements
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder addStops(StationInfo... elements) {
            // Appends in order and keeps duplicates. Null elements are rejected.
            this.stopsBuilder.add(elements);
            return this;
        }


        /**
         * Sets or replaces all elements for stops list.
         * @param elements An iterable of stops elements
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder stops(Iterable<? extends StationInfo> elements) {
            // Discards earlier stops before adding the new ones.
            this.stopsBuilder = ImmutableList.builder();
            return addAllStops(elements);
        }

        /**
         * Adds elements to {@link RoutePart#stops() stops} list.
         * @param elements An iterable of stops elements
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder addAllStops(Iterable<? extends StationInfo> elements) {
            this.stopsBuilder.addAll(elements);
            return this;
        }

        /**
         * Initializes the value for the {@link RoutePart#flags() flags} attribute.
         * @param flags The value for flags 
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder flags(Integer flags) {
            this.flags = Preconditions.checkNotNull(flags, "flags");
            initBits &= ~INIT_BIT_FLAGS;
            return this;
        }

        /**
         * Builds a new {@link ImmutableRoutePart ImmutableRoutePart}.
         * @return An immutable instance of RoutePart
         * @throws IllegalStateException if any required attributes are missing
         */
        public ImmutableRoutePart build() throws IllegalStateException {
            // A nonzero value means at least one required setter was never called. The message
            // names each one that is missing.
            if (initBits != 0) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            // Each list builder is built here. Calling build() again returns another instance that
            // also contains any elements added since.
            return new ImmutableRoutePart(pointsBuilder.build(), transport, altsBuilder.build(), routepart_desc, time, distance, stopsBuilder.build(), flags);
        }

        /**
         * Reports the unset attributes in bit order. Example: initBits 0x18 gives [distance,
         * flags].
         */
        private String formatRequiredAttributesMessage() {
            List<String> attributes = Lists.newArrayList();
            if ((initBits & INIT_BIT_TRANSPORT) != 0) attributes.add("transport");
            if ((initBits & INIT_BIT_ROUTEPART_DESC) != 0) attributes.add("routepart_desc");
            if ((initBits & INIT_BIT_TIME) != 0) attributes.add("time");
            if ((initBits & INIT_BIT_DISTANCE) != 0) attributes.add("distance");
            if ((initBits & INIT_BIT_FLAGS) != 0) attributes.add("flags");
            return "Cannot build RoutePart, some of required attributes are not set " + attributes;
        }
    }
}
