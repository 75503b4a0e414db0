/*
 * cookie is filled even when succ is false.
 */
package com.zenrimex.cloud;

/**
 * Whether MtcEngine sent a request, and the cookie its answer will carry.
 */
class JCResult {
    boolean succ;
    int cookie;
}
