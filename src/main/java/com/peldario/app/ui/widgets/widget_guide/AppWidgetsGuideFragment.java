/*
 * Shows a four-step paged guide to app widgets, with a dot indicator and a next button whose label
 * and icon change on the last page. onViewCreated fills the guide item list, gives it to a pager
 * adapter, attaches the indicator to the pager, and sets the button state for page 0 and again on
 * each page selection. onNextGuide, wired to a click by the binding class, moves one page forward,
 * or on the last page calls the activity's back handling. Views are bound in onCreateView and
 * unbound in onDestroyView, so the view fields are only usable between those two calls.
 */
package com.peldario.app.ui.widgets.widget_guide;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.peldario.app.ui.customviews.CirclePageIndicatorLockScreen;
import com.peldario.weather.forecast.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.GuideItem;
import unnamed.WidgetGuidePagerAdapter;

public class AppWidgetsGuideFragment extends Fragment {

    public CirclePageIndicatorLockScreen circlePager;
    public AppCompatImageView ivNextGuide;
    public ViewPager pagerWidgetGuide;
    public TextView tvNextGuide;

    public WidgetGuidePagerAdapter pagerAdapter;
    public Unbinder unbinder;
    public List<GuideItem> guideItems = new ArrayList<>();

    /**
     * Sets an empty arguments bundle; this fragment never reads its arguments.
     */
    public static AppWidgetsGuideFragment newInstance() {

        Bundle args = new Bundle();

        AppWidgetsGuideFragment fragment = new AppWidgetsGuideFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_widget_guide, container, false);
        // Binding must happen here, before onViewCreated touches circlePager and the other view
        // fields; the Unbinder is kept so onDestroyView can release them.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        circlePager.setStrokeColor(Color.BLUE);
        circlePager.setFillColor(Color.BLUE);
        // Must run before the adapter is built and before updateNextButton, because both rely on
        // guideItems and its size.
        populateGuideItems();
        pagerAdapter = new WidgetGuidePagerAdapter(getActivity().getSupportFragmentManager(), guideItems);
        pagerWidgetGuide.setAdapter(pagerAdapter);
        circlePager.setViewPager(pagerWidgetGuide);

        // The listener is attached afterwards, so the button state for the first page is set
        // directly here.
        updateNextButton(0);

        pagerWidgetGuide.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {
                updateNextButton(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }


        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Clearing first keeps the list at exactly four items when onViewCreated runs again for a
     * recreated view, instead of appending duplicates.
     */
    public final void populateGuideItems() {
        guideItems.clear();
        guideItems.add(new GuideItem(getString(R.string.lbl_guide_app_widgets_step_0), R.drawable.guide_step_0));
        guideItems.add(new GuideItem(getString(R.string.lbl_guide_app_widgets_step_1), R.drawable.guide_step_1));
        guideItems.add(new GuideItem(getString(R.string.lbl_guide_app_widgets_step_2), R.drawable.guide_step_2));
        guideItems.add(new GuideItem(getString(R.string.lbl_guide_app_widgets_step_3), R.drawable.guide_step_3));

    }

    public void onNextGuide() {
        // The last index is size - 1, which is 3 for four items: from page 3 a click leaves the
        // guide, and from page 1 it moves to page 2.
        if (pagerWidgetGuide.getCurrentItem() == guideItems.size() - 1) {
            getActivity().onBackPressed();
        } else {
            pagerWidgetGuide.setCurrentItem(pagerWidgetGuide.getCurrentItem() + 1);
        }
    }

    // Swallows clicks on the container.
    public void fakeClick() {

    }

    public final void updateNextButton(int position) {

        // Uses the same last-index test as onNextGuide, so the "got it" label and check icon
        // appear exactly when the next click will leave the guide (position 3 of 4).
        if (position == guideItems.size() - 1) {
            tvNextGuide.setText(getString(R.string.lbl_ok_got_it));
            ivNextGuide.setImageResource(R.drawable.ic_check_black_24dp);
        } else {
            tvNextGuide.setText(getString(R.string.lbl_next));
            ivNextGuide.setImageResource(R.drawable.ic_arrow_right_black_24dp);
        }
    }
}
