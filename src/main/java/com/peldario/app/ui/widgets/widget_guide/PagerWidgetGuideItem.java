/*
 * Shows one page of the widget guide: a step's description text and its image, taken from a
 * GuideItem. newInstance stores the item in the arguments under a fixed key, and onCreate reads it
 * back. Because it lives in the arguments, the item is still there when the system recreates the
 * fragment. onViewCreated fills the text and loads the drawable through Glide.
 */
package com.peldario.app.ui.widgets.widget_guide;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.peldario.weather.forecast.R;

import unnamed.GuideItem;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import unnamed.Logger;

public class PagerWidgetGuideItem extends Fragment {

    public AppCompatImageView ivStepOfGuide;
    public TextView tvStepDescription;

    public GuideItem guideItem;
    public Unbinder unbinder;

    public static PagerWidgetGuideItem newInstance(GuideItem guideItem) {

        Bundle args = new Bundle();
        // The key "widgetGuide" must match the one read back in onCreate.
        args.putParcelable("widgetGuide", guideItem);
        PagerWidgetGuideItem fragment = new PagerWidgetGuideItem();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments guideItem stays null, and onViewCreated would dereference it, so
        // instances need to come from newInstance.
        if (getArguments() != null) {
            guideItem = getArguments().getParcelable("widgetGuide");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_widget_guide_item, container, false);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after binding in onCreateView, so both view fields are already set.
        tvStepDescription.setText(guideItem.description);
        loadImage(getContext(), guideItem.imageResId, ivStepOfGuide);

    }

    /**
     * The step drawable is also the placeholder and the error image, so the view shows it while
     * loading and if the load fails. centerCrop fills the view and crops any overflow, and
     * IMMEDIATE asks Glide to put this request first.
     */
    public void loadImage(Context context, int drawableRes, ImageView imageView) {
        try {
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(drawableRes)
                    .error(drawableRes)
                    .priority(Priority.IMMEDIATE);

            Glide.with(context)
                    .load(drawableRes)
                    .apply(options)
                    .into(imageView);
        } catch (Exception e) {
            // Exceptions thrown while starting the load are logged instead of crashing the page;
            // failures during the load itself fall back to the error drawable.
            Logger.error(e);
        }
    }
}
