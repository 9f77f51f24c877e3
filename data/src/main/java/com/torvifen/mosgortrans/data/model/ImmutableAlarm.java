package com.torvifen.mosgortrans.data.model;

import com.google.common.base.MoreObjects;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.util.List;

/**
 * Every instance that reaches callers has non-null name, device_id, os, routes, days and
 * concrete_day. The constructor is private; it is called only by build(), which demands every
 * required setter, and by the with* methods, which check or reuse values. equals, hashCode and
 * toString rely on this and make no null checks.
 */
public final class ImmutableAlarm implements Alarm {
  private final int uid;
  private final String name;
  private final int region_id;
  private final int station_id;
  private final ImmutableList<Route> routes;
  private final int start_time;
  private final int end_time;
  private final int notification_time;
  private final String device_id;
  private final OS os;
  private final Optional<Integer> days;
  private final Optional<Integer> concrete_day;

  /**
   * Stores its arguments without checks. Callers must pass non-null references and an already
   * immutable routes list.
   */
  private ImmutableAlarm(int uid, String name, int region_id, int station_id, ImmutableList<Route> routes, int start_time, int end_time, int notification_time, String device_id, OS os, Optional<Integer> days, Optional<Integer> concrete_day) {
    this.uid = uid;
    this.name = name;
    this.region_id = region_id;
    this.station_id = station_id;
    this.routes = routes;
    this.start_time = start_time;
    this.end_time = end_time;
    this.notification_time = notification_time;
    this.device_id = device_id;
    this.os = os;
    this.days = days;
    this.concrete_day = concrete_day;
  }

  /**
   * @return The value of the {@code uid} attribute
   */
  @Override
  public int uid() {
    return uid;
  }

  /**
   * @return The value of the {@code name} attribute
   */
  @Override
  public String name() {
    return name;
  }

  /**
   * @return The value of the {@code region_id} attribute
   */
  @Override
  public int region_id() {
    return region_id;
  }

  /**
   * @return The value of the {@code station_id} attribute
   */
  @Override
  public int station_id() {
    return station_id;
  }

  /**
   * @return The value of the {@code routes} attribute
   */
  @Override
  public ImmutableList<Route> routes() {
    return routes;
  }

  /**
   * @return The value of the {@code start_time} attribute
   */
  @Override
  public int start_time() {
    return start_time;
  }

  /**
   * @return The value of the {@code end_time} attribute
   */
  @Override
  public int end_time() {
    return end_time;
  }

  /**
   * @return The value of the {@code notification_time} attribute
   */
  @Override
  public int notification_time() {
    return notification_time;
  }

  /**
   * @return The value of the {@code device_id} attribute
   */
  @Override
  public String device_id() {
    return device_id;
  }

  /**
   * @return The value of the {@code os} attribute
   */
  @Override
  public OS os() {
    return os;
  }

  /**
   * @return The value of the {@code days} attribute
   */
  @Override
  public Optional<Integer> days() {
    return days;
  }

  /**
   * @return The value of the {@code concrete_day} attribute
   */
  @Override
  public Optional<Integer> concrete_day() {
    return concrete_day;
  }

  /**
   * Copy the current immutable object with a new value for attribute {@code uid}. A value equals check is performed on the provided value with the attribute's current value, and due to generation of this copy method, the returned value might be the same instance as the current object.
   * @param value a new value for the attribute 'uid'
   * @return either the same instance if no value modifications were performed, or a new instance with updated attribute value
   */
  public final ImmutableAlarm withUid(int value) {
    return this.uid != value ? new ImmutableAlarm(value, this.name, this.region_id, this.station_id, this.routes, this.start_time, this.end_time, this.notification_time, this.device_id, this.os, this.days, this.concrete_day) : this;
  }

  /**
   * Copy the current immutable object with a new value for attribute {@code name}. A value equals check is performed on the provided value with the attribute's current value, and due to generation of this copy method, the returned value might be the same instance as the current object.
   * @param value a new non-null value for the {@code name} attribute
   * @return either the same instance if no value modifications were performed, or a new instance with updated attribute value
   */
  public final ImmutableAlarm withName(String value) {
    // The comparison runs before the null check. A null value never equals the stored name, so it
    // falls through and checkNotNull throws NullPointerException. An equal string returns this
    // instance unchanged.
    if (this.name.equals(value)) return this;
    String newValue = Preconditions.checkNotNull(value, "name");
    return new ImmutableAlarm(this.uid, newValue, this.region_id, this.station_id, this.routes, this.start_time, this.end_time, this.notification_time, this.device_id, this.os, this.days, this.concrete_day);
  }

