/*
 * Parcelable key/value record with an extra string for each side. Fields go into and come out of a
 * Parcel in one fixed order: key, keyExtra, value, valueExtra. equals compares all four fields,
 * while sameKey compares only key and value.
 */
package com.dalrora.dalrora.base.ui.uibase;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class HistoryRecord implements Parcelable {

    public String key;
    public String keyExtra;
    public String value;
    public String valueExtra;

    public HistoryRecord(final Parcel src) {
        key = src.readString();
        keyExtra = src.readString();
        value = src.readString();
        valueExtra = src.readString();
    }

    public HistoryRecord(final String key, final String value) {
        this.key = key;
        this.value = value;
        // Extras start empty rather than null, so equals can call keyExtra.equals on records built
        // here.
        keyExtra = "";
        valueExtra = "";
    }

    public static String identityString(final Object object) {
        // Example: an object whose hashCode is 255 gives "@ff".
        return '@' + Integer.toHexString(object.hashCode());
    }

    public boolean sameKey(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final HistoryRecord other = (HistoryRecord)obj;

        final boolean diffKey = !(key.equals(other.key));
        // If either value is null the records count as different, even when both are null, unless
        // they are the same object.
        final boolean diffValue = (other.value != null && value != null) ? !(value.equals(other.value)) :
            true;

        if (diffKey || diffValue) {
            return false;
        }
        return true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final HistoryRecord other = (HistoryRecord)obj;

        final boolean diffKey = !(key.equals(other.key) && keyExtra.equals(other.keyExtra));
        // As in sameKey, a null value on either side makes the records unequal.
        final boolean diffValue = (other.value != null && value != null) ? !(value.equals(other.value) && valueExtra
            .equals(other.valueExtra)) : true;

        if (diffKey || diffValue) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[] {key, keyExtra, value, valueExtra});
    }

    @Override
    public String toString() {
        // Example: key "a", keyExtra "b", value "c", valueExtra "d" gives "ab|cd".
        return String.format("%s%s|%s%s", key, keyExtra, value, valueExtra);
    }

    public static final Parcelable.Creator<HistoryRecord> CREATOR = new HistoryRecordCreator();

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // This write order must match the reads in the Parcel constructor, or fields come back
        // swapped.
        dest.writeString(key);
        dest.writeString(keyExtra);
        dest.writeString(value);
        dest.writeString(valueExtra);
    }
}
