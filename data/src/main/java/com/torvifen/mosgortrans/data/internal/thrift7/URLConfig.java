/*
 * Holds a record of twenty string values, sixteen required and four optional, and moves it to and
 * from Thrift protocols. A field counts as set exactly when it is non-null, and every presence
 * method reads or clears that null. Encoding and decoding go through read and write, which pick a
 * scheme from the protocol in use. The standard scheme writes tagged fields and validates them;
 * the tuple scheme writes values by position and marks the optional ones with a four-bit mask.
 * Java serialization reuses the same path with the compact protocol, and equals, hashCode and
 * compareTo all walk the fields in id order with the same presence rule.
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
 * Implements TBase so generic Thrift code can read, write, copy and inspect it through _Fields.
 * Comparable orders instances field by field. Serializable is backed by the private writeObject
 * and readObject hooks further down, which replace default field serialization with a Thrift
 * encoding.
 */
public class URLConfig implements TBase<URLConfig, URLConfig._Fields>, Serializable, Cloneable, Comparable<URLConfig> {
  /**
   * Struct descriptor passed to writeStructBegin by the standard scheme; the tuple scheme never
   * uses it.
   */
  private static final TStruct STRUCT_DESC = new TStruct("URLConfig");

  /**
   * Each descriptor pairs a wire name, the STRING type code and a field id. The standard writer
   * emits the id and type before each value, and the standard reader's switch matches on the same
   * ids 1 to 20. An id here, in _Fields and in that switch must stay identical, or a peer will
   * skip or misplace the value.
   */
  private static final TField RULES_FIELD_DESC = new TField("rules", TType.STRING, (short)1);
  private static final TField RULES_METRO_FIELD_DESC = new TField("rules_metro", TType.STRING, (short)2);
  private static final TField RULES_AERO_FIELD_DESC = new TField("rules_aero", TType.STRING, (short)3);
  private static final TField RULES_SUBURB_FIELD_DESC = new TField("rules_suburb", TType.STRING, (short)4);
  private static final TField FAIRS_FIELD_DESC = new TField("fairs", TType.STRING, (short)5);
  private static final TField TARIFFS_METRO_FIELD_DESC = new TField("tariffs_metro", TType.STRING, (short)6);
  private static final TField TARIFFS_AERO_FIELD_DESC = new TField("tariffs_aero", TType.STRING, (short)7);
  private static final TField TARIFFS_SUBURB_FIELD_DESC = new TField("tariffs_suburb", TType.STRING, (short)8);
  private static final TField CONTROLLERS_FIELD_DESC = new TField("controllers", TType.STRING, (short)9);
  private static final TField LOST_STUFF_FIELD_DESC = new TField("lost_stuff", TType.STRING, (short)10);
  private static final TField ICONS_BASE_FIELD_DESC = new TField("icons_base", TType.STRING, (short)11);
  private static final TField SHARE_POINT_FIELD_DESC = new TField("share_point", TType.STRING, (short)12);
  private static final TField SHRED_ROUTE_FIELD_DESC = new TField("shred_route", TType.STRING, (short)13);
  private static final TField NEWS_FIELD_DESC = new TField("news", TType.STRING, (short)14);
  private static final TField CONTACTS_FIELD_DESC = new TField("contacts", TType.STRING, (short)15);
  private static final TField TROIKA_PAY_FIELD_DESC = new TField("troika_pay", TType.STRING, (short)16);
  /**
   * Ids 17 to 20 belong to the optional fields; the standard writer emits them only when they are
   * non-null.
   */
  private static final TField IOS_TILES_FIELD_DESC = new TField("ios_tiles", TType.STRING, (short)17);
  private static final TField ANDROID_TILES_FIELD_DESC = new TField("android_tiles", TType.STRING, (short)18);
  private static final TField STATION_DATA_FIELD_DESC = new TField("station_data", TType.STRING, (short)19);
  private static final TField ROUTE_GEOMETRY_FIELD_DESC = new TField("route_geometry", TType.STRING, (short)20);

