package unnamed;

/**
 * Base of every screen's view interface: the loading indicator the presenters drive.
 */
public interface BaseView {
    void showLoading();

    void hideLoading();
}
