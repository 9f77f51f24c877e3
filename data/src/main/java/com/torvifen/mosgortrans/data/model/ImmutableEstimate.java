package com.torvifen.mosgortrans.data.model;

import com.google.common.base.MoreObjects;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;

import java.util.List;

/**
 * Value object with eight required attributes that are never null and one optional unix_timestamp.
 * Instances come only from the builder, copyOf or the with* methods, and every field is final.
 */
public final class ImmutableEstimate implements Estimate {
  private final Integer region;
  private final Integer station_id;
  private final Integer route_id;
  private final Integer transport_type;
  private final String route_name;
  private final Integer route_dir_id;
  private final String route_dir_name;
  private final Integer time_lapse;
  /**
   * Never null: "no timestamp" is held as Optional.absent(). The builder starts from absent, and
   * both Optional setters reject null.
   */
  private final Optional<Integer> unix_timestamp;

  /**
   * Does no checks of its own. Every caller passes values that are already non-null, so later
   * equals, hashCode and with* can dereference fields freely.
   */
  private ImmutableEstimate(
      Integer region,
      Integer station_id,
      Integer route_id,
      Integer transport_type,
      String route_name,
      Integer route_dir_id,
      String route_dir_name,
      Integer time_lapse,
      Optional<Integer> unix_timestamp) {
    this.region = region;
    this.station_id = station_id;
    this.route_id = route_id;
    this.transport_type = transport_type;
    this.route_name = route_name;
    this.route_dir_id = route_dir_id;
    this.route_dir_name = route_dir_name;
    this.time_lapse = time_lapse;
    this.unix_timestamp = unix_timestamp;
  }

  @Override
  public Integer region() {
    return region;
  }

  @Override
  public Integer station_id() {
    return station_id;
  }

  @Override
  public Integer route_id() {
    return route_id;
  }

  @Override
  public Integer transport_type() {
    return transport_type;
  }

  @Override
  public String route_name() {
    return route_name;
  }

  @Override
  public Integer route_dir_id() {
    return route_dir_id;
  }

  @Override
  public String route_dir_name() {
    return route_dir_name;
  }

  @Override
  public Integer time_lapse() {
    return time_lapse;
  }

