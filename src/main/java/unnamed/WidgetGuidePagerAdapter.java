/*
 * Serves one guide-page fragment per GuideItem. As a state pager adapter, it may destroy fragments
 * that are off screen and keep their saved state, and only the fragment of the current page is
 * resumed.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.peldario.app.ui.widgets.widget_guide.PagerWidgetGuideItem;

import java.util.List;

/** The pages of the widget guide, one fragment per item. */
public class WidgetGuidePagerAdapter extends FragmentStatePagerAdapter {
    private final List<GuideItem> items;

    public WidgetGuidePagerAdapter(FragmentManager fm, List<GuideItem> items) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.items = items;
    }

    @Override
    public Fragment getItem(int position) {
        return PagerWidgetGuideItem.newInstance(items.get(position));
    }

    @Override
    public int getCount() {
        return items.size();
    }
}
