/*
 * Rebuilds a SessionParcelable from a parcel written as a run of tagged fields. createFromParcel
 * reads the header to learn where the object's data ends. It then loops over field headers, takes
 * the field id from each one, and reads that field's value with the matching ParcelReader call.
 * Unknown ids are skipped so the loop stays in step with the data. Fields that never appear keep
 * the defaults set before the loop, and all values go to the SessionParcelable constructor in a
 * fixed order.
 */
package app.analytics3;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import parcel.ParcelReader;

public final class AppInfoCreator  implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        // The array holds SessionParcelable, the same type createFromParcel returns.
        return new SessionParcelable[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // end is the position just past this object's data, and the loop below reads until the
        // parcel reaches it.
        int end = ParcelReader.validateHeader(parcel);
        // Absent string fields are null, except fields 25, 26, 31 and 36, which start as empty
        // strings.
        String field2 = null;
        String field3 = null;
        String field4 = null;
        String field5 = null;
        String field8 = null;
        String field12 = null;
        String field19 = null;
        Boolean field21 = null;
        ArrayList<String> field23 = null;
        String field24 = null;
        String field27 = null;
        String field35 = null;
        String field25 = "";
        String field26 = "";
        String field31 = "";
        String field36 = "";
        long field6 = 0;
        long field7 = 0;
        long field13 = 0;
        long field14 = 0;
        long field22 = 0;
        long field29 = 0;
        long field34 = 0;
        // When field 11 is absent it stays at -2147483648, which is Integer.MIN_VALUE widened to
        // long.
        long field11 = -2147483648L;
        // Fields 9 and 16 default to true, unlike the other boolean fields, which default to
        // false.
        boolean field9 = true;
        boolean field10 = false;
        int field15 = 0;
        boolean field16 = true;
        boolean field18 = false;
        boolean field28 = false;
        // Field 30 defaults to 100 when absent, and the other int and long fields default to zero.
        int field30 = 100;
        int field32 = 0;
        while (parcel.dataPosition() < end) {
            // Every field starts with a header int, and the whole header, not only the id, is
            // handed to the reader for that field.
            int readInt = parcel.readInt();
            // The char cast keeps only the low 16 bits as the field id, so a header of 0x00040002
            // selects case 2.
            switch ((char) readInt) {
                case 2:
                    field2 = ParcelReader.readString(parcel, readInt);
                    break;
                case 3:
                    field3 = ParcelReader.readString(parcel, readInt);
                    break;
                case 4:
                    field4 = ParcelReader.readString(parcel, readInt);
                    break;
                case 5:
                    field5 = ParcelReader.readString(parcel, readInt);
                    break;
                case 6:
                    field6 = ParcelReader.readLong(parcel, readInt);
                    break;
                case 7:
                    field7 = ParcelReader.readLong(parcel, readInt);
                    break;
                // The character literals are plain field ids: '\b' is 8, '\t' 9, '\n' 10, '\f' 12,
                // '\r' 13, and further down ' ' is 32, '"' 34, '#' 35 and '$' 36.
                case '\b':
                    field8 = ParcelReader.readString(parcel, readInt);
                    break;
                case '\t':
                    field9 = ParcelReader.readBoolean(parcel, readInt);
                    break;
                case '\n':
                    field10 = ParcelReader.readBoolean(parcel, readInt);
                    break;
                case 11:
                    field11 = ParcelReader.readLong(parcel, readInt);
                    break;
                case '\f':
                    field12 = ParcelReader.readString(parcel, readInt);
                    break;
                case '\r':
                    field13 = ParcelReader.readLong(parcel, readInt);
                    break;
                case 14:
                    field14 = ParcelReader.readLong(parcel, readInt);
                    break;
                case 15:
                    field15 = ParcelReader.readInt(parcel, readInt);
                    break;
                case 16:
                    field16 = ParcelReader.readBoolean(parcel, readInt);
                    break;
                case 18:
                    field18 = ParcelReader.readBoolean(parcel, readInt);
                    break;
                case 19:
                    field19 = ParcelReader.readString(parcel, readInt);
                    break;
                case 21:
                    // Field 21 is a nullable Boolean, and a size of 0 leaves it null.
                    int size = ParcelReader.readSize(parcel, readInt);
                    if (size == 0) {
                        field21 = null;
                        break;
                    } else {
                        // A non-empty field 21 must be exactly 4 bytes, one int, and any nonzero
                        // value reads as true.
                        ParcelReader.checkSize(parcel, size, 4);
                        field21 = Boolean.valueOf(parcel.readInt() != 0);
                        break;
                    }
                case 22:
                    field22 = ParcelReader.readLong(parcel, readInt);
                    break;
                case 23:
                    field23 = ParcelReader.readStringList(parcel, readInt);
                    break;
                case 24:
                    field24 = ParcelReader.readString(parcel, readInt);
                    break;
                case 25:
                    field25 = ParcelReader.readString(parcel, readInt);
                    break;
                case 26:
                    field26 = ParcelReader.readString(parcel, readInt);
                    break;
                case 27:
                    field27 = ParcelReader.readString(parcel, readInt);
                    break;
                case 28:
                    field28 = ParcelReader.readBoolean(parcel, readInt);
                    break;
                case 29:
                    field29 = ParcelReader.readLong(parcel, readInt);
                    break;
                case 30:
                    field30 = ParcelReader.readInt(parcel, readInt);
                    break;
                case 31:
                    field31 = ParcelReader.readString(parcel, readInt);
                    break;
                case ' ':
                    field32 = ParcelReader.readInt(parcel, readInt);
                    break;
                case '\"':
                    field34 = ParcelReader.readLong(parcel, readInt);
                    break;
                case '#':
                    field35 = ParcelReader.readString(parcel, readInt);
                    break;
                case '$':
                    field36 = ParcelReader.readString(parcel, readInt);
                    break;
                default:
                    // Ids with no case, such as 1, 17, 20 and 33, are passed over by their size,
                    // so the next header is read at the right place.
                    ParcelReader.skipField(parcel, readInt);
                    break;
            }
        }
        // Checks the final read position against end once all fields are consumed.
        ParcelReader.checkEnd(parcel, end);
        // Values are passed by position, so their order must match the SessionParcelable
        // constructor's parameters exactly.
        return new SessionParcelable(field2, field3, field4, field5, field6, field7, field8, field9, field10, field11, field12, field13, field14, field15, field16, field18, field19, field21, field22, field23, field24, field25, field26, field27, field28, field29, field30, field31, field32, field34, field35, field36);
    }
}
