/*
 * Checks that a ResultRecord written to a Parcel and read back through its CREATOR keeps its
 * request code, result code and result bundle, including a null bundle.
 */
package com.selrevex.fragmentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Bundle;
import android.os.Parcel;

import com.selrevex.fragmentation.helper.internal.ResultRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResultRecordTest {

    private static ResultRecord roundTrip(ResultRecord record) {
        Parcel parcel = Parcel.obtain();
        record.writeToParcel(parcel, 0);
        // The read has to start where the write began, and without rewinding, createFromParcel
        // would read past the data.
        parcel.setDataPosition(0);
        ResultRecord copy = ResultRecord.CREATOR.createFromParcel(parcel);
        // The copy no longer needs the parcel once it is built, so the parcel is returned to the
        // pool.
        parcel.recycle();
        return copy;
    }

    @Test
    public void survivesAParcelRoundTripWithAndWithoutAResultBundle() {
        ResultRecord record = new ResultRecord();
        record.requestCode = 7;
        record.resultCode = -1;
        record.resultBundle = new Bundle();
        record.resultBundle.putString("picked", "sword");
        ResultRecord copy = roundTrip(record);
        assertEquals(7, copy.requestCode);
        assertEquals(-1, copy.resultCode);
        assertEquals("sword", copy.resultBundle.getString("picked"));

        // A null bundle has to come back as null rather than an empty Bundle.
        record.resultBundle = null;
        assertNull(roundTrip(record).resultBundle);
    }
}
