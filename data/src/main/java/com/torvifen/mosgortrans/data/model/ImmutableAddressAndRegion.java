/*
 * Holds an immutable AddressAndRegion: a required address string and Region, plus optional Coords
 * coordinates and string id, held as Guava Optional values that are never null. The Builder starts
 * both optionals as absent and tracks the two required fields in a bit mask checked by build.
 * copyOf and the with methods produce new instances from the builder or from an existing instance,
 * returning this one where nothing changes.
 */
package com.torvifen.mosgortrans.data.model;

import com.google.common.base.MoreObjects;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;

import java.util.List;

public final class ImmutableAddressAndRegion implements AddressAndRegion {
  private final String address;
  private final Region region;
  private final Optional<Coords> coordinates;
  private final Optional<String> id;

  private ImmutableAddressAndRegion(String address, Region region, Optional<Coords> coordinates, Optional<String> id) {
    this.address = address;
    this.region = region;
    this.coordinates = coordinates;
    this.id = id;
  }

  @Override
  public String address() {
    return address;
  }

  @Override
  public Region region() {
    return region;
  }

  @Override
  public Optional<Coords> coordinates() {
    return coordinates;
  }

  @Override
  public Optional<String> id() {
    return id;
  }

  public final ImmutableAddressAndRegion withAddress(String value) {
    if (this.address.equals(value)) return this;
    String newValue = Preconditions.checkNotNull(value, "address");
    return new ImmutableAddressAndRegion(newValue, this.region, this.coordinates, this.id);
  }

  /**
   * Uses reference equality on Region, unlike withAddress, which uses equals.
   */
  public final ImmutableAddressAndRegion withRegion(Region value) {
    if (this.region == value) return this;
    Region newValue = Preconditions.checkNotNull(value, "region");
    return new ImmutableAddressAndRegion(this.address, newValue, this.coordinates, this.id);
  }

  /**
   * Always creates a new instance, even for the current coordinates; Optional.of throws
   * NullPointerException on null, so absence must be set through the Optional overload.
   */
  public final ImmutableAddressAndRegion withCoordinates(Coords value) {
    Optional<Coords> newValue = Optional.of(value);
    return new ImmutableAddressAndRegion(this.address, this.region, newValue, this.id);
  }

  public final ImmutableAddressAndRegion withCoordinates(Optional<Coords> optional) {
    Optional<Coords> value = Preconditions.checkNotNull(optional, "coordinates");
    // Reference comparison: only the very same Optional object short-circuits, so an equal but
    // distinct Optional still yields a new instance.
    if (this.coordinates == value) return this;
    return new ImmutableAddressAndRegion(this.address, this.region, value, this.id);
  }

  /**
   * Like withCoordinates(Coords), this never returns this and rejects null.
   */
  public final ImmutableAddressAndRegion withId(String value) {
    Optional<String> newValue = Optional.of(value);
    return new ImmutableAddressAndRegion(this.address, this.region, this.coordinates, newValue);
  }

  public final ImmutableAddressAndRegion withId(Optional<String> optional) {
    Optional<String> value = Preconditions.checkNotNull(optional, "id");
    if (this.id == value) return this;
    return new ImmutableAddressAndRegion(this.address, this.region, this.coordinates, value);
  }

  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableAddressAndRegion
        && equalTo((ImmutableAddressAndRegion) another);
  }

  private boolean equalTo(ImmutableAddressAndRegion another) {
    // Optional.equals compares contents, so two absent coordinates match, and two present ones
    // match when their Coords are equal.
    return address.equals(another.address)
        && region.equals(another.region)
        && coordinates.equals(another.coordinates)
        && id.equals(another.id);
  }

  @Override
  public int hashCode() {
    // Each field is folded in as h*17 + hash, starting from 31; absent optionals contribute
    // Optional.absent's hash.
    int h = 31;
    h = h * 17 + address.hashCode();
    h = h * 17 + region.hashCode();
    h = h * 17 + coordinates.hashCode();
    h = h * 17 + id.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return MoreObjects.toStringHelper("AddressAndRegion")
        .add("address", address)
        .add("region", region)
        .add("coordinates", coordinates)
        .add("id", id)
        .toString();
  }

  /**
   * Non-immutable inputs are copied through from, which needs address and region to be non-null or
   * it throws.
   */
  public static ImmutableAddressAndRegion copyOf(AddressAndRegion instance) {
    if (instance instanceof ImmutableAddressAndRegion) {
      return (ImmutableAddressAndRegion) instance;
    }
    return ImmutableAddressAndRegion.builder()
        .from(instance)
        .build();
  }

  public static ImmutableAddressAndRegion.Builder builder() {
    return new ImmutableAddressAndRegion.Builder();
  }

  public static final class Builder {
    private static final long INIT_BIT_ADDRESS = 0x1L;
    private static final long INIT_BIT_REGION = 0x2L;
    /**
     * 0x3 marks address and region unset; build throws IllegalStateException until both setters
     * have run, listing the missing names, for example [address, region] for an untouched builder.
     */
    private long initBits = 0x3L;

    private String address;
    private Region region;
    /**
     * Optional fields start absent, so a builder given only address and region builds with no
     * coordinates and no id.
     */
    private Optional<Coords> coordinates = Optional.absent();
    private Optional<String> id = Optional.absent();

    private Builder() {
    }

    public final ImmutableAddressAndRegion.Builder from(AddressAndRegion instance) {
      Preconditions.checkNotNull(instance, "instance");
      address(instance.address());
      region(instance.region());
      Optional<Coords> coordinatesOptional = instance.coordinates();
      // Only present optionals are copied, so from does not clear coordinates or id already set on
      // this builder when the source's are absent.
      if (coordinatesOptional.isPresent()) {
        coordinates(coordinatesOptional);
      }
      Optional<String> idOptional = instance.id();
      if (idOptional.isPresent()) {
        id(idOptional);
      }
      return this;
    }

    public final ImmutableAddressAndRegion.Builder address(String address) {
      this.address = Preconditions.checkNotNull(address, "address");
      initBits &= ~INIT_BIT_ADDRESS;
      return this;
    }

    public final ImmutableAddressAndRegion.Builder region(Region region) {
      this.region = Preconditions.checkNotNull(region, "region");
      initBits &= ~INIT_BIT_REGION;
      return this;
    }

    public final ImmutableAddressAndRegion.Builder coordinates(Coords coordinates) {
      this.coordinates = Optional.of(coordinates);
      return this;
    }

    public final ImmutableAddressAndRegion.Builder coordinates(Optional<Coords> coordinates) {
      this.coordinates = Preconditions.checkNotNull(coordinates, "coordinates");
      return this;
    }

    public final ImmutableAddressAndRegion.Builder id(String id) {
      this.id = Optional.of(id);
      return this;
    }

    /**
     * Accepts Optional.absent() to clear a previously set id; only a null Optional is rejected.
     */
    public final ImmutableAddressAndRegion.Builder id(Optional<String> id) {
      this.id = Preconditions.checkNotNull(id, "id");
      return this;
    }

    public ImmutableAddressAndRegion build() throws IllegalStateException {
      if (initBits != 0) throw new IllegalStateException(formatRequiredAttributesMessage());
      return new ImmutableAddressAndRegion(address, region, coordinates, id);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = Lists.newArrayList();
      if ((initBits & INIT_BIT_ADDRESS) != 0) attributes.add("address");
      if ((initBits & INIT_BIT_REGION) != 0) attributes.add("region");
      return "Cannot build AddressAndRegion, some of required attributes are not set " + attributes;
    }
  }
}
