package com.torvifen.mosgortrans.data.model;

import com.google.common.base.MoreObjects;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;
import com.google.common.primitives.Booleans;
import com.google.common.primitives.Ints;

import java.util.List;

/**
 * Immutable route planning request. Every reference field is non-null after construction, because
 * the builder and the with-methods check each one before calling the constructor. Changes are made
 * through with-methods, which return a new object or this when nothing differs.
 */
public final class ImmutableRoutePlanning2 implements RoutePlanning2 {

    private final EntityWithId pointA;
    private final EntityWithId pointB;
    private final Optional<EntityWithId> pointM;
    private final MaxWalk maxWalk;
    private final WalkPlanType walkPlanningType;
    private final boolean handicappedPerson;
    private final int timeType;
    private final int year;
    private final int month;
    private final int day;
    private final int hour;
    private final int minute;
    private final ImmutableSet<Integer> restrictTransport;

    /**
     * Performs no checks of its own. Callers must pass non-null references and a set that is
     * already immutable. Only the builder and the with-methods call it, and both meet these rules.
     */
    private ImmutableRoutePlanning2(
        EntityWithId pointA,
        EntityWithId pointB,
        Optional<EntityWithId> pointM,
        MaxWalk maxWalk,
        WalkPlanType walkPlanningType,
        boolean handicappedPerson,
        int timeType,
        int year,
        int month,
        int day,
        int hour,
        int minute,
        ImmutableSet<Integer> restrictTransport) {
        this.pointA = pointA;
        this.pointB = pointB;
        this.pointM = pointM;
        this.maxWalk = maxWalk;
        this.walkPlanningType = walkPlanningType;
        this.handicappedPerson = handicappedPerson;
        this.timeType = timeType;
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.restrictTransport = restrictTransport;
    }

    /**
     * @return The value of the {@code pointA} attribute
     */
    @Override
    public EntityWithId pointA() {
        return pointA;
    }

    /**
     * @return The value of the {@code pointB} attribute
     */
    @Override
    public EntityWithId pointB() {
        return pointB;
    }

    /**
     * @return The value of the {@code pointM} attribute
     */
    @Override
    public Optional<EntityWithId> pointM() {
        return pointM;
    }

    /**
     * @return The value of the {@code maxWalk} attribute
     */
    @Override
    public MaxWalk maxWalk() {
        return maxWalk;
    }

    /**
     * @return The value of the {@code walkPlanningType} attribute
     */
    @Override
    public WalkPlanType walkPlanningType() {
        return walkPlanningType;
    }

    /**
     * @return The value of the {@code handicappedPerson} attribute
     */
    @Override
    public boolean handicappedPerson() {
        return handicappedPerson;
    }

    /**
     * @return The value of the {@code timeType} attribute
     */
    @Override
    public int timeType() {
        return timeType;
    }

    /**
     * @return The value of the {@code year} attribute
     */
    @Override
    public int year() {
        return year;
    }

    /**
     * @return The value of the {@code month} attribute
     */
    @Override
    public int month() {
        return month;
    }

    /**
     * @return The value of the {@code day} attribute
     */
    @Override
    public int day() {
        return day;
    }

    /**
     * @return The value of the {@code hour} attribute
     */
    @Override
    public int hour() {
        return hour;
    }

    /**
     * @return The value of the {@code minute} attribute
     */
    @Override
    public int minute() {
        return minute;
    }

    /**
     * @return The value of the {@code restrictTransport} attribute
     */
    @Override
    public ImmutableSet<Integer> restrictTransport() {
        return restrictTransport;
    }

