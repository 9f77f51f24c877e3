package com.torvifen.mosgortrans.data.model;

import com.google.common.base.MoreObjects;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;

import java.util.List;

/**
 * Suppresses every compiler warning for the whole class, so unchecked or unused warnings caused by
 * edits here will not be reported.
 */
@SuppressWarnings("all")
public final class ImmutableURLConfig implements URLConfig {
  /**
   * The sixteen non-optional fields are never null in an instance made by the builder or a
   * with-method. equals, hashCode and toString dereference them without checks, so any new path
   * into the constructor must keep that rule.
   */
  private final String rules;
  private final String rules_metro;
  private final String rules_aero;
  private final String rules_suburb;
  private final String fairs;
  private final String tariffs_metro;
  private final String tariffs_aero;
  private final String tariffs_suburb;
  private final String controllers;
  private final String lost_stuff;
  private final String icons_base;
  private final String share_point;
  private final String shred_route;
  private final String news;
  private final URLConfig.Contacts contacts;
  private final String troika_pay;
  /**
   * The four Optional fields are never null either. The builder starts them as absent and every
   * path that sets them rejects a null Optional.
   */
  private final Optional<String> ios_tiles;
  private final Optional<String> android_tiles;
  private final Optional<String> station_data;
  private final Optional<String> route_geometry;

  /**
   * Performs no null checks of its own. The Builder's setters and the with-methods are what
   * guarantee non-null arguments, so nothing else should call this directly.
   */
  private ImmutableURLConfig(
      String rules,
      String rules_metro,
      String rules_aero,
      String rules_suburb,
      String fairs,
      String tariffs_metro,
      String tariffs_aero,
      String tariffs_suburb,
      String controllers,
      String lost_stuff,
      String icons_base,
      String share_point,
      String shred_route,
      String news,
      URLConfig.Contacts contacts,
      String troika_pay,
      Optional<String> ios_tiles,
      Optional<String> android_tiles,
      Optional<String> station_data,
      Optional<String> route_geometry) {
    this.rules = rules;
    this.rules_metro = rules_metro;
    this.rules_aero = rules_aero;
    this.rules_suburb = rules_suburb;
    this.fairs = fairs;
    this.tariffs_metro = tariffs_metro;
    this.tariffs_aero = tariffs_aero;
    this.tariffs_suburb = tariffs_suburb;
    this.controllers = controllers;
    this.lost_stuff = lost_stuff;
    this.icons_base = icons_base;
    this.share_point = share_point;
    this.shred_route = shred_route;
    this.news = news;
    this.contacts = contacts;
    this.troika_pay = troika_pay;
    this.ios_tiles = ios_tiles;
    this.android_tiles = android_tiles;
    this.station_data = station_data;
    this.route_geometry = route_geometry;
  }

  /**
   * @return The value of the {@code rules} attribute
   */
  @Override
  public String rules() {
    // Every accessor returns the stored reference. Strings and Guava Optionals cannot be changed,
    // so callers cannot alter this instance through them.
    return rules;
  }

  /**
   * @return The value of the {@code rules_metro} attribute
   */
  @Override
  public String rules_metro() {
    return rules_metro;
  }

  /**
   * @return The value of the {@code rules_aero} attribute
   */
  @Override
  public String rules_aero() {
    return rules_aero;
  }

  /**
   * @return The value of the {@code rules_suburb} attribute
   */
  @Override
  public String rules_suburb() {
    return rules_suburb;
  }

  /**
   * @return The value of the {@code fairs} attribute
   */
  @Override
  public String fairs() {
    return fairs;
  }

  /**
   * @return The value of the {@code tariffs_metro} attribute
   */
  @Override
  public String tariffs_metro() {
    return tariffs_metro;
  }

  /**
   * @return The value of the {@code tariffs_aero} attribute
   */
  @Override
  public String tariffs_aero() {
    return tariffs_aero;
  }

  /**
   * @return The value of the {@code tariffs_suburb} attribute
   */
  @Override
  public String tariffs_suburb() {
    return tariffs_suburb;
  }

  /**
   * @return The value of the {@code controllers} attribute
   */
  @Override
  public String controllers() {
    return controllers;
  }

  /**
   * @return The value of the {@code lost_stuff} attribute
   */
  @Override
  public String lost_stuff() {
    return lost_stuff;
  }

  /**
   * @return The value of the {@code icons_base} attribute
   */
  @Override
  public String icons_base() {
    return icons_base;
  }

  /**
   * @return The value of the {@code share_point} attribute
   */
  @Override
  public String share_point() {
    return share_point;
  }

  /**
   * @return The value of the {@code shred_route} attribute
   */
  @Override
  public String shred_route() {
    return shred_route;
  }

  /**
   * @return The value of the {@code news} attribute
   */
  @Override
  public String news() {
    return news;
  }

  /**
   * @return The value of the {@code contacts} attribute
   */
  @Override
  public URLConfig.Contacts contacts() {
    return contacts;
  }

  /**
   * @return The value of the {@code troika_pay} attribute
   */
  @Override
  public String troika_pay() {
    return troika_pay;
  }

  /**
   * @return The value of the {@code ios_tiles} attribute
   */
  @Override
  public Optional<String> ios_tiles() {
    return ios_tiles;
  }

  /**
   * @return The value of the {@code android_tiles} attribute
   */
  @Override
  public Optional<String> android_tiles() {
    return android_tiles;
  }

  /**
   * @return The value of the {@code station_data} attribute
   */
  @Override
  public Optional<String> station_data() {
    return station_data;
  }

