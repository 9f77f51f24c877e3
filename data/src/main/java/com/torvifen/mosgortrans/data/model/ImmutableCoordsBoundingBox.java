package com.torvifen.mosgortrans.data.model;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import java.util.List;

/**
 * Immutable implementation of {@link CoordsBoundingBox}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableCoordsBoundingBox.builder()}.
 */
public final class ImmutableCoordsBoundingBox implements CoordsBoundingBox {
  private final Coords left_top;
  private final Coords right_bottom;

  private ImmutableCoordsBoundingBox(
      Coords left_top,
      Coords right_bottom) {
    this.left_top = left_top;
    this.right_bottom = right_bottom;
  }

  /**
   * @return The value of the {@code left_top} attribute
   */
  @Override
  public Coords left_top() {
    return left_top;
  }

  /**
   * @return The value of the {@code right_bottom} attribute
   */
  @Override
  public Coords right_bottom() {
    return right_bottom;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CoordsBoundingBox#left_top() left_top} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for left_top
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableCoordsBoundingBox withLeft_top(Coords value) {
    if (this.left_top == value) return this;
    Coords newValue = Preconditions.checkNotNull(value, "left_top");
    return new ImmutableCoordsBoundingBox(newValue, this.right_bottom);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CoordsBoundingBox#right_bottom() right_bottom} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for right_bottom
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableCoordsBoundingBox withRight_bottom(Coords value) {
    if (this.right_bottom == value) return this;
    Coords newValue = Preconditions.checkNotNull(value, "right_bottom");
    return new ImmutableCoordsBoundingBox(this.left_top, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableCoordsBoundingBox} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableCoordsBoundingBox
        && equalTo((ImmutableCoordsBoundingBox) another);
  }

  private boolean equalTo(ImmutableCoordsBoundingBox another) {
    return left_top.equals(another.left_top)
        && right_bottom.equals(another.right_bottom);
  }

  /**
   * Computes a hash code from attributes: {@code left_top}, {@code right_bottom}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 31;
    h = h * 17 + left_top.hashCode();
    h = h * 17 + right_bottom.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code CoordsBoundingBox} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("CoordsBoundingBox")
        .omitNullValues()
        .add("left_top", left_top)
        .add("right_bottom", right_bottom)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link CoordsBoundingBox} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable CoordsBoundingBox instance
   */
  public static ImmutableCoordsBoundingBox copyOf(CoordsBoundingBox instance) {
    if (instance instanceof ImmutableCoordsBoundingBox) {
      return (ImmutableCoordsBoundingBox) instance;
    }
    return ImmutableCoordsBoundingBox.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableCoordsBoundingBox ImmutableCoordsBoundingBox}.
   * @return A new ImmutableCoordsBoundingBox builder
   */
  public static ImmutableCoordsBoundingBox.Builder builder() {
    return new ImmutableCoordsBoundingBox.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableCoordsBoundingBox ImmutableCoordsBoundingBox}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  public static final class Builder {
    private static final long INIT_BIT_LEFT_TOP = 0x1L;
    private static final long INIT_BIT_RIGHT_BOTTOM = 0x2L;
    private long initBits = 0x3L;

    private Coords left_top;
    private Coords right_bottom;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code CoordsBoundingBox} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(CoordsBoundingBox instance) {
      Preconditions.checkNotNull(instance, "instance");
      left_top(instance.left_top());
      right_bottom(instance.right_bottom());
      return this;
    }

    /**
     * Initializes the value for the {@link CoordsBoundingBox#left_top() left_top} attribute.
     * @param left_top The value for left_top 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder left_top(Coords left_top) {
      this.left_top = Preconditions.checkNotNull(left_top, "left_top");
      initBits &= ~INIT_BIT_LEFT_TOP;
      return this;
    }

    /**
     * Initializes the value for the {@link CoordsBoundingBox#right_bottom() right_bottom} attribute.
     * @param right_bottom The value for right_bottom 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder right_bottom(Coords right_bottom) {
      this.right_bottom = Preconditions.checkNotNull(right_bottom, "right_bottom");
      initBits &= ~INIT_BIT_RIGHT_BOTTOM;
      return this;
    }

    /**
     * Builds a new {@link ImmutableCoordsBoundingBox ImmutableCoordsBoundingBox}.
     * @return An immutable instance of CoordsBoundingBox
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableCoordsBoundingBox build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableCoordsBoundingBox(left_top, right_bottom);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = Lists.newArrayList();
      if ((initBits & INIT_BIT_LEFT_TOP) != 0) attributes.add("left_top");
      if ((initBits & INIT_BIT_RIGHT_BOTTOM) != 0) attributes.add("right_bottom");
      return "Cannot build CoordsBoundingBox, some of required attributes are not set " + attributes;
    }
  }
}
