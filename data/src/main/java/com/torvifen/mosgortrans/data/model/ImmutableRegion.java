package com.torvifen.mosgortrans.data.model;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;

import java.util.List;

/**
 * All five attributes are required and never null after construction. equals, hashCode and the
 * with-methods dereference them without checks.
 */
public final class ImmutableRegion implements Region {
  private final Integer region_id;
  private final String name;
  private final Coords left_top;
  private final Coords right_bottom;
  private final Integer transport_mask;

  /**
   * No validation here; only the builder and the with-methods call it, both after null checks.
   */
  private ImmutableRegion(
      Integer region_id,
      String name,
      Coords left_top,
      Coords right_bottom,
      Integer transport_mask) {
    this.region_id = region_id;
    this.name = name;
    this.left_top = left_top;
    this.right_bottom = right_bottom;
    this.transport_mask = transport_mask;
  }

  @Override
  public Integer region_id() {
    return region_id;
  }

  @Override
  public String name() {
    return name;
  }

  @Override
  public Coords left_top() {
    return left_top;
  }

  @Override
  public Coords right_bottom() {
    return right_bottom;
  }

  @Override
  public Integer transport_mask() {
    return transport_mask;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Region#region_id() region_id} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for region_id
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableRegion withRegion_id(Integer value) {
    // A null value fails this test and then the null check, so it throws instead of returning
    // this.
    if (this.region_id.equals(value)) return this;
    Integer newValue = Preconditions.checkNotNull(value, "region_id");
    return new ImmutableRegion(newValue, this.name, this.left_top, this.right_bottom, this.transport_mask);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Region#name() name} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for name
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableRegion withName(String value) {
    if (this.name.equals(value)) return this;
    String newValue = Preconditions.checkNotNull(value, "name");
    return new ImmutableRegion(this.region_id, newValue, this.left_top, this.right_bottom, this.transport_mask);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Region#left_top() left_top} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for left_top
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableRegion withLeft_top(Coords value) {
    // Identity comparison only: an equal but distinct Coords still yields a new instance.
    if (this.left_top == value) return this;
    Coords newValue = Preconditions.checkNotNull(value, "left_top");
    return new ImmutableRegion(this.region_id, this.name, newValue, this.right_bottom, this.transport_mask);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Region#right_bottom() right_bottom} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for right_bottom
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableRegion withRight_bottom(Coords value) {
    // Replacing one corner keeps the other as it is; the two corners are not checked against each
    // other.
    if (this.right_bottom == value) return this;
    Coords newValue = Preconditions.checkNotNull(value, "right_bottom");
    return new ImmutableRegion(this.region_id, this.name, this.left_top, newValue, this.transport_mask);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Region#transport_mask() transport_mask} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for transport_mask
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableRegion withTransport_mask(Integer value) {
    // Integer equality compares values, so an equal mask held in another Integer object returns
    // this.
    if (this.transport_mask.equals(value)) return this;
    Integer newValue = Preconditions.checkNotNull(value, "transport_mask");
    return new ImmutableRegion(this.region_id, this.name, this.left_top, this.right_bottom, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableRegion} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableRegion
        && equalTo((ImmutableRegion) another);
  }

  private boolean equalTo(ImmutableRegion another) {
    // Must cover the same five attributes as hashCode so that equal regions hash equally.
    return region_id.equals(another.region_id)
        && name.equals(another.name)
        && left_top.equals(another.left_top)
        && right_bottom.equals(another.right_bottom)
        && transport_mask.equals(another.transport_mask);
  }

  /**
   * Computes a hash code from attributes: {@code region_id}, {@code name}, {@code left_top}, {@code right_bottom}, {@code transport_mask}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    // Each step multiplies by 17 and adds the next hash, so attribute order fixes the result;
    // overflow wraps. Example: region_id 3 and a name hashing to 2 give 527 + 3 = 530, then 530 *
    // 17 + 2 = 9012.
    int h = 527;
    h += region_id.hashCode();
    h = h * 17 + name.hashCode();
    h = h * 17 + left_top.hashCode();
    h = h * 17 + right_bottom.hashCode();
    h = h * 17 + transport_mask.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code Region} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("Region")
        .add("region_id", region_id)
        .add("name", name)
        .add("left_top", left_top)
        .add("right_bottom", right_bottom)
        .add("transport_mask", transport_mask)
        .toString();
  }

  /**
   * Copy the specified source object into new instance of {@code ImmutableRegion}. If {@code instance}
   * is {@code null}, a {@link NullPointerException} will be thrown. If {@code instance} is an instance
   * of {@code ImmutableRegion}, the same instance will be returned. If none of cases above met
   * a new instance of {@code ImmutableRegion} will be created and then filled in with the source
   * content using {@link #builder()}.
   * @param instance The source to be copied from
   * @return The immutable copy of the sources
   */
  public static ImmutableRegion copyOf(Region instance) {
    // A null instance fails instanceof and reaches from(null), which throws with the message
    // "instance".
    return instance instanceof ImmutableRegion
         ? (ImmutableRegion) instance
         : builder().from(instance).build();
  }

  /**
   * Creates a builder for {@code ImmutableRegion}. All builder methods
   * are safe to be called in any order. It's allowed to reuse the same builder instance
   * to build multiple instances of {@code ImmutableRegion}.
   *
   * Requires the following attributes to be set: {@code region_id}, {@code name}, {@code left_top}, {@code right_bottom}, {@code transport_mask}.
   * @return A new ImmutableRegion builder
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds instances of type {@link ImmutableRegion ImmutableRegion}.
   * Use {@code ImmutableRegion.builder()} to create a new instance of this builder.
   */
  public static final class Builder {
    /**
     * Every attribute is required, so each has a bit.
     */
    private static final long INIT_BIT_REGION_ID = 0x1L;
    private static final long INIT_BIT_NAME = 0x2L;
    private static final long INIT_BIT_LEFT_TOP = 0x4L;
    private static final long INIT_BIT_RIGHT_BOTTOM = 0x8L;
    private static final long INIT_BIT_TRANSPORT_MASK = 0x10L;
    /**
     * Five bits are set at start (0x1 through 0x10), and build needs all cleared. Example: with
     * only region_id and name set, 0x1f & ~0x1 & ~0x2 = 0x1c, so left_top, right_bottom and
     * transport_mask are reported missing.
     */
    private long initBits = 0x1fL;

    private Integer region_id;
    private String name;
    private Coords left_top;
    private Coords right_bottom;
    private Integer transport_mask;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code Region} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(Region instance) {
      // Checked first so a null source fails with the message "instance" rather than on the first
      // accessor call.
      Preconditions.checkNotNull(instance, "instance");
      // There are no collection attributes, so from fully replaces earlier values rather than
      // appending.
      region_id(instance.region_id());
      name(instance.name());
      left_top(instance.left_top());
      right_bottom(instance.right_bottom());
      transport_mask(instance.transport_mask());
      return this;
    }

    /**
     * Initializes the value for the {@link Region#region_id() region_id} attribute.
     * @param region_id The value for region_id 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder region_id(Integer region_id) {
      // A second call overwrites the value; the bit stays cleared.
      this.region_id = Preconditions.checkNotNull(region_id, "region_id");
      initBits &= ~INIT_BIT_REGION_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link Region#name() name} attribute.
     * @param name The value for name 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder name(String name) {
      this.name = Preconditions.checkNotNull(name, "name");
      initBits &= ~INIT_BIT_NAME;
      return this;
    }

    /**
     * Initializes the value for the {@link Region#left_top() left_top} attribute.
     * @param left_top The value for left_top 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder left_top(Coords left_top) {
      this.left_top = Preconditions.checkNotNull(left_top, "left_top");
      initBits &= ~INIT_BIT_LEFT_TOP;
      return this;
    }

    /**
     * Initializes the value for the {@link Region#right_bottom() right_bottom} attribute.
     * @param right_bottom The value for right_bottom 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder right_bottom(Coords right_bottom) {
      this.right_bottom = Preconditions.checkNotNull(right_bottom, "right_bottom");
      initBits &= ~INIT_BIT_RIGHT_BOTTOM;
      return this;
    }

    /**
     * Initializes the value for the {@link Region#transport_mask() transport_mask} attribute.
     * @param transport_mask The value for transport_mask 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder transport_mask(Integer transport_mask) {
      this.transport_mask = Preconditions.checkNotNull(transport_mask, "transport_mask");
      initBits &= ~INIT_BIT_TRANSPORT_MASK;
      return this;
    }

    /**
     * Builds a new {@link ImmutableRegion ImmutableRegion}.
     * @return An immutable instance of Region
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableRegion build() throws IllegalStateException {
      // A remaining bit means some required attribute was never set.
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      // Every field is overwritten on set, so the builder can be reused; a later build keeps the
      // values of attributes not set again.
      return new ImmutableRegion(region_id, name, left_top, right_bottom, transport_mask);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = Lists.newArrayList();
      // Missing names are reported in declaration order.
      if ((initBits & INIT_BIT_REGION_ID) != 0) attributes.add("region_id");
      if ((initBits & INIT_BIT_NAME) != 0) attributes.add("name");
      if ((initBits & INIT_BIT_LEFT_TOP) != 0) attributes.add("left_top");
      if ((initBits & INIT_BIT_RIGHT_BOTTOM) != 0) attributes.add("right_bottom");
      if ((initBits & INIT_BIT_TRANSPORT_MASK) != 0) attributes.add("transport_mask");
      return "Cannot build Region, some of required attributes are not set " + attributes;
    }
  }
}
