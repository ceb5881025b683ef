/*
 * Shows a full-screen weather overlay as a lock screen, run from a foreground service. onCreate
 * starts the notification, checks the network and the lock-screen preference, inflates the layout
 * and adds the overlay windows through checkOverlayPermission. It then shows cached weather for
 * the first stored address and fetches fresh data, or resolves the location first when that
 * address has no coordinates. Fetch callbacks and EventBus address events all feed into
 * showWeather, which builds the pager adapter once and refreshes it afterward. The overlay ends on
 * a full swipe, on action buttons, on audio focus lost to a call, or when no fetch succeeds within
 * 15 seconds; onDestroy removes the windows and releases the repository and adapter.
 */
package com.peldario.app.service.services;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.peldario.app.BaseApplication;
import com.peldario.app.ui.customviews.CirclePageIndicatorLockScreen;
import com.peldario.app.ui.customviews.kenburnsview.KenBurnsView;
import com.peldario.app.ui.home.main.MainActivity;
import com.peldario.weather.forecast.R;
import com.peldario.weathersdk.models.Address;
import com.peldario.weathersdk.models.weather.WeatherEntity;
import com.blankj.utilcode.util.NetworkUtils;
import com.daimajia.swipe.SwipeLayout;
import com.google.android.utils.language.LBaseService;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

import unnamed.AddressChangeEvent;
import unnamed.AddressChangeType;
import unnamed.AddressRepository;
import unnamed.AppPreferences;
import unnamed.AppUtils;
import unnamed.AutoStartHelper;
import unnamed.BackPressHelper;
import unnamed.LocationCallback;
import unnamed.LocationFetcher;
import unnamed.LocationPermissionHelper;
import unnamed.Logger;
import unnamed.LockScreenListener;
import unnamed.ToastUtils;
import unnamed.ViewActionListener;
import unnamed.WeatherFetchCallback;
import unnamed.WeatherFetchTask;
import unnamed.WeatherPagerAdapter;

/**
 * Passed twice to WeatherPagerAdapter, once for each listener interface, so the pages' buttons and
 * touch handling call back into this service.
 */
public class LockScreenService extends LBaseService implements LockScreenListener, ViewActionListener {

    public KenBurnsView backgroundImage;
    public ImageView darkBackground;
    public LinearLayout preparingLayout;
    public SwipeLayout swipeLayout;
    public AudioManager audioManager;
    public AudioManager.OnAudioFocusChangeListener focusListener;
    public WeatherPagerAdapter pagerAdapter;
    public WindowManager windowManager;
    public SwipeRefreshLayout swipeRefresh;
    public ViewPager viewPager;
    public CirclePageIndicatorLockScreen pageIndicator;
    public AppPreferences preferences;
    /**
     * Created in onCreate only once overlay permission is granted, so it stays null on every path
     * that stops earlier.
     */
    public AddressRepository weatherManager;
    public Address currentAddress;
    /**
     * Zero-size window added before contentView; onDestroy removes both windows.
     */
    public View dummyView;
    public View contentView;
    /**
     * Set true only by a successful fetch and reset to false by a failed one; the 15-second timer
     * in onCreate stops the service while it is false.
     */
    public boolean dataLoaded;

    public LockScreenService() {
        dataLoaded = false;
        // Starts as an empty Address rather than null, so the null checks in loadWeather and the
        // event handler pass before the database is read.
        currentAddress = new Address();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Not bindable; clients can only start the service.
        return null;
    }

