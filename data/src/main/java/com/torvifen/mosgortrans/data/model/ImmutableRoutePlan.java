package com.torvifen.mosgortrans.data.model;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import java.util.List;

/**
 * Immutable implementation of {@link RoutePlan}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableRoutePlan.builder()}.
 */
public final class ImmutableRoutePlan implements RoutePlan {
  private final Integer walk_length;
  private final Integer transfer_count;
  private final Integer time;
  private final Double price;
  private final ImmutableList<RoutePart> parts;

  private ImmutableRoutePlan(
      Integer walk_length,
      Integer transfer_count,
      Integer time,
      Double price,
      ImmutableList<RoutePart> parts) {
    this.walk_length = walk_length;
    this.transfer_count = transfer_count;
    this.time = time;
    this.price = price;
    this.parts = parts;
  }

  /**
   * @return The value of the {@code walk_length} attribute
   */
  @Override
  public Integer walk_length() {
    return walk_length;
  }

  /**
   * @return The value of the {@code transfer_count} attribute
   */
  @Override
  public Integer transfer_count() {
    return transfer_count;
  }

  /**
   * @return The value of the {@code time} attribute
   */
  @Override
  public Integer time() {
    return time;
  }

  /**
   * @return The value of the {@code price} attribute
   */
  @Override
  public Double price() {
    return price;
  }

