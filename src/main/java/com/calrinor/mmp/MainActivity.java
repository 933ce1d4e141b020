package com.calrinor.mmp;

import com.facebook.react.ReactActivity;

/**
 * Shared by the app flavours; shows the JavaScript main component.
 */
public class MainActivity extends ReactActivity {

    @Override
    protected String getMainComponentName() {
        // Must match the name the JavaScript registers with AppRegistry.
        return "mmp";
    }
}
