// Stand-in for React Native's Arguments.createMap: a Robolectric shadow that returns React Native's
// own JavaOnlyMap, since the WritableNativeMap it makes needs React Native's native library.
package com.norretix.mmplibrary;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.WritableMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Arguments.class)
public class ShadowArguments {

    @Implementation
    public static WritableMap createMap() {
        return new JavaOnlyMap();
    }
}
