/*
 * Holds the signed-in account's numeric id, name and token; ViVoSDK fills one from a vivo login
 * and stores it in EagleSDK.
 */
package com.dalrerio.mixsdk.sdk.verify;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A signed-in account. toString gives it as JSON text.
 */
public class EagleToken {
    private long userID;
    private String username;
    private String token;

    public long getUserID() {
        return userID;
    }

    public void setUserID(long userID) {
        this.userID = userID;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            // Written as a JSON number, so an unset id appears as 0.
            json.put("userID", userID);
            // org.json removes a key that is put with a null value, so an unset username or token
            // is left out of the text instead of shown as null.
            json.put("username", username);
            json.put("token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
