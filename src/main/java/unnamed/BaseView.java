/*
 * Loading indicator calls; BaseFragment forwards both to an AppBaseActivity host's progress
 * display.
 */
package unnamed;

public interface BaseView {
    void showLoading();

    void hideLoading();
}
