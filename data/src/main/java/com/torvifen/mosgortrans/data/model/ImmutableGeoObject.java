/*
 * Holds one geo object as an immutable value of eighteen attributes, and provides the builder that
 * creates it. Callers either fill a Builder one attribute at a time and call build, or copy
 * another GeoObject through copyOf or Builder.from. build refuses to finish until every attribute
 * has been supplied, which it tracks with one bit per attribute. Every builder setter and every
 * with-method rejects null, so each field of a built instance is non-null, and equals, hashCode
 * and toString depend on that. A with-method never modifies its receiver: it returns the receiver
 * when the value counts as unchanged, and otherwise a new instance that differs in that one
 * attribute.
 */
package com.torvifen.mosgortrans.data.model;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;

import java.util.List;

/**
 * The constructor is private and is called only from build and the with-methods, all of which
 * null-check their inputs first, so any instance has all eighteen fields non-null; being final,
 * the class cannot be subclassed to get around that.
 */
public final class ImmutableGeoObject implements GeoObject {
    /**
     * Field order matches the constructor parameters, the builder's bit constants, equalTo,
     * hashCode, toString and formatRequiredAttributesMessage; adding or removing an attribute
     * means updating each of those lists and every with-method's argument list.
     */
    private final Coords pos;
    private final Integer speed;
    private final Integer azimuth;
    private final Integer datetime;
    private final Long dev_id;
    private final TransportTypes transport_type;
    private final Boolean handicapped;
    private final String name;
    private final Integer t1;
    private final Integer t2;
    private final Integer route_id;
    private final Integer dir_id;
    private final Boolean in_zone;
    private final Double curLinearPos;
    private final Integer curRouteIdx;
    private final Double nextLinearPos;
    private final Coords nextPos;
    private final GeoObjectState state;

    /**
     * Stores the arguments as given, without checks; the non-null guarantee comes from the
     * callers. Arguments are positional and several neighbours share a type, such as the Integer
     * run t1, t2, route_id, dir_id, so swapping two of them still compiles.
     */
    private ImmutableGeoObject(
            Coords pos,
            Integer speed,
            Integer azimuth,
            Integer datetime,
            Long dev_id,
            TransportTypes transport_type,
            Boolean handicapped,
            String name,
            Integer t1,
            Integer t2,
            Integer route_id,
            Integer dir_id,
            Boolean in_zone,
            Double curLinearPos,
            Integer curRouteIdx,
            Double nextLinearPos,
            Coords nextPos,
            GeoObjectState state) {
        this.pos = pos;
        this.speed = speed;
        this.azimuth = azimuth;
        this.datetime = datetime;
        this.dev_id = dev_id;
        this.transport_type = transport_type;
        this.handicapped = handicapped;
        this.name = name;
        this.t1 = t1;
        this.t2 = t2;
        this.route_id = route_id;
        this.dir_id = dir_id;
        this.in_zone = in_zone;
        this.curLinearPos = curLinearPos;
        this.curRouteIdx = curRouteIdx;
        this.nextLinearPos = nextLinearPos;
        this.nextPos = nextPos;
        this.state = state;
    }

