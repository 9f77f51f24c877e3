package com.torvifen.mosgortrans.data.model;

import com.google.common.base.MoreObjects;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;

import java.util.List;

/**
 * Immutable StationInfo value. station_id and name are required and non-null. coord, capacity,
 * available and address are Optionals that stay absent unless set.
 */
public final class ImmutableStationInfo implements StationInfo {
  private final Integer station_id;
  private final String name;
  private final Optional<Coords> coord;
  private final Optional<Integer> capacity;
  private final Optional<Integer> available;
  private final Optional<String> address;

  private ImmutableStationInfo(
      Integer station_id,
      String name,
      Optional<Coords> coord,
      Optional<Integer> capacity,
      Optional<Integer> available,
      Optional<String> address) {
    this.station_id = station_id;
    this.name = name;
    this.coord = coord;
    this.capacity = capacity;
    this.available = available;
    this.address = address;
  }

  /**
   * @return The value of the {@code station_id} attribute
   */
  @Override
  public Integer station_id() {
    return station_id;
  }

  @Override
  public String name() {
    return name;
  }

  @Override
  public Optional<Coords> coord() {
    return coord;
  }

  @Override
  public Optional<Integer> capacity() {
    return capacity;
  }

  @Override
  public Optional<Integer> available() {
    return available;
  }

