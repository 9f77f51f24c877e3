/*
 * Holds one route plan (a list of RoutePart values plus a time, a price, a walk length and a
 * transfer count) and converts it to and from Thrift's wire formats. Values sit in public fields;
 * presence of the four primitives is tracked in a one-byte bitfield, while presence of parts is
 * tracked by the list being non-null. read and write pick a scheme from a static map keyed by the
 * protocol's scheme class: the standard scheme writes tagged fields and checks required ones on
 * read, and the tuple scheme writes every field untagged in a fixed order. Java serialization is
 * routed through the compact protocol, and the nested _Fields enum lets generic code reach each
 * field by id or name.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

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
 * Serializable is served by the private writeObject and readObject below, which send the Thrift
 * encoding instead of Java's default field-by-field form.
 */
public class RoutePlan implements TBase<RoutePlan, RoutePlan._Fields>, Serializable, Cloneable, Comparable<RoutePlan> {

    private static final TStruct STRUCT_DESC = new TStruct("RoutePlan");
    /**
     * The type bytes follow TType: 15 is LIST, 8 is I32, 4 is DOUBLE. The ids 1 to 5 must stay in
     * step with _Fields and with the case labels in RoutePlanStandardScheme.read, or written
     * fields will be skipped on read.
     */
    private static final TField PARTS_FIELD_DESC = new TField("parts", (byte) 15,
            (short) 1);
    private static final TField TIME_FIELD_DESC = new TField("time", (byte) 8,
            (short) 2);
    private static final TField PRICE_FIELD_DESC = new TField("price", (byte) 4,
            (short) 3);
    private static final TField WALK_LENGTH_FIELD_DESC = new TField(
            "walk_length", (byte) 8, (short) 4);
    private static final TField TRANSFER_COUNT_FIELD_DESC = new TField(
            "transfer_count", (byte) 8, (short) 5);
    /**
     * Keyed by the class that TProtocol.getScheme() returns; a protocol reporting any other scheme
     * class gets null from this map, and read or write then fails on the getScheme() call.
     */
    private static final Map<Class<? extends IScheme>, SchemeFactory> schemes;
    /**
     * Bit positions inside __isset_bitfield; four bits fit in the single byte used.
     */
    private static final int __TIME_ISSET_ID = 0;
    private static final int __PRICE_ISSET_ID = 1;
    private static final int __WALK_LENGTH_ISSET_ID = 2;
    private static final int __TRANSFER_COUNT_ISSET_ID = 3;
    /**
     * The requirement byte 1 used for every entry marks all five fields as required, which matches
     * the checks done after a standard-scheme read and in validate.
     */
    public static final Map<_Fields, FieldMetaData> metaDataMap;
    static {
        schemes = new HashMap<>();
        schemes.put(StandardScheme.class, new RoutePlanStandardSchemeFactory());
        schemes.put(TupleScheme.class, new RoutePlanTupleSchemeFactory());

        // An EnumMap keeps entries in _Fields declaration order, so iteration over metaDataMap
        // follows field ids 1 to 5.
        Map<_Fields, FieldMetaData> tmpMap = new EnumMap<>(_Fields.class);
        // parts is described as a list (type 15) whose elements are structs (type 12) of class
        // RoutePart.
        tmpMap.put(
                _Fields.PARTS,
                new FieldMetaData("parts", (byte) 1,
                new ListMetaData((byte) 15,
                new StructMetaData((byte) 12, RoutePart.class))));
        tmpMap.put(_Fields.TIME, new FieldMetaData("time", (byte) 1,
                new FieldValueMetaData((byte) 8)));
        tmpMap.put(_Fields.PRICE, new FieldMetaData("price", (byte) 1,
                new FieldValueMetaData((byte) 4)));
        tmpMap.put(_Fields.WALK_LENGTH, new FieldMetaData("walk_length",
                (byte) 1, new FieldValueMetaData((byte) 8)));
        tmpMap.put(_Fields.TRANSFER_COUNT, new FieldMetaData(
                "transfer_count", (byte) 1, new FieldValueMetaData(
                (byte) 8)));
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        // Registers the map globally so Thrift's metadata lookups by class can find RoutePlan's
        // fields.
        FieldMetaData.addStructMetaDataMap(RoutePlan.class, metaDataMap);
    }