    /**
     * Accessors return the stored references themselves; the boxed numbers, Boolean and String
     * values are immutable, so handing them out cannot change this object.
     */
    public Coords pos() {
        return pos;
    }
    public Integer speed() {
        return speed;
    }
    public Integer azimuth() {
        return azimuth;
    }
    public Integer datetime() {
        return datetime;
    }
    public Long dev_id() {
        return dev_id;
    }
    public TransportTypes transport_type() {
        return transport_type;
    }
    public Boolean handicapped() {
        return handicapped;
    }
    public String name() {
        return name;
    }
    public Integer t1() {
        return t1;
    }
    public Integer t2() {
        return t2;
    }
    public Integer route_id() {
        return route_id;
    }
    public Integer dir_id() {
        return dir_id;
    }
    public Boolean in_zone() {
        return in_zone;
    }
    public Double curLinearPos() {
        return curLinearPos;
    }
    public Integer curRouteIdx() {
        return curRouteIdx;
    }
    public Double nextLinearPos() {
        return nextLinearPos;
    }
    public Coords nextPos() {
        return nextPos;
    }
    public GeoObjectState state() {
        return state;
    }
    /**
     * Uses reference identity, not equals: passing a Coords equal to the current one but a
     * different object still builds a new instance, and only the same reference returns this. A
     * null value fails the identity test and then throws NullPointerException from checkNotNull.
     */
    public final ImmutableGeoObject withPos(Coords value) {
        if (this.pos == value) return this;
        Coords newValue = Preconditions.checkNotNull(value, "pos");
        return new ImmutableGeoObject(
                newValue,
                this.speed,
                this.azimuth,
                this.datetime,
                this.dev_id,
                this.transport_type,
                this.handicapped,
                this.name,
                this.t1,
                this.t2,
                this.route_id,
                this.dir_id,
                this.in_zone,
                this.curLinearPos,
                this.curRouteIdx,
                this.nextLinearPos,
                this.nextPos,
                this.state);
    }
    public final ImmutableGeoObject withSpeed(Integer value) {
        // equals is called on the non-null current field, so a null argument just compares unequal
        // and reaches checkNotNull, which throws NullPointerException with message "speed"; an
        // equal but separately boxed Integer, for example 40 when speed is already 40, returns
        // this.
        if (this.speed.equals(value)) return this;
        Integer newValue = Preconditions.checkNotNull(value, "speed");
        return new ImmutableGeoObject(
                this.pos,
                newValue,
                this.azimuth,
                this.datetime,
                this.dev_id,
                this.transport_type,
                this.handicapped,
                this.name,
                this.t1,
                this.t2,
                this.route_id,
                this.dir_id,
                this.in_zone,
                this.curLinearPos,
                this.curRouteIdx,
                this.nextLinearPos,
                this.nextPos,
                this.state);
    }
    /**
     * The new value must go in the third constructor argument, azimuth's position; the Integer
     * arguments around it would accept a misplaced value without a compile error.
     */
    public final ImmutableGeoObject withAzimuth(Integer value) {
        if (this.azimuth.equals(value)) return this;
        Integer newValue = Preconditions.checkNotNull(value, "azimuth");
        return new ImmutableGeoObject(
                this.pos,
                this.speed,
                newValue,
                this.datetime,
                this.dev_id,
                this.transport_type,
                this.handicapped,
                this.name,
                this.t1,
                this.t2,
                this.route_id,
                this.dir_id,
                this.in_zone,
                this.curLinearPos,
                this.curRouteIdx,
                this.nextLinearPos,
                this.nextPos,
                this.state);
    }
    /**
     * Any non-null Integer is accepted, with no range check; whatever datetime counts must fit in
     * 32 signed bits.
     */
    public final ImmutableGeoObject withDatetime(Integer value) {
        if (this.datetime.equals(value)) return this;
        Integer newValue = Preconditions.checkNotNull(value, "datetime");
        return new ImmutableGeoObject(
                this.pos,
                this.speed,
                this.azimuth,
                newValue,
                this.dev_id,
                this.transport_type,
                this.handicapped,
                this.name,
                this.t1,
                this.t2,
                this.route_id,
                this.dir_id,
                this.in_zone,
                this.curLinearPos,
                this.curRouteIdx,
                this.nextLinearPos,
                this.nextPos,
                this.state);
    }
    public final ImmutableGeoObject withDev_id(Long value) {
        // Long.equals compares the wrapped values, so two separately boxed equal ids, such as
        // 123456789L each, count as unchanged and return this.
        if (this.dev_id.equals(value)) return this;
        Long newValue = Preconditions.checkNotNull(value, "dev_id");
        return new ImmutableGeoObject(
                this.pos,
                this.speed,
                this.azimuth,
                this.datetime,
                newValue,
                this.transport_type,
                this.handicapped,
                this.name,
                this.t1,
                this.t2,
                this.route_id,
                this.dir_id,
                this.in_zone,
                this.curLinearPos,
                this.curRouteIdx,
                this.nextLinearPos,
                this.nextPos,
                this.state);
    }
    public final ImmutableGeoObject withTransport_type(TransportTypes value) {
        // Compared with == rather than equals, so a different reference always produces a copy,
        // even when it is equal to the current value.
        if (this.transport_type == value) return this;
        TransportTypes newValue = Preconditions.checkNotNull(value, "transport_type");
        return new ImmutableGeoObject(
                this.pos,
                this.speed,
                this.azimuth,
                this.datetime,
                this.dev_id,
                newValue,
                this.handicapped,
                this.name,
                this.t1,
                this.t2,
                this.route_id,
                this.dir_id,
                this.in_zone,
                this.curLinearPos,
                this.curRouteIdx,
                this.nextLinearPos,
                this.nextPos,
                this.state);
    }
    public final ImmutableGeoObject withHandicapped(Boolean value) {
        // Boolean.equals compares the wrapped value, so passing Boolean.TRUE when handicapped is
        // already true returns this without allocating.
        if (this.handicapped.equals(value)) return this;
        Boolean newValue = Preconditions.checkNotNull(value, "handicapped");
        return new ImmutableGeoObject(
                this.pos,
                this.speed,
                this.azimuth,
                this.datetime,
                this.dev_id,
                this.transport_type,
                newValue,
                this.name,
                this.t1,
                this.t2,
                this.route_id,
                this.dir_id,
                this.in_zone,
                this.curLinearPos,
                this.curRouteIdx,
                this.nextLinearPos,
                this.nextPos,
                this.state);
    }
    public final ImmutableGeoObject withName(String value) {
        // String.equals compares content, so an equal string from another source returns this; an
        // empty string is accepted, because only null is rejected.
        if (this.name.equals(value)) return this;
        String newValue = Preconditions.checkNotNull(value, "name");
        return new ImmutableGeoObject(
                this.pos,
                this.speed,
                this.azimuth,
                this.datetime,
                this.dev_id,
                this.transport_type,
                this.handicapped,
                newValue,
                this.t1,
                this.t2,
                this.route_id,
                this.dir_id,
                this.in_zone,
                this.curLinearPos,
                this.curRouteIdx,
                this.nextLinearPos,
                this.nextPos,
                this.state);
    }
    public final ImmutableGeoObject withT1(Integer value) {
        // As in the other Integer with-methods, zero or a negative value is accepted; only null is
        // refused.
        if (this.t1.equals(value)) return this;
        Integer newValue = Preconditions.checkNotNull(value, "t1");
        return new ImmutableGeoObject(
                this.pos,
                this.speed,
                this.azimuth,
                this.datetime,
                this.dev_id,
                this.transport_type,
                this.handicapped,
                this.name,
                newValue,
                this.t2,
                this.route_id,
                this.dir_id,
                this.in_zone,
                this.curLinearPos,
                this.curRouteIdx,
                this.nextLinearPos,
                this.nextPos,
                this.state);
    }
    public final ImmutableGeoObject withT2(Integer value) {
        if (this.t2.equals(value)) return this;
        Integer newValue = Preconditions.checkNotNull(value, "t2");
        return new ImmutableGeoObject(
                this.pos,
                this.speed,
                this.azimuth,
                this.datetime,
                this.dev_id,
                this.transport_type,
                this.handicapped,
                this.name,
                this.t1,
                newValue,
                this.route_id,
                this.dir_id,
                this.in_zone,
                this.curLinearPos,
                this.curRouteIdx,
                this.nextLinearPos,
                this.nextPos,
                this.state);
    }
    public final ImmutableGeoObject withRoute_id(Integer value) {
        if (this.route_id.equals(value)) return this;
        Integer newValue = Preconditions.checkNotNull(value, "route_id");
        return new ImmutableGeoObject(
                this.pos,
                this.speed,
                this.azimuth,
                this.datetime,
                this.dev_id,
                this.transport_type,
                this.handicapped,
                this.name,
                this.t1,
                this.t2,
                newValue,
                this.dir_id,
                this.in_zone,
                this.curLinearPos,
                this.curRouteIdx,
                this.nextLinearPos,
                this.nextPos,
                this.state);
    }
    public final ImmutableGeoObject withDir_id(Integer value) {
        if (this.dir_id.equals(value)) return this;
        Integer newValue = Preconditions.checkNotNull(value, "dir_id");
        return new ImmutableGeoObject(
                this.pos,
                this.speed,
                this.azimuth,
                this.datetime,
                this.dev_id,
                this.transport_type,
                this.handicapped,
                this.name,
                this.t1,
                this.t2,
                this.route_id,
                newValue,
                this.in_zone,
                this.curLinearPos,
                this.curRouteIdx,
                this.nextLinearPos,
                this.nextPos,
                this.state);
    }
    public final ImmutableGeoObject withIn_zone(Boolean value) {
        if (this.in_zone.equals(value)) return this;
        Boolean newValue = Preconditions.checkNotNull(value, "in_zone");
        return new ImmutableGeoObject(
                this.pos,
                this.speed,
                this.azimuth,
                this.datetime,
                this.dev_id,
                this.transport_type,
                this.handicapped,
                this.name,
                this.t1,
                this.t2,
                this.route_id,
                this.dir_id,
                newValue,
                this.curLinearPos,
                this.curRouteIdx,
                this.nextLinearPos,
                this.nextPos,
                this.state);
    }
    public final ImmutableGeoObject withCurLinearPos(Double value) {
        // Double.equals compares bit patterns, so 0.0 and -0.0 count as different and give a new
        // instance, while NaN equals NaN and returns this.
        if (this.curLinearPos.equals(value)) return this;
        Double newValue = Preconditions.checkNotNull(value, "curLinearPos");
        return new ImmutableGeoObject(
                this.pos,
                this.speed,
                this.azimuth,
                this.datetime,
                this.dev_id,
                this.transport_type,
                this.handicapped,
                this.name,
                this.t1,
                this.t2,
                this.route_id,
                this.dir_id,
                this.in_zone,
                newValue,
                this.curRouteIdx,
                this.nextLinearPos,
                this.nextPos,
                this.state);
    }
    public final ImmutableGeoObject withCurRouteIdx(Integer value) {
        if (this.curRouteIdx.equals(value)) return this;
        Integer newValue = Preconditions.checkNotNull(value, "curRouteIdx");
        return new ImmutableGeoObject(
                this.pos,
                this.speed,
                this.azimuth,
                this.datetime,
                this.dev_id,
                this.transport_type,
                this.handicapped,
                this.name,
                this.t1,
                this.t2,
                this.route_id,
                this.dir_id,
                this.in_zone,
                this.curLinearPos,
                newValue,
                this.nextLinearPos,
                this.nextPos,
                this.state);
    }
    public final ImmutableGeoObject withNextLinearPos(Double value) {
        if (this.nextLinearPos.equals(value)) return this;
        Double newValue = Preconditions.checkNotNull(value, "nextLinearPos");
        return new ImmutableGeoObject(
                this.pos,
                this.speed,
                this.azimuth,
                this.datetime,
                this.dev_id,
                this.transport_type,
                this.handicapped,
                this.name,
                this.t1,
                this.t2,
                this.route_id,
                this.dir_id,
                this.in_zone,
                this.curLinearPos,
                this.curRouteIdx,
                newValue,
                this.nextPos,
                this.state);
    }
    public final ImmutableGeoObject withNextPos(Coords value) {
        // Like withPos, this compares by reference, so position equality is not checked here,
        // although equals on the resulting instances does compare nextPos by value.
        if (this.nextPos == value) return this;
        Coords newValue = Preconditions.checkNotNull(value, "nextPos");
        return new ImmutableGeoObject(
                this.pos,
                this.speed,
                this.azimuth,
                this.datetime,
                this.dev_id,
                this.transport_type,
                this.handicapped,
                this.name,
                this.t1,
                this.t2,
                this.route_id,
                this.dir_id,
                this.in_zone,
                this.curLinearPos,
                this.curRouteIdx,
                this.nextLinearPos,
                newValue,
                this.state);
    }
    public final ImmutableGeoObject withState(GeoObjectState value) {
        // The receiver is never changed, so code that holds an older instance still sees the old
        // state after this call; callers must keep the returned object.
        if (this.state == value) return this;
        GeoObjectState newValue = Preconditions.checkNotNull(value, "state");
        return new ImmutableGeoObject(
                this.pos,
                this.speed,
                this.azimuth,
                this.datetime,
                this.dev_id,
                this.transport_type,
                this.handicapped,
                this.name,
                this.t1,
                this.t2,
                this.route_id,
                this.dir_id,
                this.in_zone,
                this.curLinearPos,
                this.curRouteIdx,
                this.nextLinearPos,
                this.nextPos,
                newValue);
    }
    @Override
    public boolean equals(Object another) {
        // Returns early on the same reference. Otherwise instanceof rejects both null and any
        // other GeoObject implementation, so an ImmutableGeoObject never equals a different
        // GeoObject type with identical values.
        if (this == another) return true;
        return another instanceof ImmutableGeoObject
                && equalTo((ImmutableGeoObject) another);
    }

