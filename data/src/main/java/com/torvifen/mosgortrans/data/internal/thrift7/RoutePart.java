/*
 * Represents one leg of a route as an Apache Thrift struct and converts it to and from Thrift
 * protocols. It has a required Route transport and a required int time, plus optional lists of
 * Coords points, alternative Routes and StationInfo stops, an optional description string, and
 * optional int distance and flags. Object fields count as set when non-null. The three int fields
 * record presence in one shared bit byte, which every setter, unsetter, copy, clear and read must
 * keep in step with the value. read and write choose a scheme from the protocol's scheme class,
 * and Java serialization goes through the compact protocol.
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.thrift.EncodingUtils;
import org.apache.thrift.Option;
import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.TFieldRequirementType;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.meta_data.ListMetaData;
import org.apache.thrift.meta_data.StructMetaData;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;
import org.apache.thrift.transport.TIOStreamTransport;

/**
 * Presence counts as part of a field's value throughout: equals, hashCode, compareTo, toString and
 * both writers first check whether a field is set. So two objects holding the same stored numbers
 * can still differ when one has a field marked absent. The int fields are the exception to plain
 * null checks, because they cannot be null and rely on the bit byte instead.
 */
public class RoutePart implements TBase<RoutePart, RoutePart._Fields>, Serializable, Cloneable, Comparable<RoutePart> {
    /**
     * Struct header that the standard scheme passes to writeStructBegin before any field.
     */
    private static final TStruct STRUCT_DESC = new TStruct("RoutePart");

    /**
     * Wire ids 1 to 8 must match the _Fields ids, findByThriftId and the case labels in the
     * standard reader. Renumbering any of them makes this class misread data written with the old
     * ids.
     */
    private static final TField POINTS_FIELD_DESC = new TField("points", TType.LIST, (short) 1);
    private static final TField TRANSPORT_FIELD_DESC = new TField("transport", TType.STRUCT, (short) 2);
    private static final TField ALTS_FIELD_DESC = new TField("alts", TType.LIST, (short) 3);
    private static final TField ROUTEPART_DESC_FIELD_DESC = new TField("routepart_desc", TType.STRING, (short) 4);
    private static final TField TIME_FIELD_DESC = new TField("time", TType.I32, (short) 5);
    private static final TField DISTANCE_FIELD_DESC = new TField("distance", TType.I32, (short) 6);
    private static final TField STOPS_FIELD_DESC = new TField("stops", TType.LIST, (short) 7);
    private static final TField FLAGS_FIELD_DESC = new TField("flags", TType.I32, (short) 8);

    /**
     * Keyed by scheme class. read and write look up the protocol's getScheme() here, so a protocol
     * reporting any other scheme class gets null back and fails with a NullPointerException.
     */
    private static final Map<Class<? extends IScheme>, SchemeFactory> schemes =
            new HashMap<Class<? extends IScheme>, SchemeFactory>();
    static {
        schemes.put(StandardScheme.class, new RoutePartStandardSchemeFactory());
        schemes.put(TupleScheme.class, new RoutePartTupleSchemeFactory());
    }

    /**
     * Bit positions inside __isset_bitfield: bit 0 for time, bit 1 for distance, bit 2 for flags.
     */
    private static final int __TIME_ISSET_ID = 0;
    private static final int __DISTANCE_ISSET_ID = 1;
    private static final int __FLAGS_ISSET_ID = 2;
    /**
     * Presence bits for the three int fields, which cannot use null. It starts at zero, so a new
     * object has none of them set until a setter, the two-argument constructor or a reader sets
     * the bit.
     */
    private byte __isset_bitfield = 0;
    /**
     * Lists the six optional fields in the same order the tuple scheme uses for bits 0 to 5 of its
     * presence mask.
     */
    private static final _Fields optionals[] = {_Fields.POINTS, _Fields.ALTS, _Fields.ROUTEPART_DESC,
            _Fields.DISTANCE, _Fields.STOPS, _Fields.FLAGS};
    /**
     * Per-field name, requirement and type description for the Thrift library, keyed by _Fields.
     * It is wrapped unmodifiable so callers cannot change it.
     */
    public static final Map<_Fields, FieldMetaData> metaDataMap;
    static {
        Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
        tmpMap.put(_Fields.POINTS, new FieldMetaData("points", TFieldRequirementType.OPTIONAL,
                new ListMetaData(TType.LIST, new StructMetaData(TType.STRUCT, Coords.class))));
        tmpMap.put(_Fields.TRANSPORT, new FieldMetaData("transport", TFieldRequirementType.REQUIRED,
                new StructMetaData(TType.STRUCT, Route.class)));
        tmpMap.put(_Fields.ALTS, new FieldMetaData("alts", TFieldRequirementType.OPTIONAL,
                new ListMetaData(TType.LIST, new StructMetaData(TType.STRUCT, Route.class))));
        tmpMap.put(_Fields.ROUTEPART_DESC, new FieldMetaData("routepart_desc", TFieldRequirementType.OPTIONAL,
                new FieldValueMetaData(TType.STRING)));
        tmpMap.put(_Fields.TIME, new FieldMetaData("time", TFieldRequirementType.REQUIRED,
                new FieldValueMetaData(TType.I32)));
        tmpMap.put(_Fields.DISTANCE, new FieldMetaData("distance", TFieldRequirementType.OPTIONAL,
                new FieldValueMetaData(TType.I32)));
        tmpMap.put(_Fields.STOPS, new FieldMetaData("stops", TFieldRequirementType.OPTIONAL,
                new ListMetaData(TType.LIST, new StructMetaData(TType.STRUCT, StationInfo.class))));
        tmpMap.put(_Fields.FLAGS, new FieldMetaData("flags", TFieldRequirementType.OPTIONAL,
                new FieldValueMetaData(TType.I32)));
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        // Registers the map under this class so the library's metadata lookups by struct class can
        // find it.
        FieldMetaData.addStructMetaDataMap(RoutePart.class, metaDataMap);
    }
    /**
     * Fields are public, so they can be assigned without the setters. For the object fields that
     * is harmless, since presence is just non-null.
     */
    public List<Coords> points;
    public Route transport;
    public List<Route> alts;
    public String routepart_desc;
    /**
     * Assigning time directly leaves bit 0 untouched. The standard writer still writes the value,
     * but compareTo and isSetTime go only by the bit.
     */
    public int time;
    /**
     * Assigning distance directly without setDistance leaves its bit clear, so getDistance returns
     * none and both writers skip it.
     */
    public int distance;
    public List<StationInfo> stops;
    public int flags;

