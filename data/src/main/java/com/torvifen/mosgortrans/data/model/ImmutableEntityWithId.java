package com.torvifen.mosgortrans.data.model;

import com.google.common.base.MoreObjects;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.util.List;

/**
 * This is an immutable EntityWithId value. Changes go through the with* methods, which return a
 * new instance or this. New instances come from builder() or copyOf(). Required attributes are id,
 * name, type and json. Points are always an ImmutableList, empty when none were added. Each
 * Optional attribute is absent or present, never null, on every path shown.
 */
public final class ImmutableEntityWithId implements EntityWithId {
  private final int id;
  private final String name;
  private final ImmutableList<Coords> points;
  private final EntityType type;
  private final String json;
  private final Optional<String> additional;
  private final Optional<String> address;
  private final Optional<String> buildingNumber;
  private final Optional<Integer> dir_id;
  private final Optional<Integer> regionId;
  private final Optional<List<Route>> routes;
  private final Optional<Integer> poi_type;
  private final Optional<List<District>> districts;
  private final Optional<Integer> reverse_id;
  private final Optional<Double> distance_from_user;

  /**
   * The constructor does no checks of its own. Every caller must pass non-null values: the builder
   * and the with* methods check before calling.
   */
  private ImmutableEntityWithId(
      int id,
      String name,
      ImmutableList<Coords> points,
      EntityType type,
      String json,
      Optional<String> additional,
      Optional<String> address,
      Optional<String> buildingNumber,
      Optional<Integer> dir_id,
      Optional<Integer> regionId,
      Optional<List<Route>> routes,
      Optional<Integer> poi_type,
      Optional<List<District>> districts,
      Optional<Integer> reverse_id,
      Optional<Double> distance_from_user) {
    this.id = id;
    this.name = name;
    this.points = points;
    this.type = type;
    this.json = json;
    this.additional = additional;
    this.address = address;
    this.buildingNumber = buildingNumber;
    this.dir_id = dir_id;
    this.regionId = regionId;
    this.routes = routes;
    this.poi_type = poi_type;
    this.districts = districts;
    this.reverse_id = reverse_id;
    this.distance_from_user = distance_from_user;
  }

  /**
   * @return The value of the {@code id} attribute
   */
  @Override
  public int id() {
    return id;
  }

  @Override
  public String name() {
    return name;
  }

  @Override
  public ImmutableList<Coords> points() {
    return points;
  }

  @Override
  public EntityType type() {
    return type;
  }

  @Override
  public String json() {
    return json;
  }

  @Override
  public Optional<String> additional() {
    return additional;
  }

  @Override
  public Optional<String> address() {
    return address;
  }

  @Override
  public Optional<String> buildingNumber() {
    return buildingNumber;
  }

  @Override
  public Optional<Integer> dir_id() {
    return dir_id;
  }

  @Override
  public Optional<Integer> regionId() {
    return regionId;
  }

  @Override
  public Optional<List<Route>> routes() {
    return routes;
  }

  @Override
  public Optional<Integer> poi_type() {
    return poi_type;
  }

  @Override
  public Optional<List<District>> districts() {
    return districts;
  }

  @Override
  public Optional<Integer> reverse_id() {
    return reverse_id;
  }

  @Override
  public Optional<Double> distance_from_user() {
    return distance_from_user;
  }

  /**
   * Copy the current immutable object with a modified attribute named {@code id}.
   * A value equality check is used to prevent copying of similar value.
   * @return A modified copy of {@code this} object
   */
  public final ImmutableEntityWithId withId(int value) {
    // A primitive id is compared with ==, so setting the current id returns this without
    // allocating.
    return this.id == value ? this : new ImmutableEntityWithId(value, this.name, this.points, this.type, this.json, this.additional, this.address, this.buildingNumber, this.dir_id, this.regionId, this.routes, this.poi_type, this.districts, this.reverse_id, this.distance_from_user);
  }

  /**
   * Copy the current immutable object with a modified attribute named {@code name}.
   * A value equality check is used to prevent copying of similar value.
   * @param value A new value for name
   * @return A modified copy of {@code this} object
   */
  public final ImmutableEntityWithId withName(String value) {
    // The equality check runs before the null check. equals(null) is false, so a null value still
    // reaches checkNotNull and throws, while an equal name returns this without allocating.
    if (this.name.equals(value)) return this;
    String newValue = Preconditions.checkNotNull(value, "name");
    return new ImmutableEntityWithId(this.id, newValue, this.points, this.type, this.json, this.additional, this.address, this.buildingNumber, this.dir_id, this.regionId, this.routes, this.poi_type, this.districts, this.reverse_id, this.distance_from_user);
  }