    private boolean equalTo(ImmutableGeoObject another) {
        // Compares all eighteen fields with equals, including pos, nextPos, transport_type and
        // state, which the with-methods compare only by identity; calling equals on this side's
        // fields needs no null guard because every field is non-null.
        return pos.equals(another.pos)
                && speed.equals(another.speed)
                && azimuth.equals(another.azimuth)
                && datetime.equals(another.datetime)
                && dev_id.equals(another.dev_id)
                && transport_type.equals(another.transport_type)
                && handicapped.equals(another.handicapped)
                && name.equals(another.name)
                && t1.equals(another.t1)
                && t2.equals(another.t2)
                && route_id.equals(another.route_id)
                && dir_id.equals(another.dir_id)
                && in_zone.equals(another.in_zone)
                && curLinearPos.equals(another.curLinearPos)
                && curRouteIdx.equals(another.curRouteIdx)
                && nextLinearPos.equals(another.nextLinearPos)
                && nextPos.equals(another.nextPos)
                && state.equals(another.state);
    }
    @Override
    public int hashCode() {
        // Starts from 31 and, for each field in declaration order, multiplies by 17 and adds that
        // field's hash, letting int overflow wrap silently. Trace: h becomes 31*17 +
        // pos.hashCode() = 527 + pos.hashCode(), then that times 17 plus speed.hashCode(), where
        // an Integer speed of 40 adds 40. It uses the same fields as equalTo, so equal objects
        // hash alike.
        int h = 31;
        h = h * 17 + pos.hashCode();
        h = h * 17 + speed.hashCode();
        h = h * 17 + azimuth.hashCode();
        h = h * 17 + datetime.hashCode();
        h = h * 17 + dev_id.hashCode();
        h = h * 17 + transport_type.hashCode();
        h = h * 17 + handicapped.hashCode();
        h = h * 17 + name.hashCode();
        h = h * 17 + t1.hashCode();
        h = h * 17 + t2.hashCode();
        h = h * 17 + route_id.hashCode();
        h = h * 17 + dir_id.hashCode();
        h = h * 17 + in_zone.hashCode();
        h = h * 17 + curLinearPos.hashCode();
        h = h * 17 + curRouteIdx.hashCode();
        h = h * 17 + nextLinearPos.hashCode();
        h = h * 17 + nextPos.hashCode();
        h = h * 17 + state.hashCode();
        return h;
    }
    @Override
    public String toString() {
        // Labels the output GeoObject rather than the class name; Guava's toStringHelper renders
        // it as GeoObject{pos=..., speed=..., ...} with the fields in the order added.
        return MoreObjects.toStringHelper("GeoObject")
                .add("pos", pos)
                .add("speed", speed)
                .add("azimuth", azimuth)
                .add("datetime", datetime)
                .add("dev_id", dev_id)
                .add("transport_type", transport_type)
                .add("handicapped", handicapped)
                .add("name", name)
                .add("t1", t1)
                .add("t2", t2)
                .add("route_id", route_id)
                .add("dir_id", dir_id)
                .add("in_zone", in_zone)
                .add("curLinearPos", curLinearPos)
                .add("curRouteIdx", curRouteIdx)
                .add("nextLinearPos", nextLinearPos)
                .add("nextPos", nextPos)
                .add("state", state)
                .toString();
    }

