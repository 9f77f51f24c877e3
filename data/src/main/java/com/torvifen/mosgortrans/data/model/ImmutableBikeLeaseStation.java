package com.torvifen.mosgortrans.data.model;

import com.google.common.base.MoreObjects;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import java.util.List;

/**
 * Immutable implementation of {@link BikeLeaseStation}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableBikeLeaseStation.builder()}.
 */
public final class ImmutableBikeLeaseStation implements BikeLeaseStation {
  private final String name;
  private final Integer available;
  private final Integer capacity;
  private final Optional<String> address;
  private final Coords coord;

  private ImmutableBikeLeaseStation(
      String name,
      Integer available,
      Integer capacity,
      Optional<String> address,
      Coords coord) {
    this.name = name;
    this.available = available;
    this.capacity = capacity;
    this.address = address;
    this.coord = coord;
  }

  /**
   * @return The value of the {@code name} attribute
   */
  @Override
  public String name() {
    return name;
  }

  /**
   * @return The value of the {@code available} attribute
   */
  @Override
  public Integer available() {
    return available;
  }

  /**
   * @return The value of the {@code capacity} attribute
   */
  @Override
  public Integer capacity() {
    return capacity;
  }

  /**
   * @return The value of the {@code address} attribute
   */
  @Override
  public Optional<String> address() {
    return address;
  }

