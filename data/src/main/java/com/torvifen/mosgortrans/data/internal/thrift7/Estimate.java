/*
 * Holds one estimate record with eleven numbered fields and moves it to and from Apache Thrift
 * protocols. Eight fields are required (six ints and two strings) and three are optional (two
 * booleans and one int). Set state for the nine primitive fields lives in one bit mask, while each
 * of the two strings counts as set exactly when it is non-null. read and write pick a serializer
 * from a map keyed by the protocol's scheme class. The standard scheme writes tagged fields and
 * checks required ones on read, while the tuple scheme writes the required values in a fixed order
 * and then a three-bit mask saying which optionals follow.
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
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.TFieldRequirementType;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TField;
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
 * Equality, hashing, ordering and toString all walk the fields in id order, 1 to 11. Java
 * serialization is routed through the same Thrift read and write paths.
 */
public class Estimate implements TBase<Estimate, Estimate._Fields>, Serializable, Cloneable, Comparable<Estimate> {
  /**
   * Struct name passed to writeStructBegin by the standard scheme's write.
   */
  private static final TStruct STRUCT_DESC = new TStruct("Estimate");

  /**
   * Each descriptor pairs a wire name, a Thrift type and a field id. The standard write emits
   * these as field headers, and the standard read matches incoming ids 1 to 11 against the same
   * types, skipping a field whose type differs.
   */
  private static final TField REGION_FIELD_DESC = new TField("region", TType.I32, (short)1);
  private static final TField STATION_ID_FIELD_DESC = new TField("station_id", TType.I32, (short)2);
  private static final TField ROUTE_ID_FIELD_DESC = new TField("route_id", TType.I32, (short)3);
  private static final TField TRANSPORT_TYPE_FIELD_DESC = new TField("transport_type", TType.I32, (short)4);
  private static final TField ROUTE_NAME_FIELD_DESC = new TField("route_name", TType.STRING, (short)5);
  private static final TField ROUTE_DIR_ID_FIELD_DESC = new TField("route_dir_id", TType.I32, (short)6);
  private static final TField ROUTE_DIR_NAME_FIELD_DESC = new TField("route_dir_name", TType.STRING, (short)7);
  private static final TField TIME_LAPSE_FIELD_DESC = new TField("time_lapse", TType.I32, (short)8);
  private static final TField SCHEDULE_FIELD_DESC = new TField("schedule", TType.BOOL, (short)9);
  private static final TField HANDICAPPED_FIELD_DESC = new TField("handicapped", TType.BOOL, (short)10);
  private static final TField UNIX_TIMESTAMP_FIELD_DESC = new TField("unix_timestamp", TType.I32, (short)11);