    /**
     * Copy the current immutable object with a value for the {@link RoutePlanning2#pointA()}.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for the {@code pointA} attribute
     * @return A modified copy or the {@code this} object
     */
    public final ImmutableRoutePlanning2 withPointA(EntityWithId value) {
        // Compares by identity, not equals, so an equal but distinct EntityWithId still produces a
        // copy. The field is never null, so a null argument skips this shortcut and fails in
        // checkNotNull with the message "pointA".
        if (this.pointA == value) return this;
        return new ImmutableRoutePlanning2(
            Preconditions.checkNotNull(value, "pointA"),
            this.pointB,
            this.pointM,
            this.maxWalk,
            this.walkPlanningType,
            this.handicappedPerson,
            this.timeType,
            this.year,
            this.month,
            this.day,
            this.hour,
            this.minute,
            this.restrictTransport);
    }

    /**
     * Copy the current immutable object with a value for the {@link RoutePlanning2#pointB()}.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for the {@code pointB} attribute
     * @return A modified copy or the {@code this} object
     */
    public final ImmutableRoutePlanning2 withPointB(EntityWithId value) {
        // Same rules as withPointA: the identity shortcut runs first, then null is rejected with
        // the message "pointB".
        if (this.pointB == value) return this;
        return new ImmutableRoutePlanning2(
            this.pointA,
            Preconditions.checkNotNull(value, "pointB"),
            this.pointM,
            this.maxWalk,
            this.walkPlanningType,
            this.handicappedPerson,
            this.timeType,
            this.year,
            this.month,
            this.day,
            this.hour,
            this.minute,
            this.restrictTransport);
    }

    /**
     * Copy the current immutable object with a present value for the {@link RoutePlanning2#pointM()} attribute.
     * @param value The value for pointM
     * @return A modified copy of {@code this} object
     */
    public final ImmutableRoutePlanning2 withPointM(EntityWithId value) {
        // Always builds a new instance, even when the same entity is already present. Guava's
        // Optional.of throws NullPointerException on null. To clear the waypoint, pass
        // Optional.absent() to the Optional overload.
        Optional<EntityWithId> newValue = Optional.of(value);
        return new ImmutableRoutePlanning2(
            this.pointA,
            this.pointB,
            newValue,
            this.maxWalk,
            this.walkPlanningType,
            this.handicappedPerson,
            this.timeType,
            this.year,
            this.month,
            this.day,
            this.hour,
            this.minute,
            this.restrictTransport);
    }

    /**
     * Copy the current immutable object with a value for the {@link RoutePlanning2#pointM()} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param optional A value for pointM
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableRoutePlanning2 withPointM(Optional<EntityWithId> optional) {
        // The null check runs before the identity test, so a null Optional throws instead of being
        // compared. Optional.absent() is accepted and clears pointM.
        Optional<EntityWithId> value = Preconditions.checkNotNull(optional, "pointM");
        if (this.pointM == value) return this;
        return new ImmutableRoutePlanning2(
            this.pointA,
            this.pointB,
            value,
            this.maxWalk,
            this.walkPlanningType,
            this.handicappedPerson,
            this.timeType,
            this.year,
            this.month,
            this.day,
            this.hour,
            this.minute,
            this.restrictTransport);
    }

    /**
     * Copy the current immutable object with a value for the {@link RoutePlanning2#maxWalk()}.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for the {@code maxWalk} attribute
     * @return A modified copy or the {@code this} object
     */
    public final ImmutableRoutePlanning2 withMaxWalk(MaxWalk value) {
        // A null value skips the identity shortcut and fails in checkNotNull with the message
        // "maxWalk".
        if (this.maxWalk == value) return this;
        return new ImmutableRoutePlanning2(
            this.pointA,
            this.pointB,
            this.pointM,
            Preconditions.checkNotNull(value, "maxWalk"),
            this.walkPlanningType,
            this.handicappedPerson,
            this.timeType,
            this.year,
            this.month,
            this.day,
            this.hour,
            this.minute,
            this.restrictTransport);
    }

