package com.torvifen.mosgortrans.data.model;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.util.List;

/**
 * Every field is non-null once an instance exists. The builder rejects null for each attribute,
 * and the with-methods check before copying. equals, hashCode and the with-methods rely on this
 * and dereference fields without null checks.
 */
public final class ImmutableMetroStation implements MetroStation {
  private final String id;
  private final Integer line;
  private final String name;
  private final Coords location;
  private final ImmutableList<String> transfers;

  /**
   * Stores its arguments with no checks; callers must pass non-null values and an already
   * immutable transfers list.
   */
  private ImmutableMetroStation(
      String id,
      Integer line,
      String name,
      Coords location,
      ImmutableList<String> transfers) {
    this.id = id;
    this.line = line;
    this.name = name;
    this.location = location;
    this.transfers = transfers;
  }

  /**
   * Item ID.
   * @return The value of the {@code id} attribute
   */
  @Override
  public String id() {
    return id;
  }

  /**
   * Line ID.
   * @return The value of the {@code line} attribute
   */
  @Override
  public Integer line() {
    return line;
  }

  /**
   * Item name.
   * @return The value of the {@code name} attribute
   */
  @Override
  public String name() {
    return name;
  }

  /**
   * Item coordinates.
   * @return The value of the {@code location} attribute
   */
  @Override
  public Coords location() {
    return location;
  }