  /**
   * Maps a protocol's scheme class to the factory that serializes this struct for it. read and
   * write look up the entry for the protocol they are given, so only protocols reporting
   * StandardScheme or TupleScheme are handled.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
  static {
    schemes.put(StandardScheme.class, new EstimateStandardSchemeFactory());
    schemes.put(TupleScheme.class, new EstimateTupleSchemeFactory());
  }

  /**
   * Assigning one of the int or boolean fields directly does not mark it set; only the setters and
   * the schemes' reads flip its bit. For route_name and route_dir_name, set means non-null, so a
   * direct assignment is enough.
   */
  public int region; // required
  public int station_id; // required
  public int route_id; // required
  public int transport_type; // required
  public String route_name; // required
  public int route_dir_id; // required
  public String route_dir_name; // required
  public int time_lapse; // required
  /**
   * While unset, the optional fields hold their Java defaults, false or 0. Their accessors return
   * Option.none() instead of that default, so callers can tell the two cases apart.
   */
  public boolean schedule; // optional
  public boolean handicapped; // optional
  public int unix_timestamp; // optional

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements TFieldIdEnum {
    REGION((short)1, "region"),
    STATION_ID((short)2, "station_id"),
    ROUTE_ID((short)3, "route_id"),
    TRANSPORT_TYPE((short)4, "transport_type"),
    ROUTE_NAME((short)5, "route_name"),
    ROUTE_DIR_ID((short)6, "route_dir_id"),
    ROUTE_DIR_NAME((short)7, "route_dir_name"),
    TIME_LAPSE((short)8, "time_lapse"),
    SCHEDULE((short)9, "schedule"),
    HANDICAPPED((short)10, "handicapped"),
    UNIX_TIMESTAMP((short)11, "unix_timestamp");

    /**
     * Filled once in the static block below, keyed by each constant's wire name; findByName
     * returns null for any name not in it, such as "Region" with a capital letter.
     */
    private static final Map<String, _Fields> byName = new HashMap<String, _Fields>();

    static {
      for (_Fields field : EnumSet.allOf(_Fields.class)) {
        byName.put(field.getFieldName(), field);
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, or null if its not found.
     */
    public static _Fields findByThriftId(int fieldId) {
      // Maps a wire id to its constant, for example 8 to TIME_LAPSE; any id outside 1 to 11, such
      // as 0 or 12, yields null.
      switch(fieldId) {
        case 1: // REGION
          return REGION;
        case 2: // STATION_ID
          return STATION_ID;
        case 3: // ROUTE_ID
          return ROUTE_ID;
        case 4: // TRANSPORT_TYPE
          return TRANSPORT_TYPE;
        case 5: // ROUTE_NAME
          return ROUTE_NAME;
        case 6: // ROUTE_DIR_ID
          return ROUTE_DIR_ID;
        case 7: // ROUTE_DIR_NAME
          return ROUTE_DIR_NAME;
        case 8: // TIME_LAPSE
          return TIME_LAPSE;
        case 9: // SCHEDULE
          return SCHEDULE;
        case 10: // HANDICAPPED
          return HANDICAPPED;
        case 11: // UNIX_TIMESTAMP
          return UNIX_TIMESTAMP;
        default:
          return null;
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, throwing an exception
     * if it is not found.
     */
    public static _Fields findByThriftIdOrThrow(int fieldId) {
      _Fields fields = findByThriftId(fieldId);
      // Turns the null from findByThriftId into an exception for callers that treat an unknown id
      // as an error.
      if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
      return fields;
    }

    /**
     * Find the _Fields constant that matches name, or null if its not found.
     */
    public static _Fields findByName(String name) {
      return byName.get(name);
    }

    private final short _thriftId;
    private final String _fieldName;

    _Fields(short thriftId, String fieldName) {
      _thriftId = thriftId;
      _fieldName = fieldName;
    }

    public short getThriftFieldId() {
      return _thriftId;
    }

    public String getFieldName() {
      return _fieldName;
    }
  }

  // isset id assignments
  private static final int __REGION_ISSET_ID = 0;
  private static final int __STATION_ID_ISSET_ID = 1;
  private static final int __ROUTE_ID_ISSET_ID = 2;
  private static final int __TRANSPORT_TYPE_ISSET_ID = 3;
  private static final int __ROUTE_DIR_ID_ISSET_ID = 4;
  private static final int __TIME_LAPSE_ISSET_ID = 5;
  private static final int __SCHEDULE_ISSET_ID = 6;
  private static final int __HANDICAPPED_ISSET_ID = 7;
  private static final int __UNIX_TIMESTAMP_ISSET_ID = 8;
  /**
   * Bits 0 to 8 of this short record which primitive fields are set, indexed by the __*_ISSET_ID
   * constants. For example, after only setRegion and setSchedule, bits 0 and 6 are on and the
   * value is 1 + 64 = 65. The strings have no bit here.
   */
  private short __isset_bitfield = 0;
  /**
   * Lists the three fields declared OPTIONAL, in id order.
   */
  private static final _Fields optionals[] = {_Fields.SCHEDULE,_Fields.HANDICAPPED,_Fields.UNIX_TIMESTAMP};
  public static final Map<_Fields, FieldMetaData> metaDataMap;
  static {
    // An EnumMap keeps entries in _Fields order; each entry records the wire name, the requirement
    // level and the Thrift value type of one field.
    Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
    tmpMap.put(_Fields.REGION, new FieldMetaData("region", TFieldRequirementType.REQUIRED, 
        new FieldValueMetaData(TType.I32)));
    tmpMap.put(_Fields.STATION_ID, new FieldMetaData("station_id", TFieldRequirementType.REQUIRED, 
        new FieldValueMetaData(TType.I32)));
    tmpMap.put(_Fields.ROUTE_ID, new FieldMetaData("route_id", TFieldRequirementType.REQUIRED, 
        new FieldValueMetaData(TType.I32)));
    tmpMap.put(_Fields.TRANSPORT_TYPE, new FieldMetaData("transport_type", TFieldRequirementType.REQUIRED, 
        new FieldValueMetaData(TType.I32)));
    tmpMap.put(_Fields.ROUTE_NAME, new FieldMetaData("route_name", TFieldRequirementType.REQUIRED, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.ROUTE_DIR_ID, new FieldMetaData("route_dir_id", TFieldRequirementType.REQUIRED, 
        new FieldValueMetaData(TType.I32)));
    tmpMap.put(_Fields.ROUTE_DIR_NAME, new FieldMetaData("route_dir_name", TFieldRequirementType.REQUIRED, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.TIME_LAPSE, new FieldMetaData("time_lapse", TFieldRequirementType.REQUIRED, 
        new FieldValueMetaData(TType.I32)));
    tmpMap.put(_Fields.SCHEDULE, new FieldMetaData("schedule", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.BOOL)));
    tmpMap.put(_Fields.HANDICAPPED, new FieldMetaData("handicapped", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.BOOL)));
    tmpMap.put(_Fields.UNIX_TIMESTAMP, new FieldMetaData("unix_timestamp", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.I32)));
    // The map is wrapped read-only before publication, so the public metaDataMap cannot be altered
    // by callers.
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    // Registers the metadata under Estimate.class with the Thrift library so it can be looked up
    // by struct class.
    FieldMetaData.addStructMetaDataMap(Estimate.class, metaDataMap);
  }

  /**
   * Leaves every field unset: the bit mask is 0, numbers are 0, booleans are false and strings are
   * null. validate would reject the object until both strings are assigned.
   */
  public Estimate() {
  }

  /**
   * Assigns all eight required fields and sets the bits for the six ints. The strings count as set
   * only if the arguments are non-null, so passing null for either leaves it unset and a later
   * standard write fails in validate. The optionals stay unset.
   */
  public Estimate(
    int region,
    int station_id,
    int route_id,
    int transport_type,
    String route_name,
    int route_dir_id,
    String route_dir_name,
    int time_lapse)
  {
    this();
    this.region = region;
    setRegionIsSet(true);
    this.station_id = station_id;
    setStation_idIsSet(true);
    this.route_id = route_id;
    setRoute_idIsSet(true);
    this.transport_type = transport_type;
    setTransport_typeIsSet(true);
    this.route_name = route_name;
    this.route_dir_id = route_dir_id;
    setRoute_dir_idIsSet(true);
    this.route_dir_name = route_dir_name;
    this.time_lapse = time_lapse;
    setTime_lapseIsSet(true);
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public Estimate(Estimate other) {
    // Copying the bit mask first carries over set state for all nine primitives at once. The
    // strings are shared by reference, which suffices because String is immutable. The primitive
    // values are copied whether set or not.
    __isset_bitfield = other.__isset_bitfield;
    this.region = other.region;
    this.station_id = other.station_id;
    this.route_id = other.route_id;
    this.transport_type = other.transport_type;
    if (other.isSetRoute_name()) {
      this.route_name = other.route_name;
    }
    this.route_dir_id = other.route_dir_id;
    if (other.isSetRoute_dir_name()) {
      this.route_dir_name = other.route_dir_name;
    }
    this.time_lapse = other.time_lapse;
    this.schedule = other.schedule;
    this.handicapped = other.handicapped;
    this.unix_timestamp = other.unix_timestamp;
  }

  /**
   * Delegates to the copy constructor, so the copy has the same set state and the same values as
   * this object.
   */
  public Estimate deepCopy() {
    return new Estimate(this);
  }

  @Override
  public void clear() {
    setRegionIsSet(false);
    this.region = 0;
    setStation_idIsSet(false);
    this.station_id = 0;
    setRoute_idIsSet(false);
    this.route_id = 0;
    setTransport_typeIsSet(false);
    this.transport_type = 0;
    this.route_name = null;
    setRoute_dir_idIsSet(false);
    this.route_dir_id = 0;
    this.route_dir_name = null;
    setTime_lapseIsSet(false);
    this.time_lapse = 0;
    setScheduleIsSet(false);
    this.schedule = false;
    setHandicappedIsSet(false);
    this.handicapped = false;
    setUnix_timestampIsSet(false);
    this.unix_timestamp = 0;
  }

  public int getRegion() {
    return this.region;
  }

  public Estimate setRegion(int region) {
    this.region = region;
    setRegionIsSet(true);
    return this;
  }

  /**
   * Clears only the bit; region keeps its old value, so getRegion still returns it. The standard
   * write also still emits it, because required ints are written without looking at their bits.
   */
  public void unsetRegion() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __REGION_ISSET_ID);
  }

  /** Returns true if field region is set (has been assigned a value) and false otherwise */
  public boolean isSetRegion() {
    // Tests bit 0 of the mask; each other numeric field does the same with its own index.
    return EncodingUtils.testBit(__isset_bitfield, __REGION_ISSET_ID);
  }

  public void setRegionIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __REGION_ISSET_ID, value);
  }