    public RoutePart() {
    }

    /**
     * Copies presence and values from another part. Each list is rebuilt element by element, so
     * the new part does not share list objects with the source.
     */
    public RoutePart(RoutePart other) {
        // Copying the bit byte first carries over the presence of time, distance and flags. Their
        // values are then copied unconditionally further down.
        __isset_bitfield = other.__isset_bitfield;
        if (other.isSetPoints()) {
            // The list is presized to the source's size, and each element goes through its own
            // class's one-argument constructor. Adding to or removing from one part's list then
            // leaves the other's alone.
            List<Coords> __this__points = new ArrayList<Coords>(other.points.size());
            for (Coords other_element : other.points) {
                __this__points.add(new Coords(other_element));
            }
            this.points = __this__points;
        }
        if (other.isSetTransport()) {
            this.transport = new Route(other.transport);
        }
        if (other.isSetAlts()) {
            List<Route> __this__alts = new ArrayList<Route>(other.alts.size());
            for (Route other_element : other.alts) {
                __this__alts.add(new Route(other_element));
            }
            this.alts = __this__alts;
        }
        if (other.isSetRoutepart_desc()) {
            // Strings are immutable in Java, so the reference is shared rather than rebuilt.
            this.routepart_desc = other.routepart_desc;
        }
        this.time = other.time;
        this.distance = other.distance;
        if (other.isSetStops()) {
            List<StationInfo> __this__stops = new ArrayList<StationInfo>(other.stops.size());
            for (StationInfo other_element : other.stops) {
                __this__stops.add(new StationInfo(other_element));
            }
            this.stops = __this__stops;
        }
        this.flags = other.flags;
    }

    /**
     * Sets both required fields. setTimeIsSet marks time present, so the standard reader's check
     * and compareTo see it. transport is stored as given, and a null here is caught only by a
     * later validate or write.
     */
    public RoutePart(Route transport, int time) {
        this();
        this.transport = transport;
        this.time = time;
        setTimeIsSet(true);
    }

    @Override
    public RoutePart deepCopy() {
        return new RoutePart(this);
    }

    @Override
    public void clear() {
        this.points = null;
        this.transport = null;
        this.alts = null;
        this.routepart_desc = null;
        // Clearing the bit matters as much as zeroing the value. Without it the object would still
        // report time as set and compareTo would treat it as present.
        setTimeIsSet(false);
        this.time = 0;
        setDistanceIsSet(false);
        this.distance = 0;
        this.stops = null;
        setFlagsIsSet(false);
        this.flags = 0;
    }

    /**
     * Returns none when the list is null and otherwise its current size. An empty but non-null
     * list gives some(0) and still counts as set.
     */
    public Option<Integer> getPointsSize() {
        return (this.points == null) ? Option.<Integer>none() : Option.some(this.points.size());
    }

    public Option<Iterator<Coords>> getPointsIterator() {
        return (this.points == null) ? Option.<Iterator<Coords>>none() : Option.some(this.points.iterator());
    }

    /**
     * Creates the list on first use, so adding one element turns points from unset to set.
     */
    public void addToPoints(Coords elem) {
        if (this.points == null) {
            this.points = new ArrayList<Coords>();
        }
        this.points.add(elem);
    }

    /**
     * Wraps the field in an Option: none exactly when points is null.
     */
    public Option<List<Coords>> getPoints() {
        return isSetPoints() ? Option.some(this.points) : Option.<List<Coords>>none();
    }

    public RoutePart setPoints(List<Coords> points) {
        this.points = points;
        return this;
    }

    public void unsetPoints() {
        this.points = null;
    }

    public boolean isSetPoints() {
        return this.points != null;
    }

    /**
     * Presence of an object field is just non-null, so only false has an effect, by nulling the
     * list. true changes nothing, which is why readers assign the list before calling it.
     */
    public void setPointsIsSet(boolean value) {
        if (!value) {
            this.points = null;
        }
    }

