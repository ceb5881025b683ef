/*
 * Lets the user pick the widget background opacity with a seek bar, shows a live preview on an
 * image, and saves the choice when Apply is pressed. onCreate stores the context. onCreateView
 * binds the views and loads the saved opacity into the seek bar and the preview. onViewCreated
 * adds the listener that updates the preview while dragging. onApply writes progress / 100 to
 * WidgetPreferences, refreshes the widgets and shows a toast. Seek bar progress is the opacity
 * times 100.
 */
package com.peldario.app.ui.widgets.widget_guide;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.peldario.weather.forecast.R;

import unnamed.AppUtils;
import unnamed.ToastUtils;
import unnamed.WidgetPreferences;

public class ChangeOpacityFragment extends Fragment {
    public ImageView ivBackgroundPreview;
    public AppCompatSeekBar seekBarOpacity;

    public Unbinder unbinder;
    public Context context;

    public static ChangeOpacityFragment newInstance() {

        Bundle args = new Bundle();

        ChangeOpacityFragment fragment = new ChangeOpacityFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_widget_opacity, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Maps the stored float to progress, so 0.75 becomes 75; the int cast truncates, so 0.759
        // also becomes 75.
        seekBarOpacity.setProgress((int) (WidgetPreferences.getOpacity(context) * 100));
        // Sets the preview alpha explicitly, since the change listener is only attached later in
        // onViewCreated.
        ivBackgroundPreview.setAlpha(WidgetPreferences.getOpacity(context));
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved here because onCreateView, which runs after onCreate, reads preferences through
        // this field.
        context = getContext();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public void onApply() {
        // The float cast keeps the division from being integer division: progress 40 stores 0.4f,
        // where 40 / 100 in ints would give 0.
        WidgetPreferences.setOpacity(context, ((float) seekBarOpacity.getProgress()) / 100);
        AppUtils.refreshWidgets(context);
        ToastUtils.showToast(R.string.msg_set_opacity_successfully);
    }

    // Swallows clicks on the container.
    public void fakeClick() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        seekBarOpacity.setOnSeekBarChangeListener(new AppCompatSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only the preview changes while dragging, for example progress 25 gives alpha
                // 0.25; nothing is saved until onApply.
                ivBackgroundPreview.setAlpha(((float) seekBarOpacity.getProgress()) / 100);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }
}
