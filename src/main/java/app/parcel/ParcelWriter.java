/*
 * Writes values into a Parcel as tagged fields. Each field starts with one int header whose low 16
 * bits hold the field id. Fixed-size values put their byte size in the high 16 bits. Variable ones
 * set those bits all to one and follow with a length int, which finishVarHeader patches by seeking
 * back once the data is written. The nullable writers write nothing for null, or only a size-0
 * header when writeNull is set. beginObjectHeader and finishObjectHeader wrap a whole object in
 * the same kind of variable header under a fixed id.
 */
package app.parcel;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ParcelWriter {
    // Writes a presence marker, then the parcelable, then goes back to fill in its size
    private static void writeParcelableWithSize(Parcel parcel, Parcelable parcelable, int flags) {
        int dataPosition = parcel.dataPosition();
        parcel.writeInt(1);
        int dataPosition2 = parcel.dataPosition();
        parcelable.writeToParcel(parcel, flags);
        int dataPosition3 = parcel.dataPosition();
        // The size overwrites the marker 1 at the first position. For example, with the marker at
        // 40 and data from 44 to 64, 20 is written at 40; null entries write a plain 0 instead.
        parcel.setDataPosition(dataPosition);
        parcel.writeInt(dataPosition3 - dataPosition2);
        parcel.setDataPosition(dataPosition3);
    }

    /**
     * Returns the position where the object's data starts; pass it unchanged to finishObjectHeader
     * after writing every field.
     */
    public static int beginObjectHeader(Parcel parcel) {
        return writeVarHeader(parcel, 20293);
    }

    public static void finishObjectHeader(Parcel parcel, int start) {
        finishVarHeader(parcel, start);
    }

    /**
     * Booleans, bytes and ints each take one 4-byte int slot.
     */
    public static void writeBoolean(Parcel parcel, int fieldId, boolean value) {
        writeFieldHeader(parcel, fieldId, 4);
        parcel.writeInt(value ? 1 : 0);
    }

    /**
     * For null with writeNull, only a header of size 0 is written, with no value after it; without
     * writeNull, the field is left out entirely.
     */
    public static void writeBooleanObject(Parcel parcel, int fieldId, Boolean bool, boolean writeNull) {
        if (bool == null) {
            if (writeNull) {
                writeFieldHeader(parcel, fieldId, 0);
            }
            return;
        }
        writeFieldHeader(parcel, fieldId, 4);
        parcel.writeInt(bool.booleanValue() ? 1 : 0);
    }

    /**
     * Bundles, byte arrays, binders, strings and string collections use the variable header,
     * because their length is only known after they are written.
     */
    public static void writeBundle(Parcel parcel, int fieldId, Bundle bundle, boolean writeNull) {
        if (bundle == null) {
            if (writeNull) {
                writeFieldHeader(parcel, fieldId, 0);
            }
            return;
        }
        int writeVarHeader = writeVarHeader(parcel, fieldId);
        parcel.writeBundle(bundle);
        finishVarHeader(parcel, writeVarHeader);
    }

    /**
     * The byte is widened to an int with sign extension, so (byte) -1 is written as -1.
     */
    public static void writeByte(Parcel parcel, int fieldId, byte value) {
        writeFieldHeader(parcel, fieldId, 4);
        parcel.writeInt(value);
    }

    public static void writeByteArray(Parcel parcel, int fieldId, byte[] bytes, boolean writeNull) {
        if (bytes == null) {
            if (writeNull) {
                writeFieldHeader(parcel, fieldId, 0);
            }
            return;
        }
        int writeVarHeader = writeVarHeader(parcel, fieldId);
        parcel.writeByteArray(bytes);
        finishVarHeader(parcel, writeVarHeader);
    }

    /**
     * Doubles and longs declare size 8 in the header.
     */
    public static void writeDouble(Parcel parcel, int fieldId, double value) {
        writeFieldHeader(parcel, fieldId, 8);
        parcel.writeDouble(value);
    }

    public static void writeDoubleObject(Parcel parcel, int fieldId, Double value, boolean writeNull) {
        if (value == null) {
            if (writeNull) {
                writeFieldHeader(parcel, fieldId, 0);
            }
            return;
        }
        writeFieldHeader(parcel, fieldId, 8);
        parcel.writeDouble(value.doubleValue());
    }

    public static void writeFloat(Parcel parcel, int fieldId, float value) {
        writeFieldHeader(parcel, fieldId, 4);
        parcel.writeFloat(value);
    }

    public static void writeFloatObject(Parcel parcel, int fieldId, Float value, boolean writeNull) {
        if (value == null) {
            if (writeNull) {
                writeFieldHeader(parcel, fieldId, 0);
            }
            return;
        }
        writeFieldHeader(parcel, fieldId, 4);
        parcel.writeFloat(value.floatValue());
    }

    public static void writeStrongBinder(Parcel parcel, int fieldId, IBinder iBinder, boolean writeNull) {
        if (iBinder == null) {
            if (writeNull) {
                writeFieldHeader(parcel, fieldId, 0);
            }
            return;
        }
        int writeVarHeader = writeVarHeader(parcel, fieldId);
        parcel.writeStrongBinder(iBinder);
        finishVarHeader(parcel, writeVarHeader);
    }

    public static void writeInt(Parcel parcel, int fieldId, int value) {
        writeFieldHeader(parcel, fieldId, 4);
        parcel.writeInt(value);
    }

    public static void writeIntArray(Parcel parcel, int fieldId, int[] values, boolean writeNull) {
        if (values == null) {
            if (writeNull) {
                writeFieldHeader(parcel, fieldId, 0);
            }
            return;
        }
        int writeVarHeader = writeVarHeader(parcel, fieldId);
        parcel.writeIntArray(values);
        finishVarHeader(parcel, writeVarHeader);
    }

    public static void writeIntegerObject(Parcel parcel, int fieldId, Integer num, boolean writeNull) {
        if (num == null) {
            if (writeNull) {
                writeFieldHeader(parcel, fieldId, 0);
            }
            return;
        }
        writeFieldHeader(parcel, fieldId, 4);
        parcel.writeInt(num.intValue());
    }

    public static void writeLong(Parcel parcel, int fieldId, long value) {
        writeFieldHeader(parcel, fieldId, 8);
        parcel.writeLong(value);
    }

    public static void writeLongObject(Parcel parcel, int fieldId, Long value, boolean writeNull) {
        if (value == null) {
            if (writeNull) {
                writeFieldHeader(parcel, fieldId, 0);
            }
            return;
        }
        writeFieldHeader(parcel, fieldId, 8);
        parcel.writeLong(value.longValue());
    }

    /**
     * The parcelable writes itself straight into the field with the given flags, without the
     * presence int that array entries get.
     */
    public static void writeParcelable(Parcel parcel, int fieldId, Parcelable parcelable, int flags, boolean writeNull) {
        if (parcelable == null) {
            if (writeNull) {
                writeFieldHeader(parcel, fieldId, 0);
                return;
            }
            return;
        }
        int writeVarHeader = writeVarHeader(parcel, fieldId);
        parcelable.writeToParcel(parcel, flags);
        finishVarHeader(parcel, writeVarHeader);
    }

    public static void writeString(Parcel parcel, int fieldId, String str, boolean writeNull) {
        if (str == null) {
            if (writeNull) {
                writeFieldHeader(parcel, fieldId, 0);
            }
            return;
        }
        int writeVarHeader = writeVarHeader(parcel, fieldId);
        parcel.writeString(str);
        finishVarHeader(parcel, writeVarHeader);
    }

    public static void writeStringArray(Parcel parcel, int fieldId, String[] strings, boolean writeNull) {
        if (strings == null) {
            if (writeNull) {
                writeFieldHeader(parcel, fieldId, 0);
            }
            return;
        }
        int writeVarHeader = writeVarHeader(parcel, fieldId);
        parcel.writeStringArray(strings);
        finishVarHeader(parcel, writeVarHeader);
    }

    public static void writeStringList(Parcel parcel, int fieldId, List<String> list, boolean writeNull) {
        if (list == null) {
            if (writeNull) {
                writeFieldHeader(parcel, fieldId, 0);
            }
            return;
        }
        int writeVarHeader = writeVarHeader(parcel, fieldId);
        parcel.writeStringList(list);
        finishVarHeader(parcel, writeVarHeader);
    }

    /**
     * Inside one variable field, writes the count and then, for each entry, either 0 for null or
     * the size-prefixed parcelable from writeParcelableWithSize.
     */
    public static <T extends Parcelable> void writeParcelableArray(Parcel parcel, int fieldId, T[] items, int flags, boolean writeNull) {
        if (items == null) {
            if (writeNull) {
                writeFieldHeader(parcel, fieldId, 0);
                return;
            }
            return;
        }
        int writeVarHeader = writeVarHeader(parcel, fieldId);
        int length = items.length;
        parcel.writeInt(length);
        for (int index = 0; index < length; index++) {
            T item = items[index];
            if (item == null) {
                parcel.writeInt(0);
            } else {
                writeParcelableWithSize(parcel, item, flags);
            }
        }
        finishVarHeader(parcel, writeVarHeader);
    }

    /**
     * Uses the same layout as writeParcelableArray, but every entry is written with flags 0.
     */
    public static <T extends Parcelable> void writeParcelableList(Parcel parcel, int fieldId, List<T> list, boolean writeNull) {
        if (list == null) {
            if (writeNull) {
                writeFieldHeader(parcel, fieldId, 0);
            }
            return;
        }
        int writeVarHeader = writeVarHeader(parcel, fieldId);
        int size = list.size();
        parcel.writeInt(size);
        for (int index = 0; index < size; index++) {
            Parcelable parcelable = list.get(index);
            if (parcelable == null) {
                parcel.writeInt(0);
            } else {
                writeParcelableWithSize(parcel, parcelable, 0);
            }
        }
        finishVarHeader(parcel, writeVarHeader);
    }

    // High 16 bits all set mean the size follows as a separate int, filled in by finishVarHeader
    private static int writeVarHeader(Parcel parcel, int fieldId) {
        // OR with -65536 sets the high 16 bits, so field 2 becomes 0xFFFF0002. The 0 is the length
        // placeholder, and the returned position, just after it, is where the data starts.
        parcel.writeInt(fieldId | -65536);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    /**
     * Seeks back 4 bytes from the data start to the placeholder, writes the data length there,
     * then returns to the end. For example, start 8 and end 28 write 20 at position 4.
     */
    private static void finishVarHeader(Parcel parcel, int start) {
        int dataPosition = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(dataPosition - start);
        parcel.setDataPosition(dataPosition);
    }

    // Field id in the low 16 bits, size in the high 16 bits
    private static void writeFieldHeader(Parcel parcel, int fieldId, int size) {
        // For example, field 3 with size 4 gives 3 | 0x40000 = 0x40003. A fieldId of 65536 or more
        // would spill into the size bits.
        parcel.writeInt(fieldId | (size << 16));
    }
}