  /**
   * Copy the current immutable object with a new value for attribute {@code region_id}. A value equals check is performed on the provided value with the attribute's current value, and due to generation of this copy method, the returned value might be the same instance as the current object.
   * @param value a new value for the attribute 'region_id'
   * @return either the same instance if no value modifications were performed, or a new instance with updated attribute value
   */
  public final ImmutableAlarm withRegion_id(int value) {
    return this.region_id != value ? new ImmutableAlarm(this.uid, this.name, value, this.station_id, this.routes, this.start_time, this.end_time, this.notification_time, this.device_id, this.os, this.days, this.concrete_day) : this;
  }

  /**
   * Copy the current immutable object with a new value for attribute {@code station_id}. A value equals check is performed on the provided value with the attribute's current value, and due to generation of this copy method, the returned value might be the same instance as the current object.
   * @param value a new value for the attribute 'station_id'
   * @return either the same instance if no value modifications were performed, or a new instance with updated attribute value
   */
  public final ImmutableAlarm withStation_id(int value) {
    return this.station_id != value ? new ImmutableAlarm(this.uid, this.name, this.region_id, value, this.routes, this.start_time, this.end_time, this.notification_time, this.device_id, this.os, this.days, this.concrete_day) : this;
  }

  /**
   * Copy the current immutable object by replacing the {@link Alarm#routes() routes} attribute with the specified elements.
   * @param elements The elements to set to the attribute 'routes'
   * @return A modified copy of {@code this} object
   */
  public final ImmutableAlarm withRoutes(Route... elements) {
    // Always builds a new instance, even when the elements match the current list.
    // ImmutableList.copyOf throws NullPointerException on a null element or a null array.
    ImmutableList<Route> newValue = ImmutableList.copyOf(elements);
    return new ImmutableAlarm(this.uid, this.name, this.region_id, this.station_id, newValue, this.start_time, this.end_time, this.notification_time, this.device_id, this.os, this.days, this.concrete_day);
  }

  /**
   * Copy the current immutable object by replacing the {@link Alarm#routes() routes} attribute with the specified elements.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of routes elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableAlarm withRoutes(Iterable<? extends Route> elements) {
    // Short-circuits only when passed this instance's own routes list. Any other iterable, even
    // one with the same elements, is copied into a new instance.
    if (this.routes == elements) return this;
    ImmutableList<Route> newValue = ImmutableList.copyOf(elements);
    return new ImmutableAlarm(this.uid, this.name, this.region_id, this.station_id, newValue, this.start_time, this.end_time, this.notification_time, this.device_id, this.os, this.days, this.concrete_day);
  }

  /**
   * Copy the current immutable object with a new value for attribute {@code start_time}. A value equals check is performed on the provided value with the attribute's current value, and due to generation of this copy method, the returned value might be the same instance as the current object.
   * @param value a new value for the attribute 'start_time'
   * @return either the same instance if no value modifications were performed, or a new instance with updated attribute value
   */
  public final ImmutableAlarm withStart_time(int value) {
    return this.start_time != value ? new ImmutableAlarm(this.uid, this.name, this.region_id, this.station_id, this.routes, value, this.end_time, this.notification_time, this.device_id, this.os, this.days, this.concrete_day) : this;
  }

  /**
   * Copy the current immutable object with a new value for attribute {@code end_time}. A value equals check is performed on the provided value with the attribute's current value, and due to generation of this copy method, the returned value might be the same instance as the current object.
   * @param value a new value for the attribute 'end_time'
   * @return either the same instance if no value modifications were performed, or a new instance with updated attribute value
   */
  public final ImmutableAlarm withEnd_time(int value) {
    return this.end_time != value ? new ImmutableAlarm(this.uid, this.name, this.region_id, this.station_id, this.routes, this.start_time, value, this.notification_time, this.device_id, this.os, this.days, this.concrete_day) : this;
  }

