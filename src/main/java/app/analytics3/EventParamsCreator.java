/*
 * Rebuilds a TriggeredEvent from a tagged-field parcel. It reads up to the end offset taken from
 * the header, keeps field 1 as a string, field 2 as a long and field 3 as an int, and skips every
 * other id.
 */
package app.analytics3;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelReader;

public final class EventParamsCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new TriggeredEvent[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateHeader(parcel);
        // Fields missing from the parcel stay null or zero.
        long field2 = 0;
        int field3 = 0;
        String field1 = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The char cast keeps the low 16 bits of the header as the field id.
            char fieldId = (char) readInt;
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        ParcelReader.skipField(parcel, readInt);
                    } else {
                        field3 = ParcelReader.readInt(parcel, readInt);
                    }
                } else {
                    field2 = ParcelReader.readLong(parcel, readInt);
                }
            } else {
                field1 = ParcelReader.readString(parcel, readInt);
            }
        }
        // Checks that reading stopped at the object's end.
        ParcelReader.checkEnd(parcel, end);
        // The constructor takes field 1, then field 3, then field 2, not field-id order.
        return new TriggeredEvent(field1, field3, field2);
    }
}