  public int getStation_id() {
    return this.station_id;
  }

  public Estimate setStation_id(int station_id) {
    this.station_id = station_id;
    setStation_idIsSet(true);
    return this;
  }

  public void unsetStation_id() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __STATION_ID_ISSET_ID);
  }

  /** Returns true if field station_id is set (has been assigned a value) and false otherwise */
  public boolean isSetStation_id() {
    return EncodingUtils.testBit(__isset_bitfield, __STATION_ID_ISSET_ID);
  }

  public void setStation_idIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __STATION_ID_ISSET_ID, value);
  }

  public int getRoute_id() {
    return this.route_id;
  }

  public Estimate setRoute_id(int route_id) {
    this.route_id = route_id;
    setRoute_idIsSet(true);
    return this;
  }

  public void unsetRoute_id() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __ROUTE_ID_ISSET_ID);
  }

  /** Returns true if field route_id is set (has been assigned a value) and false otherwise */
  public boolean isSetRoute_id() {
    return EncodingUtils.testBit(__isset_bitfield, __ROUTE_ID_ISSET_ID);
  }

  public void setRoute_idIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __ROUTE_ID_ISSET_ID, value);
  }

  public int getTransport_type() {
    return this.transport_type;
  }

  public Estimate setTransport_type(int transport_type) {
    this.transport_type = transport_type;
    setTransport_typeIsSet(true);
    return this;
  }

  public void unsetTransport_type() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __TRANSPORT_TYPE_ISSET_ID);
  }

  /** Returns true if field transport_type is set (has been assigned a value) and false otherwise */
  public boolean isSetTransport_type() {
    return EncodingUtils.testBit(__isset_bitfield, __TRANSPORT_TYPE_ISSET_ID);
  }

  public void setTransport_typeIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __TRANSPORT_TYPE_ISSET_ID, value);
  }

  public String getRoute_name() {
    return this.route_name;
  }

  /**
   * There is no separate flag for strings: passing null here leaves route_name unset, and
   * isSetRoute_name reports false.
   */
  public Estimate setRoute_name(String route_name) {
    this.route_name = route_name;
    return this;
  }

  public void unsetRoute_name() {
    this.route_name = null;
  }

  /** Returns true if field route_name is set (has been assigned a value) and false otherwise */
  public boolean isSetRoute_name() {
    return this.route_name != null;
  }

  /**
   * Only false has an effect, by nulling the string; true cannot mark a null string as set,
   * because set state is derived from non-null.
   */
  public void setRoute_nameIsSet(boolean value) {
    if (!value) {
      this.route_name = null;
    }
  }

  public int getRoute_dir_id() {
    return this.route_dir_id;
  }

  public Estimate setRoute_dir_id(int route_dir_id) {
    this.route_dir_id = route_dir_id;
    setRoute_dir_idIsSet(true);
    return this;
  }

  public void unsetRoute_dir_id() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __ROUTE_DIR_ID_ISSET_ID);
  }

  /** Returns true if field route_dir_id is set (has been assigned a value) and false otherwise */
  public boolean isSetRoute_dir_id() {
    return EncodingUtils.testBit(__isset_bitfield, __ROUTE_DIR_ID_ISSET_ID);
  }

  public void setRoute_dir_idIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __ROUTE_DIR_ID_ISSET_ID, value);
  }

  public String getRoute_dir_name() {
    return this.route_dir_name;
  }

  public Estimate setRoute_dir_name(String route_dir_name) {
    this.route_dir_name = route_dir_name;
    return this;
  }

  public void unsetRoute_dir_name() {
    this.route_dir_name = null;
  }

  /** Returns true if field route_dir_name is set (has been assigned a value) and false otherwise */
  public boolean isSetRoute_dir_name() {
    return this.route_dir_name != null;
  }

  public void setRoute_dir_nameIsSet(boolean value) {
    if (!value) {
      this.route_dir_name = null;
    }
  }

  public int getTime_lapse() {
    return this.time_lapse;
  }

  public Estimate setTime_lapse(int time_lapse) {
    this.time_lapse = time_lapse;
    setTime_lapseIsSet(true);
    return this;
  }

  public void unsetTime_lapse() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __TIME_LAPSE_ISSET_ID);
  }

  /** Returns true if field time_lapse is set (has been assigned a value) and false otherwise */
  public boolean isSetTime_lapse() {
    return EncodingUtils.testBit(__isset_bitfield, __TIME_LAPSE_ISSET_ID);
  }

  public void setTime_lapseIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __TIME_LAPSE_ISSET_ID, value);
  }

  /**
   * Returns none while bit 6 is clear, even though schedule then holds false. Otherwise it wraps
   * the stored value, so a set false and an unset field stay distinct.
   */
  public Option<Boolean> isSchedule() {
    return this.isSetSchedule() ? Option.some(this.schedule) : Option.<Boolean>none();
  }

  public Estimate setSchedule(boolean schedule) {
    this.schedule = schedule;
    setScheduleIsSet(true);
    return this;
  }

  public void unsetSchedule() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __SCHEDULE_ISSET_ID);
  }

  /** Returns true if field schedule is set (has been assigned a value) and false otherwise */
  public boolean isSetSchedule() {
    return EncodingUtils.testBit(__isset_bitfield, __SCHEDULE_ISSET_ID);
  }

  public void setScheduleIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __SCHEDULE_ISSET_ID, value);
  }

  public Option<Boolean> isHandicapped() {
    return this.isSetHandicapped() ? Option.some(this.handicapped) : Option.<Boolean>none();
  }

  public Estimate setHandicapped(boolean handicapped) {
    this.handicapped = handicapped;
    setHandicappedIsSet(true);
    return this;
  }

  public void unsetHandicapped() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __HANDICAPPED_ISSET_ID);
  }

  /** Returns true if field handicapped is set (has been assigned a value) and false otherwise */
  public boolean isSetHandicapped() {
    return EncodingUtils.testBit(__isset_bitfield, __HANDICAPPED_ISSET_ID);
  }

  public void setHandicappedIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __HANDICAPPED_ISSET_ID, value);
  }

  /**
   * Same pattern as isSchedule, wrapping the int in Option<Integer>. For example, a set timestamp
   * of 0 returns some(0), while an unset one returns none.
   */
  public Option<Integer> getUnix_timestamp() {
    return this.isSetUnix_timestamp() ? Option.some(this.unix_timestamp) : Option.<Integer>none();
  }

  public Estimate setUnix_timestamp(int unix_timestamp) {
    this.unix_timestamp = unix_timestamp;
    setUnix_timestampIsSet(true);
    return this;
  }

  public void unsetUnix_timestamp() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __UNIX_TIMESTAMP_ISSET_ID);
  }

  /** Returns true if field unix_timestamp is set (has been assigned a value) and false otherwise */
  public boolean isSetUnix_timestamp() {
    return EncodingUtils.testBit(__isset_bitfield, __UNIX_TIMESTAMP_ISSET_ID);
  }

  public void setUnix_timestampIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __UNIX_TIMESTAMP_ISSET_ID, value);
  }

  /**
   * A null value unsets the field. Otherwise the value is cast to the field's boxed type and
   * passed to the typed setter, which also marks it set, so a value of the wrong boxed type throws
   * ClassCastException.
   */
  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
    case REGION:
      if (value == null) {
        unsetRegion();
      } else {
        setRegion((Integer)value);
      }
      break;

    case STATION_ID:
      if (value == null) {
        unsetStation_id();
      } else {
        setStation_id((Integer)value);
      }
      break;

    case ROUTE_ID:
      if (value == null) {
        unsetRoute_id();
      } else {
        setRoute_id((Integer)value);
      }
      break;

    case TRANSPORT_TYPE:
      if (value == null) {
        unsetTransport_type();
      } else {
        setTransport_type((Integer)value);
      }
      break;

    case ROUTE_NAME:
      if (value == null) {
        unsetRoute_name();
      } else {
        setRoute_name((String)value);
      }
      break;

    case ROUTE_DIR_ID:
      if (value == null) {
        unsetRoute_dir_id();
      } else {
        setRoute_dir_id((Integer)value);
      }
      break;

    case ROUTE_DIR_NAME:
      if (value == null) {
        unsetRoute_dir_name();
      } else {
        setRoute_dir_name((String)value);
      }
      break;

    case TIME_LAPSE:
      if (value == null) {
        unsetTime_lapse();
      } else {
        setTime_lapse((Integer)value);
      }
      break;

    case SCHEDULE:
      if (value == null) {
        unsetSchedule();
      } else {
        setSchedule((Boolean)value);
      }
      break;

    case HANDICAPPED:
      if (value == null) {
        unsetHandicapped();
      } else {
        setHandicapped((Boolean)value);
      }
      break;

    case UNIX_TIMESTAMP:
      if (value == null) {
        unsetUnix_timestamp();
      } else {
        setUnix_timestamp((Integer)value);
      }
      break;

    }
  }

  /**
   * Required ints come back boxed as Integer whether or not they are set, and strings may be null.
   * The three optional fields return the Option from their accessors, not a bare Boolean or
   * Integer. A null field argument throws NullPointerException from the enum switch.
   */
  public Object getFieldValue(_Fields field) {
    switch (field) {
    case REGION:
      return Integer.valueOf(getRegion());

    case STATION_ID:
      return Integer.valueOf(getStation_id());

    case ROUTE_ID:
      return Integer.valueOf(getRoute_id());

    case TRANSPORT_TYPE:
      return Integer.valueOf(getTransport_type());

    case ROUTE_NAME:
      return getRoute_name();

    case ROUTE_DIR_ID:
      return Integer.valueOf(getRoute_dir_id());

    case ROUTE_DIR_NAME:
      return getRoute_dir_name();

    case TIME_LAPSE:
      return Integer.valueOf(getTime_lapse());

    case SCHEDULE:
      return isSchedule();

    case HANDICAPPED:
      return isHandicapped();

    case UNIX_TIMESTAMP:
      return getUnix_timestamp();

    }
    // Reached only for a constant that has no case above.
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    // Rejects null explicitly, where getFieldValue would fail inside the switch instead.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case REGION:
      return isSetRegion();
    case STATION_ID:
      return isSetStation_id();
    case ROUTE_ID:
      return isSetRoute_id();
    case TRANSPORT_TYPE:
      return isSetTransport_type();
    case ROUTE_NAME:
      return isSetRoute_name();
    case ROUTE_DIR_ID:
      return isSetRoute_dir_id();
    case ROUTE_DIR_NAME:
      return isSetRoute_dir_name();
    case TIME_LAPSE:
      return isSetTime_lapse();
    case SCHEDULE:
      return isSetSchedule();
    case HANDICAPPED:
      return isSetHandicapped();
    case UNIX_TIMESTAMP:
      return isSetUnix_timestamp();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof Estimate)
      return this.equals((Estimate)that);
    return false;
  }

  public boolean equals(Estimate that) {
    if (that == null)
      return false;

    // For required primitives both presence flags are constant true, so the six ints are always
    // compared by stored value and their set bits play no part here.
    boolean this_present_region = true;
    boolean that_present_region = true;
    if (this_present_region || that_present_region) {
      if (!(this_present_region && that_present_region))
        return false;
      if (this.region != that.region)
        return false;
    }

    boolean this_present_station_id = true;
    boolean that_present_station_id = true;
    if (this_present_station_id || that_present_station_id) {
      if (!(this_present_station_id && that_present_station_id))
        return false;
      if (this.station_id != that.station_id)
        return false;
    }

    boolean this_present_route_id = true;
    boolean that_present_route_id = true;
    if (this_present_route_id || that_present_route_id) {
      if (!(this_present_route_id && that_present_route_id))
        return false;
      if (this.route_id != that.route_id)
        return false;
    }

    boolean this_present_transport_type = true;
    boolean that_present_transport_type = true;
    if (this_present_transport_type || that_present_transport_type) {
      if (!(this_present_transport_type && that_present_transport_type))
        return false;
      if (this.transport_type != that.transport_type)
        return false;
    }

    // Strings count as present when non-null. Both null means equal and exactly one null means
    // unequal. When both are present, the check above guarantees route_name is non-null before
    // String.equals is called.
    boolean this_present_route_name = true && this.isSetRoute_name();
    boolean that_present_route_name = true && that.isSetRoute_name();
    if (this_present_route_name || that_present_route_name) {
      if (!(this_present_route_name && that_present_route_name))
        return false;
      if (!this.route_name.equals(that.route_name))
        return false;
    }

    boolean this_present_route_dir_id = true;
    boolean that_present_route_dir_id = true;
    if (this_present_route_dir_id || that_present_route_dir_id) {
      if (!(this_present_route_dir_id && that_present_route_dir_id))
        return false;
      if (this.route_dir_id != that.route_dir_id)
        return false;
    }

    boolean this_present_route_dir_name = true && this.isSetRoute_dir_name();
    boolean that_present_route_dir_name = true && that.isSetRoute_dir_name();
    if (this_present_route_dir_name || that_present_route_dir_name) {
      if (!(this_present_route_dir_name && that_present_route_dir_name))
        return false;
      if (!this.route_dir_name.equals(that.route_dir_name))
        return false;
    }

    boolean this_present_time_lapse = true;
    boolean that_present_time_lapse = true;
    if (this_present_time_lapse || that_present_time_lapse) {
      if (!(this_present_time_lapse && that_present_time_lapse))
        return false;
      if (this.time_lapse != that.time_lapse)
        return false;
    }

    // Optionals must agree on set state before values are compared. For example, two objects with
    // schedule unset are equal even if one stores true and the other false.
    boolean this_present_schedule = true && this.isSetSchedule();
    boolean that_present_schedule = true && that.isSetSchedule();
    if (this_present_schedule || that_present_schedule) {
      if (!(this_present_schedule && that_present_schedule))
        return false;
      if (this.schedule != that.schedule)
        return false;
    }

    boolean this_present_handicapped = true && this.isSetHandicapped();
    boolean that_present_handicapped = true && that.isSetHandicapped();
    if (this_present_handicapped || that_present_handicapped) {
      if (!(this_present_handicapped && that_present_handicapped))
        return false;
      if (this.handicapped != that.handicapped)
        return false;
    }

    boolean this_present_unix_timestamp = true && this.isSetUnix_timestamp();
    boolean that_present_unix_timestamp = true && that.isSetUnix_timestamp();
    if (this_present_unix_timestamp || that_present_unix_timestamp) {
      if (!(this_present_unix_timestamp && that_present_unix_timestamp))
        return false;
      if (this.unix_timestamp != that.unix_timestamp)
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // Adds a presence flag and, only when present, the value for each field, then hashes the list.
    // This mirrors equals: an unset optional contributes just false, so stale stored values never
    // change the hash of objects that are equal.
    List<Object> list = new ArrayList<Object>();

    boolean present_region = true;
    list.add(Boolean.valueOf(present_region));
    if (present_region)
      list.add(Integer.valueOf(region));

    boolean present_station_id = true;
    list.add(Boolean.valueOf(present_station_id));
    if (present_station_id)
      list.add(Integer.valueOf(station_id));

    boolean present_route_id = true;
    list.add(Boolean.valueOf(present_route_id));
    if (present_route_id)
      list.add(Integer.valueOf(route_id));

    boolean present_transport_type = true;
    list.add(Boolean.valueOf(present_transport_type));
    if (present_transport_type)
      list.add(Integer.valueOf(transport_type));

    boolean present_route_name = true && (isSetRoute_name());
    list.add(Boolean.valueOf(present_route_name));
    if (present_route_name)
      list.add(route_name);

    boolean present_route_dir_id = true;
    list.add(Boolean.valueOf(present_route_dir_id));
    if (present_route_dir_id)
      list.add(Integer.valueOf(route_dir_id));

    boolean present_route_dir_name = true && (isSetRoute_dir_name());
    list.add(Boolean.valueOf(present_route_dir_name));
    if (present_route_dir_name)
      list.add(route_dir_name);

    boolean present_time_lapse = true;
    list.add(Boolean.valueOf(present_time_lapse));
    if (present_time_lapse)
      list.add(Integer.valueOf(time_lapse));

    boolean present_schedule = true && (isSetSchedule());
    list.add(Boolean.valueOf(present_schedule));
    if (present_schedule)
      list.add(Boolean.valueOf(schedule));

    boolean present_handicapped = true && (isSetHandicapped());
    list.add(Boolean.valueOf(present_handicapped));
    if (present_handicapped)
      list.add(Boolean.valueOf(handicapped));

    boolean present_unix_timestamp = true && (isSetUnix_timestamp());
    list.add(Boolean.valueOf(present_unix_timestamp));
    if (present_unix_timestamp)
      list.add(Integer.valueOf(unix_timestamp));

    return list.hashCode();
  }

  @Override
  public int compareTo(Estimate other) {
    // Objects of different classes are ordered by class name. A null other throws
    // NullPointerException at getClass.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    lastComparison = Boolean.valueOf(isSetRegion()).compareTo(other.isSetRegion());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetRegion()) {
      lastComparison = TBaseHelper.compareTo(this.region, other.region);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetStation_id()).compareTo(other.isSetStation_id());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetStation_id()) {
      lastComparison = TBaseHelper.compareTo(this.station_id, other.station_id);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetRoute_id()).compareTo(other.isSetRoute_id());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetRoute_id()) {
      lastComparison = TBaseHelper.compareTo(this.route_id, other.route_id);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetTransport_type()).compareTo(other.isSetTransport_type());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetTransport_type()) {
      lastComparison = TBaseHelper.compareTo(this.transport_type, other.transport_type);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetRoute_name()).compareTo(other.isSetRoute_name());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetRoute_name()) {
      lastComparison = TBaseHelper.compareTo(this.route_name, other.route_name);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetRoute_dir_id()).compareTo(other.isSetRoute_dir_id());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetRoute_dir_id()) {
      lastComparison = TBaseHelper.compareTo(this.route_dir_id, other.route_dir_id);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetRoute_dir_name()).compareTo(other.isSetRoute_dir_name());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetRoute_dir_name()) {
      lastComparison = TBaseHelper.compareTo(this.route_dir_name, other.route_dir_name);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetTime_lapse()).compareTo(other.isSetTime_lapse());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetTime_lapse()) {
      lastComparison = TBaseHelper.compareTo(this.time_lapse, other.time_lapse);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetSchedule()).compareTo(other.isSetSchedule());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetSchedule()) {
      lastComparison = TBaseHelper.compareTo(this.schedule, other.schedule);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetHandicapped()).compareTo(other.isSetHandicapped());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetHandicapped()) {
      lastComparison = TBaseHelper.compareTo(this.handicapped, other.handicapped);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetUnix_timestamp()).compareTo(other.isSetUnix_timestamp());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetUnix_timestamp()) {
      lastComparison = TBaseHelper.compareTo(this.unix_timestamp, other.unix_timestamp);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  /**
   * Same lookup as _Fields.findByThriftId, so unknown ids return null.
   */
  public _Fields fieldForId(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }

  public void read(TProtocol iprot) throws TException {
    // The protocol reports its scheme class, the map yields the matching factory, and a new scheme
    // instance then reads the fields into this object.
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  public void write(TProtocol oprot) throws TException {
    // Dispatches the same way as read; for the standard scheme, validation happens inside the
    // scheme's write.
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
    // Required fields are always printed, even when unset, with null strings shown as "null".
    // Optionals appear only when set. Because first is already false after region, every later
    // field gets a comma, for example "Estimate(region:1, ..., time_lapse:5, handicapped:true)".
    StringBuilder sb = new StringBuilder("Estimate(");
    boolean first = true;

    sb.append("region:");
    sb.append(this.region);
    first = false;
    if (!first) sb.append(", ");
    sb.append("station_id:");
    sb.append(this.station_id);
    first = false;
    if (!first) sb.append(", ");
    sb.append("route_id:");
    sb.append(this.route_id);
    first = false;
    if (!first) sb.append(", ");
    sb.append("transport_type:");
    sb.append(this.transport_type);
    first = false;
    if (!first) sb.append(", ");
    sb.append("route_name:");
    if (this.route_name == null) {
      sb.append("null");
    } else {
      sb.append(this.route_name);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("route_dir_id:");
    sb.append(this.route_dir_id);
    first = false;
    if (!first) sb.append(", ");
    sb.append("route_dir_name:");
    if (this.route_dir_name == null) {
      sb.append("null");
    } else {
      sb.append(this.route_dir_name);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("time_lapse:");
    sb.append(this.time_lapse);
    first = false;
    if (isSetSchedule()) {
      if (!first) sb.append(", ");
      sb.append("schedule:");
      sb.append(this.schedule);
      first = false;
    }
    if (isSetHandicapped()) {
      if (!first) sb.append(", ");
      sb.append("handicapped:");
      sb.append(this.handicapped);
      first = false;
    }
    if (isSetUnix_timestamp()) {
      if (!first) sb.append(", ");
      sb.append("unix_timestamp:");
      sb.append(this.unix_timestamp);
      first = false;
    }
    sb.append(")");
    return sb.toString();
  }

  /**
   * Only the strings are checked, because an unset int still holds a value and cannot be told
   * apart here. The bits for required ints are checked at the end of the standard read instead.
   */
  public void validate() throws TException {
    // check for required fields
    if (route_name == null) {
      throw new TProtocolException("Required field 'route_name' was not present! Struct: " + toString());
    }
    if (route_dir_name == null) {
      throw new TProtocolException("Required field 'route_dir_name' was not present! Struct: " + toString());
    }
  }

  private void writeObject(ObjectOutputStream out) throws IOException {
    try {
      // Writes through the compact protocol onto the object stream; that protocol uses the
      // standard scheme, so validate runs and a missing string aborts serialization.
      write(new TCompactProtocol(new TIOStreamTransport(out)));
    } catch (TException te) {
      // Wraps the Thrift failure so Java serialization sees an IOException, as writeObject's
      // signature requires.
      throw new IOException(te);
    }
  }

  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    try {
      // deserialization bypasses the constructor, so reset the isset flags
      __isset_bitfield = 0;
      // Reads back what writeObject wrote, through the standard scheme, so the required-field
      // checks run during deserialization as well.
      read(new TCompactProtocol(new TIOStreamTransport(in)));
    } catch (TException te) {
      throw new IOException(te);
    }
  }

  private static class EstimateStandardSchemeFactory implements SchemeFactory {
    /**
     * Returns a new scheme object on each call; the scheme holds no state between calls.
     */
    public EstimateStandardScheme getScheme() {
      return new EstimateStandardScheme();
    }
  }

  private static class EstimateStandardScheme extends StandardScheme<Estimate> {

    /**
     * Fills the given struct in place without clearing it first, so fields absent from the stream
     * keep whatever values and bits they already had. That is why readObject zeroes the bit mask
     * beforehand.
     */
    public void read(TProtocol iprot, Estimate struct) throws TException {
      TField schemeField;
      iprot.readStructBegin();
      while (true)
      {
        schemeField = iprot.readFieldBegin();
        // The writer ends each struct with a STOP field, and that is the only exit from the loop.
        if (schemeField.type == TType.STOP) { 
          break;
        }
        // Dispatches on the wire id. A known id whose type differs from the expected one is
        // skipped rather than misread, and unknown ids fall to the default case, so data carrying
        // extra fields still reads.
        switch (schemeField.id) {
          case 1: // REGION
            if (schemeField.type == TType.I32) {
              struct.region = iprot.readI32();
              struct.setRegionIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2: // STATION_ID
            if (schemeField.type == TType.I32) {
              struct.station_id = iprot.readI32();
              struct.setStation_idIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 3: // ROUTE_ID
            if (schemeField.type == TType.I32) {
              struct.route_id = iprot.readI32();
              struct.setRoute_idIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 4: // TRANSPORT_TYPE
            if (schemeField.type == TType.I32) {
              struct.transport_type = iprot.readI32();
              struct.setTransport_typeIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 5: // ROUTE_NAME
            if (schemeField.type == TType.STRING) {
              struct.route_name = iprot.readString();
              struct.setRoute_nameIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 6: // ROUTE_DIR_ID
            if (schemeField.type == TType.I32) {
              struct.route_dir_id = iprot.readI32();
              struct.setRoute_dir_idIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 7: // ROUTE_DIR_NAME
            if (schemeField.type == TType.STRING) {
              struct.route_dir_name = iprot.readString();
              struct.setRoute_dir_nameIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 8: // TIME_LAPSE
            if (schemeField.type == TType.I32) {
              struct.time_lapse = iprot.readI32();
              struct.setTime_lapseIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 9: // SCHEDULE
            if (schemeField.type == TType.BOOL) {
              struct.schedule = iprot.readBool();
              struct.setScheduleIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 10: // HANDICAPPED
            if (schemeField.type == TType.BOOL) {
              struct.handicapped = iprot.readBool();
              struct.setHandicappedIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 11: // UNIX_TIMESTAMP
            if (schemeField.type == TType.I32) {
              struct.unix_timestamp = iprot.readI32();
              struct.setUnix_timestampIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          default:
            // Consumes the unknown field's payload, whatever its type, so the next readFieldBegin
            // lands on a field header.
            TProtocolUtil.skip(iprot, schemeField.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();

      // check for required fields of primitive type, which can't be checked in the validate method
      if (!struct.isSetRegion()) {
        throw new TProtocolException("Required field 'region' was not found in serialized data! Struct: " + toString());
      }
      if (!struct.isSetStation_id()) {
        throw new TProtocolException("Required field 'station_id' was not found in serialized data! Struct: " + toString());
      }
      if (!struct.isSetRoute_id()) {
        throw new TProtocolException("Required field 'route_id' was not found in serialized data! Struct: " + toString());
      }
      if (!struct.isSetTransport_type()) {
        throw new TProtocolException("Required field 'transport_type' was not found in serialized data! Struct: " + toString());
      }
      if (!struct.isSetRoute_dir_id()) {
        throw new TProtocolException("Required field 'route_dir_id' was not found in serialized data! Struct: " + toString());
      }
      if (!struct.isSetTime_lapse()) {
        throw new TProtocolException("Required field 'time_lapse' was not found in serialized data! Struct: " + toString());
      }
      // Finishes by checking the two required strings, which the bit checks above do not cover.
      struct.validate();
    }

    public void write(TProtocol oprot, Estimate struct) throws TException {
      // Validating first means a missing string throws before any bytes reach the protocol, so no
      // partial struct is written.
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      // Required ints are emitted unconditionally from their stored values, even if their bits
      // have been cleared.
      oprot.writeFieldBegin(REGION_FIELD_DESC);
      oprot.writeI32(struct.region);
      oprot.writeFieldEnd();
      oprot.writeFieldBegin(STATION_ID_FIELD_DESC);
      oprot.writeI32(struct.station_id);
      oprot.writeFieldEnd();
      oprot.writeFieldBegin(ROUTE_ID_FIELD_DESC);
      oprot.writeI32(struct.route_id);
      oprot.writeFieldEnd();
      oprot.writeFieldBegin(TRANSPORT_TYPE_FIELD_DESC);
      oprot.writeI32(struct.transport_type);
      oprot.writeFieldEnd();
      // A string is written only when non-null; after validate, both required strings are non-null
      // at this point.
      if (struct.route_name != null) {
        oprot.writeFieldBegin(ROUTE_NAME_FIELD_DESC);
        oprot.writeString(struct.route_name);
        oprot.writeFieldEnd();
      }
      oprot.writeFieldBegin(ROUTE_DIR_ID_FIELD_DESC);
      oprot.writeI32(struct.route_dir_id);
      oprot.writeFieldEnd();
      if (struct.route_dir_name != null) {
        oprot.writeFieldBegin(ROUTE_DIR_NAME_FIELD_DESC);
        oprot.writeString(struct.route_dir_name);
        oprot.writeFieldEnd();
      }
      oprot.writeFieldBegin(TIME_LAPSE_FIELD_DESC);
      oprot.writeI32(struct.time_lapse);
      oprot.writeFieldEnd();
      // Unset optionals are left off the wire entirely, so a reader's bits for them stay clear.
      if (struct.isSetSchedule()) {
        oprot.writeFieldBegin(SCHEDULE_FIELD_DESC);
        oprot.writeBool(struct.schedule);
        oprot.writeFieldEnd();
      }
      if (struct.isSetHandicapped()) {
        oprot.writeFieldBegin(HANDICAPPED_FIELD_DESC);
        oprot.writeBool(struct.handicapped);
        oprot.writeFieldEnd();
      }
      if (struct.isSetUnix_timestamp()) {
        oprot.writeFieldBegin(UNIX_TIMESTAMP_FIELD_DESC);
        oprot.writeI32(struct.unix_timestamp);
        oprot.writeFieldEnd();
      }
      // The STOP marker is what ends the reader's field loop.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  private static class EstimateTupleSchemeFactory implements SchemeFactory {
    public EstimateTupleScheme getScheme() {
      return new EstimateTupleScheme();
    }
  }

  /**
   * Writes no field headers or ids, only values in a fixed order, so the reader must use this same
   * layout. Unknown or reordered fields cannot be skipped.
   */
  private static class EstimateTupleScheme extends TupleScheme<Estimate> {

    @Override
    public void write(TProtocol prot, Estimate struct) throws TException {
      // The cast requires a TTupleProtocol, whose writeBitSet and readBitSet this scheme needs.
      TTupleProtocol oprot = (TTupleProtocol) prot;
      // The eight required fields go out first, in id order and without any presence markers;
      // validate is not called on this path.
      oprot.writeI32(struct.region);
      oprot.writeI32(struct.station_id);
      oprot.writeI32(struct.route_id);
      oprot.writeI32(struct.transport_type);
      oprot.writeString(struct.route_name);
      oprot.writeI32(struct.route_dir_id);
      oprot.writeString(struct.route_dir_name);
      oprot.writeI32(struct.time_lapse);
      // Positions 0, 1 and 2 stand for schedule, handicapped and unix_timestamp. For example, with
      // only the last two set, bits 1 and 2 are on, and one bool then one i32 follow the mask.
      BitSet optionals = new BitSet();
      if (struct.isSetSchedule()) {
        optionals.set(0);
      }
      if (struct.isSetHandicapped()) {
        optionals.set(1);
      }
      if (struct.isSetUnix_timestamp()) {
        optionals.set(2);
      }
      // Three bits is exactly the number of optional fields, and readBitSet(3) on the other side
      // must match.
      oprot.writeBitSet(optionals, 3);
      // The optional values follow the mask in the same order as its bits, so a reader can consume
      // them one by one.
      if (struct.isSetSchedule()) {
        oprot.writeBool(struct.schedule);
      }
      if (struct.isSetHandicapped()) {
        oprot.writeBool(struct.handicapped);
      }
      if (struct.isSetUnix_timestamp()) {
        oprot.writeI32(struct.unix_timestamp);
      }
    }

    @Override
    public void read(TProtocol prot, Estimate struct) throws TException {
      // Reads the required fields in the same order the writer used and marks each one set
      // unconditionally, since this format always carries them.
      TTupleProtocol iprot = (TTupleProtocol) prot;
      struct.region = iprot.readI32();
      struct.setRegionIsSet(true);
      struct.station_id = iprot.readI32();
      struct.setStation_idIsSet(true);
      struct.route_id = iprot.readI32();
      struct.setRoute_idIsSet(true);
      struct.transport_type = iprot.readI32();
      struct.setTransport_typeIsSet(true);
      struct.route_name = iprot.readString();
      struct.setRoute_nameIsSet(true);
      struct.route_dir_id = iprot.readI32();
      struct.setRoute_dir_idIsSet(true);
      struct.route_dir_name = iprot.readString();
      struct.setRoute_dir_nameIsSet(true);
      struct.time_lapse = iprot.readI32();
      struct.setTime_lapseIsSet(true);
      // Each optional is read only if its bit is on, in bit order; optionals whose bit is off keep
      // their previous values and set state.
      BitSet incoming = iprot.readBitSet(3);
      if (incoming.get(0)) {
        struct.schedule = iprot.readBool();
        struct.setScheduleIsSet(true);
      }
      if (incoming.get(1)) {
        struct.handicapped = iprot.readBool();
        struct.setHandicappedIsSet(true);
      }
      if (incoming.get(2)) {
        struct.unix_timestamp = iprot.readI32();
        struct.setUnix_timestampIsSet(true);
      }
    }
  }

}
