/*
 * Hosts a radar map in a WebView and drives a seven-day forecast timeline over it. onViewReady
 * attaches the WebView clients and wires the play button, seek bar and day labels. Page-load
 * callbacks swap the loading views, arm a 90-second stop timer, and on finish fade the map in and
 * ask the presenter for radar data. Playback is a self-repeating handler message that carries
 * progress and timestamp in a shared Bundle, moving the seek bar and pushing each time to the page
 * through WebViewBridge until it passes the maximum or the user seeks.
 */
package com.peldario.app.ui.home.tabRadar;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.peldario.app.ui.radar.BubbleSeekBar;
import com.peldario.app.ui.radar.RadarScanView;
import com.peldario.app.ui.radar.subviews.DropMenuSubView;
import com.peldario.weather.forecast.R;
import com.peldario.weathersdk.models.Address;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.Utils;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Locale;

import unnamed.AppPreferences;
import unnamed.BaseFragment;
import unnamed.BasePresenter;
import unnamed.Logger;
import unnamed.MapView;
import unnamed.RadarMapLoader;
import unnamed.RadarPresenter;
import unnamed.RadarPresenterImpl;
import unnamed.RadarType;
import unnamed.RadarUtils;
import unnamed.RadarView;
import unnamed.ToastUtils;
import unnamed.WebViewBridge;

/**
 * Receives callbacks from the presenter as both RadarView and MapView; the view fields below are
 * filled by the companion binding class, so they are null before binding and after unbind.
 */
public class TabRadarFragment extends BaseFragment<RadarPresenter> implements RadarView, MapView {

    public FrameLayout frDropMenuRadar;
    public ImageView ivPlayForecast, ivDropMenu;

    public RadarScanView mRlLoadingRadar;
    public boolean dropMenuOpen = false;

    /**
     * Key of the current overlay; replaced by the saved preference in onViewReady.
     */
    public String radarOverlay = RadarUtils.defaultRadarType;
    public WebView webRadar;
    /**
     * Set at the start of setupWebView; onRadarTypeChanged uses it to choose between switching the
     * overlay in place and asking the presenter to load, and it is passed to onRadarReady.
     */
    public boolean webConfigured = false;
    public TextView tvTypeRadar;
    public Address address;
    /**
     * Playback starts paused; the seek bar pushes timestamps to the page only while this is true,
     * since during playback the handler pushes its own.
     */
    public boolean isPaused = true;

    public BubbleSeekBar seekBar;
    public float maxProgress = BubbleSeekBar.MAX;
    /**
     * With the defaults, one playback step covers 3 hours and the timeline holds 7 * 24 / 3 = 56
     * steps, so each step adds maxProgress / 56 to the seek bar.
     */
    public int stepHours = 3, dayCount = 7;
    public RelativeLayout rllContentRadar;
    /**
     * Created lazily on the first page start or finish; it runs stopLoadingTask for the load
     * timeout.
     */
    public Handler loadingHandler;
    /**
     * Reused for every playback message; it is cleared and refilled with current_progress and
     * timestamp_progress before each send.
     */
    public Bundle progressState = new Bundle();


    public RelativeLayout mRlLoadingLayout;

    /**
     * Base time for playback; set to now when the controls are set up and when playback stops, and
     * used as the first step's starting timestamp.
     */
    public long lastUpdateTime = 0L;

    /**
     * Posted by restartTimeoutTimer and removed when a page finishes or the view is destroyed, so
     * it only fires for a load still running after the delay.
     */
    public Runnable stopLoadingTask = new Runnable() {
        @Override
        public void run() {
            if (webRadar != null)
                webRadar.stopLoading();
        }
    };

    public static Fragment createInstance() {
        return new TabRadarFragment();
    }

    @Override
    public Class<? extends BasePresenter> getPresenterClass() {
        return RadarPresenterImpl.class;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_radar;
    }

    @Override
    public void onViewReady() {
        setupWebView();
        setupForecastControls();
        // The saved type replaces the default so the label shows the user's last choice.
        radarOverlay = AppPreferences.getInstance().getRadarType();
        tvTypeRadar.setText(RadarUtils.getParameterLabel(Utils.getApp(), radarOverlay));
    }

