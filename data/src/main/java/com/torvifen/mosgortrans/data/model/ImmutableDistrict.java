package com.torvifen.mosgortrans.data.model;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import java.util.List;

/**
 * Immutable implementation of {@link District}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableDistrict.builder()}.
 */
public final class ImmutableDistrict implements District {
  private final Integer district_id;
  private final Double distance;
  private final String name;

  private ImmutableDistrict(Integer district_id, Double distance, String name) {
    this.district_id = district_id;
    this.distance = distance;
    this.name = name;
  }

  /**
   * @return The value of the {@code district_id} attribute
   */
  @Override
  public Integer district_id() {
    return district_id;
  }

  /**
   * @return The value of the {@code distance} attribute
   */
  @Override
  public Double distance() {
    return distance;
  }

  /**
   * @return The value of the {@code name} attribute
   */
  @Override
  public String name() {
    return name;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link District#district_id() district_id} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for district_id
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableDistrict withDistrict_id(Integer value) {
    if (this.district_id.equals(value)) return this;
    Integer newValue = Preconditions.checkNotNull(value, "district_id");
    return new ImmutableDistrict(newValue, this.distance, this.name);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link District#distance() distance} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for distance
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableDistrict withDistance(Double value) {
    if (this.distance.equals(value)) return this;
    Double newValue = Preconditions.checkNotNull(value, "distance");
    return new ImmutableDistrict(this.district_id, newValue, this.name);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link District#name() name} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for name
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableDistrict withName(String value) {
    if (this.name.equals(value)) return this;
    String newValue = Preconditions.checkNotNull(value, "name");
    return new ImmutableDistrict(this.district_id, this.distance, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableDistrict} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableDistrict
        && equalTo((ImmutableDistrict) another);
  }

  private boolean equalTo(ImmutableDistrict another) {
    return district_id.equals(another.district_id)
        && distance.equals(another.distance)
        && name.equals(another.name);
  }

  /**
   * Computes a hash code from attributes: {@code district_id}, {@code distance}, {@code name}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 31;
    h = h * 17 + district_id.hashCode();
    h = h * 17 + distance.hashCode();
    h = h * 17 + name.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code District} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("District")
        .omitNullValues()
        .add("district_id", district_id)
        .add("distance", distance)
        .add("name", name)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link District} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable District instance
   */
  public static ImmutableDistrict copyOf(District instance) {
    if (instance instanceof ImmutableDistrict) {
      return (ImmutableDistrict) instance;
    }
    return ImmutableDistrict.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableDistrict ImmutableDistrict}.
   * @return A new ImmutableDistrict builder
   */
  public static ImmutableDistrict.Builder builder() {
    return new ImmutableDistrict.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableDistrict ImmutableDistrict}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  public static final class Builder {
    private static final long INIT_BIT_DISTRICT_ID = 0x1L;
    private static final long INIT_BIT_DISTANCE = 0x2L;
    private static final long INIT_BIT_NAME = 0x4L;
    private long initBits = 0x7L;

    private Integer district_id;
    private Double distance;
    private String name;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code District} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(District instance) {
      Preconditions.checkNotNull(instance, "instance");
      district_id(instance.district_id());
      distance(instance.distance());
      name(instance.name());
      return this;
    }

    /**
     * Initializes the value for the {@link District#district_id() district_id} attribute.
     * @param district_id The value for district_id 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder district_id(Integer district_id) {
      this.district_id = Preconditions.checkNotNull(district_id, "district_id");
      initBits &= ~INIT_BIT_DISTRICT_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link District#distance() distance} attribute.
     * @param distance The value for distance 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder distance(Double distance) {
      this.distance = Preconditions.checkNotNull(distance, "distance");
      initBits &= ~INIT_BIT_DISTANCE;
      return this;
    }

    /**
     * Initializes the value for the {@link District#name() name} attribute.
     * @param name The value for name 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder name(String name) {
      this.name = Preconditions.checkNotNull(name, "name");
      initBits &= ~INIT_BIT_NAME;
      return this;
    }

    /**
     * Builds a new {@link ImmutableDistrict ImmutableDistrict}.
     * @return An immutable instance of District
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableDistrict build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableDistrict(district_id, distance, name);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = Lists.newArrayList();
      if ((initBits & INIT_BIT_DISTRICT_ID) != 0) attributes.add("district_id");
      if ((initBits & INIT_BIT_DISTANCE) != 0) attributes.add("distance");
      if ((initBits & INIT_BIT_NAME) != 0) attributes.add("name");
      return "Cannot build District, some of required attributes are not set " + attributes;
    }
  }
}
