/* Stand-in for Google Play services' wearable DataMap (needs Play services on a device). */
package com.google.android.gms.wearable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/** String keys to strings, ints and lists of maps; toByteArray/fromByteArray carry it in a data item. */
public class DataMap {
    private static final byte TYPE_STRING = 1;
    private static final byte TYPE_INT = 2;
    private static final byte TYPE_MAP_LIST = 3;

    private final Map<String, Object> values = new LinkedHashMap<>();

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public void putInt(String key, int value) {
        values.put(key, value);
    }

    public void putDataMapArrayList(String key, ArrayList<DataMap> value) {
        values.put(key, value);
    }

    public boolean containsKey(String key) {
        return values.containsKey(key);
    }

    public String getString(String key) {
        Object value = values.get(key);
        return value instanceof String ? (String) value : null;
    }

    public int getInt(String key) {
        Object value = values.get(key);
        return value instanceof Integer ? (Integer) value : 0;
    }

    @SuppressWarnings("unchecked")
    public ArrayList<DataMap> getDataMapArrayList(String key) {
        Object value = values.get(key);
        return value instanceof ArrayList ? (ArrayList<DataMap>) value : null;
    }

    /**
     * The bytes use this stub's own layout, not the encoding Play services uses, so they can be
     * read back only through fromByteArray here. The layout is an entry count, then for each entry
     * the key, a type byte and the value, with strings written as length-prefixed UTF-8 and -1 for
     * null.
     */
    public byte[] toByteArray() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            write(new DataOutputStream(bytes));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    public static DataMap fromByteArray(byte[] bytes) {
        try {
            return read(new DataInputStream(new ByteArrayInputStream(bytes)));
        } catch (IOException e) {
            throw new IllegalArgumentException("Not a DataMap", e);
        }
    }

    @SuppressWarnings("unchecked")
    private void write(DataOutputStream out) throws IOException {
        out.writeInt(values.size());
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            out.writeUTF(entry.getKey());
            Object value = entry.getValue();
            if (value instanceof Integer) {
                out.writeByte(TYPE_INT);
                out.writeInt((Integer) value);
            } else if (value instanceof ArrayList) {
                ArrayList<DataMap> list = (ArrayList<DataMap>) value;
                out.writeByte(TYPE_MAP_LIST);
                out.writeInt(list.size());
                for (DataMap map : list) {
                    map.write(out);
                }
            } else {
                out.writeByte(TYPE_STRING);
                WearableLink.writeBytes(out, value == null ? null : ((String) value).getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    private static DataMap read(DataInputStream in) throws IOException {
        DataMap map = new DataMap();
        int size = in.readInt();
        for (int i = 0; i < size; i++) {
            String key = in.readUTF();
            byte type = in.readByte();
            if (type == TYPE_INT) {
                map.putInt(key, in.readInt());
            } else if (type == TYPE_MAP_LIST) {
                int count = in.readInt();
                ArrayList<DataMap> list = new ArrayList<>(count);
                for (int j = 0; j < count; j++) {
                    list.add(read(in));
                }
                map.putDataMapArrayList(key, list);
            } else {
                byte[] bytes = WearableLink.readBytes(in);
                map.putString(key, bytes == null ? null : new String(bytes, StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
