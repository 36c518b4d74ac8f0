package com.dalrerio.mixsdk.analyse.sdk.entity;

/**
 * A game event.
 */
public class EventEntity {
}
