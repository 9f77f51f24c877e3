package com.torvifen.mosgortrans.data.model;

import com.google.common.base.MoreObjects;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;

import java.util.List;

@SuppressWarnings({"all"})
public final class ImmutableEntity implements Entity {

	// The four required fields name, point, type and id are never null in a built instance.
	private final String name;
	private final Coords point;
	private final EntityType type;
	private final String id;
	// The Optional fields are never null either: Optional.absent() marks a value that was not
	// given.
	private final Optional<Integer> region_id;
	private final Optional<String> address;
	private final Optional<Integer> dir_id;
	private final Optional<List<Route>> routes;
	private final Optional<String> additional;
	private final Optional<Integer> poi_type;
	private final Optional<List<District>> districts;
	private final Optional<Integer> reverse_id;
	private final Optional<Double> distance_from_user;

	// Performs no checks of its own. Every caller must pass non-null values, with
	// Optional.absent() used for a missing optional.
	private ImmutableEntity(
		String name,
		Coords point,
		EntityType type,
		String id,
		Optional<Integer> region_id,
		Optional<String> address,
		Optional<Integer> dir_id,
		Optional<List<Route>> routes,
		Optional<String> additional,
		Optional<Integer> poi_type,
		Optional<List<District>> districts,
		Optional<Integer> reverse_id,
		Optional<Double> distance_from_user) {

		this.name = name;
		this.point = point;
		this.type = type;
		this.id = id;
		this.region_id = region_id;
		this.address = address;
		this.dir_id = dir_id;
		this.routes = routes;
		this.additional = additional;
		this.poi_type = poi_type;
		this.districts = districts;
		this.reverse_id = reverse_id;
		this.distance_from_user = distance_from_user;
	}

	/**
	 * @return the entity name
	 */
	@Override
	public String name() {
		return name;
	}

	/**
	 * @return geo point associated with the entity
	 */
	@Override
	public Coords point() {
		return point;
	}

	/**
	 * Entity type.
	 *
	 * @return the entity type
	 */
	@Override
	public EntityType type() {
		return type;
	}

	/**
	 * ID of this entity.
	 *
	 * @return entity ID
	 */
	@Override
	public String id() {
		return id;
	}

	@Override
	public Optional<Integer> region_id() {
		return region_id;
	}

	/**
	 * @return the address
	 */
	@Override
	public Optional<String> address() {
		return address;
	}

	@Override
	public Optional<Integer> dir_id() {
		return dir_id;
	}

	@Override
	public Optional<List<Route>> routes() {
		return routes;
	}