    /**
     * Null means parts is unset; there is no bit for it.
     */
    public List<RoutePart> parts;
    public int time;
    public double price;
    public int walk_length;
    public int transfer_count;
    /**
     * Bit n set means the field with ISSET_ID n has been given a value. After the all-arguments
     * constructor the byte is 0b1111 = 15; setTimeIsSet(false) then clears bit 0 and leaves 14.
     */
    private byte __isset_bitfield = 0;

    /**
     * Leaves parts null and all bits clear, so validate and the standard-scheme write throw until
     * parts is set.
     */
    public RoutePlan() {
    }

    /**
     * Sets all four presence bits; the parts list is stored as given, so later changes to the
     * caller's list show through here.
     */
    public RoutePlan(List<RoutePart> parts, int time, double price,
            int walk_length, int transfer_count) {
        this();
        this.parts = parts;
        this.time = time;
        setTimeIsSet(true);
        this.price = price;
        setPriceIsSet(true);
        this.walk_length = walk_length;
        setWalk_lengthIsSet(true);
        this.transfer_count = transfer_count;
        setTransfer_countIsSet(true);
    }

    /**
     * The bitfield is copied whole, so presence of the primitives matches the source. When the
     * source has parts, a new list is built with each element passed through new
     * RoutePart(element), so the list object is never shared; an unset source list leaves this one
     * null.
     */
    public RoutePlan(RoutePlan other) {
        __isset_bitfield = other.__isset_bitfield;
        if (other.isSetParts()) {
            List<RoutePart> __this__parts = new ArrayList<>(
                    other.parts.size());
            for (RoutePart other_element : other.parts) {
                __this__parts.add(new RoutePart(other_element));
            }
            this.parts = __this__parts;
        }
        this.time = other.time;
        this.price = other.price;
        this.walk_length = other.walk_length;
        this.transfer_count = other.transfer_count;
    }

    @Override
    public RoutePlan deepCopy() {
        return new RoutePlan(this);
    }

    /**
     * Returns the object to the no-argument state: parts null, every bit clear and every primitive
     * zero.
     */
    @Override
    public void clear() {
        this.parts = null;
        setTimeIsSet(false);
        this.time = 0;
        setPriceIsSet(false);
        this.price = 0.0;
        setWalk_lengthIsSet(false);
        this.walk_length = 0;
        setTransfer_countIsSet(false);
        this.transfer_count = 0;
    }

    /**
     * An unset list counts as size 0 rather than throwing.
     */
    public int getPartsSize() {
        return this.parts == null ? 0 : this.parts.size();
    }

    /**
     * Returns null, not an empty iterator, when parts is unset, so callers must check before
     * looping.
     */
    public Iterator<RoutePart> getPartsIterator() {
        return this.parts == null ? null : this.parts.iterator();
    }

    /**
     * Creates the list on first use; if the list came from setParts, the caller's list is the one
     * that grows.
     */
    public void addToParts(RoutePart elem) {
        if (this.parts == null) {
            this.parts = new ArrayList<>();
        }
        this.parts.add(elem);
    }

    public List<RoutePart> getParts() {
        return this.parts;
    }

    /**
     * Passing null here makes parts unset, the same as unsetParts.
     */
    public RoutePlan setParts(List<RoutePart> parts) {
        this.parts = parts;
        return this;
    }

    public void unsetParts() {
        this.parts = null;
    }

    public boolean isSetParts() {
        return this.parts != null;
    }

    /**
     * Passing true does nothing, because presence of parts follows only from the list being
     * non-null.
     */
    public void setPartsIsSet(boolean value) {
        if (!value) {
            this.parts = null;
        }
    }

    public int getTime() {
        return this.time;
    }

