/*
 * Holds twenty string values as an Apache Thrift struct and converts it to and from Thrift
 * protocols. A field counts as set exactly when its reference is non-null, so setters, unsetters,
 * copying, equality, hashing, ordering, printing and both serializers all reduce to null checks on
 * the public fields. Fields 1 to 16 are required and 17 to 20 optional, but only validate enforces
 * the required ones; the standard scheme calls it before writing and after reading. Read and write
 * pick a scheme from the static schemes map by the protocol's scheme class, and Java serialization
 * reuses them over the compact protocol.
 */
package sip.generated;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.thrift.Option;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;

/**
 * Exposes its twenty values both as public fields and through the TBase contract, where generic
 * Thrift code addresses them by _Fields constant. Because the fields are public, direct assignment
 * skips the setters but still follows the rule that null means unset.
 */
public class URLConfig implements org.apache.thrift.TBase<URLConfig, URLConfig._Fields>, java.io.Serializable, Cloneable, Comparable<URLConfig> {
  /**
   * Struct name handed to writeStructBegin by the standard scheme; the tuple scheme writes no
   * struct header and never uses it.
   */
  private static final org.apache.thrift.protocol.TStruct STRUCT_DESC = new org.apache.thrift.protocol.TStruct("URLConfig");

  /**
   * Each descriptor pairs a wire name, the STRING type and a numeric id. The standard scheme
   * writes these ids before each value, and its reader dispatches on the id alone, so ids 1 to 20
   * here must stay in step with _Fields and the read switch. Renumbering one makes previously
   * written data land in another field or be skipped.
   */
  private static final org.apache.thrift.protocol.TField RULES_FIELD_DESC = new org.apache.thrift.protocol.TField("rules", org.apache.thrift.protocol.TType.STRING, (short)1);
  private static final org.apache.thrift.protocol.TField RULES_METRO_FIELD_DESC = new org.apache.thrift.protocol.TField("rules_metro", org.apache.thrift.protocol.TType.STRING, (short)2);
  private static final org.apache.thrift.protocol.TField RULES_AERO_FIELD_DESC = new org.apache.thrift.protocol.TField("rules_aero", org.apache.thrift.protocol.TType.STRING, (short)3);
  private static final org.apache.thrift.protocol.TField RULES_SUBURB_FIELD_DESC = new org.apache.thrift.protocol.TField("rules_suburb", org.apache.thrift.protocol.TType.STRING, (short)4);
  private static final org.apache.thrift.protocol.TField FAIRS_FIELD_DESC = new org.apache.thrift.protocol.TField("fairs", org.apache.thrift.protocol.TType.STRING, (short)5);
  private static final org.apache.thrift.protocol.TField TARIFFS_METRO_FIELD_DESC = new org.apache.thrift.protocol.TField("tariffs_metro", org.apache.thrift.protocol.TType.STRING, (short)6);
  private static final org.apache.thrift.protocol.TField TARIFFS_AERO_FIELD_DESC = new org.apache.thrift.protocol.TField("tariffs_aero", org.apache.thrift.protocol.TType.STRING, (short)7);
  private static final org.apache.thrift.protocol.TField TARIFFS_SUBURB_FIELD_DESC = new org.apache.thrift.protocol.TField("tariffs_suburb", org.apache.thrift.protocol.TType.STRING, (short)8);
  private static final org.apache.thrift.protocol.TField CONTROLLERS_FIELD_DESC = new org.apache.thrift.protocol.TField("controllers", org.apache.thrift.protocol.TType.STRING, (short)9);
  private static final org.apache.thrift.protocol.TField LOST_STUFF_FIELD_DESC = new org.apache.thrift.protocol.TField("lost_stuff", org.apache.thrift.protocol.TType.STRING, (short)10);
  private static final org.apache.thrift.protocol.TField ICONS_BASE_FIELD_DESC = new org.apache.thrift.protocol.TField("icons_base", org.apache.thrift.protocol.TType.STRING, (short)11);
  private static final org.apache.thrift.protocol.TField SHARE_POINT_FIELD_DESC = new org.apache.thrift.protocol.TField("share_point", org.apache.thrift.protocol.TType.STRING, (short)12);
  private static final org.apache.thrift.protocol.TField SHRED_ROUTE_FIELD_DESC = new org.apache.thrift.protocol.TField("shred_route", org.apache.thrift.protocol.TType.STRING, (short)13);
  private static final org.apache.thrift.protocol.TField NEWS_FIELD_DESC = new org.apache.thrift.protocol.TField("news", org.apache.thrift.protocol.TType.STRING, (short)14);
  private static final org.apache.thrift.protocol.TField CONTACTS_FIELD_DESC = new org.apache.thrift.protocol.TField("contacts", org.apache.thrift.protocol.TType.STRING, (short)15);
  private static final org.apache.thrift.protocol.TField TROIKA_PAY_FIELD_DESC = new org.apache.thrift.protocol.TField("troika_pay", org.apache.thrift.protocol.TType.STRING, (short)16);
  /**
   * Descriptors 17 to 20 belong to the optional fields. The standard writer emits them only when
   * the field is non-null, so their absence on the wire is normal and is accepted by the reader.
   */
  private static final org.apache.thrift.protocol.TField IOS_TILES_FIELD_DESC = new org.apache.thrift.protocol.TField("ios_tiles", org.apache.thrift.protocol.TType.STRING, (short)17);
  private static final org.apache.thrift.protocol.TField ANDROID_TILES_FIELD_DESC = new org.apache.thrift.protocol.TField("android_tiles", org.apache.thrift.protocol.TType.STRING, (short)18);
  private static final org.apache.thrift.protocol.TField STATION_DATA_FIELD_DESC = new org.apache.thrift.protocol.TField("station_data", org.apache.thrift.protocol.TType.STRING, (short)19);
  private static final org.apache.thrift.protocol.TField ROUTE_GEOMETRY_FIELD_DESC = new org.apache.thrift.protocol.TField("route_geometry", org.apache.thrift.protocol.TType.STRING, (short)20);

