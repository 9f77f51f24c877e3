package com.torvifen.mosgortrans.gui.map;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.primitives.Floats;
import com.torvifen.mosgortrans.data.model.Coords;

import java.util.List;

/**
 * Immutable implementation of {@link CameraPosition}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableCameraPosition.builder()}.
 */
@SuppressWarnings({"all"})
public final class ImmutableCameraPosition implements CameraPosition {

    // Never null: the constructor is private, and both build() and withTarget check target. This
    // lets equals and hashCode dereference it without a check.
    private final Coords target;
    private final float zoom;
    private final float tilt;
    private final float bearing;

    private ImmutableCameraPosition(
            final Coords target,
            final float zoom,
            final float tilt,
            final float bearing) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
    }

    /**
     * @return The value of the {@code target} attribute
     */
    @Override
    public Coords target() {
        return target;
    }

    /**
     * @return The value of the {@code zoom} attribute
     */
    @Override
    public float zoom() {
        return zoom;
    }

    /**
     * @return The value of the {@code tilt} attribute
     */
    @Override
    public float tilt() {
        return tilt;
    }

    /**
     * @return The value of the {@code bearing} attribute
     */
    @Override
    public float bearing() {
        return bearing;
    }

    /**
     * Copy the current immutable object by setting a value for the {@link CameraPosition#target() target} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for target
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableCameraPosition withTarget(final Coords value) {
        // Uses identity, not equals, so a distinct but equal Coords still yields a new copy. A
        // null value fails the check and throws NullPointerException naming "target".
        return this.target == value
                ? this
                : new ImmutableCameraPosition(Preconditions.checkNotNull(value, "target"), this.zoom, this.tilt, this.bearing);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link CameraPosition#zoom() zoom} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for zoom
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableCameraPosition withZoom(final float value) {
        // Compares bit patterns, as equals does. NaN counts as equal to NaN, while 0.0f and -0.0f
        // differ, so withZoom(-0.0f) on a zoom of 0.0f returns a new instance.
        return Float.floatToIntBits(this.zoom) == Float.floatToIntBits(value)
                ? this
                : new ImmutableCameraPosition(this.target, value, this.tilt, this.bearing);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link CameraPosition#tilt() tilt} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for tilt
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableCameraPosition withTilt(final float value) {
        return Float.floatToIntBits(this.tilt) == Float.floatToIntBits(value)
                ? this
                : new ImmutableCameraPosition(this.target, this.zoom, value, this.bearing);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link CameraPosition#bearing() bearing} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for bearing
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableCameraPosition withBearing(final float value) {
        return Float.floatToIntBits(this.bearing) == Float.floatToIntBits(value)
                ? this
                : new ImmutableCameraPosition(this.target, this.zoom, this.tilt, value);
    }

    /**
     * This instance is equal to all instances of {@code ImmutableCameraPosition} that have equal attribute values.
     *
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(final Object another) {
        // Only ImmutableCameraPosition instances can be equal. Another CameraPosition
        // implementation with the same values is not.
        return this == another
                || another instanceof ImmutableCameraPosition && equalTo((ImmutableCameraPosition) another);
    }

    private boolean equalTo(final ImmutableCameraPosition another) {
        return this.target.equals(another.target)
                && Float.floatToIntBits(this.zoom) == Float.floatToIntBits(another.zoom)
                && Float.floatToIntBits(this.tilt) == Float.floatToIntBits(another.tilt)
                && Float.floatToIntBits(this.bearing) == Float.floatToIntBits(another.bearing);
    }

    /**
     * Computes a hash code from attributes: {@code target}, {@code zoom}, {@code tilt}, {@code bearing}.
     *
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        // Arithmetic wraps on overflow. For example, a target hash of 0 with all three floats at
        // 0.0f gives ((527 * 17) * 17) * 17 = 2589151. Floats.hashCode agrees with floatToIntBits,
        // so instances that are equal also hash alike.
        return (((this.target.hashCode() + 527) * 17 + Floats.hashCode(this.zoom)) * 17
                + Floats.hashCode(this.tilt)) * 17
                + Floats.hashCode(this.bearing);
    }

    /**
     * Prints the immutable value {@code CameraPosition} with attribute values.
     *
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return MoreObjects.toStringHelper("CameraPosition")
                .add("target", this.target)
                .add("zoom", this.zoom)
                .add("tilt", this.tilt)
                .add("bearing", this.bearing)
                .toString();
    }

    /**
     * Construct a new immutable {@code CameraPosition} instance.
     *
     * @param instance The instance from which to copy values
     * @return A copied immutable CameraPosition instance
     */
    public static ImmutableCameraPosition copyOf(final CameraPosition instance) {
        // An instance that is already immutable is returned as is. A null argument reaches from()
        // and throws NullPointerException naming "instance".
        if (instance instanceof ImmutableCameraPosition) {
            return (ImmutableCameraPosition) instance;
        }
        return ImmutableCameraPosition.builder()
                .from(instance)
                .build();
    }

    /**
     * Creates a builder for {@link ImmutableCameraPosition ImmutableCameraPosition}.
     * <pre>
     * ImmutableCameraPosition.builder()
     * 		.target(com.torvifen.mosgortrans.data.model.Coords) // required {@link CameraPosition#target() target}
     * 		.zoom(float) // required {@link CameraPosition#zoom() zoom}
     * 		.tilt(float) // required {@link CameraPosition#tilt() tilt}
     * 		.bearing(float) // required {@link CameraPosition#bearing() bearing}
     * 		.build();
     * </pre>
     *
     * @return A new ImmutableCameraPosition builder
     */
    public static ImmutableCameraPosition.Builder builder() {
        return new ImmutableCameraPosition.Builder();
    }

    /**
     * Builds instances of type {@link ImmutableCameraPosition ImmutableCameraPosition}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    public static final class Builder {
        /**
         * Each required attribute owns one bit. initBits starts at 0xf with all four bits set, and
         * each setter clears its own bit. For example, after only target and zoom are set,
         * initBits is 0xc, so build() reports tilt and bearing as missing.
         */
        private static final long INIT_BIT_TARGET = 0x1L;
        private static final long INIT_BIT_ZOOM = 0x2L;
        private static final long INIT_BIT_TILT = 0x4L;
        private static final long INIT_BIT_BEARING = 0x8L;
        private long initBits = 0xfL;

        private Coords target;
        private float zoom;
        private float tilt;
        private float bearing;

        /**
         * Instances are created only through builder().
         */
        private Builder() {
        }

        /**
         * Fill a builder with attribute values from the provided {@code CameraPosition} instance.
         * Regular attribute values will be replaced with those from the given instance.
         *
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        public final ImmutableCameraPosition.Builder from(final CameraPosition instance) {
            // Copies all four attributes, so the builder can build at once. A null target in the
            // source throws NullPointerException.
            Preconditions.checkNotNull(instance, "instance");
            target(instance.target());
            zoom(instance.zoom());
            tilt(instance.tilt());
            bearing(instance.bearing());
            return this;
        }

        /**
         * Initializes the value for the {@link CameraPosition#target() target} attribute.
         *
         * @param target The value for target
         * @return {@code this} builder for use in a chained invocation
         */
        public final ImmutableCameraPosition.Builder target(final Coords target) {
            // The bit is cleared only after the null check passes, so a rejected call leaves
            // target still unset.
            this.target = Preconditions.checkNotNull(target, "target");
            this.initBits &= ~INIT_BIT_TARGET;
            return this;
        }

        /**
         * Initializes the value for the {@link CameraPosition#zoom() zoom} attribute.
         *
         * @param zoom The value for zoom
         * @return {@code this} builder for use in a chained invocation
         */
        public final ImmutableCameraPosition.Builder zoom(final float zoom) {
            // No range check is made, so any float, NaN included, is accepted. A later call
            // overwrites an earlier one.
            this.zoom = zoom;
            this.initBits &= ~INIT_BIT_ZOOM;
            return this;
        }

        /**
         * Initializes the value for the {@link CameraPosition#tilt() tilt} attribute.
         *
         * @param tilt The value for tilt
         * @return {@code this} builder for use in a chained invocation
         */
        public final ImmutableCameraPosition.Builder tilt(final float tilt) {
            this.tilt = tilt;
            this.initBits &= ~INIT_BIT_TILT;
            return this;
        }

        /**
         * Initializes the value for the {@link CameraPosition#bearing() bearing} attribute.
         *
         * @param bearing The value for bearing
         * @return {@code this} builder for use in a chained invocation
         */
        public final ImmutableCameraPosition.Builder bearing(final float bearing) {
            this.bearing = bearing;
            this.initBits &= ~INIT_BIT_BEARING;
            return this;
        }

        /**
         * Builds a new {@link ImmutableCameraPosition ImmutableCameraPosition}.
         *
         * @return An immutable instance of CameraPosition
         * @throws java.lang.IllegalStateException if any required attributes are missing
         */
        public ImmutableCameraPosition build() throws IllegalStateException {
            // A nonzero value means at least one setter was never called, and the message names
            // which ones.
            if (this.initBits != 0) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            return new ImmutableCameraPosition(this.target, this.zoom, this.tilt, this.bearing);
        }

        /**
         * Missing names are listed in a fixed order: target, zoom, tilt, bearing.
         */
        private String formatRequiredAttributesMessage() {
            final List<String> attributes = Lists.newArrayList();
            if ((this.initBits & INIT_BIT_TARGET) != 0) {
                attributes.add("target");
            }
            if ((this.initBits & INIT_BIT_ZOOM) != 0) {
                attributes.add("zoom");
            }
            if ((this.initBits & INIT_BIT_TILT) != 0) {
                attributes.add("tilt");
            }
            if ((this.initBits & INIT_BIT_BEARING) != 0) {
                attributes.add("bearing");
            }
            return "Cannot build CameraPosition, some of required attributes are not set " + attributes;
        }
    }
}
