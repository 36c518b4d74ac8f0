package com.beldedor.yjk;

import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/** Keeps every URL a web view is asked to load, the page and each "javascript:" event alike. */
@Implements(WebView.class)
public class LoadedUrls extends ShadowWebView {
    /**
     * Static, so it outlives each test, which is why the tests clear it before each run.
     */
    public static final List<String> urls = new ArrayList<>();

    @Implementation
    protected void loadUrl(String url) {
        urls.add(url);
        // Calling through keeps ShadowWebView's own record of the loaded URL.
        super.loadUrl(url);
    }

    /** The events fired into the page since the last call, as the text each one was fired with. */
    public static List<String> events() {
        List<String> events = new ArrayList<>();
        for (String url : urls) {
            if (url.startsWith("javascript:")) events.add(url.substring("javascript:".length()));
        }
        // Clears every URL, the page's too, so the next call sees only later events.
        urls.clear();
        return events;
    }
}
