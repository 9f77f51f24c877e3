package com.torvifen.mosgortrans.data.model;

import com.google.common.base.MoreObjects;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.util.List;

/**
 * Value holder for a walk plan: a point list, a required distance and two optional bike lease
 * stations. No field is ever null once built, because every path into the private constructor
 * either checks or defaults each value.
 */
public final class ImmutableWalkPlan
        implements WalkPlan {
    /**
     * Held as an ImmutableList so callers reading points() cannot add, remove or replace elements.
     */
    private final ImmutableList<Coords> points;
    private final Double distance;
    private final Optional<BikeLeaseStation> orig_station;
    private final Optional<BikeLeaseStation> dest_station;

    /**
     * Private, so every instance comes from the builder or a with-method. Those are where the null
     * checks happen; the constructor stores the values as given.
     */
    private ImmutableWalkPlan(
            ImmutableList<Coords> points,
            Double distance,
            Optional<BikeLeaseStation> orig_station,
            Optional<BikeLeaseStation> dest_station) {
        this.points = points;
        this.distance = distance;
        this.orig_station = orig_station;
        this.dest_station = dest_station;
    }

    /**
     * @return The value of the {@code points} attribute
     */
    @Override
    public ImmutableList<Coords> points() {
        return points;
    }

    /**
     * @return The value of the {@code distance} attribute
     */
    @Override
    public Double distance() {
        return distance;
    }

    /**
     * @return The value of the {@code orig_station} attribute
     */
    @Override
    public Optional<BikeLeaseStation> orig_station() {
        return orig_station;
    }

    /**
     * @return The value of the {@code dest_station} attribute
     */
    @Override
    public Optional<BikeLeaseStation> dest_station() {
        return dest_station;
    }

    /**
     * Copy the current immutable object with elements that replace the content of {@link WalkPlan#points() points}.
     *
     * @param elements The elements to set
     * @return A modified copy of {@code this} object
     * @see #builder()
     */
    public final ImmutableWalkPlan withPoints(Coords... elements) {
        // ImmutableList.copyOf throws NullPointerException if the array or any element is null.
        // Later writes to the caller's array do not reach this object. There is no identity
        // shortcut here, so every call creates a new instance.
        ImmutableList<Coords> newValue = ImmutableList.copyOf(elements);
        return new ImmutableWalkPlan(newValue, this.distance, this.orig_station, this.dest_station);
    }

    /**
     * Copy the current immutable object with elements that replace the content of {@link WalkPlan#points() points}.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param elements The elements to set
     * @return A modified copy of {@code this} object
     * @see #builder()
     */
    public final ImmutableWalkPlan withPoints(Iterable<? extends Coords> elements) {
        // Only the identical list object returns this; an equal list held in a different object is
        // still copied into a new instance.
        if (this.points == elements) return this;
        ImmutableList<Coords> newValue = ImmutableList.copyOf(elements);
        return new ImmutableWalkPlan(newValue, this.distance, this.orig_station, this.dest_station);
    }

    /**
     * Copy the current immutable object with a value for {@link WalkPlan#distance() distance} attribute.
     * An equals check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new Double value for distance
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableWalkPlan withDistance(Double value) {
        // This runs before the null check. A null argument makes equals return false and is then
        // rejected on the next line. Double.equals compares bits, so 0.0 and -0.0 differ and give
        // a new instance, while NaN matches NaN and returns this.
        if (this.distance.equals(value)) return this;
        Double newValue = Preconditions.checkNotNull(value, "distance");
        return new ImmutableWalkPlan(this.points, newValue, this.orig_station, this.dest_station);
    }

    /**
     * Copy the current immutable object with a present value for {@link WalkPlan#orig_station() orig_station} attribute.
     *
     * @param value The value
     * @return A modified copy of {@code this} object
     */
    public final ImmutableWalkPlan withOrig_station(BikeLeaseStation value) {
        // Optional.of throws NullPointerException for null; to clear the station, pass
        // Optional.absent() to the Optional overload. A new instance is made even when the same
        // station is already set.
        Optional<BikeLeaseStation> newValue = Optional.of(value);
        return new ImmutableWalkPlan(this.points, this.distance, newValue, this.dest_station);
    }

    /**
     * Copy the current immutable object with a {@link Optional} value for {@link WalkPlan#orig_station() orig_station} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value The value
     * @return A modified copy of {@code this} object
     */
    public final ImmutableWalkPlan withOrig_station(Optional<BikeLeaseStation> value) {
        // Null is rejected before the identity check, so a null argument is never treated as
        // unchanged.
        Optional<BikeLeaseStation> newValue = Preconditions.checkNotNull(value, "orig_station");
        // Identity, not equals: a different Optional holding the same station still yields a new
        // instance.
        if (this.orig_station == newValue) return this;
        return new ImmutableWalkPlan(this.points, this.distance, newValue, this.dest_station);
    }

    /**
     * Copy the current immutable object with a present value for {@link WalkPlan#dest_station() dest_station} attribute.
     *
     * @param value The value
     * @return A modified copy of {@code this} object
     */
    public final ImmutableWalkPlan withDest_station(BikeLeaseStation value) {
        Optional<BikeLeaseStation> newValue = Optional.of(value);
        return new ImmutableWalkPlan(this.points, this.distance, this.orig_station, newValue);
    }

    /**
     * Copy the current immutable object with a {@link Optional} value for {@link WalkPlan#dest_station() dest_station} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value The value
     * @return A modified copy of {@code this} object
     */
    public final ImmutableWalkPlan withDest_station(Optional<BikeLeaseStation> value) {
        // Same contract as the orig_station overload: null is rejected first, then only the
        // identical Optional returns this.
        Optional<BikeLeaseStation> newValue = Preconditions.checkNotNull(value, "dest_station");
        if (this.dest_station == newValue) return this;
        return new ImmutableWalkPlan(this.points, this.distance, this.orig_station, newValue);
    }

    @Override
    public boolean equals(Object another) {
        if (this == another) return true;
        // Since the class is final, another WalkPlan implementation is never equal to this one,
        // even with the same values.
        return another instanceof ImmutableWalkPlan
                && equalTo((ImmutableWalkPlan) another);
    }

    private boolean equalTo(ImmutableWalkPlan another) {
        // No field can be null, so each equals is called without a guard. Points compare as lists,
        // in order.
        return points.equals(another.points)
                && distance.equals(another.distance)
                && orig_station.equals(another.orig_station)
                && dest_station.equals(another.dest_station);
    }

    /**
     * Computes a hash code from attributes: {@code points}, {@code distance}, {@code orig_station}, {@code dest_station}.
     *
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        // Fields are mixed in the same order as equalTo, so equal objects hash alike. With every
        // field hash 0 the result is 31 * 17^4 = 2589151. Larger hashes overflow int and wrap
        // silently.
        int h = 31;
        h = h * 17 + points.hashCode();
        h = h * 17 + distance.hashCode();
        h = h * 17 + orig_station.hashCode();
        h = h * 17 + dest_station.hashCode();
        return h;
    }

    /**
     * Prints the immutable value {@code WalkPlan} with attribute values.
     *
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return MoreObjects.toStringHelper("WalkPlan")
                .add("points", points)
                .add("distance", distance)
                .add("orig_station", orig_station)
                .add("dest_station", dest_station)
                .toString();
    }

    /**
     * Creates an immutable copy of a {@link WalkPlan} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     *
     * @param instance The instance to copy
     * @return A copied immutable WalkPlan instance
     */
    public static ImmutableWalkPlan copyOf(WalkPlan instance) {
        // Instances cannot change after construction, so the argument is returned as is instead of
        // copied.
        if (instance instanceof ImmutableWalkPlan) {
            return (ImmutableWalkPlan) instance;
        }
        // Any other implementation goes through the builder, so a null distance, a null Optional
        // or a null point in it throws here.
        return ImmutableWalkPlan.builder()
                .from(instance)
                .build();
    }

    /**
     * Creates a builder for {@link ImmutableWalkPlan ImmutableWalkPlan}.
     * <pre>
     * ImmutableWalkPlan.builder()
     *    .points(Iterable&lt;? extends Coords&gt;) // {@link WalkPlan#points() points} elements
     *    .distance(Double) // required {@link WalkPlan#distance() distance}
     *    .orig_station(com.torvifen.mosgortrans.data.model.BikeLeaseStation) // optional {@link WalkPlan#orig_station() orig_station}
     *    .dest_station(com.torvifen.mosgortrans.data.model.BikeLeaseStation) // optional {@link WalkPlan#dest_station() dest_station}
     *    .build();
     * </pre>
     *
     * @return A new ImmutableWalkPlan builder
     */
    public static ImmutableWalkPlan.Builder builder() {
        return new ImmutableWalkPlan.Builder();
    }

    /**
     * Builds instances of type {@link ImmutableWalkPlan ImmutableWalkPlan}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    public static final class Builder {
        private static final long INIT_BIT_DISTANCE = 0x1L;
        /**
         * One bit per required attribute. It starts with the distance bit set, and build fails
         * until distance() clears it. Points and stations need no bit because they default to
         * empty and absent.
         */
        private long initBits = 0x1L;

        private ImmutableList.Builder<Coords> pointsBuilder = ImmutableList.builder();
        private Double distance;
        private Optional<BikeLeaseStation> orig_station = Optional.absent();
        private Optional<BikeLeaseStation> dest_station = Optional.absent();

        private Builder() {
        }

        /**
         * Fill a builder with attribute values from the provided {@code WalkPlan} instance.
         * Regular attribute values will be replaced with those from the given instance.
         * Absent optional values will not replace present values.
         *
         * @param instance The instance from which to copy values
         * @return A reference to this Builder
         */
        public final ImmutableWalkPlan.Builder from(WalkPlan instance) {
            // Points are appended, not replaced, so calling from twice or after addPoints
            // accumulates them. Distance is overwritten. An absent station in the instance leaves
            // any station already set on this builder.
            Preconditions.checkNotNull(instance, "instance");
            addAllPoints(instance.points());
            distance(instance.distance());
            Optional<BikeLeaseStation> orig_stationOptional = instance.orig_station();
            if (orig_stationOptional.isPresent()) {
                orig_station(orig_stationOptional);
            }
            Optional<BikeLeaseStation> dest_stationOptional = instance.dest_station();
            if (dest_stationOptional.isPresent()) {
                dest_station(dest_stationOptional);
            }
            return this;
        }

        /**
         * Adds one element to {@link WalkPlan#points() points} list.
         *
         * @param element A points element
         * @return A reference to this Builder
         */
        public final ImmutableWalkPlan.Builder addPoints(Coords element) {
            pointsBuilder.add(element);
            return this;
        }

        /**
         * Adds elements to {@link WalkPlan#points() points} list.
         *
         * @param elements An array of points elements
         * @return A reference to this Builder
         */
        public final ImmutableWalkPlan.Builder addPoints(Coords... elements) {
            pointsBuilder.add(elements);
            return this;
        }

        /**
         * Sets or replaces all elements for {@link WalkPlan#points() points} list.
         *
         * @param elements An iterable of points elements
         * @return A reference to this Builder
         */
        public final ImmutableWalkPlan.Builder points(Iterable<? extends Coords> elements) {
            // A fresh list builder drops everything added so far, unlike addAllPoints, which
            // appends.
            this.pointsBuilder = ImmutableList.builder();
            return addAllPoints(elements);
        }

        /**
         * Adds elements to {@link WalkPlan#points() points} list.
         *
         * @param elements An iterable of points elements
         * @return A reference to this Builder
         */
        public final ImmutableWalkPlan.Builder addAllPoints(Iterable<? extends Coords> elements) {
            this.pointsBuilder.addAll(elements);
            return this;
        }

        /**
         * Initializes the value for the {@link WalkPlan#distance() distance} attribute.
         *
         * @param distance The value for distance
         * @return A reference to this Builder
         */
        public final ImmutableWalkPlan.Builder distance(Double distance) {
            this.distance = Preconditions.checkNotNull(distance, "distance");
            // Clearing the bit is idempotent; setting distance again only replaces the value.
            initBits &= ~INIT_BIT_DISTANCE;
            return this;
        }

        /**
         * Initializes the optional value {@link WalkPlan#orig_station() orig_station} to orig_station.
         *
         * @param orig_station The value for orig_station
         * @return A reference to this Builder
         */
        public final ImmutableWalkPlan.Builder orig_station(BikeLeaseStation orig_station) {
            // Optional.of rejects null; to reset the station, use the Optional overload with
            // Optional.absent().
            this.orig_station = Optional.of(orig_station);
            return this;
        }

        /**
         * Initializes the optional value {@link WalkPlan#orig_station() orig_station} to orig_station.
         *
         * @param orig_station The value for orig_station
         * @return A reference to this Builder
         */
        public final ImmutableWalkPlan.Builder orig_station(Optional<BikeLeaseStation> orig_station) {
            this.orig_station = Preconditions.checkNotNull(orig_station, "orig_station");
            return this;
        }

        /**
         * Initializes the optional value {@link WalkPlan#dest_station() dest_station} to dest_station.
         *
         * @param dest_station The value for dest_station
         * @return A reference to this Builder
         */
        public final ImmutableWalkPlan.Builder dest_station(BikeLeaseStation dest_station) {
            this.dest_station = Optional.of(dest_station);
            return this;
        }

        /**
         * Initializes the optional value {@link WalkPlan#dest_station() dest_station} to dest_station.
         *
         * @param dest_station The value for dest_station
         * @return A reference to this Builder
         */
        public final ImmutableWalkPlan.Builder dest_station(Optional<BikeLeaseStation> dest_station) {
            this.dest_station = Preconditions.checkNotNull(dest_station, "dest_station");
            return this;
        }

        /**
         * Builds a new {@link ImmutableWalkPlan ImmutableWalkPlan}.
         *
         * @return An immutable instance of WalkPlan
         * @throws IllegalStateException if any required attributes are missing
         */
        public ImmutableWalkPlan build() throws IllegalStateException {
            // A nonzero value means a required attribute was never set; the message names each
            // missing one.
            if (initBits != 0) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            // Later additions to pointsBuilder do not change the list built here, so the builder
            // can go on and build again.
            return new ImmutableWalkPlan(pointsBuilder.build(), distance, orig_station, dest_station);
        }

        private String formatRequiredAttributesMessage() {
            List<String> attributes = Lists.newArrayList();
            // Example: a builder that never received a distance still has initBits 0x1, giving
            // "... not set [distance]".
            if ((initBits & INIT_BIT_DISTANCE) != 0) attributes.add("distance");
            return "Cannot build WalkPlan, some of required attributes are not set " + attributes;
        }
    }
}