  /**
   * Maps a scheme class to the factory for this struct's scheme. read and write look it up with
   * the class that the protocol reports from getScheme, so both entries must be present for both
   * kinds of protocol to work.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
  static {
    // The standard scheme serves tagged protocols that keep Thrift's default getScheme, such as
    // binary, compact and JSON. The tuple scheme serves TTupleProtocol, which reports TupleScheme
    // instead.
    schemes.put(StandardScheme.class, new URLConfigStandardSchemeFactory());
    schemes.put(TupleScheme.class, new URLConfigTupleSchemeFactory());
  }

  /**
   * These fields are public and can be assigned directly. null means unset, and validate rejects
   * any of the sixteen required fields that is left null when the struct is written through the
   * standard scheme.
   */
  public String rules; // required
  public String rules_metro; // required
  public String rules_aero; // required
  public String rules_suburb; // required
  public String fairs; // required
  public String tariffs_metro; // required
  public String tariffs_aero; // required
  public String tariffs_suburb; // required
  public String controllers; // required
  public String lost_stuff; // required
  public String icons_base; // required
  public String share_point; // required
  public String shred_route; // required
  public String news; // required
  public String contacts; // required
  public String troika_pay; // required
  /**
   * The four optional fields are also null when unset, but their getters wrap the value in Option
   * instead of returning the raw string.
   */
  public String ios_tiles; // optional
  public String android_tiles; // optional
  public String station_data; // optional
  public String route_geometry; // optional

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements TFieldIdEnum {
    /**
     * Each constant carries the numeric id and the wire name. byName is filled from these
     * constants automatically, but a new field also needs its own case in the findByThriftId
     * switch.
     */
    RULES((short)1, "rules"),
    RULES_METRO((short)2, "rules_metro"),
    RULES_AERO((short)3, "rules_aero"),
    RULES_SUBURB((short)4, "rules_suburb"),
    FAIRS((short)5, "fairs"),
    TARIFFS_METRO((short)6, "tariffs_metro"),
    TARIFFS_AERO((short)7, "tariffs_aero"),
    TARIFFS_SUBURB((short)8, "tariffs_suburb"),
    CONTROLLERS((short)9, "controllers"),
    LOST_STUFF((short)10, "lost_stuff"),
    ICONS_BASE((short)11, "icons_base"),
    SHARE_POINT((short)12, "share_point"),
    SHRED_ROUTE((short)13, "shred_route"),
    NEWS((short)14, "news"),
    CONTACTS((short)15, "contacts"),
    TROIKA_PAY((short)16, "troika_pay"),
    IOS_TILES((short)17, "ios_tiles"),
    ANDROID_TILES((short)18, "android_tiles"),
    STATION_DATA((short)19, "station_data"),
    ROUTE_GEOMETRY((short)20, "route_geometry");

    /**
     * Name-to-constant index, filled once by the static block below from every constant's field
     * name.
     */
    private static final Map<String, _Fields> byName = new HashMap<String, _Fields>();

    static {
      // Runs when the enum class initializes, after all constants exist, so every name from
      // "rules" to "route_geometry" is indexed. The names are distinct, so no entry overwrites
      // another.
      for (_Fields field : EnumSet.allOf(_Fields.class)) {
        byName.put(field.getFieldName(), field);
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, or null if its not found.
     */
    public static _Fields findByThriftId(int fieldId) {
      // Dense switch over ids 1 to 20. Any other id, such as 0, 21 or a negative value, yields
      // null, so callers can tell an unknown field from a known one.
      switch(fieldId) {
        case 1: // RULES
          return RULES;
        case 2: // RULES_METRO
          return RULES_METRO;
        case 3: // RULES_AERO
          return RULES_AERO;
        case 4: // RULES_SUBURB
          return RULES_SUBURB;
        case 5: // FAIRS
          return FAIRS;
        case 6: // TARIFFS_METRO
          return TARIFFS_METRO;
        case 7: // TARIFFS_AERO
          return TARIFFS_AERO;
        case 8: // TARIFFS_SUBURB
          return TARIFFS_SUBURB;
        case 9: // CONTROLLERS
          return CONTROLLERS;
        case 10: // LOST_STUFF
          return LOST_STUFF;
        case 11: // ICONS_BASE
          return ICONS_BASE;
        case 12: // SHARE_POINT
          return SHARE_POINT;
        case 13: // SHRED_ROUTE
          return SHRED_ROUTE;
        case 14: // NEWS
          return NEWS;
        case 15: // CONTACTS
          return CONTACTS;
        case 16: // TROIKA_PAY
          return TROIKA_PAY;
        case 17: // IOS_TILES
          return IOS_TILES;
        case 18: // ANDROID_TILES
          return ANDROID_TILES;
        case 19: // STATION_DATA
          return STATION_DATA;
        case 20: // ROUTE_GEOMETRY
          return ROUTE_GEOMETRY;
        default:
          return null;
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, throwing an exception
     * if it is not found.
     */
    public static _Fields findByThriftIdOrThrow(int fieldId) {
      // Delegates to the lenient lookup and turns its null into an exception. For example, id 21
      // throws IllegalArgumentException with the message "Field 21 doesn't exist!".
      _Fields fields = findByThriftId(fieldId);
      if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
      return fields;
    }

    /**
     * Find the _Fields constant that matches name, or null if its not found.
     */
    public static _Fields findByName(String name) {
      // Exact, case-sensitive lookup by wire name. "rules_metro" finds RULES_METRO, while
      // "RULES_METRO", an unknown name or null returns null, because the map holds only the
      // lower-case names.
      return byName.get(name);
    }

    /**
     * Id and name are fixed when the constant is built and never change, so both lookup tables
     * stay valid for the life of the class.
     */
    private final short _thriftId;
    private final String _fieldName;

    _Fields(short thriftId, String fieldName) {
      _thriftId = thriftId;
      _fieldName = fieldName;
    }

    /**
     * The id written on the wire; it is a short to match the ids in the TField descriptors.
     */
    public short getThriftFieldId() {
      return _thriftId;
    }

    /**
     * The wire name used as the byName key and repeated in the metadata map.
     */
    public String getFieldName() {
      return _fieldName;
    }
  }

  // optional
  private static final _Fields optionals[] = {_Fields.IOS_TILES,_Fields.ANDROID_TILES,_Fields.STATION_DATA,_Fields.ROUTE_GEOMETRY};
  public static final Map<_Fields, FieldMetaData> metaDataMap;
  static {
    // EnumMap keeps its entries in constant order, which is field id order. The REQUIRED and
    // OPTIONAL flags set here match the sixteen fields checked by validate and the four fields
    // carried in the tuple scheme's bitset.
    Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
    tmpMap.put(_Fields.RULES, new FieldMetaData("rules", TFieldRequirementType.REQUIRED, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.RULES_METRO, new FieldMetaData("rules_metro", TFieldRequirementType.REQUIRED, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.RULES_AERO, new FieldMetaData("rules_aero", TFieldRequirementType.REQUIRED, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.RULES_SUBURB, new FieldMetaData("rules_suburb", TFieldRequirementType.REQUIRED, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.FAIRS, new FieldMetaData("fairs", TFieldRequirementType.REQUIRED, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.TARIFFS_METRO, new FieldMetaData("tariffs_metro", TFieldRequirementType.REQUIRED, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.TARIFFS_AERO, new FieldMetaData("tariffs_aero", TFieldRequirementType.REQUIRED, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.TARIFFS_SUBURB, new FieldMetaData("tariffs_suburb", TFieldRequirementType.REQUIRED, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.CONTROLLERS, new FieldMetaData("controllers", TFieldRequirementType.REQUIRED, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.LOST_STUFF, new FieldMetaData("lost_stuff", TFieldRequirementType.REQUIRED, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.ICONS_BASE, new FieldMetaData("icons_base", TFieldRequirementType.REQUIRED, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.SHARE_POINT, new FieldMetaData("share_point", TFieldRequirementType.REQUIRED, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.SHRED_ROUTE, new FieldMetaData("shred_route", TFieldRequirementType.REQUIRED, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.NEWS, new FieldMetaData("news", TFieldRequirementType.REQUIRED, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.CONTACTS, new FieldMetaData("contacts", TFieldRequirementType.REQUIRED, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.TROIKA_PAY, new FieldMetaData("troika_pay", TFieldRequirementType.REQUIRED, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.IOS_TILES, new FieldMetaData("ios_tiles", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.ANDROID_TILES, new FieldMetaData("android_tiles", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.STATION_DATA, new FieldMetaData("station_data", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.ROUTE_GEOMETRY, new FieldMetaData("route_geometry", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.STRING)));
    // Published as a read-only view, so callers cannot alter the shared metadata.
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    // Registers the map in Thrift's global per-class metadata registry, where generic code can
    // look up this struct's fields by class.
    FieldMetaData.addStructMetaDataMap(URLConfig.class, metaDataMap);
  }

  /**
   * Leaves every field null, so the instance fails validate until all sixteen required fields are
   * assigned.
   */
  public URLConfig() {
  }

  /**
   * Sets the sixteen required fields in id order and leaves the four optional ones unset. It does
   * not validate, so a null argument simply leaves that field unset, and a later standard-scheme
   * write will reject it.
   */
  public URLConfig(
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
    String contacts,
    String troika_pay)
  {
    this();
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
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public URLConfig(URLConfig other) {
    // Copies only the fields that are set; unset ones are already null in the new object. Sharing
    // the String references is enough for a deep copy, because strings are immutable.
    if (other.isSetRules()) {
      this.rules = other.rules;
    }
    if (other.isSetRules_metro()) {
      this.rules_metro = other.rules_metro;
    }
    if (other.isSetRules_aero()) {
      this.rules_aero = other.rules_aero;
    }
    if (other.isSetRules_suburb()) {
      this.rules_suburb = other.rules_suburb;
    }
    if (other.isSetFairs()) {
      this.fairs = other.fairs;
    }
    if (other.isSetTariffs_metro()) {
      this.tariffs_metro = other.tariffs_metro;
    }
    if (other.isSetTariffs_aero()) {
      this.tariffs_aero = other.tariffs_aero;
    }
    if (other.isSetTariffs_suburb()) {
      this.tariffs_suburb = other.tariffs_suburb;
    }
    if (other.isSetControllers()) {
      this.controllers = other.controllers;
    }
    if (other.isSetLost_stuff()) {
      this.lost_stuff = other.lost_stuff;
    }
    if (other.isSetIcons_base()) {
      this.icons_base = other.icons_base;
    }
    if (other.isSetShare_point()) {
      this.share_point = other.share_point;
    }
    if (other.isSetShred_route()) {
      this.shred_route = other.shred_route;
    }
    if (other.isSetNews()) {
      this.news = other.news;
    }
    if (other.isSetContacts()) {
      this.contacts = other.contacts;
    }
    if (other.isSetTroika_pay()) {
      this.troika_pay = other.troika_pay;
    }
    if (other.isSetIos_tiles()) {
      this.ios_tiles = other.ios_tiles;
    }
    if (other.isSetAndroid_tiles()) {
      this.android_tiles = other.android_tiles;
    }
    if (other.isSetStation_data()) {
      this.station_data = other.station_data;
    }
    if (other.isSetRoute_geometry()) {
      this.route_geometry = other.route_geometry;
    }
  }

  /**
   * Returns an independent instance built by the copy constructor; a later setter call on either
   * object does not affect the other.
   */
  public URLConfig deepCopy() {
    return new URLConfig(this);
  }

  /**
   * Resets every field, required and optional, to null, which is the unset state. The object then
   * fails validate until refilled, just as after the no-argument constructor.
   */
  @Override
  public void clear() {
    this.rules = null;
    this.rules_metro = null;
    this.rules_aero = null;
    this.rules_suburb = null;
    this.fairs = null;
    this.tariffs_metro = null;
    this.tariffs_aero = null;
    this.tariffs_suburb = null;
    this.controllers = null;
    this.lost_stuff = null;
    this.icons_base = null;
    this.share_point = null;
    this.shred_route = null;
    this.news = null;
    this.contacts = null;
    this.troika_pay = null;
    this.ios_tiles = null;
    this.android_tiles = null;
    this.station_data = null;
    this.route_geometry = null;
  }

  /**
   * Returns the raw value, or null when unset. Required fields are not wrapped in Option, unlike
   * the optional ones further down.
   */
  public String getRules() {
    return this.rules;
  }

  /**
   * Returns this so calls can be chained. Passing null has the same effect as unsetRules.
   */
  public URLConfig setRules(String rules) {
    this.rules = rules;
    return this;
  }

  public void unsetRules() {
    this.rules = null;
  }

  /** Returns true if field rules is set (has been assigned a value) and false otherwise */
  public boolean isSetRules() {
    // Presence depends only on non-null, so an empty string still counts as set and is written on
    // the wire.
    return this.rules != null;
  }

  /**
   * Only false has an effect, clearing the value. true does nothing, because a field becomes set
   * only by being given a non-null string, which the readers assign just before calling this.
   */
  public void setRulesIsSet(boolean value) {
    if (!value) {
      this.rules = null;
    }
  }

  public String getRules_metro() {
    return this.rules_metro;
  }

  public URLConfig setRules_metro(String rules_metro) {
    this.rules_metro = rules_metro;
    return this;
  }

  public void unsetRules_metro() {
    this.rules_metro = null;
  }

  /** Returns true if field rules_metro is set (has been assigned a value) and false otherwise */
  public boolean isSetRules_metro() {
    return this.rules_metro != null;
  }

  public void setRules_metroIsSet(boolean value) {
    if (!value) {
      this.rules_metro = null;
    }
  }

  public String getRules_aero() {
    return this.rules_aero;
  }

  public URLConfig setRules_aero(String rules_aero) {
    this.rules_aero = rules_aero;
    return this;
  }

  public void unsetRules_aero() {
    this.rules_aero = null;
  }

  /** Returns true if field rules_aero is set (has been assigned a value) and false otherwise */
  public boolean isSetRules_aero() {
    return this.rules_aero != null;
  }

  public void setRules_aeroIsSet(boolean value) {
    if (!value) {
      this.rules_aero = null;
    }
  }

  /**
   * The same null-based presence rule and chaining setter apply to this field and to each required
   * field after it.
   */
  public String getRules_suburb() {
    return this.rules_suburb;
  }

  public URLConfig setRules_suburb(String rules_suburb) {
    this.rules_suburb = rules_suburb;
    return this;
  }

  public void unsetRules_suburb() {
    this.rules_suburb = null;
  }

  /** Returns true if field rules_suburb is set (has been assigned a value) and false otherwise */
  public boolean isSetRules_suburb() {
    return this.rules_suburb != null;
  }

  public void setRules_suburbIsSet(boolean value) {
    if (!value) {
      this.rules_suburb = null;
    }
  }

  public String getFairs() {
    return this.fairs;
  }

  public URLConfig setFairs(String fairs) {
    this.fairs = fairs;
    return this;
  }

  public void unsetFairs() {
    this.fairs = null;
  }

  /** Returns true if field fairs is set (has been assigned a value) and false otherwise */
  public boolean isSetFairs() {
    return this.fairs != null;
  }

  public void setFairsIsSet(boolean value) {
    if (!value) {
      this.fairs = null;
    }
  }

  public String getTariffs_metro() {
    return this.tariffs_metro;
  }

  public URLConfig setTariffs_metro(String tariffs_metro) {
    this.tariffs_metro = tariffs_metro;
    return this;
  }

  public void unsetTariffs_metro() {
    this.tariffs_metro = null;
  }

  /** Returns true if field tariffs_metro is set (has been assigned a value) and false otherwise */
  public boolean isSetTariffs_metro() {
    return this.tariffs_metro != null;
  }

  public void setTariffs_metroIsSet(boolean value) {
    if (!value) {
      this.tariffs_metro = null;
    }
  }

  public String getTariffs_aero() {
    return this.tariffs_aero;
  }

  public URLConfig setTariffs_aero(String tariffs_aero) {
    this.tariffs_aero = tariffs_aero;
    return this;
  }

  public void unsetTariffs_aero() {
    this.tariffs_aero = null;
  }

  /** Returns true if field tariffs_aero is set (has been assigned a value) and false otherwise */
  public boolean isSetTariffs_aero() {
    return this.tariffs_aero != null;
  }

  public void setTariffs_aeroIsSet(boolean value) {
    if (!value) {
      this.tariffs_aero = null;
    }
  }

  public String getTariffs_suburb() {
    return this.tariffs_suburb;
  }

  public URLConfig setTariffs_suburb(String tariffs_suburb) {
    this.tariffs_suburb = tariffs_suburb;
    return this;
  }

  public void unsetTariffs_suburb() {
    this.tariffs_suburb = null;
  }

  /** Returns true if field tariffs_suburb is set (has been assigned a value) and false otherwise */
  public boolean isSetTariffs_suburb() {
    return this.tariffs_suburb != null;
  }

  public void setTariffs_suburbIsSet(boolean value) {
    if (!value) {
      this.tariffs_suburb = null;
    }
  }

  public String getControllers() {
    return this.controllers;
  }

  public URLConfig setControllers(String controllers) {
    this.controllers = controllers;
    return this;
  }

  public void unsetControllers() {
    this.controllers = null;
  }

  /** Returns true if field controllers is set (has been assigned a value) and false otherwise */
  public boolean isSetControllers() {
    return this.controllers != null;
  }

  public void setControllersIsSet(boolean value) {
    if (!value) {
      this.controllers = null;
    }
  }

  public String getLost_stuff() {
    return this.lost_stuff;
  }

  public URLConfig setLost_stuff(String lost_stuff) {
    this.lost_stuff = lost_stuff;
    return this;
  }

  public void unsetLost_stuff() {
    this.lost_stuff = null;
  }

  /** Returns true if field lost_stuff is set (has been assigned a value) and false otherwise */
  public boolean isSetLost_stuff() {
    return this.lost_stuff != null;
  }

  public void setLost_stuffIsSet(boolean value) {
    if (!value) {
      this.lost_stuff = null;
    }
  }

  public String getIcons_base() {
    return this.icons_base;
  }

  public URLConfig setIcons_base(String icons_base) {
    this.icons_base = icons_base;
    return this;
  }

  public void unsetIcons_base() {
    this.icons_base = null;
  }

  /** Returns true if field icons_base is set (has been assigned a value) and false otherwise */
  public boolean isSetIcons_base() {
    return this.icons_base != null;
  }

  public void setIcons_baseIsSet(boolean value) {
    if (!value) {
      this.icons_base = null;
    }
  }

  public String getShare_point() {
    return this.share_point;
  }

  public URLConfig setShare_point(String share_point) {
    this.share_point = share_point;
    return this;
  }

  public void unsetShare_point() {
    this.share_point = null;
  }

  /** Returns true if field share_point is set (has been assigned a value) and false otherwise */
  public boolean isSetShare_point() {
    return this.share_point != null;
  }

  public void setShare_pointIsSet(boolean value) {
    if (!value) {
      this.share_point = null;
    }
  }

  public String getShred_route() {
    return this.shred_route;
  }

  public URLConfig setShred_route(String shred_route) {
    this.shred_route = shred_route;
    return this;
  }

  public void unsetShred_route() {
    this.shred_route = null;
  }

  /** Returns true if field shred_route is set (has been assigned a value) and false otherwise */
  public boolean isSetShred_route() {
    return this.shred_route != null;
  }

  public void setShred_routeIsSet(boolean value) {
    if (!value) {
      this.shred_route = null;
    }
  }

  public String getNews() {
    return this.news;
  }

  public URLConfig setNews(String news) {
    this.news = news;
    return this;
  }

  public void unsetNews() {
    this.news = null;
  }

  /** Returns true if field news is set (has been assigned a value) and false otherwise */
  public boolean isSetNews() {
    return this.news != null;
  }

  public void setNewsIsSet(boolean value) {
    if (!value) {
      this.news = null;
    }
  }

  public String getContacts() {
    return this.contacts;
  }

  public URLConfig setContacts(String contacts) {
    this.contacts = contacts;
    return this;
  }

  public void unsetContacts() {
    this.contacts = null;
  }

  /** Returns true if field contacts is set (has been assigned a value) and false otherwise */
  public boolean isSetContacts() {
    return this.contacts != null;
  }

  public void setContactsIsSet(boolean value) {
    if (!value) {
      this.contacts = null;
    }
  }

  public String getTroika_pay() {
    return this.troika_pay;
  }

  public URLConfig setTroika_pay(String troika_pay) {
    this.troika_pay = troika_pay;
    return this;
  }

  public void unsetTroika_pay() {
    this.troika_pay = null;
  }

  /** Returns true if field troika_pay is set (has been assigned a value) and false otherwise */
  public boolean isSetTroika_pay() {
    return this.troika_pay != null;
  }

  public void setTroika_payIsSet(boolean value) {
    if (!value) {
      this.troika_pay = null;
    }
  }

  /**
   * Wraps the value in Option: Option.some when non-null, otherwise Option.none, so callers never
   * get a raw null for this optional field. getFieldValue passes this wrapper through unchanged.
   */
  public Option<String> getIos_tiles() {
    return isSetIos_tiles() ? Option.some(this.ios_tiles) : Option.<String>none();
  }

  /**
   * Takes a raw String, not an Option. null unsets the field exactly as unsetIos_tiles does.
   */
  public URLConfig setIos_tiles(String ios_tiles) {
    this.ios_tiles = ios_tiles;
    return this;
  }

  public void unsetIos_tiles() {
    this.ios_tiles = null;
  }

  /** Returns true if field ios_tiles is set (has been assigned a value) and false otherwise */
  public boolean isSetIos_tiles() {
    return this.ios_tiles != null;
  }

  public void setIos_tilesIsSet(boolean value) {
    if (!value) {
      this.ios_tiles = null;
    }
  }

  public Option<String> getAndroid_tiles() {
    return isSetAndroid_tiles() ? Option.some(this.android_tiles) : Option.<String>none();
  }

  public URLConfig setAndroid_tiles(String android_tiles) {
    this.android_tiles = android_tiles;
    return this;
  }

  public void unsetAndroid_tiles() {
    this.android_tiles = null;
  }

  /** Returns true if field android_tiles is set (has been assigned a value) and false otherwise */
  public boolean isSetAndroid_tiles() {
    return this.android_tiles != null;
  }

  public void setAndroid_tilesIsSet(boolean value) {
    if (!value) {
      this.android_tiles = null;
    }
  }

  /**
   * Uses the same Option wrapping as ios_tiles. After setStation_data("a") this returns
   * Option.some("a"); after unsetStation_data it returns Option.none().
   */
  public Option<String> getStation_data() {
    return isSetStation_data() ? Option.some(this.station_data) : Option.<String>none();
  }

  public URLConfig setStation_data(String station_data) {
    this.station_data = station_data;
    return this;
  }

  public void unsetStation_data() {
    this.station_data = null;
  }

  /** Returns true if field station_data is set (has been assigned a value) and false otherwise */
  public boolean isSetStation_data() {
    return this.station_data != null;
  }

  public void setStation_dataIsSet(boolean value) {
    if (!value) {
      this.station_data = null;
    }
  }

  public Option<String> getRoute_geometry() {
    return isSetRoute_geometry() ? Option.some(this.route_geometry) : Option.<String>none();
  }

  public URLConfig setRoute_geometry(String route_geometry) {
    this.route_geometry = route_geometry;
    return this;
  }

  public void unsetRoute_geometry() {
    this.route_geometry = null;
  }

  /** Returns true if field route_geometry is set (has been assigned a value) and false otherwise */
  public boolean isSetRoute_geometry() {
    return this.route_geometry != null;
  }

  public void setRoute_geometryIsSet(boolean value) {
    if (!value) {
      this.route_geometry = null;
    }
  }

  /**
   * Generic setter keyed by _Fields. A null value unsets the field, and anything else is cast to
   * String, so a value of another type fails with ClassCastException. For the optional fields it
   * expects the raw String, not the Option that getFieldValue returns, so a get-then-set round
   * trip on an optional field must unwrap the value first.
   */
  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
    case RULES:
      if (value == null) {
        unsetRules();
      } else {
        setRules((String)value);
      }
      break;

    case RULES_METRO:
      if (value == null) {
        unsetRules_metro();
      } else {
        setRules_metro((String)value);
      }
      break;

    case RULES_AERO:
      if (value == null) {
        unsetRules_aero();
      } else {
        setRules_aero((String)value);
      }
      break;

    case RULES_SUBURB:
      if (value == null) {
        unsetRules_suburb();
      } else {
        setRules_suburb((String)value);
      }
      break;

    case FAIRS:
      if (value == null) {
        unsetFairs();
      } else {
        setFairs((String)value);
      }
      break;

    case TARIFFS_METRO:
      if (value == null) {
        unsetTariffs_metro();
      } else {
        setTariffs_metro((String)value);
      }
      break;

    case TARIFFS_AERO:
      if (value == null) {
        unsetTariffs_aero();
      } else {
        setTariffs_aero((String)value);
      }
      break;

    case TARIFFS_SUBURB:
      if (value == null) {
        unsetTariffs_suburb();
      } else {
        setTariffs_suburb((String)value);
      }
      break;

    case CONTROLLERS:
      if (value == null) {
        unsetControllers();
      } else {
        setControllers((String)value);
      }
      break;

    case LOST_STUFF:
      if (value == null) {
        unsetLost_stuff();
      } else {
        setLost_stuff((String)value);
      }
      break;

    case ICONS_BASE:
      if (value == null) {
        unsetIcons_base();
      } else {
        setIcons_base((String)value);
      }
      break;

    case SHARE_POINT:
      if (value == null) {
        unsetShare_point();
      } else {
        setShare_point((String)value);
      }
      break;

    case SHRED_ROUTE:
      if (value == null) {
        unsetShred_route();
      } else {
        setShred_route((String)value);
      }
      break;

    case NEWS:
      if (value == null) {
        unsetNews();
      } else {
        setNews((String)value);
      }
      break;

    case CONTACTS:
      if (value == null) {
        unsetContacts();
      } else {
        setContacts((String)value);
      }
      break;

    case TROIKA_PAY:
      if (value == null) {
        unsetTroika_pay();
      } else {
        setTroika_pay((String)value);
      }
      break;

    case IOS_TILES:
      if (value == null) {
        unsetIos_tiles();
      } else {
        setIos_tiles((String)value);
      }
      break;

    case ANDROID_TILES:
      if (value == null) {
        unsetAndroid_tiles();
      } else {
        setAndroid_tiles((String)value);
      }
      break;

    case STATION_DATA:
      if (value == null) {
        unsetStation_data();
      } else {
        setStation_data((String)value);
      }
      break;

    case ROUTE_GEOMETRY:
      if (value == null) {
        unsetRoute_geometry();
      } else {
        setRoute_geometry((String)value);
      }
      break;

    }
  }

  /**
   * Generic getter that delegates to the typed getters. It therefore returns the raw String,
   * possibly null, for required fields, and an Option for the four optional ones.
   */
  public Object getFieldValue(_Fields field) {
    switch (field) {
    case RULES:
      return getRules();

    case RULES_METRO:
      return getRules_metro();

    case RULES_AERO:
      return getRules_aero();

    case RULES_SUBURB:
      return getRules_suburb();

    case FAIRS:
      return getFairs();

    case TARIFFS_METRO:
      return getTariffs_metro();

    case TARIFFS_AERO:
      return getTariffs_aero();

    case TARIFFS_SUBURB:
      return getTariffs_suburb();

    case CONTROLLERS:
      return getControllers();

    case LOST_STUFF:
      return getLost_stuff();

    case ICONS_BASE:
      return getIcons_base();

    case SHARE_POINT:
      return getShare_point();

    case SHRED_ROUTE:
      return getShred_route();

    case NEWS:
      return getNews();

    case CONTACTS:
      return getContacts();

    case TROIKA_PAY:
      return getTroika_pay();

    case IOS_TILES:
      return getIos_tiles();

    case ANDROID_TILES:
      return getAndroid_tiles();

    case STATION_DATA:
      return getStation_data();

    case ROUTE_GEOMETRY:
      return getRoute_geometry();

    }
    // Ends the method after the enum switch; every current constant returns inside the switch. A
    // null field fails earlier with NullPointerException, because Java switches on the enum
    // reference.
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    // Unlike getFieldValue and setFieldValue, this method rejects a null field explicitly with
    // IllegalArgumentException.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case RULES:
      return isSetRules();
    case RULES_METRO:
      return isSetRules_metro();
    case RULES_AERO:
      return isSetRules_aero();
    case RULES_SUBURB:
      return isSetRules_suburb();
    case FAIRS:
      return isSetFairs();
    case TARIFFS_METRO:
      return isSetTariffs_metro();
    case TARIFFS_AERO:
      return isSetTariffs_aero();
    case TARIFFS_SUBURB:
      return isSetTariffs_suburb();
    case CONTROLLERS:
      return isSetControllers();
    case LOST_STUFF:
      return isSetLost_stuff();
    case ICONS_BASE:
      return isSetIcons_base();
    case SHARE_POINT:
      return isSetShare_point();
    case SHRED_ROUTE:
      return isSetShred_route();
    case NEWS:
      return isSetNews();
    case CONTACTS:
      return isSetContacts();
    case TROIKA_PAY:
      return isSetTroika_pay();
    case IOS_TILES:
      return isSetIos_tiles();
    case ANDROID_TILES:
      return isSetAndroid_tiles();
    case STATION_DATA:
      return isSetStation_data();
    case ROUTE_GEOMETRY:
      return isSetRoute_geometry();
    }
    // null is rejected above and every constant returns inside the switch, so this line ends the
    // method for the language rather than for any listed field.
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    // Accepts any object, but only another URLConfig, or a subclass, can be equal; the check then
    // goes to the typed overload.
    if (that == null)
      return false;
    if (that instanceof URLConfig)
      return this.equals((URLConfig)that);
    return false;
  }

  /**
   * A null argument returns false. There is no shortcut for comparing an object with itself, so
   * all fields are still compared.
   */
  public boolean equals(URLConfig that) {
    if (that == null)
      return false;

    // For each field in id order: both unset counts as equal and moves on, exactly one set returns
    // false, and both set compares the strings with String.equals. For example, rules null on both
    // sides passes, while "a" against null returns false without looking at any later field.
    boolean this_present_rules = true && this.isSetRules();
    boolean that_present_rules = true && that.isSetRules();
    if (this_present_rules || that_present_rules) {
      if (!(this_present_rules && that_present_rules))
        return false;
      if (!this.rules.equals(that.rules))
        return false;
    }

    boolean this_present_rules_metro = true && this.isSetRules_metro();
    boolean that_present_rules_metro = true && that.isSetRules_metro();
    if (this_present_rules_metro || that_present_rules_metro) {
      if (!(this_present_rules_metro && that_present_rules_metro))
        return false;
      if (!this.rules_metro.equals(that.rules_metro))
        return false;
    }

    boolean this_present_rules_aero = true && this.isSetRules_aero();
    boolean that_present_rules_aero = true && that.isSetRules_aero();
    if (this_present_rules_aero || that_present_rules_aero) {
      if (!(this_present_rules_aero && that_present_rules_aero))
        return false;
      if (!this.rules_aero.equals(that.rules_aero))
        return false;
    }

    boolean this_present_rules_suburb = true && this.isSetRules_suburb();
    boolean that_present_rules_suburb = true && that.isSetRules_suburb();
    if (this_present_rules_suburb || that_present_rules_suburb) {
      if (!(this_present_rules_suburb && that_present_rules_suburb))
        return false;
      if (!this.rules_suburb.equals(that.rules_suburb))
        return false;
    }

    boolean this_present_fairs = true && this.isSetFairs();
    boolean that_present_fairs = true && that.isSetFairs();
    if (this_present_fairs || that_present_fairs) {
      if (!(this_present_fairs && that_present_fairs))
        return false;
      if (!this.fairs.equals(that.fairs))
        return false;
    }

    boolean this_present_tariffs_metro = true && this.isSetTariffs_metro();
    boolean that_present_tariffs_metro = true && that.isSetTariffs_metro();
    if (this_present_tariffs_metro || that_present_tariffs_metro) {
      if (!(this_present_tariffs_metro && that_present_tariffs_metro))
        return false;
      if (!this.tariffs_metro.equals(that.tariffs_metro))
        return false;
    }

    boolean this_present_tariffs_aero = true && this.isSetTariffs_aero();
    boolean that_present_tariffs_aero = true && that.isSetTariffs_aero();
    if (this_present_tariffs_aero || that_present_tariffs_aero) {
      if (!(this_present_tariffs_aero && that_present_tariffs_aero))
        return false;
      if (!this.tariffs_aero.equals(that.tariffs_aero))
        return false;
    }

    boolean this_present_tariffs_suburb = true && this.isSetTariffs_suburb();
    boolean that_present_tariffs_suburb = true && that.isSetTariffs_suburb();
    if (this_present_tariffs_suburb || that_present_tariffs_suburb) {
      if (!(this_present_tariffs_suburb && that_present_tariffs_suburb))
        return false;
      if (!this.tariffs_suburb.equals(that.tariffs_suburb))
        return false;
    }

    boolean this_present_controllers = true && this.isSetControllers();
    boolean that_present_controllers = true && that.isSetControllers();
    if (this_present_controllers || that_present_controllers) {
      if (!(this_present_controllers && that_present_controllers))
        return false;
      if (!this.controllers.equals(that.controllers))
        return false;
    }

    boolean this_present_lost_stuff = true && this.isSetLost_stuff();
    boolean that_present_lost_stuff = true && that.isSetLost_stuff();
    if (this_present_lost_stuff || that_present_lost_stuff) {
      if (!(this_present_lost_stuff && that_present_lost_stuff))
        return false;
      if (!this.lost_stuff.equals(that.lost_stuff))
        return false;
    }

    boolean this_present_icons_base = true && this.isSetIcons_base();
    boolean that_present_icons_base = true && that.isSetIcons_base();
    if (this_present_icons_base || that_present_icons_base) {
      if (!(this_present_icons_base && that_present_icons_base))
        return false;
      if (!this.icons_base.equals(that.icons_base))
        return false;
    }

    boolean this_present_share_point = true && this.isSetShare_point();
    boolean that_present_share_point = true && that.isSetShare_point();
    if (this_present_share_point || that_present_share_point) {
      if (!(this_present_share_point && that_present_share_point))
        return false;
      if (!this.share_point.equals(that.share_point))
        return false;
    }

    boolean this_present_shred_route = true && this.isSetShred_route();
    boolean that_present_shred_route = true && that.isSetShred_route();
    if (this_present_shred_route || that_present_shred_route) {
      if (!(this_present_shred_route && that_present_shred_route))
        return false;
      if (!this.shred_route.equals(that.shred_route))
        return false;
    }

    boolean this_present_news = true && this.isSetNews();
    boolean that_present_news = true && that.isSetNews();
    if (this_present_news || that_present_news) {
      if (!(this_present_news && that_present_news))
        return false;
      if (!this.news.equals(that.news))
        return false;
    }

    boolean this_present_contacts = true && this.isSetContacts();
    boolean that_present_contacts = true && that.isSetContacts();
    if (this_present_contacts || that_present_contacts) {
      if (!(this_present_contacts && that_present_contacts))
        return false;
      if (!this.contacts.equals(that.contacts))
        return false;
    }

    boolean this_present_troika_pay = true && this.isSetTroika_pay();
    boolean that_present_troika_pay = true && that.isSetTroika_pay();
    if (this_present_troika_pay || that_present_troika_pay) {
      if (!(this_present_troika_pay && that_present_troika_pay))
        return false;
      if (!this.troika_pay.equals(that.troika_pay))
        return false;
    }

    // Optional fields are compared the same way. Two instances that differ only in whether
    // ios_tiles is present are unequal.
    boolean this_present_ios_tiles = true && this.isSetIos_tiles();
    boolean that_present_ios_tiles = true && that.isSetIos_tiles();
    if (this_present_ios_tiles || that_present_ios_tiles) {
      if (!(this_present_ios_tiles && that_present_ios_tiles))
        return false;
      if (!this.ios_tiles.equals(that.ios_tiles))
        return false;
    }

    boolean this_present_android_tiles = true && this.isSetAndroid_tiles();
    boolean that_present_android_tiles = true && that.isSetAndroid_tiles();
    if (this_present_android_tiles || that_present_android_tiles) {
      if (!(this_present_android_tiles && that_present_android_tiles))
        return false;
      if (!this.android_tiles.equals(that.android_tiles))
        return false;
    }

    boolean this_present_station_data = true && this.isSetStation_data();
    boolean that_present_station_data = true && that.isSetStation_data();
    if (this_present_station_data || that_present_station_data) {
      if (!(this_present_station_data && that_present_station_data))
        return false;
      if (!this.station_data.equals(that.station_data))
        return false;
    }

    boolean this_present_route_geometry = true && this.isSetRoute_geometry();
    boolean that_present_route_geometry = true && that.isSetRoute_geometry();
    if (this_present_route_geometry || that_present_route_geometry) {
      if (!(this_present_route_geometry && that_present_route_geometry))
        return false;
      if (!this.route_geometry.equals(that.route_geometry))
        return false;
    }

    // Reached only when all twenty fields agree in presence and value.
    return true;
  }

  @Override
  public int hashCode() {
    // Builds a list holding a presence flag for each field, followed by the value when present, in
    // id order, and hashes it with List.hashCode. Equal instances produce identical lists, so
    // hashCode stays consistent with equals. A fresh instance hashes a list of twenty
    // Boolean.FALSE entries.
    List<Object> list = new ArrayList<Object>();

    boolean present_rules = true && (isSetRules());
    list.add(present_rules);
    if (present_rules)
      list.add(rules);

    boolean present_rules_metro = true && (isSetRules_metro());
    list.add(present_rules_metro);
    if (present_rules_metro)
      list.add(rules_metro);

    boolean present_rules_aero = true && (isSetRules_aero());
    list.add(present_rules_aero);
    if (present_rules_aero)
      list.add(rules_aero);

    boolean present_rules_suburb = true && (isSetRules_suburb());
    list.add(present_rules_suburb);
    if (present_rules_suburb)
      list.add(rules_suburb);

    boolean present_fairs = true && (isSetFairs());
    list.add(present_fairs);
    if (present_fairs)
      list.add(fairs);

    boolean present_tariffs_metro = true && (isSetTariffs_metro());
    list.add(present_tariffs_metro);
    if (present_tariffs_metro)
      list.add(tariffs_metro);

    boolean present_tariffs_aero = true && (isSetTariffs_aero());
    list.add(present_tariffs_aero);
    if (present_tariffs_aero)
      list.add(tariffs_aero);

    boolean present_tariffs_suburb = true && (isSetTariffs_suburb());
    list.add(present_tariffs_suburb);
    if (present_tariffs_suburb)
      list.add(tariffs_suburb);

    boolean present_controllers = true && (isSetControllers());
    list.add(present_controllers);
    if (present_controllers)
      list.add(controllers);

    boolean present_lost_stuff = true && (isSetLost_stuff());
    list.add(present_lost_stuff);
    if (present_lost_stuff)
      list.add(lost_stuff);

    boolean present_icons_base = true && (isSetIcons_base());
    list.add(present_icons_base);
    if (present_icons_base)
      list.add(icons_base);

    boolean present_share_point = true && (isSetShare_point());
    list.add(present_share_point);
    if (present_share_point)
      list.add(share_point);

    boolean present_shred_route = true && (isSetShred_route());
    list.add(present_shred_route);
    if (present_shred_route)
      list.add(shred_route);

    boolean present_news = true && (isSetNews());
    list.add(present_news);
    if (present_news)
      list.add(news);

    boolean present_contacts = true && (isSetContacts());
    list.add(present_contacts);
    if (present_contacts)
      list.add(contacts);

    boolean present_troika_pay = true && (isSetTroika_pay());
    list.add(present_troika_pay);
    if (present_troika_pay)
      list.add(troika_pay);

    boolean present_ios_tiles = true && (isSetIos_tiles());
    list.add(present_ios_tiles);
    if (present_ios_tiles)
      list.add(ios_tiles);

    boolean present_android_tiles = true && (isSetAndroid_tiles());
    list.add(present_android_tiles);
    if (present_android_tiles)
      list.add(android_tiles);

    boolean present_station_data = true && (isSetStation_data());
    list.add(present_station_data);
    if (present_station_data)
      list.add(station_data);

    boolean present_route_geometry = true && (isSetRoute_geometry());
    list.add(present_route_geometry);
    if (present_route_geometry)
      list.add(route_geometry);

    // The result depends only on String.hashCode, Boolean.hashCode and List.hashCode, so the same
    // contents always give the same value.
    return list.hashCode();
  }

  @Override
  public int compareTo(URLConfig other) {
    // Instances of different runtime classes are ordered by class name. other must not be null,
    // because other.getClass() is called first.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    // For each field in id order, presence is compared first, and Boolean false sorts before true.
    // For example, this unset and other set gives Boolean.FALSE.compareTo(TRUE) = -1, which is
    // returned at once.
    lastComparison = Boolean.valueOf(isSetRules()).compareTo(other.isSetRules());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetRules()) {
      // When both are set, TBaseHelper compares the strings through their natural order, so "a"
      // against "b" is negative. A nonzero result ends the comparison; zero falls through to the
      // next field.
      lastComparison = TBaseHelper.compareTo(this.rules, other.rules);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetRules_metro()).compareTo(other.isSetRules_metro());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetRules_metro()) {
      lastComparison = TBaseHelper.compareTo(this.rules_metro, other.rules_metro);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetRules_aero()).compareTo(other.isSetRules_aero());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetRules_aero()) {
      lastComparison = TBaseHelper.compareTo(this.rules_aero, other.rules_aero);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetRules_suburb()).compareTo(other.isSetRules_suburb());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetRules_suburb()) {
      lastComparison = TBaseHelper.compareTo(this.rules_suburb, other.rules_suburb);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetFairs()).compareTo(other.isSetFairs());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetFairs()) {
      lastComparison = TBaseHelper.compareTo(this.fairs, other.fairs);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetTariffs_metro()).compareTo(other.isSetTariffs_metro());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetTariffs_metro()) {
      lastComparison = TBaseHelper.compareTo(this.tariffs_metro, other.tariffs_metro);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetTariffs_aero()).compareTo(other.isSetTariffs_aero());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetTariffs_aero()) {
      lastComparison = TBaseHelper.compareTo(this.tariffs_aero, other.tariffs_aero);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetTariffs_suburb()).compareTo(other.isSetTariffs_suburb());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetTariffs_suburb()) {
      lastComparison = TBaseHelper.compareTo(this.tariffs_suburb, other.tariffs_suburb);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetControllers()).compareTo(other.isSetControllers());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetControllers()) {
      lastComparison = TBaseHelper.compareTo(this.controllers, other.controllers);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetLost_stuff()).compareTo(other.isSetLost_stuff());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetLost_stuff()) {
      lastComparison = TBaseHelper.compareTo(this.lost_stuff, other.lost_stuff);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetIcons_base()).compareTo(other.isSetIcons_base());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetIcons_base()) {
      lastComparison = TBaseHelper.compareTo(this.icons_base, other.icons_base);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetShare_point()).compareTo(other.isSetShare_point());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetShare_point()) {
      lastComparison = TBaseHelper.compareTo(this.share_point, other.share_point);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetShred_route()).compareTo(other.isSetShred_route());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetShred_route()) {
      lastComparison = TBaseHelper.compareTo(this.shred_route, other.shred_route);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetNews()).compareTo(other.isSetNews());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetNews()) {
      lastComparison = TBaseHelper.compareTo(this.news, other.news);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetContacts()).compareTo(other.isSetContacts());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetContacts()) {
      lastComparison = TBaseHelper.compareTo(this.contacts, other.contacts);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetTroika_pay()).compareTo(other.isSetTroika_pay());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetTroika_pay()) {
      lastComparison = TBaseHelper.compareTo(this.troika_pay, other.troika_pay);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    // Optional fields take part in the ordering too, but only after all sixteen required ones have
    // tied.
    lastComparison = Boolean.valueOf(isSetIos_tiles()).compareTo(other.isSetIos_tiles());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetIos_tiles()) {
      lastComparison = TBaseHelper.compareTo(this.ios_tiles, other.ios_tiles);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetAndroid_tiles()).compareTo(other.isSetAndroid_tiles());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetAndroid_tiles()) {
      lastComparison = TBaseHelper.compareTo(this.android_tiles, other.android_tiles);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetStation_data()).compareTo(other.isSetStation_data());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetStation_data()) {
      lastComparison = TBaseHelper.compareTo(this.station_data, other.station_data);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetRoute_geometry()).compareTo(other.isSetRoute_geometry());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetRoute_geometry()) {
      lastComparison = TBaseHelper.compareTo(this.route_geometry, other.route_geometry);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    // Zero only when every field matches in presence and value, which agrees with equals.
    return 0;
  }

  /**
   * Instance form of findByThriftId for generic TBase callers; it returns null for an unknown id.
   */
  public _Fields fieldForId(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }

  /**
   * Chooses the scheme from the protocol's scheme class: TTupleProtocol selects the tuple scheme,
   * and other protocols the standard one. read fills this object in place and does not clear it
   * first.
   */
  public void read(TProtocol iprot) throws TException {
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  /**
   * Uses the same scheme choice, so the writer and the reader must use the same kind of protocol
   * for the bytes to be understood.
   */
  public void write(TProtocol oprot) throws TException {
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
    // Lists all sixteen required fields, printing null for any that are unset, followed only by
    // the optional fields that are set. With only rules = "r" set, the text begins
    // "URLConfig(rules:r, rules_metro:null".
    StringBuilder sb = new StringBuilder("URLConfig(");
    boolean first = true;

    sb.append("rules:");
    if (this.rules == null) {
      sb.append("null");
    } else {
      sb.append(this.rules);
    }
    // After the first field, first is false, so every later field is preceded by a comma and a
    // space.
    first = false;
    if (!first) sb.append(", ");
    sb.append("rules_metro:");
    if (this.rules_metro == null) {
      sb.append("null");
    } else {
      sb.append(this.rules_metro);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("rules_aero:");
    if (this.rules_aero == null) {
      sb.append("null");
    } else {
      sb.append(this.rules_aero);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("rules_suburb:");
    if (this.rules_suburb == null) {
      sb.append("null");
    } else {
      sb.append(this.rules_suburb);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("fairs:");
    if (this.fairs == null) {
      sb.append("null");
    } else {
      sb.append(this.fairs);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("tariffs_metro:");
    if (this.tariffs_metro == null) {
      sb.append("null");
    } else {
      sb.append(this.tariffs_metro);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("tariffs_aero:");
    if (this.tariffs_aero == null) {
      sb.append("null");
    } else {
      sb.append(this.tariffs_aero);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("tariffs_suburb:");
    if (this.tariffs_suburb == null) {
      sb.append("null");
    } else {
      sb.append(this.tariffs_suburb);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("controllers:");
    if (this.controllers == null) {
      sb.append("null");
    } else {
      sb.append(this.controllers);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("lost_stuff:");
    if (this.lost_stuff == null) {
      sb.append("null");
    } else {
      sb.append(this.lost_stuff);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("icons_base:");
    if (this.icons_base == null) {
      sb.append("null");
    } else {
      sb.append(this.icons_base);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("share_point:");
    if (this.share_point == null) {
      sb.append("null");
    } else {
      sb.append(this.share_point);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("shred_route:");
    if (this.shred_route == null) {
      sb.append("null");
    } else {
      sb.append(this.shred_route);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("news:");
    if (this.news == null) {
      sb.append("null");
    } else {
      sb.append(this.news);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("contacts:");
    if (this.contacts == null) {
      sb.append("null");
    } else {
      sb.append(this.contacts);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("troika_pay:");
    if (this.troika_pay == null) {
      sb.append("null");
    } else {
      sb.append(this.troika_pay);
    }
    first = false;
    // Optional fields appear only when set, so an absent optional field leaves no entry at all
    // rather than a null entry.
    if (isSetIos_tiles()) {
      if (!first) sb.append(", ");
      sb.append("ios_tiles:");
      if (this.ios_tiles == null) {
        sb.append("null");
      } else {
        sb.append(this.ios_tiles);
      }
      first = false;
    }
    if (isSetAndroid_tiles()) {
      if (!first) sb.append(", ");
      sb.append("android_tiles:");
      if (this.android_tiles == null) {
        sb.append("null");
      } else {
        sb.append(this.android_tiles);
      }
      first = false;
    }
    if (isSetStation_data()) {
      if (!first) sb.append(", ");
      sb.append("station_data:");
      if (this.station_data == null) {
        sb.append("null");
      } else {
        sb.append(this.station_data);
      }
      first = false;
    }
    if (isSetRoute_geometry()) {
      if (!first) sb.append(", ");
      sb.append("route_geometry:");
      if (this.route_geometry == null) {
        sb.append("null");
      } else {
        sb.append(this.route_geometry);
      }
      first = false;
    }
    sb.append(")");
    return sb.toString();
  }

  /**
   * Checks the sixteen required fields in id order and throws TProtocolException for the first one
   * that is missing; the message embeds toString to show the whole struct. Optional fields are not
   * checked. The standard reader calls this after reading, and the standard writer calls it before
   * writing.
   */
  public void validate() throws TException {
    // check for required fields
    if (rules == null) {
      throw new TProtocolException("Required field 'rules' was not present! Struct: " + toString());
    }
    if (rules_metro == null) {
      throw new TProtocolException("Required field 'rules_metro' was not present! Struct: " + toString());
    }
    if (rules_aero == null) {
      throw new TProtocolException("Required field 'rules_aero' was not present! Struct: " + toString());
    }
    if (rules_suburb == null) {
      throw new TProtocolException("Required field 'rules_suburb' was not present! Struct: " + toString());
    }
    if (fairs == null) {
      throw new TProtocolException("Required field 'fairs' was not present! Struct: " + toString());
    }
    if (tariffs_metro == null) {
      throw new TProtocolException("Required field 'tariffs_metro' was not present! Struct: " + toString());
    }
    if (tariffs_aero == null) {
      throw new TProtocolException("Required field 'tariffs_aero' was not present! Struct: " + toString());
    }
    if (tariffs_suburb == null) {
      throw new TProtocolException("Required field 'tariffs_suburb' was not present! Struct: " + toString());
    }
    if (controllers == null) {
      throw new TProtocolException("Required field 'controllers' was not present! Struct: " + toString());
    }
    if (lost_stuff == null) {
      throw new TProtocolException("Required field 'lost_stuff' was not present! Struct: " + toString());
    }
    if (icons_base == null) {
      throw new TProtocolException("Required field 'icons_base' was not present! Struct: " + toString());
    }
    if (share_point == null) {
      throw new TProtocolException("Required field 'share_point' was not present! Struct: " + toString());
    }
    if (shred_route == null) {
      throw new TProtocolException("Required field 'shred_route' was not present! Struct: " + toString());
    }
    if (news == null) {
      throw new TProtocolException("Required field 'news' was not present! Struct: " + toString());
    }
    if (contacts == null) {
      throw new TProtocolException("Required field 'contacts' was not present! Struct: " + toString());
    }
    if (troika_pay == null) {
      throw new TProtocolException("Required field 'troika_pay' was not present! Struct: " + toString());
    }
  }

  /**
   * Java serialization hook. Instead of default field serialization, it encodes the struct with
   * TCompactProtocol over the object stream, so it goes through the standard scheme and validate.
   * Any TException, such as a missing required field, is rethrown wrapped in IOException.
   */
  private void writeObject(ObjectOutputStream out) throws IOException {
    try {
      write(new TCompactProtocol(new TIOStreamTransport(out)));
    } catch (TException te) {
      throw new IOException(te);
    }
  }

  /**
   * Counterpart hook. It decodes with TCompactProtocol through read, which picks the standard
   * scheme and validates at the end; fields absent from the stream stay null. A TException becomes
   * IOException.
   */
  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    try {
      read(new TCompactProtocol(new TIOStreamTransport(in)));
    } catch (TException te) {
      throw new IOException(te);
    }
  }

  /**
   * Builds a new standard scheme on each lookup; the scheme keeps no state between calls.
   */
  private static class URLConfigStandardSchemeFactory implements SchemeFactory {
    public URLConfigStandardScheme getScheme() {
      return new URLConfigStandardScheme();
    }
  }

  private static class URLConfigStandardScheme extends StandardScheme<URLConfig> {

    /**
     * Reads tagged fields in any order until STOP. Each known id of STRING type is stored. A known
     * id of another type, or any unknown id, is skipped with TProtocolUtil.skip, so a sender with
     * a wider or different schema does not break decoding. A repeated id overwrites the earlier
     * value, and fields missing from the wire keep whatever this instance held before.
     */
    public void read(TProtocol iprot, URLConfig struct) throws TException {
      TField schemeField;
      iprot.readStructBegin();
      while (true)
      {
        schemeField = iprot.readFieldBegin();
        // STOP marks the end of the struct's field list; the writing side emits it with
        // writeFieldStop.
        if (schemeField.type == TType.STOP) { 
          break;
        }
        switch (schemeField.id) {
          case 1: // RULES
            // The type check guards against a sender that uses id 1 for a non-string value. Such a
            // value is skipped and rules keeps its previous value, so validate fails if rules was
            // never set.
            if (schemeField.type == TType.STRING) {
              struct.rules = iprot.readString();
              // true leaves the just-assigned value in place, since presence is the non-null value
              // itself.
              struct.setRulesIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2: // RULES_METRO
            if (schemeField.type == TType.STRING) {
              struct.rules_metro = iprot.readString();
              struct.setRules_metroIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 3: // RULES_AERO
            if (schemeField.type == TType.STRING) {
              struct.rules_aero = iprot.readString();
              struct.setRules_aeroIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 4: // RULES_SUBURB
            if (schemeField.type == TType.STRING) {
              struct.rules_suburb = iprot.readString();
              struct.setRules_suburbIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 5: // FAIRS
            if (schemeField.type == TType.STRING) {
              struct.fairs = iprot.readString();
              struct.setFairsIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 6: // TARIFFS_METRO
            if (schemeField.type == TType.STRING) {
              struct.tariffs_metro = iprot.readString();
              struct.setTariffs_metroIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 7: // TARIFFS_AERO
            if (schemeField.type == TType.STRING) {
              struct.tariffs_aero = iprot.readString();
              struct.setTariffs_aeroIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 8: // TARIFFS_SUBURB
            if (schemeField.type == TType.STRING) {
              struct.tariffs_suburb = iprot.readString();
              struct.setTariffs_suburbIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 9: // CONTROLLERS
            if (schemeField.type == TType.STRING) {
              struct.controllers = iprot.readString();
              struct.setControllersIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 10: // LOST_STUFF
            if (schemeField.type == TType.STRING) {
              struct.lost_stuff = iprot.readString();
              struct.setLost_stuffIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 11: // ICONS_BASE
            if (schemeField.type == TType.STRING) {
              struct.icons_base = iprot.readString();
              struct.setIcons_baseIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 12: // SHARE_POINT
            if (schemeField.type == TType.STRING) {
              struct.share_point = iprot.readString();
              struct.setShare_pointIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 13: // SHRED_ROUTE
            if (schemeField.type == TType.STRING) {
              struct.shred_route = iprot.readString();
              struct.setShred_routeIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 14: // NEWS
            if (schemeField.type == TType.STRING) {
              struct.news = iprot.readString();
              struct.setNewsIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 15: // CONTACTS
            if (schemeField.type == TType.STRING) {
              struct.contacts = iprot.readString();
              struct.setContactsIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 16: // TROIKA_PAY
            if (schemeField.type == TType.STRING) {
              struct.troika_pay = iprot.readString();
              struct.setTroika_payIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 17: // IOS_TILES
            if (schemeField.type == TType.STRING) {
              struct.ios_tiles = iprot.readString();
              struct.setIos_tilesIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 18: // ANDROID_TILES
            if (schemeField.type == TType.STRING) {
              struct.android_tiles = iprot.readString();
              struct.setAndroid_tilesIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 19: // STATION_DATA
            if (schemeField.type == TType.STRING) {
              struct.station_data = iprot.readString();
              struct.setStation_dataIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 20: // ROUTE_GEOMETRY
            if (schemeField.type == TType.STRING) {
              struct.route_geometry = iprot.readString();
              struct.setRoute_geometryIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          // Unknown ids, for example a field 21 from a sender with a wider schema, are skipped
          // according to their wire type, so the read position stays correct for the next field.
          default:
            TProtocolUtil.skip(iprot, schemeField.type);
        }
        // Consumes the field footer, which keeps protocols that delimit fields, such as JSON, in
        // step.
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();
      // Validation runs only after the whole struct has been consumed. A message lacking id 16,
      // for example, fails with TProtocolException after reading rather than midway.
      struct.validate();
    }

    public void write(TProtocol oprot, URLConfig struct) throws TException {
      // Validates before anything is written, so a struct missing a required field throws without
      // emitting a partial struct.
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      // Required fields are written in id order. After validate has passed they are all non-null,
      // so each one is emitted.
      if (struct.rules != null) {
        oprot.writeFieldBegin(RULES_FIELD_DESC);
        oprot.writeString(struct.rules);
        oprot.writeFieldEnd();
      }
      if (struct.rules_metro != null) {
        oprot.writeFieldBegin(RULES_METRO_FIELD_DESC);
        oprot.writeString(struct.rules_metro);
        oprot.writeFieldEnd();
      }
      if (struct.rules_aero != null) {
        oprot.writeFieldBegin(RULES_AERO_FIELD_DESC);
        oprot.writeString(struct.rules_aero);
        oprot.writeFieldEnd();
      }
      if (struct.rules_suburb != null) {
        oprot.writeFieldBegin(RULES_SUBURB_FIELD_DESC);
        oprot.writeString(struct.rules_suburb);
        oprot.writeFieldEnd();
      }
      if (struct.fairs != null) {
        oprot.writeFieldBegin(FAIRS_FIELD_DESC);
        oprot.writeString(struct.fairs);
        oprot.writeFieldEnd();
      }
      if (struct.tariffs_metro != null) {
        oprot.writeFieldBegin(TARIFFS_METRO_FIELD_DESC);
        oprot.writeString(struct.tariffs_metro);
        oprot.writeFieldEnd();
      }
      if (struct.tariffs_aero != null) {
        oprot.writeFieldBegin(TARIFFS_AERO_FIELD_DESC);
        oprot.writeString(struct.tariffs_aero);
        oprot.writeFieldEnd();
      }
      if (struct.tariffs_suburb != null) {
        oprot.writeFieldBegin(TARIFFS_SUBURB_FIELD_DESC);
        oprot.writeString(struct.tariffs_suburb);
        oprot.writeFieldEnd();
      }
      if (struct.controllers != null) {
        oprot.writeFieldBegin(CONTROLLERS_FIELD_DESC);
        oprot.writeString(struct.controllers);
        oprot.writeFieldEnd();
      }
      if (struct.lost_stuff != null) {
        oprot.writeFieldBegin(LOST_STUFF_FIELD_DESC);
        oprot.writeString(struct.lost_stuff);
        oprot.writeFieldEnd();
      }
      if (struct.icons_base != null) {
        oprot.writeFieldBegin(ICONS_BASE_FIELD_DESC);
        oprot.writeString(struct.icons_base);
        oprot.writeFieldEnd();
      }
      if (struct.share_point != null) {
        oprot.writeFieldBegin(SHARE_POINT_FIELD_DESC);
        oprot.writeString(struct.share_point);
        oprot.writeFieldEnd();
      }
      if (struct.shred_route != null) {
        oprot.writeFieldBegin(SHRED_ROUTE_FIELD_DESC);
        oprot.writeString(struct.shred_route);
        oprot.writeFieldEnd();
      }
      if (struct.news != null) {
        oprot.writeFieldBegin(NEWS_FIELD_DESC);
        oprot.writeString(struct.news);
        oprot.writeFieldEnd();
      }
      if (struct.contacts != null) {
        oprot.writeFieldBegin(CONTACTS_FIELD_DESC);
        oprot.writeString(struct.contacts);
        oprot.writeFieldEnd();
      }
      if (struct.troika_pay != null) {
        oprot.writeFieldBegin(TROIKA_PAY_FIELD_DESC);
        oprot.writeString(struct.troika_pay);
        oprot.writeFieldEnd();
      }
      // Optional fields are written only when non-null. An unset one is simply absent from the
      // stream, and the reader leaves it unchanged.
      if (struct.ios_tiles != null) {
        if (struct.isSetIos_tiles()) {
          oprot.writeFieldBegin(IOS_TILES_FIELD_DESC);
          oprot.writeString(struct.ios_tiles);
          oprot.writeFieldEnd();
        }
      }
      if (struct.android_tiles != null) {
        if (struct.isSetAndroid_tiles()) {
          oprot.writeFieldBegin(ANDROID_TILES_FIELD_DESC);
          oprot.writeString(struct.android_tiles);
          oprot.writeFieldEnd();
        }
      }
      if (struct.station_data != null) {
        if (struct.isSetStation_data()) {
          oprot.writeFieldBegin(STATION_DATA_FIELD_DESC);
          oprot.writeString(struct.station_data);
          oprot.writeFieldEnd();
        }
      }
      if (struct.route_geometry != null) {
        if (struct.isSetRoute_geometry()) {
          oprot.writeFieldBegin(ROUTE_GEOMETRY_FIELD_DESC);
          oprot.writeString(struct.route_geometry);
          oprot.writeFieldEnd();
        }
      }
      // The STOP marker ends the field list; the reader's loop depends on it to finish.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  /**
   * Supplies the tuple scheme, which is chosen when the protocol is a TTupleProtocol.
   */
  private static class URLConfigTupleSchemeFactory implements SchemeFactory {
    public URLConfigTupleScheme getScheme() {
      return new URLConfigTupleScheme();
    }
  }

  /**
   * Positional encoding with no field ids or types: the order of the values is the format itself.
   * Writer and reader must list the fields in the same order, and any reordering makes data
   * written before it unreadable.
   */
  private static class URLConfigTupleScheme extends TupleScheme<URLConfig> {

    @Override
    public void write(TProtocol prot, URLConfig struct) throws TException {
      // The cast succeeds because this scheme is selected only for TTupleProtocol instances.
      TTupleProtocol oprot = (TTupleProtocol) prot;
      // The sixteen required strings are written unconditionally in id order; this scheme never
      // calls validate.
      oprot.writeString(struct.rules);
      oprot.writeString(struct.rules_metro);
      oprot.writeString(struct.rules_aero);
      oprot.writeString(struct.rules_suburb);
      oprot.writeString(struct.fairs);
      oprot.writeString(struct.tariffs_metro);
      oprot.writeString(struct.tariffs_aero);
      oprot.writeString(struct.tariffs_suburb);
      oprot.writeString(struct.controllers);
      oprot.writeString(struct.lost_stuff);
      oprot.writeString(struct.icons_base);
      oprot.writeString(struct.share_point);
      oprot.writeString(struct.shred_route);
      oprot.writeString(struct.news);
      oprot.writeString(struct.contacts);
      oprot.writeString(struct.troika_pay);
      // Presence mask for the optional fields: bit 0 is ios_tiles, bit 1 android_tiles, bit 2
      // station_data and bit 3 route_geometry. With only station_data and route_geometry set, bits
      // 2 and 3 are on, and only those two strings follow, in that order.
      BitSet optionals = new BitSet();
      if (struct.isSetIos_tiles()) {
        optionals.set(0);
      }
      if (struct.isSetAndroid_tiles()) {
        optionals.set(1);
      }
      if (struct.isSetStation_data()) {
        optionals.set(2);
      }
      if (struct.isSetRoute_geometry()) {
        optionals.set(3);
      }
      // Writes the mask with a fixed width of 4 bits; the reader must request the same count.
      oprot.writeBitSet(optionals, 4);
      // The optional values follow in the same order as their mask bits, so the reader can consume
      // them by position.
      if (struct.isSetIos_tiles()) {
        oprot.writeString(struct.ios_tiles);
      }
      if (struct.isSetAndroid_tiles()) {
        oprot.writeString(struct.android_tiles);
      }
      if (struct.isSetStation_data()) {
        oprot.writeString(struct.station_data);
      }
      if (struct.isSetRoute_geometry()) {
        oprot.writeString(struct.route_geometry);
      }
    }

    @Override
    public void read(TProtocol prot, URLConfig struct) throws TException {
      // Reads exactly what the tuple writer produced, in the same order. There are no ids to
      // check, so a writer with a different layout would have its values read into the wrong
      // fields.
      TTupleProtocol iprot = (TTupleProtocol) prot;
      // The sixteen required strings are read unconditionally in id order, each marked as set.
      struct.rules = iprot.readString();
      struct.setRulesIsSet(true);
      struct.rules_metro = iprot.readString();
      struct.setRules_metroIsSet(true);
      struct.rules_aero = iprot.readString();
      struct.setRules_aeroIsSet(true);
      struct.rules_suburb = iprot.readString();
      struct.setRules_suburbIsSet(true);
      struct.fairs = iprot.readString();
      struct.setFairsIsSet(true);
      struct.tariffs_metro = iprot.readString();
      struct.setTariffs_metroIsSet(true);
      struct.tariffs_aero = iprot.readString();
      struct.setTariffs_aeroIsSet(true);
      struct.tariffs_suburb = iprot.readString();
      struct.setTariffs_suburbIsSet(true);
      struct.controllers = iprot.readString();
      struct.setControllersIsSet(true);
      struct.lost_stuff = iprot.readString();
      struct.setLost_stuffIsSet(true);
      struct.icons_base = iprot.readString();
      struct.setIcons_baseIsSet(true);
      struct.share_point = iprot.readString();
      struct.setShare_pointIsSet(true);
      struct.shred_route = iprot.readString();
      struct.setShred_routeIsSet(true);
      struct.news = iprot.readString();
      struct.setNewsIsSet(true);
      struct.contacts = iprot.readString();
      struct.setContactsIsSet(true);
      struct.troika_pay = iprot.readString();
      struct.setTroika_payIsSet(true);
      // Reads the four-bit presence mask; each set bit means one more string follows, in bit
      // order.
      BitSet incoming = iprot.readBitSet(4);
      // Bit 0 maps to ios_tiles, as in the writer. A clear bit leaves the field at its previous
      // value, which is null on a fresh instance.
      if (incoming.get(0)) {
        struct.ios_tiles = iprot.readString();
        struct.setIos_tilesIsSet(true);
      }
      if (incoming.get(1)) {
        struct.android_tiles = iprot.readString();
        struct.setAndroid_tilesIsSet(true);
      }
      if (incoming.get(2)) {
        struct.station_data = iprot.readString();
        struct.setStation_dataIsSet(true);
      }
      if (incoming.get(3)) {
        struct.route_geometry = iprot.readString();
        struct.setRoute_geometryIsSet(true);
      }
    }
  }

}
