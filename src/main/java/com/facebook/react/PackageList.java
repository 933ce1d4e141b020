package com.facebook.react;

import com.facebook.react.shell.MainReactPackage;
import com.norretix.mmplibrary.SettingsPackage;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The autolinked packages, which React Native's Gradle tooling would generate; written by hand
 * for the Maven build. The order is the registration order.
 */
public class PackageList {

    public PackageList(ReactNativeHost reactNativeHost) {
        // None of the packages needs the host.
    }

    public ArrayList<ReactPackage> getPackages() {
        return new ArrayList<>(Arrays.<ReactPackage>asList(
            new MainReactPackage(),
            new SettingsPackage()));
    }
}
