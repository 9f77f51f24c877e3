package com.torvifen.mosgortrans.data.model;

import com.google.common.base.MoreObjects;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;
import com.google.common.primitives.Ints;

import java.util.List;

/**
 * Immutable set of route request options. No field is ever null: the builder and every with-method
 * reject null. Absent optional values are stored as Optional.absent(), not null. equals, hashCode
 * and toString depend on this and dereference every field without checks.
 */
public final class ImmutableRouteOptions implements RouteOptions {
    private final ImmutableSet<Integer> restrict_transport;
    private final Integer max_walk;
    private final Integer date;
    private final Boolean need_points;
    private final Optional<Coords> intermediate_point;
    private final Optional<Boolean> handicapped;
    private final Optional<Long> tickets;

    /**
     * Stores its arguments as given without checking them. Every caller must pass non-null values,
     * and the collection must already be immutable.
     */
    private ImmutableRouteOptions(
            ImmutableSet<Integer> restrict_transport,
            Integer max_walk,
            Integer date,
            Boolean need_points,
            Optional<Coords> intermediate_point,
            Optional<Boolean> handicapped,
            Optional<Long> tickets) {
        this.restrict_transport = restrict_transport;
        this.max_walk = max_walk;
        this.date = date;
        this.need_points = need_points;
        this.intermediate_point = intermediate_point;
        this.handicapped = handicapped;
        this.tickets = tickets;
    }

    /**
     * @return The value of the {@code restrict_transport} attribute
     */
    @Override
    public ImmutableSet<Integer> restrict_transport() {
        return restrict_transport;
    }

    /**
     * @return The value of the {@code max_walk} attribute
     */
    @Override
    public Integer max_walk() {
        return max_walk;
    }

    /**
     * @return The value of the {@code date} attribute
     */
    @Override
    public Integer date() {
        return date;
    }

    /**
     * @return The value of the {@code need_points} attribute
     */
    @Override
    public Boolean need_points() {
        return need_points;
    }

    /**
     * @return The value of the {@code intermediate_point} attribute
     */
    @Override
    public Optional<Coords> intermediate_point() {
        return intermediate_point;
    }

    /**
     * @return The value of the {@code handicapped} attribute
     */
    @Override
    public Optional<Boolean> handicapped() {
        return handicapped;
    }

    /**
     * @return The value of the {@code tickets} attribute
     */
    @Override
    public Optional<Long> tickets() {
        return tickets;
    }