    /**
     * Copy the current immutable object with a value for the {@link RoutePlanning2#walkPlanningType()}.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for the {@code walkPlanningType} attribute
     * @return A modified copy or the {@code this} object
     */
    public final ImmutableRoutePlanning2 withWalkPlanningType(WalkPlanType value) {
        if (this.walkPlanningType == value) return this;
        return new ImmutableRoutePlanning2(
            this.pointA,
            this.pointB,
            this.pointM,
            this.maxWalk,
            Preconditions.checkNotNull(value, "walkPlanningType"),
            this.handicappedPerson,
            this.timeType,
            this.year,
            this.month,
            this.day,
            this.hour,
            this.minute,
            this.restrictTransport);
    }

    /**
     * Copy the current immutable object with a value for the {@link RoutePlanning2#handicappedPerson()}.
     * An equals check used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for the {@code handicappedPerson} attribute
     * @return A modified copy or the {@code this} object
     */
    public final ImmutableRoutePlanning2 withHandicappedPerson(boolean value) {
        // Primitive comparison, so no null case exists. The int with-methods below follow the same
        // pattern and return this when the value is unchanged.
        if (this.handicappedPerson == value) return this;
        return new ImmutableRoutePlanning2(
            this.pointA,
            this.pointB,
            this.pointM,
            this.maxWalk,
            this.walkPlanningType,
            value,
            this.timeType,
            this.year,
            this.month,
            this.day,
            this.hour,
            this.minute,
            this.restrictTransport);
    }

    /**
     * Copy the current immutable object with a value for the {@link RoutePlanning2#timeType()}.
     * An equals check used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for the {@code timeType} attribute
     * @return A modified copy or the {@code this} object
     */
    public final ImmutableRoutePlanning2 withTimeType(int value) {
        if (this.timeType == value) return this;
        return new ImmutableRoutePlanning2(
            this.pointA,
            this.pointB,
            this.pointM,
            this.maxWalk,
            this.walkPlanningType,
            this.handicappedPerson,
            value,
            this.year,
            this.month,
            this.day,
            this.hour,
            this.minute,
            this.restrictTransport);
    }

    /**
     * Copy the current immutable object with a value for the {@link RoutePlanning2#year()}.
     * An equals check used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for the {@code year} attribute
     * @return A modified copy or the {@code this} object
     */
    public final ImmutableRoutePlanning2 withYear(int value) {
        if (this.year == value) return this;
        return new ImmutableRoutePlanning2(
            this.pointA,
            this.pointB,
            this.pointM,
            this.maxWalk,
            this.walkPlanningType,
            this.handicappedPerson,
            this.timeType,
            value,
            this.month,
            this.day,
            this.hour,
            this.minute,
            this.restrictTransport);
    }

    /**
     * Copy the current immutable object with a value for the {@link RoutePlanning2#month()}.
     * An equals check used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for the {@code month} attribute
     * @return A modified copy or the {@code this} object
     */
    public final ImmutableRoutePlanning2 withMonth(int value) {
        if (this.month == value) return this;
        return new ImmutableRoutePlanning2(
            this.pointA,
            this.pointB,
            this.pointM,
            this.maxWalk,
            this.walkPlanningType,
            this.handicappedPerson,
            this.timeType,
            this.year,
            value,
            this.day,
            this.hour,
            this.minute,
            this.restrictTransport);
    }

    /**
     * Copy the current immutable object with a value for the {@link RoutePlanning2#day()}.
     * An equals check used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for the {@code day} attribute
     * @return A modified copy or the {@code this} object
     */
    public final ImmutableRoutePlanning2 withDay(int value) {
        if (this.day == value) return this;
        return new ImmutableRoutePlanning2(
            this.pointA,
            this.pointB,
            this.pointM,
            this.maxWalk,
            this.walkPlanningType,
            this.handicappedPerson,
            this.timeType,
            this.year,
            this.month,
            value,
            this.hour,
            this.minute,
            this.restrictTransport);
    }

