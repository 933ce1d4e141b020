/*
 * Exposes device settings, notification and alarm state, locale-aware date formatting and
 * installed-package checks to React Native JavaScript under the name returned by getName. Each
 * @ReactMethod stands alone: the openers build an Intent and start it from the current activity,
 * while the queries answer through a Promise. The date methods share one locale rule, where
 * "default" picks the device locale and any other identifier is used as the language of a new
 * Locale, and dateFormat turns its style strings into DateFormat constants through
 * getDateFormatIntFromString. Nothing is kept between calls beyond the React context handed to the
 * constructor.
 */
package com.norretix.mmplibrary;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class SettingsModule extends ReactContextBaseJavaModule {
    /**
     * Returned by getName, so JavaScript reaches this module through exactly this string.
     */
    private static final String REACT_CLASS = "SettingsModule";

    public SettingsModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @ReactMethod
    public void openSettings() {
        Context context = getReactApplicationContext().getCurrentActivity();
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package" scheme URI built from the activity's own package name selects which app's
        // details page the system settings screen shows.
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        context.startActivity(intent);
    }

    @ReactMethod
    public void openPowerSettings() {
        // Tries the battery saver screen first; resolveActivity returns null when nothing handles
        // the action, and then the power usage summary is tried instead.
        Intent intent = new Intent(Settings.ACTION_BATTERY_SAVER_SETTINGS);
        if (getCurrentActivity().getPackageManager().resolveActivity(intent, 0) != null) {
            getCurrentActivity().startActivity(intent);
        } else {
            intent = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
            // If neither action resolves, nothing is started and the JavaScript caller gets no
            // signal, since this method takes no Promise.
            if (getCurrentActivity().getPackageManager().resolveActivity(intent, 0) != null) {
                getCurrentActivity().startActivity(intent);
            }
        }
    }

    @ReactMethod
    public void enableFabric() {
        getReactApplicationContext().runOnUiQueueThread(new Runnable() {
            @Override
            public void run() {
                // Only looks up the current activity; nothing else is done here.
                getReactApplicationContext().getCurrentActivity();
            }
        });
    }

    @ReactMethod
    public void openNotificationsSettings() {
        Context context = getCurrentActivity();
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        // The package name goes in twice, under the literal "app_package" key and under
        // Settings.EXTRA_APP_PACKAGE, with the app's uid alongside.
        intent.putExtra("app_package", context.getPackageName());
        intent.putExtra("app_uid", context.getApplicationInfo().uid);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        context.startActivity(intent);
    }

    @ReactMethod
    public void areNotificationsEnabled(final Promise promise) {
        Context context = getCurrentActivity();
        String channelId = "rn-push-notification-channel-id";
        if (!TextUtils.isEmpty(channelId)) {
            NotificationManager manager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                // When a channel with this id exists, both the channel and the app-wide switch
                // must allow notifications; for example a channel whose importance was set to
                // IMPORTANCE_NONE gives false even when app notifications are on.
                NotificationChannel channel = manager.getNotificationChannel(channelId);
                if (channel != null) {
                    promise.resolve(channel.getImportance() != NotificationManager.IMPORTANCE_NONE
                            && NotificationManagerCompat.from(context).areNotificationsEnabled());
                    return;
                }
            }
        }

        // Reached when the manager is null or no channel has this id, so only the app-wide setting
        // decides.
        promise.resolve(NotificationManagerCompat.from(context).areNotificationsEnabled());
    }

    /**
     * Maps "short" to SHORT, "medium" and "default" to MEDIUM, "long" to LONG, and "full" plus any
     * other string, "none" included, to FULL. A null argument makes the string switch throw, which
     * dateFormat catches and turns into a rejection.
     */
    private int getDateFormatIntFromString(String dateStyleString) {
        int dateStyle;
        switch (dateStyleString) {
            case "short":
                dateStyle = java.text.DateFormat.SHORT;
                break;
            case "medium":
            case "default":
                dateStyle = java.text.DateFormat.MEDIUM;
                break;
            case "long":
                dateStyle = java.text.DateFormat.LONG;
                break;
            case "full":
            default:
                dateStyle = java.text.DateFormat.FULL;
                break;
        }
        return dateStyle;
    }

    @ReactMethod
    public void is24HoursUsed(String cachedLocale, Promise promise) {
        try {
            // Reads the device's 12 or 24 hour setting through the current activity; any exception
            // rejects the promise with only its message.
            promise.resolve(android.text.format.DateFormat.is24HourFormat(getCurrentActivity()));
        } catch (Exception e) {
            promise.reject(e.getMessage());
        }
    }

    @ReactMethod
    public void getTimeZone(Promise promise) {
        promise.resolve(TimeZone.getDefault().getID());
    }

    /**
     * dateTimeString must be decimal epoch milliseconds, so "0" formats the first instant of 1970
     * UTC as seen in the JVM's default time zone; a non-numeric string makes parseLong throw and
     * the promise rejects.
     */
    @ReactMethod
    public void dateFormat(String dateTimeString, String dateStyleString, String timeStyleString,
                           String localeIdentifier, Promise promise) {
        try {
            Locale locale;
            if (localeIdentifier.equals("default")) {
                locale = Locale.getDefault();
            } else {
                locale = new Locale(localeIdentifier);
            }
            long dateTimeLong = Long.parseLong(dateTimeString);
            Date date = new Date(dateTimeLong);

            int dateStyle = getDateFormatIntFromString(dateStyleString);
            int timeStyle = getDateFormatIntFromString(timeStyleString);

            java.text.DateFormat formatter;
            // Branches test the raw strings, not the mapped styles, because "none" maps to FULL.
            // When both are "none", this falls through to a FULL time-only formatter.
            if (!dateStyleString.equals("none") && !timeStyleString.equals("none")) {
                // For example date "short" with time "medium" yields one formatter printing a
                // SHORT date followed by a MEDIUM time in the chosen locale.
                formatter = java.text.DateFormat.getDateTimeInstance(dateStyle, timeStyle, locale);
            } else if (!dateStyleString.equals("none") && timeStyleString.equals("none")) {
                // Date "long" with time "none" prints only the date in LONG style.
                formatter = java.text.DateFormat.getDateInstance(dateStyle, locale);
            } else {
                formatter = java.text.DateFormat.getTimeInstance(timeStyle, locale);
            }
            String formatted = formatter.format(date);
            promise.resolve(formatted);
        } catch (Exception e) {
            promise.reject(e.getMessage());
        }
    }

    @ReactMethod
    public void canScheduleExactAlarms(final Promise promise) {
        // AlarmManager.canScheduleExactAlarms exists only from API 31 (VERSION_CODES.S), so older
        // versions resolve true without asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            AlarmManager alarmManager = (AlarmManager) getCurrentActivity()
                    .getSystemService(Context.ALARM_SERVICE);
            promise.resolve(alarmManager.canScheduleExactAlarms());
        } else {
            promise.resolve(true);
        }
    }

    @ReactMethod
    public void openScheduleExactAlarmSettings() {
        // The "package:" URI points the exact-alarm permission screen at this app rather than a
        // generic list.
        Intent intent = new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM,
                Uri.parse("package:" + getCurrentActivity().getPackageName()));
        getCurrentActivity().startActivity(intent);
    }

    /**
     * Resolves a map of the form dateFormats and timeFormats, each holding full, long, medium and
     * short pattern strings for the locale chosen by the same "default" rule as dateFormat.
     */
    @ReactMethod
    public void getDateFormats(String localeIdentifier, Promise promise) {
        Locale locale;
        if (localeIdentifier.equals("default")) {
            locale = Locale.getDefault();
        } else {
            locale = new Locale(localeIdentifier);
        }
        WritableMap allFormats = Arguments.createMap();
        WritableMap dateFormats = Arguments.createMap();
        WritableMap timeFormats = Arguments.createMap();
        // toLocalizedPattern returns the pattern with the locale's own pattern letters, not the
        // ASCII letters that applyPattern expects, so these strings describe the layout rather
        // than serve as input to another formatter.
        dateFormats.putString("full", ((SimpleDateFormat) java.text.DateFormat.getDateInstance(
                java.text.DateFormat.FULL, locale)).toLocalizedPattern());
        dateFormats.putString("long", ((SimpleDateFormat) java.text.DateFormat.getDateInstance(
                java.text.DateFormat.LONG, locale)).toLocalizedPattern());
        dateFormats.putString("medium", ((SimpleDateFormat) java.text.DateFormat.getDateInstance(
                java.text.DateFormat.MEDIUM, locale)).toLocalizedPattern());
        dateFormats.putString("short", ((SimpleDateFormat) java.text.DateFormat.getDateInstance(
                java.text.DateFormat.SHORT, locale)).toLocalizedPattern());

        timeFormats.putString("full", ((SimpleDateFormat) java.text.DateFormat.getTimeInstance(
                java.text.DateFormat.FULL, locale)).toLocalizedPattern());
        timeFormats.putString("long", ((SimpleDateFormat) java.text.DateFormat.getTimeInstance(
                java.text.DateFormat.LONG, locale)).toLocalizedPattern());
        timeFormats.putString("medium", ((SimpleDateFormat) java.text.DateFormat.getTimeInstance(
                java.text.DateFormat.MEDIUM, locale)).toLocalizedPattern());
        timeFormats.putString("short", ((SimpleDateFormat) java.text.DateFormat.getTimeInstance(
                java.text.DateFormat.SHORT, locale)).toLocalizedPattern());

        allFormats.putMap("dateFormats", dateFormats);
        allFormats.putMap("timeFormats", timeFormats);
        promise.resolve(allFormats);
    }

    @ReactMethod
    public void isLiteInstalled(Promise promise) {
        String packageName = "com.calrinor.mmp.lite";
        // Asks isPackageInstalled about the lite variant's package name.
        promise.resolve(isPackageInstalled(packageName));
    }

    @ReactMethod
    public void isProInstalled(Promise promise) {
        String packageName = "com.calrinor.mmp.full";
        // Same check as isLiteInstalled, for the full variant's package name.
        promise.resolve(isPackageInstalled(packageName));
    }

    private boolean isPackageInstalled(String packageName) {
        PackageManager pm = getCurrentActivity().getPackageManager();
        try {
            // getPackageInfo throws NameNotFoundException when the package is not found, so
            // reaching the next line means it is present; GET_ACTIVITIES only widens the returned
            // info and does not change the outcome.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException exception) {
            return false;
        }
    }
}