  /**
   * Copy the current immutable object with a new value for attribute {@code notification_time}. A value equals check is performed on the provided value with the attribute's current value, and due to generation of this copy method, the returned value might be the same instance as the current object.
   * @param value a new value for the attribute 'notification_time'
   * @return either the same instance if no value modifications were performed, or a new instance with updated attribute value
   */
  public final ImmutableAlarm withNotification_time(int value) {
    return this.notification_time != value ? new ImmutableAlarm(this.uid, this.name, this.region_id, this.station_id, this.routes, this.start_time, this.end_time, value, this.device_id, this.os, this.days, this.concrete_day) : this;
  }

  /**
   * Copy the current immutable object with a new value for attribute {@code device_id}. A value equals check is performed on the provided value with the attribute's current value, and due to generation of this copy method, the returned value might be the same instance as the current object.
   * @param value a new non-null value for the {@code device_id} attribute
   * @return either the same instance if no value modifications were performed, or a new instance with updated attribute value
   */
  public final ImmutableAlarm withDevice_id(String value) {
    // Same order as withName: an equal string returns this, and null reaches checkNotNull and
    // throws.
    if (this.device_id.equals(value)) return this;
    String newValue = Preconditions.checkNotNull(value, "device_id");
    return new ImmutableAlarm(this.uid, this.name, this.region_id, this.station_id, this.routes, this.start_time, this.end_time, this.notification_time, newValue, this.os, this.days, this.concrete_day);
  }

  /**
   * Copy the current immutable object with a new value for attribute {@code os}. A reference equality check is performed on the provided value with the attribute's current value, and due to generation of this copy method, the returned value might be the same instance as the current object.
   * @param value a new non-null value for the {@code os} attribute
   * @return either the same instance if no value modifications were performed, or a new instance with updated attribute value
   */
  public final ImmutableAlarm withOs(OS value) {
    // Reference comparison. An OS value that is equal but a different instance still produces a
    // new copy, and that copy equals this one.
    if (this.os == value) return this;
    OS newValue = Preconditions.checkNotNull(value, "os");
    return new ImmutableAlarm(this.uid, this.name, this.region_id, this.station_id, this.routes, this.start_time, this.end_time, this.notification_time, this.device_id, newValue, this.days, this.concrete_day);
  }

  /**
   * Copy the current immutable object with an {@code Optional<Integer>} value set for the {@link Alarm#days() days} attribute.
   * @param value The value for days
   * @return A modified copy of {@code this} object
   */
  public final ImmutableAlarm withDays(int value) {
    // Always yields a new instance, even when days already holds the same number. To clear days,
    // pass Optional.absent() to the other overload.
    Optional<Integer> newValue = Optional.of(value);
    return new ImmutableAlarm(this.uid, this.name, this.region_id, this.station_id, this.routes, this.start_time, this.end_time, this.notification_time, this.device_id, this.os, newValue, this.concrete_day);
  }

  /**
   * Copy the current immutable object with an {@code Optional<Integer>} value set for the {@link Alarm#days() days} attribute.
   * A shallow reference equality check is used on the optional value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for days
   * @return A modified copy of {@code this} object
   */
  public final ImmutableAlarm withDays(Optional<Integer> optional) {
    Optional<Integer> value = Preconditions.checkNotNull(optional, "days");
    // Null is rejected before the comparison. Passing days() back returns this, but an equal yet
    // distinct Optional gives a new, equal instance.
    return this.days != value ? new ImmutableAlarm(this.uid, this.name, this.region_id, this.station_id, this.routes, this.start_time, this.end_time, this.notification_time, this.device_id, this.os, value, this.concrete_day) : this;
  }

  /**
   * Copy the current immutable object with an {@code Optional<Integer>} value set for the {@link Alarm#concrete_day() concrete_day} attribute.
   * @param value The value for concrete_day
   * @return A modified copy of {@code this} object
   */
  public final ImmutableAlarm withConcrete_day(int value) {
    // Always yields a new instance, even when concrete_day already holds the same number.
    Optional<Integer> newValue = Optional.of(value);
    return new ImmutableAlarm(this.uid, this.name, this.region_id, this.station_id, this.routes, this.start_time, this.end_time, this.notification_time, this.device_id, this.os, this.days, newValue);
  }

