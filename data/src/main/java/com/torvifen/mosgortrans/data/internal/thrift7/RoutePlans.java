/*
 * Defines the Thrift struct RoutePlans: a list of RoutePlan records plus three required int
 * fields. It can be read and written through Thrift protocols and through Java serialization. read
 * and write look up a scheme object by the protocol's scheme class. The standard scheme uses
 * tagged fields with ids 1 to 4 and can skip unknown ones; the tuple scheme writes all four values
 * in a fixed order with no tags. The list counts as set when it is non-null, while the three ints
 * track set status in a shared bitfield. The bitfield drives compareTo and the required-field
 * checks after a standard read.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.thrift.EncodingUtils;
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
 * Implements TBase so Thrift's generic code can read, write, copy and compare it; Serializable is
 * served by writeObject and readObject below rather than by default field serialization.
 */
public class RoutePlans implements TBase<RoutePlans,RoutePlans._Fields>, java.io.Serializable, Cloneable, Comparable<RoutePlans> {
  private static final TStruct STRUCT_DESC = new TStruct("RoutePlans");

  /**
   * The ids 1 to 4 in these descriptors must stay equal to the _Fields ids and to the case labels
   * in the standard scheme's read switch, or written data will not be read back into the right
   * field.
   */
  private static final TField PLANS_FIELD_DESC = new TField("plans", TType.LIST, (short)1);
  private static final TField FASTEST_INDEX_FIELD_DESC = new TField("fastest_index", TType.I32, (short)2);
  private static final TField CHEAPEST_INDEX_FIELD_DESC = new TField("cheapest_index", TType.I32, (short)3);
  private static final TField LESS_TRANSFERS_INDEX_FIELD_DESC = new TField("less_transfers_index", TType.I32, (short)4);

