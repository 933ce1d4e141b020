/*
 * Supplies the application object React Native asks for its host: one
 * MainApplicationReactNativeHost, built with this application, is returned by every
 * getReactNativeHost call.
 */
package com.calrinor.mmp;

import android.app.Application;

import com.calrinor.mmp.newarchitecture.MainApplicationReactNativeHost;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.soloader.SoLoader;

/**
 * Shared by the app flavours; the React Native host is the new-architecture one.
 */
public class MainApplication extends Application implements ReactApplication {

    /**
     * Created when the application object is constructed, so the host exists before onCreate runs.
     */
    private final ReactNativeHost mReactNativeHost = new MainApplicationReactNativeHost(this);

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before any React Native native library is loaded; false means no exopackage.
        SoLoader.init(this, false);
    }
}
