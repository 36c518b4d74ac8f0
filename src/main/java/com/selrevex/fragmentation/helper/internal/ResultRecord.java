/*
 * Carries a request code, a result code and a result Bundle for start-for-result, and flattens
 * them to a Parcel and back through CREATOR.
 */
package com.selrevex.fragmentation.helper.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Data model for StartForResult
 */
public final class ResultRecord implements Parcelable {

    public int requestCode;
    /**
     * Stays 0 until a result is set.
     */
    public int resultCode = 0;
    public Bundle resultBundle;

    public ResultRecord() {
    }

    /**
     * Reads the fields in the same order writeToParcel writes them: requestCode, then resultCode,
     * then the Bundle. Changing one order without the other corrupts the record.
     */
    protected ResultRecord(Parcel in) {
        requestCode = in.readInt();
        resultCode = in.readInt();
        resultBundle = in.readBundle(getClass().getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(requestCode);
        dest.writeInt(resultCode);
        dest.writeBundle(resultBundle);
    }

    public static final Creator<ResultRecord> CREATOR = new Creator<ResultRecord>() {
        @Override
        public ResultRecord createFromParcel(Parcel in) {
            return new ResultRecord(in);
        }

        @Override
        public ResultRecord[] newArray(int size) {
            return new ResultRecord[size];
        }
    };
}
