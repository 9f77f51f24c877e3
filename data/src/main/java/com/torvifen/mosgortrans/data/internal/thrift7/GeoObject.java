/*
 * Holds one tracked object's reported state and moves it to and from Apache Thrift protocols. The
 * state is a position, speed, azimuth, a datetime integer, a 64-bit device id and a transport
 * type, plus twelve optional fields. Presence of the thirteen primitive fields is kept as bits in
 * a single short bitfield, while the five object fields count as present when non-null. Reading
 * and writing go through the static schemes map, which picks either a tagged StandardScheme or a
 * positional TupleScheme from the protocol's scheme class; Java serialization reuses this with a
 * compact protocol. Equality, hashing, ordering and toString walk the fields in field-id order and
 * treat unset optional fields as absent.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.thrift.EncodingUtils;
import org.apache.thrift.Option;
import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.meta_data.EnumMetaData;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.meta_data.StructMetaData;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;
import org.apache.thrift.transport.TIOStreamTransport;

/**
 * Fields are public and may be assigned directly, but a direct assignment to a primitive field
 * does not touch its presence bit. Only the setX methods, the constructors, setFieldValue and the
 * two schemes update __isset_bitfield, and serialization and comparison go by those bits for
 * optional primitives.
 */
public class GeoObject
        implements TBase<GeoObject, GeoObject._Fields>, Serializable, Cloneable, Comparable<GeoObject> {

    /**
     * Struct name handed to writeStructBegin by the standard scheme; the tuple scheme writes no
     * struct header at all.
     */
    private static final TStruct STRUCT_DESC = new TStruct("GeoObject");

    /**
     * Each descriptor pairs a wire name with an Apache Thrift type code and a field id. Type 12 is
     * a struct, 8 a 32-bit integer, 10 a 64-bit integer, 2 a boolean, 11 a string and 4 a double.
     * The standard reader checks incoming type codes against these same values, so any change here
     * must be mirrored in its switch and in _Fields.
     */
    private static final TField POS_FIELD_DESC = new TField("pos", (byte) 12, (short) 1);
    private static final TField SPEED_FIELD_DESC = new TField("speed", (byte) 8, (short) 2);
    private static final TField AZIMUTH_FIELD_DESC = new TField("azimuth", (byte) 8, (short) 3);
    private static final TField DATETIME_FIELD_DESC = new TField("datetime", (byte) 8, (short) 4);
    /**
     * dev_id is the only field carried as a 64-bit integer (type 10); every other integer and both
     * enums use type 8.
     */
    private static final TField DEV_ID_FIELD_DESC = new TField("dev_id", (byte) 10, (short) 5);
    /**
     * transport_type is an enum but travels as a 32-bit integer (type 8) holding the value
     * returned by its getValue().
     */
    private static final TField TRANSPORT_TYPE_FIELD_DESC = new TField("transport_type", (byte) 8, (short) 6);
    private static final TField HANDICAPPED_FIELD_DESC = new TField("handicapped", (byte) 2, (short) 7);
    private static final TField NAME_FIELD_DESC = new TField("name", (byte) 11, (short) 8);
    private static final TField T1_FIELD_DESC = new TField("t1", (byte) 8, (short) 9);
    private static final TField T2_FIELD_DESC = new TField("t2", (byte) 8, (short) 10);
    private static final TField ROUTE_ID_FIELD_DESC = new TField("route_id", (byte) 8, (short) 11);
    private static final TField DIR_ID_FIELD_DESC = new TField("dir_id", (byte) 8, (short) 12);
    private static final TField IN_ZONE_FIELD_DESC = new TField("in_zone", (byte) 2, (short) 13);
    private static final TField CUR_LINEAR_POS_FIELD_DESC = new TField("curLinearPos", (byte) 4, (short) 14);
    private static final TField CUR_ROUTE_IDX_FIELD_DESC = new TField("curRouteIdx", (byte) 8, (short) 15);
    private static final TField NEXT_LINEAR_POS_FIELD_DESC = new TField("nextLinearPos", (byte) 4, (short) 16);
    /**
     * nextPos reuses the Coords struct encoding (type 12), exactly like pos at id 1.
     */
    private static final TField NEXT_POS_FIELD_DESC = new TField("nextPos", (byte) 12, (short) 17);
    private static final TField STATE_FIELD_DESC = new TField("state", (byte) 8, (short) 18);

    /**
     * Maps a scheme class to the factory for it; read and write look up the entry by the
     * protocol's getScheme() result. Only StandardScheme and TupleScheme are registered, so any
     * other key makes get return null and the chained getScheme() call throw NullPointerException.
     */
    private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<>();

    static {
        schemes.put(StandardScheme.class, new GeoObjectStandardSchemeFactory());
        schemes.put(TupleScheme.class, new GeoObjectTupleSchemeFactory());
    }

    /**
     * Required; it has no presence bit, so null means unset, and validate rejects a null value
     * before any standard write.
     */
    public Coords pos;
    /**
     * speed, azimuth, datetime and dev_id are required primitives with presence bits 0 to 3, since
     * a stored value such as 0 cannot show whether the field was ever assigned.
     */
    public int speed;
    public int azimuth;
    public int datetime;
    public long dev_id;
    /**
     * Required like pos; presence is simply non-null.
     */
    public TransportTypes transport_type;
    /**
     * handicapped through nextLinearPos (except name) are optional primitives with presence bits 4
     * to 12; their getters return Option.none() while the bit is clear, whatever the stored value.
     */
    public boolean handicapped;
    /**
     * Optional; present exactly when non-null.
     */
    public String name;
    public int t1;
    public int t2;
    public int route_id;
    public int dir_id;
    public boolean in_zone;
    public double curLinearPos;
    public int curRouteIdx;
    public double nextLinearPos;
    /**
     * nextPos and state are optional object fields; null means absent, and they are written only
     * when non-null.
     */
    public Coords nextPos;
    public GeoObjectState state;
    /**
     * Bit positions in __isset_bitfield; the thirteen indices 0 to 12 fit in the 16 bits of a
     * short.
     */
    private static final int __SPEED_ISSET_ID = 0;
    private static final int __AZIMUTH_ISSET_ID = 1;
    private static final int __DATETIME_ISSET_ID = 2;
    private static final int __DEV_ID_ISSET_ID = 3;
    private static final int __HANDICAPPED_ISSET_ID = 4;
    private static final int __T1_ISSET_ID = 5;
    private static final int __T2_ISSET_ID = 6;
    private static final int __ROUTE_ID_ISSET_ID = 7;
    private static final int __DIR_ID_ISSET_ID = 8;
    private static final int __IN_ZONE_ISSET_ID = 9;
    private static final int __CURLINEARPOS_ISSET_ID = 10;
    private static final int __CURROUTEIDX_ISSET_ID = 11;
    private static final int __NEXTLINEARPOS_ISSET_ID = 12;
    /**
     * Bit n set means the primitive field whose ISSET_ID is n has been assigned. The copy
     * constructor copies it whole and readObject zeroes it before decoding.
     */
    private short __isset_bitfield;
    /**
     * Lists the twelve fields whose metadata requirement is 2 (optional), in the same order as
     * bits 0 to 11 of the tuple scheme's presence BitSet.
     */
    private static final _Fields optionals[] = {
            _Fields.HANDICAPPED,
            _Fields.NAME,
            _Fields.T1,
            _Fields.T2,
            _Fields.ROUTE_ID,
            _Fields.DIR_ID,
            _Fields.IN_ZONE,
            _Fields.CUR_LINEAR_POS,
            _Fields.CUR_ROUTE_IDX,
            _Fields.NEXT_LINEAR_POS,
            _Fields.NEXT_POS,
            _Fields.STATE
    };
    /**
     * Per-field descriptions for reflective use: wire name, requirement (1 required, 2 optional,
     * as in Thrift's TFieldRequirementType) and value type. It cannot be modified after the static
     * block.
     */
    public static final Map<_Fields, FieldMetaData> metaDataMap;

    static {
        // EnumMap keeps entries in _Fields declaration order, which is ascending field id.
        Map<_Fields, FieldMetaData> tmpMap = new EnumMap<>(_Fields.class);
        tmpMap.put(_Fields.POS, new FieldMetaData("pos", (byte) 1,
                new StructMetaData((byte) 12, Coords.class)));
        tmpMap.put(_Fields.SPEED, new FieldMetaData("speed", (byte) 1,
                new FieldValueMetaData((byte) 8)));
        tmpMap.put(_Fields.AZIMUTH, new FieldMetaData("azimuth", (byte) 1,
                new FieldValueMetaData((byte) 8)));
        tmpMap.put(_Fields.DATETIME, new FieldMetaData("datetime", (byte) 1,
                new FieldValueMetaData((byte) 8)));
        tmpMap.put(_Fields.DEV_ID, new FieldMetaData("dev_id", (byte) 1,
                new FieldValueMetaData((byte) 10)));
        // The metadata records the enum type (16) and its class, while both schemes write the
        // value on the wire as a 32-bit integer.
        tmpMap.put(_Fields.TRANSPORT_TYPE, new FieldMetaData("transport_type", (byte) 1,
                new EnumMetaData((byte) 16, TransportTypes.class)));
        tmpMap.put(_Fields.HANDICAPPED, new FieldMetaData("handicapped", (byte) 2,
                new FieldValueMetaData((byte) 2)));
        tmpMap.put(_Fields.NAME, new FieldMetaData("name", (byte) 2,
                new FieldValueMetaData((byte) 11)));
        tmpMap.put(_Fields.T1, new FieldMetaData("t1", (byte) 2,
                new FieldValueMetaData((byte) 8)));
        tmpMap.put(_Fields.T2, new FieldMetaData("t2", (byte) 2,
                new FieldValueMetaData((byte) 8)));
        tmpMap.put(_Fields.ROUTE_ID, new FieldMetaData("route_id", (byte) 2,
                new FieldValueMetaData((byte) 8)));
        tmpMap.put(_Fields.DIR_ID, new FieldMetaData("dir_id", (byte) 2,
                new FieldValueMetaData((byte) 8)));
        tmpMap.put(_Fields.IN_ZONE, new FieldMetaData("in_zone", (byte) 2,
                new FieldValueMetaData((byte) 2)));
        tmpMap.put(_Fields.CUR_LINEAR_POS, new FieldMetaData("curLinearPos", (byte) 2,
                new FieldValueMetaData((byte) 4)));
        tmpMap.put(_Fields.CUR_ROUTE_IDX, new FieldMetaData("curRouteIdx", (byte) 2,
                new FieldValueMetaData((byte) 8)));
        tmpMap.put(_Fields.NEXT_LINEAR_POS, new FieldMetaData("nextLinearPos", (byte) 2,
                new FieldValueMetaData((byte) 4)));
        tmpMap.put(_Fields.NEXT_POS, new FieldMetaData("nextPos", (byte) 2,
                new StructMetaData((byte) 12, Coords.class)));
        tmpMap.put(_Fields.STATE, new FieldMetaData("state", (byte) 2,
                new EnumMetaData((byte) 16, GeoObjectState.class)));
        // Wrapping blocks later puts; registering lets FieldMetaData return this map by class once
        // GeoObject has been initialised.
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        FieldMetaData.addStructMetaDataMap(GeoObject.class, metaDataMap);
    }

    /**
     * Leaves every field absent: bitfield 0, object fields null, primitives at Java defaults. Such
     * an instance fails validate, and so any standard write, until pos and transport_type are set.
     */
    public GeoObject() {
    }

    /**
     * Fills the six required fields and sets presence bits 0 to 3 for the four primitives. pos and
     * transport_type count as set only if the arguments are non-null, so passing null for either
     * yields an object that validate rejects.
     */
    public GeoObject(Coords pos, int speed, int azimuth, int datetime, long dev_id, TransportTypes transport_type) {
        this();
        this.pos = pos;
        this.speed = speed;
        setSpeedIsSet(true);
        this.azimuth = azimuth;
        setAzimuthIsSet(true);
        this.datetime = datetime;
        setDatetimeIsSet(true);
        this.dev_id = dev_id;
        setDev_idIsSet(true);
        this.transport_type = transport_type;
    }

    public GeoObject(GeoObject other) {
        // Copying the bitfield first carries over presence of all thirteen primitives at once; the
        // primitive values below are then copied unconditionally, so the copy matches the source
        // value for value.
        __isset_bitfield = other.__isset_bitfield;
        if (other.isSetPos()) {
            // Builds a new Coords through its copy constructor, so the copy holds its own instance
            // rather than other's reference.
            this.pos = new Coords(other.pos);
        }
        this.speed = other.speed;
        this.azimuth = other.azimuth;
        this.datetime = other.datetime;
        this.dev_id = other.dev_id;
        if (other.isSetTransport_type()) {
            // Strings and enum constants are shared by reference rather than recreated.
            this.transport_type = other.transport_type;
        }
        this.handicapped = other.handicapped;
        if (other.isSetName()) {
            this.name = other.name;
        }
        this.t1 = other.t1;
        this.t2 = other.t2;
        this.route_id = other.route_id;
        this.dir_id = other.dir_id;
        this.in_zone = other.in_zone;
        this.curLinearPos = other.curLinearPos;
        this.curRouteIdx = other.curRouteIdx;
        this.nextLinearPos = other.nextLinearPos;
        if (other.isSetNextPos()) {
            this.nextPos = new Coords(other.nextPos);
        }
        if (other.isSetState()) {
            this.state = other.state;
        }
    }

    @Override
    public GeoObject deepCopy() {
        // As deep as the copy constructor goes: the two Coords fields are recreated, other
        // references shared.
        return new GeoObject(this);
    }

    /**
     * Returns the object to the state of the no-argument constructor: every presence bit cleared,
     * every object field null and every primitive back to its Java default. Afterwards validate
     * throws on the missing pos.
     */
    @Override
    public void clear() {
        this.pos = null;
        setSpeedIsSet(false);
        this.speed = 0;
        setAzimuthIsSet(false);
        this.azimuth = 0;
        setDatetimeIsSet(false);
        this.datetime = 0;
        setDev_idIsSet(false);
        this.dev_id = 0L;
        this.transport_type = null;
        setHandicappedIsSet(false);
        this.handicapped = false;
        this.name = null;
        setT1IsSet(false);
        this.t1 = 0;
        setT2IsSet(false);
        this.t2 = 0;
        setRoute_idIsSet(false);
        this.route_id = 0;
        setDir_idIsSet(false);
        this.dir_id = 0;
        setIn_zoneIsSet(false);
        this.in_zone = false;
        setCurLinearPosIsSet(false);
        this.curLinearPos = 0.0D;
        setCurRouteIdxIsSet(false);
        this.curRouteIdx = 0;
        setNextLinearPosIsSet(false);
        this.nextLinearPos = 0.0D;
        this.nextPos = null;
        this.state = null;
    }

    /**
     * Required fields return their raw value; the optional ones, from isHandicapped onwards,
     * return an Option instead.
     */
    public Coords getPos() {
        return this.pos;
    }

    /**
     * Passing null makes pos unset. Returns this for chaining, for example new
     * GeoObject().setPos(p).setSpeed(10).
     */
    public GeoObject setPos(Coords pos) {
        this.pos = pos;
        return this;
    }

    public void unsetPos() {
        this.pos = null;
    }


    /**
     * Returns true if field pos is set (has been assigned a value) and false otherwise
     */
    public boolean isSetPos() {
        return this.pos != null;
    }

    /**
     * Presence of pos is derived from non-null, so true has no effect and only false changes state
     * by dropping the reference. The schemes call this with true right after assigning pos, where
     * it is therefore a no-op.
     */
    public void setPosIsSet(boolean value) {
        if (!value) {
            this.pos = null;
        }
    }

    public int getSpeed() {
        return this.speed;
    }

    /**
     * Assigning also sets bit 0, so setSpeed(0) makes speed present even though the stored value
     * equals the default.
     */
    public GeoObject setSpeed(int speed) {
        this.speed = speed;
        setSpeedIsSet(true);
        return this;
    }

    public void unsetSpeed() {
        // Clears bit 0 only; the old speed stays in the field, getSpeed still returns it, and
        // equals and hashCode still use it.
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, __SPEED_ISSET_ID);
    }

    /**
     * Returns true if field speed is set (has been assigned a value) and false otherwise
     */
    public boolean isSetSpeed() {
        return EncodingUtils.testBit(this.__isset_bitfield, __SPEED_ISSET_ID);
    }

    public void setSpeedIsSet(boolean value) {
        // true sets bit 0 and false clears it; the other twelve bits are left unchanged.
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, __SPEED_ISSET_ID, value);
    }

    public int getAzimuth() {
        return this.azimuth;
    }

    /**
     * Same pattern as speed, using bit 1.
     */
    public GeoObject setAzimuth(int azimuth) {
        this.azimuth = azimuth;
        setAzimuthIsSet(true);
        return this;
    }

    public void unsetAzimuth() {
        // Clears bit 1 only; azimuth keeps its last value.
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, __AZIMUTH_ISSET_ID);
    }

    /**
     * Returns true if field azimuth is set (has been assigned a value) and false otherwise
     */
    public boolean isSetAzimuth() {
        return EncodingUtils.testBit(this.__isset_bitfield, __AZIMUTH_ISSET_ID);
    }

    public void setAzimuthIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, __AZIMUTH_ISSET_ID, value);
    }

    public int getDatetime() {
        return this.datetime;
    }

    /**
     * Same pattern, using bit 2.
     */
    public GeoObject setDatetime(int datetime) {
        this.datetime = datetime;
        setDatetimeIsSet(true);
        return this;
    }

    public void unsetDatetime() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, __DATETIME_ISSET_ID);
    }

    /**
     * Returns true if field datetime is set (has been assigned a value) and false otherwise
     */
    public boolean isSetDatetime() {
        return EncodingUtils.testBit(this.__isset_bitfield, __DATETIME_ISSET_ID);
    }

    public void setDatetimeIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, __DATETIME_ISSET_ID, value);
    }

    public long getDev_id() {
        return this.dev_id;
    }

    /**
     * Same pattern, using bit 3.
     */
    public GeoObject setDev_id(long dev_id) {
        this.dev_id = dev_id;
        setDev_idIsSet(true);
        return this;
    }

    public void unsetDev_id() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, __DEV_ID_ISSET_ID);
    }

    /**
     * Returns true if field dev_id is set (has been assigned a value) and false otherwise
     */
    public boolean isSetDev_id() {
        return EncodingUtils.testBit(this.__isset_bitfield, __DEV_ID_ISSET_ID);
    }

    public void setDev_idIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, __DEV_ID_ISSET_ID, value);
    }

    public TransportTypes getTransport_type() {
        return this.transport_type;
    }

    /**
     * null makes transport_type unset, which validate then rejects on write.
     */
    public GeoObject setTransport_type(TransportTypes transport_type) {
        this.transport_type = transport_type;
        return this;
    }

    public void unsetTransport_type() {
        this.transport_type = null;
    }

    /**
     * Returns true if field transport_type is set (has been assigned a value) and false otherwise
     */
    public boolean isSetTransport_type() {
        return this.transport_type != null;
    }

    /**
     * As with pos, true has no effect; presence follows from a non-null value.
     */
    public void setTransport_typeIsSet(boolean value) {
        if (!value) {
            this.transport_type = null;
        }
    }

    /**
     * Returns Option.none() while bit 4 is clear, even if handicapped still holds a value; for
     * example setHandicapped(true) followed by unsetHandicapped() yields none.
     */
    public Option<Boolean> isHandicapped() {
        return isSetHandicapped() ? Option.some(Boolean.valueOf(this.handicapped)) : Option.none();
    }

    /**
     * Sets bit 4 alongside the value, so setHandicapped(false) still counts as present and is
     * written.
     */
    public GeoObject setHandicapped(boolean handicapped) {
        this.handicapped = handicapped;
        setHandicappedIsSet(true);
        return this;
    }

    public void unsetHandicapped() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, __HANDICAPPED_ISSET_ID);
    }

    /**
     * Returns true if field handicapped is set (has been assigned a value) and false otherwise
     */
    public boolean isSetHandicapped() {
        return EncodingUtils.testBit(this.__isset_bitfield, __HANDICAPPED_ISSET_ID);
    }

    public void setHandicappedIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, __HANDICAPPED_ISSET_ID, value);
    }

    /**
     * Presence is non-null, so after setName(null) or unsetName this returns Option.none().
     */
    public Option<String> getName() {
        return isSetName() ? Option.some(this.name) : Option.none();
    }

    public GeoObject setName(String name) {
        this.name = name;
        return this;
    }

    public void unsetName() {
        this.name = null;
    }

    /**
     * Returns true if field name is set (has been assigned a value) and false otherwise
     */
    public boolean isSetName() {
        return this.name != null;
    }

    public void setNameIsSet(boolean value) {
        if (!value) {
            this.name = null;
        }
    }

    /**
     * Boxes t1 only when bit 5 is set; unsetT1 clears the bit without touching the stored number.
     */
    public Option<Integer> getT1() {
        return isSetT1() ? Option.some(Integer.valueOf(this.t1)) : Option.none();
    }

    public GeoObject setT1(int t1) {
        this.t1 = t1;
        setT1IsSet(true);
        return this;
    }

    public void unsetT1() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, __T1_ISSET_ID);
    }

    /**
     * Returns true if field t1 is set (has been assigned a value) and false otherwise
     */
    public boolean isSetT1() {
        return EncodingUtils.testBit(this.__isset_bitfield, __T1_ISSET_ID);
    }

    public void setT1IsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, __T1_ISSET_ID, value);
    }

    /**
     * Governed by bit 6.
     */
    public Option<Integer> getT2() {
        return isSetT2() ? Option.some(Integer.valueOf(this.t2)) : Option.none();
    }

    public GeoObject setT2(int t2) {
        this.t2 = t2;
        setT2IsSet(true);
        return this;
    }

    public void unsetT2() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, __T2_ISSET_ID);
    }

    /**
     * Returns true if field t2 is set (has been assigned a value) and false otherwise
     */
    public boolean isSetT2() {
        return EncodingUtils.testBit(this.__isset_bitfield, __T2_ISSET_ID);
    }

    public void setT2IsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, __T2_ISSET_ID, value);
    }

    /**
     * Governed by bit 7.
     */
    public Option<Integer> getRoute_id() {
        return isSetRoute_id() ? Option.some(Integer.valueOf(this.route_id)) : Option.none();
    }

    public GeoObject setRoute_id(int route_id) {
        this.route_id = route_id;
        setRoute_idIsSet(true);
        return this;
    }

    public void unsetRoute_id() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, __ROUTE_ID_ISSET_ID);
    }

    /**
     * Returns true if field route_id is set (has been assigned a value) and false otherwise
     */
    public boolean isSetRoute_id() {
        return EncodingUtils.testBit(this.__isset_bitfield, __ROUTE_ID_ISSET_ID);
    }

    public void setRoute_idIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, __ROUTE_ID_ISSET_ID, value);
    }

    /**
     * Governed by bit 8.
     */
    public Option<Integer> getDir_id() {
        return isSetDir_id() ? Option.some(Integer.valueOf(this.dir_id)) : Option.none();
    }

    public GeoObject setDir_id(int dir_id) {
        this.dir_id = dir_id;
        setDir_idIsSet(true);
        return this;
    }

    public void unsetDir_id() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, __DIR_ID_ISSET_ID);
    }

    /**
     * Returns true if field dir_id is set (has been assigned a value) and false otherwise
     */
    public boolean isSetDir_id() {
        return EncodingUtils.testBit(this.__isset_bitfield, __DIR_ID_ISSET_ID);
    }

    public void setDir_idIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, __DIR_ID_ISSET_ID, value);
    }

    /**
     * Governed by bit 9; as with handicapped, false counts as a present value once assigned.
     */
    public Option<Boolean> isIn_zone() {
        return isSetIn_zone() ? Option.some(Boolean.valueOf(this.in_zone)) : Option.none();
    }

    public GeoObject setIn_zone(boolean in_zone) {
        this.in_zone = in_zone;
        setIn_zoneIsSet(true);
        return this;
    }

    public void unsetIn_zone() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, __IN_ZONE_ISSET_ID);
    }

    /**
     * Returns true if field in_zone is set (has been assigned a value) and false otherwise
     */
    public boolean isSetIn_zone() {
        return EncodingUtils.testBit(this.__isset_bitfield, __IN_ZONE_ISSET_ID);
    }

    public void setIn_zoneIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, __IN_ZONE_ISSET_ID, value);
    }

    /**
     * Governed by bit 10; the double is boxed only when the bit is set.
     */
    public Option<Double> getCurLinearPos() {
        return isSetCurLinearPos() ? Option.some(Double.valueOf(this.curLinearPos)) : Option.none();
    }

    public GeoObject setCurLinearPos(double curLinearPos) {
        this.curLinearPos = curLinearPos;
        setCurLinearPosIsSet(true);
        return this;
    }

    public void unsetCurLinearPos() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, __CURLINEARPOS_ISSET_ID);
    }

    /**
     * Returns true if field curLinearPos is set (has been assigned a value) and false otherwise
     */
    public boolean isSetCurLinearPos() {
        return EncodingUtils.testBit(this.__isset_bitfield, __CURLINEARPOS_ISSET_ID);
    }

    public void setCurLinearPosIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, __CURLINEARPOS_ISSET_ID, value);
    }

    /**
     * Governed by bit 11.
     */
    public Option<Integer> getCurRouteIdx() {
        return isSetCurRouteIdx() ? Option.some(Integer.valueOf(this.curRouteIdx)) : Option.none();
    }

    public GeoObject setCurRouteIdx(int curRouteIdx) {
        this.curRouteIdx = curRouteIdx;
        setCurRouteIdxIsSet(true);
        return this;
    }

    public void unsetCurRouteIdx() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, __CURROUTEIDX_ISSET_ID);
    }

    /**
     * Returns true if field curRouteIdx is set (has been assigned a value) and false otherwise
     */
    public boolean isSetCurRouteIdx() {
        return EncodingUtils.testBit(this.__isset_bitfield, __CURROUTEIDX_ISSET_ID);
    }

    public void setCurRouteIdxIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, __CURROUTEIDX_ISSET_ID, value);
    }

    /**
     * Governed by bit 12, the highest bit in use.
     */
    public Option<Double> getNextLinearPos() {
        return isSetNextLinearPos() ? Option.some(Double.valueOf(this.nextLinearPos)) : Option.none();
    }

    public GeoObject setNextLinearPos(double nextLinearPos) {
        this.nextLinearPos = nextLinearPos;
        setNextLinearPosIsSet(true);
        return this;
    }

    public void unsetNextLinearPos() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, __NEXTLINEARPOS_ISSET_ID);
    }

    /**
     * Returns true if field nextLinearPos is set (has been assigned a value) and false otherwise
     */
    public boolean isSetNextLinearPos() {
        return EncodingUtils.testBit(this.__isset_bitfield, __NEXTLINEARPOS_ISSET_ID);
    }

    public void setNextLinearPosIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, __NEXTLINEARPOS_ISSET_ID, value);
    }

    /**
     * Presence is non-null; setNextPos(null) or unsetNextPos makes this return none.
     */
    public Option<Coords> getNextPos() {
        return isSetNextPos() ? Option.some(this.nextPos) : Option.none();
    }

    public GeoObject setNextPos(Coords nextPos) {
        this.nextPos = nextPos;
        return this;
    }

    public void unsetNextPos() {
        this.nextPos = null;
    }

    /**
     * Returns true if field nextPos is set (has been assigned a value) and false otherwise
     */
    public boolean isSetNextPos() {
        return this.nextPos != null;
    }

    public void setNextPosIsSet(boolean value) {
        if (!value) {
            this.nextPos = null;
        }
    }

    /**
     * Presence is non-null, as for nextPos.
     */
    public Option<GeoObjectState> getState() {
        return isSetState() ? Option.some(this.state) : Option.none();
    }

    public GeoObject setState(GeoObjectState state) {
        this.state = state;
        return this;
    }

    public void unsetState() {
        this.state = null;
    }

    /**
     * Returns true if field state is set (has been assigned a value) and false otherwise
     */
    public boolean isSetState() {
        return this.state != null;
    }

    public void setStateIsSet(boolean value) {
        if (!value) {
            this.state = null;
        }
    }

    /**
     * Sets a field by enum key. null unsets it; otherwise the value is cast to the field's boxed
     * type and unboxed, so the caller must pass exactly Integer, Long, Double, Boolean, String,
     * Coords or the expected enum. For example setFieldValue(_Fields.SPEED, 5L) throws
     * ClassCastException because a Long is not an Integer. A null field makes the switch itself
     * throw NullPointerException.
     */
    @Override
    public void setFieldValue(_Fields field, Object value) {
        switch (field) {
            case POS:
                if (value == null) {
                    unsetPos();
                    break;
                }
                setPos((Coords) value);
                break;


            // For a primitive, null maps to unsetSpeed, which clears the bit but keeps the old
            // number.
            case SPEED:
                if (value == null) {
                    unsetSpeed();
                    break;
                }
                setSpeed((Integer) value);
                break;


            case AZIMUTH:
                if (value == null) {
                    unsetAzimuth();
                    break;
                }
                setAzimuth((Integer) value);
                break;


            case DATETIME:
                if (value == null) {
                    unsetDatetime();
                    break;
                }
                setDatetime((Integer) value);
                break;


            // dev_id expects a Long, unlike the Integer fields around it.
            case DEV_ID:
                if (value == null) {
                    unsetDev_id();
                    break;
                }
                setDev_id((Long) value);
                break;


            case TRANSPORT_TYPE:
                if (value == null) {
                    unsetTransport_type();
                    break;
                }
                setTransport_type((TransportTypes) value);
                break;


            case HANDICAPPED:
                if (value == null) {
                    unsetHandicapped();
                    break;
                }
                setHandicapped((Boolean) value);
                break;


            case NAME:
                if (value == null) {
                    unsetName();
                    break;
                }
                setName((String) value);
                break;


            case T1:
                if (value == null) {
                    unsetT1();
                    break;
                }
                setT1((Integer) value);
                break;


            case T2:
                if (value == null) {
                    unsetT2();
                    break;
                }
                setT2((Integer) value);
                break;


            case ROUTE_ID:
                if (value == null) {
                    unsetRoute_id();
                    break;
                }
                setRoute_id((Integer) value);
                break;


            case DIR_ID:
                if (value == null) {
                    unsetDir_id();
                    break;
                }
                setDir_id((Integer) value);
                break;


            case IN_ZONE:
                if (value == null) {
                    unsetIn_zone();
                    break;
                }
                setIn_zone((Boolean) value);
                break;


            // Expects a Double; an Integer such as 3 fails the cast, so 3.0 must be passed.
            case CUR_LINEAR_POS:
                if (value == null) {
                    unsetCurLinearPos();
                    break;
                }
                setCurLinearPos((Double) value);
                break;


            case CUR_ROUTE_IDX:
                if (value == null) {
                    unsetCurRouteIdx();
                    break;
                }
                setCurRouteIdx((Integer) value);
                break;


            case NEXT_LINEAR_POS:
                if (value == null) {
                    unsetNextLinearPos();
                    break;
                }
                setNextLinearPos((Double) value);
                break;


            case NEXT_POS:
                if (value == null) {
                    unsetNextPos();
                    break;
                }
                setNextPos((Coords) value);
                break;


            case STATE:
                if (value == null) {
                    unsetState();
                    break;
                }
                setState((GeoObjectState) value);
                break;
        }
    }


    /**
     * Required fields come back as their plain value, boxed for primitives, even when unset, so an
     * unset speed reads as 0. Optional fields come back wrapped in an Option, so for ids 7 to 18
     * callers receive an Option rather than the bare value. A null field makes the switch throw
     * NullPointerException.
     */
    @Override
    public Object getFieldValue(_Fields field) {

        switch (field) {
            case POS:
                return getPos();

            case SPEED:
                return Integer.valueOf(getSpeed());

            case AZIMUTH:
                return Integer.valueOf(getAzimuth());

            case DATETIME:
                return Integer.valueOf(getDatetime());

            case DEV_ID:
                return Long.valueOf(getDev_id());

            case TRANSPORT_TYPE:
                return getTransport_type();

            case HANDICAPPED:
                return isHandicapped();

            case NAME:
                return getName();

            case T1:
                return getT1();

            case T2:
                return getT2();

            case ROUTE_ID:
                return getRoute_id();

            case DIR_ID:
                return getDir_id();

            case IN_ZONE:
                return isIn_zone();

            case CUR_LINEAR_POS:
                return getCurLinearPos();

            case CUR_ROUTE_IDX:
                return getCurRouteIdx();

            case NEXT_LINEAR_POS:
                return getNextLinearPos();

            case NEXT_POS:
                return getNextPos();

            case STATE:
                return getState();
        }


        // Each _Fields constant returns above, so this is reached only if a constant were added
        // without a matching case.
        throw new IllegalStateException();
    }


    @Override
    public boolean isSet(_Fields field) {
        // Checked explicitly so a null field gives IllegalArgumentException instead of the
        // NullPointerException a switch on null would raise.
        if (field == null) {
            throw new IllegalArgumentException();
        }

        // Each case delegates to the matching isSetX: a bit test for primitives, a null test for
        // object fields.
        switch (field) {
            case POS:
                return isSetPos();

            case SPEED:
                return isSetSpeed();

            case AZIMUTH:
                return isSetAzimuth();

            case DATETIME:
                return isSetDatetime();

            case DEV_ID:
                return isSetDev_id();

            case TRANSPORT_TYPE:
                return isSetTransport_type();

            case HANDICAPPED:
                return isSetHandicapped();

            case NAME:
                return isSetName();

            case T1:
                return isSetT1();

            case T2:
                return isSetT2();

            case ROUTE_ID:
                return isSetRoute_id();

            case DIR_ID:
                return isSetDir_id();

            case IN_ZONE:
                return isSetIn_zone();

            case CUR_LINEAR_POS:
                return isSetCurLinearPos();

            case CUR_ROUTE_IDX:
                return isSetCurRouteIdx();

            case NEXT_LINEAR_POS:
                return isSetNextLinearPos();

            case NEXT_POS:
                return isSetNextPos();

            case STATE:
                return isSetState();
        }


        throw new IllegalStateException();
    }


    @Override
    public boolean equals(Object that) {
        // Any non-GeoObject argument is unequal; otherwise the typed overload decides.
        if ((that == null) || (!(that instanceof GeoObject))) {
            return false;
        }
        return equals((GeoObject) that);
    }


    /**
     * Compares field by field in id order and returns false at the first difference. If exactly
     * one side has a field present, the objects differ; if both lack it, the field is skipped; if
     * both have it, the values are compared. For speed, azimuth, datetime and dev_id the presence
     * flags are the constant true, so those four values are compared directly without consulting
     * their bits.
     */
    public boolean equals(GeoObject that) {
        if (that == null) {
            return false;
        }

        boolean this_present_pos = isSetPos();
        boolean that_present_pos = that.isSetPos();
        if ((this_present_pos) || (that_present_pos)) {
            if ((!this_present_pos) || (!that_present_pos)) {
                return false;
            }
            // Coords equality is delegated to Coords.equals.
            if (!this.pos.equals(that.pos)) {
                return false;
            }
        }


        boolean this_present_speed = true;
        boolean that_present_speed = true;
        if ((this_present_speed) || (that_present_speed)) {
            if ((!this_present_speed) || (!that_present_speed)) {
                return false;
            }
            if (this.speed != that.speed) {
                return false;
            }
        }


        boolean this_present_azimuth = true;
        boolean that_present_azimuth = true;
        if ((this_present_azimuth) || (that_present_azimuth)) {
            if ((!this_present_azimuth) || (!that_present_azimuth)) {
                return false;
            }
            if (this.azimuth != that.azimuth) {
                return false;
            }
        }


        boolean this_present_datetime = true;
        boolean that_present_datetime = true;
        if ((this_present_datetime) || (that_present_datetime)) {
            if ((!this_present_datetime) || (!that_present_datetime)) {
                return false;
            }
            if (this.datetime != that.datetime) {
                return false;
            }
        }


        boolean this_present_dev_id = true;
        boolean that_present_dev_id = true;
        if ((this_present_dev_id) || (that_present_dev_id)) {
            if ((!this_present_dev_id) || (!that_present_dev_id)) {
                return false;
            }
            if (this.dev_id != that.dev_id) {
                return false;
            }
        }


        boolean this_present_transport_type = isSetTransport_type();
        boolean that_present_transport_type = that.isSetTransport_type();
        if ((this_present_transport_type) || (that_present_transport_type)) {
            if ((!this_present_transport_type) || (!that_present_transport_type)) {
                return false;
            }
            // Enum constants compared with equals, which for enums is identity.
            if (!this.transport_type.equals(that.transport_type)) {
                return false;
            }
        }


        boolean this_present_handicapped = isSetHandicapped();
        boolean that_present_handicapped = that.isSetHandicapped();
        if ((this_present_handicapped) || (that_present_handicapped)) {
            if ((!this_present_handicapped) || (!that_present_handicapped)) {
                return false;
            }
            if (this.handicapped != that.handicapped) {
                return false;
            }
        }


        boolean this_present_name = isSetName();
        boolean that_present_name = that.isSetName();
        if ((this_present_name) || (that_present_name)) {
            if ((!this_present_name) || (!that_present_name)) {
                return false;
            }
            // Strings compare by content.
            if (!this.name.equals(that.name)) {
                return false;
            }
        }


        boolean this_present_t1 = isSetT1();
        boolean that_present_t1 = that.isSetT1();
        if ((this_present_t1) || (that_present_t1)) {
            if ((!this_present_t1) || (!that_present_t1)) {
                return false;
            }
            if (this.t1 != that.t1) {
                return false;
            }
        }


        boolean this_present_t2 = isSetT2();
        boolean that_present_t2 = that.isSetT2();
        if ((this_present_t2) || (that_present_t2)) {
            if ((!this_present_t2) || (!that_present_t2)) {
                return false;
            }
            if (this.t2 != that.t2) {
                return false;
            }
        }


        boolean this_present_route_id = isSetRoute_id();
        boolean that_present_route_id = that.isSetRoute_id();
        if ((this_present_route_id) || (that_present_route_id)) {
            if ((!this_present_route_id) || (!that_present_route_id)) {
                return false;
            }
            if (this.route_id != that.route_id) {
                return false;
            }
        }


        boolean this_present_dir_id = isSetDir_id();
        boolean that_present_dir_id = that.isSetDir_id();
        if ((this_present_dir_id) || (that_present_dir_id)) {
            if ((!this_present_dir_id) || (!that_present_dir_id)) {
                return false;
            }
            if (this.dir_id != that.dir_id) {
                return false;
            }
        }


        boolean this_present_in_zone = isSetIn_zone();
        boolean that_present_in_zone = that.isSetIn_zone();
        if ((this_present_in_zone) || (that_present_in_zone)) {
            if ((!this_present_in_zone) || (!that_present_in_zone)) {
                return false;
            }
            if (this.in_zone != that.in_zone) {
                return false;
            }
        }


        boolean this_present_curLinearPos = isSetCurLinearPos();
        boolean that_present_curLinearPos = that.isSetCurLinearPos();
        if ((this_present_curLinearPos) || (that_present_curLinearPos)) {
            if ((!this_present_curLinearPos) || (!that_present_curLinearPos)) {
                return false;
            }
            if (this.curLinearPos != that.curLinearPos) {
                return false;
            }
        }


        boolean this_present_curRouteIdx = isSetCurRouteIdx();
        boolean that_present_curRouteIdx = that.isSetCurRouteIdx();
        if ((this_present_curRouteIdx) || (that_present_curRouteIdx)) {
            if ((!this_present_curRouteIdx) || (!that_present_curRouteIdx)) {
                return false;
            }
            if (this.curRouteIdx != that.curRouteIdx) {
                return false;
            }
        }


        boolean this_present_nextLinearPos = isSetNextLinearPos();
        boolean that_present_nextLinearPos = that.isSetNextLinearPos();
        if ((this_present_nextLinearPos) || (that_present_nextLinearPos)) {
            if ((!this_present_nextLinearPos) || (!that_present_nextLinearPos)) {
                return false;
            }
            if (this.nextLinearPos != that.nextLinearPos) {
                return false;
            }
        }


        boolean this_present_nextPos = isSetNextPos();
        boolean that_present_nextPos = that.isSetNextPos();
        if ((this_present_nextPos) || (that_present_nextPos)) {
            if ((!this_present_nextPos) || (!that_present_nextPos)) {
                return false;
            }
            // Same pattern as pos: both absent passes, one absent fails, both present defers to
            // Coords.equals.
            if (!this.nextPos.equals(that.nextPos)) {
                return false;
            }
        }


        boolean this_present_state = isSetState();
        boolean that_present_state = that.isSetState();
        if ((this_present_state) || (that_present_state)) {
            if ((!this_present_state) || (!that_present_state)) {
                return false;
            }
            if (!this.state.equals(that.state)) {
                return false;
            }
        }


        return true;
    }


    /**
     * Builds a list holding, for each field in id order, a Boolean presence flag followed by the
     * value when present, and returns the list's hashCode. It follows the same inclusion rules as
     * equals, so equal objects produce equal lists. For a fresh instance the list is false for
     * pos, then true and 0 for each of the four required primitives, then false for every
     * remaining field.
     */
    @Override
    public int hashCode() {
        List<Object> list = new ArrayList<>();

        boolean present_pos = isSetPos();
        list.add(Boolean.valueOf(present_pos));
        if (present_pos) {
            list.add(this.pos);
        }


        // Like equals, the four required primitives are always included regardless of their
        // presence bits.
        boolean present_speed = true;
        list.add(Boolean.valueOf(present_speed));
        if (present_speed) {
            list.add(Integer.valueOf(this.speed));
        }


        boolean present_azimuth = true;
        list.add(Boolean.valueOf(present_azimuth));
        if (present_azimuth) {
            list.add(Integer.valueOf(this.azimuth));
        }


        boolean present_datetime = true;
        list.add(Boolean.valueOf(present_datetime));
        if (present_datetime) {
            list.add(Integer.valueOf(this.datetime));
        }


        boolean present_dev_id = true;
        list.add(Boolean.valueOf(present_dev_id));
        if (present_dev_id) {
            list.add(Long.valueOf(this.dev_id));
        }


        boolean present_transport_type = isSetTransport_type();
        list.add(Boolean.valueOf(present_transport_type));
        if (present_transport_type) {
            // Enums contribute getValue(), the integer written to the wire, rather than their
            // identity hash, so the result depends only on field contents.
            list.add(Integer.valueOf(this.transport_type.getValue()));
        }


        boolean present_handicapped = isSetHandicapped();
        list.add(Boolean.valueOf(present_handicapped));
        if (present_handicapped) {
            list.add(Boolean.valueOf(this.handicapped));
        }


        boolean present_name = isSetName();
        list.add(Boolean.valueOf(present_name));
        if (present_name) {
            list.add(this.name);
        }


        boolean present_t1 = isSetT1();
        list.add(Boolean.valueOf(present_t1));
        if (present_t1) {
            list.add(Integer.valueOf(this.t1));
        }


        boolean present_t2 = isSetT2();
        list.add(Boolean.valueOf(present_t2));
        if (present_t2) {
            list.add(Integer.valueOf(this.t2));
        }


        boolean present_route_id = isSetRoute_id();
        list.add(Boolean.valueOf(present_route_id));
        if (present_route_id) {
            list.add(Integer.valueOf(this.route_id));
        }


        boolean present_dir_id = isSetDir_id();
        list.add(Boolean.valueOf(present_dir_id));
        if (present_dir_id) {
            list.add(Integer.valueOf(this.dir_id));
        }


        boolean present_in_zone = isSetIn_zone();
        list.add(Boolean.valueOf(present_in_zone));
        if (present_in_zone) {
            list.add(Boolean.valueOf(this.in_zone));
        }


        boolean present_curLinearPos = isSetCurLinearPos();
        list.add(Boolean.valueOf(present_curLinearPos));
        if (present_curLinearPos) {
            list.add(Double.valueOf(this.curLinearPos));
        }


        boolean present_curRouteIdx = isSetCurRouteIdx();
        list.add(Boolean.valueOf(present_curRouteIdx));
        if (present_curRouteIdx) {
            list.add(Integer.valueOf(this.curRouteIdx));
        }


        boolean present_nextLinearPos = isSetNextLinearPos();
        list.add(Boolean.valueOf(present_nextLinearPos));
        if (present_nextLinearPos) {
            list.add(Double.valueOf(this.nextLinearPos));
        }


        boolean present_nextPos = isSetNextPos();
        list.add(Boolean.valueOf(present_nextPos));
        if (present_nextPos) {
            list.add(this.nextPos);
        }


        boolean present_state = isSetState();
        list.add(Boolean.valueOf(present_state));
        if (present_state) {
            list.add(Integer.valueOf(this.state.getValue()));
        }


        return list.hashCode();
    }

    /**
     * Orders field by field in id order. For each field an absent value sorts before a present one
     * (Boolean false before true), and two present values are compared with TBaseHelper.compareTo;
     * the first nonzero result is returned. Unlike equals, this consults the presence bits of
     * speed, azimuth, datetime and dev_id. For example, if this has pos and other does not,
     * Boolean.TRUE.compareTo(Boolean.FALSE) is positive and this sorts after other. A null other
     * throws NullPointerException at getClass.
     */
    @Override
    public int compareTo(GeoObject other) {
        // Classes differ only when a subclass is involved; the order then falls back to class
        // name.
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }

        int lastComparison = 0;

        lastComparison = Boolean.valueOf(isSetPos()).compareTo(Boolean.valueOf(other.isSetPos()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        // Reached only when both sides have pos, since the presence comparison above returned 0.
        if (isSetPos()) {
            lastComparison = TBaseHelper.compareTo(this.pos, other.pos);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }

        // An object with speed unset sorts before one with it set, even when both hold the same
        // number.
        lastComparison = Boolean.valueOf(isSetSpeed()).compareTo(Boolean.valueOf(other.isSetSpeed()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetSpeed()) {
            lastComparison = TBaseHelper.compareTo(this.speed, other.speed);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }

        lastComparison = Boolean.valueOf(isSetAzimuth()).compareTo(Boolean.valueOf(other.isSetAzimuth()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetAzimuth()) {
            lastComparison = TBaseHelper.compareTo(this.azimuth, other.azimuth);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }

        lastComparison = Boolean.valueOf(isSetDatetime()).compareTo(Boolean.valueOf(other.isSetDatetime()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetDatetime()) {
            lastComparison = TBaseHelper.compareTo(this.datetime, other.datetime);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }

        lastComparison = Boolean.valueOf(isSetDev_id()).compareTo(Boolean.valueOf(other.isSetDev_id()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetDev_id()) {
            lastComparison = TBaseHelper.compareTo(this.dev_id, other.dev_id);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }

        lastComparison = Boolean.valueOf(isSetTransport_type()).compareTo(Boolean.valueOf(other.isSetTransport_type()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetTransport_type()) {
            lastComparison = TBaseHelper.compareTo(this.transport_type, other.transport_type);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }

        lastComparison = Boolean.valueOf(isSetHandicapped()).compareTo(Boolean.valueOf(other.isSetHandicapped()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetHandicapped()) {
            lastComparison = TBaseHelper.compareTo(this.handicapped, other.handicapped);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }

        lastComparison = Boolean.valueOf(isSetName()).compareTo(Boolean.valueOf(other.isSetName()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetName()) {
            lastComparison = TBaseHelper.compareTo(this.name, other.name);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }

        lastComparison = Boolean.valueOf(isSetT1()).compareTo(Boolean.valueOf(other.isSetT1()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetT1()) {
            lastComparison = TBaseHelper.compareTo(this.t1, other.t1);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }

        lastComparison = Boolean.valueOf(isSetT2()).compareTo(Boolean.valueOf(other.isSetT2()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetT2()) {
            lastComparison = TBaseHelper.compareTo(this.t2, other.t2);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }

        lastComparison = Boolean.valueOf(isSetRoute_id()).compareTo(Boolean.valueOf(other.isSetRoute_id()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetRoute_id()) {
            lastComparison = TBaseHelper.compareTo(this.route_id, other.route_id);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }

        lastComparison = Boolean.valueOf(isSetDir_id()).compareTo(Boolean.valueOf(other.isSetDir_id()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetDir_id()) {
            lastComparison = TBaseHelper.compareTo(this.dir_id, other.dir_id);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }

        lastComparison = Boolean.valueOf(isSetIn_zone()).compareTo(Boolean.valueOf(other.isSetIn_zone()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetIn_zone()) {
            lastComparison = TBaseHelper.compareTo(this.in_zone, other.in_zone);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }

        lastComparison = Boolean.valueOf(isSetCurLinearPos()).compareTo(Boolean.valueOf(other.isSetCurLinearPos()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetCurLinearPos()) {
            lastComparison = TBaseHelper.compareTo(this.curLinearPos, other.curLinearPos);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }

        lastComparison = Boolean.valueOf(isSetCurRouteIdx()).compareTo(Boolean.valueOf(other.isSetCurRouteIdx()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetCurRouteIdx()) {
            lastComparison = TBaseHelper.compareTo(this.curRouteIdx, other.curRouteIdx);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }

        lastComparison = Boolean.valueOf(isSetNextLinearPos()).compareTo(Boolean.valueOf(other.isSetNextLinearPos()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetNextLinearPos()) {
            lastComparison = TBaseHelper.compareTo(this.nextLinearPos, other.nextLinearPos);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }

        lastComparison = Boolean.valueOf(isSetNextPos()).compareTo(Boolean.valueOf(other.isSetNextPos()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetNextPos()) {
            lastComparison = TBaseHelper.compareTo(this.nextPos, other.nextPos);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }

        lastComparison = Boolean.valueOf(isSetState()).compareTo(Boolean.valueOf(other.isSetState()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetState()) {
            lastComparison = TBaseHelper.compareTo(this.state, other.state);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }

        return 0;
    }

    /**
     * Unknown ids give null rather than an exception.
     */
    @Override
    public _Fields fieldForId(int fieldId) {
        return _Fields.findByThriftId(fieldId);
    }


    /**
     * Picks the scheme from the protocol: protocols reporting StandardScheme, such as the binary
     * and compact ones, use tagged fields, while TTupleProtocol uses the positional tuple scheme.
     * The factory creates a new scheme object on each call.
     */
    @Override
    public void read(TProtocol iprot) throws org.apache.thrift.TException {
        schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
    }


    @Override
    public void write(TProtocol oprot) throws org.apache.thrift.TException {
        // Uses the same lookup; with the standard scheme validate runs first, so a missing pos or
        // transport_type throws before anything is written.
        schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
    }


    /**
     * Prints the six required fields unconditionally, with null shown as "null", and each optional
     * field only when set. first starts false and stays false, so ", " precedes every entry after
     * pos; a struct with only required fields prints "GeoObject(pos:…, speed:5, azimuth:…,
     * datetime:…, dev_id:…, transport_type:…)" when speed is 5.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("GeoObject(");
        sb.append("pos:");
        if (this.pos == null) {
            sb.append("null");
        } else {
            sb.append(this.pos);
        }
        boolean first = false;

        if (!first) {
            sb.append(", ");
        }
        sb.append("speed:");
        sb.append(this.speed);
        first = false;

        if (!first) {
            sb.append(", ");
        }
        sb.append("azimuth:");
        sb.append(this.azimuth);
        first = false;

        if (!first) {
            sb.append(", ");
        }
        sb.append("datetime:");
        sb.append(this.datetime);
        first = false;

        if (!first) {
            sb.append(", ");
        }
        sb.append("dev_id:");
        sb.append(this.dev_id);
        first = false;

        if (!first) {
            sb.append(", ");
        }
        sb.append("transport_type:");
        if (this.transport_type == null) {
            sb.append("null");
        } else {
            sb.append(this.transport_type);
        }
        first = false;

        // Optional fields appear only when their bit or non-null test passes, so unset optional
        // values never show up in the text.
        if (isSetHandicapped()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("handicapped:");

            sb.append(this.handicapped);
            first = false;
        }

        if (isSetName()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("name:");
            if (this.name == null) {
                sb.append("null");
            } else {
                sb.append(this.name);
            }
            first = false;
        }

        if (isSetT1()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("t1:");

            sb.append(this.t1);
            first = false;
        }

        if (isSetT2()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("t2:");

            sb.append(this.t2);
            first = false;
        }

        if (isSetRoute_id()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("route_id:");

            sb.append(this.route_id);
            first = false;
        }

        if (isSetDir_id()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("dir_id:");

            sb.append(this.dir_id);
            first = false;
        }

        if (isSetIn_zone()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("in_zone:");

            sb.append(this.in_zone);
            first = false;
        }

        if (isSetCurLinearPos()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("curLinearPos:");

            sb.append(this.curLinearPos);
            first = false;
        }

        if (isSetCurRouteIdx()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("curRouteIdx:");

            sb.append(this.curRouteIdx);
            first = false;
        }

        if (isSetNextLinearPos()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("nextLinearPos:");

            sb.append(this.nextLinearPos);
            first = false;
        }

        if (isSetNextPos()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("nextPos:");
            if (this.nextPos == null) {
                sb.append("null");
            } else {
                sb.append(this.nextPos);
            }
            first = false;
        }

        if (isSetState()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("state:");
            if (this.state == null) {
                sb.append("null");
            } else {
                sb.append(this.state);
            }
        }

        sb.append(")");
        return sb.toString();
    }

    /**
     * Checks only the object-valued required fields, pos and transport_type, then validates any
     * nested Coords. The four required primitives are not checked here; the standard reader checks
     * their bits after decoding. The standard scheme calls this before every write and after every
     * read, and the tuple scheme never calls it.
     */
    public void validate() throws org.apache.thrift.TException {
        if (this.pos == null) {
            throw new org.apache.thrift.protocol.TProtocolException("Required field 'pos' was not present! Struct: " + toString());
        }

        if (this.transport_type == null) {
            throw new org.apache.thrift.protocol.TProtocolException("Required field 'transport_type' was not present! Struct: " + toString());
        }

        if (this.pos != null) {
            this.pos.validate();
        }
        // The optional nextPos is validated only when present.
        if (this.nextPos != null) {
            this.nextPos.validate();
        }
    }


    /**
     * Java serialization stores the struct in compact-protocol form on the object stream instead
     * of writing fields the default way. The compact protocol maps to the standard scheme, so
     * validate runs and an invalid object fails with its TException wrapped in an IOException.
     */
    private void writeObject(ObjectOutputStream out)
            throws IOException {
        try {
            write(new TCompactProtocol(new TIOStreamTransport(out)));
        } catch (org.apache.thrift.TException te) {
            throw new IOException(te);
        }
    }


    /**
     * Replaces default deserialization with compact-protocol decoding from the stream. The
     * bitfield is zeroed first so only fields found in the stream are marked present; decoding
     * failures, including missing required fields, surface as an IOException wrapping the
     * TException.
     */
    private void readObject(ObjectInputStream in)
            throws IOException, ClassNotFoundException {
        try {
            this.__isset_bitfield = 0;
            read(new TCompactProtocol(new TIOStreamTransport(in)));
        } catch (org.apache.thrift.TException te) {
            throw new IOException(te);
        }
    }

    /**
     * Names each field with its wire id and wire name; the ids match the TField descriptors, the
     * cases of the standard reader and the fixed order of the tuple scheme.
     */
    public enum _Fields implements TFieldIdEnum {

        POS((short) 1, "pos"),

        SPEED((short) 2, "speed"),

        AZIMUTH((short) 3, "azimuth"),

        DATETIME((short) 4, "datetime"),

        DEV_ID((short) 5, "dev_id"),

        TRANSPORT_TYPE((short) 6, "transport_type"),

        HANDICAPPED((short) 7, "handicapped"),

        NAME((short) 8, "name"),

        T1((short) 9, "t1"),

        T2((short) 10, "t2"),

        ROUTE_ID((short) 11, "route_id"),

        DIR_ID((short) 12, "dir_id"),

        IN_ZONE((short) 13, "in_zone"),

        CUR_LINEAR_POS((short) 14, "curLinearPos"),

        CUR_ROUTE_IDX((short) 15, "curRouteIdx"),

        NEXT_LINEAR_POS((short) 16, "nextLinearPos"),

        NEXT_POS((short) 17, "nextPos"),

        STATE((short) 18, "state");

        /**
         * Filled once from all constants when the enum initialises; findByName returns null for
         * any name not in it.
         */
        private static final Map<String, _Fields> byName = new HashMap<>();

        static {
            for (_Fields field : EnumSet.allOf(_Fields.class)) {
                byName.put(field.getFieldName(), field);
            }
        }

        private final short _thriftId;

        private final String _fieldName;

        _Fields(short thriftId, String fieldName) {
            this._thriftId = thriftId;
            this._fieldName = fieldName;
        }



        /**
         * Maps wire ids 1 to 18 to constants; any other id, including 0 and negatives, returns
         * null.
         */
        public static _Fields findByThriftId(int fieldId) {
            _Fields fields;

            switch (fieldId) {
                case 1:
                    fields = POS;
                    break;

                case 2:
                    fields = SPEED;
                    break;

                case 3:
                    fields = AZIMUTH;
                    break;

                case 4:
                    fields = DATETIME;
                    break;

                case 5:
                    fields = DEV_ID;
                    break;

                case 6:
                    fields = TRANSPORT_TYPE;
                    break;

                case 7:
                    fields = HANDICAPPED;
                    break;

                case 8:
                    fields = NAME;
                    break;

                case 9:
                    fields = T1;
                    break;

                case 10:
                    fields = T2;
                    break;

                case 11:
                    fields = ROUTE_ID;
                    break;

                case 12:
                    fields = DIR_ID;
                    break;

                case 13:
                    fields = IN_ZONE;
                    break;

                case 14:
                    fields = CUR_LINEAR_POS;
                    break;

                case 15:
                    fields = CUR_ROUTE_IDX;
                    break;

                case 16:
                    fields = NEXT_LINEAR_POS;
                    break;

                case 17:
                    fields = NEXT_POS;
                    break;

                case 18:
                    fields = STATE;
                    break;

                default:
                    fields = null;
                    break;
            }

            return fields;
        }



        /**
         * For example, id 19 throws IllegalArgumentException with the message "Field 19 doesn't
         * exist!".
         */
        public static _Fields findByThriftIdOrThrow(int fieldId) {
            _Fields fields = findByThriftId(fieldId);

            if (fields == null) {
                throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
            }

            return fields;
        }


        /**
         * Looks up by wire name such as "dev_id" or "curLinearPos", not by constant name such as
         * DEV_ID, and the HashMap lookup is case-sensitive.
         */
        public static _Fields findByName(String name) {
            return byName.get(name);
        }



        public short getThriftFieldId() {
            return _thriftId;
        }



        public String getFieldName() {
            return _fieldName;
        }
    }

    /**
     * Decodes tagged fields in whatever order they arrive and encodes them in id order. A field
     * whose id is unknown or whose wire type does not match the expected code is skipped and
     * leaves the struct unchanged.
     */
    private static class GeoObjectStandardScheme
            extends StandardScheme<GeoObject> {
        private GeoObjectStandardScheme() {
        }

        @Override
        public void read(TProtocol iprot, GeoObject struct) throws org.apache.thrift.TException {
            iprot.readStructBegin();

            // Loops until the STOP marker, type 0, which the writer emits through writeFieldStop.
            while (true) {
                TField schemeField = iprot.readFieldBegin();

                if (schemeField.type == 0) {
                    break;
                }

                // Dispatches on the field id; if an id appears twice, the later value overwrites
                // the earlier one.
                switch (schemeField.id) {
                    case 1:
                        // Only a struct header (type 12) is decoded as Coords; any other type is
                        // skipped so the stream stays aligned on the next field header.
                        if (schemeField.type == 12) {


                            // A new Coords reads its own fields from the same protocol, consuming
                            // the whole nested struct.
                            struct.pos = new Coords();
                            struct.pos.read(iprot);
                            struct.setPosIsSet(true);
                        } else {

                            // skip consumes the complete value according to its type, nested
                            // containers and structs included.
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 2:
                        if (schemeField.type == 8) {

                            // Setting the bit is what later lets the post-loop check accept speed;
                            // assigning the field alone would not.
                            struct.speed = iprot.readI32();
                            struct.setSpeedIsSet(true);
                        } else {

                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 3:
                        if (schemeField.type == 8) {

                            struct.azimuth = iprot.readI32();
                            struct.setAzimuthIsSet(true);
                        } else {

                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 4:
                        if (schemeField.type == 8) {

                            struct.datetime = iprot.readI32();
                            struct.setDatetimeIsSet(true);
                        } else {

                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 5:
                        if (schemeField.type == 10) {

                            // Read as 64-bit to match type 10; a field 5 sent as a 32-bit integer
                            // is skipped instead, and the required check after the loop then
                            // fails.
                            struct.dev_id = iprot.readI64();
                            struct.setDev_idIsSet(true);
                        } else {

                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 6:
                        if (schemeField.type == 8) {

                            // The integer is mapped back with TransportTypes.findByValue.
                            // setTransport_typeIsSet(true) has no effect, so presence afterwards
                            // depends only on whether that lookup returned non-null.
                            struct.transport_type = TransportTypes.findByValue(iprot.readI32());
                            struct.setTransport_typeIsSet(true);
                        } else {

                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 7:
                        if (schemeField.type == 2) {

                            struct.handicapped = iprot.readBool();
                            struct.setHandicappedIsSet(true);
                        } else {

                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 8:
                        if (schemeField.type == 11) {

                            // name becomes present because the read string is assigned;
                            // setNameIsSet(true) changes nothing.
                            struct.name = iprot.readString();
                            struct.setNameIsSet(true);
                        } else {

                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 9:
                        if (schemeField.type == 8) {

                            struct.t1 = iprot.readI32();
                            struct.setT1IsSet(true);
                        } else {

                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 10:
                        if (schemeField.type == 8) {

                            struct.t2 = iprot.readI32();
                            struct.setT2IsSet(true);
                        } else {

                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 11:
                        if (schemeField.type == 8) {

                            struct.route_id = iprot.readI32();
                            struct.setRoute_idIsSet(true);
                        } else {

                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 12:
                        if (schemeField.type == 8) {

                            struct.dir_id = iprot.readI32();
                            struct.setDir_idIsSet(true);
                        } else {

                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 13:
                        if (schemeField.type == 2) {

                            struct.in_zone = iprot.readBool();
                            struct.setIn_zoneIsSet(true);
                        } else {

                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 14:
                        if (schemeField.type == 4) {

                            // Type 4 doubles are read whole; an integer-typed field 14 is skipped
                            // rather than converted.
                            struct.curLinearPos = iprot.readDouble();
                            struct.setCurLinearPosIsSet(true);
                        } else {

                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 15:
                        if (schemeField.type == 8) {

                            struct.curRouteIdx = iprot.readI32();
                            struct.setCurRouteIdxIsSet(true);
                        } else {

                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 16:
                        if (schemeField.type == 4) {

                            struct.nextLinearPos = iprot.readDouble();
                            struct.setNextLinearPosIsSet(true);
                        } else {

                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 17:
                        if (schemeField.type == 12) {


                            struct.nextPos = new Coords();
                            struct.nextPos.read(iprot);
                            struct.setNextPosIsSet(true);
                        } else {

                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 18:
                        if (schemeField.type == 8) {

                            // Same mapping as transport_type, through GeoObjectState.findByValue;
                            // presence depends on the lookup result being non-null.
                            struct.state = GeoObjectState.findByValue(iprot.readI32());
                            struct.setStateIsSet(true);
                        } else {

                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    // Unknown ids, for example a field 19, are skipped rather than rejected.
                    default:

                        TProtocolUtil.skip(iprot, schemeField.type);
                }


                iprot.readFieldEnd();
            }


            // Ends the struct after the STOP marker has been consumed.
            iprot.readStructEnd();


            // Required primitives can be checked only after the loop, because fields may arrive in
            // any order; a stream lacking field 2 fails here with TProtocolException.
            if (!struct.isSetSpeed()) {
                throw new org.apache.thrift.protocol.TProtocolException("Required field 'speed' was not found in serialized data! Struct: " + toString());
            }

            if (!struct.isSetAzimuth()) {
                throw new org.apache.thrift.protocol.TProtocolException("Required field 'azimuth' was not found in serialized data! Struct: " + toString());
            }

            if (!struct.isSetDatetime()) {
                throw new org.apache.thrift.protocol.TProtocolException("Required field 'datetime' was not found in serialized data! Struct: " + toString());
            }

            if (!struct.isSetDev_id()) {
                throw new org.apache.thrift.protocol.TProtocolException("Required field 'dev_id' was not found in serialized data! Struct: " + toString());
            }


            // validate then covers the required object fields pos and transport_type, and any
            // nested Coords.
            struct.validate();
        }


        /**
         * validate runs first, so an invalid struct fails before any bytes are written. Required
         * primitives are written unconditionally, object fields only when non-null and optional
         * primitives only when their bit is set, and writeFieldStop closes the field list. With
         * only required fields set, six field headers go out, ids 1 to 6.
         */
        @Override
        public void write(TProtocol oprot, GeoObject struct) throws org.apache.thrift.TException {
            struct.validate();

            oprot.writeStructBegin(GeoObject.STRUCT_DESC);
            // validate has already rejected a null pos, so this test always passes here.
            if (struct.pos != null) {
                oprot.writeFieldBegin(GeoObject.POS_FIELD_DESC);
                struct.pos.write(oprot);
                oprot.writeFieldEnd();
            }
            // Written even if the bit is clear; the stored value, 0 by default, goes out.
            oprot.writeFieldBegin(GeoObject.SPEED_FIELD_DESC);
            oprot.writeI32(struct.speed);
            oprot.writeFieldEnd();
            oprot.writeFieldBegin(GeoObject.AZIMUTH_FIELD_DESC);
            oprot.writeI32(struct.azimuth);
            oprot.writeFieldEnd();
            oprot.writeFieldBegin(GeoObject.DATETIME_FIELD_DESC);
            oprot.writeI32(struct.datetime);
            oprot.writeFieldEnd();
            oprot.writeFieldBegin(GeoObject.DEV_ID_FIELD_DESC);
            oprot.writeI64(struct.dev_id);
            oprot.writeFieldEnd();
            if (struct.transport_type != null) {
                oprot.writeFieldBegin(GeoObject.TRANSPORT_TYPE_FIELD_DESC);
                oprot.writeI32(struct.transport_type.getValue());
                oprot.writeFieldEnd();
            }
            // Written only when bit 4 is set, so an unset optional is absent from the stream
            // rather than sent as false.
            if (struct.isSetHandicapped()) {
                oprot.writeFieldBegin(GeoObject.HANDICAPPED_FIELD_DESC);
                oprot.writeBool(struct.handicapped);
                oprot.writeFieldEnd();
            }
            // name is present exactly when non-null, so the two tests here agree.
            if ((struct.name != null) &&
                    (struct.isSetName())) {
                oprot.writeFieldBegin(GeoObject.NAME_FIELD_DESC);
                oprot.writeString(struct.name);
                oprot.writeFieldEnd();
            }
            if (struct.isSetT1()) {
                oprot.writeFieldBegin(GeoObject.T1_FIELD_DESC);
                oprot.writeI32(struct.t1);
                oprot.writeFieldEnd();
            }
            if (struct.isSetT2()) {
                oprot.writeFieldBegin(GeoObject.T2_FIELD_DESC);
                oprot.writeI32(struct.t2);
                oprot.writeFieldEnd();
            }
            if (struct.isSetRoute_id()) {
                oprot.writeFieldBegin(GeoObject.ROUTE_ID_FIELD_DESC);
                oprot.writeI32(struct.route_id);
                oprot.writeFieldEnd();
            }
            if (struct.isSetDir_id()) {
                oprot.writeFieldBegin(GeoObject.DIR_ID_FIELD_DESC);
                oprot.writeI32(struct.dir_id);
                oprot.writeFieldEnd();
            }
            if (struct.isSetIn_zone()) {
                oprot.writeFieldBegin(GeoObject.IN_ZONE_FIELD_DESC);
                oprot.writeBool(struct.in_zone);
                oprot.writeFieldEnd();
            }
            if (struct.isSetCurLinearPos()) {
                oprot.writeFieldBegin(GeoObject.CUR_LINEAR_POS_FIELD_DESC);
                oprot.writeDouble(struct.curLinearPos);
                oprot.writeFieldEnd();
            }
            if (struct.isSetCurRouteIdx()) {
                oprot.writeFieldBegin(GeoObject.CUR_ROUTE_IDX_FIELD_DESC);
                oprot.writeI32(struct.curRouteIdx);
                oprot.writeFieldEnd();
            }
            if (struct.isSetNextLinearPos()) {
                oprot.writeFieldBegin(GeoObject.NEXT_LINEAR_POS_FIELD_DESC);
                oprot.writeDouble(struct.nextLinearPos);
                oprot.writeFieldEnd();
            }
            if ((struct.nextPos != null) &&
                    (struct.isSetNextPos())) {
                oprot.writeFieldBegin(GeoObject.NEXT_POS_FIELD_DESC);
                struct.nextPos.write(oprot);
                oprot.writeFieldEnd();
            }
            if ((struct.state != null) &&
                    (struct.isSetState())) {
                oprot.writeFieldBegin(GeoObject.STATE_FIELD_DESC);
                oprot.writeI32(struct.state.getValue());
                oprot.writeFieldEnd();
            }
            // The STOP marker that ends the reader's loop.
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Returns a new scheme on each call; the scheme keeps no fields of its own.
     */
    private static class GeoObjectStandardSchemeFactory
            implements SchemeFactory {
        private GeoObjectStandardSchemeFactory() {
        }

        @Override
        public GeoObject.GeoObjectStandardScheme getScheme() {
            return new GeoObject.GeoObjectStandardScheme();
        }
    }

    /**
     * Positional encoding: no field ids or types are written, so writer and reader must agree on
     * the exact order. Required fields come first in id order, then a 12-bit presence mask for the
     * optional fields, then the values of the set optionals in bit order. Neither method calls
     * validate.
     */
    private static class GeoObjectTupleScheme
            extends TupleScheme<GeoObject> {
        private GeoObjectTupleScheme() {
        }

        @Override
        public void write(TProtocol prot, GeoObject struct) throws org.apache.thrift.TException {
            // This scheme is chosen only for protocols reporting TupleScheme; any other protocol
            // passed here directly would throw ClassCastException.
            TTupleProtocol oprot = (TTupleProtocol) prot;
            // pos and transport_type are dereferenced without a check, so both must be non-null or
            // a NullPointerException is thrown mid-write. The four required primitives are written
            // whatever their bits say.
            struct.pos.write(oprot);
            oprot.writeI32(struct.speed);
            oprot.writeI32(struct.azimuth);
            oprot.writeI32(struct.datetime);
            oprot.writeI64(struct.dev_id);
            oprot.writeI32(struct.transport_type.getValue());
            // Bit i marks optional field i in id order: 0 is handicapped, 1 name, and so on up to
            // 11 for state. For example, with only name and state set, bits 1 and 11 are set.
            BitSet optionals = new BitSet();
            if (struct.isSetHandicapped()) {
                optionals.set(0);
            }
            if (struct.isSetName()) {
                optionals.set(1);
            }
            if (struct.isSetT1()) {
                optionals.set(2);
            }
            if (struct.isSetT2()) {
                optionals.set(3);
            }
            if (struct.isSetRoute_id()) {
                optionals.set(4);
            }
            if (struct.isSetDir_id()) {
                optionals.set(5);
            }
            if (struct.isSetIn_zone()) {
                optionals.set(6);
            }
            if (struct.isSetCurLinearPos()) {
                optionals.set(7);
            }
            if (struct.isSetCurRouteIdx()) {
                optionals.set(8);
            }
            if (struct.isSetNextLinearPos()) {
                optionals.set(9);
            }
            if (struct.isSetNextPos()) {
                optionals.set(10);
            }
            if (struct.isSetState()) {
                optionals.set(11);
            }
            // Writes a mask covering 12 bits; in the example above, the values that follow are the
            // name string and then the state integer.
            oprot.writeBitSet(optionals, 12);
            // Values follow in the same bit order as the mask, each written only if its bit was
            // set above.
            if (struct.isSetHandicapped()) {
                oprot.writeBool(struct.handicapped);
            }
            if (struct.isSetName()) {
                oprot.writeString(struct.name);
            }
            if (struct.isSetT1()) {
                oprot.writeI32(struct.t1);
            }
            if (struct.isSetT2()) {
                oprot.writeI32(struct.t2);
            }
            if (struct.isSetRoute_id()) {
                oprot.writeI32(struct.route_id);
            }
            if (struct.isSetDir_id()) {
                oprot.writeI32(struct.dir_id);
            }
            if (struct.isSetIn_zone()) {
                oprot.writeBool(struct.in_zone);
            }
            if (struct.isSetCurLinearPos()) {
                oprot.writeDouble(struct.curLinearPos);
            }
            if (struct.isSetCurRouteIdx()) {
                oprot.writeI32(struct.curRouteIdx);
            }
            if (struct.isSetNextLinearPos()) {
                oprot.writeDouble(struct.nextLinearPos);
            }
            if (struct.isSetNextPos()) {
                struct.nextPos.write(oprot);
            }
            if (struct.isSetState()) {
                oprot.writeI32(struct.state.getValue());
            }
        }

        /**
         * Mirrors write step for step; reading in any other order would assign bytes to the wrong
         * fields. Every required field is marked present unconditionally, and no required-field
         * check or validate runs afterwards.
         */
        @Override
        public void read(TProtocol prot, GeoObject struct) throws org.apache.thrift.TException {
            TTupleProtocol iprot = (TTupleProtocol) prot;
            // A new Coords decodes the nested struct from the same tuple protocol.
            struct.pos = new Coords();
            struct.pos.read(iprot);
            struct.setPosIsSet(true);
            struct.speed = iprot.readI32();
            struct.setSpeedIsSet(true);
            struct.azimuth = iprot.readI32();
            struct.setAzimuthIsSet(true);
            struct.datetime = iprot.readI32();
            struct.setDatetimeIsSet(true);
            struct.dev_id = iprot.readI64();
            struct.setDev_idIsSet(true);
            struct.transport_type = TransportTypes.findByValue(iprot.readI32());
            // With true this call has no effect; presence depends on findByValue returning
            // non-null.
            struct.setTransport_typeIsSet(true);
            // Reads the same 12-bit mask; only fields whose bit is set have a value following, in
            // bit order.
            BitSet incoming = iprot.readBitSet(12);
            if (incoming.get(0)) {
                struct.handicapped = iprot.readBool();
                struct.setHandicappedIsSet(true);
            }
            if (incoming.get(1)) {
                struct.name = iprot.readString();
                struct.setNameIsSet(true);
            }
            if (incoming.get(2)) {
                struct.t1 = iprot.readI32();
                struct.setT1IsSet(true);
            }
            if (incoming.get(3)) {
                struct.t2 = iprot.readI32();
                struct.setT2IsSet(true);
            }
            if (incoming.get(4)) {
                struct.route_id = iprot.readI32();
                struct.setRoute_idIsSet(true);
            }
            if (incoming.get(5)) {
                struct.dir_id = iprot.readI32();
                struct.setDir_idIsSet(true);
            }
            if (incoming.get(6)) {
                struct.in_zone = iprot.readBool();
                struct.setIn_zoneIsSet(true);
            }
            if (incoming.get(7)) {
                struct.curLinearPos = iprot.readDouble();
                struct.setCurLinearPosIsSet(true);
            }
            if (incoming.get(8)) {
                struct.curRouteIdx = iprot.readI32();
                struct.setCurRouteIdxIsSet(true);
            }
            if (incoming.get(9)) {
                struct.nextLinearPos = iprot.readDouble();
                struct.setNextLinearPosIsSet(true);
            }
            if (incoming.get(10)) {
                // Decoded into a new Coords only when bit 10 is set; otherwise nextPos keeps
                // whatever the instance held before.
                struct.nextPos = new Coords();
                struct.nextPos.read(iprot);
                struct.setNextPosIsSet(true);
            }
            if (incoming.get(11)) {
                struct.state = GeoObjectState.findByValue(iprot.readI32());
                struct.setStateIsSet(true);
            }
        }
    }

    /**
     * Supplies the tuple scheme registered under TupleScheme.class; each call creates a new,
     * stateless scheme.
     */
    private static class GeoObjectTupleSchemeFactory
            implements SchemeFactory {
        private GeoObjectTupleSchemeFactory() {
        }

        @Override
        public GeoObject.GeoObjectTupleScheme getScheme() {
            return new GeoObject.GeoObjectTupleScheme();
        }
    }
}