    /**
     * Copy the current immutable object with a value for the {@link RoutePlanning2#hour()}.
     * An equals check used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for the {@code hour} attribute
     * @return A modified copy or the {@code this} object
     */
    public final ImmutableRoutePlanning2 withHour(int value) {
        if (this.hour == value) return this;
        return new ImmutableRoutePlanning2(
            this.pointA,
            this.pointB,
            this.pointM,
            this.maxWalk,
            this.walkPlanningType,
            this.handicappedPerson,
            this.timeType,
            this.year,
            this.month,
            this.day,
            value,
            this.minute,
            this.restrictTransport);
    }

    /**
     * Copy the current immutable object with a value for the {@link RoutePlanning2#minute()}.
     * An equals check used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for the {@code minute} attribute
     * @return A modified copy or the {@code this} object
     */
    public final ImmutableRoutePlanning2 withMinute(int value) {
        if (this.minute == value) return this;
        return new ImmutableRoutePlanning2(
            this.pointA,
            this.pointB,
            this.pointM,
            this.maxWalk,
            this.walkPlanningType,
            this.handicappedPerson,
            this.timeType,
            this.year,
            this.month,
            this.day,
            this.hour,
            value,
            this.restrictTransport);
    }

    /**
     * Copy the current immutable object by replacing the {@link RoutePlanning2#restrictTransport()} set with the specified elements.
     * @param elements The elements to set
     * @return A modified copy of {@code this} object
     */
    public final ImmutableRoutePlanning2 withRestrictTransport(int... elements) {
        // Always copies. Duplicates collapse and the first-occurrence order is kept, so
        // withRestrictTransport(3, 1, 3) holds [3, 1]. Calling it with no arguments gives an empty
        // set, not an unchanged object.
        ImmutableSet<Integer> newValue = ImmutableSet.copyOf(Ints.asList(elements));
        return new ImmutableRoutePlanning2(
            this.pointA,
            this.pointB,
            this.pointM,
            this.maxWalk,
            this.walkPlanningType,
            this.handicappedPerson,
            this.timeType,
            this.year,
            this.month,
            this.day,
            this.hour,
            this.minute,
            newValue);
    }

    /**
     * Copy the current immutable object and replace the {@link RoutePlanning2#restrictTransport()} set.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param elements The elements to set
     * @return A modified copy of {@code this} object
     */
    public final ImmutableRoutePlanning2 withRestrictTransport(Iterable<Integer> elements) {
        // Returns this only when passed the very set this object holds. An equal but different
        // collection is still copied. ImmutableSet.copyOf throws NullPointerException on a null
        // iterable or a null element.
        if (this.restrictTransport == elements) return this;
        ImmutableSet<Integer> newValue = ImmutableSet.copyOf(elements);
        return new ImmutableRoutePlanning2(
            this.pointA,
            this.pointB,
            this.pointM,
            this.maxWalk,
            this.walkPlanningType,
            this.handicappedPerson,
            this.timeType,
            this.year,
            this.month,
            this.day,
            this.hour,
            this.minute,
            newValue);
    }

    /**
     * This instance is equal to all instances of {@code ImmutableRoutePlanning2} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(Object another) {
        if (this == another) return true;
        // Only ImmutableRoutePlanning2 instances can be equal. Another RoutePlanning2
        // implementation with the same values compares false, so wrap it with copyOf before
        // comparing.
        return another instanceof ImmutableRoutePlanning2
            && equalTo((ImmutableRoutePlanning2) another);
    }

    /**
     * Must cover exactly the attributes hashCode uses. A field added to one but not the other
     * breaks lookups in hash-based collections. Reference fields are dereferenced without null
     * guards because construction never lets them be null.
     */
    private boolean equalTo(ImmutableRoutePlanning2 another) {
        return pointA.equals(another.pointA)
            && pointB.equals(another.pointB)
            && pointM.equals(another.pointM)
            && maxWalk.equals(another.maxWalk)
            && walkPlanningType.equals(another.walkPlanningType)
            && handicappedPerson == another.handicappedPerson
            && timeType == another.timeType
            && year == another.year
            && month == another.month
            && day == another.day
            && hour == another.hour
            && minute == another.minute
            && restrictTransport.equals(another.restrictTransport);
    }

