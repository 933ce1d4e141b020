/*
 * Connects a Java ComponentFactory to native component registration through JNI. The class loads
 * the fabricjni library on first use, and register constructs an instance whose constructor calls
 * the native initHybrid, keeping the returned peer in mHybridData.
 */
package com.norretix.android.newarchitecture.components;

import com.facebook.jni.HybridData;
import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.fabric.ComponentFactory;
import com.facebook.soloader.SoLoader;

@DoNotStrip
public class MainComponentsRegistry {
    static {
        // Loaded in the static initializer so initHybrid's native code is present before any
        // constructor runs.
        SoLoader.loadLibrary("fabricjni");
    }

    private final HybridData mHybridData;

    @DoNotStrip
    private native HybridData initHybrid(ComponentFactory componentFactory);

    @DoNotStrip
    private MainComponentsRegistry(ComponentFactory componentFactory) {
        mHybridData = initHybrid(componentFactory);
    }

    @DoNotStrip
    public static MainComponentsRegistry register(ComponentFactory componentFactory) {
        return new MainComponentsRegistry(componentFactory);
    }
}