    /**
     * Setters return this so calls can be chained, and each one marks the field present.
     */
    public RoutePlan setTime(int time) {
        this.time = time;
        setTimeIsSet(true);
        return this;
    }

    /**
     * Only clears the bit; the stored value remains, and both schemes still write it.
     */
    public void unsetTime() {
        __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __TIME_ISSET_ID);
    }

    public boolean isSetTime() {
        return EncodingUtils.testBit(__isset_bitfield, __TIME_ISSET_ID);
    }

    public void setTimeIsSet(boolean value) {
        // EncodingUtils.setBit sets or clears the given bit according to value, leaving the other
        // bits untouched.
        __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __TIME_ISSET_ID,
                value);
    }

    public double getPrice() {
        return this.price;
    }

    public RoutePlan setPrice(double price) {
        this.price = price;
        setPriceIsSet(true);
        return this;
    }

    /**
     * As with unsetTime, the price value itself is kept.
     */
    public void unsetPrice() {
        __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __PRICE_ISSET_ID);
    }

    public boolean isSetPrice() {
        return EncodingUtils.testBit(__isset_bitfield, __PRICE_ISSET_ID);
    }

    public void setPriceIsSet(boolean value) {
        __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __PRICE_ISSET_ID,
                value);
    }

    public int getWalk_length() {
        return this.walk_length;
    }

    /**
     * Marks walk_length present along with storing it, matching setTime.
     */
    public RoutePlan setWalk_length(int walk_length) {
        this.walk_length = walk_length;
        setWalk_lengthIsSet(true);
        return this;
    }

    public void unsetWalk_length() {
        __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield,
                __WALK_LENGTH_ISSET_ID);
    }

    public boolean isSetWalk_length() {
        return EncodingUtils.testBit(__isset_bitfield, __WALK_LENGTH_ISSET_ID);
    }

    public void setWalk_lengthIsSet(boolean value) {
        __isset_bitfield = EncodingUtils.setBit(__isset_bitfield,
                __WALK_LENGTH_ISSET_ID, value);
    }

    public int getTransfer_count() {
        return this.transfer_count;
    }

    /**
     * Marks transfer_count present along with storing it, matching setTime.
     */
    public RoutePlan setTransfer_count(int transfer_count) {
        this.transfer_count = transfer_count;
        setTransfer_countIsSet(true);
        return this;
    }

    public void unsetTransfer_count() {
        __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield,
                __TRANSFER_COUNT_ISSET_ID);
    }

    public boolean isSetTransfer_count() {
        return EncodingUtils.testBit(__isset_bitfield,
                __TRANSFER_COUNT_ISSET_ID);
    }

    public void setTransfer_countIsSet(boolean value) {
        __isset_bitfield = EncodingUtils.setBit(__isset_bitfield,
                __TRANSFER_COUNT_ISSET_ID, value);
    }

    @Override
    public void setFieldValue(_Fields field, Object value) {
        switch (field) {
            case PARTS:
                if (value == null) {
                    unsetParts();
                } else {
                    setParts((List) value);
                }
                break;

            case TIME:
                if (value == null) {
                    unsetTime();
                } else {
                    setTime((Integer) value);
                }
                break;

            case PRICE:
                if (value == null) {
                    unsetPrice();
                } else {
                    setPrice((Double) value);
                }
                break;

            case WALK_LENGTH:
                if (value == null) {
                    unsetWalk_length();
                } else {
                    setWalk_length((Integer) value);
                }
                break;

            case TRANSFER_COUNT:
                if (value == null) {
                    unsetTransfer_count();
                } else {
                    setTransfer_count((Integer) value);
                }
                break;

        }
    }

    @Override
    public Object getFieldValue(_Fields field) {
        Object value;
        switch (field) {
            case PARTS:
                value = getParts();
                break;

            case TIME:
                value = getTime();
                break;

            case PRICE:
                value = getPrice();
                break;

            case WALK_LENGTH:
                value = getWalk_length();
                break;

            case TRANSFER_COUNT:
                value = getTransfer_count();
                break;

            default:
                // Only reachable when field is null (switching on a null enum throws first) or a
                // new constant is added without a case here.
                throw new IllegalStateException();
        }
        return value;
    }

    @Override
    public boolean isSet(_Fields field) {
        if (field == null) {
            throw new IllegalArgumentException();
        }

        boolean isSet;
        switch (field) {
            case PARTS:
                isSet = isSetParts();
                break;

            case TIME:
                isSet = isSetTime();
                break;

            case PRICE:
                isSet = isSetPrice();
                break;

            case WALK_LENGTH:
                isSet = isSetWalk_length();
                break;

            case TRANSFER_COUNT:
                isSet = isSetTransfer_count();
                break;

            default:
                throw new IllegalStateException();
        }
        return isSet;
    }

    @Override
    public boolean equals(Object that) {
        // Any non-RoutePlan, including null, is unequal; otherwise the typed overload decides.
        return that != null && that instanceof RoutePlan ? this.equals((RoutePlan) that) : false;
    }

    /**
     * parts counts as present only when non-null, so two null lists match and a null list never
     * matches a non-null one. The four primitives are treated as always present and compared by
     * value without looking at their bits.
     */
    public boolean equals(RoutePlan that) {
        if (that == null) {
            return false;
        }

        boolean this_present_parts = true && this.isSetParts();
        boolean that_present_parts = true && that.isSetParts();
        if (this_present_parts || that_present_parts) {
            if (!(this_present_parts && that_present_parts)) {
                return false;
            }
            if (!this.parts.equals(that.parts)) {
                return false;
            }
        }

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

        boolean this_present_price = true;
        boolean that_present_price = true;
        if (this_present_price || that_present_price) {
            if (!(this_present_price && that_present_price)) {
                return false;
            }
            // Plain != on doubles means a NaN price never equals itself and 0.0 equals -0.0.
            if (this.price != that.price) {
                return false;
            }
        }

        boolean this_present_walk_length = true;
        boolean that_present_walk_length = true;
        if (this_present_walk_length || that_present_walk_length) {
            if (!(this_present_walk_length && that_present_walk_length)) {
                return false;
            }
            if (this.walk_length != that.walk_length) {
                return false;
            }
        }

        boolean this_present_transfer_count = true;
        boolean that_present_transfer_count = true;
        if (this_present_transfer_count || that_present_transfer_count) {
            if (!(this_present_transfer_count && that_present_transfer_count)) {
                return false;
            }
            if (this.transfer_count != that.transfer_count) {
                return false;
            }
        }

        return true;
    }

    @Override
    public int hashCode() {
        List<Object> list = new ArrayList<>();

        boolean present_parts = true && (isSetParts());
        list.add(Boolean.valueOf(present_parts));
        if (present_parts) {
            list.add(parts);
        }

        // Fixed at true, matching equals, so the hash uses the primitive values without consulting
        // their bits.
        boolean present_time = true;
        list.add(Boolean.valueOf(present_time));
        if (present_time) {
            list.add(Integer.valueOf(time));
        }

        boolean present_price = true;
        list.add(Boolean.valueOf(present_price));
        if (present_price) {
            list.add(Double.valueOf(price));
        }

        boolean present_walk_length = true;
        list.add(Boolean.valueOf(present_walk_length));
        if (present_walk_length) {
            list.add(Integer.valueOf(walk_length));
        }

        boolean present_transfer_count = true;
        list.add(Boolean.valueOf(present_transfer_count));
        if (present_transfer_count) {
            list.add(Integer.valueOf(transfer_count));
        }

        return list.hashCode();
    }

    @Override
    public int compareTo(RoutePlan other) {
        int lastComparison;
        // Objects of different runtime classes, such as a subclass, are ordered by class name.
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }

        lastComparison = Boolean.valueOf(isSetParts()).compareTo(other.isSetParts());
        if (lastComparison == 0) {
            if (isSetParts()) {
                lastComparison = TBaseHelper.compareTo(this.parts, other.parts);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
        } else {
            return lastComparison;
        }

        lastComparison = Boolean.valueOf(isSetTime()).compareTo(other.isSetTime());
        if (lastComparison == 0) {
            if (isSetTime()) {
                lastComparison = TBaseHelper.compareTo(this.time, other.time);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
        } else {
            return lastComparison;
        }

        lastComparison = Boolean.valueOf(isSetPrice()).compareTo(other.isSetPrice());
        if (lastComparison == 0) {
            if (isSetPrice()) {
                lastComparison = TBaseHelper.compareTo(this.price, other.price);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
        } else {
            return lastComparison;
        }

        lastComparison = Boolean.valueOf(isSetWalk_length()).compareTo(other.isSetWalk_length());
        if (lastComparison == 0) {
            if (isSetWalk_length()) {
                lastComparison = TBaseHelper.compareTo(this.walk_length, other.walk_length);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
        } else {
            return lastComparison;
        }

        lastComparison =
                Boolean.valueOf(isSetTransfer_count()).compareTo(other.isSetTransfer_count());
        if (lastComparison == 0) {
            if (isSetTransfer_count()) {
                lastComparison = TBaseHelper.compareTo(this.transfer_count, other.transfer_count);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
        } else {
            return lastComparison;
        }
        return 0;
    }

    @Override
    public _Fields fieldForId(int fieldId) {
        return _Fields.findByThriftId(fieldId);
    }

    @Override
    public void read(TProtocol iprot) throws TException {
        schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
    }

    @Override
    public void write(TProtocol oprot) throws TException {
        schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("RoutePlan(");
        boolean first = true;

        sb.append("parts:");
        if (this.parts == null) {
            sb.append("null");
        } else {
            sb.append(this.parts);
        }
        first = false;
        // first is always false by this point, so each later field is preceded by a comma and
        // space.
        if (!first) {
            sb.append(", ");
        }
        sb.append("time:");
        sb.append(this.time);
        first = false;
        if (!first) {
            sb.append(", ");
        }
        sb.append("price:");
        sb.append(this.price);
        first = false;
        if (!first) {
            sb.append(", ");
        }
        sb.append("walk_length:");
        sb.append(this.walk_length);
        first = false;
        if (!first) {
            sb.append(", ");
        }
        sb.append("transfer_count:");
        sb.append(this.transfer_count);
        first = false;
        sb.append(")");
        return sb.toString();
    }

    /**
     * Only parts is checked here; the four primitives are checked for presence after a
     * standard-scheme read instead, since the write path cannot tell an unset int from zero.
     */
    public void validate() throws TException {
        if (parts == null) {
            throw new TProtocolException("Required field 'parts' was not present! Struct: "
                    + toString());
        }
    }

    private void writeObject(java.io.ObjectOutputStream out)
            throws java.io.IOException {
        try {
            write(new TCompactProtocol(new TIOStreamTransport(out)));
        } catch (TException te) {
            throw new java.io.IOException(te);
        }
    }

    private void readObject(java.io.ObjectInputStream in)
            throws java.io.IOException, ClassNotFoundException {
        try {
            __isset_bitfield = 0;
            read(new TCompactProtocol(new TIOStreamTransport(in)));
        } catch (TException te) {
            throw new java.io.IOException(te);
        }
    }

    /**
     * Hands out a new scheme object on each request; the scheme holds no state of its own.
     */
    private static class RoutePlanStandardSchemeFactory implements
            SchemeFactory {

        @Override
        public RoutePlanStandardScheme getScheme() {
            return new RoutePlanStandardScheme();
        }
    }

    private static class RoutePlanStandardScheme extends StandardScheme<RoutePlan> {

        @Override
        public void read(TProtocol iprot, RoutePlan struct) throws TException {
            TField schemeField;
            iprot.readStructBegin();
            while (true) {
                schemeField = iprot.readFieldBegin();
                if (schemeField.type == TType.STOP) {
                    break;
                }
                switch (schemeField.id) {
                    case 1:
                        if (schemeField.type == TType.LIST) {
                            {
                                // The list is presized from the count in the stream and each
                                // element is filled by RoutePart.read on the same protocol.
                                TList _list42 = iprot.readListBegin();
                                struct.parts = new ArrayList<>(_list42.size);
                                for (int _i43 = 0; _i43 < _list42.size; ++_i43) {
                                    RoutePart _elem44;
                                    _elem44 = new RoutePart();
                                    _elem44.read(iprot);
                                    struct.parts.add(_elem44);
                                }
                                iprot.readListEnd();
                            }
                            // Has no effect, since the list was just created; presence of parts
                            // comes from it being non-null.
                            struct.setPartsIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 2:
                        if (schemeField.type == TType.I32) {
                            struct.time = iprot.readI32();
                            struct.setTimeIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 3:
                        if (schemeField.type == TType.DOUBLE) {
                            struct.price = iprot.readDouble();
                            struct.setPriceIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 4:
                        if (schemeField.type == TType.I32) {
                            struct.walk_length = iprot.readI32();
                            struct.setWalk_lengthIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 5:
                        if (schemeField.type == TType.I32) {
                            struct.transfer_count = iprot.readI32();
                            struct.setTransfer_countIsSet(true);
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

            // Runs only after the whole struct is consumed. For example, a stream holding only
            // fields 1 and 2 stops here at the price check, even though time was read.
            if (!struct.isSetTime()) {
                throw new TProtocolException("Required field 'time' was not found in serialized data! Struct: "
                        + toString());
            }
            if (!struct.isSetPrice()) {
                throw new TProtocolException("Required field 'price' was not found in serialized data! Struct: "
                        + toString());
            }
            if (!struct.isSetWalk_length()) {
                throw new TProtocolException("Required field 'walk_length' was not found in serialized data! Struct: "
                        + toString());
            }
            if (!struct.isSetTransfer_count()) {
                throw new TProtocolException("Required field 'transfer_count' was not found in serialized data! Struct: "
                        + toString());
            }
            // Covers the one required field without a presence bit, parts.
            struct.validate();
        }

        @Override
        public void write(TProtocol oprot, RoutePlan struct) throws TException {
            // Validating before writeStructBegin means nothing is emitted when parts is missing.
            struct.validate();

            oprot.writeStructBegin(STRUCT_DESC);
            if (struct.parts != null) {
                oprot.writeFieldBegin(PARTS_FIELD_DESC);
                {
                    oprot.writeListBegin(new TList((byte) 12, struct.parts.size()));
                    for (RoutePart _iter45 : struct.parts) {
                        _iter45.write(oprot);
                    }
                    oprot.writeListEnd();
                }
                oprot.writeFieldEnd();
            }
            // The primitives are written every time, regardless of their presence bits, so a value
            // cleared with unsetTime still appears on the wire.
            oprot.writeFieldBegin(TIME_FIELD_DESC);
            oprot.writeI32(struct.time);
            oprot.writeFieldEnd();
            oprot.writeFieldBegin(PRICE_FIELD_DESC);
            oprot.writeDouble(struct.price);
            oprot.writeFieldEnd();
            oprot.writeFieldBegin(WALK_LENGTH_FIELD_DESC);
            oprot.writeI32(struct.walk_length);
            oprot.writeFieldEnd();
            oprot.writeFieldBegin(TRANSFER_COUNT_FIELD_DESC);
            oprot.writeI32(struct.transfer_count);
            oprot.writeFieldEnd();
            // The STOP marker is what ends the read loop on the other side.
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    private static class RoutePlanTupleSchemeFactory implements SchemeFactory {

        @Override
        public RoutePlanTupleScheme getScheme() {
            return new RoutePlanTupleScheme();
        }
    }

    /**
     * Writes no field headers or STOP marker, so reader and writer must agree exactly on field
     * order and types; changing the order on one side only misreads every later field.
     */
    private static class RoutePlanTupleScheme extends TupleScheme<RoutePlan> {

        @Override
        public void write(TProtocol prot, RoutePlan struct) throws TException {
            TTupleProtocol oprot = (TTupleProtocol) prot;

            {
                // Requires parts to be non-null, since its size is taken before anything else and
                // no validate call is made in this scheme. The count is written as a plain i32.
                oprot.writeI32(struct.parts.size());
                for (RoutePart _iter46 : struct.parts) {
                    _iter46.write(oprot);
                }
            }
            oprot.writeI32(struct.time);
            oprot.writeDouble(struct.price);
            oprot.writeI32(struct.walk_length);
            oprot.writeI32(struct.transfer_count);
        }

        @Override
        public void read(TProtocol prot, RoutePlan struct) throws TException {
            TTupleProtocol iprot = (TTupleProtocol) prot;

            {
                // Element type 12 is STRUCT; the element count is the i32 written first by the
                // tuple write.
                TList _list47 = new TList((byte) 12, iprot.readI32());
                struct.parts = new ArrayList<>(_list47.size);
                for (int _i48 = 0; _i48 < _list47.size; ++_i48) {
                    RoutePart _elem49;
                    _elem49 = new RoutePart();
                    _elem49.read(iprot);
                    struct.parts.add(_elem49);
                }
            }
            // Every field is marked present, because the tuple form carries all five fields
            // unconditionally and has no presence data to read.
            struct.setPartsIsSet(true);
            struct.time = iprot.readI32();
            struct.setTimeIsSet(true);
            struct.price = iprot.readDouble();
            struct.setPriceIsSet(true);
            struct.walk_length = iprot.readI32();
            struct.setWalk_lengthIsSet(true);
            struct.transfer_count = iprot.readI32();
            struct.setTransfer_countIsSet(true);
        }
    }

    /**
     * Maps each field to its Thrift id and its name for generic access through setFieldValue,
     * getFieldValue and isSet.
     */
    public enum _Fields implements TFieldIdEnum {

        PARTS((short) 1, "parts"),
        TIME((short) 2, "time"),
        PRICE((short) 3, "price"),
        WALK_LENGTH((short) 4, "walk_length"),
        TRANSFER_COUNT((short) 5, "transfer_count");
        /**
         * Filled once in the static block from every constant, keyed by the name passed to the
         * constructor.
         */
        private static final Map<String, _Fields> byName = new HashMap<>();

        static {
            for (_Fields field : EnumSet.allOf(_Fields.class)) {
                byName.put(field.getFieldName(), field);
            }
        }
        private final short _thriftId;
        private final String _fieldName;

        /**
         * The id to field lookup used by fieldForId; for example, 4 gives WALK_LENGTH and 6 gives
         * null.
         */
        public static _Fields findByThriftId(int fieldId) {
            _Fields fields;
            switch (fieldId) {
                case 1:
                    fields = PARTS;
                    break;

                case 2:
                    fields = TIME;
                    break;

                case 3:
                    fields = PRICE;
                    break;

                case 4:
                    fields = WALK_LENGTH;
                    break;

                case 5:
                    fields = TRANSFER_COUNT;
                    break;

                default:
                    fields = null;
                    break;
            }
            return fields;
        }

        /**
         * For example, id 6 throws IllegalArgumentException with the message "Field 6 doesn't
         * exist!".
         */
        public static _Fields findByThriftIdOrThrow(int fieldId) {
            _Fields fields = findByThriftId(fieldId);
            if (fields == null) {
                throw new IllegalArgumentException("Field " + fieldId
                        + " doesn't exist!");
            }
            return fields;
        }

        /**
         * Exact, case-sensitive match against the names above: "walk_length" finds WALK_LENGTH,
         * while "walkLength" or null gives null.
         */
        public static _Fields findByName(String name) {
            return byName.get(name);
        }

        _Fields(short thriftId, String fieldName) {
            this._thriftId = thriftId;
            this._fieldName = fieldName;
        }

        @Override
        public short getThriftFieldId() {
            return _thriftId;
        }

        @Override
        public String getFieldName() {
            return _fieldName;
        }
    }
}