  /**
   * @return The value of the {@code route_geometry} attribute
   */
  @Override
  public Optional<String> route_geometry() {
    return route_geometry;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link URLConfig#rules() rules} attribute.
   * A value equality check is made to save creating a new object if an equal value has already been set.
   * @param value A new value for rules
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableURLConfig withRules(String value) {
    // A null value makes equals return false, so the checkNotNull below throws
    // NullPointerException with message "rules" rather than storing null. An equal value returns
    // this same instance, so callers must not rely on getting a new object.
    if (this.rules.equals(value)) return this;
    // Arguments are positional in constructor order. Swapping two String arguments still compiles
    // but silently stores a value in the wrong attribute.
    return new ImmutableURLConfig(
        Preconditions.checkNotNull(value, "rules"),
        this.rules_metro,
        this.rules_aero,
        this.rules_suburb,
        this.fairs,
        this.tariffs_metro,
        this.tariffs_aero,
        this.tariffs_suburb,
        this.controllers,
        this.lost_stuff,
        this.icons_base,
        this.share_point,
        this.shred_route,
        this.news,
        this.contacts,
        this.troika_pay,
        this.ios_tiles,
        this.android_tiles,
        this.station_data,
        this.route_geometry);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link URLConfig#rules_metro() rules_metro} attribute.
   * A value equality check is made to save creating a new object if an equal value has already been set.
   * @param value A new value for rules_metro
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableURLConfig withRules_metro(String value) {
    // Same rule as withRules: an equal value returns this, and a null value fails in checkNotNull
    // below.
    if (this.rules_metro.equals(value)) return this;
    return new ImmutableURLConfig(
        this.rules,
        Preconditions.checkNotNull(value, "rules_metro"),
        this.rules_aero,
        this.rules_suburb,
        this.fairs,
        this.tariffs_metro,
        this.tariffs_aero,
        this.tariffs_suburb,
        this.controllers,
        this.lost_stuff,
        this.icons_base,
        this.share_point,
        this.shred_route,
        this.news,
        this.contacts,
        this.troika_pay,
        this.ios_tiles,
        this.android_tiles,
        this.station_data,
        this.route_geometry);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link URLConfig#rules_aero() rules_aero} attribute.
   * A value equality check is made to save creating a new object if an equal value has already been set.
   * @param value A new value for rules_aero
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableURLConfig withRules_aero(String value) {
    // Same rule as withRules: an equal value returns this, and a null value fails in checkNotNull
    // below.
    if (this.rules_aero.equals(value)) return this;
    return new ImmutableURLConfig(
        this.rules,
        this.rules_metro,
        Preconditions.checkNotNull(value, "rules_aero"),
        this.rules_suburb,
        this.fairs,
        this.tariffs_metro,
        this.tariffs_aero,
        this.tariffs_suburb,
        this.controllers,
        this.lost_stuff,
        this.icons_base,
        this.share_point,
        this.shred_route,
        this.news,
        this.contacts,
        this.troika_pay,
        this.ios_tiles,
        this.android_tiles,
        this.station_data,
        this.route_geometry);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link URLConfig#rules_suburb() rules_suburb} attribute.
   * A value equality check is made to save creating a new object if an equal value has already been set.
   * @param value A new value for rules_suburb
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableURLConfig withRules_suburb(String value) {
    // Same rule as withRules: an equal value returns this, and a null value fails in checkNotNull
    // below.
    if (this.rules_suburb.equals(value)) return this;
    return new ImmutableURLConfig(
        this.rules,
        this.rules_metro,
        this.rules_aero,
        Preconditions.checkNotNull(value, "rules_suburb"),
        this.fairs,
        this.tariffs_metro,
        this.tariffs_aero,
        this.tariffs_suburb,
        this.controllers,
        this.lost_stuff,
        this.icons_base,
        this.share_point,
        this.shred_route,
        this.news,
        this.contacts,
        this.troika_pay,
        this.ios_tiles,
        this.android_tiles,
        this.station_data,
        this.route_geometry);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link URLConfig#fairs() fairs} attribute.
   * A value equality check is made to save creating a new object if an equal value has already been set.
   * @param value A new value for fairs
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableURLConfig withFairs(String value) {
    // Same rule as withRules: an equal value returns this, and a null value fails in checkNotNull
    // below.
    if (this.fairs.equals(value)) return this;
    return new ImmutableURLConfig(
        this.rules,
        this.rules_metro,
        this.rules_aero,
        this.rules_suburb,
        Preconditions.checkNotNull(value, "fairs"),
        this.tariffs_metro,
        this.tariffs_aero,
        this.tariffs_suburb,
        this.controllers,
        this.lost_stuff,
        this.icons_base,
        this.share_point,
        this.shred_route,
        this.news,
        this.contacts,
        this.troika_pay,
        this.ios_tiles,
        this.android_tiles,
        this.station_data,
        this.route_geometry);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link URLConfig#tariffs_metro() tariffs_metro} attribute.
   * A value equality check is made to save creating a new object if an equal value has already been set.
   * @param value A new value for tariffs_metro
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableURLConfig withTariffs_metro(String value) {
    // Same rule as withRules: an equal value returns this, and a null value fails in checkNotNull
    // below.
    if (this.tariffs_metro.equals(value)) return this;
    return new ImmutableURLConfig(
        this.rules,
        this.rules_metro,
        this.rules_aero,
        this.rules_suburb,
        this.fairs,
        Preconditions.checkNotNull(value, "tariffs_metro"),
        this.tariffs_aero,
        this.tariffs_suburb,
        this.controllers,
        this.lost_stuff,
        this.icons_base,
        this.share_point,
        this.shred_route,
        this.news,
        this.contacts,
        this.troika_pay,
        this.ios_tiles,
        this.android_tiles,
        this.station_data,
        this.route_geometry);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link URLConfig#tariffs_aero() tariffs_aero} attribute.
   * A value equality check is made to save creating a new object if an equal value has already been set.
   * @param value A new value for tariffs_aero
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableURLConfig withTariffs_aero(String value) {
    // Same rule as withRules: an equal value returns this, and a null value fails in checkNotNull
    // below.
    if (this.tariffs_aero.equals(value)) return this;
    return new ImmutableURLConfig(
        this.rules,
        this.rules_metro,
        this.rules_aero,
        this.rules_suburb,
        this.fairs,
        this.tariffs_metro,
        Preconditions.checkNotNull(value, "tariffs_aero"),
        this.tariffs_suburb,
        this.controllers,
        this.lost_stuff,
        this.icons_base,
        this.share_point,
        this.shred_route,
        this.news,
        this.contacts,
        this.troika_pay,
        this.ios_tiles,
        this.android_tiles,
        this.station_data,
        this.route_geometry);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link URLConfig#tariffs_suburb() tariffs_suburb} attribute.
   * A value equality check is made to save creating a new object if an equal value has already been set.
   * @param value A new value for tariffs_suburb
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableURLConfig withTariffs_suburb(String value) {
    // Same rule as withRules: an equal value returns this, and a null value fails in checkNotNull
    // below.
    if (this.tariffs_suburb.equals(value)) return this;
    return new ImmutableURLConfig(
        this.rules,
        this.rules_metro,
        this.rules_aero,
        this.rules_suburb,
        this.fairs,
        this.tariffs_metro,
        this.tariffs_aero,
        Preconditions.checkNotNull(value, "tariffs_suburb"),
        this.controllers,
        this.lost_stuff,
        this.icons_base,
        this.share_point,
        this.shred_route,
        this.news,
        this.contacts,
        this.troika_pay,
        this.ios_tiles,
        this.android_tiles,
        this.station_data,
        this.route_geometry);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link URLConfig#controllers() controllers} attribute.
   * A value equality check is made to save creating a new object if an equal value has already been set.
   * @param value A new value for controllers
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableURLConfig withControllers(String value) {
    // Same rule as withRules: an equal value returns this, and a null value fails in checkNotNull
    // below.
    if (this.controllers.equals(value)) return this;
    return new ImmutableURLConfig(
        this.rules,
        this.rules_metro,
        this.rules_aero,
        this.rules_suburb,
        this.fairs,
        this.tariffs_metro,
        this.tariffs_aero,
        this.tariffs_suburb,
        Preconditions.checkNotNull(value, "controllers"),
        this.lost_stuff,
        this.icons_base,
        this.share_point,
        this.shred_route,
        this.news,
        this.contacts,
        this.troika_pay,
        this.ios_tiles,
        this.android_tiles,
        this.station_data,
        this.route_geometry);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link URLConfig#lost_stuff() lost_stuff} attribute.
   * A value equality check is made to save creating a new object if an equal value has already been set.
   * @param value A new value for lost_stuff
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableURLConfig withLost_stuff(String value) {
    // Same rule as withRules: an equal value returns this, and a null value fails in checkNotNull
    // below.
    if (this.lost_stuff.equals(value)) return this;
    return new ImmutableURLConfig(
        this.rules,
        this.rules_metro,
        this.rules_aero,
        this.rules_suburb,
        this.fairs,
        this.tariffs_metro,
        this.tariffs_aero,
        this.tariffs_suburb,
        this.controllers,
        Preconditions.checkNotNull(value, "lost_stuff"),
        this.icons_base,
        this.share_point,
        this.shred_route,
        this.news,
        this.contacts,
        this.troika_pay,
        this.ios_tiles,
        this.android_tiles,
        this.station_data,
        this.route_geometry);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link URLConfig#icons_base() icons_base} attribute.
   * A value equality check is made to save creating a new object if an equal value has already been set.
   * @param value A new value for icons_base
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableURLConfig withIcons_base(String value) {
    // Same rule as withRules: an equal value returns this, and a null value fails in checkNotNull
    // below.
    if (this.icons_base.equals(value)) return this;
    return new ImmutableURLConfig(
        this.rules,
        this.rules_metro,
        this.rules_aero,
        this.rules_suburb,
        this.fairs,
        this.tariffs_metro,
        this.tariffs_aero,
        this.tariffs_suburb,
        this.controllers,
        this.lost_stuff,
        Preconditions.checkNotNull(value, "icons_base"),
        this.share_point,
        this.shred_route,
        this.news,
        this.contacts,
        this.troika_pay,
        this.ios_tiles,
        this.android_tiles,
        this.station_data,
        this.route_geometry);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link URLConfig#share_point() share_point} attribute.
   * A value equality check is made to save creating a new object if an equal value has already been set.
   * @param value A new value for share_point
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableURLConfig withShare_point(String value) {
    // Same rule as withRules: an equal value returns this, and a null value fails in checkNotNull
    // below.
    if (this.share_point.equals(value)) return this;
    return new ImmutableURLConfig(
        this.rules,
        this.rules_metro,
        this.rules_aero,
        this.rules_suburb,
        this.fairs,
        this.tariffs_metro,
        this.tariffs_aero,
        this.tariffs_suburb,
        this.controllers,
        this.lost_stuff,
        this.icons_base,
        Preconditions.checkNotNull(value, "share_point"),
        this.shred_route,
        this.news,
        this.contacts,
        this.troika_pay,
        this.ios_tiles,
        this.android_tiles,
        this.station_data,
        this.route_geometry);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link URLConfig#shred_route() shred_route} attribute.
   * A value equality check is made to save creating a new object if an equal value has already been set.
   * @param value A new value for shred_route
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableURLConfig withShred_route(String value) {
    // Same rule as withRules: an equal value returns this, and a null value fails in checkNotNull
    // below.
    if (this.shred_route.equals(value)) return this;
    return new ImmutableURLConfig(
        this.rules,
        this.rules_metro,
        this.rules_aero,
        this.rules_suburb,
        this.fairs,
        this.tariffs_metro,
        this.tariffs_aero,
        this.tariffs_suburb,
        this.controllers,
        this.lost_stuff,
        this.icons_base,
        this.share_point,
        Preconditions.checkNotNull(value, "shred_route"),
        this.news,
        this.contacts,
        this.troika_pay,
        this.ios_tiles,
        this.android_tiles,
        this.station_data,
        this.route_geometry);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link URLConfig#news() news} attribute.
   * A value equality check is made to save creating a new object if an equal value has already been set.
   * @param value A new value for news
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableURLConfig withNews(String value) {
    // Same rule as withRules: an equal value returns this, and a null value fails in checkNotNull
    // below.
    if (this.news.equals(value)) return this;
    return new ImmutableURLConfig(
        this.rules,
        this.rules_metro,
        this.rules_aero,
        this.rules_suburb,
        this.fairs,
        this.tariffs_metro,
        this.tariffs_aero,
        this.tariffs_suburb,
        this.controllers,
        this.lost_stuff,
        this.icons_base,
        this.share_point,
        this.shred_route,
        Preconditions.checkNotNull(value, "news"),
        this.contacts,
        this.troika_pay,
        this.ios_tiles,
        this.android_tiles,
        this.station_data,
        this.route_geometry);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link URLConfig#contacts() contacts} attribute.
   * A reference equality check is made to save creating a new object if the same value has already been set.
   * @param value A new value for contacts
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableURLConfig withContacts(URLConfig.Contacts value) {
    // Only identity short-cuts here. An equal but distinct Contacts object produces a new copy,
    // which still compares equal to this. A null value is not identical to the non-null field, so
    // it reaches checkNotNull and throws.
    if (this.contacts == value) return this;
    return new ImmutableURLConfig(
        this.rules,
        this.rules_metro,
        this.rules_aero,
        this.rules_suburb,
        this.fairs,
        this.tariffs_metro,
        this.tariffs_aero,
        this.tariffs_suburb,
        this.controllers,
        this.lost_stuff,
        this.icons_base,
        this.share_point,
        this.shred_route,
        this.news,
        Preconditions.checkNotNull(value, "contacts"),
        this.troika_pay,
        this.ios_tiles,
        this.android_tiles,
        this.station_data,
        this.route_geometry);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link URLConfig#troika_pay() troika_pay} attribute.
   * A value equality check is made to save creating a new object if an equal value has already been set.
   * @param value A new value for troika_pay
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableURLConfig withTroika_pay(String value) {
    // Same rule as withRules: an equal value returns this, and a null value fails in checkNotNull
    // below.
    if (this.troika_pay.equals(value)) return this;
    return new ImmutableURLConfig(
        this.rules,
        this.rules_metro,
        this.rules_aero,
        this.rules_suburb,
        this.fairs,
        this.tariffs_metro,
        this.tariffs_aero,
        this.tariffs_suburb,
        this.controllers,
        this.lost_stuff,
        this.icons_base,
        this.share_point,
        this.shred_route,
        this.news,
        this.contacts,
        Preconditions.checkNotNull(value, "troika_pay"),
        this.ios_tiles,
        this.android_tiles,
        this.station_data,
        this.route_geometry);
  }

  /**
   * Copy the current immutable object by setting a present value for the optional {@link URLConfig#ios_tiles() ios_tiles} attribute.
   * @param value The value for ios_tiles
   * @return A modified copy of {@code this} object
   */
  public final ImmutableURLConfig withIos_tiles(String value) {
    // Guava's Optional.of throws NullPointerException for null, so there is no way to clear the
    // attribute through this overload. Use the Optional overload with Optional.absent() instead.
    // There is no equality shortcut, so a new instance is built even when the value is unchanged.
    Optional<String> newValue = Optional.of(value);
    return new ImmutableURLConfig(
        this.rules,
        this.rules_metro,
        this.rules_aero,
        this.rules_suburb,
        this.fairs,
        this.tariffs_metro,
        this.tariffs_aero,
        this.tariffs_suburb,
        this.controllers,
        this.lost_stuff,
        this.icons_base,
        this.share_point,
        this.shred_route,
        this.news,
        this.contacts,
        this.troika_pay,
        newValue,
        this.android_tiles,
        this.station_data,
        this.route_geometry);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link URLConfig#ios_tiles() ios_tiles} attribute.
   * A reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param optional A value for ios_tiles
   * @return A modified copy of {@code this} object
   */
  public final ImmutableURLConfig withIos_tiles(Optional<String> optional) {
    // The null check comes before the identity test so a null Optional never reaches the
    // constructor. The test is by reference only, so passing a fresh Optional.of with an equal
    // string still builds a new, equal copy.
    Optional<String> value = Preconditions.checkNotNull(optional, "ios_tiles");
    if (this.ios_tiles == value) return this;
    return new ImmutableURLConfig(
        this.rules,
        this.rules_metro,
        this.rules_aero,
        this.rules_suburb,
        this.fairs,
        this.tariffs_metro,
        this.tariffs_aero,
        this.tariffs_suburb,
        this.controllers,
        this.lost_stuff,
        this.icons_base,
        this.share_point,
        this.shred_route,
        this.news,
        this.contacts,
        this.troika_pay,
        value,
        this.android_tiles,
        this.station_data,
        this.route_geometry);
  }

  /**
   * Copy the current immutable object by setting a present value for the optional {@link URLConfig#android_tiles() android_tiles} attribute.
   * @param value The value for android_tiles
   * @return A modified copy of {@code this} object
   */
  public final ImmutableURLConfig withAndroid_tiles(String value) {
    // Optional.of rejects null. Passing the current value still builds a new instance because
    // nothing is compared.
    Optional<String> newValue = Optional.of(value);
    return new ImmutableURLConfig(
        this.rules,
        this.rules_metro,
        this.rules_aero,
        this.rules_suburb,
        this.fairs,
        this.tariffs_metro,
        this.tariffs_aero,
        this.tariffs_suburb,
        this.controllers,
        this.lost_stuff,
        this.icons_base,
        this.share_point,
        this.shred_route,
        this.news,
        this.contacts,
        this.troika_pay,
        this.ios_tiles,
        newValue,
        this.station_data,
        this.route_geometry);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link URLConfig#android_tiles() android_tiles} attribute.
   * A reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param optional A value for android_tiles
   * @return A modified copy of {@code this} object
   */
  public final ImmutableURLConfig withAndroid_tiles(Optional<String> optional) {
    // The null check comes first, and only the identical Optional object returns this.
    Optional<String> value = Preconditions.checkNotNull(optional, "android_tiles");
    if (this.android_tiles == value) return this;
    return new ImmutableURLConfig(
        this.rules,
        this.rules_metro,
        this.rules_aero,
        this.rules_suburb,
        this.fairs,
        this.tariffs_metro,
        this.tariffs_aero,
        this.tariffs_suburb,
        this.controllers,
        this.lost_stuff,
        this.icons_base,
        this.share_point,
        this.shred_route,
        this.news,
        this.contacts,
        this.troika_pay,
        this.ios_tiles,
        value,
        this.station_data,
        this.route_geometry);
  }

  /**
   * Copy the current immutable object by setting a present value for the optional {@link URLConfig#station_data() station_data} attribute.
   * @param value The value for station_data
   * @return A modified copy of {@code this} object
   */
  public final ImmutableURLConfig withStation_data(String value) {
    // Optional.of rejects null. Passing the current value still builds a new instance because
    // nothing is compared.
    Optional<String> newValue = Optional.of(value);
    return new ImmutableURLConfig(
        this.rules,
        this.rules_metro,
        this.rules_aero,
        this.rules_suburb,
        this.fairs,
        this.tariffs_metro,
        this.tariffs_aero,
        this.tariffs_suburb,
        this.controllers,
        this.lost_stuff,
        this.icons_base,
        this.share_point,
        this.shred_route,
        this.news,
        this.contacts,
        this.troika_pay,
        this.ios_tiles,
        this.android_tiles,
        newValue,
        this.route_geometry);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link URLConfig#station_data() station_data} attribute.
   * A reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param optional A value for station_data
   * @return A modified copy of {@code this} object
   */
  public final ImmutableURLConfig withStation_data(Optional<String> optional) {
    // The null check comes first, and only the identical Optional object returns this.
    Optional<String> value = Preconditions.checkNotNull(optional, "station_data");
    if (this.station_data == value) return this;
    return new ImmutableURLConfig(
        this.rules,
        this.rules_metro,
        this.rules_aero,
        this.rules_suburb,
        this.fairs,
        this.tariffs_metro,
        this.tariffs_aero,
        this.tariffs_suburb,
        this.controllers,
        this.lost_stuff,
        this.icons_base,
        this.share_point,
        this.shred_route,
        this.news,
        this.contacts,
        this.troika_pay,
        this.ios_tiles,
        this.android_tiles,
        value,
        this.route_geometry);
  }

  /**
   * Copy the current immutable object by setting a present value for the optional {@link URLConfig#route_geometry() route_geometry} attribute.
   * @param value The value for route_geometry
   * @return A modified copy of {@code this} object
   */
  public final ImmutableURLConfig withRoute_geometry(String value) {
    // Optional.of rejects null. Passing the current value still builds a new instance because
    // nothing is compared.
    Optional<String> newValue = Optional.of(value);
    return new ImmutableURLConfig(
        this.rules,
        this.rules_metro,
        this.rules_aero,
        this.rules_suburb,
        this.fairs,
        this.tariffs_metro,
        this.tariffs_aero,
        this.tariffs_suburb,
        this.controllers,
        this.lost_stuff,
        this.icons_base,
        this.share_point,
        this.shred_route,
        this.news,
        this.contacts,
        this.troika_pay,
        this.ios_tiles,
        this.android_tiles,
        this.station_data,
        newValue);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link URLConfig#route_geometry() route_geometry} attribute.
   * A reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param optional A value for route_geometry
   * @return A modified copy of {@code this} object
   */
  public final ImmutableURLConfig withRoute_geometry(Optional<String> optional) {
    // The null check comes first, and only the identical Optional object returns this.
    Optional<String> value = Preconditions.checkNotNull(optional, "route_geometry");
    if (this.route_geometry == value) return this;
    return new ImmutableURLConfig(
        this.rules,
        this.rules_metro,
        this.rules_aero,
        this.rules_suburb,
        this.fairs,
        this.tariffs_metro,
        this.tariffs_aero,
        this.tariffs_suburb,
        this.controllers,
        this.lost_stuff,
        this.icons_base,
        this.share_point,
        this.shred_route,
        this.news,
        this.contacts,
        this.troika_pay,
        this.ios_tiles,
        this.android_tiles,
        this.station_data,
        value);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableURLConfig} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    // The identity check returns early, so comparing an instance with itself does no field work.
    if (this == another) return true;
    // instanceof is false for null, so equals(null) is false. Only other ImmutableURLConfig
    // objects can be equal: another URLConfig implementation with the same values is not.
    return another instanceof ImmutableURLConfig
        && equalTo((ImmutableURLConfig) another);
  }

  /**
   * Relies on every field of both objects being non-null. Optional equality makes an absent value
   * unequal to a present one, and two present values compare by their strings.
   */
  private boolean equalTo(ImmutableURLConfig another) {
    // Every attribute takes part, matching hashCode below. An attribute added to one method must
    // be added to the other, or equal objects could get different hash codes.
    return rules.equals(another.rules)
        && rules_metro.equals(another.rules_metro)
        && rules_aero.equals(another.rules_aero)
        && rules_suburb.equals(another.rules_suburb)
        && fairs.equals(another.fairs)
        && tariffs_metro.equals(another.tariffs_metro)
        && tariffs_aero.equals(another.tariffs_aero)
        && tariffs_suburb.equals(another.tariffs_suburb)
        && controllers.equals(another.controllers)
        && lost_stuff.equals(another.lost_stuff)
        && icons_base.equals(another.icons_base)
        && share_point.equals(another.share_point)
        && shred_route.equals(another.shred_route)
        && news.equals(another.news)
        && contacts.equals(another.contacts)
        && troika_pay.equals(another.troika_pay)
        && ios_tiles.equals(another.ios_tiles)
        && android_tiles.equals(another.android_tiles)
        && station_data.equals(another.station_data)
        && route_geometry.equals(another.route_geometry);
  }

  /**
   * Computes a hash code from attributes: {@code rules}, {@code rules_metro}, {@code rules_aero}, {@code rules_suburb}, {@code fairs}, {@code tariffs_metro}, {@code tariffs_aero}, {@code tariffs_suburb}, {@code controllers}, {@code lost_stuff}, {@code icons_base}, {@code share_point}, {@code shred_route}, {@code news}, {@code contacts}, {@code troika_pay}, {@code ios_tiles}, {@code android_tiles}, {@code station_data}, {@code route_geometry}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    // The seed 527 equals 31 * 17. Worked example: if rules hashes to 1 and rules_metro to 2, h
    // becomes 528, then 528 * 17 + 2 = 8978, and so on for each field.
    int h = 527;
    // The first field is added to the seed without multiplying. Every later field is folded in as
    // h * 17 + hash, so field order affects the result.
    h += rules.hashCode();
    h = h * 17 + rules_metro.hashCode();
    h = h * 17 + rules_aero.hashCode();
    h = h * 17 + rules_suburb.hashCode();
    h = h * 17 + fairs.hashCode();
    h = h * 17 + tariffs_metro.hashCode();
    h = h * 17 + tariffs_aero.hashCode();
    h = h * 17 + tariffs_suburb.hashCode();
    h = h * 17 + controllers.hashCode();
    h = h * 17 + lost_stuff.hashCode();
    h = h * 17 + icons_base.hashCode();
    h = h * 17 + share_point.hashCode();
    h = h * 17 + shred_route.hashCode();
    h = h * 17 + news.hashCode();
    h = h * 17 + contacts.hashCode();
    h = h * 17 + troika_pay.hashCode();
    h = h * 17 + ios_tiles.hashCode();
    h = h * 17 + android_tiles.hashCode();
    h = h * 17 + station_data.hashCode();
    h = h * 17 + route_geometry.hashCode();
    // Int arithmetic wraps on overflow, so the result may be negative. That is acceptable for a
    // hash code.
    return h;
  }

  /**
   * Prints the immutable value {@code URLConfig} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    // Labels the output "URLConfig", not the class name. Optional fields print in Guava's form,
    // for example Optional.absent() or Optional.of(value).
    return MoreObjects.toStringHelper("URLConfig")
        .add("rules", rules)
        .add("rules_metro", rules_metro)
        .add("rules_aero", rules_aero)
        .add("rules_suburb", rules_suburb)
        .add("fairs", fairs)
        .add("tariffs_metro", tariffs_metro)
        .add("tariffs_aero", tariffs_aero)
        .add("tariffs_suburb", tariffs_suburb)
        .add("controllers", controllers)
        .add("lost_stuff", lost_stuff)
        .add("icons_base", icons_base)
        .add("share_point", share_point)
        .add("shred_route", shred_route)
        .add("news", news)
        .add("contacts", contacts)
        .add("troika_pay", troika_pay)
        .add("ios_tiles", ios_tiles)
        .add("android_tiles", android_tiles)
        .add("station_data", station_data)
        .add("route_geometry", route_geometry)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link URLConfig} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable URLConfig instance
   */
  public static ImmutableURLConfig copyOf(URLConfig instance) {
    // Instances of this class are returned as they are, without copying, because they cannot
    // change.
    if (instance instanceof ImmutableURLConfig) {
      return (ImmutableURLConfig) instance;
    }
    // A null instance fails instanceof and then throws NullPointerException in Builder.from. If
    // the source returns null for any required accessor, the matching setter throws.
    return ImmutableURLConfig.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableURLConfig ImmutableURLConfig}.
   * @return A new ImmutableURLConfig builder
   */
  public static ImmutableURLConfig.Builder builder() {
    // Each call returns a fresh builder with no required attributes set and every optional
    // attribute absent.
    return new ImmutableURLConfig.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableURLConfig ImmutableURLConfig}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  public static final class Builder {
    /**
     * Each required attribute owns one bit, from 0x1 up to 0x8000. The four Optional attributes
     * have no bit because they default to absent and are never required.
     */
    private static final long INIT_BIT_RULES = 0x1L;
    private static final long INIT_BIT_RULES_METRO = 0x2L;
    private static final long INIT_BIT_RULES_AERO = 0x4L;
    private static final long INIT_BIT_RULES_SUBURB = 0x8L;
    private static final long INIT_BIT_FAIRS = 0x10L;
    private static final long INIT_BIT_TARIFFS_METRO = 0x20L;
    private static final long INIT_BIT_TARIFFS_AERO = 0x40L;
    private static final long INIT_BIT_TARIFFS_SUBURB = 0x80L;
    private static final long INIT_BIT_CONTROLLERS = 0x100L;
    private static final long INIT_BIT_LOST_STUFF = 0x200L;
    private static final long INIT_BIT_ICONS_BASE = 0x400L;
    private static final long INIT_BIT_SHARE_POINT = 0x800L;
    private static final long INIT_BIT_SHRED_ROUTE = 0x1000L;
    private static final long INIT_BIT_NEWS = 0x2000L;
    private static final long INIT_BIT_CONTACTS = 0x4000L;
    private static final long INIT_BIT_TROIKA_PAY = 0x8000L;
    /**
     * 0xffff has all sixteen bits set, meaning every required attribute starts out missing. Adding
     * a required attribute needs a new bit constant and a wider start mask, or build will not
     * notice it is unset.
     */
    private long initBits = 0xffffL;

    /**
     * These stay null until their setter runs. build refuses to proceed while any of them is
     * unset, so a null never reaches the instance.
     */
    private String rules;
    private String rules_metro;
    private String rules_aero;
    private String rules_suburb;
    private String fairs;
    private String tariffs_metro;
    private String tariffs_aero;
    private String tariffs_suburb;
    private String controllers;
    private String lost_stuff;
    private String icons_base;
    private String share_point;
    private String shred_route;
    private String news;
    private URLConfig.Contacts contacts;
    private String troika_pay;
    /**
     * Optional attributes start absent, so build succeeds without them. Their setters never touch
     * initBits.
     */
    private Optional<String> ios_tiles = Optional.absent();
    private Optional<String> android_tiles = Optional.absent();
    private Optional<String> station_data = Optional.absent();
    private Optional<String> route_geometry = Optional.absent();

    /**
     * Private, so builder() is the only way to obtain a Builder.
     */
    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code URLConfig} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return A reference to this Builder
     */
    public final Builder from(URLConfig instance) {
      // Rejects a null source before any field is touched, so a failure here leaves the builder
      // unchanged.
      Preconditions.checkNotNull(instance, "instance");
      // Required attributes are copied unconditionally and overwrite anything set earlier. If a
      // source accessor returns null, the setter throws partway through and the builder is left
      // partly filled.
      rules(instance.rules());
      rules_metro(instance.rules_metro());
      rules_aero(instance.rules_aero());
      rules_suburb(instance.rules_suburb());
      fairs(instance.fairs());
      tariffs_metro(instance.tariffs_metro());
      tariffs_aero(instance.tariffs_aero());
      tariffs_suburb(instance.tariffs_suburb());
      controllers(instance.controllers());
      lost_stuff(instance.lost_stuff());
      icons_base(instance.icons_base());
      share_point(instance.share_point());
      shred_route(instance.shred_route());
      news(instance.news());
      contacts(instance.contacts());
      troika_pay(instance.troika_pay());
      // Only present Optionals are copied. An absent one in the source keeps whatever this builder
      // already holds, so calling from after setting ios_tiles keeps that value unless the source
      // has one. A null Optional from the source throws NullPointerException at isPresent.
      Optional<String> ios_tilesOptional = instance.ios_tiles();
      if (ios_tilesOptional.isPresent()) {
        ios_tiles(ios_tilesOptional);
      }
      Optional<String> android_tilesOptional = instance.android_tiles();
      if (android_tilesOptional.isPresent()) {
        android_tiles(android_tilesOptional);
      }
      Optional<String> station_dataOptional = instance.station_data();
      if (station_dataOptional.isPresent()) {
        station_data(station_dataOptional);
      }
      Optional<String> route_geometryOptional = instance.route_geometry();
      if (route_geometryOptional.isPresent()) {
        route_geometry(route_geometryOptional);
      }
      return this;
    }

    /**
     * Initializes the value for the {@link URLConfig#rules() rules} attribute.
     * @param rules The value for rules 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder rules(String rules) {
      // The value is checked before its bit is cleared, so a rejected null leaves the attribute
      // still counted as missing.
      this.rules = Preconditions.checkNotNull(rules, "rules");
      // Clearing an already cleared bit has no effect, so calling a setter twice is allowed and
      // the last value wins.
      initBits &= ~INIT_BIT_RULES;
      return this;
    }

    /**
     * Initializes the value for the {@link URLConfig#rules_metro() rules_metro} attribute.
     * @param rules_metro The value for rules_metro 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder rules_metro(String rules_metro) {
      // Same rule as rules: null is rejected before the bit is cleared, and the last call wins.
      this.rules_metro = Preconditions.checkNotNull(rules_metro, "rules_metro");
      initBits &= ~INIT_BIT_RULES_METRO;
      return this;
    }

    /**
     * Initializes the value for the {@link URLConfig#rules_aero() rules_aero} attribute.
     * @param rules_aero The value for rules_aero 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder rules_aero(String rules_aero) {
      // Same rule as rules: null is rejected before the bit is cleared, and the last call wins.
      this.rules_aero = Preconditions.checkNotNull(rules_aero, "rules_aero");
      initBits &= ~INIT_BIT_RULES_AERO;
      return this;
    }

    /**
     * Initializes the value for the {@link URLConfig#rules_suburb() rules_suburb} attribute.
     * @param rules_suburb The value for rules_suburb 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder rules_suburb(String rules_suburb) {
      // Same rule as rules: null is rejected before the bit is cleared, and the last call wins.
      this.rules_suburb = Preconditions.checkNotNull(rules_suburb, "rules_suburb");
      initBits &= ~INIT_BIT_RULES_SUBURB;
      return this;
    }

    /**
     * Initializes the value for the {@link URLConfig#fairs() fairs} attribute.
     * @param fairs The value for fairs 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder fairs(String fairs) {
      // Same rule as rules: null is rejected before the bit is cleared, and the last call wins.
      this.fairs = Preconditions.checkNotNull(fairs, "fairs");
      initBits &= ~INIT_BIT_FAIRS;
      return this;
    }

    /**
     * Initializes the value for the {@link URLConfig#tariffs_metro() tariffs_metro} attribute.
     * @param tariffs_metro The value for tariffs_metro 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder tariffs_metro(String tariffs_metro) {
      // Same rule as rules: null is rejected before the bit is cleared, and the last call wins.
      this.tariffs_metro = Preconditions.checkNotNull(tariffs_metro, "tariffs_metro");
      initBits &= ~INIT_BIT_TARIFFS_METRO;
      return this;
    }

    /**
     * Initializes the value for the {@link URLConfig#tariffs_aero() tariffs_aero} attribute.
     * @param tariffs_aero The value for tariffs_aero 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder tariffs_aero(String tariffs_aero) {
      // Same rule as rules: null is rejected before the bit is cleared, and the last call wins.
      this.tariffs_aero = Preconditions.checkNotNull(tariffs_aero, "tariffs_aero");
      initBits &= ~INIT_BIT_TARIFFS_AERO;
      return this;
    }

    /**
     * Initializes the value for the {@link URLConfig#tariffs_suburb() tariffs_suburb} attribute.
     * @param tariffs_suburb The value for tariffs_suburb 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder tariffs_suburb(String tariffs_suburb) {
      // Same rule as rules: null is rejected before the bit is cleared, and the last call wins.
      this.tariffs_suburb = Preconditions.checkNotNull(tariffs_suburb, "tariffs_suburb");
      initBits &= ~INIT_BIT_TARIFFS_SUBURB;
      return this;
    }

    /**
     * Initializes the value for the {@link URLConfig#controllers() controllers} attribute.
     * @param controllers The value for controllers 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder controllers(String controllers) {
      // Same rule as rules: null is rejected before the bit is cleared, and the last call wins.
      this.controllers = Preconditions.checkNotNull(controllers, "controllers");
      initBits &= ~INIT_BIT_CONTROLLERS;
      return this;
    }

    /**
     * Initializes the value for the {@link URLConfig#lost_stuff() lost_stuff} attribute.
     * @param lost_stuff The value for lost_stuff 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder lost_stuff(String lost_stuff) {
      // Same rule as rules: null is rejected before the bit is cleared, and the last call wins.
      this.lost_stuff = Preconditions.checkNotNull(lost_stuff, "lost_stuff");
      initBits &= ~INIT_BIT_LOST_STUFF;
      return this;
    }

    /**
     * Initializes the value for the {@link URLConfig#icons_base() icons_base} attribute.
     * @param icons_base The value for icons_base 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder icons_base(String icons_base) {
      // Same rule as rules: null is rejected before the bit is cleared, and the last call wins.
      this.icons_base = Preconditions.checkNotNull(icons_base, "icons_base");
      initBits &= ~INIT_BIT_ICONS_BASE;
      return this;
    }

    /**
     * Initializes the value for the {@link URLConfig#share_point() share_point} attribute.
     * @param share_point The value for share_point 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder share_point(String share_point) {
      // Same rule as rules: null is rejected before the bit is cleared, and the last call wins.
      this.share_point = Preconditions.checkNotNull(share_point, "share_point");
      initBits &= ~INIT_BIT_SHARE_POINT;
      return this;
    }

    /**
     * Initializes the value for the {@link URLConfig#shred_route() shred_route} attribute.
     * @param shred_route The value for shred_route 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder shred_route(String shred_route) {
      // Same rule as rules: null is rejected before the bit is cleared, and the last call wins.
      this.shred_route = Preconditions.checkNotNull(shred_route, "shred_route");
      initBits &= ~INIT_BIT_SHRED_ROUTE;
      return this;
    }

    /**
     * Initializes the value for the {@link URLConfig#news() news} attribute.
     * @param news The value for news 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder news(String news) {
      // Same rule as rules: null is rejected before the bit is cleared, and the last call wins.
      this.news = Preconditions.checkNotNull(news, "news");
      initBits &= ~INIT_BIT_NEWS;
      return this;
    }

    /**
     * Initializes the value for the {@link URLConfig#contacts() contacts} attribute.
     * @param contacts The value for contacts 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder contacts(URLConfig.Contacts contacts) {
      // Same rule as rules: null is rejected before the bit is cleared, and the last call wins.
      this.contacts = Preconditions.checkNotNull(contacts, "contacts");
      initBits &= ~INIT_BIT_CONTACTS;
      return this;
    }

    /**
     * Initializes the value for the {@link URLConfig#troika_pay() troika_pay} attribute.
     * @param troika_pay The value for troika_pay 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder troika_pay(String troika_pay) {
      // Same rule as rules: null is rejected before the bit is cleared, and the last call wins.
      this.troika_pay = Preconditions.checkNotNull(troika_pay, "troika_pay");
      initBits &= ~INIT_BIT_TROIKA_PAY;
      return this;
    }

    /**
     * Initializes the optional value {@link URLConfig#ios_tiles() ios_tiles} to ios_tiles.
     * @param ios_tiles The value for ios_tiles
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder ios_tiles(String ios_tiles) {
      // Optional.of throws NullPointerException for null. To reset the attribute to absent, pass
      // Optional.absent() to the other overload.
      this.ios_tiles = Optional.of(ios_tiles);
      return this;
    }

    /**
     * Initializes the optional value {@link URLConfig#ios_tiles() ios_tiles} to ios_tiles.
     * @param ios_tiles The value for ios_tiles
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder ios_tiles(Optional<String> ios_tiles) {
      // Accepts an absent Optional, which clears a value set earlier. A null Optional is rejected.
      this.ios_tiles = Preconditions.checkNotNull(ios_tiles, "ios_tiles");
      return this;
    }

    /**
     * Initializes the optional value {@link URLConfig#android_tiles() android_tiles} to android_tiles.
     * @param android_tiles The value for android_tiles
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder android_tiles(String android_tiles) {
      // Optional.of throws NullPointerException for null. Use the Optional overload to make the
      // attribute absent.
      this.android_tiles = Optional.of(android_tiles);
      return this;
    }

    /**
     * Initializes the optional value {@link URLConfig#android_tiles() android_tiles} to android_tiles.
     * @param android_tiles The value for android_tiles
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder android_tiles(Optional<String> android_tiles) {
      // Accepts an absent Optional to clear an earlier value. A null Optional is rejected.
      this.android_tiles = Preconditions.checkNotNull(android_tiles, "android_tiles");
      return this;
    }

    /**
     * Initializes the optional value {@link URLConfig#station_data() station_data} to station_data.
     * @param station_data The value for station_data
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder station_data(String station_data) {
      // Optional.of throws NullPointerException for null. Use the Optional overload to make the
      // attribute absent.
      this.station_data = Optional.of(station_data);
      return this;
    }

    /**
     * Initializes the optional value {@link URLConfig#station_data() station_data} to station_data.
     * @param station_data The value for station_data
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder station_data(Optional<String> station_data) {
      // Accepts an absent Optional to clear an earlier value. A null Optional is rejected.
      this.station_data = Preconditions.checkNotNull(station_data, "station_data");
      return this;
    }

    /**
     * Initializes the optional value {@link URLConfig#route_geometry() route_geometry} to route_geometry.
     * @param route_geometry The value for route_geometry
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder route_geometry(String route_geometry) {
      // Optional.of throws NullPointerException for null. Use the Optional overload to make the
      // attribute absent.
      this.route_geometry = Optional.of(route_geometry);
      return this;
    }

    /**
     * Initializes the optional value {@link URLConfig#route_geometry() route_geometry} to route_geometry.
     * @param route_geometry The value for route_geometry
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder route_geometry(Optional<String> route_geometry) {
      // Accepts an absent Optional to clear an earlier value. A null Optional is rejected.
      this.route_geometry = Preconditions.checkNotNull(route_geometry, "route_geometry");
      return this;
    }

    /**
     * Builds a new {@link ImmutableURLConfig ImmutableURLConfig}.
     * @return An immutable instance of URLConfig
     * @throws IllegalStateException if any required attributes are missing
     */
    public ImmutableURLConfig build() throws IllegalStateException {
      // Any remaining bit means a required attribute was never set. Building then would store a
      // null that equals and hashCode would later dereference.
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      // At this point every required field is non-null and every Optional is at least absent. The
      // builder stays usable, so calling build again yields another equal instance.
      return new ImmutableURLConfig(
          rules,
          rules_metro,
          rules_aero,
          rules_suburb,
          fairs,
          tariffs_metro,
          tariffs_aero,
          tariffs_suburb,
          controllers,
          lost_stuff,
          icons_base,
          share_point,
          shred_route,
          news,
          contacts,
          troika_pay,
          ios_tiles,
          android_tiles,
          station_data,
          route_geometry);
    }

    /**
     * Runs only on the failure path, so its cost does not affect a successful build.
     */
    private String formatRequiredAttributesMessage() {
      // Names are added in the same fixed order as the bit constants, not in the order the caller
      // omitted them.
      List<String> attributes = Lists.newArrayList();
      if ((initBits & INIT_BIT_RULES) != 0) attributes.add("rules");
      if ((initBits & INIT_BIT_RULES_METRO) != 0) attributes.add("rules_metro");
      if ((initBits & INIT_BIT_RULES_AERO) != 0) attributes.add("rules_aero");
      if ((initBits & INIT_BIT_RULES_SUBURB) != 0) attributes.add("rules_suburb");
      if ((initBits & INIT_BIT_FAIRS) != 0) attributes.add("fairs");
      if ((initBits & INIT_BIT_TARIFFS_METRO) != 0) attributes.add("tariffs_metro");
      if ((initBits & INIT_BIT_TARIFFS_AERO) != 0) attributes.add("tariffs_aero");
      if ((initBits & INIT_BIT_TARIFFS_SUBURB) != 0) attributes.add("tariffs_suburb");
      if ((initBits & INIT_BIT_CONTROLLERS) != 0) attributes.add("controllers");
      if ((initBits & INIT_BIT_LOST_STUFF) != 0) attributes.add("lost_stuff");
      if ((initBits & INIT_BIT_ICONS_BASE) != 0) attributes.add("icons_base");
      if ((initBits & INIT_BIT_SHARE_POINT) != 0) attributes.add("share_point");
      if ((initBits & INIT_BIT_SHRED_ROUTE) != 0) attributes.add("shred_route");
      if ((initBits & INIT_BIT_NEWS) != 0) attributes.add("news");
      if ((initBits & INIT_BIT_CONTACTS) != 0) attributes.add("contacts");
      if ((initBits & INIT_BIT_TROIKA_PAY) != 0) attributes.add("troika_pay");
      // Example: if only news and contacts are unset, initBits is 0x2000 | 0x4000 = 0x6000 and the
      // message ends with "[news, contacts]".
      return "Cannot build URLConfig, some of required attributes are not set " + attributes;
    }
  }
}
