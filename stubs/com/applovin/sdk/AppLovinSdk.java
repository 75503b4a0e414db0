// Stand-in for AppLovin's SDK handle (an ad service, not rebuilt): the loaders only carry it.
package com.applovin.sdk;

public class AppLovinSdk {
}