  /**
   * @return The value of the {@code coord} attribute
   */
  @Override
  public Coords coord() {
    return coord;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link BikeLeaseStation#name() name} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for name
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableBikeLeaseStation withName(String value) {
    if (this.name.equals(value)) return this;
    String newValue = Preconditions.checkNotNull(value, "name");
    return new ImmutableBikeLeaseStation(newValue, this.available, this.capacity, this.address, this.coord);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link BikeLeaseStation#available() available} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for available
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableBikeLeaseStation withAvailable(Integer value) {
    if (this.available.equals(value)) return this;
    Integer newValue = Preconditions.checkNotNull(value, "available");
    return new ImmutableBikeLeaseStation(this.name, newValue, this.capacity, this.address, this.coord);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link BikeLeaseStation#capacity() capacity} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for capacity
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableBikeLeaseStation withCapacity(Integer value) {
    if (this.capacity.equals(value)) return this;
    Integer newValue = Preconditions.checkNotNull(value, "capacity");
    return new ImmutableBikeLeaseStation(this.name, this.available, newValue, this.address, this.coord);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link BikeLeaseStation#address() address} attribute.
   * @param value The value for address
   * @return A modified copy of {@code this} object
   */
  public final ImmutableBikeLeaseStation withAddress(String value) {
    Optional<String> newValue = Optional.of(value);
    if (this.address.equals(newValue)) return this;
    return new ImmutableBikeLeaseStation(this.name, this.available, this.capacity, newValue, this.coord);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link BikeLeaseStation#address() address} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param optional A value for address
   * @return A modified copy of {@code this} object
   */
  public final ImmutableBikeLeaseStation withAddress(Optional<String> optional) {
    Optional<String> value = Preconditions.checkNotNull(optional, "address");
    if (this.address.equals(value)) return this;
    return new ImmutableBikeLeaseStation(this.name, this.available, this.capacity, value, this.coord);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link BikeLeaseStation#coord() coord} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for coord
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableBikeLeaseStation withCoord(Coords value) {
    if (this.coord == value) return this;
    Coords newValue = Preconditions.checkNotNull(value, "coord");
    return new ImmutableBikeLeaseStation(this.name, this.available, this.capacity, this.address, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableBikeLeaseStation} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableBikeLeaseStation
        && equalTo((ImmutableBikeLeaseStation) another);
  }

  private boolean equalTo(ImmutableBikeLeaseStation another) {
    return name.equals(another.name)
        && available.equals(another.available)
        && capacity.equals(another.capacity)
        && address.equals(another.address)
        && coord.equals(another.coord);
  }

  /**
   * Computes a hash code from attributes: {@code name}, {@code available}, {@code capacity}, {@code address}, {@code coord}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 31;
    h = h * 17 + name.hashCode();
    h = h * 17 + available.hashCode();
    h = h * 17 + capacity.hashCode();
    h = h * 17 + address.hashCode();
    h = h * 17 + coord.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code BikeLeaseStation} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("BikeLeaseStation")
        .omitNullValues()
        .add("name", name)
        .add("available", available)
        .add("capacity", capacity)
        .add("address", address.orNull())
        .add("coord", coord)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link BikeLeaseStation} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable BikeLeaseStation instance
   */
  public static ImmutableBikeLeaseStation copyOf(BikeLeaseStation instance) {
    if (instance instanceof ImmutableBikeLeaseStation) {
      return (ImmutableBikeLeaseStation) instance;
    }
    return ImmutableBikeLeaseStation.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableBikeLeaseStation ImmutableBikeLeaseStation}.
   * @return A new ImmutableBikeLeaseStation builder
   */
  public static ImmutableBikeLeaseStation.Builder builder() {
    return new ImmutableBikeLeaseStation.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableBikeLeaseStation ImmutableBikeLeaseStation}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  public static final class Builder {
    private static final long INIT_BIT_NAME = 0x1L;
    private static final long INIT_BIT_AVAILABLE = 0x2L;
    private static final long INIT_BIT_CAPACITY = 0x4L;
    private static final long INIT_BIT_COORD = 0x8L;
    private long initBits = 0xfL;

    private String name;
    private Integer available;
    private Integer capacity;
    private Optional<String> address = Optional.absent();
    private Coords coord;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code BikeLeaseStation} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(BikeLeaseStation instance) {
      Preconditions.checkNotNull(instance, "instance");
      name(instance.name());
      available(instance.available());
      capacity(instance.capacity());
      Optional<String> addressOptional = instance.address();
      if (addressOptional.isPresent()) {
        address(addressOptional);
      }
      coord(instance.coord());
      return this;
    }

    /**
     * Initializes the value for the {@link BikeLeaseStation#name() name} attribute.
     * @param name The value for name 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder name(String name) {
      this.name = Preconditions.checkNotNull(name, "name");
      initBits &= ~INIT_BIT_NAME;
      return this;
    }

    /**
     * Initializes the value for the {@link BikeLeaseStation#available() available} attribute.
     * @param available The value for available 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder available(Integer available) {
      this.available = Preconditions.checkNotNull(available, "available");
      initBits &= ~INIT_BIT_AVAILABLE;
      return this;
    }

    /**
     * Initializes the value for the {@link BikeLeaseStation#capacity() capacity} attribute.
     * @param capacity The value for capacity 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder capacity(Integer capacity) {
      this.capacity = Preconditions.checkNotNull(capacity, "capacity");
      initBits &= ~INIT_BIT_CAPACITY;
      return this;
    }

    /**
     * Initializes the optional value {@link BikeLeaseStation#address() address} to address.
     * @param address The value for address
     * @return {@code this} builder for chained invocation
     */
    public final Builder address(String address) {
      this.address = Optional.of(address);
      return this;
    }

    /**
     * Initializes the optional value {@link BikeLeaseStation#address() address} to address.
     * @param address The value for address
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder address(Optional<String> address) {
      this.address = Preconditions.checkNotNull(address, "address");
      return this;
    }

    /**
     * Initializes the value for the {@link BikeLeaseStation#coord() coord} attribute.
     * @param coord The value for coord 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder coord(Coords coord) {
      this.coord = Preconditions.checkNotNull(coord, "coord");
      initBits &= ~INIT_BIT_COORD;
      return this;
    }

    /**
     * Builds a new {@link ImmutableBikeLeaseStation ImmutableBikeLeaseStation}.
     * @return An immutable instance of BikeLeaseStation
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableBikeLeaseStation build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableBikeLeaseStation(name, available, capacity, address, coord);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = Lists.newArrayList();
      if ((initBits & INIT_BIT_NAME) != 0) attributes.add("name");
      if ((initBits & INIT_BIT_AVAILABLE) != 0) attributes.add("available");
      if ((initBits & INIT_BIT_CAPACITY) != 0) attributes.add("capacity");
      if ((initBits & INIT_BIT_COORD) != 0) attributes.add("coord");
      return "Cannot build BikeLeaseStation, some of required attributes are not set " + attributes;
    }
  }
}
