/*
 * Writes and seeks keyed fields in an Android Parcel, where each field is framed by a size int and
 * then its key int. startField reserves the size slot and fills in the previous field's size when
 * the next field starts. moveToField uses those sizes to skip forward frame by frame. createChild
 * builds a nested writer over the same parcel that shares the three caches and indents the prefix
 * by two more spaces.
 */
package app.parcel;

import app.dispatch.CommonUtils;

import android.os.Parcel;
import android.util.SparseIntArray;

import collection.IntKeyMap;

public final class ParcelRecordWriter extends ParcelRecord {
    public final int endPosition;
    public final Parcel parcel;
    public int readPosition;
    public final int startPosition;
    public final SparseIntArray keyOffsets = new SparseIntArray();
    /**
     * -1 means no field has been started, so the first startField has no size to fill in.
     */
    public int currentKey = -1;
    public int currentKeyValue = -1;
    public final String prefix;

    public ParcelRecordWriter(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new IntKeyMap(0), new IntKeyMap(0), new IntKeyMap(0));
    }

    @Override
    public ParcelRecordWriter createChild() {
        Parcel parcel = this.parcel;
        int dataPosition = parcel.dataPosition();
        int end = this.readPosition;
        // A writer whose read position has not moved is bounded by its own end position instead.
        if (end == this.startPosition) {
            end = this.endPosition;
        }
        return new ParcelRecordWriter(parcel, dataPosition, end, CommonUtils.appendTwo(new StringBuilder(), this.prefix, "  "), this.readCache, this.writeCache, this.typeCache);
    }

    @Override
    public boolean moveToField(int fieldId) {
        while (this.readPosition < this.endPosition) {
            int key = this.currentKeyValue;
            if (key == fieldId) {
                return true;
            }
            // Keys are compared as decimal strings. Searching for 9 while at 10 keeps going
            // because "10" sorts before "9", but searching for 11 while at 12 stops.
            if (String.valueOf(key).compareTo(String.valueOf(fieldId)) > 0) {
                return false;
            }

            int position = this.readPosition;
            Parcel parcel = this.parcel;
            parcel.setDataPosition(position);
            int readInt = parcel.readInt();
            // Reads the frame's size and then its key. The size counts both header ints, so adding
            // it to readPosition lands on the next frame.
            this.currentKeyValue = parcel.readInt();
            this.readPosition += readInt;
        }
        return this.currentKeyValue == fieldId;
    }

    @Override
    public void startField(int fieldId) {
        int previousKey = this.currentKey;
        SparseIntArray sparseIntArray = this.keyOffsets;
        Parcel parcel = this.parcel;
        if (previousKey >= 0) {
            // Back-fill the size of the previous field at its recorded offset.
            int offset = sparseIntArray.get(previousKey);
            int dataPosition = parcel.dataPosition();
            parcel.setDataPosition(offset);
            parcel.writeInt(dataPosition - offset);
            parcel.setDataPosition(dataPosition);
        }

        this.currentKey = fieldId;
        // For example, field 5 started at position 40 writes 0 and 5. When field 6 starts at
        // position 60, the int at 40 becomes 20.
        sparseIntArray.put(fieldId, parcel.dataPosition());
        parcel.writeInt(0);
        parcel.writeInt(fieldId);
    }

    public ParcelRecordWriter(Parcel parcel, int start, int end, String prefix, IntKeyMap readCache, IntKeyMap writeCache, IntKeyMap typeCache) {
        super(readCache, writeCache, typeCache);
        this.parcel = parcel;
        this.startPosition = start;
        this.endPosition = end;
        this.readPosition = start;
        this.prefix = prefix;
    }
}
