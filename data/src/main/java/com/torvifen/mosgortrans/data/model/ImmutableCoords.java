package com.torvifen.mosgortrans.data.model;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import java.util.List;

/**
 * Immutable implementation of {@link Coords}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableCoords.builder()}.
 */
public final class ImmutableCoords implements Coords {
  private final Double lat;
  private final Double lon;

  private ImmutableCoords(Double lat, Double lon) {
    this.lat = lat;
    this.lon = lon;
  }

  /**
   * @return The value of the {@code lat} attribute
   */
  @Override
  public Double lat() {
    return lat;
  }

  /**
   * @return The value of the {@code lon} attribute
   */
  @Override
  public Double lon() {
    return lon;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Coords#lat() lat} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for lat
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableCoords withLat(Double value) {
    if (this.lat.equals(value)) return this;
    Double newValue = Preconditions.checkNotNull(value, "lat");
    return new ImmutableCoords(newValue, this.lon);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Coords#lon() lon} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for lon
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableCoords withLon(Double value) {
    if (this.lon.equals(value)) return this;
    Double newValue = Preconditions.checkNotNull(value, "lon");
    return new ImmutableCoords(this.lat, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableCoords} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableCoords
        && equalTo((ImmutableCoords) another);
  }

  private boolean equalTo(ImmutableCoords another) {
    return lat.equals(another.lat)
        && lon.equals(another.lon);
  }

  /**
   * Computes a hash code from attributes: {@code lat}, {@code lon}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 31;
    h = h * 17 + lat.hashCode();
    h = h * 17 + lon.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code Coords} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("Coords")
        .omitNullValues()
        .add("lat", lat)
        .add("lon", lon)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link Coords} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable Coords instance
   */
  public static ImmutableCoords copyOf(Coords instance) {
    if (instance instanceof ImmutableCoords) {
      return (ImmutableCoords) instance;
    }
    return ImmutableCoords.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableCoords ImmutableCoords}.
   * @return A new ImmutableCoords builder
   */
  public static ImmutableCoords.Builder builder() {
    return new ImmutableCoords.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableCoords ImmutableCoords}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  public static final class Builder {
    private static final long INIT_BIT_LAT = 0x1L;
    private static final long INIT_BIT_LON = 0x2L;
    private long initBits = 0x3L;

    private Double lat;
    private Double lon;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code Coords} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(Coords instance) {
      Preconditions.checkNotNull(instance, "instance");
      lat(instance.lat());
      lon(instance.lon());
      return this;
    }

    /**
     * Initializes the value for the {@link Coords#lat() lat} attribute.
     * @param lat The value for lat 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder lat(Double lat) {
      this.lat = Preconditions.checkNotNull(lat, "lat");
      initBits &= ~INIT_BIT_LAT;
      return this;
    }

    /**
     * Initializes the value for the {@link Coords#lon() lon} attribute.
     * @param lon The value for lon 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder lon(Double lon) {
      this.lon = Preconditions.checkNotNull(lon, "lon");
      initBits &= ~INIT_BIT_LON;
      return this;
    }

    /**
     * Builds a new {@link ImmutableCoords ImmutableCoords}.
     * @return An immutable instance of Coords
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableCoords build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableCoords(lat, lon);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = Lists.newArrayList();
      if ((initBits & INIT_BIT_LAT) != 0) attributes.add("lat");
      if ((initBits & INIT_BIT_LON) != 0) attributes.add("lon");
      return "Cannot build Coords, some of required attributes are not set " + attributes;
    }
  }
}