  /**
   * Copy the current immutable object with an {@code Optional<Integer>} value set for the {@link Alarm#concrete_day() concrete_day} attribute.
   * A shallow reference equality check is used on the optional value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for concrete_day
   * @return A modified copy of {@code this} object
   */
  public final ImmutableAlarm withConcrete_day(Optional<Integer> optional) {
    Optional<Integer> value = Preconditions.checkNotNull(optional, "concrete_day");
    // Reference check only. An equal but distinct Optional still gives a new instance.
    return this.concrete_day != value ? new ImmutableAlarm(this.uid, this.name, this.region_id, this.station_id, this.routes, this.start_time, this.end_time, this.notification_time, this.device_id, this.os, this.days, value) : this;
  }

  /**
   * This instance is equal to all instances of {@code ImmutableAlarm} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableAlarm
        && equalTo((ImmutableAlarm) another);
  }

  private boolean equalTo(ImmutableAlarm another) {
    // Every field is non-null by construction, so these equals calls cannot throw. Routes compare
    // element by element in order, so the same routes in another order are unequal.
    return uid == another.uid
        && name.equals(another.name)
        && region_id == another.region_id
        && station_id == another.station_id
        && routes.equals(another.routes)
        && start_time == another.start_time
        && end_time == another.end_time
        && notification_time == another.notification_time
        && device_id.equals(another.device_id)
        && os.equals(another.os)
        && days.equals(another.days)
        && concrete_day.equals(another.concrete_day);
  }

  /**
   * Computes a hash code from attributes: {@code uid}, {@code name}, {@code region_id}, {@code station_id}, {@code routes}, {@code start_time}, {@code end_time}, {@code notification_time}, {@code device_id}, {@code os}, {@code days}, {@code concrete_day}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    // Folds the fields in declaration order as h = h * 17 + field, starting from 31, and int
    // overflow wraps silently. For uid = 5 the first step gives 31 * 17 + 5 = 532. Any field added
    // to equalTo must also be added here so that equal instances keep equal hashes.
    int h = 31;
    h = h * 17 + uid;
    h = h * 17 + name.hashCode();
    h = h * 17 + region_id;
    h = h * 17 + station_id;
    h = h * 17 + routes.hashCode();
    h = h * 17 + start_time;
    h = h * 17 + end_time;
    h = h * 17 + notification_time;
    h = h * 17 + device_id.hashCode();
    h = h * 17 + os.hashCode();
    h = h * 17 + days.hashCode();
    h = h * 17 + concrete_day.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code Alarm} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    // Labels the output with the interface name "Alarm", not the class name.
    return MoreObjects.toStringHelper("Alarm")
        .add("uid", uid)
        .add("name", name)
        .add("region_id", region_id)
        .add("station_id", station_id)
        .add("routes", routes)
        .add("start_time", start_time)
        .add("end_time", end_time)
        .add("notification_time", notification_time)
        .add("device_id", device_id)
        .add("os", os)
        .add("days", days)
        .add("concrete_day", concrete_day)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link Alarm} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable Alarm instance
   */
  public static ImmutableAlarm copyOf(Alarm instance) {
    // Returns the very same instance, not a copy, when it is already an ImmutableAlarm. Any other
    // Alarm is rebuilt field by field, so a null name, device_id or os in it throws
    // NullPointerException, and a null instance fails inside from().
    if (instance instanceof ImmutableAlarm) {
      return (ImmutableAlarm) instance;
    }
    return ImmutableAlarm.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableAlarm ImmutableAlarm}.
   * @return A new ImmutableAlarm builder
   */
  public static ImmutableAlarm.Builder builder() {
    return new ImmutableAlarm.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableAlarm ImmutableAlarm}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  public static final class Builder {
    /**
     * One bit per required attribute. The masks must stay distinct powers of two, and the starting
     * initBits must be their exact sum; otherwise build() either never succeeds or accepts a
     * missing attribute. A new required attribute needs a new bit here, a larger starting mask and
     * a line in formatRequiredAttributesMessage.
     */
    private static final long INIT_BIT_UID = 0x1L;
    private static final long INIT_BIT_NAME = 0x2L;
    private static final long INIT_BIT_REGION_ID = 0x4L;
    private static final long INIT_BIT_STATION_ID = 0x8L;
    private static final long INIT_BIT_START_TIME = 0x10L;
    private static final long INIT_BIT_END_TIME = 0x20L;
    private static final long INIT_BIT_NOTIFICATION_TIME = 0x40L;
    private static final long INIT_BIT_DEVICE_ID = 0x80L;
    private static final long INIT_BIT_OS = 0x100L;
    /**
     * All nine required attributes start unset: 0x1 + 0x2 + 0x4 + ... + 0x100 = 0x1ff (511). Each
     * required setter clears its own bit, so after uid(..) and name(..) the mask is 0x1fc. build()
     * proceeds only once it reaches 0. routes, days and concrete_day have no bit because they have
     * defaults.
     */
    private long initBits = 0x1ffL;

    private int uid;
    private String name;
    private int region_id;
    private int station_id;
    /**
     * Starts empty, so an alarm built without any route call has an empty routes list, never null.
     */
    private ImmutableList.Builder<Route> routesBuilder = ImmutableList.builder();
    private int start_time;
    private int end_time;
    private int notification_time;
    private String device_id;
    private OS os;
    /**
     * days and concrete_day default to absent and need no setter call before build().
     */
    private Optional<Integer> days = Optional.absent();
    private Optional<Integer> concrete_day = Optional.absent();

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code Alarm} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return A reference to this Builder
     */
    public final Builder from(Alarm instance) {
      Preconditions.checkNotNull(instance, "instance");
      uid(instance.uid());
      // name, device_id and os go through the null-checking setters. A source that returns null
      // for any of them fails here with a NullPointerException naming the attribute.
      name(instance.name());
      region_id(instance.region_id());
      station_id(instance.station_id());
      // Routes are appended to whatever the builder already holds. Calling from() on a builder
      // that already has routes, or calling it twice, gives a concatenated list with repeats.
      addAllRoutes(instance.routes());
      start_time(instance.start_time());
      end_time(instance.end_time());
      notification_time(instance.notification_time());
      device_id(instance.device_id());
      os(instance.os());
      // An absent days in the source leaves the builder's current days unchanged, so a value set
      // before from() survives. A present value overwrites it. There is no way to clear days
      // through from().
      Optional<Integer> daysOptional = instance.days();
      if (daysOptional.isPresent()) {
        days(daysOptional);
      }
      Optional<Integer> concrete_dayOptional = instance.concrete_day();
      if (concrete_dayOptional.isPresent()) {
        concrete_day(concrete_dayOptional);
      }
      return this;
    }