  /**
   * Maps a scheme class to the factory that builds it. Read and write look up the protocol's
   * getScheme() here, and only the standard and tuple scheme classes have entries. The static
   * block below fills the map during class initialization, before any instance can be read or
   * written.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
  static {
    // Standard scheme: a field-tagged encoding with ids and types, used by protocols such as
    // binary and compact, which tolerates unknown or mistyped fields.
    schemes.put(StandardScheme.class, new URLConfigStandardSchemeFactory());
    // Tuple scheme: a positional encoding for TTupleProtocol with no field headers, so the writer
    // and the reader must share this exact field order.
    schemes.put(TupleScheme.class, new URLConfigTupleSchemeFactory());
  }

  /**
   * Required fields 1 to 16: null means unset. Nothing but validate rejects a null here, so an
   * instance can hold nulls freely until it is written or finishes a standard read.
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
   * Optional fields 17 to 20: their getters wrap the value in Option, toString prints them only
   * when non-null, and the tuple scheme announces their presence with one bit each.
   */
  public String ios_tiles; // optional
  public String android_tiles; // optional
  public String station_data; // optional
  public String route_geometry; // optional

  /**
   * Links each field to its wire id and its wire name. findByThriftId maps an id through a fixed
   * switch, findByName goes through the byName map, and the two getters return the pair given to
   * each constant.
   */
  public enum _Fields implements org.apache.thrift.TFieldIdEnum {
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
     * Filled once in the static block below from each constant's wire name. Lookups are exact and
     * case-sensitive, so "Rules" finds nothing while "rules" finds RULES.
     */
    private static final Map<String, _Fields> byName = new HashMap<String, _Fields>();

    static {
      // EnumSet.allOf visits the constants in declaration order, and the wire names are distinct,
      // so no entry overwrites another.
      for (_Fields field : EnumSet.allOf(_Fields.class)) {
        byName.put(field.getFieldName(), field);
      }
    }

    /**
     * Maps ids 1 to 20 to their constants and returns null for anything else, such as 0, 21 or a
     * negative id. fieldForId passes this null straight to its caller.
     */
    public static _Fields findByThriftId(int fieldId) {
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
      // Delegates to findByThriftId and turns its null into an exception, so an id of 21 produces
      // the message "Field 21 doesn't exist!".
      _Fields fields = findByThriftId(fieldId);
      if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
      return fields;
    }

    /**
     * Find the _Fields constant that matches name, or null if its not found.
     */
    public static _Fields findByName(String name) {
      // Returns null for any string that is not one of the twenty wire names, including a null
      // name, since HashMap accepts a null key for lookup.
      return byName.get(name);
    }

    /**
     * Id that the standard scheme writes before the value; it is held as a short because Thrift
     * field ids are 16-bit on the wire.
     */
    private final short _thriftId;
    private final String _fieldName;

    _Fields(short thriftId, String fieldName) {
      _thriftId = thriftId;
      _fieldName = fieldName;
    }

