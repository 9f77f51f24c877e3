package com.torvifen.mosgortrans.data.model;

import com.google.common.base.MoreObjects;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import java.util.List;

/**
 * Immutable implementation of {@link RoutePlanWithPlanning}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableRoutePlanWithPlanning.builder()}.
 */
public final class ImmutableRoutePlanWithPlanning
    implements RoutePlanWithPlanning {
  private final RoutePlan routePlan;
  private final Optional<List<RoutePlan>> routePlans;
  private final Optional<RoutePlanning2> routePlanning;

  private ImmutableRoutePlanWithPlanning(
      RoutePlan routePlan,
      Optional<List<RoutePlan>> routePlans,
      Optional<RoutePlanning2> routePlanning) {
    this.routePlan = routePlan;
    this.routePlans = routePlans;
    this.routePlanning = routePlanning;
  }

  /**
   * @return The value of the {@code routePlan} attribute
   */
  @Override
  public RoutePlan routePlan() {
    return routePlan;
  }

  /**
   * @return The value of the {@code routePlans} attribute
   */
  @Override
  public Optional<List<RoutePlan>> routePlans() {
    return routePlans;
  }

  /**
   * @return The value of the {@code routePlanning} attribute
   */
  @Override
  public Optional<RoutePlanning2> routePlanning() {
    return routePlanning;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link RoutePlanWithPlanning#routePlan() routePlan} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for routePlan
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableRoutePlanWithPlanning withRoutePlan(RoutePlan value) {
    if (this.routePlan == value) return this;
    RoutePlan newValue = Preconditions.checkNotNull(value, "routePlan");
    return new ImmutableRoutePlanWithPlanning(newValue, this.routePlans, this.routePlanning);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link RoutePlanWithPlanning#routePlans() routePlans} attribute.
   * @param value The value for routePlans
   * @return A modified copy of {@code this} object
   */
  public final ImmutableRoutePlanWithPlanning withRoutePlans(List<RoutePlan> value) {
    Optional<List<RoutePlan>> newValue = Optional.of(value);
    if (this.routePlans.isPresent() && this.routePlans.get() == value) return this;
    return new ImmutableRoutePlanWithPlanning(this.routePlan, newValue, this.routePlanning);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link RoutePlanWithPlanning#routePlans() routePlans} attribute.
   * A shallow reference equality check on the optional value is used to prevent copying of the same value by returning {@code this}.
   * @param optional A value for routePlans
   * @return A modified copy of {@code this} object
   */
  public final ImmutableRoutePlanWithPlanning withRoutePlans(Optional<List<RoutePlan>> optional) {
    Optional<List<RoutePlan>> value = Preconditions.checkNotNull(optional, "routePlans");
    if (!this.routePlans.isPresent() && !value.isPresent()) return this;
    if (this.routePlans.isPresent() && value.isPresent() && this.routePlans.get() == value.get()) return this;
    return new ImmutableRoutePlanWithPlanning(this.routePlan, value, this.routePlanning);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link RoutePlanWithPlanning#routePlanning() routePlanning} attribute.
   * @param value The value for routePlanning
   * @return A modified copy of {@code this} object
   */
  public final ImmutableRoutePlanWithPlanning withRoutePlanning(RoutePlanning2 value) {
    Optional<RoutePlanning2> newValue = Optional.of(value);
    if (this.routePlanning.isPresent() && this.routePlanning.get() == value) return this;
    return new ImmutableRoutePlanWithPlanning(this.routePlan, this.routePlans, newValue);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link RoutePlanWithPlanning#routePlanning() routePlanning} attribute.
   * A shallow reference equality check on the optional value is used to prevent copying of the same value by returning {@code this}.
   * @param optional A value for routePlanning
   * @return A modified copy of {@code this} object
   */
  public final ImmutableRoutePlanWithPlanning withRoutePlanning(Optional<RoutePlanning2> optional) {
    Optional<RoutePlanning2> value = Preconditions.checkNotNull(optional, "routePlanning");
    if (!this.routePlanning.isPresent() && !value.isPresent()) return this;
    if (this.routePlanning.isPresent() && value.isPresent() && this.routePlanning.get() == value.get()) return this;
    return new ImmutableRoutePlanWithPlanning(this.routePlan, this.routePlans, value);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableRoutePlanWithPlanning} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableRoutePlanWithPlanning
        && equalTo((ImmutableRoutePlanWithPlanning) another);
  }

  private boolean equalTo(ImmutableRoutePlanWithPlanning another) {
    return routePlan.equals(another.routePlan)
        && routePlans.equals(another.routePlans)
        && routePlanning.equals(another.routePlanning);
  }

  /**
   * Computes a hash code from attributes: {@code routePlan}, {@code routePlans}, {@code routePlanning}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 31;
    h = h * 17 + routePlan.hashCode();
    h = h * 17 + routePlans.hashCode();
    h = h * 17 + routePlanning.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code RoutePlanWithPlanning} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("RoutePlanWithPlanning")
        .omitNullValues()
        .add("routePlan", routePlan)
        .add("routePlans", routePlans.orNull())
        .add("routePlanning", routePlanning.orNull())
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link RoutePlanWithPlanning} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable RoutePlanWithPlanning instance
   */
  public static ImmutableRoutePlanWithPlanning copyOf(RoutePlanWithPlanning instance) {
    if (instance instanceof ImmutableRoutePlanWithPlanning) {
      return (ImmutableRoutePlanWithPlanning) instance;
    }
    return ImmutableRoutePlanWithPlanning.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableRoutePlanWithPlanning ImmutableRoutePlanWithPlanning}.
   * @return A new ImmutableRoutePlanWithPlanning builder
   */
  public static ImmutableRoutePlanWithPlanning.Builder builder() {
    return new ImmutableRoutePlanWithPlanning.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableRoutePlanWithPlanning ImmutableRoutePlanWithPlanning}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  public static final class Builder {
    private static final long INIT_BIT_ROUTE_PLAN = 0x1L;
    private long initBits = 0x1L;

    private RoutePlan routePlan;
    private Optional<List<RoutePlan>> routePlans = Optional.absent();
    private Optional<RoutePlanning2> routePlanning = Optional.absent();

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code RoutePlanWithPlanning} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(RoutePlanWithPlanning instance) {
      Preconditions.checkNotNull(instance, "instance");
      routePlan(instance.routePlan());
      Optional<List<RoutePlan>> routePlansOptional = instance.routePlans();
      if (routePlansOptional.isPresent()) {
        routePlans(routePlansOptional);
      }
      Optional<RoutePlanning2> routePlanningOptional = instance.routePlanning();
      if (routePlanningOptional.isPresent()) {
        routePlanning(routePlanningOptional);
      }
      return this;
    }

    /**
     * Initializes the value for the {@link RoutePlanWithPlanning#routePlan() routePlan} attribute.
     * @param routePlan The value for routePlan 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder routePlan(RoutePlan routePlan) {
      this.routePlan = Preconditions.checkNotNull(routePlan, "routePlan");
      initBits &= ~INIT_BIT_ROUTE_PLAN;
      return this;
    }

    /**
     * Initializes the optional value {@link RoutePlanWithPlanning#routePlans() routePlans} to routePlans.
     * @param routePlans The value for routePlans
     * @return {@code this} builder for chained invocation
     */
    public final Builder routePlans(List<RoutePlan> routePlans) {
      this.routePlans = Optional.of(routePlans);
      return this;
    }

    /**
     * Initializes the optional value {@link RoutePlanWithPlanning#routePlans() routePlans} to routePlans.
     * @param routePlans The value for routePlans
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder routePlans(Optional<List<RoutePlan>> routePlans) {
      this.routePlans = Preconditions.checkNotNull(routePlans, "routePlans");
      return this;
    }

    /**
     * Initializes the optional value {@link RoutePlanWithPlanning#routePlanning() routePlanning} to routePlanning.
     * @param routePlanning The value for routePlanning
     * @return {@code this} builder for chained invocation
     */
    public final Builder routePlanning(RoutePlanning2 routePlanning) {
      this.routePlanning = Optional.of(routePlanning);
      return this;
    }

    /**
     * Initializes the optional value {@link RoutePlanWithPlanning#routePlanning() routePlanning} to routePlanning.
     * @param routePlanning The value for routePlanning
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder routePlanning(Optional<RoutePlanning2> routePlanning) {
      this.routePlanning = Preconditions.checkNotNull(routePlanning, "routePlanning");
      return this;
    }

    /**
     * Builds a new {@link ImmutableRoutePlanWithPlanning ImmutableRoutePlanWithPlanning}.
     * @return An immutable instance of RoutePlanWithPlanning
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableRoutePlanWithPlanning build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableRoutePlanWithPlanning(routePlan, routePlans, routePlanning);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = Lists.newArrayList();
      if ((initBits & INIT_BIT_ROUTE_PLAN) != 0) attributes.add("routePlan");
      return "Cannot build RoutePlanWithPlanning, some of required attributes are not set " + attributes;
    }
  }
}
