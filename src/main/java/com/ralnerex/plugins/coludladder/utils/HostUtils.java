package com.ralnerex.plugins.coludladder.utils;

import java.net.URI;

public class HostUtils {

    /** The server root of a URL: scheme://host[:port]/ */
    public static String getRoot(String host) {
        URI uri = URI.create(host);
        return uri.getScheme() + "://" + uri.getRawAuthority() + "/";
    }
}