	@Override
	public Optional<String> additional() {
		return additional;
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

	/**
	 * @return distance from user to this entity
	 */
	@Override
	public Optional<Double> distance_from_user() {
		return distance_from_user;
	}

	/**
	 * Copy the current immutable object by setting a value for the {@link Entity#name() name} attribute.
	 * A value equality check is used to prevent copying of the same value by returning {@code this}.
	 *
	 * @param value A new value for name
	 * @return A modified copy of the {@code this} object
	 */
	public final ImmutableEntity withName(String value) {
		// The equality test runs before the null check. A null argument fails equals, because
		// String.equals(null) is false, and then reaches checkNotNull, which throws
		// NullPointerException with message "name".
		if (this.name.equals(value)) {
			return this;
		}
		String newValue = Preconditions.checkNotNull(value, "name");
		return new ImmutableEntity(newValue, this.point, this.type, this.id, this.region_id, this.address, this.dir_id, this.routes, this.additional, this.poi_type, this.districts, this.reverse_id, this.distance_from_user);
	}

	/**
	 * Copy the current immutable object by setting a value for the {@link Entity#point() point} attribute.
	 * A reference equality check is used to prevent copying of the same value by returning {@code this}.
	 *
	 * @param value A new value for point
	 * @return A modified copy of the {@code this} object
	 */
	public final ImmutableEntity withPoint(Coords value) {
		// Reference comparison only. A Coords that is equal but is a different object still
		// produces a new instance. A null argument is unequal unless point is null, and point is
		// never null, so it reaches checkNotNull and throws.
		if (this.point == value) {
			return this;
		}
		Coords newValue = Preconditions.checkNotNull(value, "point");
		return new ImmutableEntity(this.name, newValue, this.type, this.id, this.region_id, this.address, this.dir_id, this.routes, this.additional, this.poi_type, this.districts, this.reverse_id, this.distance_from_user);
	}

	/**
	 * Copy the current immutable object by setting a value for the {@link Entity#type() type} attribute.
	 * A reference equality check is used to prevent copying of the same value by returning {@code this}.
	 *
	 * @param value A new value for type
	 * @return A modified copy of the {@code this} object
	 */
	public final ImmutableEntity withType(EntityType value) {
		// Reference comparison, as in withPoint. Any other object, or null, goes on to
		// checkNotNull.
		if (this.type == value) {
			return this;
		}
		EntityType newValue = Preconditions.checkNotNull(value, "type");
		return new ImmutableEntity(this.name, this.point, newValue, this.id, this.region_id, this.address, this.dir_id, this.routes, this.additional, this.poi_type, this.districts, this.reverse_id, this.distance_from_user);
	}

	/**
	 * Copy the current immutable object by setting a value for the {@link Entity#id() id} attribute.
	 * A value equality check is used to prevent copying of the same value by returning {@code this}.
	 *
	 * @param value A new value for id
	 * @return A modified copy of the {@code this} object
	 */
	public final ImmutableEntity withId(String value) {
		// Same order as withName: a null id fails the equals test and then throws
		// NullPointerException with message "id".
		if (this.id.equals(value)) {
			return this;
		}
		String newValue = Preconditions.checkNotNull(value, "id");
		return new ImmutableEntity(this.name, this.point, this.type, newValue, this.region_id, this.address, this.dir_id, this.routes, this.additional, this.poi_type, this.districts, this.reverse_id, this.distance_from_user);
	}

	/**
	 * Copy the current immutable object by setting a present value for the optional {@link Entity#region_id() region_id} attribute.
	 *
	 * @param value The value for region_id
	 * @return A modified copy of {@code this} object
	 */
	public final ImmutableEntity withRegion_id(int value) {
		// There is no short-circuit here: a new instance is returned even when region_id already
		// holds this value.
		Optional<Integer> newValue = Optional.of(value);
		return new ImmutableEntity(this.name, this.point, this.type, this.id, newValue, this.address, this.dir_id, this.routes, this.additional, this.poi_type, this.districts, this.reverse_id, this.distance_from_user);
	}

	/**
	 * Copy the current immutable object by setting an optional value for the {@link Entity#region_id() region_id} attribute.
	 * A reference equality check on the optional is used to prevent copying of the same value by returning {@code this}.
	 *
	 * @param optional A value for region_id
	 * @return A modified copy of {@code this} object
	 */
	public final ImmutableEntity withRegion_id(Optional<Integer> optional) {
		Optional<Integer> value = Preconditions.checkNotNull(optional, "region_id");
		// The null check runs before the comparison, so null throws even though it would never
		// match. The comparison is by reference, so passing Optional.of(5) when region_id already
		// holds 5 still builds a new instance unless it is the same Optional object.
		if (this.region_id == value) {
			return this;
		}
		return new ImmutableEntity(this.name, this.point, this.type, this.id, value, this.address, this.dir_id, this.routes, this.additional, this.poi_type, this.districts, this.reverse_id, this.distance_from_user);
	}

	/**
	 * Copy the current immutable object by setting a present value for the optional {@link Entity#address() address} attribute.
	 *
	 * @param value The value for address
	 * @return A modified copy of {@code this} object
	 */
	public final ImmutableEntity withAddress(String value) {
		// Optional.of throws NullPointerException for null, so this overload cannot clear address.
		// Pass Optional.absent() to the Optional overload instead.
		Optional<String> newValue = Optional.of(value);
		return new ImmutableEntity(this.name, this.point, this.type, this.id, this.region_id, newValue, this.dir_id, this.routes, this.additional, this.poi_type, this.districts, this.reverse_id, this.distance_from_user);
	}

	/**
	 * Copy the current immutable object by setting an optional value for the {@link Entity#address() address} attribute.
	 * A reference equality check on the optional is used to prevent copying of the same value by returning {@code this}.
	 *
	 * @param optional A value for address
	 * @return A modified copy of {@code this} object
	 */
	public final ImmutableEntity withAddress(Optional<String> optional) {
		Optional<String> value = Preconditions.checkNotNull(optional, "address");
		if (this.address == value) {
			return this;
		}
		return new ImmutableEntity(this.name, this.point, this.type, this.id, this.region_id, value, this.dir_id, this.routes, this.additional, this.poi_type, this.districts, this.reverse_id, this.distance_from_user);
	}

	/**
	 * Copy the current immutable object by setting a present value for the optional {@link Entity#dir_id() dir_id} attribute.
	 *
	 * @param value The value for dir_id
	 * @return A modified copy of {@code this} object
	 */
	public final ImmutableEntity withDir_id(int value) {
		Optional<Integer> newValue = Optional.of(value);
		return new ImmutableEntity(this.name, this.point, this.type, this.id, this.region_id, this.address, newValue, this.routes, this.additional, this.poi_type, this.districts, this.reverse_id, this.distance_from_user);
	}

	/**
	 * Copy the current immutable object by setting an optional value for the {@link Entity#dir_id() dir_id} attribute.
	 * A reference equality check on the optional is used to prevent copying of the same value by returning {@code this}.
	 *
	 * @param optional A value for dir_id
	 * @return A modified copy of {@code this} object
	 */
	public final ImmutableEntity withDir_id(Optional<Integer> optional) {
		Optional<Integer> value = Preconditions.checkNotNull(optional, "dir_id");
		if (this.dir_id == value) {
			return this;
		}
		return new ImmutableEntity(this.name, this.point, this.type, this.id, this.region_id, this.address, value, this.routes, this.additional, this.poi_type, this.districts, this.reverse_id, this.distance_from_user);
	}

	/**
	 * Copy the current immutable object by setting a present value for the optional {@link Entity#routes() routes} attribute.
	 *
	 * @param value The value for routes
	 * @return A modified copy of {@code this} object
	 */
	public final ImmutableEntity withRoutes(List<Route> value) {
		// The list is wrapped as passed, with no copy made here. Changes the caller later makes to
		// it show in routes(), equals and hashCode.
		Optional<List<Route>> newValue = Optional.of(value);
		return new ImmutableEntity(this.name, this.point, this.type, this.id, this.region_id, this.address, this.dir_id, newValue, this.additional, this.poi_type, this.districts, this.reverse_id, this.distance_from_user);
	}

	/**
	 * Copy the current immutable object by setting an optional value for the {@link Entity#routes() routes} attribute.
	 * A reference equality check on the optional is used to prevent copying of the same value by returning {@code this}.
	 *
	 * @param optional A value for routes
	 * @return A modified copy of {@code this} object
	 */
	public final ImmutableEntity withRoutes(Optional<List<Route>> optional) {
		Optional<List<Route>> value = Preconditions.checkNotNull(optional, "routes");
		if (this.routes == value) {
			return this;
		}
		return new ImmutableEntity(this.name, this.point, this.type, this.id, this.region_id, this.address, this.dir_id, value, this.additional, this.poi_type, this.districts, this.reverse_id, this.distance_from_user);
	}

	/**
	 * Copy the current immutable object by setting a present value for the optional {@link Entity#additional() additional} attribute.
	 *
	 * @param value The value for additional
	 * @return A modified copy of {@code this} object
	 */
	public final ImmutableEntity withAdditional(String value) {
		Optional<String> newValue = Optional.of(value);
		return new ImmutableEntity(this.name, this.point, this.type, this.id, this.region_id, this.address, this.dir_id, this.routes, newValue, this.poi_type, this.districts, this.reverse_id, this.distance_from_user);
	}

	/**
	 * Copy the current immutable object by setting an optional value for the {@link Entity#additional() additional} attribute.
	 * A reference equality check on the optional is used to prevent copying of the same value by returning {@code this}.
	 *
	 * @param optional A value for additional
	 * @return A modified copy of {@code this} object
	 */
	public final ImmutableEntity withAdditional(Optional<String> optional) {
		Optional<String> value = Preconditions.checkNotNull(optional, "additional");
		if (this.additional == value) {
			return this;
		}
		return new ImmutableEntity(this.name, this.point, this.type, this.id, this.region_id, this.address, this.dir_id, this.routes, value, this.poi_type, this.districts, this.reverse_id, this.distance_from_user);
	}

	/**
	 * Copy the current immutable object by setting a present value for the optional {@link Entity#poi_type() poi_type} attribute.
	 *
	 * @param value The value for poi_type
	 * @return A modified copy of {@code this} object
	 */
	public final ImmutableEntity withPoi_type(int value) {
		Optional<Integer> newValue = Optional.of(value);
		return new ImmutableEntity(this.name, this.point, this.type, this.id, this.region_id, this.address, this.dir_id, this.routes, this.additional, newValue, this.districts, this.reverse_id, this.distance_from_user);
	}

	/**
	 * Copy the current immutable object by setting an optional value for the {@link Entity#poi_type() poi_type} attribute.
	 * A reference equality check on the optional is used to prevent copying of the same value by returning {@code this}.
	 *
	 * @param optional A value for poi_type
	 * @return A modified copy of {@code this} object
	 */
	public final ImmutableEntity withPoi_type(Optional<Integer> optional) {
		Optional<Integer> value = Preconditions.checkNotNull(optional, "poi_type");
		if (this.poi_type == value) {
			return this;
		}
		return new ImmutableEntity(this.name, this.point, this.type, this.id, this.region_id, this.address, this.dir_id, this.routes, this.additional, value, this.districts, this.reverse_id, this.distance_from_user);
	}

	/**
	 * Copy the current immutable object by setting a present value for the optional {@link Entity#districts() districts} attribute.
	 *
	 * @param value The value for districts
	 * @return A modified copy of {@code this} object
	 */
	public final ImmutableEntity withDistricts(List<District> value) {
		// The list is wrapped as passed, with no copy made here, as in withRoutes(List).
		Optional<List<District>> newValue = Optional.of(value);
		return new ImmutableEntity(this.name, this.point, this.type, this.id, this.region_id, this.address, this.dir_id, this.routes, this.additional, this.poi_type, newValue, this.reverse_id, this.distance_from_user);
	}

	/**
	 * Copy the current immutable object by setting an optional value for the {@link Entity#districts() districts} attribute.
	 * A reference equality check on the optional is used to prevent copying of the same value by returning {@code this}.
	 *
	 * @param optional A value for districts
	 * @return A modified copy of {@code this} object
	 */
	public final ImmutableEntity withDistricts(Optional<List<District>> optional) {
		Optional<List<District>> value = Preconditions.checkNotNull(optional, "districts");
		if (this.districts == value) {
			return this;
		}
		return new ImmutableEntity(this.name, this.point, this.type, this.id, this.region_id, this.address, this.dir_id, this.routes, this.additional, this.poi_type, value, this.reverse_id, this.distance_from_user);
	}

	/**
	 * Copy the current immutable object by setting a present value for the optional {@link Entity#reverse_id() reverse_id} attribute.
	 *
	 * @param value The value for reverse_id
	 * @return A modified copy of {@code this} object
	 */
	public final ImmutableEntity withReverse_id(int value) {
		Optional<Integer> newValue = Optional.of(value);
		return new ImmutableEntity(this.name, this.point, this.type, this.id, this.region_id, this.address, this.dir_id, this.routes, this.additional, this.poi_type, this.districts, newValue, this.distance_from_user);
	}

	/**
	 * Copy the current immutable object by setting an optional value for the {@link Entity#reverse_id() reverse_id} attribute.
	 * A reference equality check on the optional is used to prevent copying of the same value by returning {@code this}.
	 *
	 * @param optional A value for reverse_id
	 * @return A modified copy of {@code this} object
	 */
	public final ImmutableEntity withReverse_id(Optional<Integer> optional) {
		Optional<Integer> value = Preconditions.checkNotNull(optional, "reverse_id");
		if (this.reverse_id == value) {
			return this;
		}
		return new ImmutableEntity(this.name, this.point, this.type, this.id, this.region_id, this.address, this.dir_id, this.routes, this.additional, this.poi_type, this.districts, value, this.distance_from_user);
	}

	/**
	 * Copy the current immutable object by setting a present value for the optional {@link Entity#distance_from_user() distance_from_user} attribute.
	 *
	 * @param value The value for distance_from_user
	 * @return A modified copy of {@code this} object
	 */
	public final ImmutableEntity withDistance_from_user(double value) {
		// Always builds a new instance. NaN is accepted and stored as given.
		Optional<Double> newValue = Optional.of(value);
		return new ImmutableEntity(this.name, this.point, this.type, this.id, this.region_id, this.address, this.dir_id, this.routes, this.additional, this.poi_type, this.districts, this.reverse_id, newValue);
	}

	/**
	 * Copy the current immutable object by setting an optional value for the {@link Entity#distance_from_user() distance_from_user} attribute.
	 * A reference equality check on the optional is used to prevent copying of the same value by returning {@code this}.
	 *
	 * @param optional A value for distance_from_user
	 * @return A modified copy of {@code this} object
	 */
	public final ImmutableEntity withDistance_from_user(Optional<Double> optional) {
		Optional<Double> value = Preconditions.checkNotNull(optional, "distance_from_user");
		if (this.distance_from_user == value) {
			return this;
		}
		return new ImmutableEntity(this.name, this.point, this.type, this.id, this.region_id, this.address, this.dir_id, this.routes, this.additional, this.poi_type, this.districts, this.reverse_id, value);
	}

	/**
	 * This instance is equal to all instances of {@code ImmutableEntity} that have equal attribute values.
	 *
	 * @return {@code true} if {@code this} is equal to {@code another} instance
	 */
	@Override
	public boolean equals(Object another) {
		if (this == another) {
			return true;
		}
		// Only ImmutableEntity instances can be equal. Another Entity implementation with the same
		// values compares unequal, and null compares unequal.
		return another instanceof ImmutableEntity && equalTo((ImmutableEntity) another);
	}

	// Calls equals on every field without null checks. This holds because the private constructor
	// is reached only from build() and the with* methods, and both reject null for every field.
	private boolean equalTo(ImmutableEntity another) {
		// distance_from_user is compared through Double.equals, so two NaN distances count as
		// equal while 0.0 and -0.0 do not. Lists are compared element by element through
		// List.equals.
		return name.equals(another.name)
			&& point.equals(another.point)
			&& type.equals(another.type)
			&& id.equals(another.id)
			&& region_id.equals(another.region_id)
			&& address.equals(another.address)
			&& dir_id.equals(another.dir_id)
			&& routes.equals(another.routes)
			&& additional.equals(another.additional)
			&& poi_type.equals(another.poi_type)
			&& districts.equals(another.districts)
			&& reverse_id.equals(another.reverse_id)
			&& distance_from_user.equals(another.distance_from_user);
	}

	/**
	 * Computes a hash code from attributes: {@code name}, {@code point}, {@code type}, {@code id}, {@code region_id}, {@code address}, {@code dir_id}, {@code routes}, {@code additional}, {@code poi_type}, {@code districts}, {@code reverse_id}, {@code distance_from_user}.
	 *
	 * @return hashCode value
	 */
	@Override
	public int hashCode() {
		// Starts from 31 and folds each field in as h * 17 + field hash. With only name
		// contributing, the first step gives 31 * 17 + name.hashCode() = 527 + name.hashCode().
		// int overflow wraps silently. The fields are the same ones equalTo compares, so equal
		// instances hash alike.
		int h = 31;
		h = h * 17 + name.hashCode();
		h = h * 17 + point.hashCode();
		h = h * 17 + type.hashCode();
		h = h * 17 + id.hashCode();
		h = h * 17 + region_id.hashCode();
		h = h * 17 + address.hashCode();
		h = h * 17 + dir_id.hashCode();
		h = h * 17 + routes.hashCode();
		h = h * 17 + additional.hashCode();
		h = h * 17 + poi_type.hashCode();
		h = h * 17 + districts.hashCode();
		h = h * 17 + reverse_id.hashCode();
		h = h * 17 + distance_from_user.hashCode();
		return h;
	}

	/**
	 * Prints the immutable value {@code Entity} with attribute values.
	 *
	 * @return A string representation of the value
	 */
	@Override
	public String toString() {
		// The label is "Entity", not the class name. Optional fields print in Guava's form,
		// Optional.of(...) or Optional.absent(), and lists print through their own toString.
		return MoreObjects.toStringHelper("Entity")
			.add("name", name)
			.add("point", point)
			.add("type", type)
			.add("id", id)
			.add("region_id", region_id)
			.add("address", address)
			.add("dir_id", dir_id)
			.add("routes", routes)
			.add("additional", additional)
			.add("poi_type", poi_type)
			.add("districts", districts)
			.add("reverse_id", reverse_id)
			.add("distance_from_user", distance_from_user)
			.toString();
	}

	/**
	 * Creates an immutable copy of a {@link Entity} value.
	 * Uses accessors to get values to initialize the new immutable instance.
	 * If an instance is already immutable, it is returned as is.
	 *
	 * @param instance The instance to copy
	 * @return A copied immutable Entity instance
	 */
	public static ImmutableEntity copyOf(Entity instance) {
		// An ImmutableEntity is returned as the same object, with no copy made. Any other Entity
		// goes through the builder, so a null required accessor throws NullPointerException and a
		// null optional accessor throws when isPresent() is called on it.
		if (instance instanceof ImmutableEntity) {
			return (ImmutableEntity) instance;
		}
		return ImmutableEntity.builder()
			.from(instance)
			.build();
	}

	/**
	 * Creates a builder for {@link ImmutableEntity ImmutableEntity}.
	 * <pre>{@code ImmutableEntity.builder()
	 *    .name(String) // required {@link Entity#name() name}
	 *    .point(com.torvifen.mosgortrans.data.model.Coords) // required {@link Entity#point() point}
	 *    .type(com.torvifen.mosgortrans.data.model.EntityType) // required {@link Entity#type() type}
	 *    .id(String) // required {@link Entity#id() id}
	 *    .region_id(int) // optional {@link Entity#region_id() region_id}
	 *    .address(String) // optional {@link Entity#address() address}
	 *    .dir_id(int) // optional {@link Entity#dir_id() dir_id}
	 *    .routes(List&lt;com.torvifen.mosgortrans.data.model.Route&gt;) // optional {@link Entity#routes() routes}
	 *    .additional(String) // optional {@link Entity#additional() additional}
	 *    .poi_type(int) // optional {@link Entity#poi_type() poi_type}
	 *    .districts(List&lt;com.torvifen.mosgortrans.data.model.District&gt;) // optional {@link Entity#districts() districts}
	 *    .reverse_id(int) // optional {@link Entity#reverse_id() reverse_id}
	 *    .distance_from_user(double) // optional {@link Entity#distance_from_user() distance_from_user}
	 *    .build();
	 * }</pre>
	 *
	 * @return A new ImmutableEntity builder
	 */
	public static ImmutableEntity.Builder builder() {
		// Returns a new, empty builder on each call. No optional is set, and all four required
		// bits are pending.
		return new ImmutableEntity.Builder();
	}

	/**
	 * Builds instances of type {@link ImmutableEntity ImmutableEntity}.
	 * Initialize attributes and then invoke the {@link #build()} method to create an
	 * immutable instance.
	 * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
	 * but instead used immediately to create instances.</em>
	 */
	public static final class Builder {

		private static final long INIT_BIT_NAME = 0x1L;
		private static final long INIT_BIT_POINT = 0x2L;
		private static final long INIT_BIT_TYPE = 0x4L;
		private static final long INIT_BIT_ID = 0x8L;
		/**
		 * One bit per required attribute (name, point, type, id) that is still unset; 0xf means
		 * none of the four has been given yet. Each required setter clears its own bit, and
		 * build() accepts only zero. For example, after name(...) and id(...) the value is 0xf &
		 * ~0x1 & ~0x8 = 0x6, so point and type are reported missing.
		 */
		private long initBits = 0xfL;

		private String name;
		private Coords point;
		private EntityType type;
		private String id;
		private Optional<Integer> region_id = Optional.absent();
		private Optional<String> address = Optional.absent();
		private Optional<Integer> dir_id = Optional.absent();
		private Optional<List<Route>> routes = Optional.absent();
		private Optional<String> additional = Optional.absent();
		private Optional<Integer> poi_type = Optional.absent();
		private Optional<List<District>> districts = Optional.absent();
		private Optional<Integer> reverse_id = Optional.absent();
		private Optional<Double> distance_from_user = Optional.absent();

		private Builder() {
		}

		/**
		 * Fill a builder with attribute values from the provided {@code Entity} instance.
		 * Regular attribute values will be replaced with those from the given instance.
		 * Absent optional values will not replace present values.
		 *
		 * @param instance The instance from which to copy values
		 * @return {@code this} builder for use in a chained invocation
		 */
		public final ImmutableEntity.Builder from(Entity instance) {
			// Required attributes are always overwritten from the instance. An accessor that
			// returns null makes the matching setter throw NullPointerException.
			Preconditions.checkNotNull(instance, "instance");
			name(instance.name());
			point(instance.point());
			type(instance.type());
			id(instance.id());
			// Only present optionals are copied. Absent ones leave whatever the builder already
			// holds, so values set before from(...) survive when the instance lacks them, and
			// values set after from(...) replace the copied ones.
			Optional<Integer> region_idOptional = instance.region_id();
			if (region_idOptional.isPresent()) {
				region_id(region_idOptional);
			}
			Optional<String> addressOptional = instance.address();
			if (addressOptional.isPresent()) {
				address(addressOptional);
			}
			Optional<Integer> dir_idOptional = instance.dir_id();
			if (dir_idOptional.isPresent()) {
				dir_id(dir_idOptional);
			}
			Optional<List<Route>> routesOptional = instance.routes();
			if (routesOptional.isPresent()) {
				routes(routesOptional);
			}
			Optional<String> additionalOptional = instance.additional();
			if (additionalOptional.isPresent()) {
				additional(additionalOptional);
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
		 * Initializes the value for the {@link Entity#name() name} attribute.
		 *
		 * @param name The value for name
		 * @return {@code this} builder for use in a chained invocation
		 */
		public final ImmutableEntity.Builder name(String name) {
			// Setting a required attribute again replaces the earlier value. The bit is already
			// clear, so a second call has no effect on it.
			this.name = Preconditions.checkNotNull(name, "name");
			initBits &= ~INIT_BIT_NAME;
			return this;
		}

		/**
		 * Initializes the value for the {@link Entity#point() point} attribute.
		 *
		 * @param point The value for point
		 * @return {@code this} builder for use in a chained invocation
		 */
		public final ImmutableEntity.Builder point(Coords point) {
			this.point = Preconditions.checkNotNull(point, "point");
			initBits &= ~INIT_BIT_POINT;
			return this;
		}

		/**
		 * Initializes the value for the {@link Entity#type() type} attribute.
		 *
		 * @param type The value for type
		 * @return {@code this} builder for use in a chained invocation
		 */
		public final ImmutableEntity.Builder type(EntityType type) {
			this.type = Preconditions.checkNotNull(type, "type");
			initBits &= ~INIT_BIT_TYPE;
			return this;
		}

		/**
		 * Initializes the value for the {@link Entity#id() id} attribute.
		 *
		 * @param id The value for id
		 * @return {@code this} builder for use in a chained invocation
		 */
		public final ImmutableEntity.Builder id(String id) {
			this.id = Preconditions.checkNotNull(id, "id");
			initBits &= ~INIT_BIT_ID;
			return this;
		}

		/**
		 * Initializes the optional value {@link Entity#region_id() region_id} to region_id.
		 *
		 * @param region_id The value for region_id
		 * @return {@code this} builder for use in a chained invocation
		 */
		public final ImmutableEntity.Builder region_id(int region_id) {
			this.region_id = Optional.of(region_id);
			return this;
		}

		/**
		 * Initializes the optional value {@link Entity#region_id() region_id} to region_id.
		 *
		 * @param region_id The value for region_id
		 * @return {@code this} builder for use in a chained invocation
		 */
		public final ImmutableEntity.Builder region_id(Optional<Integer> region_id) {
			// Accepts Optional.absent(), which clears a value set earlier. from(...) never clears
			// a value this way. Null throws NullPointerException.
			this.region_id = Preconditions.checkNotNull(region_id, "region_id");
			return this;
		}

		/**
		 * Initializes the optional value {@link Entity#address() address} to address.
		 *
		 * @param address The value for address
		 * @return {@code this} builder for use in a chained invocation
		 */
		public final ImmutableEntity.Builder address(String address) {
			this.address = Optional.of(address);
			return this;
		}

		/**
		 * Initializes the optional value {@link Entity#address() address} to address.
		 *
		 * @param address The value for address
		 * @return {@code this} builder for use in a chained invocation
		 */
		public final ImmutableEntity.Builder address(Optional<String> address) {
			this.address = Preconditions.checkNotNull(address, "address");
			return this;
		}

		/**
		 * Initializes the optional value {@link Entity#dir_id() dir_id} to dir_id.
		 *
		 * @param dir_id The value for dir_id
		 * @return {@code this} builder for use in a chained invocation
		 */
		public final ImmutableEntity.Builder dir_id(int dir_id) {
			this.dir_id = Optional.of(dir_id);
			return this;
		}

		/**
		 * Initializes the optional value {@link Entity#dir_id() dir_id} to dir_id.
		 *
		 * @param dir_id The value for dir_id
		 * @return {@code this} builder for use in a chained invocation
		 */
		public final ImmutableEntity.Builder dir_id(Optional<Integer> dir_id) {
			this.dir_id = Preconditions.checkNotNull(dir_id, "dir_id");
			return this;
		}

		/**
		 * Initializes the optional value {@link Entity#routes() routes} to routes.
		 *
		 * @param routes The value for routes
		 * @return {@code this} builder for use in a chained invocation
		 */
		public final ImmutableEntity.Builder routes(List<Route> routes) {
			// The list is stored as passed, with no copy made here. The built instance shares the
			// same list.
			this.routes = Optional.of(routes);
			return this;
		}

		/**
		 * Initializes the optional value {@link Entity#routes() routes} to routes.
		 *
		 * @param routes The value for routes
		 * @return {@code this} builder for use in a chained invocation
		 */
		public final ImmutableEntity.Builder routes(Optional<List<Route>> routes) {
			this.routes = Preconditions.checkNotNull(routes, "routes");
			return this;
		}

		/**
		 * Initializes the optional value {@link Entity#additional() additional} to additional.
		 *
		 * @param additional The value for additional
		 * @return {@code this} builder for use in a chained invocation
		 */
		public final ImmutableEntity.Builder additional(String additional) {
			this.additional = Optional.of(additional);
			return this;
		}

		/**
		 * Initializes the optional value {@link Entity#additional() additional} to additional.
		 *
		 * @param additional The value for additional
		 * @return {@code this} builder for use in a chained invocation
		 */
		public final ImmutableEntity.Builder additional(Optional<String> additional) {
			this.additional = Preconditions.checkNotNull(additional, "additional");
			return this;
		}

		/**
		 * Initializes the optional value {@link Entity#poi_type() poi_type} to poi_type.
		 *
		 * @param poi_type The value for poi_type
		 * @return {@code this} builder for use in a chained invocation
		 */
		public final ImmutableEntity.Builder poi_type(int poi_type) {
			this.poi_type = Optional.of(poi_type);
			return this;
		}

		/**
		 * Initializes the optional value {@link Entity#poi_type() poi_type} to poi_type.
		 *
		 * @param poi_type The value for poi_type
		 * @return {@code this} builder for use in a chained invocation
		 */
		public final ImmutableEntity.Builder poi_type(Optional<Integer> poi_type) {
			this.poi_type = Preconditions.checkNotNull(poi_type, "poi_type");
			return this;
		}

		/**
		 * Initializes the optional value {@link Entity#districts() districts} to districts.
		 *
		 * @param districts The value for districts
		 * @return {@code this} builder for use in a chained invocation
		 */
		public final ImmutableEntity.Builder districts(List<District> districts) {
			this.districts = Optional.of(districts);
			return this;
		}

		/**
		 * Initializes the optional value {@link Entity#districts() districts} to districts.
		 *
		 * @param districts The value for districts
		 * @return {@code this} builder for use in a chained invocation
		 */
		public final ImmutableEntity.Builder districts(Optional<List<District>> districts) {
			this.districts = Preconditions.checkNotNull(districts, "districts");
			return this;
		}

		/**
		 * Initializes the optional value {@link Entity#reverse_id() reverse_id} to reverse_id.
		 *
		 * @param reverse_id The value for reverse_id
		 * @return {@code this} builder for use in a chained invocation
		 */
		public final ImmutableEntity.Builder reverse_id(int reverse_id) {
			this.reverse_id = Optional.of(reverse_id);
			return this;
		}

		/**
		 * Initializes the optional value {@link Entity#reverse_id() reverse_id} to reverse_id.
		 *
		 * @param reverse_id The value for reverse_id
		 * @return {@code this} builder for use in a chained invocation
		 */
		public final ImmutableEntity.Builder reverse_id(Optional<Integer> reverse_id) {
			this.reverse_id = Preconditions.checkNotNull(reverse_id, "reverse_id");
			return this;
		}

		/**
		 * Initializes the optional value {@link Entity#distance_from_user() distance_from_user} to distance_from_user.
		 *
		 * @param distance_from_user The value for distance_from_user
		 * @return {@code this} builder for use in a chained invocation
		 */
		public final ImmutableEntity.Builder distance_from_user(double distance_from_user) {
			this.distance_from_user = Optional.of(distance_from_user);
			return this;
		}

		/**
		 * Initializes the optional value {@link Entity#distance_from_user() distance_from_user} to distance_from_user.
		 *
		 * @param distance_from_user The value for distance_from_user
		 * @return {@code this} builder for use in a chained invocation
		 */
		public final ImmutableEntity.Builder distance_from_user(Optional<Double> distance_from_user) {
			this.distance_from_user = Preconditions.checkNotNull(distance_from_user, "distance_from_user");
			return this;
		}

		/**
		 * Builds a new {@link ImmutableEntity ImmutableEntity}.
		 *
		 * @return An immutable instance of Entity
		 * @throws IllegalStateException if any required attributes are missing
		 */
		public ImmutableEntity build() throws IllegalStateException {
			// Fails with IllegalStateException while any required bit is still set. The builder
			// keeps its values afterwards, so a second build() gives an equal instance that shares
			// the same lists.
			if (initBits != 0) {
				throw new IllegalStateException(formatRequiredAttributesMessage());
			}
			return new ImmutableEntity(
					name,
					point,
					type,
					id,
					region_id,
					address,
					dir_id,
					routes,
					additional,
					poi_type,
					districts,
					reverse_id,
					distance_from_user);
		}

		private String formatRequiredAttributesMessage() {
			List<String> attributes = Lists.newArrayList();
			// Missing names are listed in the fixed order name, point, type, id. For example, with
			// only name and id set, the message ends "[point, type]".
			if ((initBits & INIT_BIT_NAME) != 0) {
				attributes.add("name");
			}
			if ((initBits & INIT_BIT_POINT) != 0) {
				attributes.add("point");
			}
			if ((initBits & INIT_BIT_TYPE) != 0) {
				attributes.add("type");
			}
			if ((initBits & INIT_BIT_ID) != 0) {
				attributes.add("id");
			}
			return "Cannot build Entity, some of required attributes are not set " + attributes;
		}
	}
}
