/*
 * Configures the React Native host for the new architecture: developer support is off, packages
 * come from the generated PackageList, the JS entry module is "index", TurboModules come from the
 * app's delegate builder, and the UIManager JSI module is Fabric. When the host asks for its JSI
 * module package, the single spec builds a ComponentFactory, registers core and app components
 * into it, collects view managers for the given context from the host's instance manager, and
 * wraps them all in a FabricJSIModuleProvider.
 */
package com.calrinor.mmp.newarchitecture;

import android.app.Application;

import com.facebook.react.PackageList;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.ReactPackageTurboModuleManagerDelegate;
import com.facebook.react.bridge.JSIModulePackage;
import com.facebook.react.bridge.JSIModuleProvider;
import com.facebook.react.bridge.JSIModuleSpec;
import com.facebook.react.bridge.JSIModuleType;
import com.facebook.react.bridge.JavaScriptContextHolder;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.UIManager;
import com.facebook.react.fabric.ComponentFactory;
import com.facebook.react.fabric.CoreComponentsRegistry;
import com.facebook.react.fabric.FabricJSIModuleProvider;
import com.facebook.react.fabric.ReactNativeConfig;
import com.facebook.react.uimanager.ViewManagerRegistry;
import com.norretix.android.newarchitecture.components.MainComponentsRegistry;
import com.norretix.android.newarchitecture.modules.MainApplicationTurboModuleManagerDelegate;

import java.util.ArrayList;
import java.util.List;

public class MainApplicationReactNativeHost extends ReactNativeHost {

    public MainApplicationReactNativeHost(Application application) {
        super(application);
    }

    @Override
    public boolean getUseDeveloperSupport() {
        // Hard-coded false, so developer support stays off in debug and release builds alike.
        return false;
    }

    @Override
    protected List<ReactPackage> getPackages() {
        return new PackageList(this).getPackages();
    }

    @Override
    protected String getJSMainModuleName() {
        return "index";
    }

    @Override
    protected ReactPackageTurboModuleManagerDelegate.Builder getReactPackageTurboModuleManagerDelegateBuilder() {
        // The builder's build method creates MainApplicationTurboModuleManagerDelegate from the
        // context and package list it is given.
        return new MainApplicationTurboModuleManagerDelegate.Builder();
    }

    @Override
    protected JSIModulePackage getJSIModulePackage() {
        return new JSIModulePackage() {
            @Override
            public List<JSIModuleSpec> getJSIModules(
                final ReactApplicationContext reactApplicationContext,
                final JavaScriptContextHolder jsContext) {
                // Holds exactly one spec, the UIManager, so Fabric is the only JSI module this
                // package supplies.
                final List<JSIModuleSpec> specs = new ArrayList<>();

                specs.add(new JSIModuleSpec() {
                    @Override
                    public JSIModuleType getJSIModuleType() {
                        return JSIModuleType.UIManager;
                    }

                    @Override
                    public JSIModuleProvider<UIManager> getJSIModuleProvider() {
                        // Core components and the app's own components are registered into this
                        // same factory, which is then handed to the Fabric provider.
                        final ComponentFactory componentFactory = new ComponentFactory();
                        CoreComponentsRegistry.register(componentFactory);

                        MainComponentsRegistry.register(componentFactory);

                        // The host's own instance manager supplies the view managers, fetching
                        // them or creating them on first call for this context.
                        final ReactInstanceManager reactInstanceManager = getReactInstanceManager();

                        ViewManagerRegistry viewManagerRegistry =
                            new ViewManagerRegistry(
                                reactInstanceManager.getOrCreateViewManagers(
                                    reactApplicationContext));

                        // DEFAULT_CONFIG leaves every ReactNativeConfig option at its default
                        // value.
                        return new FabricJSIModuleProvider(
                            reactApplicationContext,
                            componentFactory,
                            ReactNativeConfig.DEFAULT_CONFIG,
                            viewManagerRegistry);
                    }
                });

                return specs;
            }
        };
    }

}