    /**
     * Computes a hash code from attributes: {@code pointA}, {@code pointB}, {@code pointM}, {@code maxWalk}, {@code walkPlanningType}, {@code handicappedPerson}, {@code timeType}, {@code year}, ....
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        // Starts from 527 and multiplies by 17 before adding each attribute, in declaration order.
        // Int overflow wraps silently, which is harmless for hashing. Reordering these lines
        // changes hash values but not equality.
        int h = 527 + pointA.hashCode();
        h = h * 17 + pointB.hashCode();
        h = h * 17 + pointM.hashCode();
        h = h * 17 + maxWalk.hashCode();
        h = h * 17 + walkPlanningType.hashCode();
        // Guava's Booleans.hashCode gives 1231 for true and 1237 for false, the same values as
        // Boolean.hashCode.
        h = h * 17 + Booleans.hashCode(handicappedPerson);
        h = h * 17 + timeType;
        h = h * 17 + year;
        h = h * 17 + month;
        h = h * 17 + day;
        h = h * 17 + hour;
        h = h * 17 + minute;
        h = h * 17 + restrictTransport.hashCode();
        return h;
    }

    /**
     * Prints the immutable value {@code RoutePlanning2} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        // The label is the interface name, so the output reads RoutePlanning2{pointA=..., ...}
        // rather than the class name.
        return MoreObjects.toStringHelper("RoutePlanning2")
            .add("pointA", pointA)
            .add("pointB", pointB)
            .add("pointM", pointM)
            .add("maxWalk", maxWalk)
            .add("walkPlanningType", walkPlanningType)
            .add("handicappedPerson", handicappedPerson)
            .add("timeType", timeType)
            .add("year", year)
            .add("month", month)
            .add("day", day)
            .add("hour", hour)
            .add("minute", minute)
            .add("restrictTransport", restrictTransport)
            .toString();
    }

    /**
     * Creates an immutable copy of a {@link RoutePlanning2} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable RoutePlanning2 instance
     */
    public static ImmutableRoutePlanning2 copyOf(RoutePlanning2 instance) {
        // Already immutable input is returned without copying, since it cannot change afterwards.
        // Null input fails the instanceof test and then throws NullPointerException "instance"
        // inside from.
        if (instance instanceof ImmutableRoutePlanning2) {
            return (ImmutableRoutePlanning2) instance;
        }
        return ImmutableRoutePlanning2.builder()
            .from(instance)
            .build();
    }

    /**
     * Creates a builder for {@link ImmutableRoutePlanning2 ImmutableRoutePlanning2}.
     * <pre>
     * ImmutableRoutePlanning2.builder()
     *    .pointA(com.torvifen.mosgortrans.data.model.EntityWithId) // required {@link RoutePlanning2#pointA() pointA}
     *    .pointB(com.torvifen.mosgortrans.data.model.EntityWithId) // required {@link RoutePlanning2#pointB() pointB}
     *    .pointM(com.torvifen.mosgortrans.data.model.EntityWithId) // optional {@link RoutePlanning2#pointM() pointM}
     *    .maxWalk(com.torvifen.mosgortrans.data.model.MaxWalk) // required {@link RoutePlanning2#maxWalk() maxWalk}
     *    .walkPlanningType(com.torvifen.mosgortrans.data.model.WalkPlanType) // required {@link RoutePlanning2#walkPlanningType() walkPlanningType}
     *    .handicappedPerson(boolean) // required {@link RoutePlanning2#handicappedPerson() handicappedPerson}
     *    .timeType(int) // required {@link RoutePlanning2#timeType() timeType}
     *    .year(int) // required {@link RoutePlanning2#year() year}
     *    .month(int) // required {@link RoutePlanning2#month() month}
     *    .day(int) // required {@link RoutePlanning2#day() day}
     *    .hour(int) // required {@link RoutePlanning2#hour() hour}
     *    .minute(int) // required {@link RoutePlanning2#minute() minute}
     *    .addRestrictTransport|addAllRestrictTransport(int) // {@link RoutePlanning2#restrictTransport() restrictTransport} set elements
     *    .build();
     * </pre>
     * @return A new ImmutableRoutePlanning2 builder
     */
    public static ImmutableRoutePlanning2.Builder builder() {
        return new ImmutableRoutePlanning2.Builder();
    }

