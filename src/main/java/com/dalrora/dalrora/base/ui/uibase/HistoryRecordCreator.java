/*
 * Rebuilds a HistoryRecord from a Parcel by handing the parcel to HistoryRecord's constructor, and
 * makes typed arrays of nulls for reading lists back.
 */
package com.dalrora.dalrora.base.ui.uibase;

import android.os.Parcel;
import android.os.Parcelable;

class HistoryRecordCreator implements Parcelable.Creator<HistoryRecord> {

    @Override
    public HistoryRecord createFromParcel(Parcel source) {
        return new HistoryRecord(source);
    }

    @Override
    public HistoryRecord[] newArray(int size) {
        return new HistoryRecord[size];
    }
}
