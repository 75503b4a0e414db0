/*
 * Carries the uuid, ad unit id and video flag that identify a loaded native ad between Kotlin and
 * Flutter. It can be built from a map or from a method call. A missing or mistyped value throws.
 */
package com.example.flutter_juscall

import io.flutter.plugin.common.MethodCall

data class JCNativeAdBean (
    val uuid: String,
    val adUnitID: String,
    val hasVideoContent: Boolean
) {

    constructor(map: Map<String, Any?>): this(
        map["uuid"] as String,
        map["adUnitID"] as String,
        map["hasVideoContent"] as Boolean
    )
    constructor(call: MethodCall): this (
        call.argument<String>("uuid")!!,
        call.argument<String>("adUnitID")!!,
        call.argument<Boolean>("hasVideoContent")!!
    )
}