  /**
   * Copy the current immutable object by replacing the {@link EntityWithId#points() points} attribute with the specified elements.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableEntityWithId withPoints(Coords... elements) {
    // Unlike the Iterable overload, this one has no shortcut and always builds a new instance,
    // even for identical points.
    ImmutableList<Coords> newValue = ImmutableList.copyOf(elements);
    return new ImmutableEntityWithId(this.id, this.name, newValue, this.type, this.json, this.additional, this.address, this.buildingNumber, this.dir_id, this.regionId, this.routes, this.poi_type, this.districts, this.reverse_id, this.distance_from_user);
  }

  /**
   * Copy the current immutable object by replacing the {@link EntityWithId#points() points} attribute with the specified elements.
   * A shallow reference equality check is used to prevent replacing of the same value.
   * @param elements An iterable of points elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableEntityWithId withPoints(Iterable<? extends Coords> elements) {
    // This is a reference check only. Passing this.points itself returns this, but an equal list
    // in a different object still produces a new instance.
    if (this.points == elements) return this;
    ImmutableList<Coords> newValue = ImmutableList.copyOf(elements);
    return new ImmutableEntityWithId(this.id, this.name, newValue, this.type, this.json, this.additional, this.address, this.buildingNumber, this.dir_id, this.regionId, this.routes, this.poi_type, this.districts, this.reverse_id, this.distance_from_user);
  }

  /**
   * Copy the current immutable object with a modified attribute named {@code type}.
   * A shallow reference equality check is used to prevent copying of similar value.
   * @param value A new value for type
   * @return A modified copy of {@code this} object
   */
  public final ImmutableEntityWithId withType(EntityType value) {
    // Types are compared by reference, not equals(). An equal but distinct object still makes a
    // copy, and null is rejected only after this comparison.
    if (this.type == value) return this;
    EntityType newValue = Preconditions.checkNotNull(value, "type");
    return new ImmutableEntityWithId(this.id, this.name, this.points, newValue, this.json, this.additional, this.address, this.buildingNumber, this.dir_id, this.regionId, this.routes, this.poi_type, this.districts, this.reverse_id, this.distance_from_user);
  }

  /**
   * Copy the current immutable object with a modified attribute named {@code json}.
   * A value equality check is used to prevent copying of similar value.
   * @param value A new value for json
   * @return A modified copy of {@code this} object
   */
  public final ImmutableEntityWithId withJson(String value) {
    // As in withName, an equal json returns this, and null is rejected only after the equals check
    // has failed.
    if (this.json.equals(value)) return this;
    String newValue = Preconditions.checkNotNull(value, "json");
    return new ImmutableEntityWithId(this.id, this.name, this.points, this.type, newValue, this.additional, this.address, this.buildingNumber, this.dir_id, this.regionId, this.routes, this.poi_type, this.districts, this.reverse_id, this.distance_from_user);
  }

  /**
   * Copy the current immutable object with an optional attribute named {@code additional} set.
   * @param value A new value for additional
   * @return A modified copy of {@code this} object
   */
  public final ImmutableEntityWithId withAdditional(String value) {
    // Optional.of rejects null, so this overload can only set a value, never clear one. It always
    // returns a new instance.
    Optional<String> newValue = Optional.of(value);
    return new ImmutableEntityWithId(this.id, this.name, this.points, this.type, this.json, newValue, this.address, this.buildingNumber, this.dir_id, this.regionId, this.routes, this.poi_type, this.districts, this.reverse_id, this.distance_from_user);
  }

  /**
   * Copy the current immutable object with an optional attribute named {@code additional} set.
   * A shallow reference equality check is used to prevent copying of the same value.
   * @param optional A value for additional
   * @return A modified copy of {@code this} object
   */
  public final ImmutableEntityWithId withAdditional(Optional<String> optional) {
    // This is a reference check on the Optional. An equal but distinct Optional still makes a
    // copy. Passing an absent Optional clears the attribute, which the String overload cannot do.
    if (this.additional == optional) return this;
    Optional<String> value = Preconditions.checkNotNull(optional, "additional");
    return new ImmutableEntityWithId(this.id, this.name, this.points, this.type, this.json, value, this.address, this.buildingNumber, this.dir_id, this.regionId, this.routes, this.poi_type, this.districts, this.reverse_id, this.distance_from_user);
  }

  /**
   * Copy the current immutable object with an optional attribute named {@code address} set.
   * @param value A new value for address
   * @return A modified copy of {@code this} object
   */
  public final ImmutableEntityWithId withAddress(String value) {
    Optional<String> newValue = Optional.of(value);
    return new ImmutableEntityWithId(this.id, this.name, this.points, this.type, this.json, this.additional, newValue, this.buildingNumber, this.dir_id, this.regionId, this.routes, this.poi_type, this.districts, this.reverse_id, this.distance_from_user);
  }

