package com.torvifen.mosgortrans.data.model;

import com.google.common.base.MoreObjects;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.util.List;

/**
 * Immutable StationsAndGeoPoint value. radius is required and non-null, stations may be empty, and
 * point may be absent.
 */
public final class ImmutableStationsAndGeoPoint implements StationsAndGeoPoint {
  private final ImmutableList<Station> stations;
  private final Optional<Coords> point;
  private final Integer radius;

  private ImmutableStationsAndGeoPoint(
      ImmutableList<Station> stations,
      Optional<Coords> point,
      Integer radius) {
    this.stations = stations;
    this.point = point;
    this.radius = radius;
  }

  @Override
  public ImmutableList<Station> stations() {
    return stations;
  }

  @Override
  public Optional<Coords> point() {
    return point;
  }

  /**
   * @return The value of the {@code radius} attribute
   */
  @Override
  public Integer radius() {
    return radius;
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link StationsAndGeoPoint#stations() stations}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableStationsAndGeoPoint withStations(Station... elements) {
    // ImmutableList.copyOf takes a snapshot of the array and rejects null elements.
    ImmutableList<Station> newValue = ImmutableList.copyOf(elements);
    return new ImmutableStationsAndGeoPoint(newValue, this.point, this.radius);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link StationsAndGeoPoint#stations() stations}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of stations elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableStationsAndGeoPoint withStations(Iterable<? extends Station> elements) {
    // Only the exact list this instance holds short-circuits. An equal list from elsewhere is
    // still copied.
    if (this.stations == elements) return this;
    ImmutableList<Station> newValue = ImmutableList.copyOf(elements);
    return new ImmutableStationsAndGeoPoint(newValue, this.point, this.radius);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link StationsAndGeoPoint#point() point} attribute.
   * @param value The value for point
   * @return A modified copy of {@code this} object
   */
  public final ImmutableStationsAndGeoPoint withPoint(Coords value) {
    // Optional.of throws NullPointerException for a null Coords. A new instance is always made.
    Optional<Coords> newValue = Optional.of(value);
    return new ImmutableStationsAndGeoPoint(this.stations, newValue, this.radius);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link StationsAndGeoPoint#point() point} attribute.
   * A shallow reference equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for point
   * @return A modified copy of {@code this} object
   */
  public final ImmutableStationsAndGeoPoint withPoint(Optional<Coords> optional) {
    Optional<Coords> value = Preconditions.checkNotNull(optional, "point");
    // The check is identity, not equals. An equal but distinct Optional still yields a new
    // instance.
    return this.point == value ? this : new ImmutableStationsAndGeoPoint(this.stations, value, this.radius);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link StationsAndGeoPoint#radius() radius} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for radius
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableStationsAndGeoPoint withRadius(Integer value) {
    // Integer.equals compares values, so an equal radius returns this. A null argument fails the
    // check, then checkNotNull throws.
    if (this.radius.equals(value)) return this;
    Integer newValue = Preconditions.checkNotNull(value, "radius");
    return new ImmutableStationsAndGeoPoint(this.stations, this.point, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableStationsAndGeoPoint} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    // Another StationsAndGeoPoint implementation is never equal, even when it has the same values.
    return another instanceof ImmutableStationsAndGeoPoint
        && equalTo((ImmutableStationsAndGeoPoint) another);
  }

  private boolean equalTo(ImmutableStationsAndGeoPoint another) {
    // Station order matters, and each Station is compared with its own equals.
    return stations.equals(another.stations)
        && point.equals(another.point)
        && radius.equals(another.radius);
  }

  /**
   * Computes a hash code from attributes: {@code stations}, {@code point}, {@code radius}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 31;
    // Example: an empty stations list hashes to 1 under the List contract, giving 31 * 17 + 1 =
    // 528 before point is mixed in.
    h = h * 17 + stations.hashCode();
    h = h * 17 + point.hashCode();
    h = h * 17 + radius.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code StationsAndGeoPoint} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("StationsAndGeoPoint")
        .add("stations", stations)
        .add("point", point)
        .add("radius", radius)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link StationsAndGeoPoint} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable StationsAndGeoPoint instance
   */
  public static ImmutableStationsAndGeoPoint copyOf(StationsAndGeoPoint instance) {
    // An existing ImmutableStationsAndGeoPoint is returned as is. Any other implementation must
    // return a non-null radius, or from throws.
    if (instance instanceof ImmutableStationsAndGeoPoint) {
      return (ImmutableStationsAndGeoPoint) instance;
    }
    return ImmutableStationsAndGeoPoint.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableStationsAndGeoPoint ImmutableStationsAndGeoPoint}.
   * <pre>
   * ImmutableStationsAndGeoPoint.builder()
   *    .addStations|addAllStations({@link Station Station}) // {@link StationsAndGeoPoint#stations() stations} elements
   *    .point({@link Coords Coords}) // optional {@link StationsAndGeoPoint#point() point}
   *    .radius($int)
   *    .build();
   * </pre>
   * @return A new ImmutableStationsAndGeoPoint builder
   */
  public static ImmutableStationsAndGeoPoint.Builder builder() {
    return new ImmutableStationsAndGeoPoint.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableStationsAndGeoPoint ImmutableStationsAndGeoPoint}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  public static final class Builder {
    private static final long INIT_BIT_RADIUS = 0x1L;
    /**
     * Only radius has a bit. An empty stations list and an absent point are both valid.
     */
    private long initBits = 0x1L;

    /**
     * Starts empty, so building without any station call yields an empty list.
     */
    private ImmutableList.Builder<Station> stations = ImmutableList.builder();
    private Optional<Coords> point = Optional.absent();
    private Integer radius;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code StationsAndGeoPoint} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(StationsAndGeoPoint instance) {
      Preconditions.checkNotNull(instance, "instance");
      // This appends rather than replaces, so stations added before from() stay ahead of the
      // copied ones.
      addAllStations(instance.stations());
      Optional<Coords> pointOptional = instance.point();
      // An absent point is skipped, so a point set earlier on this builder survives.
      if (pointOptional.isPresent()) {
        point(pointOptional);
      }
      radius(instance.radius());
      return this;
    }

    /**
     * Adds one element to {@link StationsAndGeoPoint#stations() stations} list.
     * @param element A stations element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addStations(Station element) {
      // ImmutableList.Builder rejects null, so a null station throws here rather than at build.
      this.stations.add(element);
      return this;
    }

    /**
     * Adds elements to {@link StationsAndGeoPoint#stations() stations} list.
     * @param elements An array of stations elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addStations(Station... elements) {
      this.stations.add(elements);
      return this;
    }


    /**
     * Sets or replaces all elements for {@link StationsAndGeoPoint#stations() stations} list.
     * @param elements An iterable of stations elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder stations(Iterable<? extends Station> elements) {
      // A fresh list builder discards everything added earlier, giving replace rather than add
      // semantics.
      this.stations = ImmutableList.builder();
      return addAllStations(elements);
    }

    /**
     * Adds elements to {@link StationsAndGeoPoint#stations() stations} list.
     * @param elements An iterable of stations elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllStations(Iterable<? extends Station> elements) {
      this.stations.addAll(elements);
      return this;
    }

    /**
     * Initializes the optional value {@link StationsAndGeoPoint#point() point} to point.
     * @param point The value for point
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder point(Coords point) {
      this.point = Optional.of(point);
      return this;
    }

    /**
     * Initializes the optional value {@link StationsAndGeoPoint#point() point} to point.
     * @param point The value for point
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder point(Optional<Coords> point) {
      this.point = Preconditions.checkNotNull(point, "point");
      return this;
    }

    /**
     * Initializes the value for the {@link StationsAndGeoPoint#radius() radius} attribute.
     * @param radius The value for radius 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder radius(Integer radius) {
      this.radius = Preconditions.checkNotNull(radius, "radius");
      // Clearing the only bit leaves initBits at 0, which is what build requires.
      initBits &= ~INIT_BIT_RADIUS;
      return this;
    }

    /**
     * Builds a new {@link ImmutableStationsAndGeoPoint ImmutableStationsAndGeoPoint}.
     * @return An immutable instance of StationsAndGeoPoint
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableStationsAndGeoPoint build() throws IllegalStateException {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      // stations.build() takes a snapshot. Adding to this builder afterwards does not change the
      // returned instance.
      return new ImmutableStationsAndGeoPoint(stations.build(), point, radius);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = Lists.newArrayList();
      if ((initBits & INIT_BIT_RADIUS) != 0) attributes.add("radius");
      return "Cannot build StationsAndGeoPoint, some of required attributes are not set " + attributes;
    }
  }
}
