package com.ixtedor.sdk.ad;

import com.ixtedor.sdk.AdSDK;

/**
 * One ad of one ad network (the source, also its pid) at one space id.
 */
public abstract class IAd {
    private final String source;
    private final String spaceId;

    public IAd(String source, String spaceId) {
        this.source = source;
        this.spaceId = spaceId;
    }

    /**
     * The pid is the source given to the constructor; there is no separate field for it.
     */
    public String getPid() {
        return source;
    }

    public String getSpaceId() {
        return spaceId;
    }

    public abstract AdSDK.AdType getAdType();

    public abstract void destroy();
}
