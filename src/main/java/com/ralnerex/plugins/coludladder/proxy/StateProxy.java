/*
 * Normalises a server state string: null and empty input both become "", and any other value is
 * returned unchanged.
 */
package com.ralnerex.plugins.coludladder.proxy;

public class StateProxy {

    public static String stateProxy(String serverState) {
        String proxyState;
        if (serverState == null || serverState.length() <= 0) {
            proxyState = "";
        } else {
            proxyState = serverState;
        }
        return proxyState;
    }
}