    /**
     * Returns the id this constant was declared with, for example 16 for TROIKA_PAY.
     */
    public short getThriftFieldId() {
      return _thriftId;
    }

    /**
     * Returns the wire name, which is also the key in byName and matches the label toString prints
     * for the field.
     */
    public String getFieldName() {
      return _fieldName;
    }
  }

  // optional
  private static final _Fields optionals[] = {_Fields.IOS_TILES,_Fields.ANDROID_TILES,_Fields.STATION_DATA,_Fields.ROUTE_GEOMETRY};
  /**
   * Requirement level and value type for each field, keyed by _Fields. It is read-only after the
   * static block and is also registered globally for this class, so generic Thrift code can query
   * it.
   */
  public static final Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;
  static {
    // EnumMap keeps entries in _Fields declaration order, so iterating the metadata visits fields
    // 1 through 20 in id order.
    Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> tmpMap = new EnumMap<_Fields, org.apache.thrift.meta_data.FieldMetaData>(_Fields.class);
    // The REQUIRED level on fields 1 to 16 mirrors the null checks in validate. The metadata
    // itself enforces nothing, so changing a field's level here does not change what validate
    // rejects.
    tmpMap.put(_Fields.RULES, new org.apache.thrift.meta_data.FieldMetaData("rules", org.apache.thrift.TFieldRequirementType.REQUIRED, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.RULES_METRO, new org.apache.thrift.meta_data.FieldMetaData("rules_metro", org.apache.thrift.TFieldRequirementType.REQUIRED, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.RULES_AERO, new org.apache.thrift.meta_data.FieldMetaData("rules_aero", org.apache.thrift.TFieldRequirementType.REQUIRED, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.RULES_SUBURB, new org.apache.thrift.meta_data.FieldMetaData("rules_suburb", org.apache.thrift.TFieldRequirementType.REQUIRED, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.FAIRS, new org.apache.thrift.meta_data.FieldMetaData("fairs", org.apache.thrift.TFieldRequirementType.REQUIRED, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.TARIFFS_METRO, new org.apache.thrift.meta_data.FieldMetaData("tariffs_metro", org.apache.thrift.TFieldRequirementType.REQUIRED, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.TARIFFS_AERO, new org.apache.thrift.meta_data.FieldMetaData("tariffs_aero", org.apache.thrift.TFieldRequirementType.REQUIRED, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.TARIFFS_SUBURB, new org.apache.thrift.meta_data.FieldMetaData("tariffs_suburb", org.apache.thrift.TFieldRequirementType.REQUIRED, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.CONTROLLERS, new org.apache.thrift.meta_data.FieldMetaData("controllers", org.apache.thrift.TFieldRequirementType.REQUIRED, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.LOST_STUFF, new org.apache.thrift.meta_data.FieldMetaData("lost_stuff", org.apache.thrift.TFieldRequirementType.REQUIRED, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.ICONS_BASE, new org.apache.thrift.meta_data.FieldMetaData("icons_base", org.apache.thrift.TFieldRequirementType.REQUIRED, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.SHARE_POINT, new org.apache.thrift.meta_data.FieldMetaData("share_point", org.apache.thrift.TFieldRequirementType.REQUIRED, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.SHRED_ROUTE, new org.apache.thrift.meta_data.FieldMetaData("shred_route", org.apache.thrift.TFieldRequirementType.REQUIRED, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.NEWS, new org.apache.thrift.meta_data.FieldMetaData("news", org.apache.thrift.TFieldRequirementType.REQUIRED, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.CONTACTS, new org.apache.thrift.meta_data.FieldMetaData("contacts", org.apache.thrift.TFieldRequirementType.REQUIRED, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.TROIKA_PAY, new org.apache.thrift.meta_data.FieldMetaData("troika_pay", org.apache.thrift.TFieldRequirementType.REQUIRED, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    // OPTIONAL level for fields 17 to 20, the same four fields the tuple scheme tracks in its bit
    // set.
    tmpMap.put(_Fields.IOS_TILES, new org.apache.thrift.meta_data.FieldMetaData("ios_tiles", org.apache.thrift.TFieldRequirementType.OPTIONAL, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.ANDROID_TILES, new org.apache.thrift.meta_data.FieldMetaData("android_tiles", org.apache.thrift.TFieldRequirementType.OPTIONAL, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.STATION_DATA, new org.apache.thrift.meta_data.FieldMetaData("station_data", org.apache.thrift.TFieldRequirementType.OPTIONAL, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.ROUTE_GEOMETRY, new org.apache.thrift.meta_data.FieldMetaData("route_geometry", org.apache.thrift.TFieldRequirementType.OPTIONAL, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    // Because the map is wrapped in unmodifiableMap, any put on metaDataMap throws
    // UnsupportedOperationException.
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    // Registers the map under URLConfig.class in FieldMetaData's static registry, where it can be
    // fetched by struct class.
    org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(URLConfig.class, metaDataMap);
  }

  /**
   * Leaves all twenty fields null, so a fresh instance fails validate until the sixteen required
   * fields are assigned.
   */
  public URLConfig() {
  }

  /**
   * Takes the sixteen required values in id order and leaves the four optional fields unset. No
   * argument is checked, so a null argument leaves that field unset, and the gap only surfaces
   * when validate runs.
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
    // Calls the empty no-argument constructor; every field is already null when the assignments
    // below begin.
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
    // Copies each reference only when the source field is set. Java strings are immutable, so
    // sharing the reference is enough for an independent copy, and an unset source field leaves
    // this field null. A null other throws NullPointerException at the first isSet call.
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
   * Returns a new instance built by the copy constructor. Later setter calls on either object do
   * not affect the other, because each object holds its own field references.
   */
  public URLConfig deepCopy() {
    return new URLConfig(this);
  }

  @Override
  public void clear() {
    // Clears every field, required ones included, so the instance fails validate until the
    // required fields are assigned again. A standard read into a cleared instance cannot pick up
    // leftovers from earlier content.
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
   * Returns the raw reference, which is null when unset; the required getters return a plain
   * String, while the optional ones return Option.
   */
  public String getRules() {
    return this.rules;
  }

  /**
   * Returns this so setters can be chained, as in new URLConfig().setRules(a).setNews(b). Passing
   * null has the same effect as unsetRules.
   */
  public URLConfig setRules(String rules) {
    this.rules = rules;
    return this;
  }

  /**
   * Sets the field back to null, the only unset state this struct has.
   */
  public void unsetRules() {
    this.rules = null;
  }

  /** Returns true if field rules is set (has been assigned a value) and false otherwise */
  public boolean isSetRules() {
    // Set-ness comes purely from nullness, with no separate flag, so an empty string counts as
    // set.
    return this.rules != null;
  }

  /**
   * Passing true does nothing, because a non-null value already marks the field set. The readers
   * call it with true right after assigning, and only false changes state, by nulling the field.
   */
  public void setRulesIsSet(boolean value) {
    if (!value) {
      this.rules = null;
    }
  }

  public String getRules_metro() {
    return this.rules_metro;
  }

  /**
   * Same fluent pattern as setRules: null leaves rules_metro unset, and the next write then fails
   * in validate.
   */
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
   * Wraps the value in Thrift's Option: an unset field yields Option.none(), and a value "x"
   * yields Option.some("x"). Callers must unwrap the result rather than test it for null, and
   * getFieldValue passes this Option through unchanged.
   */
  public Option<String> getIos_tiles() {
    return isSetIos_tiles() ? Option.some(this.ios_tiles) : Option.<String>none();
  }

  /**
   * Unlike the getter, the setter takes a plain String; null unsets the field.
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

  /**
   * As with the required fields, true is a no-op and false clears the value. The tuple reader
   * calls it with true only for fields whose presence bit was set.
   */
  public void setIos_tilesIsSet(boolean value) {
    if (!value) {
      this.ios_tiles = null;
    }
  }

  /**
   * Same Option wrapping as getIos_tiles: none when android_tiles is null, some(value) otherwise.
   */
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
   * Returns none when station_data is null and some(value) otherwise, never a bare null.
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

  /**
   * Returns none when route_geometry is null and some(value) otherwise.
   */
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
   * Generic setter keyed by _Fields. A null value routes to the matching unset method, and any
   * other value is cast to String, so a non-String argument throws ClassCastException. A null
   * field throws NullPointerException at the switch, because Java cannot switch on a null enum
   * reference.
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

    // For the optional fields the value must still be a raw String, not the Option that
    // getFieldValue returns for them.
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
   * Generic getter keyed by _Fields. Through the same typed getters it returns the raw String,
   * possibly null, for fields 1 to 16 and an Option for fields 17 to 20.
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

    // Here the result is an Option and is never null, even when ios_tiles is unset.
    case IOS_TILES:
      return getIos_tiles();

    case ANDROID_TILES:
      return getAndroid_tiles();

    case STATION_DATA:
      return getStation_data();

    case ROUTE_GEOMETRY:
      return getRoute_geometry();

    }
    // Every constant returns inside the switch, so this line is reached only if a constant is
    // added to _Fields without a matching case.
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    // Checks for null explicitly and throws IllegalArgumentException, whereas getFieldValue and
    // setFieldValue fail at the switch instead.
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
    throw new IllegalStateException();
  }

  /**
   * Accepts any object: null and non-URLConfig values give false, and URLConfig values go to the
   * typed overload below.
   */
  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof URLConfig)
      return this.equals((URLConfig)that);
    return false;
  }

  /**
   * Walks the fields in id order and stops at the first mismatch. A field unset on both sides
   * matches, a field set on only one side fails, and a field set on both sides compares by
   * String.equals. For example, news "a" on both sides with everything else unset gives true,
   * while news "a" against an unset news gives false at the news block.
   */
  public boolean equals(URLConfig that) {
    if (that == null)
      return false;

    // The leading true && has no effect; the flag is simply isSetRules().
    boolean this_present_rules = true && this.isSetRules();
    boolean that_present_rules = true && that.isSetRules();
    // Entered when at least one side has rules; when neither side has it, the field matches and
    // checking moves on.
    if (this_present_rules || that_present_rules) {
      // Failing here means exactly one side holds a value.
      if (!(this_present_rules && that_present_rules))
        return false;
      // Safe to dereference, because both sides are known to be non-null at this point.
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

    // Optional fields follow the same presence-then-value rule, so an optional field set on one
    // object and absent on the other makes the objects unequal.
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

    // All twenty fields matched, each either unset on both sides or holding equal strings.
    return true;
  }

  /**
   * Builds a list holding a presence flag for each field, followed by its value when set, and
   * returns the list's hash. Two objects that are equal under equals produce identical lists, so
   * their hashes agree. An unset field adds only false, while a set empty string adds true and "",
   * so the two hash differently, which matches equals.
   */
  @Override
  public int hashCode() {
    // A fresh list is built on each call and nothing is cached, so the hash reflects the current
    // field values and changes whenever a field is reassigned.
    List<Object> list = new ArrayList<Object>();

    boolean present_rules = true && (isSetRules());
    list.add(present_rules);
    // The value is added only when present, so a null is never placed in the list.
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

    // List.hashCode combines the elements in order, so the field order above affects the number
    // but not its agreement with equals.
    return list.hashCode();
  }

  /**
   * Compares the fields in id order. For each field an unset value sorts before a set one, two set
   * values compare as strings, and the first field that differs decides. For example, if both
   * objects have rules set, this one's rules is "a" and the other's is "b", the result is negative
   * and no later field is examined.
   */
  @Override
  public int compareTo(URLConfig other) {
    // Only matters for subclasses: objects of different classes are ordered by class name instead
    // of by content.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    // Boolean ordering puts false before true, so when this field is set and the other's is unset
    // the comparison is 1 and this object sorts later.
    lastComparison = Boolean.valueOf(isSetRules()).compareTo(other.isSetRules());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetRules()) {
      // Both fields are set here, because unequal presence has already returned; TBaseHelper
      // compares the two strings by their natural ordering.
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.rules, other.rules);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetRules_metro()).compareTo(other.isSetRules_metro());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetRules_metro()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.rules_metro, other.rules_metro);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetRules_aero()).compareTo(other.isSetRules_aero());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetRules_aero()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.rules_aero, other.rules_aero);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetRules_suburb()).compareTo(other.isSetRules_suburb());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetRules_suburb()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.rules_suburb, other.rules_suburb);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetFairs()).compareTo(other.isSetFairs());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetFairs()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.fairs, other.fairs);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetTariffs_metro()).compareTo(other.isSetTariffs_metro());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetTariffs_metro()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.tariffs_metro, other.tariffs_metro);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetTariffs_aero()).compareTo(other.isSetTariffs_aero());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetTariffs_aero()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.tariffs_aero, other.tariffs_aero);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetTariffs_suburb()).compareTo(other.isSetTariffs_suburb());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetTariffs_suburb()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.tariffs_suburb, other.tariffs_suburb);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetControllers()).compareTo(other.isSetControllers());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetControllers()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.controllers, other.controllers);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetLost_stuff()).compareTo(other.isSetLost_stuff());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetLost_stuff()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.lost_stuff, other.lost_stuff);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetIcons_base()).compareTo(other.isSetIcons_base());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetIcons_base()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.icons_base, other.icons_base);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetShare_point()).compareTo(other.isSetShare_point());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetShare_point()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.share_point, other.share_point);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetShred_route()).compareTo(other.isSetShred_route());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetShred_route()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.shred_route, other.shred_route);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetNews()).compareTo(other.isSetNews());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetNews()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.news, other.news);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetContacts()).compareTo(other.isSetContacts());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetContacts()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.contacts, other.contacts);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetTroika_pay()).compareTo(other.isSetTroika_pay());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetTroika_pay()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.troika_pay, other.troika_pay);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    // Optional fields are ordered the same way, and only after all sixteen required fields have
    // tied.
    lastComparison = Boolean.valueOf(isSetIos_tiles()).compareTo(other.isSetIos_tiles());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetIos_tiles()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.ios_tiles, other.ios_tiles);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetAndroid_tiles()).compareTo(other.isSetAndroid_tiles());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetAndroid_tiles()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.android_tiles, other.android_tiles);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetStation_data()).compareTo(other.isSetStation_data());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetStation_data()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.station_data, other.station_data);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    // route_geometry is compared last; two objects that tie here compare as equal.
    lastComparison = Boolean.valueOf(isSetRoute_geometry()).compareTo(other.isSetRoute_geometry());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetRoute_geometry()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.route_geometry, other.route_geometry);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    // Zero only when every field has the same presence and an equal value, which is the same
    // condition equals uses.
    return 0;
  }

  /**
   * TBase hook for resolving wire ids; it returns null for ids outside 1 to 20.
   */
  public _Fields fieldForId(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }

  /**
   * Looks up the scheme by the protocol's scheme class and lets it fill this instance in place.
   * With the standard scheme, fields absent from the input keep whatever this instance held
   * before, so an instance reused for reading can carry over old optional values.
   */
  public void read(org.apache.thrift.protocol.TProtocol iprot) throws org.apache.thrift.TException {
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  /**
   * Same dispatch for writing. With the standard scheme validate runs first, so nothing is written
   * when a required field is null.
   */
  public void write(org.apache.thrift.protocol.TProtocol oprot) throws org.apache.thrift.TException {
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  /**
   * Prints every required field, showing "null" when unset, and each optional field only when set.
   * With only rules set to "a", the output starts "URLConfig(rules:a, rules_metro:null" and ends
   * "troika_pay:null)".
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder("URLConfig(");
    boolean first = true;

    sb.append("rules:");
    if (this.rules == null) {
      sb.append("null");
    } else {
      sb.append(this.rules);
    }
    // From here on first stays false, so each later field is preceded by a comma and a space.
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
    // first is already false here, so any optional field printed below is also preceded by a
    // separator.
    first = false;
    // Optional fields are left out entirely when null rather than printed as null.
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
    }
    sb.append(")");
    return sb.toString();
  }

  /**
   * Checks only the sixteen required fields, in id order, and throws TProtocolException for the
   * first null one. The message embeds toString, so the whole struct appears in it. Only null
   * fails: an empty string passes, and the four optional fields are never checked.
   */
  public void validate() throws org.apache.thrift.TException {
    // check for required fields
    if (rules == null) {
      // The message calls toString, which prints null fields as "null", so building the message
      // does not itself fail on the missing field.
      throw new org.apache.thrift.protocol.TProtocolException("Required field 'rules' was not present! Struct: " + toString());
    }
    if (rules_metro == null) {
      throw new org.apache.thrift.protocol.TProtocolException("Required field 'rules_metro' was not present! Struct: " + toString());
    }
    if (rules_aero == null) {
      throw new org.apache.thrift.protocol.TProtocolException("Required field 'rules_aero' was not present! Struct: " + toString());
    }
    if (rules_suburb == null) {
      throw new org.apache.thrift.protocol.TProtocolException("Required field 'rules_suburb' was not present! Struct: " + toString());
    }
    if (fairs == null) {
      throw new org.apache.thrift.protocol.TProtocolException("Required field 'fairs' was not present! Struct: " + toString());
    }
    if (tariffs_metro == null) {
      throw new org.apache.thrift.protocol.TProtocolException("Required field 'tariffs_metro' was not present! Struct: " + toString());
    }
    if (tariffs_aero == null) {
      throw new org.apache.thrift.protocol.TProtocolException("Required field 'tariffs_aero' was not present! Struct: " + toString());
    }
    if (tariffs_suburb == null) {
      throw new org.apache.thrift.protocol.TProtocolException("Required field 'tariffs_suburb' was not present! Struct: " + toString());
    }
    if (controllers == null) {
      throw new org.apache.thrift.protocol.TProtocolException("Required field 'controllers' was not present! Struct: " + toString());
    }
    if (lost_stuff == null) {
      throw new org.apache.thrift.protocol.TProtocolException("Required field 'lost_stuff' was not present! Struct: " + toString());
    }
    if (icons_base == null) {
      throw new org.apache.thrift.protocol.TProtocolException("Required field 'icons_base' was not present! Struct: " + toString());
    }
    if (share_point == null) {
      throw new org.apache.thrift.protocol.TProtocolException("Required field 'share_point' was not present! Struct: " + toString());
    }
    if (shred_route == null) {
      throw new org.apache.thrift.protocol.TProtocolException("Required field 'shred_route' was not present! Struct: " + toString());
    }
    if (news == null) {
      throw new org.apache.thrift.protocol.TProtocolException("Required field 'news' was not present! Struct: " + toString());
    }
    if (contacts == null) {
      throw new org.apache.thrift.protocol.TProtocolException("Required field 'contacts' was not present! Struct: " + toString());
    }
    if (troika_pay == null) {
      throw new org.apache.thrift.protocol.TProtocolException("Required field 'troika_pay' was not present! Struct: " + toString());
    }
  }

  /**
   * Java serialization hook. It encodes this struct with TCompactProtocol over the object stream,
   * which uses the standard scheme, so validate runs and an instance missing a required field
   * cannot be serialized. TException is wrapped in IOException, the exception the hook may throw.
   */
  private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException {
    try {
      write(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(out)));
    } catch (org.apache.thrift.TException te) {
      throw new java.io.IOException(te);
    }
  }

  /**
   * Deserialization counterpart: it decodes through the compact protocol and the standard scheme,
   * which ends with validate, so a stream missing a required field throws an IOException wrapping
   * the TProtocolException.
   */
  private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
    try {
      read(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(in)));
    } catch (org.apache.thrift.TException te) {
      throw new java.io.IOException(te);
    }
  }

  /**
   * Hands out a new standard scheme object on every call from read or write.
   */
  private static class URLConfigStandardSchemeFactory implements SchemeFactory {
    public URLConfigStandardScheme getScheme() {
      return new URLConfigStandardScheme();
    }
  }

  private static class URLConfigStandardScheme extends StandardScheme<URLConfig> {

    /**
     * Reads field headers until STOP and dispatches on the field id. A matching id with STRING
     * type is stored, a matching id with any other type is skipped, and an unknown id is skipped
     * too. A repeated id overwrites the earlier value, fields that never appear are left as they
     * were, and validate runs only at the end.
     */
    public void read(org.apache.thrift.protocol.TProtocol iprot, URLConfig struct) throws org.apache.thrift.TException {
      org.apache.thrift.protocol.TField schemeField;
      iprot.readStructBegin();
      while (true)
      {
        schemeField = iprot.readFieldBegin();
        // STOP is the terminator the standard writer emits with writeFieldStop; reaching it ends
        // the field loop.
        if (schemeField.type == org.apache.thrift.protocol.TType.STOP) { 
          break;
        }
        switch (schemeField.id) {
          case 1: // RULES
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.rules = iprot.readString();
              // Assigning a non-null string already marks the field set, so this call with true
              // adds nothing.
              struct.setRulesIsSet(true);
            } else { 
              // A field with the expected id but a different wire type is consumed and discarded
              // rather than misread, and the field keeps its value.
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2: // RULES_METRO
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.rules_metro = iprot.readString();
              struct.setRules_metroIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 3: // RULES_AERO
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.rules_aero = iprot.readString();
              struct.setRules_aeroIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 4: // RULES_SUBURB
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.rules_suburb = iprot.readString();
              struct.setRules_suburbIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 5: // FAIRS
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.fairs = iprot.readString();
              struct.setFairsIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 6: // TARIFFS_METRO
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.tariffs_metro = iprot.readString();
              struct.setTariffs_metroIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 7: // TARIFFS_AERO
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.tariffs_aero = iprot.readString();
              struct.setTariffs_aeroIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 8: // TARIFFS_SUBURB
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.tariffs_suburb = iprot.readString();
              struct.setTariffs_suburbIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 9: // CONTROLLERS
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.controllers = iprot.readString();
              struct.setControllersIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 10: // LOST_STUFF
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.lost_stuff = iprot.readString();
              struct.setLost_stuffIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 11: // ICONS_BASE
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.icons_base = iprot.readString();
              struct.setIcons_baseIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 12: // SHARE_POINT
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.share_point = iprot.readString();
              struct.setShare_pointIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 13: // SHRED_ROUTE
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.shred_route = iprot.readString();
              struct.setShred_routeIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 14: // NEWS
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.news = iprot.readString();
              struct.setNewsIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 15: // CONTACTS
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.contacts = iprot.readString();
              struct.setContactsIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 16: // TROIKA_PAY
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.troika_pay = iprot.readString();
              struct.setTroika_payIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          // Optional fields are read the same way as the required ones; the only difference is
          // that validate tolerates their absence.
          case 17: // IOS_TILES
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.ios_tiles = iprot.readString();
              struct.setIos_tilesIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 18: // ANDROID_TILES
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.android_tiles = iprot.readString();
              struct.setAndroid_tilesIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 19: // STATION_DATA
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.station_data = iprot.readString();
              struct.setStation_dataIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 20: // ROUTE_GEOMETRY
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.route_geometry = iprot.readString();
              struct.setRoute_geometryIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          default:
            // Ids other than 1 to 20 are consumed and ignored, so data containing extra fields can
            // still be read.
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
        }
        // Closes the field whether it was stored or skipped, which leaves the protocol positioned
        // at the next header.
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();

      // Runs after the whole struct has been consumed; if it throws, the fields already read stay
      // assigned on the struct.
      struct.validate();
    }

    /**
     * Writes each non-null field as a header, the string and a field end, in id order, then
     * finishes with the stop marker.
     */
    public void write(org.apache.thrift.protocol.TProtocol oprot, URLConfig struct) throws org.apache.thrift.TException {
      // Validation precedes writeStructBegin, so a missing required field throws before any output
      // is produced.
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      // After validate every required field is non-null, so all sixteen required fields are
      // written.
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
      // The outer null check and isSetIos_tiles test the same condition; optional fields are
      // simply omitted when null.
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
      // Stop marker that ends the reader's loop; without it the reader would go on parsing
      // whatever bytes follow as field headers.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  /**
   * Returns a new tuple scheme object for each read or write call.
   */
  private static class URLConfigTupleSchemeFactory implements SchemeFactory {
    public URLConfigTupleScheme getScheme() {
      return new URLConfigTupleScheme();
    }
  }

  /**
   * Positional encoding with no field ids: the sixteen required strings in id order, a four-bit
   * presence set for the optional fields, then the present optional strings in the same order. The
   * reader and the writer depend on this identical sequence, and both cast the protocol to
   * TTupleProtocol.
   */
  private static class URLConfigTupleScheme extends TupleScheme<URLConfig> {

    @Override
    public void write(org.apache.thrift.protocol.TProtocol prot, URLConfig struct) throws org.apache.thrift.TException {
      // The schemes map selects this scheme only when the protocol reports TupleScheme as its
      // scheme, which TTupleProtocol does.
      TTupleProtocol oprot = (TTupleProtocol) prot;
      // The required strings go out without headers or presence flags, in id order 1 to 16.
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
      // Bit i flags optional field 17 + i: bit 0 is ios_tiles, bit 1 android_tiles, bit 2
      // station_data and bit 3 route_geometry. With only android_tiles and route_geometry set,
      // bits 1 and 3 are on, and exactly two strings follow the bit set.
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
      // Width 4 matches the readBitSet(4) call in read; a different width on either side would
      // misalign everything after it.
      oprot.writeBitSet(optionals, 4);
      // The present optional values follow in bit order, so the reader can pair each set bit with
      // the next string.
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

    /**
     * Reads the sixteen required strings by position and marks each one set, then reads the
     * four-bit presence set, then one string for each set bit in bit order. Optional fields whose
     * bit is clear are not touched, so they keep any earlier value of the struct. This scheme does
     * not call validate.
     */
    @Override
    public void read(org.apache.thrift.protocol.TProtocol prot, URLConfig struct) throws org.apache.thrift.TException {
      TTupleProtocol iprot = (TTupleProtocol) prot;
      // The order must match the writer exactly: the first string read always lands in rules,
      // whatever it was on the sending side.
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
      // Bit positions mirror the writer, from bit 0 for ios_tiles through bit 3 for
      // route_geometry.
      BitSet incoming = iprot.readBitSet(4);
      if (incoming.get(0)) {
        // Reached only for a set bit, so a string is read exactly when the writer wrote one.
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
      // Last optional field; after it the struct has consumed everything the tuple writer
      // produced.
      if (incoming.get(3)) {
        struct.route_geometry = iprot.readString();
        struct.setRoute_geometryIsSet(true);
      }
    }
  }

}
