package unnamed;

/** What the location manager screen asks of its presenter. */
public interface ManagerLocationsContract {
    void onCurrentLocationToggled(boolean enabled);
}
