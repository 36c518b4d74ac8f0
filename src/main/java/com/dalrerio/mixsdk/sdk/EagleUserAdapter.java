package com.dalrerio.mixsdk.sdk;

/**
 * Base of the user plugins: each does nothing and supports nothing until a plugin overrides it.
 */
public abstract class EagleUserAdapter implements IPlugin {

    public void login() {
    }

    public void exit() {
    }

    public void submitExtraData(UserExtraData extraData) {
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return false;
    }
}
