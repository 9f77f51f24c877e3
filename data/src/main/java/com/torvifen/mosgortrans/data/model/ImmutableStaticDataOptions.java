package com.torvifen.mosgortrans.data.model;

import com.google.common.base.MoreObjects;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;

import java.util.List;

/**
 * Immutable StaticDataOptions value. The constructor is private, so instances come only from the
 * builder, copyOf or the with-methods.
 */
public final class ImmutableStaticDataOptions implements StaticDataOptions {
  private final int types;
  /**
   * Never null. An unset value is held as Optional.absent(), which is what the builder starts
   * with.
   */
  private final Optional<Integer> transport_types;

  private ImmutableStaticDataOptions(int types, Optional<Integer> transport_types) {
    this.types = types;
    this.transport_types = transport_types;
  }

  @Override
  public int types() {
    return types;
  }

  @Override
  public Optional<Integer> transport_types() {
    return transport_types;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link StaticDataOptions#types() types} attribute.
   * A shallow reference equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param value A new value for types
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableStaticDataOptions withTypes(int value) {
    // This is a primitive comparison, so passing the current types value returns this same
    // instance unchanged.
    return this.types == value ? this : new ImmutableStaticDataOptions(value, this.transport_types);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link StaticDataOptions#transport_types() transport_types} attribute.
   * @param value The value for transport_types
   * @return A modified copy of {@code this} object
   */
  public final ImmutableStaticDataOptions withTransport_types(int value) {
    // The int is boxed, so this never fails. There is no comparison with the current value, so a
    // new instance is always made, even for the same number.
    Optional<Integer> newValue = Optional.of(value);
    return new ImmutableStaticDataOptions(this.types, newValue);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link StaticDataOptions#transport_types() transport_types} attribute.
   * A shallow reference equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for transport_types
   * @return A modified copy of {@code this} object
   */
  public final ImmutableStaticDataOptions withTransport_types(Optional<Integer> optional) {
    Optional<Integer> value = Preconditions.checkNotNull(optional, "transport_types");
    // The check is identity, not equals. An equal but distinct Optional still yields a new
    // instance.
    return this.transport_types == value ? this : new ImmutableStaticDataOptions(this.types, value);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableStaticDataOptions} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    // Only ImmutableStaticDataOptions instances can be equal. Another StaticDataOptions
    // implementation with the same values is not, so pass it through copyOf first.
    return another instanceof ImmutableStaticDataOptions
        && equalTo((ImmutableStaticDataOptions) another);
  }

  private boolean equalTo(ImmutableStaticDataOptions another) {
    return types == another.types
        && transport_types.equals(another.transport_types);
  }

  /**
   * Computes a hash code from attributes: {@code types}, {@code transport_types}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 31;
    // Example: types 2 gives 31 * 17 + 2 = 529 before transport_types is mixed in. The int
    // arithmetic wraps silently on overflow.
    h = h * 17 + types;
    h = h * 17 + transport_types.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code StaticDataOptions} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("StaticDataOptions")
        .add("types", types)
        .add("transport_types", transport_types)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link StaticDataOptions} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable StaticDataOptions instance
   */
  public static ImmutableStaticDataOptions copyOf(StaticDataOptions instance) {
    // An instance that is already immutable needs no copy, so the same reference is returned.
    if (instance instanceof ImmutableStaticDataOptions) {
      return (ImmutableStaticDataOptions) instance;
    }
    return ImmutableStaticDataOptions.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableStaticDataOptions ImmutableStaticDataOptions}.
   * <pre>
   * ImmutableStaticDataOptions.builder()
   *    .types($int)
   *    .transport_types($int) // optional {@link StaticDataOptions#transport_types() transport_types}
   *    .build();
   * </pre>
   * @return A new ImmutableStaticDataOptions builder
   */
  public static ImmutableStaticDataOptions.Builder builder() {
    return new ImmutableStaticDataOptions.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableStaticDataOptions ImmutableStaticDataOptions}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  public static final class Builder {
    private static final long INIT_BIT_TYPES = 0x1L;
    /**
     * One bit per required attribute, and here only types has one. build fails while the bit is
     * still set.
     */
    private long initBits = 0x1L;

    private int types;
    /**
     * Absent by default, so build succeeds without any transport_types call.
     */
    private Optional<Integer> transport_types = Optional.absent();

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code StaticDataOptions} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(StaticDataOptions instance) {
      Preconditions.checkNotNull(instance, "instance");
      types(instance.types());
      Optional<Integer> transport_typesOptional = instance.transport_types();
      // An absent value is skipped rather than copied, so a transport_types set earlier on this
      // builder survives from().
      if (transport_typesOptional.isPresent()) {
        transport_types(transport_typesOptional);
      }
      return this;
    }

    /**
     * Initializes the value for the {@link StaticDataOptions#types() types} attribute.
     * @param types The value for types 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder types(int types) {
      this.types = types;
      // Clearing the bit marks types as set. A second call only overwrites the value.
      initBits &= ~INIT_BIT_TYPES;
      return this;
    }

    /**
     * Initializes the optional value {@link StaticDataOptions#transport_types() transport_types} to transport_types.
     * @param transport_types The value for transport_types
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder transport_types(int transport_types) {
      this.transport_types = Optional.of(transport_types);
      return this;
    }

    /**
     * Initializes the optional value {@link StaticDataOptions#transport_types() transport_types} to transport_types.
     * @param transport_types The value for transport_types
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder transport_types(Optional<Integer> transport_types) {
      this.transport_types = Preconditions.checkNotNull(transport_types, "transport_types");
      return this;
    }

    /**
     * Builds a new {@link ImmutableStaticDataOptions ImmutableStaticDataOptions}.
     * @return An immutable instance of StaticDataOptions
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableStaticDataOptions build() throws IllegalStateException {
      // Any remaining bit means a required attribute was never set.
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableStaticDataOptions(types, transport_types);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = Lists.newArrayList();
      if ((initBits & INIT_BIT_TYPES) != 0) attributes.add("types");
      return "Cannot build StaticDataOptions, some of required attributes are not set " + attributes;
    }
  }
}