    /**
     * Builds instances of type {@link ImmutableRoutePlanning2 ImmutableRoutePlanning2}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    public static final class Builder {
        /**
         * One bit per required attribute. pointM and restrictTransport have no bit because they
         * default to absent and empty.
         */
        private static final long INIT_BIT_POINT_A = 0x1L;
        private static final long INIT_BIT_POINT_B = 0x2L;
        private static final long INIT_BIT_MAX_WALK = 0x4L;
        private static final long INIT_BIT_WALK_PLANNING_TYPE = 0x8L;
        private static final long INIT_BIT_HANDICAPPED_PERSON = 0x10L;
        private static final long INIT_BIT_TIME_TYPE = 0x20L;
        private static final long INIT_BIT_YEAR = 0x40L;
        private static final long INIT_BIT_MONTH = 0x80L;
        private static final long INIT_BIT_DAY = 0x100L;
        private static final long INIT_BIT_HOUR = 0x200L;
        private static final long INIT_BIT_MINUTE = 0x400L;
        /**
         * 0x7ff has the low 11 bits set, one for each INIT_BIT constant above. Each required
         * setter clears its own bit, and build succeeds only once all are cleared. A new required
         * attribute needs the next bit, 0x800, and this mask widened to 0xfff; otherwise build
         * would never check it.
         */
        private long initBits = 0x7ffL;

        private EntityWithId pointA;
        private EntityWithId pointB;
        /**
         * Default for the optional waypoint, so build never fails on pointM.
         */
        private Optional<EntityWithId> pointM = Optional.absent();
        private MaxWalk maxWalk;
        private WalkPlanType walkPlanningType;
        private boolean handicappedPerson;
        private int timeType;
        private int year;
        private int month;
        private int day;
        private int hour;
        private int minute;
        /**
         * Starts empty, so a request with no restrictTransport calls builds with an empty set.
         */
        private ImmutableSet.Builder<Integer> restrictTransport = ImmutableSet.builder();

        private Builder() {
        }