    /**
     * Unlike the optional getters, this returns the raw field, which is null until a transport is
     * assigned.
     */
    public Route getTransport() {
        return this.transport;
    }

    public RoutePart setTransport(Route transport) {
        this.transport = transport;
        return this;
    }

    public void unsetTransport() {
        this.transport = null;
    }

    public boolean isSetTransport() {
        return this.transport != null;
    }

    public void setTransportIsSet(boolean value) {
        if (!value) {
            this.transport = null;
        }
    }

    public Option<Integer> getAltsSize() {
        return (this.alts == null) ? Option.<Integer>none() : Option.some(this.alts.size());
    }

    public Option<Iterator<Route>> getAltsIterator() {
        return (this.alts == null) ? Option.<Iterator<Route>>none() : Option.some(this.alts.iterator());
    }

    public void addToAlts(Route elem) {
        if (this.alts == null) {
            this.alts = new ArrayList<Route>();
        }
        this.alts.add(elem);
    }

    public Option<List<Route>> getAlts() {
        return isSetAlts() ? Option.some(this.alts) : Option.<List<Route>>none();
    }

    public RoutePart setAlts(List<Route> alts) {
        this.alts = alts;
        return this;
    }

    public void unsetAlts() {
        this.alts = null;
    }

    public boolean isSetAlts() {
        return this.alts != null;
    }

    public void setAltsIsSet(boolean value) {
        if (!value) {
            this.alts = null;
        }
    }

    public Option<String> getRoutepart_desc() {
        return isSetRoutepart_desc() ? Option.some(this.routepart_desc) : Option.<String>none();
    }

    public RoutePart setRoutepart_desc(String routepart_desc) {
        this.routepart_desc = routepart_desc;
        return this;
    }

    public void unsetRoutepart_desc() {
        this.routepart_desc = null;
    }

    public boolean isSetRoutepart_desc() {
        return this.routepart_desc != null;
    }

    public void setRoutepart_descIsSet(boolean value) {
        if (!value) {
            this.routepart_desc = null;
        }
    }

    /**
     * Returns the stored value whether or not bit 0 is set, so an unset time reads as its last
     * value, or 0 after clear.
     */
    public int getTime() {
        return this.time;
    }

    /**
     * Stores the value and sets bit 0. The setter returns this so calls can be chained.
     */
    public RoutePart setTime(int time) {
        this.time = time;
        setTimeIsSet(true);
        return this;
    }