    /**
     * Copy the current immutable object by setting a value for the {@link RouteOptions#restrict_transport() restrict_transport} attribute.
     * @param elements The elements to set
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableRouteOptions withRestrict_transport(int... elements) {
        // ImmutableSet.copyOf drops duplicates and keeps the order of first occurrence. For
        // example, (3, 1, 3) becomes [3, 1]. An empty array gives an empty set, and a null array
        // throws NullPointerException.
        ImmutableSet<Integer> newValue = ImmutableSet.copyOf(Ints.asList(elements));
        return new ImmutableRouteOptions(newValue, this.max_walk, this.date, this.need_points, this.intermediate_point, this.handicapped, this.tickets);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link RouteOptions#restrict_transport() restrict_transport} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param elements An iterable of restrict_transport elements to set
     * @return A modified copy of {@code this} object
     */
    public final ImmutableRouteOptions withRestrict_transport(Iterable<Integer> elements) {
        // This check compares references only. An equal but distinct Iterable still builds a new
        // instance, and a null argument fails in copyOf with NullPointerException.
        if (this.restrict_transport == elements) return this;
        ImmutableSet<Integer> newValue = ImmutableSet.copyOf(elements);
        return new ImmutableRouteOptions(newValue, this.max_walk, this.date, this.need_points, this.intermediate_point, this.handicapped, this.tickets);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link RouteOptions#max_walk() max_walk} attribute.
     * A value strict equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for max_walk
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableRouteOptions withMax_walk(Integer value) {
        // The equals call runs before the null check and cannot throw, because the field is never
        // null. A null argument compares unequal and is then rejected by checkNotNull.
        if (this.max_walk.equals(value)) return this;
        Integer newValue = Preconditions.checkNotNull(value, "max_walk");
        return new ImmutableRouteOptions(this.restrict_transport, newValue, this.date, this.need_points, this.intermediate_point, this.handicapped, this.tickets);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link RouteOptions#date() date} attribute.
     * A value strict equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for date
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableRouteOptions withDate(Integer value) {
        // Same order as withMax_walk: equals against the non-null field first, then the null
        // check.
        if (this.date.equals(value)) return this;
        Integer newValue = Preconditions.checkNotNull(value, "date");
        return new ImmutableRouteOptions(this.restrict_transport, this.max_walk, newValue, this.need_points, this.intermediate_point, this.handicapped, this.tickets);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link RouteOptions#need_points() need_points} attribute.
     * A value strict equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for need_points
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableRouteOptions withNeed_points(Boolean value) {
        // Same order as withMax_walk: equals against the non-null field first, then the null
        // check.
        if (this.need_points.equals(value)) return this;
        Boolean newValue = Preconditions.checkNotNull(value, "need_points");
        return new ImmutableRouteOptions(this.restrict_transport, this.max_walk, this.date, newValue, this.intermediate_point, this.handicapped, this.tickets);
    }

    /**
     * Copy the current immutable object with an optional attribute set.
     * @param value The value for intermediate_point
     * @return A modified copy of {@code this} object
     */
    public final ImmutableRouteOptions withIntermediate_point(Coords value) {
        // Optional.of throws NullPointerException on null, so this overload cannot clear the
        // value. To clear it, pass Optional.absent() to the Optional overload.
        Optional<Coords> newValue = Optional.of(value);
        return new ImmutableRouteOptions(this.restrict_transport, this.max_walk, this.date, this.need_points, newValue, this.handicapped, this.tickets);
    }

    /**
     * Copy the current immutable object with an optional attribute set. A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param optional A value for intermediate_point
     * @return A modified copy of {@code this} object
     */
    public final ImmutableRouteOptions withIntermediate_point(Optional<Coords> optional) {
        Optional<Coords> value = Preconditions.checkNotNull(optional, "intermediate_point");
        // The null check comes first so that a null Optional is never stored. The identity check
        // only avoids a copy when the exact same Optional object is passed. An equal but distinct
        // Optional still produces a new instance.
        if (this.intermediate_point == value) return this;
        return new ImmutableRouteOptions(this.restrict_transport, this.max_walk, this.date, this.need_points, value, this.handicapped, this.tickets);
    }

    /**
     * Copy the current immutable object with an optional attribute set.
     * @param value The value for handicapped
     * @return A modified copy of {@code this} object
     */
    public final ImmutableRouteOptions withHandicapped(boolean value) {
        // The primitive parameter is boxed here, so this overload can never store a null inside
        // the Optional.
        Optional<Boolean> newValue = Optional.of(value);
        return new ImmutableRouteOptions(this.restrict_transport, this.max_walk, this.date, this.need_points, this.intermediate_point, newValue, this.tickets);
    }

    /**
     * Copy the current immutable object with an optional attribute set. A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param optional A value for handicapped
     * @return A modified copy of {@code this} object
     */
    public final ImmutableRouteOptions withHandicapped(Optional<Boolean> optional) {
        Optional<Boolean> value = Preconditions.checkNotNull(optional, "handicapped");
        // Same as withIntermediate_point(Optional): the Optional is checked for null first, then
        // compared by identity.
        if (this.handicapped == value) return this;
        return new ImmutableRouteOptions(this.restrict_transport, this.max_walk, this.date, this.need_points, this.intermediate_point, value, this.tickets);
    }

    /**
     * Copy the current immutable object with an optional attribute set.
     * @param value The value for tickets
     * @return A modified copy of {@code this} object
     */
    public final ImmutableRouteOptions withTickets(long value) {
        // The primitive long is boxed here, so the Optional never holds null.
        Optional<Long> newValue = Optional.of(value);
        return new ImmutableRouteOptions(this.restrict_transport, this.max_walk, this.date, this.need_points, this.intermediate_point, this.handicapped, newValue);
    }

    /**
     * Copy the current immutable object with an optional attribute set. A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param optional A value for tickets
     * @return A modified copy of {@code this} object
     */
    public final ImmutableRouteOptions withTickets(Optional<Long> optional) {
        Optional<Long> value = Preconditions.checkNotNull(optional, "tickets");
        if (this.tickets == value) return this;
        return new ImmutableRouteOptions(this.restrict_transport, this.max_walk, this.date, this.need_points, this.intermediate_point, this.handicapped, value);
    }

    /**
     * This instance is equal to all instances of {@code ImmutableRouteOptions} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(Object another) {
        // The cast in equalTo is only reached after the instanceof test succeeds. A null argument
        // fails that test and returns false.
        if (this == another) return true;
        return another instanceof ImmutableRouteOptions
            && equalTo((ImmutableRouteOptions) another);
    }

    /**
     * Compares every field by value without null guards, because no field can be null. Set
     * equality ignores element order. The Optional fields are equal when both are absent or both
     * hold equal values.
     */
    private boolean equalTo(ImmutableRouteOptions another) {
        return restrict_transport.equals(another.restrict_transport)
            && max_walk.equals(another.max_walk)
            && date.equals(another.date)
            && need_points.equals(another.need_points)
            && intermediate_point.equals(another.intermediate_point)
            && handicapped.equals(another.handicapped)
            && tickets.equals(another.tickets);
    }

    /**
     * Computes a hash code from the attributes of this object.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        // The fields and their order here must match equalTo, so that equal instances hash alike.
        // The seed is 527 = 31 * 17, and each later field is mixed in with a factor of 17; int
        // overflow just wraps. Example: with an empty set (hash 0), h stays 527. With max_walk 500
        // it then becomes 527 * 17 + 500 = 9459.
        int h = 527;
        h += restrict_transport.hashCode();
        h = h * 17 + max_walk.hashCode();
        h = h * 17 + date.hashCode();
        h = h * 17 + need_points.hashCode();
        h = h * 17 + intermediate_point.hashCode();
        h = h * 17 + handicapped.hashCode();
        h = h * 17 + tickets.hashCode();
        return h;
    }

    @Override
    public String toString() {
        // The label is "RouteOptions", not the class name, so the text shows the interface name.
        return MoreObjects.toStringHelper("RouteOptions")
            .add("restrict_transport", restrict_transport)
            .add("max_walk", max_walk)
            .add("date", date)
            .add("need_points", need_points)
            .add("intermediate_point", intermediate_point)
            .add("handicapped", handicapped)
            .add("tickets", tickets)
            .toString();
    }

    /**
     * Creates an immutable copy of a {@link RouteOptions} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable RouteOptions instance
     */
    public static ImmutableRouteOptions copyOf(RouteOptions instance) {
        // No copy is made here. This is fine because every field is already immutable.
        if (instance instanceof ImmutableRouteOptions) {
            return (ImmutableRouteOptions) instance;
        }
        // Any other implementation is copied through the builder. A null required value from its
        // accessors throws NullPointerException in the setter, before build() can report
        // IllegalStateException.
        return ImmutableRouteOptions.builder()
            .from(instance)
            .build();
    }

    /**
     * Creates a builder for {@link ImmutableRouteOptions ImmutableRouteOptions}.
     * @return A new ImmutableRouteOptions builder
     */
    public static ImmutableRouteOptions.Builder builder() {
        return new ImmutableRouteOptions.Builder();
    }

    /**
     * Builds instances of type {@link ImmutableRouteOptions ImmutableRouteOptions}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    public static final class Builder {
        /**
         * Each required attribute owns one bit. A setter clears its bit, and build() only succeeds
         * once initBits is 0.
         */
        private static final long INIT_BIT_MAX_WALK = 0x1L;
        private static final long INIT_BIT_DATE = 0x2L;
        private static final long INIT_BIT_NEED_POINTS = 0x4L;
        /**
         * 0x7 has all three required bits set. Example: after max_walk and need_points are set,
         * 0x7 & ~0x1 & ~0x4 = 0x2, and only "date" is reported as missing.
         */
        private long initBits = 0x7L;

        /**
         * Collects elements across all add calls. Duplicates collapse into one when build() runs.
         */
        private ImmutableSet.Builder<Integer> restrict_transportBuilder = ImmutableSet.builder();
        private Integer max_walk;
        private Integer date;
        private Boolean need_points;
        /**
         * The optional attributes start absent and have no init bits, so build() never requires
         * them.
         */
        private Optional<Coords> intermediate_point = Optional.absent();
        private Optional<Boolean> handicapped = Optional.absent();
        private Optional<Long> tickets = Optional.absent();

        private Builder() {
        }

        /**
         * Fill a builder with attribute values from the provided {@code RouteOptions} instance.
         * Regular attribute values will be replaced with those from the given instance.
         * Absent optional values will not replace present values.
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder from(RouteOptions instance) {
            // restrict_transport is appended to, not replaced. After earlier add calls, or a
            // second from, the result is the union. The required scalars are overwritten.
            Preconditions.checkNotNull(instance, "instance");
            addAllRestrict_transport(instance.restrict_transport());
            max_walk(instance.max_walk());
            date(instance.date());
            need_points(instance.need_points());
            Optional<Coords> intermediate_pointOptional = instance.intermediate_point();
            // An absent value in the source leaves any value already set on this builder
            // unchanged.
            if (intermediate_pointOptional.isPresent()) {
                intermediate_point(intermediate_pointOptional);
            }
            Optional<Boolean> handicappedOptional = instance.handicapped();
            if (handicappedOptional.isPresent()) {
                handicapped(handicappedOptional);
            }
            Optional<Long> ticketsOptional = instance.tickets();
            if (ticketsOptional.isPresent()) {
                tickets(ticketsOptional);
            }
            return this;
        }

        /**
         * Adding a value that is already present is allowed and has no effect after build().
         */
        public final Builder addRestrict_transport(int element) {
            this.restrict_transportBuilder.add(element);
            return this;
        }

        /**
         * A null array throws NullPointerException in Ints.asList.
         */
        public final Builder addRestrict_transport(int... elements) {
            this.restrict_transportBuilder.addAll(Ints.asList(elements));
            return this;
        }


        /**
         * Sets or replaces all elements for restrict_transport.
         * @param elements An iterable of restrict_transport elements
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder restrict_transport(Iterable<Integer> elements) {
            // Starts a fresh set builder so that earlier elements are discarded rather than
            // merged.
            this.restrict_transportBuilder = ImmutableSet.builder();
            return addAllRestrict_transport(elements);
        }

        /**
         * Adds elements for restrict_transport.
         * @param elements An iterable of restrict_transport elements
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder addAllRestrict_transport(Iterable<Integer> elements) {
            // Guava's immutable collection builders reject null elements with
            // NullPointerException.
            this.restrict_transportBuilder.addAll(elements);
            return this;
        }

        /**
         * Initializes the value for the {@link RouteOptions#max_walk() max_walk} attribute.
         * @param max_walk The value for max_walk 
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder max_walk(Integer max_walk) {
            this.max_walk = Preconditions.checkNotNull(max_walk, "max_walk");
            // Calling this setter again replaces the value. The bit stays cleared, and the last
            // value wins.
            initBits &= ~INIT_BIT_MAX_WALK;
            return this;
        }

        /**
         * Initializes the value for the {@link RouteOptions#date() date} attribute.
         * @param date The value for date 
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder date(Integer date) {
            this.date = Preconditions.checkNotNull(date, "date");
            initBits &= ~INIT_BIT_DATE;
            return this;
        }

        /**
         * Initializes the value for the {@link RouteOptions#need_points() need_points} attribute.
         * @param need_points The value for need_points 
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder need_points(Boolean need_points) {
            this.need_points = Preconditions.checkNotNull(need_points, "need_points");
            initBits &= ~INIT_BIT_NEED_POINTS;
            return this;
        }

        /**
         * Initializes the optional value {@link RouteOptions#intermediate_point() intermediate_point} to intermediate_point.
         * @param intermediate_point The value for intermediate_point
         * @return {@code this} builder for chained invocation
         */
        public final Builder intermediate_point(Coords intermediate_point) {
            // Optional.of throws on null. Use the Optional overload with Optional.absent() to
            // reset the value.
            this.intermediate_point = Optional.of(intermediate_point);
            return this;
        }

        /**
         * Initializes the optional value {@link RouteOptions#intermediate_point() intermediate_point} to intermediate_point.
         * @param intermediate_point The value for intermediate_point
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder intermediate_point(Optional<Coords> intermediate_point) {
            // Unlike from, this setter does replace a present value with an absent one.
            this.intermediate_point = Preconditions.checkNotNull(intermediate_point, "intermediate_point");
            return this;
        }

        /**
         * Initializes the optional value {@link RouteOptions#handicapped() handicapped} to handicapped.
         * @param handicapped The value for handicapped
         * @return {@code this} builder for chained invocation
         */
        public final Builder handicapped(boolean handicapped) {
            this.handicapped = Optional.of(handicapped);
            return this;
        }

        /**
         * Initializes the optional value {@link RouteOptions#handicapped() handicapped} to handicapped.
         * @param handicapped The value for handicapped
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder handicapped(Optional<Boolean> handicapped) {
            this.handicapped = Preconditions.checkNotNull(handicapped, "handicapped");
            return this;
        }

        /**
         * Initializes the optional value {@link RouteOptions#tickets() tickets} to tickets.
         * @param tickets The value for tickets
         * @return {@code this} builder for chained invocation
         */
        public final Builder tickets(long tickets) {
            this.tickets = Optional.of(tickets);
            return this;
        }

        /**
         * Initializes the optional value {@link RouteOptions#tickets() tickets} to tickets.
         * @param tickets The value for tickets
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder tickets(Optional<Long> tickets) {
            this.tickets = Preconditions.checkNotNull(tickets, "tickets");
            return this;
        }

        /**
         * Builds a new {@link ImmutableRouteOptions ImmutableRouteOptions}.
         * @return An immutable instance of RouteOptions
         * @throws IllegalStateException if any required attributes are missing
         */
        public ImmutableRouteOptions build() throws IllegalStateException {
            // Any bit still set means a required setter was never called. No partial instance is
            // ever created.
            if (initBits != 0) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            // Building does not reset the builder, so a later build() repeats the same values plus
            // any added since.
            return new ImmutableRouteOptions(restrict_transportBuilder.build(), max_walk, date, need_points, intermediate_point, handicapped, tickets);
        }

        /**
         * Lists the missing attributes in bit order. Example: initBits 0x3 gives [max_walk, date].
         */
        private String formatRequiredAttributesMessage() {
            List<String> attributes = Lists.newArrayList();
            if ((initBits & INIT_BIT_MAX_WALK) != 0) attributes.add("max_walk");
            if ((initBits & INIT_BIT_DATE) != 0) attributes.add("date");
            if ((initBits & INIT_BIT_NEED_POINTS) != 0) attributes.add("need_points");
            return "Cannot build RouteOptions, some of required attributes are not set " + attributes;
        }
    }
}