        /**
         * Fill a builder with attribute values from the provided {@code RoutePlanning2} instance.
         * Regular attribute values will be replaced with those from the given instance.
         * Absent optional values will not replace present values.
         * Collection elements and entries will be added, not replaced.
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder from(RoutePlanning2 instance) {
            Preconditions.checkNotNull(instance, "instance");
            pointA(instance.pointA());
            pointB(instance.pointB());
            // An absent pointM on the source leaves any waypoint already set on this builder in
            // place. A present one overwrites it.
            Optional<EntityWithId> pointMOptional = instance.pointM();
            if (pointMOptional.isPresent()) {
                pointM(pointMOptional);
            }
            maxWalk(instance.maxWalk());
            walkPlanningType(instance.walkPlanningType());
            handicappedPerson(instance.handicappedPerson());
            timeType(instance.timeType());
            year(instance.year());
            month(instance.month());
            day(instance.day());
            hour(instance.hour());
            minute(instance.minute());
            // Appends to any elements already added to this builder instead of replacing them. To
            // replace them, call restrictTransport(Iterable) after from.
            addAllRestrictTransport(instance.restrictTransport());
            return this;
        }

        /**
         * Initializes the value for the {@link RoutePlanning2#pointA() pointA} attribute.
         * @param pointA The value for pointA 
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder pointA(EntityWithId pointA) {
            this.pointA = Preconditions.checkNotNull(pointA, "pointA");
            // Clearing an already cleared bit changes nothing. Calling a setter twice keeps the
            // later value, and the attribute still counts as set.
            initBits &= ~INIT_BIT_POINT_A;
            return this;
        }

        /**
         * Initializes the value for the {@link RoutePlanning2#pointB() pointB} attribute.
         * @param pointB The value for pointB 
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder pointB(EntityWithId pointB) {
            this.pointB = Preconditions.checkNotNull(pointB, "pointB");
            initBits &= ~INIT_BIT_POINT_B;
            return this;
        }

        /**
         * Initializes the optional value {@link RoutePlanning2#pointM() pointM} to pointM.
         * @param pointM The value for pointM
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder pointM(EntityWithId pointM) {
            // Guava's Optional.of throws NullPointerException on null. To reset to absent, use the
            // Optional overload.
            this.pointM = Optional.of(pointM);
            return this;
        }

        /**
         * Initializes the optional value {@link RoutePlanning2#pointM() pointM} to pointM.
         * @param pointM The value for pointM
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder pointM(Optional<EntityWithId> pointM) {
            this.pointM = Preconditions.checkNotNull(pointM, "pointM");
            return this;
        }

        /**
         * Initializes the value for the {@link RoutePlanning2#maxWalk() maxWalk} attribute.
         * @param maxWalk The value for maxWalk 
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder maxWalk(MaxWalk maxWalk) {
            this.maxWalk = Preconditions.checkNotNull(maxWalk, "maxWalk");
            initBits &= ~INIT_BIT_MAX_WALK;
            return this;
        }

        /**
         * Initializes the value for the {@link RoutePlanning2#walkPlanningType() walkPlanningType} attribute.
         * @param walkPlanningType The value for walkPlanningType 
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder walkPlanningType(WalkPlanType walkPlanningType) {
            this.walkPlanningType = Preconditions.checkNotNull(walkPlanningType, "walkPlanningType");
            initBits &= ~INIT_BIT_WALK_PLANNING_TYPE;
            return this;
        }

        /**
         * Initializes the value for the {@link RoutePlanning2#handicappedPerson() handicappedPerson} attribute.
         * @param handicappedPerson The value for handicappedPerson 
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder handicappedPerson(boolean handicappedPerson) {
            // Primitive setters clear their bit too. A field still holding false or 0 counts as
            // unset until its setter is called, so build fails without an explicit call even when
            // the wanted value equals the Java default.
            this.handicappedPerson = handicappedPerson;
            initBits &= ~INIT_BIT_HANDICAPPED_PERSON;
            return this;
        }

        /**
         * Initializes the value for the {@link RoutePlanning2#timeType() timeType} attribute.
         * @param timeType The value for timeType 
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder timeType(int timeType) {
            this.timeType = timeType;
            initBits &= ~INIT_BIT_TIME_TYPE;
            return this;
        }

        /**
         * Initializes the value for the {@link RoutePlanning2#year() year} attribute.
         * @param year The value for year 
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder year(int year) {
            this.year = year;
            initBits &= ~INIT_BIT_YEAR;
            return this;
        }

        /**
         * Initializes the value for the {@link RoutePlanning2#month() month} attribute.
         * @param month The value for month 
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder month(int month) {
            this.month = month;
            initBits &= ~INIT_BIT_MONTH;
            return this;
        }

        /**
         * Initializes the value for the {@link RoutePlanning2#day() day} attribute.
         * @param day The value for day 
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder day(int day) {
            this.day = day;
            initBits &= ~INIT_BIT_DAY;
            return this;
        }

        /**
         * Initializes the value for the {@link RoutePlanning2#hour() hour} attribute.
         * @param hour The value for hour 
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder hour(int hour) {
            this.hour = hour;
            initBits &= ~INIT_BIT_HOUR;
            return this;
        }

        /**
         * Initializes the value for the {@link RoutePlanning2#minute() minute} attribute.
         * @param minute The value for minute 
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder minute(int minute) {
            this.minute = minute;
            initBits &= ~INIT_BIT_MINUTE;
            return this;
        }

        /**
         * Adds one element to {@link RoutePlanning2#restrictTransport() restrictTransport} set.
         * @param element A restrictTransport element
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder addRestrictTransport(int element) {
            // An element that is already present is ignored, so the built set has no duplicates.
            this.restrictTransport.add(element);
            return this;
        }

        /**
         * Adds elements to {@link RoutePlanning2#restrictTransport() restrictTransport} set.
         * @param elements An array of restrictTransport elements
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder addRestrictTransport(int... elements) {
            this.restrictTransport.addAll(Ints.asList(elements));
            return this;
        }


        /**
         * Sets or replaces all elements for {@link RoutePlanning2#restrictTransport() restrictTransport} set.
         * @param elements An iterable of restrictTransport elements
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder restrictTransport(Iterable<Integer> elements) {
            // A fresh set builder discards everything added before, including elements copied in
            // by from.
            this.restrictTransport = ImmutableSet.builder();
            return addAllRestrictTransport(elements);
        }

        /**
         * Adds elements to {@link RoutePlanning2#restrictTransport() restrictTransport} set.
         * @param elements An iterable of restrictTransport elements
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder addAllRestrictTransport(Iterable<Integer> elements) {
            this.restrictTransport.addAll(elements);
            return this;
        }

        /**
         * Builds a new {@link ImmutableRoutePlanning2 ImmutableRoutePlanning2}.
         * @return An immutable instance of RoutePlanning2
         * @throws IllegalStateException if any required attributes are missing
         */
        public ImmutableRoutePlanning2 build() throws IllegalStateException {
            // Example: if only pointA and pointB were set, initBits is 0x7ff & ~0x3 = 0x7fc. The
            // exception then lists the other nine required attributes.
            if (initBits != 0) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            return new ImmutableRoutePlanning2(
                pointA,
                pointB,
                pointM,
                maxWalk,
                walkPlanningType,
                handicappedPerson,
                timeType,
                year,
                month,
                day,
                hour,
                minute,
                restrictTransport.build());
        }