    public static ImmutableGeoObject copyOf(GeoObject instance) {
        // Returns the argument itself when it is already an ImmutableGeoObject, so no copy is
        // made; any other implementation is read through its accessors into a new instance. A null
        // argument fails instanceof, falls through, and Builder.from throws NullPointerException
        // with message "instance".
        if (instance instanceof ImmutableGeoObject) {
            return (ImmutableGeoObject) instance;
        }
        // If the source returns null from any accessor, the matching builder setter throws
        // NullPointerException before build is reached.
        return ImmutableGeoObject.builder()
                .from(instance)
                .build();
    }

    public static Builder builder() {
        // Each call returns a fresh Builder with every attribute unset and all eighteen bits still
        // pending.
        return new Builder();
    }

    /**
     * Mutable and unsynchronized, so one Builder should be filled from one thread at a time; build
     * does not reset it, so one builder can produce several instances, each from its current
     * values.
     */
    public static final class Builder {
        /**
         * One distinct bit per attribute, bits 0 to 17 in field order: pos is 0x1 (bit 0) and
         * state is 0x20000 (bit 17).
         */
        private static final long INIT_BIT_POS = 0x1L;
        private static final long INIT_BIT_SPEED = 0x2L;
        private static final long INIT_BIT_AZIMUTH = 0x4L;
        private static final long INIT_BIT_DATETIME = 0x8L;
        private static final long INIT_BIT_DEV_ID = 0x10L;
        private static final long INIT_BIT_TRANSPORT_TYPE = 0x20L;
        private static final long INIT_BIT_HANDICAPPED = 0x40L;
        private static final long INIT_BIT_NAME = 0x80L;
        private static final long INIT_BIT_T1 = 0x100L;
        private static final long INIT_BIT_T2 = 0x200L;
        private static final long INIT_BIT_ROUTE_ID = 0x400L;
        private static final long INIT_BIT_DIR_ID = 0x800L;
        private static final long INIT_BIT_IN_ZONE = 0x1000L;
        private static final long INIT_BIT_CUR_LINEAR_POS = 0x2000L;
        private static final long INIT_BIT_CUR_ROUTE_IDX = 0x4000L;
        private static final long INIT_BIT_NEXT_LINEAR_POS = 0x8000L;
        private static final long INIT_BIT_NEXT_POS = 0x10000L;
        private static final long INIT_BIT_STATE = 0x20000L;
        /**
         * Starts with all eighteen bits set, since 0x3ffff is 2^18 - 1; each setter clears its own
         * bit, and build succeeds only once the value reaches zero.
         */
        private long initBits = 0x3ffffL;

