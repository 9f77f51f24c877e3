/*
 * Holds a six-field Apache Thrift struct (name, cost, tripcount, duration, type and a list of
 * TransportTypes) and converts it to and from Thrift protocols. Name and transport count as set
 * when non-null, while the four primitive fields track presence in a shared bit byte that setters,
 * unsetters and readers update. read and write look up a scheme factory by the protocol's scheme
 * class: the standard scheme writes tagged fields and skips unknown ones, and the tuple scheme
 * writes all six fields by position. Java serialization goes through the same write and read using
 * the compact protocol. equals, hashCode and compareTo walk the fields in id order 1 to 6.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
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
import org.apache.thrift.meta_data.EnumMetaData;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.meta_data.ListMetaData;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;
import org.apache.thrift.transport.TIOStreamTransport;

public class Ticket implements TBase<Ticket, Ticket._Fields>, Serializable, Cloneable, Comparable<Ticket> {
   /**
    * Each TField pairs a field name with its Thrift type code and field id; the codes are the
    * standard TType values 11 string, 4 double, 8 i32, 10 i64 and 15 list, and the ids 1 to 6 must
    * match _Fields and the case labels in the standard reader.
    */
   private static final TStruct STRUCT_DESC = new TStruct("Ticket");
   private static final TField NAME_FIELD_DESC = new TField("name", (byte)11, (short)1);
   private static final TField COST_FIELD_DESC = new TField("cost", (byte)4, (short)2);
   private static final TField TRIPCOUNT_FIELD_DESC = new TField("tripcount", (byte)8, (short)3);
   private static final TField DURATION_FIELD_DESC = new TField("duration", (byte)8, (short)4);
   private static final TField TYPE_FIELD_DESC = new TField("type", (byte)10, (short)5);
   private static final TField TRANSPORT_FIELD_DESC = new TField("transport", (byte)15, (short)6);
   public String name;
   public double cost;
   public int tripcount;
   public int duration;
   public long type;
   public List<TransportTypes> transport;
   /**
    * Bit positions in __isset_bitfield for the primitive fields, which cannot use null to show
    * absence; name and transport use null instead.
    */
   private static final int __COST_ISSET_ID = 0;
   private static final int __TRIPCOUNT_ISSET_ID = 1;
   private static final int __DURATION_ISSET_ID = 2;
   private static final int __TYPE_ISSET_ID = 3;
   /**
    * Presence bits for cost, tripcount, duration and type; e.g. after only setCost and setType it
    * holds binary 1001, which is 9.
    */
   private byte __isset_bitfield = 0;
   /**
    * Field metadata keyed by _Fields, built in the static block and then wrapped as unmodifiable.
    */
   public static final Map<_Fields, FieldMetaData> metaDataMap;
   /**
    * Maps a protocol's scheme class to the factory that read and write use; the static block fills
    * it with the standard and tuple factories.
    */
   private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap();

   public Ticket() {
   }

   /**
    * Marks all four primitive fields set whatever values are passed, so a zero cost still counts
    * as present; name and transport count as set only if non-null, and transport keeps the
    * caller's list reference.
    */
   public Ticket(String name, double cost, int tripcount, int duration, long type, List<TransportTypes> transport) {
      this.name = name;
      this.cost = cost;
      this.setCostIsSet(true);
      this.tripcount = tripcount;
      this.setTripcountIsSet(true);
      this.duration = duration;
      this.setDurationIsSet(true);
      this.type = type;
      this.setTypeIsSet(true);
      this.transport = transport;
   }

   /**
    * Copies the presence bits wholesale and the primitives unconditionally; transport gets a fresh
    * ArrayList holding the same enum elements, so adding to or removing from the copy's list
    * leaves the source list unchanged.
    */
   public Ticket(Ticket other) {
      this.__isset_bitfield = other.__isset_bitfield;
      if (other.isSetName()) {
         this.name = other.name;
      }

      this.cost = other.cost;
      this.tripcount = other.tripcount;
      this.duration = other.duration;
      this.type = other.type;
      if (other.isSetTransport()) {
         List<TransportTypes> __this__transport = new ArrayList(other.transport.size());
         Iterator iterator = other.transport.iterator();

         while(iterator.hasNext()) {
            TransportTypes other_element = (TransportTypes)iterator.next();
            __this__transport.add(other_element);
         }

         this.transport = __this__transport;
      }

   }

   /**
    * Returns an independent copy built by the copy constructor.
    */
   public Ticket deepCopy() {
      return new Ticket(this);
   }

   /**
    * Returns every field to its unset state: references become null and each primitive has its bit
    * cleared and value zeroed, so isSet reports false for all six.
    */
   public void clear() {
      this.name = null;
      this.setCostIsSet(false);
      this.cost = 0.0D;
      this.setTripcountIsSet(false);
      this.tripcount = 0;
      this.setDurationIsSet(false);
      this.duration = 0;
      this.setTypeIsSet(false);
      this.type = 0L;
      this.transport = null;
   }

   public String getName() {
      return this.name;
   }

   /**
    * Stores the reference as given; passing null makes the name count as unset.
    */
   public Ticket setName(String name) {
      this.name = name;
      return this;
   }

   public void unsetName() {
      this.name = null;
   }

   public boolean isSetName() {
      return this.name != null;
   }

   /**
    * Only false has an effect, clearing the name; true cannot mark a null name as set because
    * presence is derived from non-null.
    */
   public void setNameIsSet(boolean value) {
      if (!value) {
         this.name = null;
      }

   }

   public double getCost() {
      return this.cost;
   }

   /**
    * Raising bit 0 here is what makes isSetCost and compareTo treat cost as present; returns this
    * so setters can be chained.
    */
   public Ticket setCost(double cost) {
      this.cost = cost;
      this.setCostIsSet(true);
      return this;
   }

   /**
    * Clears only the presence bit; the stored double keeps its old value, which getCost still
    * returns.
    */
   public void unsetCost() {
      this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, __COST_ISSET_ID);
   }

   public boolean isSetCost() {
      return EncodingUtils.testBit(this.__isset_bitfield, __COST_ISSET_ID);
   }

   public void setCostIsSet(boolean value) {
      this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, __COST_ISSET_ID, value);
   }

   public int getTripcount() {
      return this.tripcount;
   }

   public Ticket setTripcount(int tripcount) {
      this.tripcount = tripcount;
      this.setTripcountIsSet(true);
      return this;
   }

   /**
    * As with cost, only the bit changes; the int value stays in place.
    */
   public void unsetTripcount() {
      this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, __TRIPCOUNT_ISSET_ID);
   }

   public boolean isSetTripcount() {
      return EncodingUtils.testBit(this.__isset_bitfield, __TRIPCOUNT_ISSET_ID);
   }

   public void setTripcountIsSet(boolean value) {
      this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, __TRIPCOUNT_ISSET_ID, value);
   }

   public int getDuration() {
      return this.duration;
   }

   public Ticket setDuration(int duration) {
      this.duration = duration;
      this.setDurationIsSet(true);
      return this;
   }

   public void unsetDuration() {
      this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, __DURATION_ISSET_ID);
   }

   public boolean isSetDuration() {
      return EncodingUtils.testBit(this.__isset_bitfield, __DURATION_ISSET_ID);
   }

   public void setDurationIsSet(boolean value) {
      this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, __DURATION_ISSET_ID, value);
   }

   public long getType() {
      return this.type;
   }

   public Ticket setType(long type) {
      this.type = type;
      this.setTypeIsSet(true);
      return this;
   }

   public void unsetType() {
      this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, __TYPE_ISSET_ID);
   }

   public boolean isSetType() {
      return EncodingUtils.testBit(this.__isset_bitfield, __TYPE_ISSET_ID);
   }

   public void setTypeIsSet(boolean value) {
      this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, __TYPE_ISSET_ID, value);
   }

   /**
    * Reports 0 both for an unset list and for an empty one.
    */
   public int getTransportSize() {
      return this.transport == null ? 0 : this.transport.size();
   }

   /**
    * Returns null rather than an empty iterator when transport is unset, so callers must check
    * before iterating.
    */
   public Iterator<TransportTypes> getTransportIterator() {
      return this.transport == null ? null : this.transport.iterator();
   }

   /**
    * Creates the list on first use, so adding to a ticket with no list makes transport count as
    * set.
    */
   public void addToTransport(TransportTypes elem) {
      if (this.transport == null) {
         this.transport = new ArrayList();
      }

      this.transport.add(elem);
   }

   public List<TransportTypes> getTransport() {
      return this.transport;
   }

   /**
    * Keeps the caller's list without copying, so later changes to that list show through this
    * ticket.
    */
   public Ticket setTransport(List<TransportTypes> transport) {
      this.transport = transport;
      return this;
   }

   public void unsetTransport() {
      this.transport = null;
   }

   public boolean isSetTransport() {
      return this.transport != null;
   }

   /**
    * Only false has an effect; presence of transport is derived from non-null, as with name.
    */
   public void setTransportIsSet(boolean value) {
      if (!value) {
         this.transport = null;
      }

   }

   /**
    * Generic setter keyed by _Fields: null unsets the field, any other value is cast and unboxed,
    * so a value of the wrong boxed type throws ClassCastException; e.g. setFieldValue(COST, 2.5)
    * stores 2.5 and raises bit 0.
    */
   public void setFieldValue(_Fields field, Object value) {
      switch(field) {
      case NAME:
         if (value == null) {
            this.unsetName();
         } else {
            this.setName((String)value);
         }
         break;
      case COST:
         if (value == null) {
            this.unsetCost();
         } else {
            this.setCost((Double)value);
         }
         break;
      case TRIPCOUNT:
         if (value == null) {
            this.unsetTripcount();
         } else {
            this.setTripcount((Integer)value);
         }
         break;
      case DURATION:
         if (value == null) {
            this.unsetDuration();
         } else {
            this.setDuration((Integer)value);
         }
         break;
      case TYPE:
         if (value == null) {
            this.unsetType();
         } else {
            this.setType((Long)value);
         }
         break;
      case TRANSPORT:
         if (value == null) {
            this.unsetTransport();
         } else {
            this.setTransport((List)value);
         }
      }

   }

   /**
    * Returns primitives boxed and references as stored; an unset primitive still returns its
    * current value, such as 0 after clear.
    */
   public Object getFieldValue(_Fields field) {
      switch(field) {
      case NAME:
         return this.getName();
      case COST:
         return this.getCost();
      case TRIPCOUNT:
         return this.getTripcount();
      case DURATION:
         return this.getDuration();
      case TYPE:
         return this.getType();
      case TRANSPORT:
         return this.getTransport();
      default:
         throw new IllegalStateException();
      }
   }

   /**
    * Rejects a null field with IllegalArgumentException before the switch, which would otherwise
    * throw NullPointerException when switching on null.
    */
   public boolean isSet(_Fields field) {
      if (field == null) {
         throw new IllegalArgumentException();
      } else {
         switch(field) {
         case NAME:
            return this.isSetName();
         case COST:
            return this.isSetCost();
         case TRIPCOUNT:
            return this.isSetTripcount();
         case DURATION:
            return this.isSetDuration();
         case TYPE:
            return this.isSetType();
         case TRANSPORT:
            return this.isSetTransport();
         default:
            throw new IllegalStateException();
         }
      }
   }

   /**
    * Gives false for null or non-Ticket arguments and otherwise delegates to the typed overload.
    */
   public boolean equals(Object that) {
      return that != null && that instanceof Ticket ? this.equals((Ticket)that) : false;
   }

   /**
    * Compares in id order: name and transport must be both absent or both present and equal, while
    * the four primitive presence flags are fixed to true, so cost, tripcount, duration and type
    * are compared by value whatever their isset bits say.
    */
   public boolean equals(Ticket that) {
      if (that == null) {
         return false;
      } else {
         boolean this_present_name = this.isSetName();
         boolean that_present_name = that.isSetName();
         if (this_present_name || that_present_name) {
            if (!this_present_name || !that_present_name) {
               return false;
            }

            if (!this.name.equals(that.name)) {
               return false;
            }
         }

         boolean this_present_cost = true;
         boolean that_present_cost = true;
         if (this_present_cost || that_present_cost) {
            if (!this_present_cost || !that_present_cost) {
               return false;
            }

            // Plain double comparison, so two NaN costs compare unequal and 0.0 equals -0.0.
            if (this.cost != that.cost) {
               return false;
            }
         }

         boolean this_present_tripcount = true;
         boolean that_present_tripcount = true;
         if (this_present_tripcount || that_present_tripcount) {
            if (!this_present_tripcount || !that_present_tripcount) {
               return false;
            }

            if (this.tripcount != that.tripcount) {
               return false;
            }
         }

         boolean this_present_duration = true;
         boolean that_present_duration = true;
         if (this_present_duration || that_present_duration) {
            if (!this_present_duration || !that_present_duration) {
               return false;
            }

            if (this.duration != that.duration) {
               return false;
            }
         }

         boolean this_present_type = true;
         boolean that_present_type = true;
         if (this_present_type || that_present_type) {
            if (!this_present_type || !that_present_type) {
               return false;
            }

            if (this.type != that.type) {
               return false;
            }
         }

         boolean this_present_transport = this.isSetTransport();
         boolean that_present_transport = that.isSetTransport();
         if (this_present_transport || that_present_transport) {
            if (!this_present_transport || !that_present_transport) {
               return false;
            }

            if (!this.transport.equals(that.transport)) {
               return false;
            }
         }

         return true;
      }
   }

   /**
    * Builds a list of presence-flag and value pairs in field order and hashes it, mirroring
    * equals: primitives always add true plus their value, while a null name or transport adds only
    * false; e.g. a ticket with no name starts the list as false, true, cost.
    */
   public int hashCode() {
      List<Object> list = new ArrayList();
      boolean present_name = this.isSetName();
      list.add(present_name);
      if (present_name) {
         list.add(this.name);
      }

      boolean present_cost = true;
      list.add(present_cost);
      if (present_cost) {
         list.add(this.cost);
      }

      boolean present_tripcount = true;
      list.add(present_tripcount);
      if (present_tripcount) {
         list.add(this.tripcount);
      }

      boolean present_duration = true;
      list.add(present_duration);
      if (present_duration) {
         list.add(this.duration);
      }

      boolean present_type = true;
      list.add(present_type);
      if (present_type) {
         list.add(this.type);
      }

      boolean present_transport = this.isSetTransport();
      list.add(present_transport);
      if (present_transport) {
         list.add(this.transport);
      }

      return list.hashCode();
   }

   /**
    * Orders by class name if the classes differ, then field by field in id order; for each field
    * an unset value sorts before a set one because Boolean false compares below true, and the
    * first non-zero result decides. Unlike equals, the primitives are gated by their isset bits
    * here.
    */
   public int compareTo(Ticket other) {
      if (!this.getClass().equals(other.getClass())) {
         return this.getClass().getName().compareTo(other.getClass().getName());
      } else {
         int lastComparison = 0;
         lastComparison = Boolean.valueOf(this.isSetName()).compareTo(other.isSetName());
         if (lastComparison != 0) {
            return lastComparison;
         } else {
            if (this.isSetName()) {
               lastComparison = TBaseHelper.compareTo(this.name, other.name);
               if (lastComparison != 0) {
                  return lastComparison;
               }
            }

            lastComparison = Boolean.valueOf(this.isSetCost()).compareTo(other.isSetCost());
            if (lastComparison != 0) {
               return lastComparison;
            } else {
               if (this.isSetCost()) {
                  // TBaseHelper compares the values numerically; e.g. cost 1.5 against 2.0 gives a
                  // negative result and ends the walk.
                  lastComparison = TBaseHelper.compareTo(this.cost, other.cost);
                  if (lastComparison != 0) {
                     return lastComparison;
                  }
               }

               lastComparison = Boolean.valueOf(this.isSetTripcount()).compareTo(other.isSetTripcount());
               if (lastComparison != 0) {
                  return lastComparison;
               } else {
                  if (this.isSetTripcount()) {
                     lastComparison = TBaseHelper.compareTo(this.tripcount, other.tripcount);
                     if (lastComparison != 0) {
                        return lastComparison;
                     }
                  }

                  lastComparison = Boolean.valueOf(this.isSetDuration()).compareTo(other.isSetDuration());
                  if (lastComparison != 0) {
                     return lastComparison;
                  } else {
                     if (this.isSetDuration()) {
                        lastComparison = TBaseHelper.compareTo(this.duration, other.duration);
                        if (lastComparison != 0) {
                           return lastComparison;
                        }
                     }

                     lastComparison = Boolean.valueOf(this.isSetType()).compareTo(other.isSetType());
                     if (lastComparison != 0) {
                        return lastComparison;
                     } else {
                        if (this.isSetType()) {
                           lastComparison = TBaseHelper.compareTo(this.type, other.type);
                           if (lastComparison != 0) {
                              return lastComparison;
                           }
                        }

                        lastComparison = Boolean.valueOf(this.isSetTransport()).compareTo(other.isSetTransport());
                        if (lastComparison != 0) {
                           return lastComparison;
                        } else {
                           if (this.isSetTransport()) {
                              // Reached only when both lists are set, since the presence
                              // comparison above already returned otherwise.
                              lastComparison = TBaseHelper.compareTo(this.transport, other.transport);
                              if (lastComparison != 0) {
                                 return lastComparison;
                              }
                           }

                           return 0;
                        }
                     }
                  }
               }
            }
         }
      }
   }

   /**
    * Returns null for an id outside 1 to 6.
    */
   public _Fields fieldForId(int fieldId) {
      return _Fields.findByThriftId(fieldId);
   }

   /**
    * Picks the scheme from the protocol's own scheme class, so a TTupleProtocol gets the tuple
    * reader and protocols reporting StandardScheme get the tagged reader.
    */
   public void read(TProtocol iprot) throws TException {
      schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
   }

   /**
    * Same dispatch as read, passing this ticket as the struct to write.
    */
   public void write(TProtocol oprot) throws TException {
      schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
   }

   /**
    * Renders all six fields in id order; first is cleared after each field, so a comma separator
    * always follows, and null references print as null.
    */
   public String toString() {
      StringBuilder sb = new StringBuilder("Ticket(");
      boolean first = true;
      sb.append("name:");
      if (this.name == null) {
         sb.append("null");
      } else {
         sb.append(this.name);
      }

      first = false;
      if (!first) {
         sb.append(", ");
      }

      sb.append("cost:");
      sb.append(this.cost);
      first = false;
      if (!first) {
         sb.append(", ");
      }

      sb.append("tripcount:");
      sb.append(this.tripcount);
      first = false;
      if (!first) {
         sb.append(", ");
      }

      sb.append("duration:");
      sb.append(this.duration);
      first = false;
      if (!first) {
         sb.append(", ");
      }

      sb.append("type:");
      sb.append(this.type);
      first = false;
      if (!first) {
         sb.append(", ");
      }

      sb.append("transport:");
      if (this.transport == null) {
         sb.append("null");
      } else {
         sb.append(this.transport);
      }

      sb.append(")");
      return sb.toString();
   }

   /**
    * Checks only name and transport, the required fields that can be null; the standard reader
    * checks the required primitives through their isset bits instead.
    */
   public void validate() throws TException {
      if (this.name == null) {
         throw new TProtocolException("Required field 'name' was not present! Struct: " + this.toString());
      } else if (this.transport == null) {
         throw new TProtocolException("Required field 'transport' was not present! Struct: " + this.toString());
      }
   }

   /**
    * Java serialization writes the Thrift compact encoding straight to the object stream, wrapping
    * any TException in IOException.
    */
   private void writeObject(ObjectOutputStream out) throws IOException {
      try {
         this.write(new TCompactProtocol(new TIOStreamTransport(out)));
      } catch (TException te) {
         throw new IOException(te);
      }
   }

   private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
      try {
         // Clears presence bits first so only fields found in the stream end up marked set, which
         // the reader's required-field checks depend on.
         this.__isset_bitfield = 0;
         this.read(new TCompactProtocol(new TIOStreamTransport(in)));
      } catch (TException te) {
         throw new IOException(te);
      }
   }

   static {
      // Both factories must be registered here for read and write to find a scheme for either
      // protocol family.
      schemes.put(StandardScheme.class, new Ticket.TicketStandardSchemeFactory());
      schemes.put(TupleScheme.class, new Ticket.TicketTupleSchemeFactory());
      // Each entry records the field name, requirement code 1 (required in Thrift) and the value
      // type; transport is a list whose elements are enum values (type 16) of TransportTypes.
      Map<_Fields, FieldMetaData> tmpMap = new EnumMap(_Fields.class);
      tmpMap.put(Ticket._Fields.NAME, new FieldMetaData("name", (byte)1, new FieldValueMetaData((byte)11)));
      tmpMap.put(Ticket._Fields.COST, new FieldMetaData("cost", (byte)1, new FieldValueMetaData((byte)4)));
      tmpMap.put(Ticket._Fields.TRIPCOUNT, new FieldMetaData("tripcount", (byte)1, new FieldValueMetaData((byte)8)));
      tmpMap.put(Ticket._Fields.DURATION, new FieldMetaData("duration", (byte)1, new FieldValueMetaData((byte)8)));
      tmpMap.put(Ticket._Fields.TYPE, new FieldMetaData("type", (byte)1, new FieldValueMetaData((byte)10)));
      tmpMap.put(Ticket._Fields.TRANSPORT, new FieldMetaData("transport", (byte)1, new ListMetaData((byte)15, new EnumMetaData((byte)16, TransportTypes.class))));
      metaDataMap = Collections.unmodifiableMap(tmpMap);
      // Publishes the metadata in FieldMetaData's global registry under Ticket.class.
      FieldMetaData.addStructMetaDataMap(Ticket.class, metaDataMap);
   }

   /**
    * Ties each field to its Thrift id and wire name; these ids must stay in step with the TField
    * descriptors above.
    */
   public static enum _Fields implements TFieldIdEnum {
      NAME((short)1, "name"),
      COST((short)2, "cost"),
      TRIPCOUNT((short)3, "tripcount"),
      DURATION((short)4, "duration"),
      TYPE((short)5, "type"),
      TRANSPORT((short)6, "transport");

      private static final Map<String, Ticket._Fields> byName = new HashMap();
      private final short _thriftId;
      private final String _fieldName;

      /**
       * Switches on the raw id; e.g. 3 gives TRIPCOUNT and 7 gives null.
       */
      public static Ticket._Fields findByThriftId(int fieldId) {
         switch(fieldId) {
         case 1:
            return NAME;
         case 2:
            return COST;
         case 3:
            return TRIPCOUNT;
         case 4:
            return DURATION;
         case 5:
            return TYPE;
         case 6:
            return TRANSPORT;
         default:
            return null;
         }
      }

      /**
       * Throws instead of returning null; e.g. id 7 gives the message Field 7 doesn't exist!
       */
      public static Ticket._Fields findByThriftIdOrThrow(int fieldId) {
         Ticket._Fields fields = findByThriftId(fieldId);
         if (fields == null) {
            throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
         } else {
            return fields;
         }
      }

      /**
       * Looks up by the lower-case wire name such as tripcount; the constant name TRIPCOUNT or any
       * unknown name returns null.
       */
      public static Ticket._Fields findByName(String name) {
         return byName.get(name);
      }

      private _Fields(short thriftId, String fieldName) {
         this._thriftId = thriftId;
         this._fieldName = fieldName;
      }

      public short getThriftFieldId() {
         return this._thriftId;
      }

      public String getFieldName() {
         return this._fieldName;
      }

      static {
         // Runs after all constants exist, filling byName from each constant's field name.
         Iterator iterator = EnumSet.allOf(Ticket._Fields.class).iterator();

         while(iterator.hasNext()) {
            Ticket._Fields field = (Ticket._Fields)iterator.next();
            byName.put(field.getFieldName(), field);
         }

      }
   }

   /**
    * Hands out a new tuple scheme on each call.
    */
   private static class TicketTupleSchemeFactory implements SchemeFactory {
      private TicketTupleSchemeFactory() {
      }

      public Ticket.TicketTupleScheme getScheme() {
         return new Ticket.TicketTupleScheme();
      }
   }

   /**
    * Positional encoding with no field ids or stop marker, so writer and reader must use the same
    * order and both assume all six fields are present.
    */
   private static class TicketTupleScheme extends TupleScheme<Ticket> {
      private TicketTupleScheme() {
      }

      public void write(TProtocol prot, Ticket struct) throws TException {
         TTupleProtocol oprot = (TTupleProtocol)prot;
         // Order on the wire is name, cost, tripcount, duration, type, then the transport list.
         oprot.writeString(struct.name);
         oprot.writeDouble(struct.cost);
         oprot.writeI32(struct.tripcount);
         oprot.writeI32(struct.duration);
         oprot.writeI64(struct.type);
         // The list goes out as its size then each enum's integer value; e.g. two entries give 2
         // followed by two i32 values.
         oprot.writeI32(struct.transport.size());

         for(TransportTypes _iter196 : struct.transport) {
            oprot.writeI32(_iter196.getValue());
         }
      }

      /**
       * Reads in the same order as write and marks every field set, since the tuple form always
       * carries all six.
       */
      public void read(TProtocol prot, Ticket struct) throws TException {
         TTupleProtocol iprot = (TTupleProtocol)prot;
         struct.name = iprot.readString();
         struct.setNameIsSet(true);
         struct.cost = iprot.readDouble();
         struct.setCostIsSet(true);
         struct.tripcount = iprot.readI32();
         struct.setTripcountIsSet(true);
         struct.duration = iprot.readI32();
         struct.setDurationIsSet(true);
         struct.type = iprot.readI64();
         struct.setTypeIsSet(true);
         // No list header is on the wire, so one is rebuilt locally with element type 8 (i32) and
         // the size the writer sent.
         TList _list197 = new TList((byte)8, iprot.readI32());
         struct.transport = new ArrayList(_list197.size);

         for(int _i199 = 0; _i199 < _list197.size; ++_i199) {
            // Each integer is turned back into a TransportTypes value by findByValue, and whatever
            // it returns is added.
            TransportTypes _elem198 = TransportTypes.findByValue(iprot.readI32());
            struct.transport.add(_elem198);
         }

         struct.setTransportIsSet(true);
      }
   }

   private static class TicketStandardSchemeFactory implements SchemeFactory {
      private TicketStandardSchemeFactory() {
      }

      public Ticket.TicketStandardScheme getScheme() {
         return new Ticket.TicketStandardScheme();
      }
   }

   /**
    * Tagged encoding: each field carries its id and type, so the reader can skip fields it does
    * not know.
    */
   private static class TicketStandardScheme extends StandardScheme<Ticket> {
      private TicketStandardScheme() {
      }

      /**
       * Reads fields until the stop marker, assigning each known id whose wire type matches and
       * skipping the rest, then enforces required fields.
       */
      public void read(TProtocol iprot, Ticket struct) throws TException {
         iprot.readStructBegin();

         while(true) {
            TField schemeField = iprot.readFieldBegin();
            // Type 0 is the stop marker; only then are required fields checked, primitives through
            // their isset bits and name and transport through validate.
            if (schemeField.type == 0) {
               iprot.readStructEnd();
               if (!struct.isSetCost()) {
                  throw new TProtocolException("Required field 'cost' was not found in serialized data! Struct: " + this.toString());
               }

               if (!struct.isSetTripcount()) {
                  throw new TProtocolException("Required field 'tripcount' was not found in serialized data! Struct: " + this.toString());
               }

               if (!struct.isSetDuration()) {
                  throw new TProtocolException("Required field 'duration' was not found in serialized data! Struct: " + this.toString());
               }

               if (!struct.isSetType()) {
                  throw new TProtocolException("Required field 'type' was not found in serialized data! Struct: " + this.toString());
               }

               struct.validate();
               return;
            }

            // A known id with an unexpected wire type is skipped like an unknown id, leaving that
            // field unset, so for a primitive field the checks at the stop marker throw unless a
            // later matching field sets it.
            switch(schemeField.id) {
            case 1:
               if (schemeField.type == 11) {
                  struct.name = iprot.readString();
                  struct.setNameIsSet(true);
               } else {
                  TProtocolUtil.skip(iprot, schemeField.type);
               }
               break;
            case 2:
               if (schemeField.type == 4) {
                  struct.cost = iprot.readDouble();
                  struct.setCostIsSet(true);
               } else {
                  TProtocolUtil.skip(iprot, schemeField.type);
               }
               break;
            case 3:
               if (schemeField.type == 8) {
                  struct.tripcount = iprot.readI32();
                  struct.setTripcountIsSet(true);
               } else {
                  TProtocolUtil.skip(iprot, schemeField.type);
               }
               break;
            case 4:
               if (schemeField.type == 8) {
                  struct.duration = iprot.readI32();
                  struct.setDurationIsSet(true);
               } else {
                  TProtocolUtil.skip(iprot, schemeField.type);
               }
               break;
            case 5:
               if (schemeField.type == 10) {
                  struct.type = iprot.readI64();
                  struct.setTypeIsSet(true);
               } else {
                  TProtocolUtil.skip(iprot, schemeField.type);
               }
               break;
            case 6:
               if (schemeField.type != 15) {
                  TProtocolUtil.skip(iprot, schemeField.type);
                  break;
               }

               // The list header gives the element count; each i32 is mapped to a TransportTypes
               // value, and a repeated field 6 replaces the earlier list.
               TList _list192 = iprot.readListBegin();
               struct.transport = new ArrayList(_list192.size);

               for(int _i194 = 0; _i194 < _list192.size; ++_i194) {
                  TransportTypes _elem193 = TransportTypes.findByValue(iprot.readI32());
                  struct.transport.add(_elem193);
               }

               iprot.readListEnd();
               struct.setTransportIsSet(true);
               break;
            // Unknown ids are skipped by their declared wire type so the rest of the struct can
            // still be read.
            default:
               TProtocolUtil.skip(iprot, schemeField.type);
            }

            // Closes each field, whether it was read or skipped, before the next header is read.
            iprot.readFieldEnd();
         }
      }

      /**
       * Validates before writing, so a ticket missing name or transport throws before any bytes
       * are emitted.
       */
      public void write(TProtocol oprot, Ticket struct) throws TException {
         struct.validate();
         oprot.writeStructBegin(Ticket.STRUCT_DESC);
         // After validate succeeds, name and transport are non-null, so both guarded blocks run.
         if (struct.name != null) {
            oprot.writeFieldBegin(Ticket.NAME_FIELD_DESC);
            oprot.writeString(struct.name);
            oprot.writeFieldEnd();
         }

         // Primitive fields are written unconditionally, even when their isset bit is clear.
         oprot.writeFieldBegin(Ticket.COST_FIELD_DESC);
         oprot.writeDouble(struct.cost);
         oprot.writeFieldEnd();
         oprot.writeFieldBegin(Ticket.TRIPCOUNT_FIELD_DESC);
         oprot.writeI32(struct.tripcount);
         oprot.writeFieldEnd();
         oprot.writeFieldBegin(Ticket.DURATION_FIELD_DESC);
         oprot.writeI32(struct.duration);
         oprot.writeFieldEnd();
         oprot.writeFieldBegin(Ticket.TYPE_FIELD_DESC);
         oprot.writeI64(struct.type);
         oprot.writeFieldEnd();
         if (struct.transport != null) {
            oprot.writeFieldBegin(Ticket.TRANSPORT_FIELD_DESC);
            // List elements are declared as i32 (type 8) and each enum is written as its getValue
            // integer.
            oprot.writeListBegin(new TList((byte)8, struct.transport.size()));

            for(TransportTypes _iter195 : struct.transport) {
               oprot.writeI32(_iter195.getValue());
            }

            oprot.writeListEnd();
            oprot.writeFieldEnd();
         }

         // The stop field ends the struct, which is what terminates the reader's loop.
         oprot.writeFieldStop();
         oprot.writeStructEnd();
      }
   }
}