  /**
   * Copy the current immutable object with an optional attribute named {@code address} set.
   * A shallow reference equality check is used to prevent copying of the same value.
   * @param optional A value for address
   * @return A modified copy of {@code this} object
   */
  public final ImmutableEntityWithId withAddress(Optional<String> optional) {
    if (this.address == optional) return this;
    Optional<String> value = Preconditions.checkNotNull(optional, "address");
    return new ImmutableEntityWithId(this.id, this.name, this.points, this.type, this.json, this.additional, value, this.buildingNumber, this.dir_id, this.regionId, this.routes, this.poi_type, this.districts, this.reverse_id, this.distance_from_user);
  }

  /**
   * Copy the current immutable object with an optional attribute named {@code buildingNumber} set.
   * @param value A new value for buildingNumber
   * @return A modified copy of {@code this} object
   */
  public final ImmutableEntityWithId withBuildingNumber(String value) {
    Optional<String> newValue = Optional.of(value);
    return new ImmutableEntityWithId(this.id, this.name, this.points, this.type, this.json, this.additional, this.address, newValue, this.dir_id, this.regionId, this.routes, this.poi_type, this.districts, this.reverse_id, this.distance_from_user);
  }

  /**
   * Copy the current immutable object with an optional attribute named {@code buildingNumber} set.
   * A shallow reference equality check is used to prevent copying of the same value.
   * @param optional A value for buildingNumber
   * @return A modified copy of {@code this} object
   */
  public final ImmutableEntityWithId withBuildingNumber(Optional<String> optional) {
    if (this.buildingNumber == optional) return this;
    Optional<String> value = Preconditions.checkNotNull(optional, "buildingNumber");
    return new ImmutableEntityWithId(this.id, this.name, this.points, this.type, this.json, this.additional, this.address, value, this.dir_id, this.regionId, this.routes, this.poi_type, this.districts, this.reverse_id, this.distance_from_user);
  }

  /**
   * Copy the current immutable object with an optional attribute named {@code dir_id} set.
   * @param value A new value for dir_id
   * @return A modified copy of {@code this} object
   */
  public final ImmutableEntityWithId withDir_id(int value) {
    // The int is boxed into Optional<Integer>. There is no equality shortcut, so setting the
    // current value again still allocates.
    Optional<Integer> newValue = Optional.of(value);
    return new ImmutableEntityWithId(this.id, this.name, this.points, this.type, this.json, this.additional, this.address, this.buildingNumber, newValue, this.regionId, this.routes, this.poi_type, this.districts, this.reverse_id, this.distance_from_user);
  }

  /**
   * Copy the current immutable object with an optional attribute named {@code dir_id} set.
   * A shallow reference equality check is used to prevent copying of the same value.
   * @param optional A value for dir_id
   * @return A modified copy of {@code this} object
   */
  public final ImmutableEntityWithId withDir_id(Optional<Integer> optional) {
    if (this.dir_id == optional) return this;
    Optional<Integer> value = Preconditions.checkNotNull(optional, "dir_id");
    return new ImmutableEntityWithId(this.id, this.name, this.points, this.type, this.json, this.additional, this.address, this.buildingNumber, value, this.regionId, this.routes, this.poi_type, this.districts, this.reverse_id, this.distance_from_user);
  }

  /**
   * Copy the current immutable object with an optional attribute named {@code regionId} set.
   * @param value A new value for regionId
   * @return A modified copy of {@code this} object
   */
  public final ImmutableEntityWithId withRegionId(int value) {
    Optional<Integer> newValue = Optional.of(value);
    return new ImmutableEntityWithId(this.id, this.name, this.points, this.type, this.json, this.additional, this.address, this.buildingNumber, this.dir_id, newValue, this.routes, this.poi_type, this.districts, this.reverse_id, this.distance_from_user);
  }

  /**
   * Copy the current immutable object with an optional attribute named {@code regionId} set.
   * A shallow reference equality check is used to prevent copying of the same value.
   * @param optional A value for regionId
   * @return A modified copy of {@code this} object
   */
  public final ImmutableEntityWithId withRegionId(Optional<Integer> optional) {
    if (this.regionId == optional) return this;
    Optional<Integer> value = Preconditions.checkNotNull(optional, "regionId");
    return new ImmutableEntityWithId(this.id, this.name, this.points, this.type, this.json, this.additional, this.address, this.buildingNumber, this.dir_id, value, this.routes, this.poi_type, this.districts, this.reverse_id, this.distance_from_user);
  }

  /**
   * Copy the current immutable object with an optional attribute named {@code routes} set.
   * @param value A new value for routes
   * @return A modified copy of {@code this} object
   */
  public final ImmutableEntityWithId withRoutes(List<Route> value) {
    // Unlike points, the list is wrapped as passed and is not turned into an ImmutableList here.
    Optional<List<Route>> newValue = Optional.of(value);
    return new ImmutableEntityWithId(this.id, this.name, this.points, this.type, this.json, this.additional, this.address, this.buildingNumber, this.dir_id, this.regionId, newValue, this.poi_type, this.districts, this.reverse_id, this.distance_from_user);
  }

