package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class FragmentTransactionUtil {

    /**
     * Replaces the fragment in the given container and either adds it to the
     * back-stack or clears the back-stack.
     */
    public static void replaceFragment(Fragment newFragment, boolean addToBackStack,
                                       FragmentManager fm, int resId) {
        // The class name serves as both tag and back-stack name. getCanonicalName returns null for
        // anonymous or local classes.
        String backStackTag = newFragment.getClass().getCanonicalName();

        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(resId, newFragment, backStackTag);
        if (addToBackStack) {
            ft.addToBackStack(backStackTag);
        } else {
            // Cleared before commit, so the replacement sits on an empty back stack.
            popAllBackStack(fm);
        }
        ft.commit();
    }

    /**
     * Clears all back-stack entries.
     */
    public static void popAllBackStack(FragmentManager fm) {
        // The count is re-read after each pop, so the loop stops early; 4 entries leave 2. The
        // popBackStack(null, POP_BACK_STACK_INCLUSIVE) call below handles the rest.
        for (int i = 0; i < fm.getBackStackEntryCount(); i++) {
            fm.popBackStackImmediate();
        }
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }
}
