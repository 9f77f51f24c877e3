package com.torvifen.mosgortrans.data.model;

import com.google.common.base.MoreObjects;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.primitives.Booleans;

import java.util.List;

/**
 * Only alarmId and enabled are required. The six Optional fields are never null but may be absent.
 * The constructor is private, and every caller passes builder defaults, null-checked values or
 * existing fields, so equals, hashCode and toString dereference freely.
 */
public final class ImmutableAlarmState implements AlarmState {
  private final int alarmId;
  private final boolean enabled;
  private final Optional<Long> muteTill;
  private final Optional<Integer> days;
  private final Optional<Integer> concrete_day;
  private final Optional<String> alarmJson;
  private final Optional<String> routeListJson;
  private final Optional<String> stationJson;

  /**
   * Stores its arguments without checks. Callers must pass non-null Optionals.
   */
  private ImmutableAlarmState(int alarmId, boolean enabled, Optional<Long> muteTill, Optional<Integer> days, Optional<Integer> concrete_day, Optional<String> alarmJson, Optional<String> routeListJson, Optional<String> stationJson) {
    this.alarmId = alarmId;
    this.enabled = enabled;
    this.muteTill = muteTill;
    this.days = days;
    this.concrete_day = concrete_day;
    this.alarmJson = alarmJson;
    this.routeListJson = routeListJson;
    this.stationJson = stationJson;
  }

  /**
   * @return The value of the {@code alarmId} attribute
   */
  @Override
  public int alarmId() {
    return alarmId;
  }

  /**
   * @return The value of the {@code enabled} attribute
   */
  @Override
  public boolean enabled() {
    return enabled;
  }