    @Override
    public void onViewBound(View rootView) {

    }

    public final void setupWebView() {
        webConfigured = true;
        WebSettings settings = webRadar.getSettings();
        // Enables JavaScript, DOM storage and file access for the map page, prefers cached content
        // over the network, and sends a fixed desktop browser user agent.
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setUserAgentString("Mozilla/5.0 (Macintosh; Intel Mac OS X 10_13_5) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/73.0.3683.103 Safari/537.36");
        webRadar.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                // Shows page alerts in a native dialog that can be closed only through its button,
                // so the page's script waits until result.confirm runs; returning true tells the
                // WebView the alert was handled.
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getContext())
                        .setTitle("Alert")
                        .setMessage(message)
                        .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        });
                builder.setCancelable(false);
                builder.create();
                builder.show();
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                return super.onJsConfirm(view, url, message, result);
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }
        });
        webRadar.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // A finished load cancels the pending timeout; the handler is created here as well
                // in case no page start created it.
                try {
                    webRadar.setVisibility(View.VISIBLE);
                    if (loadingHandler == null) {
                        loadingHandler = new Handler();
                    }
                    loadingHandler.removeCallbacks(stopLoadingTask);
                } catch (Exception e) {
                    Logger.error(e);
                }
                // Fades the map in from 40% to full opacity over 400 ms; the loading views are
                // hidden only when the fade ends.
                ObjectAnimator animator = ObjectAnimator.ofFloat(webRadar, "alpha", 0.4f, 1f);
                animator.setDuration(400);
                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The fade can end after the fragment is detached, so views and presenter
                        // are touched only while it is still added; the presenter is then asked
                        // for radar data and told whether the WebView was configured.
                        if (isAdded()) {
                            mRlLoadingLayout.setVisibility(View.GONE);
                            mRlLoadingRadar.setVisibility(View.GONE);
                            mRlLoadingRadar.stopScan();
                            if (getPresenter() != null) {
                                getPresenter().requestRadar();
                                getPresenter().onRadarReady(webConfigured);
                            }
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                animator.start();
                // Listeners hear onRadarLoaded as soon as the page finishes, before the fade
                // completes.
                if (playbackListener != null) {
                    playbackListener.onRadarLoaded();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning true marks every navigation the page requests as handled, so links do
                // not load in this WebView.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each load hides the map behind the loading layout and restarts the 90-second
                // timeout.
                webRadar.setVisibility(View.GONE);
                mRlLoadingLayout.setVisibility(View.VISIBLE);
                restartTimeoutTimer();
                if (playbackListener != null) {
                    playbackListener.onRadarLoading();
                }
            }
        });

    }

    // Stops a page load that has not finished within 90 seconds.
    public final void restartTimeoutTimer() {
        if (loadingHandler == null) {
            loadingHandler = new Handler();
        }
        loadingHandler.removeCallbacks(stopLoadingTask);
        loadingHandler.postDelayed(stopLoadingTask, 90000);
    }

    /**
     * Returns to paused, snaps the seek bar back to the current hour, re-bases lastUpdateTime on
     * now and shows that time on the map, and drops any queued step so the loop cannot resume.
     */
    public void stopPlayback() {

        isPaused = true;
        if (ivPlayForecast != null)
            ivPlayForecast.setImageDrawable(getResources().getDrawable(R.drawable.radar_forecast_play));
        if (seekBar != null) {
            // The division is in float. For example, hour 15 gives 105 / 24 = 4.375,
            // which is day 0 at 15:00.
            seekBar.setProgress(7 * Calendar.getInstance().get(Calendar.HOUR_OF_DAY) / 24.0f);
            seekBar.hideBubble();
        }
        lastUpdateTime = System.currentTimeMillis();
        WebViewBridge.setTimestamp(webRadar, lastUpdateTime);
        playbackHandler.removeMessages(1111);
        if (playbackListener != null) {
            playbackListener.onPlaybackStopped();
        }
    }

    public final void setupForecastControls() {
        // Every tap first snaps the seek bar to the current hour; if paused it then starts
        // playback by sending a first step carrying that progress and lastUpdateTime, otherwise it
        // stops playback.
        ivPlayForecast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seekBar.setProgress(7 * Calendar.getInstance().get(Calendar.HOUR_OF_DAY) / 24.0f);
                if (isPaused) {
                    isPaused = false;
                    ivPlayForecast.setImageDrawable(getResources().getDrawable(R.drawable.radar_forecast_pause));
                    seekBar.showBubble();
                    Message msg = playbackHandler.obtainMessage();
                    progressState.clear();
                    progressState.putFloat("current_progress", seekBar.getProgress());
                    progressState.putLong("timestamp_progress", lastUpdateTime);
                    msg.setData(progressState);
                    msg.what = 1111;
                    // Sent without delay, so the first step runs on the next loop pass; later
                    // steps are delayed two seconds by the handler itself.
                    playbackHandler.sendMessage(msg);
                    if (playbackListener != null) {
                        playbackListener.onPlaybackStarted();
                    }
                } else {
                    stopPlayback();
                }
            }
        });

        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so dayOfWeek % 7 maps 0 to
        // Saturday. Starting on Tuesday (3), labels 1 to 7 read Tuesday through Monday, the seven
        // days the timeline covers.
        int dayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);

        for (int i = 1; i <= 7; i++) {
            // Labels are looked up by name in that package, so views tv_radar_forecast_1 to
            // tv_radar_forecast_7 must exist in the layout.
            final TextView textView = requireView().findViewById(getResources().getIdentifier("tv_radar_forecast_" + i, "id", "com.peldario.weather.forecast"));
            switch (dayOfWeek % 7) {
                case 0:
                    textView.setText(R.string.Saturday);
                    break;
                case 1:
                    textView.setText(R.string.Sunday);
                    break;
                case 2:
                    textView.setText(R.string.Monday);
                    break;
                case 3:
                    textView.setText(R.string.Tuesday);
                    break;
                case 4:
                    textView.setText(R.string.Wednesday);
                    break;
                case 5:
                    textView.setText(R.string.Thursday);
                    break;
                case 6:
                    textView.setText(R.string.Friday);
                    break;
            }
            dayOfWeek++;
        }
        seekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {


            @Override
            public void onSeekStarted(int progress, float progressFloat) {
                // A user drag pauses playback and drops the queued step so the handler does not
                // pull the thumb back.
                isPaused = true;
                ivPlayForecast.setImageDrawable(getResources().getDrawable(R.drawable.radar_forecast_play));
                playbackHandler.removeMessages(1111);
                seekBar.hideBubble();
            }

            @Override
            public void onProgressChanged(int progress, float progressFloat) {
                if (playbackListener != null) {
                    playbackListener.onProgressChanged(progressFloat);
                }
            }

            @Override
            public void onProgressDisplayed(int progress, float progressFloat) {
                // Progress is split as 7 units per day: 4.375 gives day 0 and 4.375 * 24 / 7 = 15,
                // shown as 15:00; 10 gives day 1 and 3 * 24 / 7 = 10.28, shown as 10:00.
                int day = (int) (progressFloat / 7.0f);
                int hours = (int) (progressFloat % 7.0f * 24 / 7.0f);
                seekBar.setBubbleViewText(String.format(Locale.getDefault(), "%02d:00", hours));
                // While paused, the shown day and hour become a time counted from today's local
                // midnight and are pushed to the map.
                if (isPaused && webRadar != null) {
                    Calendar instance = Calendar.getInstance();
                    instance.set(Calendar.HOUR_OF_DAY, 0);
                    instance.set(Calendar.SECOND, 0);
                    instance.set(Calendar.MINUTE, 0);
                    long timestamp = instance.getTimeInMillis() + day * 24 * 60 * 60 * 1000 + hours * 60 * 60 * 1000;
                    WebViewBridge.setTimestamp(webRadar, timestamp);
                }
            }

            @Override
            public void onSeekFinished(int progress, float progressFloat) {
            }
        });
        // lastUpdateTime is set before the seek bar is placed at the current hour, so the first
        // play step starts from now.
        lastUpdateTime = System.currentTimeMillis();
        seekBar.setProgress(7 * Calendar.getInstance().get(Calendar.HOUR_OF_DAY) / 24.0f);
    }

    @Override
    public void setContentVisibility(int visibility) {
        if (rllContentRadar != null) {
            rllContentRadar.setVisibility(visibility);
        }
    }

    // Advances the radar timeline by one step every two seconds while playing.
    public Handler playbackHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Steps arriving after the view is gone are dropped, which also ends the loop since no
            // new message is sent.
            if (getView() == null) {
                return;
            }
            if (msg.what != 1111) {
                return;
            }
            // msgData may be the same progressState object that is cleared below, so both values
            // are read before that.
            Bundle msgData = msg.getData();
            // Each step moves the map 3 hours and the bar maxProgress / 56 with the defaults; once
            // progress would pass maxProgress, playback stops instead.
            long nextTimestamp = msgData.getLong("timestamp_progress") + stepHours * 60 * 60 * 1000;
            float currentProgress = msgData.getFloat("current_progress") + (maxProgress) / ((dayCount * 24) / stepHours);
            if (currentProgress > maxProgress) {
                stopPlayback();
                return;
            }
            // Removing queued steps before sending the next keeps a single step loop running even
            // if another start message is pending.
            playbackHandler.removeMessages(1111);
            WebViewBridge.setTimestamp(webRadar, nextTimestamp);
            seekBar.setProgress(currentProgress);
            seekBar.refreshBubble();
            Message message = playbackHandler.obtainMessage();
            progressState.clear();
            progressState.putFloat("current_progress", currentProgress);
            progressState.putLong("timestamp_progress", nextTimestamp);
            message.setData(progressState);
            message.what = 1111;
            playbackHandler.sendMessageDelayed(message, 2000);
        }
    };
    /**
     * Optional observer assigned from outside; every call site checks it for null.
     */
    public RadarPlaybackListener playbackListener;

    @Override
    public void onRadarTypeChanged(RadarType type) {
        dropMenuOpen = false;
        tvTypeRadar.setText(type.label);
        hideDropMenu();
        // With the WebView configured, the overlay is switched inside the page through the bridge;
        // otherwise the presenter is asked to load the radar.
        if (webConfigured) {
            WebViewBridge.setRadarType(webRadar, RadarUtils.getRadarType(type.key));
        } else {
            getPresenter().requestRadar();
        }
    }

    @Override
    public void reloadRadar() {
        // Does nothing until an address is set; the overlay comes from the saved preference rather
        // than radarOverlay, and any failure is only printed.
        try {
            if (address != null)
                RadarMapLoader.load(webRadar, AppPreferences.getInstance().getRadarType(), address.getLatitude(), address.getLongitude());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void loadRadarMap(String overlay, double latitude, double longitude) {

        // Zoom controls and content access are turned on only when the loader is not using its app
        // cache.
        if (!RadarMapLoader.useAppCache) {
            webRadar.getSettings().setBuiltInZoomControls(true);
            webRadar.getSettings().setSupportZoom(true);

            webRadar.getSettings().setAllowContentAccess(true);
        }
        RadarMapLoader.load(webRadar, overlay, latitude, longitude);
    }

    @Override
    public void onAddressChanged(Address address) {
        tvTypeRadar.setText(RadarUtils.getParameterLabel(Utils.getApp(), AppPreferences.getInstance().getRadarType()));
        // Only loads a page while the WebView has no URL yet; later calls just refresh the label.
        // The URL carries latitude, longitude and the saved overlay.
        String url = webRadar.getUrl();
        if (TextUtils.isEmpty(url)) {
            webRadar.loadUrl("https://embed.windy.com/embed2.html?lat=" + address.getLatitude() + "&lng=" + address.getLongitude() + "&overlay=" + AppPreferences.getInstance().getRadarOverlay());
        }
    }

    /**
     * Drops the pending playback step and load timeout, clears the reflected window manager, then
     * clears, stops and destroys the WebView before calling super.
     */
    @Override
    public void onDestroyView() {
        try {
            playbackHandler.removeMessages(1111);
            if (loadingHandler != null)
                loadingHandler.removeCallbacks(stopLoadingTask);
            fixWebViewWindowManager(null);
            if (webRadar != null) {
                webRadar.clearCache(true);
                webRadar.stopLoading();
                webRadar.removeAllViews();
                webRadar.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroyView();
    }

    // Replaces the window manager held by the WebView's static config callback through reflection.
    public void fixWebViewWindowManager(WindowManager wm) {
        // Walks mWebViewCore, mBrowserFrame and sConfigCallback by reflection; if any field is
        // absent on the running platform the exception is printed and nothing changes.
        // onDestroyView passes null to drop the held reference.
        try {
            Class<?> webViewClass = WebView.class;
            Field mWebViewCoreField = webViewClass.getDeclaredField("mWebViewCore");
            Class<?> mWebViewCoreClass = mWebViewCoreField.getType();

            Field mBrowserFrameField = mWebViewCoreClass.getDeclaredField("mBrowserFrame");
            Class<?> mBrowserFrameClass = mBrowserFrameField.getType();

            Field sConfigCallbackField = mBrowserFrameClass.getDeclaredField("sConfigCallback");
            sConfigCallbackField.setAccessible(true);
            Object sConfigCallback = sConfigCallbackField.get(null);

            if (sConfigCallback != null) {
                Field mWindowManagerField = sConfigCallbackField.getType().getDeclaredField("mWindowManager");
                mWindowManagerField.setAccessible(true);
                mWindowManagerField.set(sConfigCallback, wm);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onClick(View v) {
        // Handles the four clicks wired in the binding class: the layers icon toggles the menu,
        // the reload icon reloads the page, tapping the menu backdrop closes it, and the reload
        // button asks the presenter for radar data and closes the menu.
        switch (v.getId()) {
            case R.id.iv_drop_menu:
                toggleDropMenu();
                break;
            case R.id.iv_radar_reload:
                webRadar.reload();
                break;
            case R.id.fr_drop_menu_radar:
                hideDropMenu();
                break;
            case R.id.btn_radar_reload:
                getPresenter().requestRadar();
                hideDropMenu();
                break;
        }
    }

    public final void showDropMenu() {
        // A new DropMenuSubView is added on each open; hideDropMenu removes all children, so one
        // close between opens keeps a single sub-view.
        frDropMenuRadar.setVisibility(View.VISIBLE);
        ivDropMenu.setImageResource(R.drawable.ic_close_white_24dp);
        if (frDropMenuRadar != null) {
            frDropMenuRadar.addView(new DropMenuSubView(Utils.getApp(), this));
        }
    }

    public final void toggleDropMenu() {
        // Opening needs a network connection, closing never does; without a network the flag stays
        // unchanged and a short toast is shown.
        if (!dropMenuOpen && !NetworkUtils.isConnected()) {
            ToastUtils.showShort(R.string.network_not_found);
            return;
        }
        dropMenuOpen = !dropMenuOpen;
        if (dropMenuOpen) {
            showDropMenu();
        } else {
            hideDropMenu();
        }
    }

    public final void hideDropMenu() {
        // The flag is cleared even when the views are unbound, so the next toggle opens the menu.
        dropMenuOpen = false;
        if (frDropMenuRadar != null && ivDropMenu != null) {
            frDropMenuRadar.removeAllViews();
            frDropMenuRadar.setVisibility(View.GONE);
            ivDropMenu.setImageResource(R.drawable.ic_layers_white_24dp);
        }
    }

    public void setAddress(Address address) {
        // A null address is ignored; the address is stored even without a presenter, but is passed
        // on, and the menu closed, only when one exists.
        if (address != null) {
            this.address = address;
            if (getPresenter() != null) {
                getPresenter().updateAddress(this.address);
                hideDropMenu();
            }
        }
    }


    /**
     * Callbacks the fragment sends to playbackListener: loading on page start, loaded on page
     * finish, each progress change, and playback start and stop.
     */
    public interface RadarPlaybackListener {
        void onRadarLoaded();
        void onProgressChanged(float progressFloat);
        void onRadarLoading();
        void onPlaybackStopped();
        void onPlaybackStarted();
    }
}