        /**
         * Lists only the attributes whose bits are still set, in bit order, for the
         * IllegalStateException thrown by build.
         */
        private String formatRequiredAttributesMessage() {
            List<String> attributes = Lists.newArrayList();
            if ((initBits & INIT_BIT_POINT_A) != 0) attributes.add("pointA");
            if ((initBits & INIT_BIT_POINT_B) != 0) attributes.add("pointB");
            if ((initBits & INIT_BIT_MAX_WALK) != 0) attributes.add("maxWalk");
            if ((initBits & INIT_BIT_WALK_PLANNING_TYPE) != 0) attributes.add("walkPlanningType");
            if ((initBits & INIT_BIT_HANDICAPPED_PERSON) != 0) attributes.add("handicappedPerson");
            if ((initBits & INIT_BIT_TIME_TYPE) != 0) attributes.add("timeType");
            if ((initBits & INIT_BIT_YEAR) != 0) attributes.add("year");
            if ((initBits & INIT_BIT_MONTH) != 0) attributes.add("month");
            if ((initBits & INIT_BIT_DAY) != 0) attributes.add("day");
            if ((initBits & INIT_BIT_HOUR) != 0) attributes.add("hour");
            if ((initBits & INIT_BIT_MINUTE) != 0) attributes.add("minute");
            return "Cannot build RoutePlanning2, some of required attributes are not set " + attributes;
        }
    }
}
