package com.ralnerex.plugins.resolution;

import org.json.JSONException;
import org.json.JSONObject;

public class Resolution {

    /**
     * A copy of the record whose local time ("when") is moved by the server-minus-local offset.
     */
    public static JSONObject resolution(JSONObject record, String intervalTime) throws JSONException {
        // This works on a copy, so record is unchanged. When "when" is present, intervalTime must
        // parse as a long, and UNKNOWN throws.
        JSONObject fixed = new JSONObject(record.toString());
        if (fixed.has("when")) {
            fixed.put("when", fixed.getLong("when") + Long.parseLong(intervalTime));
        }
        return fixed;
    }
}
