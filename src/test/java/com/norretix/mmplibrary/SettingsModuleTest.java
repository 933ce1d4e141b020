/*
 * Tests SettingsModule under Robolectric by launching the lite MainActivity, resuming a fresh
 * ReactApplicationContext on it and taking the module from the SettingsPackage among the host's
 * registered packages, so the module sees the lite package name. Promise methods go through call,
 * which returns the first resolved value or the rejection message. Methods that open screens are
 * checked through the activity's queue of started intents. The ShadowArguments config lets maps be
 * built without the native library.
 */
package com.norretix.mmplibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.provider.Settings;

import com.calrinor.mmp.lite.MainActivity;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.soloader.SoLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.function.Consumer;

/**
 * Calls SettingsModule as the JavaScript would, through the package that the app's host registers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowArguments.class)
public class SettingsModuleTest {

    private MainActivity activity;
    private ShadowActivity shadowActivity;
    /**
     * Set by joinModule; stays null if the host lists no SettingsPackage, and then each test fails
     * with a NullPointerException.
     */
    private SettingsModule module;

    @BeforeClass
    public static void noNativeLibraries() {
        // Native libraries cannot load on the JVM, so loading is skipped.
        SoLoader.setInTestMode();
    }

    @Before
    public void joinModule() {
        // setup() drives the activity through create, start and resume.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowActivity = shadowOf(activity);
        ReactApplicationContext context = new ReactApplicationContext(activity.getApplication());
        // Makes the activity the context's current one; the tests read started intents from this
        // activity's shadow.
        context.onHostResume(activity);
        ReactApplication application = (ReactApplication) activity.getApplication();
        for (ReactPackage reactPackage :
                application.getReactNativeHost().getReactInstanceManager().getPackages()) {
            if (reactPackage instanceof SettingsPackage) {
                // If several SettingsPackage instances were listed, the last one found would
                // supply the module.
                module = (SettingsModule) reactPackage.createNativeModules(context).get(0);
            }
        }
    }

    @After
    public void restoreTimeZone() {
        // Passing null resets the default zone from the system, undoing the zones the date and
        // time zone tests set.
        TimeZone.setDefault(null);
    }

    /**
     * Returns what the call resolved, or "rejected: " and the message it rejected with.
     */
    private static Object call(Consumer<Promise> method) {
        final List<Object> results = new ArrayList<>();
        // The resolve callback keeps only the first argument; the reject callback is null because
        // reject is overridden below.
        method.accept(new PromiseImpl(args -> results.add(args[0]), null) {
            @Override
            public void reject(String code, String message, Throwable throwable,
                               WritableMap userInfo) {
                // The rejection test expects the text after the prefix to be the thrown
                // exception's message.
                results.add("rejected: " + message);
            }
        });
        // Throws IndexOutOfBoundsException if the method neither resolved nor rejected before
        // returning.
        return results.get(0);
    }

    private void resolves(String action) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.android.settings";
        info.activityInfo.name = action;
        // Makes a PackageManager query for an intent with this action find one activity.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(action), info);
    }

    @Test
    public void openSettingsShowsTheAppDetails() {
        module.openSettings();

        Intent intent = shadowActivity.getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        // The data is a package URI naming the running lite package.
        assertEquals("package:com.calrinor.mmp.lite", intent.getDataString());
    }

    @Test
    public void openPowerSettingsTakesTheFirstScreenThatResolves() {
        module.openPowerSettings();
        // With no settings screen resolving, nothing is started.
        assertNull(shadowActivity.getNextStartedActivity());

        resolves(Intent.ACTION_POWER_USAGE_SUMMARY);
        module.openPowerSettings();
        // Once only the power usage summary resolves, it is the one started.
        assertEquals(Intent.ACTION_POWER_USAGE_SUMMARY,
                shadowActivity.getNextStartedActivity().getAction());

        resolves(Settings.ACTION_BATTERY_SAVER_SETTINGS);
        module.openPowerSettings();
        // With both resolving, battery saver wins, so it is tried before the power usage summary.
        assertEquals(Settings.ACTION_BATTERY_SAVER_SETTINGS,
                shadowActivity.getNextStartedActivity().getAction());
    }

    @Test
    public void openNotificationsSettingsSendsAllThreeExtras() {
        module.openNotificationsSettings();

        Intent intent = shadowActivity.getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, intent.getAction());
        // The package is sent under both the app_package key and EXTRA_APP_PACKAGE, with the uid
        // as app_uid.
        assertEquals("com.calrinor.mmp.lite", intent.getStringExtra("app_package"));
        assertEquals(activity.getApplicationInfo().uid, intent.getIntExtra("app_uid", -1));
        assertEquals("com.calrinor.mmp.lite", intent.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }

    @Test
    public void areNotificationsEnabledHonoursTheAppAndTheChannel() {
        NotificationManager manager = activity.getSystemService(NotificationManager.class);
        assertEquals(true, call(module::areNotificationsEnabled));

        shadowOf(manager).setNotificationsEnabled(false);
        // Disabling notifications for the whole app gives false.
        assertEquals(false, call(module::areNotificationsEnabled));

        shadowOf(manager).setNotificationsEnabled(true);
        manager.createNotificationChannel(new NotificationChannel(
                "rn-push-notification-channel-id", "Reminders", NotificationManager.IMPORTANCE_NONE));
        // The app is enabled again, but a channel with this id at IMPORTANCE_NONE still makes the
        // result false.
        assertEquals(false, call(module::areNotificationsEnabled));
    }

    @Test
    public void is24HoursUsedFollowsTheSystemSetting() {
        ShadowSettings.set24HourTimeFormat(true);
        // The locale argument is given but the result follows only the system 24-hour setting.
        assertEquals(true, call(promise -> module.is24HoursUsed("default", promise)));

        ShadowSettings.set24HourTimeFormat(false);
        assertEquals(false, call(promise -> module.is24HoursUsed("default", promise)));
    }

    @Test
    public void getTimeZoneGivesTheDefaultZone() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));

        // The result is the zone's ID string.
        assertEquals("Asia/Tokyo", call(module::getTimeZone));
    }

    @Test
    public void dateFormatFormatsEpochMillisecondsByStyleAndLocale() {
        // In UTC, epoch millisecond 0 is midnight on 1 January 1970.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));

        // Example: "0" with long date, short time and locale de gives "1. Januar 1970, 00:00".
        assertEquals("1. Januar 1970, 00:00",
                call(promise -> module.dateFormat("0", "long", "short", "de", promise)));
        // A style of "none" drops that part, leaving only the date here and only the time below.
        assertEquals("1. Januar 1970",
                call(promise -> module.dateFormat("0", "long", "none", "de", promise)));
        assertEquals("00:00",
                call(promise -> module.dateFormat("0", "none", "short", "de", promise)));
        // "default" uses the default locale, which yields English month names in this test
        // environment.
        assertEquals("January 1, 1970",
                call(promise -> module.dateFormat("0", "long", "none", "default", promise)));
        // A timestamp that is not a number rejects with the parse exception's message.
        assertEquals("rejected: For input string: \"soon\"",
                call(promise -> module.dateFormat("soon", "long", "short", "de", promise)));
    }

    @Test
    public void getDateFormatsGivesFourDateAndFourTimePatterns() {
        // The result is a map holding two nested maps, dateFormats and timeFormats.
        ReadableMap formats = (ReadableMap) call(promise -> module.getDateFormats("de", promise));

        ReadableMap dateFormats = formats.getMap("dateFormats");
        ReadableMap timeFormats = formats.getMap("timeFormats");
        assertEquals(4, dateFormats.toHashMap().size());
        assertEquals(4, timeFormats.toHashMap().size());
        // For locale de, the short date pattern is dd.MM.yy and the short time pattern HH:mm.
        assertEquals("dd.MM.yy", dateFormats.getString("short"));
        assertEquals("HH:mm", timeFormats.getString("short"));
    }

    @Test
    public void canScheduleExactAlarmsFollowsTheAlarmManager() {
        // The shadow's static flag decides what the alarm manager reports.
        ShadowAlarmManager.setCanScheduleExactAlarms(false);
        assertEquals(false, call(module::canScheduleExactAlarms));

        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        assertEquals(true, call(module::canScheduleExactAlarms));
    }

    @Test
    public void openScheduleExactAlarmSettingsNamesTheApp() {
        module.openScheduleExactAlarmSettings();

        Intent intent = shadowActivity.getNextStartedActivity();
        // The request names the app through a package URI, as the app details screen does.
        assertEquals(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, intent.getAction());
        assertEquals("package:com.calrinor.mmp.lite", intent.getDataString());
    }

    @Test
    public void installedFlavoursAreTheVisiblePackages() throws NoSuchMethodException {
        for (String check : new String[] {"isLiteInstalled", "isProInstalled"}) {
            // Only methods annotated with ReactMethod are callable from JavaScript, so both checks
            // must carry it.
            assertTrue(check + " is exported to the JavaScript", SettingsModule.class
                    .getMethod(check, Promise.class).isAnnotationPresent(ReactMethod.class));
        }
        // The lite package is the app under test, so it is always visible; the full package is not
        // installed yet.
        assertEquals(true, call(module::isLiteInstalled));
        assertEquals(false, call(module::isProInstalled));

        PackageInfo pro = new PackageInfo();
        pro.packageName = "com.calrinor.mmp.full";
        shadowOf(activity.getPackageManager()).installPackage(pro);
        // Installing a package named com.calrinor.mmp.full is enough to make isProInstalled
        // resolve true.
        assertEquals(true, call(module::isProInstalled));
    }
}
