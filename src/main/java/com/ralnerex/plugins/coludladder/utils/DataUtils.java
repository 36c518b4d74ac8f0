/*
 * Byte, signing and packing helpers for upload batches, all in UTF-8.
 */
package com.ralnerex.plugins.coludladder.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;

public class DataUtils {
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static byte[] jsonToByteArray(String json) {
        // UTF-8 bytes of the text; a null json throws NullPointerException.
        return json.getBytes(UTF_8);
    }

    /** The sign of a batch: MD5 hex of its JSON text followed by the salt. */
    public static String encrypt(String salt, String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((text + salt).getBytes(UTF_8));
            // BigInteger drops leading zero bytes, so %032x pads back to 32 hex digits: a digest
            // starting with byte 0x0a prints as "0a…".
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform has to provide MD5, so this path is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    /** The batch's JSON text, gzipped, in Base64. */
    public static String compress(JSONArray jsonArray) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Closing the gzip stream writes its trailer, so the bytes are complete only after this
        // block ends.
        try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
            gzip.write(jsonArray.toString().getBytes(UTF_8));
        }
        // NO_WRAP keeps the Base64 text on one line, with no newline characters.
        return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
    }
}
