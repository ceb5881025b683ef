/*
 * Reacts to screen on and off. When the lock screen setting is on, it arms an audio-focus watcher;
 * otherwise it restores the stock lock screen. Losing or regaining focus starts LockScreenService,
 * except a transient loss, which instead checks after 100 ms whether a ringtone or call is active
 * and, if so, restores the stock lock screen. The audioManager and focusListener fields carry
 * state from one broadcast to the next, so the watcher only works on a receiver instance that
 * outlives single broadcasts, such as the one CheckScreenStateService registers for its lifetime.
 */
package com.peldario.app.service.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.text.TextUtils;

import com.peldario.app.service.services.LockScreenService;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import unnamed.AppPreferences;
import unnamed.AppUtils;
import unnamed.Logger;

public class LockScreenReceiver extends BroadcastReceiver {

    /**
     * Assigned in onReceive just before requestFocus, which dereferences it, so requestFocus must
     * not run before a screen event has set it.
     */
    public AudioManager audioManager;
    /**
     * Holds the listener currently registered, so the next requestFocus can abandon it before
     * adding a new one.
     */
    public AudioManager.OnAudioFocusChangeListener focusListener;

    /**
     * Uses startService below API 26 and startForegroundService from 26 onward; failures are
     * logged, not thrown.
     */
    public final void startLockScreenService(Context context) {
        try {
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
                context.startService(new Intent(context, LockScreenService.class));
            } else {
                context.startForegroundService(new Intent(context, LockScreenService.class));
            }
        } catch (Exception ex) {
            Logger.log(ex);
        }
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        if (intent != null) {
            // Unlock broadcasts also reach this receiver through the service's filter, but only
            // screen on and off are acted on.
            if (TextUtils.equals(intent.getAction(), Intent.ACTION_SCREEN_ON) || (TextUtils.equals(intent.getAction(), Intent.ACTION_SCREEN_OFF))) {
                if (AppPreferences.getInstance().isLockScreenEnabled()) {
                    audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                    requestFocus(context);
                } else {
                    // With the setting off, every screen event restores the default lock screen
                    // and no focus is requested.
                    AppUtils.restoreDefaultLockScreen(context);
                }
            }
        }
    }

    /**
     * Each screen event requests focus again with a new listener, after abandoning the focus of
     * the previous one.
     */
    public void requestFocus(final Context context) {
        if (focusListener != null) {
            audioManager.abandonAudioFocus(focusListener);
        }
        // Permanent loss, duckable transient loss and gain each start the lock screen service; any
        // other focus value does nothing.
        focusListener = new AudioManager.OnAudioFocusChangeListener() {
                                           @Override
                                           public void onAudioFocusChange(final int focusChange) {
                                               if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                                                   startLockScreenService(context);
                                               } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                                                   // The mode is read 100 ms after the focus change. If
                                                   // the phone is ringing or in a call, the stock lock
                                                   // screen is restored. A new executor is made for
                                                   // every such event; shut down at once, it still runs
                                                   // the check and then ends its thread.
                                                   final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
                                                   executor.schedule(new Runnable() {
                                                       @Override
                                                       public void run() {
                                                           // Runs on the executor's thread and reads whatever
                                                           // audioManager holds at that moment.
                                                           int mode = audioManager.getMode();
                                                           if (mode == AudioManager.MODE_RINGTONE || mode == AudioManager.MODE_IN_CALL) {
                                                               AppUtils.restoreDefaultLockScreen(context);
                                                           }
                                                       }
                                                   }, 100, TimeUnit.MILLISECONDS);
                                                   executor.shutdown();
                                               } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                                                   Logger.log("onAudioFocusChange AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
                                                   startLockScreenService(context);
                                               } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                                                   startLockScreenService(context);
                                               }
                                           }
                                       };
        // Focus is requested on the voice-call stream, so another app's request, such as a phone
        // call's, reaches the listener above as a loss.
        audioManager.requestAudioFocus(focusListener,
                AudioManager.STREAM_VOICE_CALL,
                AudioManager.AUDIOFOCUS_GAIN);
    }
}
