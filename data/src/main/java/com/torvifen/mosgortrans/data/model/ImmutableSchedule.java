package com.torvifen.mosgortrans.data.model;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.util.List;

/**
 * Value object whose seven attributes are never null once built. The constructor is private, and
 * both the builder and every with-method reject null. So equals, hashCode and the with-methods
 * call methods on the fields without null guards.
 */
public final class ImmutableSchedule implements Schedule {
  private final Integer region;
  private final Integer station_id;
  private final Route route;
  private final ImmutableList<SchedulePart> all;
  private final Integer curr_schedule;
  private final Integer curr_time;
  private final String message;

  /**
   * Stores the arguments as given. Its only callers, build() and the with-methods, have already
   * null-checked each scalar and turned the list into an ImmutableList.
   */
  private ImmutableSchedule(
      Integer region,
      Integer station_id,
      Route route,
      ImmutableList<SchedulePart> all,
      Integer curr_schedule,
      Integer curr_time,
      String message) {
    this.region = region;
    this.station_id = station_id;
    this.route = route;
    this.all = all;
    this.curr_schedule = curr_schedule;
    this.curr_time = curr_time;
    this.message = message;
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
  public Route route() {
    return route;
  }

  /**
   * schedule
   */
  @Override
  public ImmutableList<SchedulePart> all() {
    return all;
  }

  @Override
  public Integer curr_schedule() {
    return curr_schedule;
  }

  @Override
  public Integer curr_time() {
    return curr_time;
  }

  @Override
  public String message() {
    return message;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Schedule#region() region}
   * attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for region
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSchedule withRegion(Integer value) {
    // The comparison runs first, so a null value compares unequal and then reaches checkNotNull,
    // which throws NullPointerException with the message "region". An equal value returns this
    // without allocating.
    if (this.region.equals(value)) return this;
    return new ImmutableSchedule(
        Preconditions.checkNotNull(value, "region"),
        this.station_id,
        this.route,
        this.all,
        this.curr_schedule,
        this.curr_time,
        this.message);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Schedule#station_id() station_id}
   * attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for station_id
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSchedule withStation_id(Integer value) {
    // Same rule as withRegion: an equal value returns this, and null throws NullPointerException
    // with the message "station_id".
    if (this.station_id.equals(value)) return this;
    return new ImmutableSchedule(
        this.region,
        Preconditions.checkNotNull(value, "station_id"),
        this.route,
        this.all,
        this.curr_schedule,
        this.curr_time,
        this.message);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Schedule#route() route}
   * attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning
   * {@code this}.
   * @param value A new value for route
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSchedule withRoute(Route value) {
    // Only the identical Route instance returns this. An equal but distinct Route still produces a
    // new object.
    if (this.route == value) return this;
    return new ImmutableSchedule(
        this.region,
        this.station_id,
        Preconditions.checkNotNull(value, "route"),
        this.all,
        this.curr_schedule,
        this.curr_time,
        this.message);
  }

  /**
   * Copy the current immutable object with elements that replace the content of an attribute
   * named {@link Schedule#all()}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSchedule withAll(SchedulePart... elements) {
    // Unlike the Iterable overload, this always builds a new instance, even for identical
    // elements. A null element makes ImmutableList.copyOf throw NullPointerException.
    ImmutableList<SchedulePart> newValue = ImmutableList.copyOf(elements);
    return new ImmutableSchedule(
        this.region,
        this.station_id,
        this.route,
        newValue,
        this.curr_schedule,
        this.curr_time,
        this.message);
  }

  /**
   * Copy the current immutable object with elements that replace the content of an attribute
   * named {@link Schedule#all()}.
   * A shallow reference equality check is used to prevent copying of the same value by returning
   * {@code this}.
   * @param elements An iterable of all elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSchedule withAll(Iterable<? extends SchedulePart> elements) {
    // This is a reference check only. Passing back the list from all() returns this, while an
    // equal but separate list builds a new instance.
    if (this.all == elements) return this;
    ImmutableList<SchedulePart> newValue = ImmutableList.copyOf(elements);
    return new ImmutableSchedule(
        this.region,
        this.station_id,
        this.route,
        newValue,
        this.curr_schedule,
        this.curr_time,
        this.message);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Schedule#curr_schedule() curr_schedule}
   * attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for curr_schedule
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSchedule withCurr_schedule(Integer value) {
    if (this.curr_schedule.equals(value)) return this;
    return new ImmutableSchedule(
        this.region,
        this.station_id,
        this.route,
        this.all,
        Preconditions.checkNotNull(value, "curr_schedule"),
        this.curr_time,
        this.message);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Schedule#curr_time() curr_time}
   * attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for curr_time
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSchedule withCurr_time(Integer value) {
    if (this.curr_time.equals(value)) return this;
    return new ImmutableSchedule(
        this.region,
        this.station_id,
        this.route,
        this.all,
        this.curr_schedule,
        Preconditions.checkNotNull(value, "curr_time"),
        this.message);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Schedule#message() message}
   * attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for message
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSchedule withMessage(String value) {
    // Strings compare exactly, so any difference in case or whitespace produces a new instance.
    if (this.message.equals(value)) return this;
    String newValue = Preconditions.checkNotNull(value, "message");
    return new ImmutableSchedule(
        this.region,
        this.station_id,
        this.route,
        this.all,
        this.curr_schedule,
        this.curr_time,
        newValue);
  }

  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableSchedule
        && equalTo((ImmutableSchedule) another);
  }

  /**
   * Compares fields without null guards because every field is non-null by construction. The all
   * comparison is element by element and order-sensitive.
   */
  private boolean equalTo(ImmutableSchedule another) {
    return region.equals(another.region)
        && station_id.equals(another.station_id)
        && route.equals(another.route)
        && all.equals(another.all)
        && curr_schedule.equals(another.curr_schedule)
        && curr_time.equals(another.curr_time)
        && message.equals(another.message);
  }

  /**
   * Computes a hash code from attributes: {@code region}, {@code station_id}, {@code route}, {@code all}, {@code curr_schedule}, {@code curr_time}, {@code message}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    // Seeded with 31 and multiplied by 17 per field in declaration order, and int overflow wraps
    // silently. Equal objects have equal fields, so their hashes match. Reordering these lines
    // changes every hash but not equality.
    int h = 31;
    h = h * 17 + region.hashCode();
    h = h * 17 + station_id.hashCode();
    h = h * 17 + route.hashCode();
    h = h * 17 + all.hashCode();
    h = h * 17 + curr_schedule.hashCode();
    h = h * 17 + curr_time.hashCode();
    h = h * 17 + message.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code Schedule} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("Schedule")
        .add("region", region)
        .add("station_id", station_id)
        .add("route", route)
        .add("all", all)
        .add("curr_schedule", curr_schedule)
        .add("curr_time", curr_time)
        .add("message", message)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link Schedule} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable Schedule instance
   */
  public static ImmutableSchedule copyOf(Schedule instance) {
    // An ImmutableSchedule argument is returned itself, not a copy. Other implementations go
    // through the builder, which throws NullPointerException if any accessor returns null.
    if (instance instanceof ImmutableSchedule) {
      return (ImmutableSchedule) instance;
    }
    return ImmutableSchedule.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableSchedule ImmutableSchedule}.
   * <pre>
   * ImmutableSchedule.builder()
   *    .region(Integer) // required {@link Schedule#region() region}
   *    .station_id(Integer) // required {@link Schedule#station_id() station_id}
   *    .route(com.torvifen.mosgortrans.data.model.Route) // required {@link Schedule#route() route}
   *    .addAll|addAllAll(com.torvifen.mosgortrans.data.model.SchedulePart) // {@link Schedule#all() all} elements
   *    .curr_schedule(Integer) // required {@link Schedule#curr_schedule() curr_schedule}
   *    .curr_time(Integer) // required {@link Schedule#curr_time() curr_time}
   *    .message(String) // required {@link Schedule#message() message}
   *    .build();
   * </pre>
   * @return A new ImmutableSchedule builder
   */
  public static ImmutableSchedule.Builder builder() {
    return new ImmutableSchedule.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableSchedule ImmutableSchedule}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  public static final class Builder {
    /**
     * Each required attribute owns one bit. initBits starts with all six set (0x3f), and each
     * setter clears its own bit, so build succeeds only at zero. The all list has no bit because
     * an empty list is allowed.
     */
    private static final long INIT_BIT_REGION = 0x1L;
    private static final long INIT_BIT_STATION_ID = 0x2L;
    private static final long INIT_BIT_ROUTE = 0x4L;
    private static final long INIT_BIT_CURR_SCHEDULE = 0x8L;
    private static final long INIT_BIT_CURR_TIME = 0x10L;
    private static final long INIT_BIT_MESSAGE = 0x20L;
    private long initBits = 0x3fL;

    private Integer region;
    private Integer station_id;
    private Route route;
    private ImmutableList.Builder<SchedulePart> allBuilder = ImmutableList.builder();
    private Integer curr_schedule;
    private Integer curr_time;
    private String message;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code Schedule} instance.
     * @param instance The instance from which to copy values
     * @return A reference to this Builder
     */
    public final Builder from(Schedule instance) {
      Preconditions.checkNotNull(instance, "instance");
      region(instance.region());
      station_id(instance.station_id());
      route(instance.route());
      // Appends to any parts already added rather than replacing them, so a builder that already
      // holds parts ends up with both lists. The scalar attributes are overwritten instead.
      addAllAll(instance.all());
      curr_schedule(instance.curr_schedule());
      curr_time(instance.curr_time());
      message(instance.message());
      return this;
    }

    /**
     * Initializes the value for the {@link Schedule#region() region} attribute.
     * @param region The value for region 
     * @return A reference to this Builder
     */
    public final Builder region(Integer region) {
      this.region = Preconditions.checkNotNull(region, "region");
      initBits &= ~INIT_BIT_REGION;
      return this;
    }

    /**
     * Initializes the value for the {@link Schedule#station_id() station_id} attribute.
     * @param station_id The value for station_id 
     * @return A reference to this Builder
     */
    public final Builder station_id(Integer station_id) {
      this.station_id = Preconditions.checkNotNull(station_id, "station_id");
      initBits &= ~INIT_BIT_STATION_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link Schedule#route() route} attribute.
     * @param route The value for route 
     * @return A reference to this Builder
     */
    public final Builder route(Route route) {
      this.route = Preconditions.checkNotNull(route, "route");
      initBits &= ~INIT_BIT_ROUTE;
      return this;
    }

    /**
     * Adds one element to {@link Schedule#all() all} list.
     * @param element A all element
     * @return A reference to this Builder
     */
    public final Builder addAll(SchedulePart element) {
      // ImmutableList.Builder rejects a null element with NullPointerException.
      allBuilder.add(element);
      return this;
    }

    /**
     * Adds elements to {@link Schedule#all() all} list.
     * @param elements An array of all elements
     * @return A reference to this Builder
     */
    public final Builder addAll(SchedulePart... elements) {
      allBuilder.add(elements);
      return this;
    }


    /**
     * Sets or replaces elements for {@link Schedule#all() all} list.
     * @param elements An iterable of all elements
     * @return A reference to this Builder
     */
    public final Builder all(Iterable<? extends SchedulePart> elements) {
      // Discards everything added so far before adding. This reset is the only difference from
      // addAllAll.
      allBuilder = ImmutableList.builder();
      return addAllAll(elements);
    }

    /**
     * Adds elements to {@link Schedule#all() all} list.
     * @param elements An iterable of all elements
     * @return A reference to this Builder
     */
    public final Builder addAllAll(Iterable<? extends SchedulePart> elements) {
      allBuilder.addAll(elements);
      return this;
    }

    /**
     * Initializes the value for the {@link Schedule#curr_schedule() curr_schedule} attribute.
     * @param curr_schedule The value for curr_schedule 
     * @return A reference to this Builder
     */
    public final Builder curr_schedule(Integer curr_schedule) {
      this.curr_schedule = Preconditions.checkNotNull(curr_schedule, "curr_schedule");
      initBits &= ~INIT_BIT_CURR_SCHEDULE;
      return this;
    }

    /**
     * Initializes the value for the {@link Schedule#curr_time() curr_time} attribute.
     * @param curr_time The value for curr_time 
     * @return A reference to this Builder
     */
    public final Builder curr_time(Integer curr_time) {
      this.curr_time = Preconditions.checkNotNull(curr_time, "curr_time");
      initBits &= ~INIT_BIT_CURR_TIME;
      return this;
    }

    /**
     * Initializes the value for the {@link Schedule#message() message} attribute.
     * @param message The value for message 
     * @return A reference to this Builder
     */
    public final Builder message(String message) {
      this.message = Preconditions.checkNotNull(message, "message");
      initBits &= ~INIT_BIT_MESSAGE;
      return this;
    }

    /**
     * Builds a new {@link ImmutableSchedule ImmutableSchedule}.
     * @return An immutable instance of Schedule
     * @throws IllegalStateException if any required attributes are missing
     */
    public ImmutableSchedule build() throws IllegalStateException {
      // Example: with only region and route set, initBits is 0x3f & ~0x1 & ~0x4 = 0x3a. The
      // message then lists station_id, curr_schedule, curr_time and message.
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableSchedule(
          region,
          station_id,
          route,
          allBuilder.build(),
          curr_schedule,
          curr_time,
          message);
    }

    /**
     * Names appear in fixed bit order, whatever order the caller skipped them in.
     */
    private String formatRequiredAttributesMessage() {
      List<String> attributes = Lists.newArrayList();
      if ((initBits & INIT_BIT_REGION) != 0) attributes.add("region");
      if ((initBits & INIT_BIT_STATION_ID) != 0) attributes.add("station_id");
      if ((initBits & INIT_BIT_ROUTE) != 0) attributes.add("route");
      if ((initBits & INIT_BIT_CURR_SCHEDULE) != 0) attributes.add("curr_schedule");
      if ((initBits & INIT_BIT_CURR_TIME) != 0) attributes.add("curr_time");
      if ((initBits & INIT_BIT_MESSAGE) != 0) attributes.add("message");
      return "Cannot build Schedule, some of required attributes are not set " + attributes;
    }
  }
}