  /**
   * @return The value of the {@code parts} attribute
   */
  @Override
  public ImmutableList<RoutePart> parts() {
    return parts;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link RoutePlan#walk_length() walk_length} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for walk_length
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableRoutePlan withWalk_length(Integer value) {
    if (this.walk_length.equals(value)) return this;
    Integer newValue = Preconditions.checkNotNull(value, "walk_length");
    return new ImmutableRoutePlan(newValue, this.transfer_count, this.time, this.price, this.parts);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link RoutePlan#transfer_count() transfer_count} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for transfer_count
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableRoutePlan withTransfer_count(Integer value) {
    if (this.transfer_count.equals(value)) return this;
    Integer newValue = Preconditions.checkNotNull(value, "transfer_count");
    return new ImmutableRoutePlan(this.walk_length, newValue, this.time, this.price, this.parts);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link RoutePlan#time() time} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for time
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableRoutePlan withTime(Integer value) {
    if (this.time.equals(value)) return this;
    Integer newValue = Preconditions.checkNotNull(value, "time");
    return new ImmutableRoutePlan(this.walk_length, this.transfer_count, newValue, this.price, this.parts);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link RoutePlan#price() price} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for price
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableRoutePlan withPrice(Double value) {
    if (this.price.equals(value)) return this;
    Double newValue = Preconditions.checkNotNull(value, "price");
    return new ImmutableRoutePlan(this.walk_length, this.transfer_count, this.time, newValue, this.parts);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link RoutePlan#parts() parts}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableRoutePlan withParts(RoutePart... elements) {
    ImmutableList<RoutePart> newValue = ImmutableList.copyOf(elements);
    return new ImmutableRoutePlan(this.walk_length, this.transfer_count, this.time, this.price, newValue);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link RoutePlan#parts() parts}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of parts elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableRoutePlan withParts(Iterable<? extends RoutePart> elements) {
    if (this.parts == elements) return this;
    ImmutableList<RoutePart> newValue = ImmutableList.copyOf(elements);
    return new ImmutableRoutePlan(this.walk_length, this.transfer_count, this.time, this.price, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableRoutePlan} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableRoutePlan
        && equalTo((ImmutableRoutePlan) another);
  }

  private boolean equalTo(ImmutableRoutePlan another) {
    return walk_length.equals(another.walk_length)
        && transfer_count.equals(another.transfer_count)
        && time.equals(another.time)
        && price.equals(another.price)
        && parts.equals(another.parts);
  }

  /**
   * Computes a hash code from attributes: {@code walk_length}, {@code transfer_count}, {@code time}, {@code price}, {@code parts}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 31;
    h = h * 17 + walk_length.hashCode();
    h = h * 17 + transfer_count.hashCode();
    h = h * 17 + time.hashCode();
    h = h * 17 + price.hashCode();
    h = h * 17 + parts.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code RoutePlan} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("RoutePlan")
        .omitNullValues()
        .add("walk_length", walk_length)
        .add("transfer_count", transfer_count)
        .add("time", time)
        .add("price", price)
        .add("parts", parts)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link RoutePlan} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable RoutePlan instance
   */
  public static ImmutableRoutePlan copyOf(RoutePlan instance) {
    if (instance instanceof ImmutableRoutePlan) {
      return (ImmutableRoutePlan) instance;
    }
    return ImmutableRoutePlan.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableRoutePlan ImmutableRoutePlan}.
   * @return A new ImmutableRoutePlan builder
   */
  public static ImmutableRoutePlan.Builder builder() {
    return new ImmutableRoutePlan.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableRoutePlan ImmutableRoutePlan}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  public static final class Builder {
    private static final long INIT_BIT_WALK_LENGTH = 0x1L;
    private static final long INIT_BIT_TRANSFER_COUNT = 0x2L;
    private static final long INIT_BIT_TIME = 0x4L;
    private static final long INIT_BIT_PRICE = 0x8L;
    private long initBits = 0xfL;

    private Integer walk_length;
    private Integer transfer_count;
    private Integer time;
    private Double price;
    private ImmutableList.Builder<RoutePart> parts = ImmutableList.builder();

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code RoutePlan} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(RoutePlan instance) {
      Preconditions.checkNotNull(instance, "instance");
      walk_length(instance.walk_length());
      transfer_count(instance.transfer_count());
      time(instance.time());
      price(instance.price());
      addAllParts(instance.parts());
      return this;
    }

    /**
     * Initializes the value for the {@link RoutePlan#walk_length() walk_length} attribute.
     * @param walk_length The value for walk_length 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder walk_length(Integer walk_length) {
      this.walk_length = Preconditions.checkNotNull(walk_length, "walk_length");
      initBits &= ~INIT_BIT_WALK_LENGTH;
      return this;
    }

    /**
     * Initializes the value for the {@link RoutePlan#transfer_count() transfer_count} attribute.
     * @param transfer_count The value for transfer_count 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder transfer_count(Integer transfer_count) {
      this.transfer_count = Preconditions.checkNotNull(transfer_count, "transfer_count");
      initBits &= ~INIT_BIT_TRANSFER_COUNT;
      return this;
    }

    /**
     * Initializes the value for the {@link RoutePlan#time() time} attribute.
     * @param time The value for time 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder time(Integer time) {
      this.time = Preconditions.checkNotNull(time, "time");
      initBits &= ~INIT_BIT_TIME;
      return this;
    }

    /**
     * Initializes the value for the {@link RoutePlan#price() price} attribute.
     * @param price The value for price 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder price(Double price) {
      this.price = Preconditions.checkNotNull(price, "price");
      initBits &= ~INIT_BIT_PRICE;
      return this;
    }

    /**
     * Adds one element to {@link RoutePlan#parts() parts} list.
     * @param element A parts element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addParts(RoutePart element) {
      this.parts.add(element);
      return this;
    }

    /**
     * Adds elements to {@link RoutePlan#parts() parts} list.
     * @param elements An array of parts elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addParts(RoutePart... elements) {
      this.parts.add(elements);
      return this;
    }

    /**
     * Sets or replaces all elements for {@link RoutePlan#parts() parts} list.
     * @param elements An iterable of parts elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder parts(Iterable<? extends RoutePart> elements) {
      this.parts = ImmutableList.builder();
      return addAllParts(elements);
    }

    /**
     * Adds elements to {@link RoutePlan#parts() parts} list.
     * @param elements An iterable of parts elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllParts(Iterable<? extends RoutePart> elements) {
      this.parts.addAll(elements);
      return this;
    }

    /**
     * Builds a new {@link ImmutableRoutePlan ImmutableRoutePlan}.
     * @return An immutable instance of RoutePlan
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableRoutePlan build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableRoutePlan(walk_length, transfer_count, time, price, parts.build());
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = Lists.newArrayList();
      if ((initBits & INIT_BIT_WALK_LENGTH) != 0) attributes.add("walk_length");
      if ((initBits & INIT_BIT_TRANSFER_COUNT) != 0) attributes.add("transfer_count");
      if ((initBits & INIT_BIT_TIME) != 0) attributes.add("time");
      if ((initBits & INIT_BIT_PRICE) != 0) attributes.add("price");
      return "Cannot build RoutePlan, some of required attributes are not set " + attributes;
    }
  }
}
