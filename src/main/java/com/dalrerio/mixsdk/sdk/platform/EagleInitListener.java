/*
 * Declares the callbacks into the game: init result, login success with an EagleToken or failure
 * with a code, logout, account switch with the new token, pay result and queried products.
 */
package com.dalrerio.mixsdk.sdk.platform;

import com.dalrerio.mixsdk.sdk.ProductQueryResult;
import com.dalrerio.mixsdk.sdk.verify.EagleToken;

import java.util.List;

/**
 * What the SDK reports back to the game.
 */
public interface EagleInitListener {

    void onInitResult(int status, String msg);

    void onLoginResult(int status, EagleToken token);

    void onLoginFail(int code, String message);

    void onLogout();

    void onSwitchAccount(EagleToken newToken);

    void onPayResult(int status, String message);

    void onProductQueryResult(List<ProductQueryResult> tempProductList);
}
