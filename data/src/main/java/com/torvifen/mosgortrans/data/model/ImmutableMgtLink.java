package com.torvifen.mosgortrans.data.model;

import com.google.common.base.MoreObjects;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;

import java.util.List;

/**
 * from and to are never null after construction. via is never null either; a missing value is
 * Optional.absent().
 */
public final class ImmutableMgtLink implements MgtLink {
  private final Coords from;
  private final Coords to;
  private final Optional<Coords> via;

  private ImmutableMgtLink(Coords from, Coords to, Optional<Coords> via) {
    this.from = from;
    this.to = to;
    this.via = via;
  }

  /**
   * Transfer start stop.
   * @return The value of the {@code from} attribute
   */
  @Override
  public Coords from() {
    return from;
  }

  /**
   * Transfer finish stop.
   * @return The value of the {@code to} attribute
   */
  @Override
  public Coords to() {
    return to;
  }

  /**
   * Top of transfer link arrow.
   * @return The value of the {@code via} attribute
   */
  @Override
  public Optional<Coords> via() {
    return via;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link MgtLink#from() from} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for from
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableMgtLink withFrom(Coords value) {
    if (this.from == value) return this;
    Coords newValue = Preconditions.checkNotNull(value, "from");
    return new ImmutableMgtLink(newValue, this.to, this.via);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link MgtLink#to() to} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for to
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableMgtLink withTo(Coords value) {
    if (this.to == value) return this;
    Coords newValue = Preconditions.checkNotNull(value, "to");
    return new ImmutableMgtLink(this.from, newValue, this.via);
  }

  /**
   * Copy the current immutable object by setting a present value for the optional {@link MgtLink#via() via} attribute.
   * @param value The value for via
   * @return A modified copy of {@code this} object
   */
  public final ImmutableMgtLink withVia(Coords value) {
    // Optional.of throws NullPointerException for null, so clearing via needs
    // withVia(Optional.absent()). There is no same-value shortcut, so this always returns a new
    // instance.
    Optional<Coords> newValue = Optional.of(value);
    return new ImmutableMgtLink(this.from, this.to, newValue);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link MgtLink#via() via} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param optional A value for via
   * @return A modified copy of {@code this} object
   */
  public final ImmutableMgtLink withVia(Optional<Coords> optional) {
    // The null check comes before the identity test, so a null argument throws even though via
    // itself is never null.
    Optional<Coords> value = Preconditions.checkNotNull(optional, "via");
    // Reference comparison: an equal Optional with another identity still yields a new instance.
    if (this.via == value) return this;
    return new ImmutableMgtLink(this.from, this.to, value);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableMgtLink} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableMgtLink
        && equalTo((ImmutableMgtLink) another);
  }

  private boolean equalTo(ImmutableMgtLink another) {
    // Optional equality compares contents, so two absent values are equal.
    return from.equals(another.from)
        && to.equals(another.to)
        && via.equals(another.via);
  }

  /**
   * Computes a hash code from attributes: {@code from}, {@code to}, {@code via}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    // Each step multiplies by 17 and adds the next hash, so attribute order fixes the result; int
    // overflow wraps.
    int h = 527;
    h += from.hashCode();
    h = h * 17 + to.hashCode();
    h = h * 17 + via.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code MgtLink} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("MgtLink")
        .add("from", from)
        .add("to", to)
        .add("via", via)
        .toString();
  }

  /**
   * Copy the specified source object into new instance of {@code ImmutableMgtLink}. If {@code instance}
   * is {@code null}, a {@link NullPointerException} will be thrown. If {@code instance} is an instance
   * of {@code ImmutableMgtLink}, the same instance will be returned. If none of cases above met
   * a new instance of {@code ImmutableMgtLink} will be created and then filled in with the source
   * content using {@link #builder()}.
   * @param instance The source to be copied from
   * @return The immutable copy of the sources
   */
  public static ImmutableMgtLink copyOf(MgtLink instance) {
    // Sets each attribute directly because this builder's from(...) sets the from attribute rather
    // than copying a whole MgtLink. A null instance throws NullPointerException at
    // instance.from().
    return instance instanceof ImmutableMgtLink
         ? (ImmutableMgtLink) instance
         : builder()
             .from(instance.from())
             .to(instance.to())
             .via(instance.via())
             .build();
  }

  /**
   * Creates a builder for {@code ImmutableMgtLink}. All builder methods
   * are safe to be called in any order. It's allowed to reuse the same builder instance
   * to build multiple instances of {@code ImmutableMgtLink}.
   *
   * Requires the following attributes to be set: {@code from}, {@code to}.
   * @return A new ImmutableMgtLink builder
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds instances of type {@link ImmutableMgtLink ImmutableMgtLink}.
   * Use {@code ImmutableMgtLink.builder()} to create a new instance of this builder.
   */
  public static final class Builder {
    /**
     * via has no bit: it is optional and defaults to absent.
     */
    private static final long INIT_BIT_FROM = 0x1L;
    private static final long INIT_BIT_TO = 0x2L;
    /**
     * Both required bits start set (0x1 | 0x2), and build needs both cleared. Every field is
     * overwritten on set, so a reused builder carries over whatever is not set again, including an
     * earlier via.
     */
    private long initBits = 0x3L;

    private Coords from;
    private Coords to;
    private Optional<Coords> via = Optional.absent();

    private Builder() {
    }

    /**
     * Initializes the value for the {@link MgtLink#from() from} attribute.
     * @param from The value for from 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(Coords from) {
      this.from = Preconditions.checkNotNull(from, "from");
      initBits &= ~INIT_BIT_FROM;
      return this;
    }

    /**
     * Initializes the value for the {@link MgtLink#to() to} attribute.
     * @param to The value for to 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder to(Coords to) {
      this.to = Preconditions.checkNotNull(to, "to");
      initBits &= ~INIT_BIT_TO;
      return this;
    }

    /**
     * Sets a present value for {@link MgtLink#via() via}.
     * @param via The value for via
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder via(Coords via) {
      // Optional.of rejects null, so passing null throws instead of clearing via.
      this.via = Optional.of(via);
      return this;
    }

    /**
     * Sets an optional value for {@link MgtLink#via() via}.
     * @param via The value for via
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder via(Optional<Coords> via) {
      this.via = Preconditions.checkNotNull(via, "via");
      return this;
    }

    /**
     * Builds a new {@link ImmutableMgtLink ImmutableMgtLink}.
     * @return An immutable instance of MgtLink
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableMgtLink build() throws IllegalStateException {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      // All fields are immutable references, so further use of this builder does not affect the
      // built instance.
      return new ImmutableMgtLink(from, to, via);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = Lists.newArrayList();
      if ((initBits & INIT_BIT_FROM) != 0) attributes.add("from");
      if ((initBits & INIT_BIT_TO) != 0) attributes.add("to");
      return "Cannot build MgtLink, some of required attributes are not set " + attributes;
    }
  }
}
