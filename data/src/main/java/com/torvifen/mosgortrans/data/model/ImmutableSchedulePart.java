package com.torvifen.mosgortrans.data.model;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.common.primitives.Ints;

import java.util.List;

/**
 * Value object pairing a non-null days value with a non-null list of times. The constructor is
 * private, so only build() and the with-methods create instances, and both reject nulls.
 */
public final class ImmutableSchedulePart implements SchedulePart {
  private final Integer days;
  private final ImmutableList<Integer> times;

  private ImmutableSchedulePart(Integer days, ImmutableList<Integer> times) {
    this.days = days;
    this.times = times;
  }

  @Override
  public Integer days() {
    return days;
  }

  /**
   * time list
   */
  @Override
  public ImmutableList<Integer> times() {
    return times;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SchedulePart#days() days}
   * attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for days
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSchedulePart withDays(Integer value) {
    // A null value compares unequal here, then throws NullPointerException from checkNotNull with
    // the message "days".
    if (this.days.equals(value)) return this;
    return new ImmutableSchedulePart(Preconditions.checkNotNull(value, "days"), this.times);
  }

  /**
   * Copy the current immutable object with elements that replace the content of an attribute
   * named {@link SchedulePart#times()}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSchedulePart withTimes(int... elements) {
    // The primitive ints are boxed through Ints.asList, and an empty array gives an empty list.
    // This overload always creates a new instance.
    ImmutableList<Integer> newValue = ImmutableList.copyOf(Ints.asList(elements));
    return new ImmutableSchedulePart(this.days, newValue);
  }

  /**
   * Copy the current immutable object with elements that replace the content of an attribute
   * named {@link SchedulePart#times()}.
   * A shallow reference equality check is used to prevent copying of the same value by returning
   * {@code this}.
   * @param elements An iterable of times elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSchedulePart withTimes(Iterable<Integer> elements) {
    // Only the identical list instance returns this. A null element in the iterable makes
    // ImmutableList.copyOf throw NullPointerException.
    if (this.times == elements) return this;
    ImmutableList<Integer> newValue = ImmutableList.copyOf(elements);
    return new ImmutableSchedulePart(this.days, newValue);
  }

  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableSchedulePart
        && equalTo((ImmutableSchedulePart) another);
  }

  private boolean equalTo(ImmutableSchedulePart another) {
    // The times comparison is order-sensitive: [1, 2] is not equal to [2, 1].
    return days.equals(another.days)
        && times.equals(another.times);
  }

  /**
   * Computes a hash code from attributes: {@code days}, {@code times}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    // Example: days = 5 and times = [1] give 31*17 + 5 = 532, then 532*17 + 32 = 9076. The
    // one-element list [1] hashes to 31 + 1 = 32 under the List contract.
    int h = 31;
    h = h * 17 + days.hashCode();
    h = h * 17 + times.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code SchedulePart} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("SchedulePart")
        .add("days", days)
        .add("times", times)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link SchedulePart} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable SchedulePart instance
   */
  public static ImmutableSchedulePart copyOf(SchedulePart instance) {
    // An ImmutableSchedulePart argument is returned itself. Any other implementation is rebuilt,
    // and a null days or a null time throws NullPointerException.
    if (instance instanceof ImmutableSchedulePart) {
      return (ImmutableSchedulePart) instance;
    }
    return ImmutableSchedulePart.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableSchedulePart ImmutableSchedulePart}.
   * <pre>
   * ImmutableSchedulePart.builder()
   *    .days(Integer) // required {@link SchedulePart#days() days}
   *    .addTimes|addAllTimes(int) // {@link SchedulePart#times() times} elements
   *    .build();
   * </pre>
   * @return A new ImmutableSchedulePart builder
   */
  public static ImmutableSchedulePart.Builder builder() {
    return new ImmutableSchedulePart.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableSchedulePart ImmutableSchedulePart}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  public static final class Builder {
    /**
     * days is the only required attribute, so initBits starts at 0x1 and build fails until days is
     * set. times may stay empty.
     */
    private static final long INIT_BIT_DAYS = 0x1L;
    private long initBits = 0x1L;

    private Integer days;
    private ImmutableList.Builder<Integer> timesBuilder = ImmutableList.builder();

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code SchedulePart} instance.
     * @param instance The instance from which to copy values
     * @return A reference to this Builder
     */
    public final Builder from(SchedulePart instance) {
      Preconditions.checkNotNull(instance, "instance");
      days(instance.days());
      // Appends to any times already added instead of replacing them.
      addAllTimes(instance.times());
      return this;
    }

    /**
     * Initializes the value for the {@link SchedulePart#days() days} attribute.
     * @param days The value for days 
     * @return A reference to this Builder
     */
    public final Builder days(Integer days) {
      this.days = Preconditions.checkNotNull(days, "days");
      initBits &= ~INIT_BIT_DAYS;
      return this;
    }

    /**
     * Adds one element to {@link SchedulePart#times() times} list.
     * @param element A times element
     * @return A reference to this Builder
     */
    public final Builder addTimes(int element) {
      timesBuilder.add(element);
      return this;
    }

    /**
     * Adds elements to {@link SchedulePart#times() times} list.
     * @param elements An array of times elements
     * @return A reference to this Builder
     */
    public final Builder addTimes(int... elements) {
      timesBuilder.addAll(Ints.asList(elements));
      return this;
    }


    /**
     * Sets or replaces elements for {@link SchedulePart#times() times} list.
     * @param elements An iterable of times elements
     * @return A reference to this Builder
     */
    public final Builder times(Iterable<Integer> elements) {
      // Replaces the collected times rather than appending to them.
      timesBuilder = ImmutableList.builder();
      return addAllTimes(elements);
    }

    /**
     * Adds elements to {@link SchedulePart#times() times} list.
     * @param elements An iterable of times elements
     * @return A reference to this Builder
     */
    public final Builder addAllTimes(Iterable<Integer> elements) {
      timesBuilder.addAll(elements);
      return this;
    }

    /**
     * Builds a new {@link ImmutableSchedulePart ImmutableSchedulePart}.
     * @return An immutable instance of SchedulePart
     * @throws IllegalStateException if any required attributes are missing
     */
    public ImmutableSchedulePart build() throws IllegalStateException {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableSchedulePart(days, timesBuilder.build());
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = Lists.newArrayList();
      if ((initBits & INIT_BIT_DAYS) != 0) attributes.add("days");
      return "Cannot build SchedulePart, some of required attributes are not set " + attributes;
    }
  }
}
