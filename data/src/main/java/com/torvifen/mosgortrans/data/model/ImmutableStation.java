package com.torvifen.mosgortrans.data.model;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.util.List;

/**
 * Immutable Station value. The builder's null checks keep every scalar attribute non-null, and
 * routes is always an ImmutableList.
 */
public final class ImmutableStation implements Station {
  private final Integer region;
  private final Integer station_id;
  private final String name;
  private final Coords pos;
  private final Integer reverse_id;
  private final ImmutableList<Route> routes;

  private ImmutableStation(
      Integer region,
      Integer station_id,
      String name,
      Coords pos,
      Integer reverse_id,
      ImmutableList<Route> routes) {
    this.region = region;
    this.station_id = station_id;
    this.name = name;
    this.pos = pos;
    this.reverse_id = reverse_id;
    this.routes = routes;
  }

  /**
   * @return The value of the {@code region} attribute
   */
  @Override
  public Integer region() {
    return region;
  }

  @Override
  public Integer station_id() {
    return station_id;
  }

  @Override
  public String name() {
    return name;
  }

  @Override
  public Coords pos() {
    return pos;
  }

  @Override
  public Integer reverse_id() {
    return reverse_id;
  }

  @Override
  public ImmutableList<Route> routes() {
    return routes;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Station#region() region} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for region
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableStation withRegion(Integer value) {
    // The comparison runs before the null check. A null argument makes equals return false, and
    // checkNotNull then throws NullPointerException with the message "region".
    if (this.region.equals(value)) return this;
    Integer newValue = Preconditions.checkNotNull(value, "region");
    return new ImmutableStation(newValue, this.station_id, this.name, this.pos, this.reverse_id, this.routes);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Station#station_id() station_id} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for station_id
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableStation withStation_id(Integer value) {
    if (this.station_id.equals(value)) return this;
    Integer newValue = Preconditions.checkNotNull(value, "station_id");
    return new ImmutableStation(this.region, newValue, this.name, this.pos, this.reverse_id, this.routes);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Station#name() name} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for name
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableStation withName(String value) {
    if (this.name.equals(value)) return this;
    String newValue = Preconditions.checkNotNull(value, "name");
    return new ImmutableStation(this.region, this.station_id, newValue, this.pos, this.reverse_id, this.routes);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Station#pos() pos} attribute.
   * A shallow reference equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param value A new value for pos
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableStation withPos(Coords value) {
    // pos is compared by reference only, so an equal but distinct Coords still produces a new
    // instance.
    if (this.pos == value) return this;
    Coords newValue = Preconditions.checkNotNull(value, "pos");
    return new ImmutableStation(this.region, this.station_id, this.name, newValue, this.reverse_id, this.routes);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Station#reverse_id() reverse_id} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for reverse_id
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableStation withReverse_id(Integer value) {
    if (this.reverse_id.equals(value)) return this;
    Integer newValue = Preconditions.checkNotNull(value, "reverse_id");
    return new ImmutableStation(this.region, this.station_id, this.name, this.pos, newValue, this.routes);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link Station#routes() routes}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableStation withRoutes(Route... elements) {
    // ImmutableList.copyOf takes a snapshot of the array and rejects null elements. Later writes
    // to the array do not reach this instance.
    ImmutableList<Route> newValue = ImmutableList.copyOf(elements);
    return new ImmutableStation(this.region, this.station_id, this.name, this.pos, this.reverse_id, newValue);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link Station#routes() routes}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of routes elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableStation withRoutes(Iterable<? extends Route> elements) {
    // Only the exact list this instance holds short-circuits. An equal list from elsewhere is
    // still copied into a new instance.
    if (this.routes == elements) return this;
    ImmutableList<Route> newValue = ImmutableList.copyOf(elements);
    return new ImmutableStation(this.region, this.station_id, this.name, this.pos, this.reverse_id, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableStation} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    // Another Station implementation is never equal, even when it has the same values.
    return another instanceof ImmutableStation
        && equalTo((ImmutableStation) another);
  }

  private boolean equalTo(ImmutableStation another) {
    // Route order matters, because list equality compares position by position.
    return region.equals(another.region)
        && station_id.equals(another.station_id)
        && name.equals(another.name)
        && pos.equals(another.pos)
        && reverse_id.equals(another.reverse_id)
        && routes.equals(another.routes);
  }

  /**
   * Computes a hash code from attributes: {@code region}, {@code station_id}, {@code name}, {@code pos}, {@code reverse_id}, {@code routes}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 31;
    // Example: region 1 gives 31 * 17 + 1 = 528. Each later attribute multiplies by 17 again, with
    // silent int overflow.
    h = h * 17 + region.hashCode();
    h = h * 17 + station_id.hashCode();
    h = h * 17 + name.hashCode();
    h = h * 17 + pos.hashCode();
    h = h * 17 + reverse_id.hashCode();
    h = h * 17 + routes.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code Station} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("Station")
        .add("region", region)
        .add("station_id", station_id)
        .add("name", name)
        .add("pos", pos)
        .add("reverse_id", reverse_id)
        .add("routes", routes)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link Station} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable Station instance
   */
  public static ImmutableStation copyOf(Station instance) {
    // An existing ImmutableStation is returned as is. Any other implementation must supply
    // non-null values for all five required attributes, or from throws.
    if (instance instanceof ImmutableStation) {
      return (ImmutableStation) instance;
    }
    return ImmutableStation.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableStation ImmutableStation}.
   * <pre>
   * ImmutableStation.builder()
   *    .region($int)
   *    .station_id($int)
   *    .name(String)
   *    .pos({@link Coords Coords})
   *    .reverse_id($int)
   *    .addRoutes|addAllRoutes({@link Route Route}) // {@link Station#routes() routes} elements
   *    .build();
   * </pre>
   * @return A new ImmutableStation builder
   */
  public static ImmutableStation.Builder builder() {
    return new ImmutableStation.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableStation ImmutableStation}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  public static final class Builder {
    private static final long INIT_BIT_REGION = 0x1L;
    private static final long INIT_BIT_STATION_ID = 0x2L;
    private static final long INIT_BIT_NAME = 0x4L;
    private static final long INIT_BIT_POS = 0x8L;
    private static final long INIT_BIT_REVERSE_ID = 0x10L;
    /**
     * 0x1F sets the five low bits, one for each required attribute from region to reverse_id.
     * routes has no bit because an empty list is valid.
     */
    private long initBits = 0x1FL;

    private Integer region;
    private Integer station_id;
    private String name;
    private Coords pos;
    private Integer reverse_id;
    /**
     * Starts empty, so building without any route call yields an empty routes list.
     */
    private ImmutableList.Builder<Route> routes = ImmutableList.builder();

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code Station} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(Station instance) {
      Preconditions.checkNotNull(instance, "instance");
      // Each setter null-checks, so an instance returning null for any attribute makes from throw
      // NullPointerException.
      region(instance.region());
      station_id(instance.station_id());
      name(instance.name());
      pos(instance.pos());
      reverse_id(instance.reverse_id());
      // This appends rather than replaces, so routes added before from() stay ahead of the copied
      // ones.
      addAllRoutes(instance.routes());
      return this;
    }

    /**
     * Initializes the value for the {@link Station#region() region} attribute.
     * @param region The value for region 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder region(Integer region) {
      this.region = Preconditions.checkNotNull(region, "region");
      // Example: after only region and name are set, 0x1F with bits 0x1 and 0x4 cleared is 0x1A,
      // and build then reports station_id, pos and reverse_id.
      initBits &= ~INIT_BIT_REGION;
      return this;
    }

    /**
     * Initializes the value for the {@link Station#station_id() station_id} attribute.
     * @param station_id The value for station_id 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder station_id(Integer station_id) {
      this.station_id = Preconditions.checkNotNull(station_id, "station_id");
      initBits &= ~INIT_BIT_STATION_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link Station#name() name} attribute.
     * @param name The value for name 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder name(String name) {
      this.name = Preconditions.checkNotNull(name, "name");
      initBits &= ~INIT_BIT_NAME;
      return this;
    }

    /**
     * Initializes the value for the {@link Station#pos() pos} attribute.
     * @param pos The value for pos 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder pos(Coords pos) {
      this.pos = Preconditions.checkNotNull(pos, "pos");
      initBits &= ~INIT_BIT_POS;
      return this;
    }

    /**
     * Initializes the value for the {@link Station#reverse_id() reverse_id} attribute.
     * @param reverse_id The value for reverse_id 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder reverse_id(Integer reverse_id) {
      this.reverse_id = Preconditions.checkNotNull(reverse_id, "reverse_id");
      initBits &= ~INIT_BIT_REVERSE_ID;
      return this;
    }

    /**
     * Adds one element to {@link Station#routes() routes} list.
     * @param element A routes element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addRoutes(Route element) {
      // ImmutableList.Builder rejects null, so a null route throws here rather than at build.
      this.routes.add(element);
      return this;
    }

    /**
     * Adds elements to {@link Station#routes() routes} list.
     * @param elements An array of routes elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addRoutes(Route... elements) {
      this.routes.add(elements);
      return this;
    }


    /**
     * Sets or replaces all elements for {@link Station#routes() routes} list.
     * @param elements An iterable of routes elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder routes(Iterable<? extends Route> elements) {
      // A fresh list builder discards everything added earlier, which is what makes this a replace
      // rather than an add.
      this.routes = ImmutableList.builder();
      return addAllRoutes(elements);
    }

    /**
     * Adds elements to {@link Station#routes() routes} list.
     * @param elements An iterable of routes elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllRoutes(Iterable<? extends Route> elements) {
      this.routes.addAll(elements);
      return this;
    }

    /**
     * Builds a new {@link ImmutableStation ImmutableStation}.
     * @return An immutable instance of Station
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableStation build() throws IllegalStateException {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      // routes.build() takes a snapshot. Adding to this builder afterwards does not change the
      // returned instance.
      return new ImmutableStation(region, station_id, name, pos, reverse_id, routes.build());
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = Lists.newArrayList();
      // Missing names are listed in bit order, from region to reverse_id.
      if ((initBits & INIT_BIT_REGION) != 0) attributes.add("region");
      if ((initBits & INIT_BIT_STATION_ID) != 0) attributes.add("station_id");
      if ((initBits & INIT_BIT_NAME) != 0) attributes.add("name");
      if ((initBits & INIT_BIT_POS) != 0) attributes.add("pos");
      if ((initBits & INIT_BIT_REVERSE_ID) != 0) attributes.add("reverse_id");
      return "Cannot build Station, some of required attributes are not set " + attributes;
    }
  }
}
