/*
 * Supplies TurboModules for the app from its packages and from native code. The Builder constructs
 * the delegate. initHybrid and canCreateTurboModule are implemented natively.
 * maybeLoadOtherSoLibraries loads mmp_appmodules once per process, tracked by a static flag shared
 * by all instances.
 */
package com.norretix.android.newarchitecture.modules;

import com.facebook.jni.HybridData;
import com.facebook.react.ReactPackage;
import com.facebook.react.ReactPackageTurboModuleManagerDelegate;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.soloader.SoLoader;

import java.util.List;

public class MainApplicationTurboModuleManagerDelegate extends ReactPackageTurboModuleManagerDelegate {

    /**
     * Static, so one load covers every delegate instance; volatile makes the write visible across
     * threads.
     */
    private static volatile boolean sIsSoLibraryLoaded;

    /**
     * Protected, so callers outside this package and its subclasses obtain instances through the
     * Builder.
     */
    protected MainApplicationTurboModuleManagerDelegate(ReactApplicationContext reactApplicationContext, List<ReactPackage> packages) {
        super(reactApplicationContext, packages);
    }

    @Override
    protected native HybridData initHybrid();

    native boolean canCreateTurboModule(String moduleName);

    @Override
    protected synchronized void maybeLoadOtherSoLibraries(){
        // Once set, later calls skip loading; if loadLibrary throws, the flag stays false and the
        // next call tries again.
        if (!sIsSoLibraryLoaded) {
            SoLoader.loadLibrary("mmp_appmodules");
            sIsSoLibraryLoaded = true;
        }
    }

    public static class Builder extends ReactPackageTurboModuleManagerDelegate.Builder{

        @Override
        protected MainApplicationTurboModuleManagerDelegate build(
                ReactApplicationContext context, List<ReactPackage> packages
        ) {
            return new MainApplicationTurboModuleManagerDelegate(context, packages);
        }
    }
}