  /**
   * Copy the current immutable object with an optional attribute named {@code routes} set.
   * A shallow reference equality check is used to prevent copying of the same value.
   * @param optional A value for routes
   * @return A modified copy of {@code this} object
   */
  public final ImmutableEntityWithId withRoutes(Optional<List<Route>> optional) {
    if (this.routes == optional) return this;
    Optional<List<Route>> value = Preconditions.checkNotNull(optional, "routes");
    return new ImmutableEntityWithId(this.id, this.name, this.points, this.type, this.json, this.additional, this.address, this.buildingNumber, this.dir_id, this.regionId, value, this.poi_type, this.districts, this.reverse_id, this.distance_from_user);
  }

  /**
   * Copy the current immutable object with an optional attribute named {@code poi_type} set.
   * @param value A new value for poi_type
   * @return A modified copy of {@code this} object
   */
  public final ImmutableEntityWithId withPoi_type(int value) {
    Optional<Integer> newValue = Optional.of(value);
    return new ImmutableEntityWithId(this.id, this.name, this.points, this.type, this.json, this.additional, this.address, this.buildingNumber, this.dir_id, this.regionId, this.routes, newValue, this.districts, this.reverse_id, this.distance_from_user);
  }

  /**
   * Copy the current immutable object with an optional attribute named {@code poi_type} set.
   * A shallow reference equality check is used to prevent copying of the same value.
   * @param optional A value for poi_type
   * @return A modified copy of {@code this} object
   */
  public final ImmutableEntityWithId withPoi_type(Optional<Integer> optional) {
    if (this.poi_type == optional) return this;
    Optional<Integer> value = Preconditions.checkNotNull(optional, "poi_type");
    return new ImmutableEntityWithId(this.id, this.name, this.points, this.type, this.json, this.additional, this.address, this.buildingNumber, this.dir_id, this.regionId, this.routes, value, this.districts, this.reverse_id, this.distance_from_user);
  }

  /**
   * Copy the current immutable object with an optional attribute named {@code districts} set.
   * @param value A new value for districts
   * @return A modified copy of {@code this} object
   */
  public final ImmutableEntityWithId withDistricts(List<District> value) {
    // As with routes, the given list is wrapped as passed rather than copied into an
    // ImmutableList.
    Optional<List<District>> newValue = Optional.of(value);
    return new ImmutableEntityWithId(this.id, this.name, this.points, this.type, this.json, this.additional, this.address, this.buildingNumber, this.dir_id, this.regionId, this.routes, this.poi_type, newValue, this.reverse_id, this.distance_from_user);
  }

  /**
   * Copy the current immutable object with an optional attribute named {@code districts} set.
   * A shallow reference equality check is used to prevent copying of the same value.
   * @param optional A value for districts
   * @return A modified copy of {@code this} object
   */
  public final ImmutableEntityWithId withDistricts(Optional<List<District>> optional) {
    if (this.districts == optional) return this;
    Optional<List<District>> value = Preconditions.checkNotNull(optional, "districts");
    return new ImmutableEntityWithId(this.id, this.name, this.points, this.type, this.json, this.additional, this.address, this.buildingNumber, this.dir_id, this.regionId, this.routes, this.poi_type, value, this.reverse_id, this.distance_from_user);
  }

  /**
   * Copy the current immutable object with an optional attribute named {@code reverse_id} set.
   * @param value A new value for reverse_id
   * @return A modified copy of {@code this} object
   */
  public final ImmutableEntityWithId withReverse_id(int value) {
    Optional<Integer> newValue = Optional.of(value);
    return new ImmutableEntityWithId(this.id, this.name, this.points, this.type, this.json, this.additional, this.address, this.buildingNumber, this.dir_id, this.regionId, this.routes, this.poi_type, this.districts, newValue, this.distance_from_user);
  }

  /**
   * Copy the current immutable object with an optional attribute named {@code reverse_id} set.
   * A shallow reference equality check is used to prevent copying of the same value.
   * @param optional A value for reverse_id
   * @return A modified copy of {@code this} object
   */
  public final ImmutableEntityWithId withReverse_id(Optional<Integer> optional) {
    if (this.reverse_id == optional) return this;
    Optional<Integer> value = Preconditions.checkNotNull(optional, "reverse_id");
    return new ImmutableEntityWithId(this.id, this.name, this.points, this.type, this.json, this.additional, this.address, this.buildingNumber, this.dir_id, this.regionId, this.routes, this.poi_type, this.districts, value, this.distance_from_user);
  }

