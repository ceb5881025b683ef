/*
 * Sets up process-wide state when the app process starts. It initialises security with a key that
 * is decrypted once when the class loads, registers a module, and loads preferences and the
 * address store. It then starts the services and creates the notification channels that the user's
 * settings call for, and registers the runtime receivers. The static active flag is a plain global
 * switch, written and read through activate, deactivate and isActive with no locking. onTerminate
 * releases the address store that onCreate acquired. startCheckScreenService is also called by the
 * boot receiver, so both entry points start the screen-watching service the same way.
 */
package com.peldario.app;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.peldario.app.service.receivers.ClockReceiver;
import com.peldario.app.service.receivers.ScreenStateReceiver;
import com.peldario.app.service.services.CheckScreenStateService;
import com.peldario.app.service.services.OnGoingNotificationService;
import com.google.android.utils.language.LBaseApplication;

import unnamed.AddressRepository;
import unnamed.AppInitializer;
import unnamed.AppModule;
import unnamed.AppPreferences;
import unnamed.LogConfig;
import unnamed.Logger;
import unnamed.ModuleRegistry;
import unnamed.NotificationHelper;
import unnamed.SecurityInitializer;
import unnamed.SettingsHelper;
import unnamed.StringCipher;

public class BaseApplication extends LBaseApplication {
    public static boolean active = false;

    /**
     * Decrypted once during class initialisation; onCreate passes the result to
     * SecurityInitializer.
     */
    public static final String configKey = new StringCipher(StringCipher.defaultConfig(), "hkdfhiolsidoaidd").decrypt("MCd/LHTpeLQVpuet5zYGvDc71Icyl5S1qORvZNr/dlKZQz/crUZFVnO27hX/OcmuLisxxpEGLkQiMXZeih/UpADYtOglSitpYflTbWvAZ6SORc1xbBm2aRg4s1DfsEKF");

    public static void deactivate() {
        active = false;
    }

    public static void activate() {
        active = true;
    }

    public static boolean isActive() {
        return active;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs ahead of every other initialiser in this method.
        SecurityInitializer.init(this, configKey);
        // A failed module registration is only logged, and start-up continues.
        try {
            ModuleRegistry.getInstance(this).register(new AppModule());
        } catch (Exception ex) {
            Logger.log(ex);
        }
        // Preferences must be initialised before the isOngoingNotificationEnabled and
        // isLockScreenEnabled checks below read them.
        AppPreferences.getInstance().init(this);
        AddressRepository.getInstance().init(this, "com.meteo.weather.forecast.radar.v2");
        if (AppPreferences.getInstance().isOngoingNotificationEnabled()) {
            OnGoingNotificationService.enqueue(this, new Intent());
        }
        NotificationHelper.createChannel(this);
        SettingsHelper.initialize(this);
        SettingsHelper.scheduleAlarms(this);
        // The ongoing and daily channels are created only on API 21 and later, while createChannel
        // above runs on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            NotificationHelper.createOngoingChannel(this);
            NotificationHelper.createDailyChannel(this);
        }
        if (AppPreferences.getInstance().isLockScreenEnabled()) {
            startCheckScreenService(this);
        }
        // The minute tick and screen-on reach only receivers registered at run time.
        registerReceiver(new ClockReceiver(), new IntentFilter(Intent.ACTION_TIME_TICK));
        // A single receiver handles both screen-on and unlock, and ScreenStateReceiver treats the
        // two actions the same way.
        IntentFilter screenFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        screenFilter.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(new ScreenStateReceiver(), screenFilter);
        LogConfig.setEnabled(true);
        AppInitializer.initialize();
    }

    @Override
    public void onTerminate() {
        AddressRepository.getInstance().release(this);
        super.onTerminate();
    }

    /**
     * ContextCompat uses startForegroundService on API 26 and later and startService below that.
     * Any exception, such as a start refused by the system, is logged and swallowed.
     */
    public static void startCheckScreenService(Context context) {
        try {
            Intent intent = new Intent(context, CheckScreenStateService.class);
            ContextCompat.startForegroundService(context, intent);
        } catch (Exception e) {
            Logger.log(e);
        }
    }
}