        /**
         * Each value is null until its setter runs, which is harmless because build will not
         * construct anything while that attribute's bit is still set.
         */
        private Coords pos;
        private Integer speed;
        private Integer azimuth;
        private Integer datetime;
        private Long dev_id;
        private TransportTypes transport_type;
        private Boolean handicapped;
        private String name;
        private Integer t1;
        private Integer t2;
        private Integer route_id;
        private Integer dir_id;
        private Boolean in_zone;
        private Double curLinearPos;
        private Integer curRouteIdx;
        private Double nextLinearPos;
        private Coords nextPos;
        private GeoObjectState state;

        /**
         * Private, so builders come only from ImmutableGeoObject.builder().
         */
        private Builder() {
        }
        /**
         * Copies every attribute of the source through the regular setters, so all eighteen bits
         * are cleared and any earlier values in this builder are overwritten; setters called
         * afterwards can still replace single attributes before build.
         */
        public final Builder from(GeoObject instance) {
            // Checked first, so a null source fails with message "instance" rather than from the
            // call to instance.pos().
            Preconditions.checkNotNull(instance, "instance");
            pos(instance.pos());
            speed(instance.speed());
            azimuth(instance.azimuth());
            datetime(instance.datetime());
            dev_id(instance.dev_id());
            transport_type(instance.transport_type());
            handicapped(instance.handicapped());
            name(instance.name());
            t1(instance.t1());
            t2(instance.t2());
            route_id(instance.route_id());
            dir_id(instance.dir_id());
            in_zone(instance.in_zone());
            curLinearPos(instance.curLinearPos());
            curRouteIdx(instance.curRouteIdx());
            nextLinearPos(instance.nextLinearPos());
            nextPos(instance.nextPos());
            state(instance.state());
            return this;
        }
        public final Builder pos(Coords pos) {
            // Rejects null before storing, so a failed call leaves both the previous value and the
            // bit unchanged.
            this.pos = Preconditions.checkNotNull(pos, "pos");
            // Clears only this attribute's bit, and calling the setter again just overwrites the
            // value. For example, after setting only pos and speed, initBits is 0x3ffff & ~0x1 &
            // ~0x2 = 0x3fffc.
            initBits &= ~INIT_BIT_POS;
            return this;
        }
        public final Builder speed(Integer speed) {
            this.speed = Preconditions.checkNotNull(speed, "speed");
            initBits &= ~INIT_BIT_SPEED;
            return this;
        }
        public final Builder azimuth(Integer azimuth) {
            this.azimuth = Preconditions.checkNotNull(azimuth, "azimuth");
            initBits &= ~INIT_BIT_AZIMUTH;
            return this;
        }
        public final Builder datetime(Integer datetime) {
            this.datetime = Preconditions.checkNotNull(datetime, "datetime");
            initBits &= ~INIT_BIT_DATETIME;
            return this;
        }
        public final Builder dev_id(Long dev_id) {
            this.dev_id = Preconditions.checkNotNull(dev_id, "dev_id");
            initBits &= ~INIT_BIT_DEV_ID;
            return this;
        }
        public final Builder transport_type(TransportTypes transport_type) {
            this.transport_type = Preconditions.checkNotNull(transport_type, "transport_type");
            initBits &= ~INIT_BIT_TRANSPORT_TYPE;
            return this;
        }
        public final Builder handicapped(Boolean handicapped) {
            this.handicapped = Preconditions.checkNotNull(handicapped, "handicapped");
            initBits &= ~INIT_BIT_HANDICAPPED;
            return this;
        }
        public final Builder name(String name) {
            this.name = Preconditions.checkNotNull(name, "name");
            initBits &= ~INIT_BIT_NAME;
            return this;
        }
        public final Builder t1(Integer t1) {
            this.t1 = Preconditions.checkNotNull(t1, "t1");
            initBits &= ~INIT_BIT_T1;
            return this;
        }
        public final Builder t2(Integer t2) {
            this.t2 = Preconditions.checkNotNull(t2, "t2");
            initBits &= ~INIT_BIT_T2;
            return this;
        }
        public final Builder route_id(Integer route_id) {
            this.route_id = Preconditions.checkNotNull(route_id, "route_id");
            initBits &= ~INIT_BIT_ROUTE_ID;
            return this;
        }
        public final Builder dir_id(Integer dir_id) {
            this.dir_id = Preconditions.checkNotNull(dir_id, "dir_id");
            initBits &= ~INIT_BIT_DIR_ID;
            return this;
        }
        public final Builder in_zone(Boolean in_zone) {
            this.in_zone = Preconditions.checkNotNull(in_zone, "in_zone");
            initBits &= ~INIT_BIT_IN_ZONE;
            return this;
        }
        public final Builder curLinearPos(Double curLinearPos) {
            // Any non-null Double is stored, including NaN and infinities; no range is enforced
            // here.
            this.curLinearPos = Preconditions.checkNotNull(curLinearPos, "curLinearPos");
            initBits &= ~INIT_BIT_CUR_LINEAR_POS;
            return this;
        }
        public final Builder curRouteIdx(Integer curRouteIdx) {
            this.curRouteIdx = Preconditions.checkNotNull(curRouteIdx, "curRouteIdx");
            initBits &= ~INIT_BIT_CUR_ROUTE_IDX;
            return this;
        }
        public final Builder nextLinearPos(Double nextLinearPos) {
            this.nextLinearPos = Preconditions.checkNotNull(nextLinearPos, "nextLinearPos");
            initBits &= ~INIT_BIT_NEXT_LINEAR_POS;
            return this;
        }
        public final Builder nextPos(Coords nextPos) {
            this.nextPos = Preconditions.checkNotNull(nextPos, "nextPos");
            initBits &= ~INIT_BIT_NEXT_POS;
            return this;
        }
        public final Builder state(GeoObjectState state) {
            this.state = Preconditions.checkNotNull(state, "state");
            initBits &= ~INIT_BIT_STATE;
            return this;
        }
        public ImmutableGeoObject build() {
            // Any remaining bit means at least one setter was never called; the exception names
            // those attributes, and no instance is created.
            if (initBits != 0) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            // The builder keeps its values afterwards, so calling build again returns another
            // instance equal to this one, sharing the same field references.
            return new ImmutableGeoObject(
                    pos,
                    speed,
                    azimuth,
                    datetime,
                    dev_id,
                    transport_type,
                    handicapped,
                    name,
                    t1,
                    t2,
                    route_id,
                    dir_id,
                    in_zone,
                    curLinearPos,
                    curRouteIdx,
                    nextLinearPos,
                    nextPos,
                    state);
        }
        private String formatRequiredAttributesMessage() {
            // Tests the bits in field order, so the message lists the unset names in the same
            // order as the fields.
            List<String> attributes = Lists.newArrayList();
            if ((initBits & INIT_BIT_POS) != 0) attributes.add("pos");
            if ((initBits & INIT_BIT_SPEED) != 0) attributes.add("speed");
            if ((initBits & INIT_BIT_AZIMUTH) != 0) attributes.add("azimuth");
            if ((initBits & INIT_BIT_DATETIME) != 0) attributes.add("datetime");
            if ((initBits & INIT_BIT_DEV_ID) != 0) attributes.add("dev_id");
            if ((initBits & INIT_BIT_TRANSPORT_TYPE) != 0) attributes.add("transport_type");
            if ((initBits & INIT_BIT_HANDICAPPED) != 0) attributes.add("handicapped");
            if ((initBits & INIT_BIT_NAME) != 0) attributes.add("name");
            if ((initBits & INIT_BIT_T1) != 0) attributes.add("t1");
            if ((initBits & INIT_BIT_T2) != 0) attributes.add("t2");
            if ((initBits & INIT_BIT_ROUTE_ID) != 0) attributes.add("route_id");
            if ((initBits & INIT_BIT_DIR_ID) != 0) attributes.add("dir_id");
            if ((initBits & INIT_BIT_IN_ZONE) != 0) attributes.add("in_zone");
            if ((initBits & INIT_BIT_CUR_LINEAR_POS) != 0) attributes.add("curLinearPos");
            if ((initBits & INIT_BIT_CUR_ROUTE_IDX) != 0) attributes.add("curRouteIdx");
            if ((initBits & INIT_BIT_NEXT_LINEAR_POS) != 0) attributes.add("nextLinearPos");
            if ((initBits & INIT_BIT_NEXT_POS) != 0) attributes.add("nextPos");
            if ((initBits & INIT_BIT_STATE) != 0) attributes.add("state");
            // Example: a builder filled except for name has initBits 0x80, so the message ends
            // with [name], the List's toString form; with pos and state unset it ends with [pos,
            // state].
            return "Cannot build GeoObject, some of required attributes are not set " + attributes;
        }
    }
}