  /**
   * Copy the current immutable object with an optional attribute named {@code distance_from_user} set.
   * @param value A new value for distance_from_user
   * @return A modified copy of {@code this} object
   */
  public final ImmutableEntityWithId withDistance_from_user(double value) {
    // The double is boxed into Optional<Double>. Later equality therefore follows Double.equals
    // rather than ==.
    Optional<Double> newValue = Optional.of(value);
    return new ImmutableEntityWithId(this.id, this.name, this.points, this.type, this.json, this.additional, this.address, this.buildingNumber, this.dir_id, this.regionId, this.routes, this.poi_type, this.districts, this.reverse_id, newValue);
  }

  /**
   * Copy the current immutable object with an optional attribute named {@code distance_from_user} set.
   * A shallow reference equality check is used to prevent copying of the same value.
   * @param optional A value for distance_from_user
   * @return A modified copy of {@code this} object
   */
  public final ImmutableEntityWithId withDistance_from_user(Optional<Double> optional) {
    if (this.distance_from_user == optional) return this;
    Optional<Double> value = Preconditions.checkNotNull(optional, "distance_from_user");
    return new ImmutableEntityWithId(this.id, this.name, this.points, this.type, this.json, this.additional, this.address, this.buildingNumber, this.dir_id, this.regionId, this.routes, this.poi_type, this.districts, this.reverse_id, value);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableEntityWithId} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    // An instanceof test on null is false, so equals(null) returns false without reaching equalTo.
    if (this == another) return true;
    return another instanceof ImmutableEntityWithId
        && equalTo((ImmutableEntityWithId) another);
  }

  private boolean equalTo(ImmutableEntityWithId another) {
    // Every attribute takes part, including json and distance_from_user. Optional<Double> compares
    // through Double.equals, so NaN equals NaN, while 0.0 and -0.0 are unequal.
    return id == another.id
        && name.equals(another.name)
        && points.equals(another.points)
        && type.equals(another.type)
        && json.equals(another.json)
        && additional.equals(another.additional)
        && address.equals(another.address)
        && buildingNumber.equals(another.buildingNumber)
        && dir_id.equals(another.dir_id)
        && regionId.equals(another.regionId)
        && routes.equals(another.routes)
        && poi_type.equals(another.poi_type)
        && districts.equals(another.districts)
        && reverse_id.equals(another.reverse_id)
        && distance_from_user.equals(another.distance_from_user);
  }

  /**
   * Computes a hash code from attributes: {@code id}, {@code name}, {@code points}, {@code type}, {@code json}, {@code additional}, {@code address}, {@code buildingNumber}, {@code dir_id}, {@code regionId}, {@code routes}, {@code poi_type}, {@code districts}, {@code reverse_id}, {@code distance_from_user}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    // This uses the same attributes as equalTo, which keeps equal instances hashing equally. Each
    // step is h * 17 + field hash, starting from 31. With id 1, the first step gives 31 * 17 + 1 =
    // 528. Int overflow wraps silently, and reordering the steps changes every hash without
    // changing equality.
    int h = 31;
    h = h * 17 + id;
    h = h * 17 + name.hashCode();
    h = h * 17 + points.hashCode();
    h = h * 17 + type.hashCode();
    h = h * 17 + json.hashCode();
    h = h * 17 + additional.hashCode();
    h = h * 17 + address.hashCode();
    h = h * 17 + buildingNumber.hashCode();
    h = h * 17 + dir_id.hashCode();
    h = h * 17 + regionId.hashCode();
    h = h * 17 + routes.hashCode();
    h = h * 17 + poi_type.hashCode();
    h = h * 17 + districts.hashCode();
    h = h * 17 + reverse_id.hashCode();
    h = h * 17 + distance_from_user.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code EntityWithId} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    // The label is "EntityWithId", not the class name. The full json string is included in the
    // output.
    return MoreObjects.toStringHelper("EntityWithId")
        .add("id", id)
        .add("name", name)
        .add("points", points)
        .add("type", type)
        .add("json", json)
        .add("additional", additional)
        .add("address", address)
        .add("buildingNumber", buildingNumber)
        .add("dir_id", dir_id)
        .add("regionId", regionId)
        .add("routes", routes)
        .add("poi_type", poi_type)
        .add("districts", districts)
        .add("reverse_id", reverse_id)
        .add("distance_from_user", distance_from_user)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link EntityWithId} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable EntityWithId instance
   */
  public static ImmutableEntityWithId copyOf(EntityWithId instance) {
    // An instance that is already immutable is returned unchanged. Anything else is rebuilt
    // through the builder, so a null instance fails in from() and a missing required value fails
    // in build().
    if (instance instanceof ImmutableEntityWithId) {
      return (ImmutableEntityWithId) instance;
    }
    return ImmutableEntityWithId.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableEntityWithId ImmutableEntityWithId}.
   * <pre>
   * ImmutableEntityWithId.builder()
   *    .id(int) // required {@link EntityWithId#id() id}
   *    .name(String) // required {@link EntityWithId#name() name}
   *    .addPoints|addAllPoints(com.torvifen.mosgortrans.data.model.Coords) // {@link EntityWithId#points() points} elements
   *    .type(com.torvifen.mosgortrans.data.model.EntityType) // required {@link EntityWithId#type() type}
   *    .json(String) // required {@link EntityWithId#json() json}
   *    .additional(String) // optional {@link EntityWithId#additional() additional}
   *    .address(String) // optional {@link EntityWithId#address() address}
   *    .buildingNumber(String) // optional {@link EntityWithId#buildingNumber() buildingNumber}
   *    .dir_id(int) // optional {@link EntityWithId#dir_id() dir_id}
   *    .regionId(int) // optional {@link EntityWithId#regionId() regionId}
   *    .routes(List&lt;com.torvifen.mosgortrans.data.model.Route&gt;) // optional {@link EntityWithId#routes() routes}
   *    .poi_type(int) // optional {@link EntityWithId#poi_type() poi_type}
   *    .districts(List&lt;com.torvifen.mosgortrans.data.model.District&gt;) // optional {@link EntityWithId#districts() districts}
   *    .reverse_id(int) // optional {@link EntityWithId#reverse_id() reverse_id}
   *    .distance_from_user(double) // optional {@link EntityWithId#distance_from_user() distance_from_user}
   *    .build();
   * </pre>
   * @return A new ImmutableEntityWithId builder
   */
  public static ImmutableEntityWithId.Builder builder() {
    return new ImmutableEntityWithId.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableEntityWithId ImmutableEntityWithId}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  public static final class Builder {
    /**
     * These bits cover only the required attributes. Optional and collection attributes have
     * defaults and never block build().
     */
    private static final long INIT_BIT_ID = 0x1L;
    private static final long INIT_BIT_NAME = 0x2L;
    private static final long INIT_BIT_TYPE = 0x4L;
    private static final long INIT_BIT_JSON = 0x8L;
    /**
     * All four required bits start set: 0xf is ID 0x1, NAME 0x2, TYPE 0x4 and JSON 0x8 combined.
     * Each required setter clears its own bit, so build() succeeds only once the value is 0. For
     * example, after id() and name() only, the value is 0xf & ~0x1 & ~0x2 = 0xc, and type and json
     * are reported missing.
     */
    private long initBits = 0xfL;

    /**
     * id is a primitive that defaults to 0, so only INIT_BIT_ID can tell "never set" apart from an
     * explicit id of 0.
     */
    private int id;
    private String name;
    /**
     * Points have no init bit. If none are added, build() gives an empty list.
     */
    private ImmutableList.Builder<Coords> pointsBuilder = ImmutableList.builder();
    private EntityType type;
    private String json;
    /**
     * All optionals default to absent, so a built instance never holds a null Optional.
     */
    private Optional<String> additional = Optional.absent();
    private Optional<String> address = Optional.absent();
    private Optional<String> buildingNumber = Optional.absent();
    private Optional<Integer> dir_id = Optional.absent();
    private Optional<Integer> regionId = Optional.absent();
    private Optional<List<Route>> routes = Optional.absent();
    private Optional<Integer> poi_type = Optional.absent();
    private Optional<List<District>> districts = Optional.absent();
    private Optional<Integer> reverse_id = Optional.absent();
    private Optional<Double> distance_from_user = Optional.absent();

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code EntityWithId} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(EntityWithId instance) {
      // A null source fails here, before any attribute of this builder is touched.
      Preconditions.checkNotNull(instance, "instance");
      id(instance.id());
      name(instance.name());
      // Points are appended, not replaced. Calling from() twice, or after addPoints(), repeats
      // those points in the built list.
      addAllPoints(instance.points());
      type(instance.type());
      json(instance.json());
      // An absent optional on the source leaves whatever this builder already holds. from() can
      // fill in values but never clear them.
      Optional<String> additionalOptional = instance.additional();
      if (additionalOptional.isPresent()) {
        additional(additionalOptional);
      }
      Optional<String> addressOptional = instance.address();
      if (addressOptional.isPresent()) {
        address(addressOptional);
      }
      Optional<String> buildingNumberOptional = instance.buildingNumber();
      if (buildingNumberOptional.isPresent()) {
        buildingNumber(buildingNumberOptional);
      }
      Optional<Integer> dir_idOptional = instance.dir_id();
      if (dir_idOptional.isPresent()) {
        dir_id(dir_idOptional);
      }
      Optional<Integer> regionIdOptional = instance.regionId();
      if (regionIdOptional.isPresent()) {
        regionId(regionIdOptional);
      }
      Optional<List<Route>> routesOptional = instance.routes();
      if (routesOptional.isPresent()) {
        routes(routesOptional);
      }
      Optional<Integer> poi_typeOptional = instance.poi_type();
      if (poi_typeOptional.isPresent()) {
        poi_type(poi_typeOptional);
      }
      Optional<List<District>> districtsOptional = instance.districts();
      if (districtsOptional.isPresent()) {
        districts(districtsOptional);
      }
      Optional<Integer> reverse_idOptional = instance.reverse_id();
      if (reverse_idOptional.isPresent()) {
        reverse_id(reverse_idOptional);
      }
      Optional<Double> distance_from_userOptional = instance.distance_from_user();
      if (distance_from_userOptional.isPresent()) {
        distance_from_user(distance_from_userOptional);
      }
      return this;
    }

    /**
     * Initializes the value for the {@link EntityWithId#id() id} attribute.
     * @param id The value for id 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder id(int id) {
      this.id = id;
      initBits &= ~INIT_BIT_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link EntityWithId#name() name} attribute.
     * @param name The value for name 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder name(String name) {
      this.name = Preconditions.checkNotNull(name, "name");
      initBits &= ~INIT_BIT_NAME;
      return this;
    }

    /**
     * Adds one element to {@link EntityWithId#points() points} list.
     * @param element A points element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addPoints(Coords element) {
      // A null element is rejected by the Guava list builder, so points never contain null.
      pointsBuilder.add(element);
      return this;
    }

    /**
     * Adds elements to {@link EntityWithId#points() points} list.
     * @param elements An array of points elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addPoints(Coords... elements) {
      pointsBuilder.add(elements);
      return this;
    }


    /**
     * Sets or replaces all elements for {@link EntityWithId#points() points} list.
     * @param elements An iterable of points elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder points(Iterable<? extends Coords> elements) {
      // This starts a fresh list builder, discarding any points added earlier, before adding the
      // new elements.
      this.pointsBuilder = ImmutableList.builder();
      return addAllPoints(elements);
    }

    /**
     * Adds elements to {@link EntityWithId#points() points} list.
     * @param elements An iterable of points elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllPoints(Iterable<? extends Coords> elements) {
      this.pointsBuilder.addAll(elements);
      return this;
    }

    /**
     * Initializes the value for the {@link EntityWithId#type() type} attribute.
     * @param type The value for type 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder type(EntityType type) {
      this.type = Preconditions.checkNotNull(type, "type");
      initBits &= ~INIT_BIT_TYPE;
      return this;
    }

    /**
     * Initializes the value for the {@link EntityWithId#json() json} attribute.
     * @param json The value for json 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder json(String json) {
      this.json = Preconditions.checkNotNull(json, "json");
      initBits &= ~INIT_BIT_JSON;
      return this;
    }

    /**
     * Initializes the optional value {@link EntityWithId#additional() additional} to additional.
     * @param additional The value for additional
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder additional(String additional) {
      // Optional.of rejects null. To clear a value already set, use the Optional overload with an
      // absent value.
      this.additional = Optional.of(additional);
      return this;
    }

    /**
     * Initializes the optional value {@link EntityWithId#additional() additional} to additional.
     * @param additional The value for additional
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder additional(Optional<String> additional) {
      // Unlike from(), an absent Optional passed here replaces a value set earlier.
      this.additional = Preconditions.checkNotNull(additional, "additional");
      return this;
    }

    /**
     * Initializes the optional value {@link EntityWithId#address() address} to address.
     * @param address The value for address
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder address(String address) {
      this.address = Optional.of(address);
      return this;
    }

    /**
     * Initializes the optional value {@link EntityWithId#address() address} to address.
     * @param address The value for address
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder address(Optional<String> address) {
      this.address = Preconditions.checkNotNull(address, "address");
      return this;
    }

    /**
     * Initializes the optional value {@link EntityWithId#buildingNumber() buildingNumber} to buildingNumber.
     * @param buildingNumber The value for buildingNumber
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder buildingNumber(String buildingNumber) {
      this.buildingNumber = Optional.of(buildingNumber);
      return this;
    }

    /**
     * Initializes the optional value {@link EntityWithId#buildingNumber() buildingNumber} to buildingNumber.
     * @param buildingNumber The value for buildingNumber
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder buildingNumber(Optional<String> buildingNumber) {
      this.buildingNumber = Preconditions.checkNotNull(buildingNumber, "buildingNumber");
      return this;
    }

    /**
     * Initializes the optional value {@link EntityWithId#dir_id() dir_id} to dir_id.
     * @param dir_id The value for dir_id
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder dir_id(int dir_id) {
      this.dir_id = Optional.of(dir_id);
      return this;
    }

    /**
     * Initializes the optional value {@link EntityWithId#dir_id() dir_id} to dir_id.
     * @param dir_id The value for dir_id
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder dir_id(Optional<Integer> dir_id) {
      this.dir_id = Preconditions.checkNotNull(dir_id, "dir_id");
      return this;
    }

    /**
     * Initializes the optional value {@link EntityWithId#regionId() regionId} to regionId.
     * @param regionId The value for regionId
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder regionId(int regionId) {
      this.regionId = Optional.of(regionId);
      return this;
    }

    /**
     * Initializes the optional value {@link EntityWithId#regionId() regionId} to regionId.
     * @param regionId The value for regionId
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder regionId(Optional<Integer> regionId) {
      this.regionId = Preconditions.checkNotNull(regionId, "regionId");
      return this;
    }

    /**
     * Initializes the optional value {@link EntityWithId#routes() routes} to routes.
     * @param routes The value for routes
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder routes(List<Route> routes) {
      this.routes = Optional.of(routes);
      return this;
    }

    /**
     * Initializes the optional value {@link EntityWithId#routes() routes} to routes.
     * @param routes The value for routes
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder routes(Optional<List<Route>> routes) {
      this.routes = Preconditions.checkNotNull(routes, "routes");
      return this;
    }

    /**
     * Initializes the optional value {@link EntityWithId#poi_type() poi_type} to poi_type.
     * @param poi_type The value for poi_type
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder poi_type(int poi_type) {
      this.poi_type = Optional.of(poi_type);
      return this;
    }

    /**
     * Initializes the optional value {@link EntityWithId#poi_type() poi_type} to poi_type.
     * @param poi_type The value for poi_type
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder poi_type(Optional<Integer> poi_type) {
      this.poi_type = Preconditions.checkNotNull(poi_type, "poi_type");
      return this;
    }

    /**
     * Initializes the optional value {@link EntityWithId#districts() districts} to districts.
     * @param districts The value for districts
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder districts(List<District> districts) {
      this.districts = Optional.of(districts);
      return this;
    }

    /**
     * Initializes the optional value {@link EntityWithId#districts() districts} to districts.
     * @param districts The value for districts
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder districts(Optional<List<District>> districts) {
      this.districts = Preconditions.checkNotNull(districts, "districts");
      return this;
    }

    /**
     * Initializes the optional value {@link EntityWithId#reverse_id() reverse_id} to reverse_id.
     * @param reverse_id The value for reverse_id
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder reverse_id(int reverse_id) {
      this.reverse_id = Optional.of(reverse_id);
      return this;
    }

    /**
     * Initializes the optional value {@link EntityWithId#reverse_id() reverse_id} to reverse_id.
     * @param reverse_id The value for reverse_id
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder reverse_id(Optional<Integer> reverse_id) {
      this.reverse_id = Preconditions.checkNotNull(reverse_id, "reverse_id");
      return this;
    }

    /**
     * Initializes the optional value {@link EntityWithId#distance_from_user() distance_from_user} to distance_from_user.
     * @param distance_from_user The value for distance_from_user
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder distance_from_user(double distance_from_user) {
      this.distance_from_user = Optional.of(distance_from_user);
      return this;
    }

    /**
     * Initializes the optional value {@link EntityWithId#distance_from_user() distance_from_user} to distance_from_user.
     * @param distance_from_user The value for distance_from_user
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder distance_from_user(Optional<Double> distance_from_user) {
      this.distance_from_user = Preconditions.checkNotNull(distance_from_user, "distance_from_user");
      return this;
    }

    /**
     * Builds a new {@link ImmutableEntityWithId ImmutableEntityWithId}.
     * @return An immutable instance of EntityWithId
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableEntityWithId build() throws IllegalStateException {
      // Any required attribute left unset fails here rather than yielding an instance with a null
      // or default field. The builder is not reset afterwards, so a second build() call gives
      // another instance with the same values.
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      // The points list is built at this moment, so points added after build() only appear in
      // later builds.
      return new ImmutableEntityWithId(
          id,
          name,
          pointsBuilder.build(),
          type,
          json,
          additional,
          address,
          buildingNumber,
          dir_id,
          regionId,
          routes,
          poi_type,
          districts,
          reverse_id,
          distance_from_user);
    }

    private String formatRequiredAttributesMessage() {
      // The missing names are listed in a fixed order (id, name, type, json) whatever order the
      // setters were called in, e.g. "[type, json]" for the 0xc case.
      List<String> attributes = Lists.newArrayList();
      if ((initBits & INIT_BIT_ID) != 0) attributes.add("id");
      if ((initBits & INIT_BIT_NAME) != 0) attributes.add("name");
      if ((initBits & INIT_BIT_TYPE) != 0) attributes.add("type");
      if ((initBits & INIT_BIT_JSON) != 0) attributes.add("json");
      return "Cannot build EntityWithId, some of required attributes are not set " + attributes;
    }
  }
}