    /**
     * Initializes the value for the {@link Alarm#uid() uid} attribute.
     * @param uid The value for uid 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder uid(int uid) {
      this.uid = uid;
      initBits &= ~INIT_BIT_UID;
      return this;
    }

    /**
     * Initializes the value for the {@link Alarm#name() name} attribute.
     * @param name The value for name 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder name(String name) {
      this.name = Preconditions.checkNotNull(name, "name");
      initBits &= ~INIT_BIT_NAME;
      return this;
    }

    /**
     * Initializes the value for the {@link Alarm#region_id() region_id} attribute.
     * @param region_id The value for region_id 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder region_id(int region_id) {
      this.region_id = region_id;
      initBits &= ~INIT_BIT_REGION_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link Alarm#station_id() station_id} attribute.
     * @param station_id The value for station_id 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder station_id(int station_id) {
      this.station_id = station_id;
      initBits &= ~INIT_BIT_STATION_ID;
      return this;
    }

    /**
     * Adds one element to {@link Alarm#routes() routes} list.
     * @param element A routes element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addRoutes(Route element) {
      // ImmutableList.Builder rejects a null element with NullPointerException.
      routesBuilder.add(element);
      return this;
    }

    /**
     * Adds elements to {@link Alarm#routes() routes} list.
     * @param elements An array of routes elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addRoutes(Route... elements) {
      routesBuilder.add(elements);
      return this;
    }


    /**
     * Sets or replaces all elements for {@link Alarm#routes() routes} list.
     * @param elements An iterable of routes elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder routes(Iterable<? extends Route> elements) {
      // Replaces rather than appends: it drops every route added so far, including any copied by
      // from(), before adding the new ones.
      routesBuilder = ImmutableList.builder();
      return addAllRoutes(elements);
    }

    /**
     * Adds elements to {@link Alarm#routes() routes} list.
     * @param elements An iterable of routes elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllRoutes(Iterable<? extends Route> elements) {
      routesBuilder.addAll(elements);
      return this;
    }

    /**
     * Initializes the value for the {@link Alarm#start_time() start_time} attribute.
     * @param start_time The value for start_time 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder start_time(int start_time) {
      this.start_time = start_time;
      initBits &= ~INIT_BIT_START_TIME;
      return this;
    }

    /**
     * Initializes the value for the {@link Alarm#end_time() end_time} attribute.
     * @param end_time The value for end_time 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder end_time(int end_time) {
      this.end_time = end_time;
      initBits &= ~INIT_BIT_END_TIME;
      return this;
    }

    /**
     * Initializes the value for the {@link Alarm#notification_time() notification_time} attribute.
     * @param notification_time The value for notification_time 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder notification_time(int notification_time) {
      this.notification_time = notification_time;
      initBits &= ~INIT_BIT_NOTIFICATION_TIME;
      return this;
    }

    /**
     * Initializes the value for the {@link Alarm#device_id() device_id} attribute.
     * @param device_id The value for device_id 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder device_id(String device_id) {
      this.device_id = Preconditions.checkNotNull(device_id, "device_id");
      initBits &= ~INIT_BIT_DEVICE_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link Alarm#os() os} attribute.
     * @param os The value for os 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder os(OS os) {
      this.os = Preconditions.checkNotNull(os, "os");
      initBits &= ~INIT_BIT_OS;
      return this;
    }

    /**
     * Initializes the optional value {@link Alarm#days() days} to days.
     * @param days The value for days
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder days(int days) {
      this.days = Optional.of(days);
      return this;
    }

    /**
     * Initializes the optional value {@link Alarm#days() days} to days.
     * @param days The value for days
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder days(Optional<Integer> days) {
      // Accepts Optional.absent(), which clears a previously set value; only a null Optional is
      // rejected.
      this.days = Preconditions.checkNotNull(days, "days");
      return this;
    }

    /**
     * Initializes the optional value {@link Alarm#concrete_day() concrete_day} to concrete_day.
     * @param concrete_day The value for concrete_day
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder concrete_day(int concrete_day) {
      this.concrete_day = Optional.of(concrete_day);
      return this;
    }

    /**
     * Initializes the optional value {@link Alarm#concrete_day() concrete_day} to concrete_day.
     * @param concrete_day The value for concrete_day
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder concrete_day(Optional<Integer> concrete_day) {
      this.concrete_day = Preconditions.checkNotNull(concrete_day, "concrete_day");
      return this;
    }

    /**
     * Builds a new {@link ImmutableAlarm ImmutableAlarm}.
     * @return An immutable instance of Alarm
     * @throws IllegalStateException if any required attributes are missing
     */
    public ImmutableAlarm build() throws IllegalStateException {
      // Primitive fields default to 0 and references to null, so only the mask shows whether a
      // setter ran. An explicit uid(0) clears the bit like any other value.
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      // routesBuilder.build() takes a snapshot, so later route additions to this builder do not
      // reach the built instance. The builder can build again from the same state.
      return new ImmutableAlarm(uid, name, region_id, station_id, routesBuilder.build(), start_time, end_time, notification_time, device_id, os, days, concrete_day);
    }

    /**
     * Lists every bit still set, in bit order. With only device_id and os unset, the message ends
     * with "[device_id, os]". It is called only when initBits is non-zero, so the list is never
     * empty.
     */
    private String formatRequiredAttributesMessage() {
      List<String> attributes = Lists.newArrayList();
      if ((initBits & INIT_BIT_UID) != 0) attributes.add("uid");
      if ((initBits & INIT_BIT_NAME) != 0) attributes.add("name");
      if ((initBits & INIT_BIT_REGION_ID) != 0) attributes.add("region_id");
      if ((initBits & INIT_BIT_STATION_ID) != 0) attributes.add("station_id");
      if ((initBits & INIT_BIT_START_TIME) != 0) attributes.add("start_time");
      if ((initBits & INIT_BIT_END_TIME) != 0) attributes.add("end_time");
      if ((initBits & INIT_BIT_NOTIFICATION_TIME) != 0) attributes.add("notification_time");
      if ((initBits & INIT_BIT_DEVICE_ID) != 0) attributes.add("device_id");
      if ((initBits & INIT_BIT_OS) != 0) attributes.add("os");
      return "Cannot build Alarm, some of required attributes are not set " + attributes;
    }
  }
}
