/*
 * An exception naming an action run after onSaveInstanceState, which logs its message as a warning
 * the moment it is constructed.
 */
package com.selrevex.fragmentation.exception;

import android.util.Log;

public class AfterSaveStateTransactionWarning extends RuntimeException {

    public AfterSaveStateTransactionWarning(String afterMethodName) {
        super("Warning: Perform this " + afterMethodName + " action after onSaveInstanceState!");
        Log.w("Fragmentation", getMessage());
    }
}
