/*
 * Holds an immutable Address made of a non-null value string and a non-null Coords location.
 * Instances come from the Builder, which tracks unset required fields in a bit mask, or from
 * copyOf; the with methods return a new instance with one field replaced, or this one when nothing
 * changes.
 */
package com.torvifen.mosgortrans.data.model;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;

import java.util.List;

public final class ImmutableAddress implements Address {
  private final String value;
  private final Coords location;

  private ImmutableAddress(String value, Coords location) {
    this.value = value;
    this.location = location;
  }

  @Override
  public String value() {
    return value;
  }

  @Override
  public Coords location() {
    return location;
  }

  /**
   * Returns this when the text is equal; a null argument fails the equals test and then throws
   * NullPointerException from checkNotNull.
   */
  public final ImmutableAddress withValue(String value) {
    if (this.value.equals(value)) return this;
    String newValue = Preconditions.checkNotNull(value, "value");
    return new ImmutableAddress(newValue, this.location);
  }

  /**
   * Compares by reference, so an equal but distinct Coords still produces a new instance.
   */
  public final ImmutableAddress withLocation(Coords value) {
    if (this.location == value) return this;
    Coords newValue = Preconditions.checkNotNull(value, "location");
    return new ImmutableAddress(this.value, newValue);
  }

  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    // The class is final, so only another ImmutableAddress can be equal, never a different Address
    // implementation with the same fields.
    return another instanceof ImmutableAddress
        && equalTo((ImmutableAddress) another);
  }

  private boolean equalTo(ImmutableAddress another) {
    return value.equals(another.value)
        && location.equals(another.location);
  }

  @Override
  public int hashCode() {
    // Example: with value hash 5 and location hash 7, h = 31*17 + 5 = 532, then 532*17 + 7 = 9051.
    int h = 31;
    h = h * 17 + value.hashCode();
    h = h * 17 + location.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return MoreObjects.toStringHelper("Address")
        .add("value", value)
        .add("location", location)
        .toString();
  }

  /**
   * An existing ImmutableAddress is returned as is; anything else is copied field by field through
   * the builder.
   */
  public static ImmutableAddress copyOf(Address instance) {
    if (instance instanceof ImmutableAddress) {
      return (ImmutableAddress) instance;
    }
    return ImmutableAddress.builder()
        .from(instance)
        .build();
  }

  public static ImmutableAddress.Builder builder() {
    return new ImmutableAddress.Builder();
  }

  public static final class Builder {
    private static final long INIT_BIT_VALUE = 0x1L;
    private static final long INIT_BIT_LOCATION = 0x2L;
    /**
     * Both bits set means both fields are missing; each setter clears its bit, so setting only
     * value leaves 0x2 and build reports [location].
     */
    private long initBits = 0x3L;

    private String value;
    private Coords location;

    private Builder() {
    }

    public final ImmutableAddress.Builder from(Address instance) {
      Preconditions.checkNotNull(instance, "instance");
      value(instance.value());
      location(instance.location());
      return this;
    }

    public final ImmutableAddress.Builder value(String value) {
      this.value = Preconditions.checkNotNull(value, "value");
      initBits &= ~INIT_BIT_VALUE;
      return this;
    }

    public final ImmutableAddress.Builder location(Coords location) {
      this.location = Preconditions.checkNotNull(location, "location");
      initBits &= ~INIT_BIT_LOCATION;
      return this;
    }

    public ImmutableAddress build() throws IllegalStateException {
      if (initBits != 0) throw new IllegalStateException(formatRequiredAttributesMessage());
      return new ImmutableAddress(value, location);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = Lists.newArrayList();
      if ((initBits & INIT_BIT_VALUE) != 0) attributes.add("value");
      if ((initBits & INIT_BIT_LOCATION) != 0) attributes.add("location");
      return "Cannot build Address, some of required attributes are not set " + attributes;
    }
  }
}