  @Override
  public Optional<String> address() {
    return address;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link StationInfo#station_id() station_id} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for station_id
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableStationInfo withStation_id(Integer value) {
    // A null argument fails the equals check first, then checkNotNull throws NullPointerException.
    if (this.station_id.equals(value)) return this;
    Integer newValue = Preconditions.checkNotNull(value, "station_id");
    return new ImmutableStationInfo(newValue, this.name, this.coord, this.capacity, this.available, this.address);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link StationInfo#name() name} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for name
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableStationInfo withName(String value) {
    // A null argument fails the equals check first, then checkNotNull throws NullPointerException.
    if (this.name.equals(value)) return this;
    String newValue = Preconditions.checkNotNull(value, "name");
    return new ImmutableStationInfo(this.station_id, newValue, this.coord, this.capacity, this.available, this.address);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link StationInfo#coord() coord} attribute.
   * @param value The value for coord
   * @return A modified copy of {@code this} object
   */
  public final ImmutableStationInfo withCoord(Coords value) {
    // Optional.of throws NullPointerException for a null Coords. To clear coord, pass
    // Optional.absent() to the Optional overload. A new instance is always made.
    Optional<Coords> newValue = Optional.of(value);
    return new ImmutableStationInfo(this.station_id, this.name, newValue, this.capacity, this.available, this.address);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link StationInfo#coord() coord} attribute.
   * A shallow reference equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for coord
   * @return A modified copy of {@code this} object
   */
  public final ImmutableStationInfo withCoord(Optional<Coords> optional) {
    Optional<Coords> value = Preconditions.checkNotNull(optional, "coord");
    // The check is identity, not equals. An equal but distinct Optional still yields a new
    // instance.
    return this.coord == value ? this : new ImmutableStationInfo(this.station_id, this.name, value, this.capacity, this.available, this.address);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link StationInfo#capacity() capacity} attribute.
   * @param value The value for capacity
   * @return A modified copy of {@code this} object
   */
  public final ImmutableStationInfo withCapacity(int value) {
    // The int is boxed, so this never fails. There is no comparison with the current capacity, so
    // a new instance is always made.
    Optional<Integer> newValue = Optional.of(value);
    return new ImmutableStationInfo(this.station_id, this.name, this.coord, newValue, this.available, this.address);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link StationInfo#capacity() capacity} attribute.
   * A shallow reference equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for capacity
   * @return A modified copy of {@code this} object
   */
  public final ImmutableStationInfo withCapacity(Optional<Integer> optional) {
    Optional<Integer> value = Preconditions.checkNotNull(optional, "capacity");
    // The check is identity only. Optional.absent() passed while capacity is already absent may or
    // may not short-circuit, depending on whether it is the same object.
    return this.capacity == value ? this : new ImmutableStationInfo(this.station_id, this.name, this.coord, value, this.available, this.address);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link StationInfo#available() available} attribute.
   * @param value The value for available
   * @return A modified copy of {@code this} object
   */
  public final ImmutableStationInfo withAvailable(int value) {
    // There is no comparison with the current available, so a new instance is always made.
    Optional<Integer> newValue = Optional.of(value);
    return new ImmutableStationInfo(this.station_id, this.name, this.coord, this.capacity, newValue, this.address);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link StationInfo#available() available} attribute.
   * A shallow reference equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for available
   * @return A modified copy of {@code this} object
   */
  public final ImmutableStationInfo withAvailable(Optional<Integer> optional) {
    Optional<Integer> value = Preconditions.checkNotNull(optional, "available");
    // The check is identity only. An equal but distinct Optional still yields a new instance.
    return this.available == value ? this : new ImmutableStationInfo(this.station_id, this.name, this.coord, this.capacity, value, this.address);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link StationInfo#address() address} attribute.
   * @param value The value for address
   * @return A modified copy of {@code this} object
   */
  public final ImmutableStationInfo withAddress(String value) {
    // Optional.of throws NullPointerException for a null address. Use the Optional overload with
    // Optional.absent() to clear it.
    Optional<String> newValue = Optional.of(value);
    return new ImmutableStationInfo(this.station_id, this.name, this.coord, this.capacity, this.available, newValue);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link StationInfo#address() address} attribute.
   * A shallow reference equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for address
   * @return A modified copy of {@code this} object
   */
  public final ImmutableStationInfo withAddress(Optional<String> optional) {
    Optional<String> value = Preconditions.checkNotNull(optional, "address");
    // The check is identity only. An equal but distinct Optional still yields a new instance.
    return this.address == value ? this : new ImmutableStationInfo(this.station_id, this.name, this.coord, this.capacity, this.available, value);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableStationInfo} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    // Another StationInfo implementation is never equal, even when it has the same values.
    return another instanceof ImmutableStationInfo
        && equalTo((ImmutableStationInfo) another);
  }

  private boolean equalTo(ImmutableStationInfo another) {
    // Optional equality compares contents. Two absent capacities are equal, while a present 0
    // differs from absent.
    return station_id.equals(another.station_id)
        && name.equals(another.name)
        && coord.equals(another.coord)
        && capacity.equals(another.capacity)
        && available.equals(another.available)
        && address.equals(another.address);
  }

  /**
   * Computes a hash code from attributes: {@code station_id}, {@code name}, {@code coord}, {@code capacity}, {@code available}, {@code address}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 31;
    // Example: station_id 5 gives 31 * 17 + 5 = 532 before name is mixed in. The int arithmetic
    // wraps silently on overflow.
    h = h * 17 + station_id.hashCode();
    h = h * 17 + name.hashCode();
    h = h * 17 + coord.hashCode();
    h = h * 17 + capacity.hashCode();
    h = h * 17 + available.hashCode();
    h = h * 17 + address.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code StationInfo} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("StationInfo")
        .add("station_id", station_id)
        .add("name", name)
        .add("coord", coord)
        .add("capacity", capacity)
        .add("available", available)
        .add("address", address)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link StationInfo} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable StationInfo instance
   */
  public static ImmutableStationInfo copyOf(StationInfo instance) {
    // An existing ImmutableStationInfo is returned as is. Any other implementation must return
    // non-null station_id and name, or from throws.
    if (instance instanceof ImmutableStationInfo) {
      return (ImmutableStationInfo) instance;
    }
    return ImmutableStationInfo.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableStationInfo ImmutableStationInfo}.
   * <pre>
   * ImmutableStationInfo.builder()
   *    .station_id($int)
   *    .name(String)
   *    .coord({@link Coords Coords}) // optional {@link StationInfo#coord() coord}
   *    .capacity($int) // optional {@link StationInfo#capacity() capacity}
   *    .available($int) // optional {@link StationInfo#available() available}
   *    .address(String) // optional {@link StationInfo#address() address}
   *    .build();
   * </pre>
   * @return A new ImmutableStationInfo builder
   */
  public static ImmutableStationInfo.Builder builder() {
    return new ImmutableStationInfo.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableStationInfo ImmutableStationInfo}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  public static final class Builder {
    private static final long INIT_BIT_STATION_ID = 0x1L;
    private static final long INIT_BIT_NAME = 0x2L;
    /**
     * 0x3 holds two bits, 0x1 for station_id and 0x2 for name. The optional attributes carry no
     * bit, so build never waits on them.
     */
    private long initBits = 0x3L;

    private Integer station_id;
    private String name;
    /**
     * All four Optionals start absent, so each may be left unset.
     */
    private Optional<Coords> coord = Optional.absent();
    private Optional<Integer> capacity = Optional.absent();
    private Optional<Integer> available = Optional.absent();
    private Optional<String> address = Optional.absent();

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code StationInfo} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(StationInfo instance) {
      Preconditions.checkNotNull(instance, "instance");
      station_id(instance.station_id());
      name(instance.name());
      Optional<Coords> coordOptional = instance.coord();
      // Absent values are skipped, so from() merges into the builder. Optionals set earlier stay
      // unless the instance has a present value for them.
      if (coordOptional.isPresent()) {
        coord(coordOptional);
      }
      Optional<Integer> capacityOptional = instance.capacity();
      if (capacityOptional.isPresent()) {
        capacity(capacityOptional);
      }
      Optional<Integer> availableOptional = instance.available();
      if (availableOptional.isPresent()) {
        available(availableOptional);
      }
      Optional<String> addressOptional = instance.address();
      if (addressOptional.isPresent()) {
        address(addressOptional);
      }
      return this;
    }

    /**
     * Initializes the value for the {@link StationInfo#station_id() station_id} attribute.
     * @param station_id The value for station_id 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder station_id(Integer station_id) {
      this.station_id = Preconditions.checkNotNull(station_id, "station_id");
      // Clearing the bit marks station_id as set. A second call only overwrites the value.
      initBits &= ~INIT_BIT_STATION_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link StationInfo#name() name} attribute.
     * @param name The value for name 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder name(String name) {
      this.name = Preconditions.checkNotNull(name, "name");
      initBits &= ~INIT_BIT_NAME;
      return this;
    }

    /**
     * Initializes the optional value {@link StationInfo#coord() coord} to coord.
     * @param coord The value for coord
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder coord(Coords coord) {
      // Optional.of throws NullPointerException for a null Coords.
      this.coord = Optional.of(coord);
      return this;
    }

    /**
     * Initializes the optional value {@link StationInfo#coord() coord} to coord.
     * @param coord The value for coord
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder coord(Optional<Coords> coord) {
      this.coord = Preconditions.checkNotNull(coord, "coord");
      return this;
    }

    /**
     * Initializes the optional value {@link StationInfo#capacity() capacity} to capacity.
     * @param capacity The value for capacity
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder capacity(int capacity) {
      this.capacity = Optional.of(capacity);
      return this;
    }

    /**
     * Initializes the optional value {@link StationInfo#capacity() capacity} to capacity.
     * @param capacity The value for capacity
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder capacity(Optional<Integer> capacity) {
      this.capacity = Preconditions.checkNotNull(capacity, "capacity");
      return this;
    }

    /**
     * Initializes the optional value {@link StationInfo#available() available} to available.
     * @param available The value for available
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder available(int available) {
      this.available = Optional.of(available);
      return this;
    }

    /**
     * Initializes the optional value {@link StationInfo#available() available} to available.
     * @param available The value for available
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder available(Optional<Integer> available) {
      this.available = Preconditions.checkNotNull(available, "available");
      return this;
    }

    /**
     * Initializes the optional value {@link StationInfo#address() address} to address.
     * @param address The value for address
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder address(String address) {
      // Optional.of throws NullPointerException for a null address.
      this.address = Optional.of(address);
      return this;
    }

    /**
     * Initializes the optional value {@link StationInfo#address() address} to address.
     * @param address The value for address
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder address(Optional<String> address) {
      this.address = Preconditions.checkNotNull(address, "address");
      return this;
    }

    /**
     * Builds a new {@link ImmutableStationInfo ImmutableStationInfo}.
     * @return An immutable instance of StationInfo
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableStationInfo build() throws IllegalStateException {
      // Any remaining bit means station_id or name was never set.
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableStationInfo(station_id, name, coord, capacity, available, address);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = Lists.newArrayList();
      // Missing names are listed in bit order, station_id before name.
      if ((initBits & INIT_BIT_STATION_ID) != 0) attributes.add("station_id");
      if ((initBits & INIT_BIT_NAME) != 0) attributes.add("name");
      return "Cannot build StationInfo, some of required attributes are not set " + attributes;
    }
  }
}