    public void unsetTime() {
        // Clears only the bit and keeps the old value. equals and hashCode still compare time by
        // value, while compareTo now treats it as absent.
        __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __TIME_ISSET_ID);
    }

    public boolean isSetTime() {
        return EncodingUtils.testBit(__isset_bitfield, __TIME_ISSET_ID);
    }

    public void setTimeIsSet(boolean value) {
        __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __TIME_ISSET_ID, value);
    }

    /**
     * Returns none when bit 1 is clear, even if a value was assigned directly to the field.
     */
    public Option<Integer> getDistance() {
        return isSetDistance() ? Option.some(this.distance) : Option.<Integer>none();
    }

    /**
     * Both the value and bit 1 change here. Both writers emit distance only when this bit is set.
     */
    public RoutePart setDistance(int distance) {
        this.distance = distance;
        setDistanceIsSet(true);
        return this;
    }

    /**
     * Clears only the presence bit. The stored number stays but is ignored by equals, hashCode,
     * compareTo, toString and the writers.
     */
    public void unsetDistance() {
        __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __DISTANCE_ISSET_ID);
    }

    public boolean isSetDistance() {
        return EncodingUtils.testBit(__isset_bitfield, __DISTANCE_ISSET_ID);
    }

    public void setDistanceIsSet(boolean value) {
        __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __DISTANCE_ISSET_ID, value);
    }

    public Option<Integer> getStopsSize() {
        return (this.stops == null) ? Option.<Integer>none() : Option.some(this.stops.size());
    }

    public Option<Iterator<StationInfo>> getStopsIterator() {
        return (this.stops == null) ? Option.<Iterator<StationInfo>>none() : Option.some(this.stops.iterator());
    }

    /**
     * Creates the list on first add, so one call is enough to make stops present for writing.
     */
    public void addToStops(StationInfo elem) {
        if (this.stops == null) {
            this.stops = new ArrayList<StationInfo>();
        }
        this.stops.add(elem);
    }

    public Option<List<StationInfo>> getStops() {
        return isSetStops() ? Option.some(this.stops) : Option.<List<StationInfo>>none();
    }

    public RoutePart setStops(List<StationInfo> stops) {
        this.stops = stops;
        return this;
    }

    public void unsetStops() {
        this.stops = null;
    }

    public boolean isSetStops() {
        return this.stops != null;
    }

    public void setStopsIsSet(boolean value) {
        if (!value) {
            this.stops = null;
        }
    }

    /**
     * Returns none when bit 2 is clear, regardless of what the flags field holds.
     */
    public Option<Integer> getFlags() {
        return isSetFlags() ? Option.some(this.flags) : Option.<Integer>none();
    }

    public RoutePart setFlags(int flags) {
        this.flags = flags;
        setFlagsIsSet(true);
        return this;
    }

    public void unsetFlags() {
        __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __FLAGS_ISSET_ID);
    }

    public boolean isSetFlags() {
        return EncodingUtils.testBit(__isset_bitfield, __FLAGS_ISSET_ID);
    }

    public void setFlagsIsSet(boolean value) {
        __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __FLAGS_ISSET_ID, value);
    }

    /**
     * A null value unsets the field, and anything else is cast to the field's type, so a wrong
     * type throws ClassCastException. The list casts are unchecked, so element types are not
     * verified. Boxed Integers are unboxed for the int fields, and their setters also set the
     * presence bit.
     */
    public void setFieldValue(_Fields field, Object value) {
        switch (field) {
            case POINTS:
                if (value == null) {
                    unsetPoints();
                } else {
                    setPoints((List<Coords>) value);
                }
                break;

            case TRANSPORT:
                if (value == null) {
                    unsetTransport();
                } else {
                    setTransport((Route) value);
                }
                break;

            case ALTS:
                if (value == null) {
                    unsetAlts();
                } else {
                    setAlts((List<Route>) value);
                }
                break;

            case ROUTEPART_DESC:
                if (value == null) {
                    unsetRoutepart_desc();
                } else {
                    setRoutepart_desc((String) value);
                }
                break;

            case TIME:
                if (value == null) {
                    unsetTime();
                } else {
                    setTime((Integer) value);
                }
                break;

            case DISTANCE:
                if (value == null) {
                    unsetDistance();
                } else {
                    setDistance((Integer) value);
                }
                break;

            case STOPS:
                if (value == null) {
                    unsetStops();
                } else {
                    setStops((List<StationInfo>) value);
                }
                break;

            case FLAGS:
                if (value == null) {
                    unsetFlags();
                } else {
                    setFlags((Integer) value);
                }
                break;

        }
    }

    /**
     * Optional fields come back wrapped in Option, because their getters are used. transport comes
     * back as a raw Route, possibly null, and time as a boxed Integer. The trailing throw is
     * reached only if a constant is missing from the switch, and a null field fails at the switch
     * itself.
     */
    public Object getFieldValue(_Fields field) {
        switch (field) {
            case POINTS:
                return getPoints();

            case TRANSPORT:
                return getTransport();

            case ALTS:
                return getAlts();

            case ROUTEPART_DESC:
                return getRoutepart_desc();

            case TIME:
                return Integer.valueOf(getTime());

            case DISTANCE:
                return getDistance();

            case STOPS:
                return getStops();

            case FLAGS:
                return getFlags();

        }
        throw new IllegalStateException();
    }

    /**
     * A null field is rejected explicitly with IllegalArgumentException, before the switch would
     * fail on it.
     */
    public boolean isSet(_Fields field) {
        if (field == null) {
            throw new IllegalArgumentException();
        }

        switch (field) {
            case POINTS:
                return isSetPoints();
            case TRANSPORT:
                return isSetTransport();
            case ALTS:
                return isSetAlts();
            case ROUTEPART_DESC:
                return isSetRoutepart_desc();
            case TIME:
                return isSetTime();
            case DISTANCE:
                return isSetDistance();
            case STOPS:
                return isSetStops();
            case FLAGS:
                return isSetFlags();
        }
        throw new IllegalStateException();
    }

    @Override
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof RoutePart) {
            return this.equals((RoutePart) that);
        }
        return false;
    }

    /**
     * For each field, a presence mismatch returns false. When the field is present in both, the
     * values are compared. When it is absent from both, the stored values are ignored.
     */
    public boolean equals(RoutePart that) {
        if (that == null) {
            return false;
        }

        boolean this_present_points = true && this.isSetPoints();
        boolean that_present_points = true && that.isSetPoints();
        if (this_present_points || that_present_points) {
            if (!(this_present_points && that_present_points)) {
                return false;
            }
            // List equality is element-wise and order-sensitive, using each element's equals.
            if (!this.points.equals(that.points)) {
                return false;
            }
        }

        boolean this_present_transport = true && this.isSetTransport();
        boolean that_present_transport = true && that.isSetTransport();
        if (this_present_transport || that_present_transport) {
            if (!(this_present_transport && that_present_transport)) {
                return false;
            }
            if (!this.transport.equals(that.transport)) {
                return false;
            }
        }

        boolean this_present_alts = true && this.isSetAlts();
        boolean that_present_alts = true && that.isSetAlts();
        if (this_present_alts || that_present_alts) {
            if (!(this_present_alts && that_present_alts)) {
                return false;
            }
            if (!this.alts.equals(that.alts)) {
                return false;
            }
        }

        boolean this_present_routepart_desc = true && this.isSetRoutepart_desc();
        boolean that_present_routepart_desc = true && that.isSetRoutepart_desc();
        if (this_present_routepart_desc || that_present_routepart_desc) {
            if (!(this_present_routepart_desc && that_present_routepart_desc)) {
                return false;
            }
            if (!this.routepart_desc.equals(that.routepart_desc)) {
                return false;
            }
        }

        // Time is treated as always present, so it is compared by value even when bit 0 is clear.
        // For example, two fresh objects both hold 0 and match here.
        boolean this_present_time = true;
        boolean that_present_time = true;
        if (this_present_time || that_present_time) {
            if (!(this_present_time && that_present_time)) {
                return false;
            }
            if (this.time != that.time) {
                return false;
            }
        }

        // Distance is compared only when set on both sides. If a has distance 5 set and b has it
        // unset, the result is false. If both are unset, stored values of 5 and 9 still count as
        // equal.
        boolean this_present_distance = true && this.isSetDistance();
        boolean that_present_distance = true && that.isSetDistance();
        if (this_present_distance || that_present_distance) {
            if (!(this_present_distance && that_present_distance)) {
                return false;
            }
            if (this.distance != that.distance) {
                return false;
            }
        }

        boolean this_present_stops = true && this.isSetStops();
        boolean that_present_stops = true && that.isSetStops();
        if (this_present_stops || that_present_stops) {
            if (!(this_present_stops && that_present_stops)) {
                return false;
            }
            if (!this.stops.equals(that.stops)) {
                return false;
            }
        }

        boolean this_present_flags = true && this.isSetFlags();
        boolean that_present_flags = true && that.isSetFlags();
        if (this_present_flags || that_present_flags) {
            if (!(this_present_flags && that_present_flags)) {
                return false;
            }
            if (this.flags != that.flags) {
                return false;
            }
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Builds a list of each field's presence flag followed by its value when present, and
        // hashes that list. This follows the same presence rules as equals, including time always
        // counting as present, so equal objects produce equal hashes.
        List<Object> list = new ArrayList<Object>();

        boolean present_points = true && (isSetPoints());
        list.add(present_points);
        if (present_points) {
            list.add(points);
        }

        boolean present_transport = true && (isSetTransport());
        list.add(present_transport);
        if (present_transport) {
            list.add(transport);
        }

        boolean present_alts = true && (isSetAlts());
        list.add(present_alts);
        if (present_alts) {
            list.add(alts);
        }

        boolean present_routepart_desc = true && (isSetRoutepart_desc());
        list.add(present_routepart_desc);
        if (present_routepart_desc) {
            list.add(routepart_desc);
        }

        boolean present_time = true;
        list.add(present_time);
        if (present_time) {
            list.add(time);
        }

        boolean present_distance = true && (isSetDistance());
        list.add(present_distance);
        if (present_distance) {
            list.add(distance);
        }

        boolean present_stops = true && (isSetStops());
        list.add(present_stops);
        if (present_stops) {
            list.add(stops);
        }

        boolean present_flags = true && (isSetFlags());
        list.add(present_flags);
        if (present_flags) {
            list.add(flags);
        }

        return list.hashCode();
    }

    @Override
    public int compareTo(RoutePart other) {
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }

        int lastComparison = 0;
        RoutePart typedOther = (RoutePart) other;

        // Boolean ordering puts false first. If this has no points and other has some,
        // false.compareTo(true) is negative, so this sorts first.
        lastComparison = Boolean.valueOf(isSetPoints()).compareTo(typedOther.isSetPoints());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetPoints()) {
            lastComparison = TBaseHelper.compareTo(this.points, typedOther.points);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetTransport()).compareTo(typedOther.isSetTransport());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetTransport()) {
            lastComparison = TBaseHelper.compareTo(this.transport, typedOther.transport);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetAlts()).compareTo(typedOther.isSetAlts());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetAlts()) {
            lastComparison = TBaseHelper.compareTo(this.alts, typedOther.alts);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetRoutepart_desc()).compareTo(typedOther.isSetRoutepart_desc());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetRoutepart_desc()) {
            lastComparison = TBaseHelper.compareTo(this.routepart_desc, typedOther.routepart_desc);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetTime()).compareTo(typedOther.isSetTime());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetTime()) {
            lastComparison = TBaseHelper.compareTo(this.time, typedOther.time);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetDistance()).compareTo(typedOther.isSetDistance());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetDistance()) {
            lastComparison = TBaseHelper.compareTo(this.distance, typedOther.distance);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetStops()).compareTo(typedOther.isSetStops());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetStops()) {
            lastComparison = TBaseHelper.compareTo(this.stops, typedOther.stops);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetFlags()).compareTo(typedOther.isSetFlags());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetFlags()) {
            lastComparison = TBaseHelper.compareTo(this.flags, typedOther.flags);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }

    /**
     * Returns null for an id outside 1 to 8 rather than throwing.
     */
    public _Fields fieldForId(int fieldId) {
        return _Fields.findByThriftId(fieldId);
    }

    /**
     * Delegates to the scheme registered for the protocol's scheme class. The scheme fills this
     * object in place.
     */
    public void read(TProtocol iprot) throws TException {
        schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
    }

    /**
     * Writes through the registered scheme. The standard scheme validates first, while the tuple
     * scheme writes transport without a check.
     */
    public void write(TProtocol oprot) throws TException {
        schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("RoutePart(");
        boolean first = true;

        if (isSetPoints()) {
            sb.append("points:");
            if (this.points == null) {
                sb.append("null");
            } else {
                sb.append(this.points);
            }
            first = false;
        }
        if (!first) {
            sb.append(", ");
        }
        sb.append("transport:");
        if (this.transport == null) {
            sb.append("null");
        } else {
            sb.append(this.transport);
        }
        first = false;
        if (isSetAlts()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("alts:");
            if (this.alts == null) {
                sb.append("null");
            } else {
                sb.append(this.alts);
            }
            first = false;
        }
        if (isSetRoutepart_desc()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("routepart_desc:");
            if (this.routepart_desc == null) {
                sb.append("null");
            } else {
                sb.append(this.routepart_desc);
            }
            first = false;
        }
        if (!first) {
            sb.append(", ");
        }
        sb.append("time:");
        sb.append(this.time);
        first = false;
        if (isSetDistance()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("distance:");
            sb.append(this.distance);
            first = false;
        }
        if (isSetStops()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("stops:");
            if (this.stops == null) {
                sb.append("null");
            } else {
                sb.append(this.stops);
            }
            first = false;
        }
        if (isSetFlags()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("flags:");
            sb.append(this.flags);
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Only transport is checked here, since an object field can be tested for null at any time.
     * The required time has no null state and is checked instead by the standard reader's bit
     * test. The nested Route is then validated in turn.
     */
    public void validate() throws TException {
        if (transport == null) {
            throw new TProtocolException("Required field 'transport' was not present! Struct: " + toString());
        }
        if (transport != null) {
            transport.validate();
        }
    }

    /**
     * Java serialization writes the struct in the compact protocol to the object stream. A
     * TException is rethrown as IOException, as the serialization API requires.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        try {
            write(new TCompactProtocol(new TIOStreamTransport(out)));
        } catch (TException te) {
            throw new IOException(te);
        }
    }

    /**
     * The bit byte is reset before reading so that only fields found in the stream end up marked
     * set. Read failures surface as IOException.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        try {
            __isset_bitfield = 0;
            read(new TCompactProtocol(new TIOStreamTransport(in)));
        } catch (TException te) {
            throw new IOException(te);
        }
    }

    /**
     * Maps each field to its wire id and wire name. Used for id and name lookups, metadata keys
     * and the generic field accessors.
     */
    public enum _Fields implements TFieldIdEnum {
        POINTS((short) 1, "points"),
        TRANSPORT((short) 2, "transport"),
        ALTS((short) 3, "alts"),
        ROUTEPART_DESC((short) 4, "routepart_desc"),
        TIME((short) 5, "time"),
        DISTANCE((short) 6, "distance"),
        STOPS((short) 7, "stops"),
        FLAGS((short) 8, "flags");

        /**
         * Filled once from all constants at class load, keyed by the wire name string.
         */
        private static final Map<String, _Fields> byName = new HashMap<String, _Fields>();

        static {
            for (_Fields field : EnumSet.allOf(_Fields.class)) {
                byName.put(field.getFieldName(), field);
            }
        }

        private final short _thriftId;
        private final String _fieldName;

        _Fields(short thriftId, String fieldName) {
            _thriftId = thriftId;
            _fieldName = fieldName;
        }

        /**
         * Switches on the numeric id and returns null for any id without a field, such as 0 or 9.
         */
        public static _Fields findByThriftId(int fieldId) {
            _Fields fields;
            switch (fieldId) {
                case 1:
                    fields = POINTS;
                    break;
                case 2:
                    fields = TRANSPORT;
                    break;
                case 3:
                    fields = ALTS;
                    break;
                case 4:
                    fields = ROUTEPART_DESC;
                    break;
                case 5:
                    fields = TIME;
                    break;
                case 6:
                    fields = DISTANCE;
                    break;
                case 7:
                    fields = STOPS;
                    break;
                case 8:
                    fields = FLAGS;
                    break;
                default:
                    fields = null;
                    break;
            }
            return fields;
        }

        /**
         * Same lookup, but an unknown id throws IllegalArgumentException naming the id.
         */
        public static _Fields findByThriftIdOrThrow(int fieldId) {
            _Fields fields = findByThriftId(fieldId);
            if (fields == null) {
                throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
            }
            return fields;
        }

        /**
         * Looks up by exact wire name, such as "routepart_desc", and returns null for unknown
         * names.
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
     * Supplies a new standard scheme each time one is requested.
     */
    private static class RoutePartStandardSchemeFactory implements SchemeFactory {
        public RoutePartStandardScheme getScheme() {
            return new RoutePartStandardScheme();
        }
    }

    private static class RoutePartStandardScheme extends StandardScheme<RoutePart> {
        /**
         * Reads tagged fields in whatever order they arrive until the stop marker, assigning each
         * into struct. Fields absent from the stream keep whatever values struct already had, so
         * reading into a used object does not clear it.
         */
        public void read(TProtocol iprot, RoutePart struct) throws TException {
            TField schemeField;
            iprot.readStructBegin();
            while (true) {
                schemeField = iprot.readFieldBegin();
                // A STOP field type marks the end of the struct, and nothing after it belongs to
                // this object.
                if (schemeField.type == TType.STOP) {
                    break;
                }
                switch (schemeField.id) {
                    case 1:
                        // A field whose id matches but whose type does not is skipped rather than
                        // failing, so the field keeps its prior value.
                        if (schemeField.type == TType.LIST) {
                            {
                                TList _list56 = iprot.readListBegin();
                                // The list size read from the stream is used as the initial
                                // capacity. Each element is then read as a nested struct in order.
                                struct.points = new ArrayList<Coords>(_list56.size);
                                for (int _i58 = 0; _i58 < _list56.size; ++_i58) {
                                    Coords _elem57;
                                    _elem57 = new Coords();
                                    _elem57.read(iprot);
                                    struct.points.add(_elem57);
                                }
                                iprot.readListEnd();
                            }
                            struct.setPointsIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 2:
                        if (schemeField.type == TType.STRUCT) {
                            struct.transport = new Route();
                            struct.transport.read(iprot);
                            struct.setTransportIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 3:
                        if (schemeField.type == TType.LIST) {
                            {
                                TList _list59 = iprot.readListBegin();
                                struct.alts = new ArrayList<Route>(_list59.size);
                                for (int _i61 = 0; _i61 < _list59.size; ++_i61) {
                                    Route _elem60;
                                    _elem60 = new Route();
                                    _elem60.read(iprot);
                                    struct.alts.add(_elem60);
                                }
                                iprot.readListEnd();
                            }
                            struct.setAltsIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 4:
                        if (schemeField.type == TType.STRING) {
                            struct.routepart_desc = iprot.readString();
                            struct.setRoutepart_descIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 5:
                        if (schemeField.type == TType.I32) {
                            struct.time = iprot.readI32();
                            struct.setTimeIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 6:
                        if (schemeField.type == TType.I32) {
                            struct.distance = iprot.readI32();
                            struct.setDistanceIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 7:
                        if (schemeField.type == TType.LIST) {
                            {
                                TList _list62 = iprot.readListBegin();
                                struct.stops = new ArrayList<StationInfo>(_list62.size);
                                for (int _i64 = 0; _i64 < _list62.size; ++_i64) {
                                    StationInfo _elem63;
                                    _elem63 = new StationInfo();
                                    _elem63.read(iprot);
                                    struct.stops.add(_elem63);
                                }
                                iprot.readListEnd();
                            }
                            struct.setStopsIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 8:
                        if (schemeField.type == TType.I32) {
                            struct.flags = iprot.readI32();
                            struct.setFlagsIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    // Unknown ids are skipped whole, so input carrying extra fields still reads.
                    default:
                        TProtocolUtil.skip(iprot, schemeField.type);
                }
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();

            // Time can only be checked after the loop, because fields may arrive in any order and
            // only bit 0 shows whether it came. A missing transport is caught next by validate.
            if (!struct.isSetTime()) {
                throw new TProtocolException("Required field 'time' was not found in serialized data! Struct: " + toString());
            }
            struct.validate();
        }

        /**
         * Validates before writing anything, so a missing transport throws before any bytes reach
         * the protocol.
         */
        public void write(TProtocol oprot, RoutePart struct) throws TException {
            struct.validate();

            oprot.writeStructBegin(STRUCT_DESC);
            // Each object field is written only when non-null. The isSet check tests the same
            // condition.
            if (struct.points != null) {
                if (struct.isSetPoints()) {
                    oprot.writeFieldBegin(POINTS_FIELD_DESC);
                    {
                        // The list header records the element type and count, and each element
                        // then writes itself as a nested struct.
                        oprot.writeListBegin(new TList(TType.STRUCT, struct.points.size()));
                        for (Coords _iter65 : struct.points) {
                            _iter65.write(oprot);
                        }
                        oprot.writeListEnd();
                    }
                    oprot.writeFieldEnd();
                }
            }
            // After validate, transport is known to be non-null, so it is always written.
            if (struct.transport != null) {
                oprot.writeFieldBegin(TRANSPORT_FIELD_DESC);
                struct.transport.write(oprot);
                oprot.writeFieldEnd();
            }
            if (struct.alts != null) {
                if (struct.isSetAlts()) {
                    oprot.writeFieldBegin(ALTS_FIELD_DESC);
                    {
                        oprot.writeListBegin(new TList(TType.STRUCT, struct.alts.size()));
                        for (Route _iter66 : struct.alts) {
                            _iter66.write(oprot);
                        }
                        oprot.writeListEnd();
                    }
                    oprot.writeFieldEnd();
                }
            }
            if (struct.routepart_desc != null) {
                if (struct.isSetRoutepart_desc()) {
                    oprot.writeFieldBegin(ROUTEPART_DESC_FIELD_DESC);
                    oprot.writeString(struct.routepart_desc);
                    oprot.writeFieldEnd();
                }
            }
            // Time is written without consulting bit 0, so a value assigned directly to the field
            // still goes out.
            oprot.writeFieldBegin(TIME_FIELD_DESC);
            oprot.writeI32(struct.time);
            oprot.writeFieldEnd();
            // The int optionals depend only on their bits. An unset distance is omitted even if
            // the field holds a nonzero value.
            if (struct.isSetDistance()) {
                oprot.writeFieldBegin(DISTANCE_FIELD_DESC);
                oprot.writeI32(struct.distance);
                oprot.writeFieldEnd();
            }
            if (struct.stops != null) {
                if (struct.isSetStops()) {
                    oprot.writeFieldBegin(STOPS_FIELD_DESC);
                    {
                        oprot.writeListBegin(new TList(TType.STRUCT, struct.stops.size()));
                        for (StationInfo _iter67 : struct.stops) {
                            _iter67.write(oprot);
                        }
                        oprot.writeListEnd();
                    }
                    oprot.writeFieldEnd();
                }
            }
            if (struct.isSetFlags()) {
                oprot.writeFieldBegin(FLAGS_FIELD_DESC);
                oprot.writeI32(struct.flags);
                oprot.writeFieldEnd();
            }
            // The stop marker is what ends the standard reader's loop.
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }

    }

    private static class RoutePartTupleSchemeFactory implements SchemeFactory {
        public RoutePartTupleScheme getScheme() {
            return new RoutePartTupleScheme();
        }
    }

    /**
     * Writes no field ids or types, only values in a fixed order, so reader and writer must agree
     * exactly on this layout. The reader cannot skip fields it does not know.
     */
    private static class RoutePartTupleScheme extends TupleScheme<RoutePart> {
        @Override
        public void write(TProtocol prot, RoutePart struct) throws TException {
            // Requires a TTupleProtocol, and any other protocol fails with ClassCastException.
            TTupleProtocol oprot = (TTupleProtocol) prot;
            // The required fields come first with no presence bits. transport must be non-null
            // here because no check or validate runs before it is used.
            struct.transport.write(oprot);
            oprot.writeI32(struct.time);
            // Records which of the six optional fields follow. For example, with only distance and
            // flags set, bits 3 and 5 are set, and the values written after are distance then
            // flags.
            BitSet optionals = new BitSet();
            if (struct.isSetPoints()) {
                optionals.set(0);
            }
            if (struct.isSetAlts()) {
                optionals.set(1);
            }
            if (struct.isSetRoutepart_desc()) {
                optionals.set(2);
            }
            if (struct.isSetDistance()) {
                optionals.set(3);
            }
            if (struct.isSetStops()) {
                optionals.set(4);
            }
            if (struct.isSetFlags()) {
                optionals.set(5);
            }
            // Writes exactly 6 bits, matching readBitSet(6) in the reader.
            oprot.writeBitSet(optionals, 6);
            if (struct.isSetPoints()) {
                {
                    // A tuple list is an I32 count followed by the elements, with no element-type
                    // header.
                    oprot.writeI32(struct.points.size());
                    for (Coords _iter68 : struct.points) {
                        _iter68.write(oprot);
                    }
                }
            }
            if (struct.isSetAlts()) {
                {
                    oprot.writeI32(struct.alts.size());
                    for (Route _iter69 : struct.alts) {
                        _iter69.write(oprot);
                    }
                }
            }
            if (struct.isSetRoutepart_desc()) {
                oprot.writeString(struct.routepart_desc);
            }
            if (struct.isSetDistance()) {
                oprot.writeI32(struct.distance);
            }
            if (struct.isSetStops()) {
                {
                    oprot.writeI32(struct.stops.size());
                    for (StationInfo _iter70 : struct.stops) {
                        _iter70.write(oprot);
                    }
                }
            }
            if (struct.isSetFlags()) {
                oprot.writeI32(struct.flags);
            }
        }

        @Override
        public void read(TProtocol prot, RoutePart struct) throws TException {
            // Mirrors write step by step: transport, time, the six-bit mask, then each optional
            // value whose bit is set, in bit order.
            TTupleProtocol iprot = (TTupleProtocol) prot;
            // The required fields are always present in tuple data, so they are read
            // unconditionally and marked set.
            struct.transport = new Route();
            struct.transport.read(iprot);
            struct.setTransportIsSet(true);
            struct.time = iprot.readI32();
            struct.setTimeIsSet(true);
            // Bit i corresponds to entry i in the optionals order: points, alts, routepart_desc,
            // distance, stops, flags.
            BitSet incoming = iprot.readBitSet(6);
            if (incoming.get(0)) {
                {
                    // The TList is built locally only to hold the count read from the stream,
                    // since tuple lists carry no header of their own.
                    TList _list71 = new TList(TType.STRUCT, iprot.readI32());
                    struct.points = new ArrayList<Coords>(_list71.size);
                    for (int _i73 = 0; _i73 < _list71.size; ++_i73) {
                        Coords _elem72;
                        _elem72 = new Coords();
                        _elem72.read(iprot);
                        struct.points.add(_elem72);
                    }
                }
                struct.setPointsIsSet(true);
            }
            if (incoming.get(1)) {
                {
                    TList _list74 = new TList(TType.STRUCT, iprot.readI32());
                    struct.alts = new ArrayList<Route>(_list74.size);
                    for (int _i76 = 0; _i76 < _list74.size; ++_i76) {
                        Route _elem75;
                        _elem75 = new Route();
                        _elem75.read(iprot);
                        struct.alts.add(_elem75);
                    }
                }
                struct.setAltsIsSet(true);
            }
            if (incoming.get(2)) {
                struct.routepart_desc = iprot.readString();
                struct.setRoutepart_descIsSet(true);
            }
            if (incoming.get(3)) {
                struct.distance = iprot.readI32();
                struct.setDistanceIsSet(true);
            }
            if (incoming.get(4)) {
                {
                    TList _list77 = new TList(TType.STRUCT, iprot.readI32());
                    struct.stops = new ArrayList<StationInfo>(_list77.size);
                    for (int _i79 = 0; _i79 < _list77.size; ++_i79) {
                        StationInfo _elem78;
                        _elem78 = new StationInfo();
                        _elem78.read(iprot);
                        struct.stops.add(_elem78);
                    }
                }
                struct.setStopsIsSet(true);
            }
            // Flags come last, so after this the stream is positioned just past this struct.
            if (incoming.get(5)) {
                struct.flags = iprot.readI32();
                struct.setFlagsIsSet(true);
            }
        }
    }

}
