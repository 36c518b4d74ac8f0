package com.dalrerio.mixsdk.sdk;

/**
 * One product of a product query.
 */
public class ProductQueryResult {
}