  @Override
  public Optional<Integer> unix_timestamp() {
    return unix_timestamp;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Estimate#region() region} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for region
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableEstimate withRegion(Integer value) {
    // A null value makes equals return false, so checkNotNull below throws NullPointerException
    // and null is never stored. An equal value returns this unchanged, so no new instance is made.
    if (this.region.equals(value)) return this;
    return new ImmutableEstimate(
        Preconditions.checkNotNull(value, "region"),
        this.station_id,
        this.route_id,
        this.transport_type,
        this.route_name,
        this.route_dir_id,
        this.route_dir_name,
        this.time_lapse,
        this.unix_timestamp);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Estimate#station_id() station_id} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for station_id
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableEstimate withStation_id(Integer value) {
    if (this.station_id.equals(value)) return this;
    return new ImmutableEstimate(
        this.region,
        Preconditions.checkNotNull(value, "station_id"),
        this.route_id,
        this.transport_type,
        this.route_name,
        this.route_dir_id,
        this.route_dir_name,
        this.time_lapse,
        this.unix_timestamp);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Estimate#route_id() route_id} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for route_id
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableEstimate withRoute_id(Integer value) {
    if (this.route_id.equals(value)) return this;
    return new ImmutableEstimate(
        this.region,
        this.station_id,
        Preconditions.checkNotNull(value, "route_id"),
        this.transport_type,
        this.route_name,
        this.route_dir_id,
        this.route_dir_name,
        this.time_lapse,
        this.unix_timestamp);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Estimate#transport_type() transport_type} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for transport_type
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableEstimate withTransport_type(Integer value) {
    if (this.transport_type.equals(value)) return this;
    return new ImmutableEstimate(
        this.region,
        this.station_id,
        this.route_id,
        Preconditions.checkNotNull(value, "transport_type"),
        this.route_name,
        this.route_dir_id,
        this.route_dir_name,
        this.time_lapse,
        this.unix_timestamp);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Estimate#route_name() route_name} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for route_name
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableEstimate withRoute_name(String value) {
    if (this.route_name.equals(value)) return this;
    return new ImmutableEstimate(
        this.region,
        this.station_id,
        this.route_id,
        this.transport_type,
        Preconditions.checkNotNull(value, "route_name"),
        this.route_dir_id,
        this.route_dir_name,
        this.time_lapse,
        this.unix_timestamp);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Estimate#route_dir_id() route_dir_id} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for route_dir_id
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableEstimate withRoute_dir_id(Integer value) {
    if (this.route_dir_id.equals(value)) return this;
    return new ImmutableEstimate(
        this.region,
        this.station_id,
        this.route_id,
        this.transport_type,
        this.route_name,
        Preconditions.checkNotNull(value, "route_dir_id"),
        this.route_dir_name,
        this.time_lapse,
        this.unix_timestamp);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Estimate#route_dir_name() route_dir_name} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for route_dir_name
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableEstimate withRoute_dir_name(String value) {
    if (this.route_dir_name.equals(value)) return this;
    return new ImmutableEstimate(
        this.region,
        this.station_id,
        this.route_id,
        this.transport_type,
        this.route_name,
        this.route_dir_id,
        Preconditions.checkNotNull(value, "route_dir_name"),
        this.time_lapse,
        this.unix_timestamp);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Estimate#time_lapse() time_lapse} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for time_lapse
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableEstimate withTime_lapse(Integer value) {
    if (this.time_lapse.equals(value)) return this;
    return new ImmutableEstimate(
        this.region,
        this.station_id,
        this.route_id,
        this.transport_type,
        this.route_name,
        this.route_dir_id,
        this.route_dir_name,
        Preconditions.checkNotNull(value, "time_lapse"),
        this.unix_timestamp);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link Estimate#unix_timestamp() unix_timestamp} attribute.
   * @param value The value for unix_timestamp
   * @return A modified copy of {@code this} object
   */
  public final ImmutableEstimate withUnix_timestamp(int value) {
    // The int is boxed, so Optional.of never sees null. Unlike the other with* methods, this
    // always builds a new instance, even when the timestamp is already equal.
    Optional<Integer> newValue = Optional.of(value);
    return new ImmutableEstimate(this.region, this.station_id, this.route_id, this.transport_type, this.route_name, this.route_dir_id, this.route_dir_name, this.time_lapse, newValue);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link Estimate#unix_timestamp() unix_timestamp} attribute.
   * A reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param optional A value for unix_timestamp
   * @return A modified copy of {@code this} object
   */
  public final ImmutableEstimate withUnix_timestamp(Optional<Integer> optional) {
    Optional<Integer> value = Preconditions.checkNotNull(optional, "unix_timestamp");
    // Reference comparison only. An Optional that is equal but a distinct object still yields a
    // new instance, which is equal to this one.
    if (this.unix_timestamp == value) return this;
    return new ImmutableEstimate(this.region, this.station_id, this.route_id, this.transport_type, this.route_name, this.route_dir_id, this.route_dir_name, this.time_lapse, value);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableEstimate} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableEstimate
        && equalTo((ImmutableEstimate) another);
  }

  private boolean equalTo(ImmutableEstimate another) {
    // Plain equals on every field is enough because no field can be null. unix_timestamp compares
    // presence and value, so absent differs from any present timestamp.
    return region.equals(another.region)
        && station_id.equals(another.station_id)
        && route_id.equals(another.route_id)
        && transport_type.equals(another.transport_type)
        && route_name.equals(another.route_name)
        && route_dir_id.equals(another.route_dir_id)
        && route_dir_name.equals(another.route_dir_name)
        && time_lapse.equals(another.time_lapse)
        && unix_timestamp.equals(another.unix_timestamp);
  }

  /**
   * Computes a hash code from attributes: {@code region}, {@code station_id}, {@code route_id}, {@code transport_type}, {@code route_name}, {@code route_dir_id}, {@code route_dir_name}, {@code time_lapse}, {@code unix_timestamp}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    // Seeded with 31, and each field folds in as h * 17 + fieldHash. With region 1, the first step
    // gives 31 * 17 + 1 = 528. Overflow wraps silently, which is fine for a hash. The field order
    // here must stay consistent only within one run.
    int h = 31;
    h = h * 17 + region.hashCode();
    h = h * 17 + station_id.hashCode();
    h = h * 17 + route_id.hashCode();
    h = h * 17 + transport_type.hashCode();
    h = h * 17 + route_name.hashCode();
    h = h * 17 + route_dir_id.hashCode();
    h = h * 17 + route_dir_name.hashCode();
    h = h * 17 + time_lapse.hashCode();
    h = h * 17 + unix_timestamp.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code Estimate} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    // Labelled "Estimate" rather than the class name. An Optional prints as Optional.of(x) or
    // Optional.absent().
    return MoreObjects.toStringHelper("Estimate")
        .add("region", region)
        .add("station_id", station_id)
        .add("route_id", route_id)
        .add("transport_type", transport_type)
        .add("route_name", route_name)
        .add("route_dir_id", route_dir_id)
        .add("route_dir_name", route_dir_name)
        .add("time_lapse", time_lapse)
        .add("unix_timestamp", unix_timestamp)
        .toString();
  }

  /**
   * Creates an immutable copy of an {@link Estimate} value.
   * An instance that is already an {@code ImmutableEstimate} is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable Estimate instance
   */
  public static ImmutableEstimate copyOf(Estimate instance) {
    // Already immutable, so the same instance is returned with no copy made.
    if (instance instanceof ImmutableEstimate) {
      return (ImmutableEstimate) instance;
    }
    return ImmutableEstimate.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableEstimate ImmutableEstimate}.
   * @return A new ImmutableEstimate builder
   */
  public static ImmutableEstimate.Builder builder() {
    return new ImmutableEstimate.Builder();
  }

  /**
   * Builds instances of {@link ImmutableEstimate ImmutableEstimate}.
   */
  public static final class Builder {
    /**
     * One bit per required attribute. All eight start set in initBits (0xff), and each setter
     * clears its own bit. A new required attribute needs the next free bit and must be added to
     * the initial mask.
     */
    private static final long INIT_BIT_REGION = 0x1L;
    private static final long INIT_BIT_STATION_ID = 0x2L;
    private static final long INIT_BIT_ROUTE_ID = 0x4L;
    private static final long INIT_BIT_TRANSPORT_TYPE = 0x8L;
    private static final long INIT_BIT_ROUTE_NAME = 0x10L;
    private static final long INIT_BIT_ROUTE_DIR_ID = 0x20L;
    private static final long INIT_BIT_ROUTE_DIR_NAME = 0x40L;
    private static final long INIT_BIT_TIME_LAPSE = 0x80L;
    /**
     * Any bit still set at build() names a required attribute that was never given.
     */
    private long initBits = 0xffL;

    private Integer region;
    private Integer station_id;
    private Integer route_id;
    private Integer transport_type;
    private String route_name;
    private Integer route_dir_id;
    private String route_dir_name;
    private Integer time_lapse;
    /**
     * Starts absent, so build() succeeds without a timestamp.
     */
    private Optional<Integer> unix_timestamp = Optional.absent();

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code Estimate} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableEstimate.Builder from(Estimate instance) {
      // If the source returns null for a required attribute, that setter throws
      // NullPointerException. Attributes copied before it stay in the builder.
      Preconditions.checkNotNull(instance, "instance");
      region(instance.region());
      station_id(instance.station_id());
      route_id(instance.route_id());
      transport_type(instance.transport_type());
      route_name(instance.route_name());
      route_dir_id(instance.route_dir_id());
      route_dir_name(instance.route_dir_name());
      time_lapse(instance.time_lapse());
      Optional<Integer> unix_timestampOptional = instance.unix_timestamp();
      // An absent timestamp on the source leaves any value already in the builder in place rather
      // than clearing it.
      if (unix_timestampOptional.isPresent()) {
        unix_timestamp(unix_timestampOptional);
      }
      return this;
    }

    /**
     * Initializes the value for the {@link Estimate#region() region} attribute.
     * @param region The value for region 
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableEstimate.Builder region(Integer region) {
      this.region = Preconditions.checkNotNull(region, "region");
      // Clearing the bit again is harmless. Calling a setter twice simply replaces the value.
      initBits &= ~INIT_BIT_REGION;
      return this;
    }

    /**
     * Initializes the value for the {@link Estimate#station_id() station_id} attribute.
     * @param station_id The value for station_id 
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableEstimate.Builder station_id(Integer station_id) {
      this.station_id = Preconditions.checkNotNull(station_id, "station_id");
      initBits &= ~INIT_BIT_STATION_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link Estimate#route_id() route_id} attribute.
     * @param route_id The value for route_id 
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableEstimate.Builder route_id(Integer route_id) {
      this.route_id = Preconditions.checkNotNull(route_id, "route_id");
      initBits &= ~INIT_BIT_ROUTE_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link Estimate#transport_type() transport_type} attribute.
     * @param transport_type The value for transport_type 
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableEstimate.Builder transport_type(Integer transport_type) {
      this.transport_type = Preconditions.checkNotNull(transport_type, "transport_type");
      initBits &= ~INIT_BIT_TRANSPORT_TYPE;
      return this;
    }

    /**
     * Initializes the value for the {@link Estimate#route_name() route_name} attribute.
     * @param route_name The value for route_name 
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableEstimate.Builder route_name(String route_name) {
      this.route_name = Preconditions.checkNotNull(route_name, "route_name");
      initBits &= ~INIT_BIT_ROUTE_NAME;
      return this;
    }

    /**
     * Initializes the value for the {@link Estimate#route_dir_id() route_dir_id} attribute.
     * @param route_dir_id The value for route_dir_id 
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableEstimate.Builder route_dir_id(Integer route_dir_id) {
      this.route_dir_id = Preconditions.checkNotNull(route_dir_id, "route_dir_id");
      initBits &= ~INIT_BIT_ROUTE_DIR_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link Estimate#route_dir_name() route_dir_name} attribute.
     * @param route_dir_name The value for route_dir_name 
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableEstimate.Builder route_dir_name(String route_dir_name) {
      this.route_dir_name = Preconditions.checkNotNull(route_dir_name, "route_dir_name");
      initBits &= ~INIT_BIT_ROUTE_DIR_NAME;
      return this;
    }

    /**
     * Initializes the value for the {@link Estimate#time_lapse() time_lapse} attribute.
     * @param time_lapse The value for time_lapse 
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableEstimate.Builder time_lapse(Integer time_lapse) {
      this.time_lapse = Preconditions.checkNotNull(time_lapse, "time_lapse");
      initBits &= ~INIT_BIT_TIME_LAPSE;
      return this;
    }

    /**
     * Initializes the optional value {@link Estimate#unix_timestamp() unix_timestamp} to unix_timestamp.
     * @param unix_timestamp The value for unix_timestamp
     * @return {@code this} builder for chained invocation
     */
    public final ImmutableEstimate.Builder unix_timestamp(int unix_timestamp) {
      // Boxed from a primitive, so this cannot hold null.
      this.unix_timestamp = Optional.of(unix_timestamp);
      return this;
    }

    /**
     * Initializes the optional value {@link Estimate#unix_timestamp() unix_timestamp} to unix_timestamp.
     * @param unix_timestamp The value for unix_timestamp
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableEstimate.Builder unix_timestamp(Optional<Integer> unix_timestamp) {
      // Passing Optional.absent() here is the way to clear a timestamp set earlier.
      this.unix_timestamp = Preconditions.checkNotNull(unix_timestamp, "unix_timestamp");
      return this;
    }

    /**
     * Builds a new {@link ImmutableEstimate ImmutableEstimate}.
     * @return An immutable instance of Estimate
     * @throws IllegalStateException if any required attributes are missing
     */
    public ImmutableEstimate build() throws IllegalStateException {
      // Fails before construction, so a partly filled instance is never created.
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableEstimate(region, station_id, route_id, transport_type, route_name, route_dir_id, route_dir_name, time_lapse, unix_timestamp);
    }

    /**
     * Lists missing attributes in declaration order. For example, after only region and station_id
     * are set, initBits is 0xfc and the six remaining names are listed.
     */
    private String formatRequiredAttributesMessage() {
      List<String> attributes = Lists.newArrayList();
      if ((initBits & INIT_BIT_REGION) != 0) attributes.add("region");
      if ((initBits & INIT_BIT_STATION_ID) != 0) attributes.add("station_id");
      if ((initBits & INIT_BIT_ROUTE_ID) != 0) attributes.add("route_id");
      if ((initBits & INIT_BIT_TRANSPORT_TYPE) != 0) attributes.add("transport_type");
      if ((initBits & INIT_BIT_ROUTE_NAME) != 0) attributes.add("route_name");
      if ((initBits & INIT_BIT_ROUTE_DIR_ID) != 0) attributes.add("route_dir_id");
      if ((initBits & INIT_BIT_ROUTE_DIR_NAME) != 0) attributes.add("route_dir_name");
      if ((initBits & INIT_BIT_TIME_LAPSE) != 0) attributes.add("time_lapse");
      return "Cannot build Estimate, some of required attributes are not set " + attributes;
    }
  }
}
