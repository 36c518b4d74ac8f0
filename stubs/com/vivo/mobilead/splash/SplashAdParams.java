/*
 * Stand-in for the vivo ad SDK, which is not published as a Maven package: a splash ad's settings;
 * the plain splash ad uses none of them.
 */
package com.vivo.mobilead.splash;

public class SplashAdParams {

    public static class Builder {

        public Builder setFetchTimeout(int fetchTimeout) {
            return this;
        }

        public Builder setTitle(String title) {
            return this;
        }

        public Builder setDesc(String desc) {
            return this;
        }

        public SplashAdParams build() {
            return new SplashAdParams();
        }
    }
}
