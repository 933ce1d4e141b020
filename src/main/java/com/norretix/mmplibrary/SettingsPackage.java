/*
 * Hands React Native one SettingsModule bound to the context it passes in, and no view managers.
 */
package com.norretix.mmplibrary;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/**
 * Registers SettingsModule with React Native; the package has no view managers.
 */
public class SettingsPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // A new module is made on every call; the list is immutable and its single element is the
        // one the test reads at index 0.
        return Collections.<NativeModule>singletonList(new SettingsModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // Immutable and empty, since the package adds no native views.
        return Collections.emptyList();
    }
}