  /**
   * @return The value of the {@code muteTill} attribute
   */
  @Override
  public Optional<Long> muteTill() {
    return muteTill;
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
   * @return The value of the {@code alarmJson} attribute
   */
  @Override
  public Optional<String> alarmJson() {
    return alarmJson;
  }

  /**
   * @return The value of the {@code routeListJson} attribute
   */
  @Override
  public Optional<String> routeListJson() {
    return routeListJson;
  }

  /**
   * @return The value of the {@code stationJson} attribute
   */
  @Override
  public Optional<String> stationJson() {
    return stationJson;
  }

  /**
   * Copy the current immutable object with a new value for attribute {@code alarmId}. A value equals check is performed on the provided value with the attribute's current value, and due to generation of this copy method, the returned value might be the same instance as the current object.
   * @param value a new value for the attribute 'alarmId'
   * @return either the same instance if no value modifications were performed, or a new instance with updated attribute value
   */
  public final ImmutableAlarmState withAlarmId(int value) {
    // An equal primitive returns this instance. Any change gives a copy that shares the other
    // fields.
    return this.alarmId != value ? new ImmutableAlarmState(value, this.enabled, this.muteTill, this.days, this.concrete_day, this.alarmJson, this.routeListJson, this.stationJson) : this;
  }

  /**
   * Copy the current immutable object with a new value for attribute {@code enabled}. A value equals check is performed on the provided value with the attribute's current value, and due to generation of this copy method, the returned value might be the same instance as the current object.
   * @param value a new value for the attribute 'enabled'
   * @return either the same instance if no value modifications were performed, or a new instance with updated attribute value
   */
  public final ImmutableAlarmState withEnabled(boolean value) {
    // Returns this when the flag already matches, so toggling twice yields an instance equal to
    // the original but distinct from it.
    return this.enabled != value ? new ImmutableAlarmState(this.alarmId, value, this.muteTill, this.days, this.concrete_day, this.alarmJson, this.routeListJson, this.stationJson) : this;
  }

  /**
   * Copy the current immutable object with an {@code Optional<Long>} value set for the {@link AlarmState#muteTill() muteTill} attribute.
   * @param value The value for muteTill
   * @return A modified copy of {@code this} object
   */
  public final ImmutableAlarmState withMuteTill(long value) {
    // Always yields a new instance, even when muteTill already holds the same value.
    Optional<Long> newValue = Optional.of(value);
    return new ImmutableAlarmState(this.alarmId, this.enabled, newValue, this.days, this.concrete_day, this.alarmJson, this.routeListJson, this.stationJson);
  }

  /**
   * Copy the current immutable object with an {@code Optional<Long>} value set for the {@link AlarmState#muteTill() muteTill} attribute.
   * A shallow reference equality check is used on the optional value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for muteTill
   * @return A modified copy of {@code this} object
   */
  public final ImmutableAlarmState withMuteTill(Optional<Long> optional) {
    Optional<Long> value = Preconditions.checkNotNull(optional, "muteTill");
    // Null is rejected first. Returns this only for the very same Optional reference; an equal but
    // distinct Optional gives a new, equal instance.
    return this.muteTill != value ? new ImmutableAlarmState(this.alarmId, this.enabled, value, this.days, this.concrete_day, this.alarmJson, this.routeListJson, this.stationJson) : this;
  }

  /**
   * Copy the current immutable object with an {@code Optional<Integer>} value set for the {@link AlarmState#days() days} attribute.
   * @param value The value for days
   * @return A modified copy of {@code this} object
   */
  public final ImmutableAlarmState withDays(int value) {
    Optional<Integer> newValue = Optional.of(value);
    return new ImmutableAlarmState(this.alarmId, this.enabled, this.muteTill, newValue, this.concrete_day, this.alarmJson, this.routeListJson, this.stationJson);
  }

  /**
   * Copy the current immutable object with an {@code Optional<Integer>} value set for the {@link AlarmState#days() days} attribute.
   * A shallow reference equality check is used on the optional value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for days
   * @return A modified copy of {@code this} object
   */
  public final ImmutableAlarmState withDays(Optional<Integer> optional) {
    Optional<Integer> value = Preconditions.checkNotNull(optional, "days");
    return this.days != value ? new ImmutableAlarmState(this.alarmId, this.enabled, this.muteTill, value, this.concrete_day, this.alarmJson, this.routeListJson, this.stationJson) : this;
  }

  /**
   * Copy the current immutable object with an {@code Optional<Integer>} value set for the {@link AlarmState#concrete_day() concrete_day} attribute.
   * @param value The value for concrete_day
   * @return A modified copy of {@code this} object
   */
  public final ImmutableAlarmState withConcrete_day(int value) {
    Optional<Integer> newValue = Optional.of(value);
    return new ImmutableAlarmState(this.alarmId, this.enabled, this.muteTill, this.days, newValue, this.alarmJson, this.routeListJson, this.stationJson);
  }

  /**
   * Copy the current immutable object with an {@code Optional<Integer>} value set for the {@link AlarmState#concrete_day() concrete_day} attribute.
   * A shallow reference equality check is used on the optional value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for concrete_day
   * @return A modified copy of {@code this} object
   */
  public final ImmutableAlarmState withConcrete_day(Optional<Integer> optional) {
    Optional<Integer> value = Preconditions.checkNotNull(optional, "concrete_day");
    return this.concrete_day != value ? new ImmutableAlarmState(this.alarmId, this.enabled, this.muteTill, this.days, value, this.alarmJson, this.routeListJson, this.stationJson) : this;
  }

  /**
   * Copy the current immutable object with an {@code Optional<String>} value set for the {@link AlarmState#alarmJson() alarmJson} attribute.
   * @param value The value for alarmJson
   * @return A modified copy of {@code this} object
   */
  public final ImmutableAlarmState withAlarmJson(String value) {
    // Optional.of throws NullPointerException on null, so this overload cannot clear alarmJson.
    // Pass Optional.absent() to the Optional overload instead.
    Optional<String> newValue = Optional.of(value);
    return new ImmutableAlarmState(this.alarmId, this.enabled, this.muteTill, this.days, this.concrete_day, newValue, this.routeListJson, this.stationJson);
  }

  /**
   * Copy the current immutable object with an {@code Optional<String>} value set for the {@link AlarmState#alarmJson() alarmJson} attribute.
   * A shallow reference equality check is used on the optional value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for alarmJson
   * @return A modified copy of {@code this} object
   */
  public final ImmutableAlarmState withAlarmJson(Optional<String> optional) {
    Optional<String> value = Preconditions.checkNotNull(optional, "alarmJson");
    // Reference check only. Passing alarmJson() back returns this.
    return this.alarmJson != value ? new ImmutableAlarmState(this.alarmId, this.enabled, this.muteTill, this.days, this.concrete_day, value, this.routeListJson, this.stationJson) : this;
  }

  /**
   * Copy the current immutable object with an {@code Optional<String>} value set for the {@link AlarmState#routeListJson() routeListJson} attribute.
   * @param value The value for routeListJson
   * @return A modified copy of {@code this} object
   */
  public final ImmutableAlarmState withRouteListJson(String value) {
    // A null string throws NullPointerException from Optional.of.
    Optional<String> newValue = Optional.of(value);
    return new ImmutableAlarmState(this.alarmId, this.enabled, this.muteTill, this.days, this.concrete_day, this.alarmJson, newValue, this.stationJson);
  }

  /**
   * Copy the current immutable object with an {@code Optional<String>} value set for the {@link AlarmState#routeListJson() routeListJson} attribute.
   * A shallow reference equality check is used on the optional value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for routeListJson
   * @return A modified copy of {@code this} object
   */
  public final ImmutableAlarmState withRouteListJson(Optional<String> optional) {
    Optional<String> value = Preconditions.checkNotNull(optional, "routeListJson");
    return this.routeListJson != value ? new ImmutableAlarmState(this.alarmId, this.enabled, this.muteTill, this.days, this.concrete_day, this.alarmJson, value, this.stationJson) : this;
  }

  /**
   * Copy the current immutable object with an {@code Optional<String>} value set for the {@link AlarmState#stationJson() stationJson} attribute.
   * @param value The value for stationJson
   * @return A modified copy of {@code this} object
   */
  public final ImmutableAlarmState withStationJson(String value) {
    // A null string throws NullPointerException from Optional.of.
    Optional<String> newValue = Optional.of(value);
    return new ImmutableAlarmState(this.alarmId, this.enabled, this.muteTill, this.days, this.concrete_day, this.alarmJson, this.routeListJson, newValue);
  }

  /**
   * Copy the current immutable object with an {@code Optional<String>} value set for the {@link AlarmState#stationJson() stationJson} attribute.
   * A shallow reference equality check is used on the optional value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for stationJson
   * @return A modified copy of {@code this} object
   */
  public final ImmutableAlarmState withStationJson(Optional<String> optional) {
    Optional<String> value = Preconditions.checkNotNull(optional, "stationJson");
    return this.stationJson != value ? new ImmutableAlarmState(this.alarmId, this.enabled, this.muteTill, this.days, this.concrete_day, this.alarmJson, this.routeListJson, value) : this;
  }

  /**
   * This instance is equal to all instances of {@code ImmutableAlarmState} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableAlarmState
        && equalTo((ImmutableAlarmState) another);
  }

  private boolean equalTo(ImmutableAlarmState another) {
    // All Optionals are non-null, so these calls cannot throw. Optional equality compares
    // contained values, so two absent values are equal, and muteTill of 5L equals another Optional
    // holding 5L.
    return alarmId == another.alarmId
        && enabled == another.enabled
        && muteTill.equals(another.muteTill)
        && days.equals(another.days)
        && concrete_day.equals(another.concrete_day)
        && alarmJson.equals(another.alarmJson)
        && routeListJson.equals(another.routeListJson)
        && stationJson.equals(another.stationJson);
  }

  /**
   * Computes a hash code from attributes: {@code alarmId}, {@code enabled}, {@code muteTill}, {@code days}, {@code concrete_day}, {@code alarmJson}, {@code routeListJson}, {@code stationJson}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    // Field order here must match equalTo's field set; a field compared there but left out here
    // breaks nothing, but one hashed here and not compared there makes equal instances hash
    // differently.
    int h = 31;
    h = h * 17 + alarmId;
    // Booleans.hashCode gives 1231 for true and 1237 for false. For alarmId = 2 and enabled =
    // true, the first two steps give 31 * 17 + 2 = 529, then 529 * 17 + 1231 = 10224. int overflow
    // wraps silently in later steps.
    h = h * 17 + Booleans.hashCode(enabled);
    h = h * 17 + muteTill.hashCode();
    h = h * 17 + days.hashCode();
    h = h * 17 + concrete_day.hashCode();
    h = h * 17 + alarmJson.hashCode();
    h = h * 17 + routeListJson.hashCode();
    h = h * 17 + stationJson.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code AlarmState} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    // Labels the output with the interface name "AlarmState", not the class name.
    return MoreObjects.toStringHelper("AlarmState")
        .add("alarmId", alarmId)
        .add("enabled", enabled)
        .add("muteTill", muteTill)
        .add("days", days)
        .add("concrete_day", concrete_day)
        .add("alarmJson", alarmJson)
        .add("routeListJson", routeListJson)
        .add("stationJson", stationJson)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link AlarmState} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable AlarmState instance
   */
  public static ImmutableAlarmState copyOf(AlarmState instance) {
    // Returns the same instance when it is already an ImmutableAlarmState. Any other AlarmState is
    // copied through the builder, which always succeeds because from() sets both required
    // attributes.
    if (instance instanceof ImmutableAlarmState) {
      return (ImmutableAlarmState) instance;
    }
    return ImmutableAlarmState.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableAlarmState ImmutableAlarmState}.
   * @return A new ImmutableAlarmState builder
   */
  public static ImmutableAlarmState.Builder builder() {
    return new ImmutableAlarmState.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableAlarmState ImmutableAlarmState}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  public static final class Builder {
    /**
     * The masks must stay distinct powers of two whose sum is the starting initBits. Adding a
     * required attribute needs a new bit, a larger starting mask and a line in
     * formatRequiredAttributesMessage.
     */
    private static final long INIT_BIT_ALARM_ID = 0x1L;
    private static final long INIT_BIT_ENABLED = 0x2L;
    /**
     * Two required bits: 0x1 + 0x2 = 0x3. enabled is a boolean whose default false would otherwise
     * pass unnoticed, so build() demands an explicit enabled(..) call.
     * builder().alarmId(7).build() fails with a message ending "[enabled]".
     */
    private long initBits = 0x3L;

    private int alarmId;
    private boolean enabled;
    private Optional<Long> muteTill = Optional.absent();
    private Optional<Integer> days = Optional.absent();
    private Optional<Integer> concrete_day = Optional.absent();
    private Optional<String> alarmJson = Optional.absent();
    private Optional<String> routeListJson = Optional.absent();
    private Optional<String> stationJson = Optional.absent();

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code AlarmState} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return A reference to this Builder
     */
    public final Builder from(AlarmState instance) {
      // A null instance throws NullPointerException here, before any field changes.
      Preconditions.checkNotNull(instance, "instance");
      // alarmId and enabled always overwrite and clear their bits, so after from() the builder can
      // always build.
      alarmId(instance.alarmId());
      enabled(instance.enabled());
      // An absent optional in the source leaves the builder's current value in place. For example,
      // a muteTill set before from() survives when instance.muteTill() is absent, and from() can
      // never clear a value.
      Optional<Long> muteTillOptional = instance.muteTill();
      if (muteTillOptional.isPresent()) {
        muteTill(muteTillOptional);
      }
      Optional<Integer> daysOptional = instance.days();
      if (daysOptional.isPresent()) {
        days(daysOptional);
      }
      Optional<Integer> concrete_dayOptional = instance.concrete_day();
      if (concrete_dayOptional.isPresent()) {
        concrete_day(concrete_dayOptional);
      }
      Optional<String> alarmJsonOptional = instance.alarmJson();
      if (alarmJsonOptional.isPresent()) {
        alarmJson(alarmJsonOptional);
      }
      Optional<String> routeListJsonOptional = instance.routeListJson();
      if (routeListJsonOptional.isPresent()) {
        routeListJson(routeListJsonOptional);
      }
      Optional<String> stationJsonOptional = instance.stationJson();
      if (stationJsonOptional.isPresent()) {
        stationJson(stationJsonOptional);
      }
      return this;
    }

    /**
     * Initializes the value for the {@link AlarmState#alarmId() alarmId} attribute.
     * @param alarmId The value for alarmId 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder alarmId(int alarmId) {
      this.alarmId = alarmId;
      initBits &= ~INIT_BIT_ALARM_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link AlarmState#enabled() enabled} attribute.
     * @param enabled The value for enabled 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder enabled(boolean enabled) {
      this.enabled = enabled;
      initBits &= ~INIT_BIT_ENABLED;
      return this;
    }

    /**
     * Initializes the optional value {@link AlarmState#muteTill() muteTill} to muteTill.
     * @param muteTill The value for muteTill
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder muteTill(long muteTill) {
      this.muteTill = Optional.of(muteTill);
      return this;
    }

    /**
     * Initializes the optional value {@link AlarmState#muteTill() muteTill} to muteTill.
     * @param muteTill The value for muteTill
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder muteTill(Optional<Long> muteTill) {
      // Accepts Optional.absent(), which clears a value set earlier; only a null Optional is
      // rejected.
      this.muteTill = Preconditions.checkNotNull(muteTill, "muteTill");
      return this;
    }

    /**
     * Initializes the optional value {@link AlarmState#days() days} to days.
     * @param days The value for days
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder days(int days) {
      this.days = Optional.of(days);
      return this;
    }

    /**
     * Initializes the optional value {@link AlarmState#days() days} to days.
     * @param days The value for days
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder days(Optional<Integer> days) {
      this.days = Preconditions.checkNotNull(days, "days");
      return this;
    }

    /**
     * Initializes the optional value {@link AlarmState#concrete_day() concrete_day} to concrete_day.
     * @param concrete_day The value for concrete_day
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder concrete_day(int concrete_day) {
      this.concrete_day = Optional.of(concrete_day);
      return this;
    }

    /**
     * Initializes the optional value {@link AlarmState#concrete_day() concrete_day} to concrete_day.
     * @param concrete_day The value for concrete_day
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder concrete_day(Optional<Integer> concrete_day) {
      this.concrete_day = Preconditions.checkNotNull(concrete_day, "concrete_day");
      return this;
    }

    /**
     * Initializes the optional value {@link AlarmState#alarmJson() alarmJson} to alarmJson.
     * @param alarmJson The value for alarmJson
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder alarmJson(String alarmJson) {
      // Optional.of rejects null with NullPointerException, so a null string never reaches the
      // field.
      this.alarmJson = Optional.of(alarmJson);
      return this;
    }

    /**
     * Initializes the optional value {@link AlarmState#alarmJson() alarmJson} to alarmJson.
     * @param alarmJson The value for alarmJson
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder alarmJson(Optional<String> alarmJson) {
      this.alarmJson = Preconditions.checkNotNull(alarmJson, "alarmJson");
      return this;
    }

    /**
     * Initializes the optional value {@link AlarmState#routeListJson() routeListJson} to routeListJson.
     * @param routeListJson The value for routeListJson
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder routeListJson(String routeListJson) {
      this.routeListJson = Optional.of(routeListJson);
      return this;
    }

    /**
     * Initializes the optional value {@link AlarmState#routeListJson() routeListJson} to routeListJson.
     * @param routeListJson The value for routeListJson
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder routeListJson(Optional<String> routeListJson) {
      this.routeListJson = Preconditions.checkNotNull(routeListJson, "routeListJson");
      return this;
    }

    /**
     * Initializes the optional value {@link AlarmState#stationJson() stationJson} to stationJson.
     * @param stationJson The value for stationJson
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder stationJson(String stationJson) {
      this.stationJson = Optional.of(stationJson);
      return this;
    }

    /**
     * Initializes the optional value {@link AlarmState#stationJson() stationJson} to stationJson.
     * @param stationJson The value for stationJson
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder stationJson(Optional<String> stationJson) {
      this.stationJson = Preconditions.checkNotNull(stationJson, "stationJson");
      return this;
    }

    /**
     * Builds a new {@link ImmutableAlarmState ImmutableAlarmState}.
     * @return An immutable instance of AlarmState
     * @throws IllegalStateException if any required attributes are missing
     */
    public ImmutableAlarmState build() throws IllegalStateException {
      // Only the mask shows whether alarmId and enabled were set, since their field defaults 0 and
      // false are ordinary values.
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableAlarmState(alarmId, enabled, muteTill, days, concrete_day, alarmJson, routeListJson, stationJson);
    }

    /**
     * Names the unset attributes in bit order. It runs only when initBits is non-zero, so at least
     * one name is listed.
     */
    private String formatRequiredAttributesMessage() {
      List<String> attributes = Lists.newArrayList();
      if ((initBits & INIT_BIT_ALARM_ID) != 0) attributes.add("alarmId");
      if ((initBits & INIT_BIT_ENABLED) != 0) attributes.add("enabled");
      return "Cannot build AlarmState, some of required attributes are not set " + attributes;
    }
  }
}