  /**
   * read and write pick their scheme by looking up the protocol's scheme class here; only
   * StandardScheme and TupleScheme are registered.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
  static {
    schemes.put(StandardScheme.class, new RoutePlansStandardSchemeFactory());
    schemes.put(TupleScheme.class, new RoutePlansTupleSchemeFactory());
  }

  /**
   * Set status for the list is its nullness alone, so it has no bit in __isset_bitfield.
   */
  public List<RoutePlan> plans; // required
  /**
   * An int cannot be null, so whether this and the next two fields were assigned is kept in
   * __isset_bitfield, not in the value.
   */
  public int fastest_index; // required
  public int cheapest_index; // required
  public int less_transfers_index; // required

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements TFieldIdEnum {
    PLANS((short)1, "plans"),
    FASTEST_INDEX((short)2, "fastest_index"),
    CHEAPEST_INDEX((short)3, "cheapest_index"),
    LESS_TRANSFERS_INDEX((short)4, "less_transfers_index");

    /**
     * Filled once from every constant, keyed by wire name, so findByName is a single map lookup
     * and returns null for an unknown name.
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
      // Ids other than 1 to 4 give null, which lets callers decide whether an unknown id is an
      // error.
      switch(fieldId) {
        case 1: // PLANS
          return PLANS;
        case 2: // FASTEST_INDEX
          return FASTEST_INDEX;
        case 3: // CHEAPEST_INDEX
          return CHEAPEST_INDEX;
        case 4: // LESS_TRANSFERS_INDEX
          return LESS_TRANSFERS_INDEX;
        default:
          return null;
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, throwing an exception
     * if it is not found.
     */
    public static _Fields findByThriftIdOrThrow(int fieldId) {
      // Wraps findByThriftId for callers that treat an unknown id as a programming error; for
      // example, id 5 throws IllegalArgumentException naming field 5.
      _Fields fields = findByThriftId(fieldId);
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
  private static final int __FASTEST_INDEX_ISSET_ID = 0;
  private static final int __CHEAPEST_INDEX_ISSET_ID = 1;
  private static final int __LESS_TRANSFERS_INDEX_ISSET_ID = 2;
  /**
   * Bit 0 is fastest_index, bit 1 cheapest_index and bit 2 less_transfers_index. For example,
   * after setFastest_index and setLess_transfers_index alone, the byte is 0b101, which is 5.
   */
  private byte __isset_bitfield = 0;
  public static final Map<_Fields, FieldMetaData> metaDataMap;
  static {
    // An EnumMap keeps entries in _Fields order. The finished map is made unmodifiable and
    // registered with FieldMetaData under this class, so generic Thrift code can find it.
    Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
    tmpMap.put(_Fields.PLANS, new FieldMetaData("plans", TFieldRequirementType.REQUIRED, 
        new ListMetaData(TType.LIST, 
            new StructMetaData(TType.STRUCT, RoutePlan.class))));
    tmpMap.put(_Fields.FASTEST_INDEX, new FieldMetaData("fastest_index", TFieldRequirementType.REQUIRED, 
        new FieldValueMetaData(TType.I32)));
    tmpMap.put(_Fields.CHEAPEST_INDEX, new FieldMetaData("cheapest_index", TFieldRequirementType.REQUIRED, 
        new FieldValueMetaData(TType.I32)));
    tmpMap.put(_Fields.LESS_TRANSFERS_INDEX, new FieldMetaData("less_transfers_index", TFieldRequirementType.REQUIRED, 
        new FieldValueMetaData(TType.I32)));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    FieldMetaData.addStructMetaDataMap(RoutePlans.class, metaDataMap);
  }

  /**
   * Leaves plans null, every int 0 and every isset bit clear.
   */
  public RoutePlans() {
  }

  /**
   * Marks all three int bits set, even when a passed value is 0. The given list reference is
   * stored directly, so later changes to it show through this object.
   */
  public RoutePlans(
    List<RoutePlan> plans,
    int fastest_index,
    int cheapest_index,
    int less_transfers_index)
  {
    this();
    this.plans = plans;
    this.fastest_index = fastest_index;
    setFastest_indexIsSet(true);
    this.cheapest_index = cheapest_index;
    setCheapest_indexIsSet(true);
    this.less_transfers_index = less_transfers_index;
    setLess_transfers_indexIsSet(true);
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public RoutePlans(RoutePlans other) {
    // Copying the bitfield first carries set status for the three ints; each list element is
    // copied with the RoutePlan copy constructor, so the two objects share no RoutePlan instances.
    __isset_bitfield = other.__isset_bitfield;
    if (other.isSetPlans()) {
      List<RoutePlan> __this__plans = new ArrayList<RoutePlan>(other.plans.size());
      for (RoutePlan other_element : other.plans) {
        __this__plans.add(new RoutePlan(other_element));
      }
      this.plans = __this__plans;
    }
    this.fastest_index = other.fastest_index;
    this.cheapest_index = other.cheapest_index;
    this.less_transfers_index = other.less_transfers_index;
  }

  public RoutePlans deepCopy() {
    return new RoutePlans(this);
  }

  @Override
  public void clear() {
    // Returns the struct to the state of the no-argument constructor: plans null, ints 0, all bits
    // clear.
    this.plans = null;
    setFastest_indexIsSet(false);
    this.fastest_index = 0;
    setCheapest_indexIsSet(false);
    this.cheapest_index = 0;
    setLess_transfers_indexIsSet(false);
    this.less_transfers_index = 0;
  }

  public int getPlansSize() {
    // Treats an unset list as empty, so callers need no null check here.
    return (this.plans == null) ? 0 : this.plans.size();
  }

  public Iterator<RoutePlan> getPlansIterator() {
    // Unlike getPlansSize, gives null rather than an empty iterator when plans is unset, so
    // callers must check.
    return (this.plans == null) ? null : this.plans.iterator();
  }

  public void addToPlans(RoutePlan elem) {
    // Creates the list on first add, which also makes plans count as set.
    if (this.plans == null) {
      this.plans = new ArrayList<RoutePlan>();
    }
    this.plans.add(elem);
  }

  public List<RoutePlan> getPlans() {
    return this.plans;
  }

  public RoutePlans setPlans(List<RoutePlan> plans) {
    this.plans = plans;
    return this;
  }

  public void unsetPlans() {
    this.plans = null;
  }

  /** Returns true if field plans is set (has been assigned a value) and false otherwise */
  public boolean isSetPlans() {
    return this.plans != null;
  }

  /**
   * Passing true changes nothing, because presence follows from plans being non-null; only false
   * has an effect, and it drops the list.
   */
  public void setPlansIsSet(boolean value) {
    if (!value) {
      this.plans = null;
    }
  }

  public int getFastest_index() {
    return this.fastest_index;
  }

  public RoutePlans setFastest_index(int fastest_index) {
    this.fastest_index = fastest_index;
    setFastest_indexIsSet(true);
    return this;
  }

  /**
   * Clears only the bit; the old value stays in fastest_index and getFastest_index still returns
   * it.
   */
  public void unsetFastest_index() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __FASTEST_INDEX_ISSET_ID);
  }

  /** Returns true if field fastest_index is set (has been assigned a value) and false otherwise */
  public boolean isSetFastest_index() {
    return EncodingUtils.testBit(__isset_bitfield, __FASTEST_INDEX_ISSET_ID);
  }

  public void setFastest_indexIsSet(boolean value) {
    // Sets or clears bit 0 only, leaving the other two bits untouched.
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __FASTEST_INDEX_ISSET_ID, value);
  }