  /**
   * List of IDs of stations that can be transferred to directly from this one.
   * @return The value of the {@code transfers} attribute
   */
  @Override
  public ImmutableList<String> transfers() {
    return transfers;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link MetroStation#id() id} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for id
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableMetroStation withId(String value) {
    // A null value fails this equality test and then hits the null check on the next line, so null
    // still ends in a NullPointerException rather than returning this.
    if (this.id.equals(value)) return this;
    String newValue = Preconditions.checkNotNull(value, "id");
    return new ImmutableMetroStation(newValue, this.line, this.name, this.location, this.transfers);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link MetroStation#line() line} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for line
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableMetroStation withLine(Integer value) {
    if (this.line.equals(value)) return this;
    Integer newValue = Preconditions.checkNotNull(value, "line");
    return new ImmutableMetroStation(this.id, newValue, this.name, this.location, this.transfers);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link MetroStation#name() name} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for name
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableMetroStation withName(String value) {
    if (this.name.equals(value)) return this;
    String newValue = Preconditions.checkNotNull(value, "name");
    return new ImmutableMetroStation(this.id, this.line, newValue, this.location, this.transfers);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link MetroStation#location() location} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for location
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableMetroStation withLocation(Coords value) {
    // Reference comparison only: an equal but distinct Coords still produces a new instance.
    if (this.location == value) return this;
    Coords newValue = Preconditions.checkNotNull(value, "location");
    return new ImmutableMetroStation(this.id, this.line, this.name, newValue, this.transfers);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link MetroStation#transfers() transfers}.
   * @param elements The elements to replace
   * @return A modified copy of {@code this} object
   */
  public final ImmutableMetroStation withTransfers(String... elements) {
    // There is no same-value shortcut here, so every call returns a new instance even for
    // identical elements. ImmutableList.copyOf throws NullPointerException on a null element.
    ImmutableList<String> newValue = ImmutableList.copyOf(elements);
    return new ImmutableMetroStation(this.id, this.line, this.name, this.location, newValue);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link MetroStation#transfers() transfers}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of transfers elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableMetroStation withTransfers(Iterable<String> elements) {
    // Only the very list returned by transfers() short-circuits; an equal list with another
    // identity is copied.
    if (this.transfers == elements) return this;
    ImmutableList<String> newValue = ImmutableList.copyOf(elements);
    return new ImmutableMetroStation(this.id, this.line, this.name, this.location, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableMetroStation} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableMetroStation
        && equalTo((ImmutableMetroStation) another);
  }

  private boolean equalTo(ImmutableMetroStation another) {
    // Must compare exactly the attributes that hashCode combines, or equal stations could hash
    // differently.
    return id.equals(another.id)
        && line.equals(another.line)
        && name.equals(another.name)
        && location.equals(another.location)
        && transfers.equals(another.transfers);
  }

  /**
   * Computes a hash code from attributes: {@code id}, {@code line}, {@code name}, {@code location}, {@code transfers}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    // Each step multiplies by 17 and adds the next hash, so attribute order fixes the result;
    // overflow wraps as ordinary int arithmetic. Example: id hashing to 3 and line to 2 gives 527
    // + 3 = 530, then 530 * 17 + 2 = 9012.
    int h = 527;
    h += id.hashCode();
    h = h * 17 + line.hashCode();
    h = h * 17 + name.hashCode();
    h = h * 17 + location.hashCode();
    h = h * 17 + transfers.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code MetroStation} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("MetroStation")
        .add("id", id)
        .add("line", line)
        .add("name", name)
        .add("location", location)
        .add("transfers", transfers)
        .toString();
  }

  /**
   * Copy the specified source object into new instance of {@code ImmutableMetroStation}. If {@code instance}
   * is {@code null}, a {@link NullPointerException} will be thrown. If {@code instance} is an instance
   * of {@code ImmutableMetroStation}, the same instance will be returned. If none of cases above met
   * a new instance of {@code ImmutableMetroStation} will be created and then filled in with the source
   * content using {@link #builder()}.
   * @param instance The source to be copied from
   * @return The immutable copy of the sources
   */
  public static ImmutableMetroStation copyOf(MetroStation instance) {
    // A null instance fails the instanceof test and reaches builder().from(null), which throws
    // with the message "instance".
    return instance instanceof ImmutableMetroStation
         ? (ImmutableMetroStation) instance
         : builder().from(instance).build();
  }

  /**
   * Creates a builder for {@code ImmutableMetroStation}. All builder methods
   * are safe to be called in any order.
   *
   * Requires the following attributes to be set: {@code id}, {@code line}, {@code name}, {@code location}.
   * @return A new ImmutableMetroStation builder
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds instances of type {@link ImmutableMetroStation ImmutableMetroStation}.
   * Use {@code ImmutableMetroStation.builder()} to create a new instance of this builder.
   */
  public static final class Builder {
    /**
     * Each required attribute owns one bit. transfers has none, so it is optional and defaults to
     * an empty list.
     */
    private static final long INIT_BIT_ID = 0x1L;
    private static final long INIT_BIT_LINE = 0x2L;
    private static final long INIT_BIT_NAME = 0x4L;
    private static final long INIT_BIT_LOCATION = 0x8L;
    /**
     * Starts with all four required bits set (0x1 | 0x2 | 0x4 | 0x8); each setter clears its bit,
     * and build succeeds only at zero. Example: after id and name are set, 0xf & ~0x1 & ~0x4 =
     * 0xa, so line and location are reported missing.
     */
    private long initBits = 0xfL;

    private String id;
    private Integer line;
    private String name;
    private Coords location;
    private ImmutableList.Builder<String> transfers = ImmutableList.builder();

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code MetroStation} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Collection elements will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(MetroStation instance) {
      // Checked first so a null source fails with the message "instance" rather than on the first
      // accessor call.
      Preconditions.checkNotNull(instance, "instance");
      id(instance.id());
      line(instance.line());
      name(instance.name());
      location(instance.location());
      // Appends to any transfers already added, so calling from twice, or after addTransfers,
      // leaves duplicates.
      addAllTransfers(instance.transfers());
      return this;
    }

    /**
     * Initializes the value for the {@link MetroStation#id() id} attribute.
     * @param id The value for id 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder id(String id) {
      // Setting an attribute again simply overwrites it; the bit stays cleared.
      this.id = Preconditions.checkNotNull(id, "id");
      initBits &= ~INIT_BIT_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link MetroStation#line() line} attribute.
     * @param line The value for line 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder line(Integer line) {
      this.line = Preconditions.checkNotNull(line, "line");
      initBits &= ~INIT_BIT_LINE;
      return this;
    }

    /**
     * Initializes the value for the {@link MetroStation#name() name} attribute.
     * @param name The value for name 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder name(String name) {
      this.name = Preconditions.checkNotNull(name, "name");
      initBits &= ~INIT_BIT_NAME;
      return this;
    }

    /**
     * Initializes the value for the {@link MetroStation#location() location} attribute.
     * @param location The value for location 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder location(Coords location) {
      this.location = Preconditions.checkNotNull(location, "location");
      initBits &= ~INIT_BIT_LOCATION;
      return this;
    }

    /**
     * Adds one element to {@link MetroStation#transfers() transfers} list.
     * @param element A transfers element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addTransfers(String element) {
      // ImmutableList.Builder throws NullPointerException on a null element, so a bad element
      // fails here rather than at build time.
      this.transfers.add(element);
      return this;
    }

    /**
     * Adds elements to {@link MetroStation#transfers() transfers} list.
     * @param elements An array of transfers elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addTransfers(String... elements) {
      this.transfers.add(elements);
      return this;
    }


    /**
     * Sets or replaces all elements for {@link MetroStation#transfers() transfers} list.
     * @param elements An iterable of transfers elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder transfers(Iterable<String> elements) {
      // A fresh list builder discards earlier elements; addAllTransfers alone would append.
      this.transfers = ImmutableList.builder();
      return addAllTransfers(elements);
    }

    /**
     * Adds elements to {@link MetroStation#transfers() transfers} list.
     * @param elements An iterable of transfers elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllTransfers(Iterable<String> elements) {
      this.transfers.addAll(elements);
      return this;
    }

    /**
     * Builds a new {@link ImmutableMetroStation ImmutableMetroStation}.
     * @return An immutable instance of MetroStation
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableMetroStation build() throws IllegalStateException {
      // Any set bit means a required attribute was never given, and nothing is built.
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      // transfers.build() takes a snapshot, so adding to this builder afterwards does not change
      // the returned instance.
      return new ImmutableMetroStation(id, line, name, location, transfers.build());
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = Lists.newArrayList();
      // Names are listed in declaration order, for example "[line, location]".
      if ((initBits & INIT_BIT_ID) != 0) attributes.add("id");
      if ((initBits & INIT_BIT_LINE) != 0) attributes.add("line");
      if ((initBits & INIT_BIT_NAME) != 0) attributes.add("name");
      if ((initBits & INIT_BIT_LOCATION) != 0) attributes.add("location");
      return "Cannot build MetroStation, some of required attributes are not set " + attributes;
    }
  }
}