    @SuppressLint({"ClickableViewAccessibility"})
    public final void initViews() {

        swipeLayout = contentView.findViewById(R.id.view_main_lock_screen);
        swipeRefresh = contentView.findViewById(R.id.swipe_refresh_lock_screen);
        viewPager = contentView.findViewById(R.id.viewpager_lock_screen);
        backgroundImage = contentView.findViewById(R.id.iv_bg_lock_screen);
        pageIndicator = contentView.findViewById(R.id.indicator_lock);
        darkBackground = contentView.findViewById(R.id.iv_dark_background);
        preparingLayout = contentView.findViewById(R.id.ll_preparing_data);
        preparingLayout.setVisibility(View.VISIBLE);
        // Converts 5 dp to pixels; at density 2.0 the indicator radius is 10 px.
        pageIndicator.setRadius(5 * getResources().getDisplayMetrics().density);
        // Pull-to-refresh starts disabled; when a refresh does fire, it re-fetches with the
        // refresh indicator shown.
        swipeRefresh.setEnabled(false);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadWeather(true);
            }
        });
        // Page 0 is shown first, so the initial drag edge matches what updateSwipeDirection picks
        // for page 0.
        setLeftSwipe();
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the pager turns swiping back on after disableSwipe turned it off;
                // returning false still lets the pager handle the event.
                swipeLayout.setSwipeEnabled(true);
                return false;
            }
        });
        updateBackgroundVisibility();
        // Sticky immersive mode hides the navigation bar; the bars come back only briefly after an
        // edge swipe.
        contentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public void openWeatherApp() {
        // When running in another package, opens that package's launcher activity if it is
        // installed. Inside the same package, it opens MainActivity only when the app is not
        // already active, clearing the old task. Otherwise nothing is launched.
        if (!AppUtils.isCurrentPackage(this, "com.peldario.weather.forecast")) {
            final Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.peldario.weather.forecast");
            if (launchIntent != null) {
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(launchIntent);
            }
        } else if (!BaseApplication.isActive()) {
            final Intent weatherIntent = new Intent(this, MainActivity.class);
            weatherIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(weatherIntent);
        }
    }

    public void updateBackgroundVisibility() {
        // The dim layer follows the user's preference each time this runs.
        if (preferences.isDarkBackground()) {
            darkBackground.setVisibility(View.VISIBLE);
        } else {
            darkBackground.setVisibility(View.GONE);
        }
    }

    /**
     * Any failure while building or posting the notification stops the service instead of leaving
     * it running in the background.
     */
    public final void startForegroundNotification() {
        try {
            Notification.Builder builder = new Notification.Builder(this)
                    .setOngoing(true)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(getString(R.string.txt_lock_screen))
                    .setSmallIcon(R.drawable.ic_lock);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder.setCategory(Notification.CATEGORY_SERVICE);
            }
            // On API 26 and up the notification needs a channel, created here with sound, lights
            // and vibration off before the notification is posted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String NOTIFICATION_CHANNEL_ID = "weather_lock_screen_mute";
                String channelName = "Weather Lock Screen Service";
                NotificationChannel chan = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_DEFAULT);
                chan.setSound(null, null);
                chan.enableLights(false);
                chan.enableVibration(false);
                builder.setChannelId(NOTIFICATION_CHANNEL_ID);
                ((NotificationManager) Objects.requireNonNull(getSystemService(Context.NOTIFICATION_SERVICE))).createNotificationChannel(chan);
            }
            // Notification id 113 identifies this ongoing notification for as long as the service
            // runs in the foreground.
            startForeground(113, builder.build());
        } catch (Exception e) {
            e.printStackTrace();
            stopSelf();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before any early return, so startForeground is called even on paths that stop at
        // once, as a service started in the foreground must do.
        startForegroundNotification();
        if (!NetworkUtils.isConnected()) {
            stopSelf();
            return;
        }
        preferences = AppPreferences.getInstance();
        if (!preferences.isLockScreenEnabled()) {
            stopSelf();
            return;
        }
        // Registered before any early stop below this point; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        dummyView = new View(this);
        audioManager = (AudioManager) this.getSystemService(AUDIO_SERVICE);
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            // Inflated with no parent, because the view becomes the root of its own overlay
            // window.
            contentView = inflater.inflate(R.layout.view_lock_screen,null);
        }
        // Adds both overlay windows when permission allows; a false result stops the service.
        if (checkOverlayPermission()) {
            if (weatherManager == null) {
                weatherManager = new AddressRepository();
                weatherManager.init(this, "com.meteo.weather.forecast.radar.v2");
            }
            requestAudioFocus();
            initViews();
            // The first stored address is the one the lock screen shows.
            List<Address> addressList = weatherManager.getAddressDao().getAddresses();
            if (addressList == null || addressList.isEmpty()) {
                stopSelf();
                return;
            }
            currentAddress = addressList.get(0);
            // Cached weather is shown first so the screen fills without waiting. A
            // current-location entry at 0,0 is treated as not located yet, and startLocationLookup
            // calls loadWeather itself, hence the early return.
            if (currentAddress != null) {
                if (currentAddress.getWeatherEntity() != null) {
                    showWeather(currentAddress.getWeatherEntity());
                }
                if (currentAddress.getIsCurrentAddress() && currentAddress.getLatitude() == 0.0 && currentAddress.getLongitude() == 0.0) {
                    startLocationLookup();
                    return;
                }
            }
            loadWeather(false);
        } else {
            stopSelf();
        }
        // Stop the service if no weather data has been loaded in time
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Covers both a slow fetch and a failed one, since onFailure resets the flag.
                if (!dataLoaded) {
                    stopSelf();
                }
            }
        }, 15000);
    }

    @Override
    public void onDestroy() {
        Logger.log("LockScreenService Destroy");
        EventBus.getDefault().unregister(this);
        if (weatherManager != null)
            weatherManager.release(this);
        if (focusListener != null)
            audioManager.abandonAudioFocus(focusListener);
        try {
            if (contentView != null && windowManager != null) {
                // removeView throws for a view that was never added, for example when permission
                // was refused, so both calls sit in a try.
                windowManager.removeView(dummyView);
                windowManager.removeView(contentView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // pagerAdapter is null when showWeather never ran; the try absorbs that case.
            pagerAdapter.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onMessageEvent(AddressChangeEvent event) {
        if (event.type == AddressChangeType.CURRENT_LOCATION_DATA_CHANGED) {
            if (currentAddress != null && currentAddress.getIsCurrentAddress()) {
                currentAddress = weatherManager.getAddressDao().getCurrentAddress();
                showWeather(currentAddress.getWeatherEntity());
            }
        } else if (event.type == AddressChangeType.WEATHER_DATA_CHANGED) {
            if (currentAddress != null && currentAddress.getId() == event.addressId) {
                currentAddress = weatherManager.getAddressDao().getAddressById(event.addressId);
                showWeather(currentAddress.getWeatherEntity());
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system does not recreate the service after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public void dismiss() {
        stopSelf();
        onDestroy();
    }

    public final boolean checkOverlayPermission() {
        // Below API 23 the overlay permission is granted at install, so the windows are added
        // right away.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            addOverlayViews();
            return true;
        }
        if (LocationPermissionHelper.getInstance().hasOverlayPermission(this)) {
            addOverlayViews();
            return true;
        }
        // The settings screen is opened at most once: the count goes from 0 to 1 and is never
        // reset here. Later refusals turn off the lock screen when auto-start permission is
        // missing and stop the screen-state service.
        if (preferences.getOverlayRequestCount() < 1) {
            Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + getPackageName()));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            preferences.setOverlayRequestCount(1);
            return false;
        }
        if (!AutoStartHelper.hasPermission(this)) {
            preferences.setLockScreenEnabled(false);
        }
        if (AppUtils.isServiceRunning(this, CheckScreenStateService.class)) {
            stopService(new Intent(this, CheckScreenStateService.class));
        }
        return false;
    }

    public void requestAudioFocus() {
        focusListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
                // On a transient loss, the audio mode is checked 100ms later. The service stops
                // only if the phone is ringing or in a call. The executor is shut down at once; it
                // still runs the check and then ends its thread.
                if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                    Logger.log("onAudioFocusChange AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
                } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                    final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
                    executor.schedule(new Runnable() {
                        @Override
                        public void run() {
                            final int mode = audioManager.getMode();
                            if (mode == AudioManager.MODE_RINGTONE || mode == AudioManager.MODE_IN_CALL) {
                                stopSelf();
                            }
                        }
                    }, 100, TimeUnit.MILLISECONDS);
                    executor.shutdown();
                }
            }
        };
        // Requests focus on the voice-call stream. The listener is kept in a field so onDestroy
        // can abandon it; a ducking loss is only logged.
        audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN);
    }

    public final void updateSwipeDirection() {
        // Page 0 allows a left drag and page 1 a right drag; any other page keeps the current
        // setting.
        if (viewPager.getCurrentItem() == 0) {
            setLeftSwipe();
        } else if (viewPager.getCurrentItem() == 1) {
            setRightSwipe();
        }
    }

    public final void setLeftSwipe() {
        swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        // img_background is the view pulled out from the left edge while dragging.
        swipeLayout.addDrag(SwipeLayout.DragEdge.Left, swipeLayout.findViewById(R.id.img_background));
        swipeLayout.setLeftSwipeEnabled(true);
        swipeLayout.setRightSwipeEnabled(false);
        swipeLayout.setBottomSwipeEnabled(false);
        swipeLayout.setTopSwipeEnabled(false);
    }

    public final void setRightSwipe() {
        swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        // The same background view is pulled out from the right edge instead.
        swipeLayout.addDrag(SwipeLayout.DragEdge.Right, swipeLayout.findViewById(R.id.img_background));
        swipeLayout.setLeftSwipeEnabled(false);
        swipeLayout.setRightSwipeEnabled(true);
        swipeLayout.setTopSwipeEnabled(false);
        swipeLayout.setBottomSwipeEnabled(false);
    }

    public final void startLocationLookup() {
        // The fetcher resolves and stores the location, then reports the address id. The service
        // rereads that address and fetches its weather; on failure it shows a toast and stops.
        new LocationFetcher(this, new LocationCallback() {

            @Override
            public void onLocationFound(long addressId) {
                currentAddress = weatherManager.getAddressDao().getAddressById(addressId);
                loadWeather(false);
            }

            @Override
            public void onLocationFailed(Exception e) {
                ToastUtils.show(R.string.lbl_location_not_found);
                stopSelf();
            }
        }).start(this);
    }

    public void addOverlayViews() {
        // Any failure, such as permission revoked between the check and this call, stops the
        // service.
        try {
            final int dummyWindowType;
            // From API 26 on, apps may only use TYPE_APPLICATION_OVERLAY, so the older system
            // types are used only below that.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                dummyWindowType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                dummyWindowType = WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY;
            }
            WindowManager windowManager = ((WindowManager) this.getSystemService(Context.WINDOW_SERVICE));
            // A 0x0 window that is neither focusable nor touch-modal, so touches outside it reach
            // other windows.
            windowManager.addView(dummyView, new WindowManager.LayoutParams(0, 0, dummyWindowType, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, PixelFormat.TRANSLUCENT));
            int type;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            }
            // The full-screen window has flags 0, so it takes focus and all touches.
            windowManager.addView(contentView, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, type,
                    0, PixelFormat.TRANSLUCENT));
        } catch (Exception e) {
            Logger.log(e);
            stopSelf();
        }
    }

    @Override
    public void disableSwipe() {
        // Called from the pages through LockScreenListener so an inner control keeps the gesture;
        // the next pager touch turns swiping back on.
        if (swipeLayout != null) {
            swipeLayout.requestDisallowInterceptTouchEvent(true);
            swipeLayout.setSwipeEnabled(false);
        }
    }

    @Override
    public void disallowPagerIntercept() {
        if (viewPager != null) {
            // Keeps the pager from taking over a gesture a page's child view has started.
            viewPager.requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    public void onViewAction(View view, boolean widget) {
        // The camera button opens the app and then tears the overlay down. Rate and share tear it
        // down first and then launch their screen. The widget flag is not read.
        switch (view.getId()) {
            case R.id.iv_camera_lock:
                openWeatherApp();
                stopSelf();
                onDestroy();
                break;
            case R.id.iv_rate_details_lock:
                stopSelf();
                onDestroy();
                BackPressHelper.openRating(true);
                break;
            case R.id.iv_share_details_lock:
                stopSelf();
                onDestroy();
                BackPressHelper.shareApp(this);
                break;
            case R.id.iv_unlock:
                stopSelf();
                onDestroy();
                break;
            case R.id.tvDoneLock:
                // The done button dismisses only when the lock screen has been turned off in
                // preferences, and then sends the unlock broadcast.
                if (!preferences.isLockScreenEnabled()) {
                    stopSelf();
                    onDestroy();
                    sendBroadcast(new Intent("com.peldario.weather.forecast.unlock"));
                }
                break;
        }
    }

    public final void showWeather(WeatherEntity weatherEntity) {
        // Captured before any adapter is created, so the page and swipe listeners below are
        // attached only on the first call.
        final boolean firstShow = pagerAdapter == null;
        if (weatherEntity != null) {
            try {
                preparingLayout.setVisibility(View.GONE);
                // The background image is chosen from the current conditions' icon; any exception
                // while building the screen stops the service.
                backgroundImage.setImageResource(AppUtils.getWeatherBackground(weatherEntity.getCurrently().getIcon()));
                if (pagerAdapter == null) {
                    pagerAdapter = new WeatherPagerAdapter(this, weatherEntity, currentAddress.getAddressName(), this, this, viewPager);
                    viewPager.setAdapter(pagerAdapter);
                    pageIndicator.setViewPager(viewPager);
                }
                if (currentAddress != null)
                    pagerAdapter.setAddressName(currentAddress.getAddressName());
            } catch (Exception e) {
                e.printStackTrace();
                stopSelf();
                return;
            }
        }
        if (pagerAdapter == null) {
            // With no weather the adapter is created empty, so the pager still has pages to show.
            pagerAdapter = new WeatherPagerAdapter(this, null, null, this, this, viewPager);
            viewPager.setAdapter(pagerAdapter);
            pageIndicator.setViewPager(viewPager);
        }
        // Later calls reuse the adapter and only swap in the new entity before refreshing.
        if (weatherEntity != null) pagerAdapter.setWeatherEntity(weatherEntity);
        pagerAdapter.refresh();
        if (!firstShow) return;
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateSwipeDirection();
            }
        });
        swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
            @Override
            public void onStartClose(SwipeLayout layout) {

            }

            @Override
            public void onStartOpen(SwipeLayout layout) {

            }

            @Override
            public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
                // Alpha falls linearly with drag distance: offset 0 gives 1, 150 gives 0.5, 300
                // gives 0.
                viewPager.setAlpha((float) (300 - Math.abs(leftOffset)) / 300);
            }

            @Override
            public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {

            }

            @Override
            public void onOpen(SwipeLayout layout) {
                // A fully opened swipe dismisses the lock screen.
                dismiss();
            }

            @Override
            public void onClose(SwipeLayout layout) {
                // A swipe that snaps back restores full opacity.
                viewPager.setAlpha(1);
            }
        });
    }

    public final void loadWeather(final boolean refreshWithText) {
        // Does nothing when currentAddress is null. Online it fetches for the address's
        // coordinates, showing the refresh spinner only when refreshWithText is true.
        if (currentAddress != null) {
            if (NetworkUtils.isConnected()) {
                double latitude = currentAddress.getLatitude();
                double longitude = currentAddress.getLongitude();
                swipeRefresh.setRefreshing(refreshWithText);
                new WeatherFetchTask(this, new WeatherFetchCallback() {
                    @Override
                    public void onSuccess(String responseBody, long addressId) {
                        try {
                            dataLoaded = true;
                            if (weatherManager != null) {
                                // The response body is not parsed here; the address is read back
                                // by the returned id and its stored weather entity is shown.
                                currentAddress = weatherManager.getAddressDao().getAddressById(addressId);
                                if (currentAddress != null && currentAddress.getWeatherEntity() != null) {
                                    showWeather(currentAddress.getWeatherEntity());
                                }
                            }
                            if (swipeRefresh != null) {
                                swipeRefresh.setRefreshing(false);
                            }
                        } catch (Exception e) {
                            Logger.log(e);
                        }
                    }

                    @Override
                    public void onFailure(String responseBody, long addressId) {
                        try {
                            dataLoaded = false;
                            if (swipeRefresh != null) {
                                swipeRefresh.setRefreshing(false);
                            }
                            // A failed fetch keeps what is already on screen and stops only when
                            // there is no cached weather.
                            if (currentAddress.getWeatherEntity() == null) {
                                stopSelf();
                            }
                        } catch (Exception e) {
                            Logger.log(e);
                        }
                    }
                }).fetch(latitude, longitude, currentAddress.getId());
            } else {
                // Offline, it falls back to the first stored address: cached weather stays with a
                // no-network toast, and without cached weather or any stored address the service
                // stops.
                List<Address> list = weatherManager.getAddressDao().getAddresses();
                if (list != null && !list.isEmpty()) {
                    currentAddress = list.get(0);
                    if (currentAddress != null && currentAddress.getWeatherEntity() != null) {
                        swipeRefresh.setRefreshing(false);
                        ToastUtils.show(R.string.network_not_found);
                    } else {
                        stopSelf();
                    }
                } else {
                    stopSelf();
                }
            }
        }
    }
}