  public int getCheapest_index() {
    return this.cheapest_index;
  }

  public RoutePlans setCheapest_index(int cheapest_index) {
    this.cheapest_index = cheapest_index;
    setCheapest_indexIsSet(true);
    return this;
  }

  public void unsetCheapest_index() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __CHEAPEST_INDEX_ISSET_ID);
  }

  /** Returns true if field cheapest_index is set (has been assigned a value) and false otherwise */
  public boolean isSetCheapest_index() {
    return EncodingUtils.testBit(__isset_bitfield, __CHEAPEST_INDEX_ISSET_ID);
  }

  public void setCheapest_indexIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __CHEAPEST_INDEX_ISSET_ID, value);
  }

  public int getLess_transfers_index() {
    return this.less_transfers_index;
  }

  public RoutePlans setLess_transfers_index(int less_transfers_index) {
    this.less_transfers_index = less_transfers_index;
    setLess_transfers_indexIsSet(true);
    return this;
  }

  public void unsetLess_transfers_index() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __LESS_TRANSFERS_INDEX_ISSET_ID);
  }

  /** Returns true if field less_transfers_index is set (has been assigned a value) and false otherwise */
  public boolean isSetLess_transfers_index() {
    return EncodingUtils.testBit(__isset_bitfield, __LESS_TRANSFERS_INDEX_ISSET_ID);
  }

  public void setLess_transfers_indexIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __LESS_TRANSFERS_INDEX_ISSET_ID, value);
  }

  /**
   * A null value unsets the field; otherwise the value is cast to the field's type, so an Integer
   * must be passed for the int fields and a wrong type fails with ClassCastException.
   */
  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
    case PLANS:
      if (value == null) {
        unsetPlans();
      } else {
        setPlans((List<RoutePlan>)value);
      }
      break;

    case FASTEST_INDEX:
      if (value == null) {
        unsetFastest_index();
      } else {
        setFastest_index((Integer)value);
      }
      break;

    case CHEAPEST_INDEX:
      if (value == null) {
        unsetCheapest_index();
      } else {
        setCheapest_index((Integer)value);
      }
      break;

    case LESS_TRANSFERS_INDEX:
      if (value == null) {
        unsetLess_transfers_index();
      } else {
        setLess_transfers_index((Integer)value);
      }
      break;

    }
  }

  /**
   * Int fields are returned boxed as Integer, and are returned even when their bit is clear, so
   * the result does not show whether a field is set.
   */
  public Object getFieldValue(_Fields field) {
    switch (field) {
    case PLANS:
      return getPlans();

    case FASTEST_INDEX:
      return getFastest_index();

    case CHEAPEST_INDEX:
      return getCheapest_index();

    case LESS_TRANSFERS_INDEX:
      return getLess_transfers_index();

    }
    // Reached only if a new _Fields constant is added without a case here; a null field fails
    // earlier on the switch.
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    // Null is rejected up front with IllegalArgumentException, rather than failing on the switch.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case PLANS:
      return isSetPlans();
    case FASTEST_INDEX:
      return isSetFastest_index();
    case CHEAPEST_INDEX:
      return isSetCheapest_index();
    case LESS_TRANSFERS_INDEX:
      return isSetLess_transfers_index();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof RoutePlans)
      return this.equals((RoutePlans)that);
    return false;
  }

  public boolean equals(RoutePlans that) {
    if (that == null)
      return false;

    // Lists count as equal when both are unset, or both are set and equal under List.equals.
    boolean this_present_plans = true && this.isSetPlans();
    boolean that_present_plans = true && that.isSetPlans();
    if (this_present_plans || that_present_plans) {
      if (!(this_present_plans && that_present_plans))
        return false;
      if (!this.plans.equals(that.plans))
        return false;
    }

    // The three ints are always treated as present, so equals compares their values and ignores
    // the isset bits; an unset 0 equals a set 0.
    boolean this_present_fastest_index = true;
    boolean that_present_fastest_index = true;
    if (this_present_fastest_index || that_present_fastest_index) {
      if (!(this_present_fastest_index && that_present_fastest_index))
        return false;
      if (this.fastest_index != that.fastest_index)
        return false;
    }

    boolean this_present_cheapest_index = true;
    boolean that_present_cheapest_index = true;
    if (this_present_cheapest_index || that_present_cheapest_index) {
      if (!(this_present_cheapest_index && that_present_cheapest_index))
        return false;
      if (this.cheapest_index != that.cheapest_index)
        return false;
    }

    boolean this_present_less_transfers_index = true;
    boolean that_present_less_transfers_index = true;
    if (this_present_less_transfers_index || that_present_less_transfers_index) {
      if (!(this_present_less_transfers_index && that_present_less_transfers_index))
        return false;
      if (this.less_transfers_index != that.less_transfers_index)
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // Mirrors equals: the presence flag and value for plans, then the three ints unconditionally.
    // So objects that are equal hash alike, and the isset bits never affect the hash.
    List<Object> list = new ArrayList<Object>();

    boolean present_plans = true && (isSetPlans());
    list.add(present_plans);
    if (present_plans)
      list.add(plans);

    boolean present_fastest_index = true;
    list.add(present_fastest_index);
    if (present_fastest_index)
      list.add(fastest_index);

    boolean present_cheapest_index = true;
    list.add(present_cheapest_index);
    if (present_cheapest_index)
      list.add(cheapest_index);

    boolean present_less_transfers_index = true;
    list.add(present_less_transfers_index);
    if (present_less_transfers_index)
      list.add(less_transfers_index);

    return list.hashCode();
  }

  @Override
  public int compareTo(RoutePlans other) {
    // A subclass instance is ordered against this class by class name before any field is looked
    // at.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    // For each field, presence is compared first: false sorts before true, so an object without
    // plans comes before one with plans and returns -1. Values are compared only when both are
    // set. Unlike equals, this consults the isset bits of the int fields.
    lastComparison = Boolean.valueOf(isSetPlans()).compareTo(other.isSetPlans());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetPlans()) {
      lastComparison = TBaseHelper.compareTo(this.plans, other.plans);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetFastest_index()).compareTo(other.isSetFastest_index());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetFastest_index()) {
      lastComparison = TBaseHelper.compareTo(this.fastest_index, other.fastest_index);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetCheapest_index()).compareTo(other.isSetCheapest_index());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetCheapest_index()) {
      lastComparison = TBaseHelper.compareTo(this.cheapest_index, other.cheapest_index);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetLess_transfers_index()).compareTo(other.isSetLess_transfers_index());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetLess_transfers_index()) {
      lastComparison = TBaseHelper.compareTo(this.less_transfers_index, other.less_transfers_index);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  public _Fields fieldForId(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }

  public void read(TProtocol iprot) throws TException {
    // The scheme is chosen by the protocol's scheme class; the tuple scheme needs a
    // TTupleProtocol, and other protocols use the standard scheme.
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  public void write(TProtocol oprot) throws TException {
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
    // Every field is printed, ints included even when unset. The first flag is always false by the
    // time it is tested, so each later field gets its ", " separator.
    StringBuilder sb = new StringBuilder("RoutePlans(");
    boolean first = true;

    sb.append("plans:");
    if (this.plans == null) {
      sb.append("null");
    } else {
      sb.append(this.plans);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("fastest_index:");
    sb.append(this.fastest_index);
    first = false;
    if (!first) sb.append(", ");
    sb.append("cheapest_index:");
    sb.append(this.cheapest_index);
    first = false;
    if (!first) sb.append(", ");
    sb.append("less_transfers_index:");
    sb.append(this.less_transfers_index);
    sb.append(")");
    return sb.toString();
  }

  /**
   * Only plans can be checked here, since an unset int is indistinguishable from 0; the standard
   * scheme's read checks the int bits itself.
   */
  public void validate() throws TException {
    // check for required fields
    if (plans == null) {
      throw new TProtocolException("Required field 'plans' was not present! Struct: " + toString());
    }
  }

  private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException {
    try {
      // Java serialization writes the struct in the compact protocol onto the object stream, and a
      // TException is rethrown as IOException so the stream API's contract holds.
      write(new TCompactProtocol(new TIOStreamTransport(out)));
    } catch (TException te) {
      throw new java.io.IOException(te);
    }
  }

  private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
    try {
      // Java serialization doesn't call the default constructor.
      __isset_bitfield = 0;
      // Clearing the bits first makes the required-field checks after reading depend only on what
      // this stream contained.
      read(new TCompactProtocol(new TIOStreamTransport(in)));
    } catch (TException te) {
      throw new java.io.IOException(te);
    }
  }

  private static class RoutePlansStandardSchemeFactory implements SchemeFactory {
    public RoutePlansStandardScheme getScheme() {
      return new RoutePlansStandardScheme();
    }
  }

  private static class RoutePlansStandardScheme extends StandardScheme<RoutePlans> {

    /**
     * Reads field headers until a STOP header. Each known id is accepted only with its expected
     * wire type; a known id with another type and any unknown id are skipped, so data from a
     * writer with extra fields still reads.
     */
    public void read(TProtocol iprot, RoutePlans struct) throws TException {
      TField schemeField;
      iprot.readStructBegin();
      while (true)
      {
        schemeField = iprot.readFieldBegin();
        if (schemeField.type == TType.STOP) { 
          break;
        }
        switch (schemeField.id) {
          case 1: // PLANS
            if (schemeField.type == TType.LIST) {
              {
                // The list header gives element count and type, and the count pre-sizes the
                // ArrayList. Any existing list is replaced, not appended to.
                TList _list88 = iprot.readListBegin();
                struct.plans = new ArrayList<RoutePlan>(_list88.size);
                for (int _i90 = 0; _i90 < _list88.size; ++_i90)
                {
                  RoutePlan _elem89;
                  _elem89 = new RoutePlan();
                  _elem89.read(iprot);
                  struct.plans.add(_elem89);
                }
                iprot.readListEnd();
              }
              // Redundant after assigning a new list, since presence is just non-null plans.
              struct.setPlansIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2: // FASTEST_INDEX
            if (schemeField.type == TType.I32) {
              struct.fastest_index = iprot.readI32();
              struct.setFastest_indexIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 3: // CHEAPEST_INDEX
            if (schemeField.type == TType.I32) {
              struct.cheapest_index = iprot.readI32();
              struct.setCheapest_indexIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 4: // LESS_TRANSFERS_INDEX
            if (schemeField.type == TType.I32) {
              struct.less_transfers_index = iprot.readI32();
              struct.setLess_transfers_indexIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          default:
            TProtocolUtil.skip(iprot, schemeField.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();

      // check for required fields of primitive type, which can't be checked in the validate method
      if (!struct.isSetFastest_index()) {
        // These checks run after the whole struct is consumed. For example, data carrying only ids
        // 1 and 2 sets bit 0 but not bit 1, and fails on cheapest_index.
        throw new TProtocolException("Required field 'fastest_index' was not found in serialized data! Struct: " + toString());
      }
      if (!struct.isSetCheapest_index()) {
        throw new TProtocolException("Required field 'cheapest_index' was not found in serialized data! Struct: " + toString());
      }
      if (!struct.isSetLess_transfers_index()) {
        throw new TProtocolException("Required field 'less_transfers_index' was not found in serialized data! Struct: " + toString());
      }
      // Finally rejects data that had no plans field, which the bit checks above cannot see.
      struct.validate();
    }

    public void write(TProtocol oprot, RoutePlans struct) throws TException {
      // Validating first throws before any bytes reach the protocol, so a struct without plans is
      // never partly written. After this the null check on plans always passes.
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      if (struct.plans != null) {
        oprot.writeFieldBegin(PLANS_FIELD_DESC);
        {
          // Each element is written as a nested struct under a header naming STRUCT and the list's
          // size, which is what read expects for id 1.
          oprot.writeListBegin(new TList(TType.STRUCT, struct.plans.size()));
          for (RoutePlan _iter91 : struct.plans)
          {
            _iter91.write(oprot);
          }
          oprot.writeListEnd();
        }
        oprot.writeFieldEnd();
      }
      // The three ints are written whatever their isset bits say, so an unset field goes out as
      // its current value, usually 0.
      oprot.writeFieldBegin(FASTEST_INDEX_FIELD_DESC);
      oprot.writeI32(struct.fastest_index);
      oprot.writeFieldEnd();
      oprot.writeFieldBegin(CHEAPEST_INDEX_FIELD_DESC);
      oprot.writeI32(struct.cheapest_index);
      oprot.writeFieldEnd();
      oprot.writeFieldBegin(LESS_TRANSFERS_INDEX_FIELD_DESC);
      oprot.writeI32(struct.less_transfers_index);
      oprot.writeFieldEnd();
      // The STOP marker ends the field loop on the reading side.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  private static class RoutePlansTupleSchemeFactory implements SchemeFactory {
    public RoutePlansTupleScheme getScheme() {
      return new RoutePlansTupleScheme();
    }
  }

  private static class RoutePlansTupleScheme extends TupleScheme<RoutePlans> {

    @Override
    public void write(TProtocol prot, RoutePlans struct) throws TException {
      // Writes only values, with no ids, types or STOP marker, in the order plans count, plans
      // elements, then the three ints. The reader must use the same order, and the cast requires a
      // TTupleProtocol. No validate call is made, so plans must be non-null here.
      TTupleProtocol oprot = (TTupleProtocol) prot;
      {
        oprot.writeI32(struct.plans.size());
        for (RoutePlan _iter92 : struct.plans)
        {
          _iter92.write(oprot);
        }
      }
      oprot.writeI32(struct.fastest_index);
      oprot.writeI32(struct.cheapest_index);
      oprot.writeI32(struct.less_transfers_index);
    }

    @Override
    public void read(TProtocol prot, RoutePlans struct) throws TException {
      TTupleProtocol iprot = (TTupleProtocol) prot;
      {
        // The element count comes from a bare I32, since the tuple format has no list header; the
        // type given to TList here is taken from the schema, not read from the wire.
        TList _list93 = new TList(TType.STRUCT, iprot.readI32());
        struct.plans = new ArrayList<RoutePlan>(_list93.size);
        for (int _i95 = 0; _i95 < _list93.size; ++_i95)
        {
          RoutePlan _elem94;
          _elem94 = new RoutePlan();
          _elem94.read(iprot);
          struct.plans.add(_elem94);
        }
      }
      // Every field is always present in tuple data, so every field is marked set without checks.
      struct.setPlansIsSet(true);
      struct.fastest_index = iprot.readI32();
      struct.setFastest_indexIsSet(true);
      struct.cheapest_index = iprot.readI32();
      struct.setCheapest_indexIsSet(true);
      struct.less_transfers_index = iprot.readI32();
      struct.setLess_transfers_indexIsSet(true);
    }
  }

}
