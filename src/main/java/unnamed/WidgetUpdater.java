package unnamed;

/** WidgetService's names for the end of a widget refresh, kept in WidgetStore. */
public class WidgetUpdater {
    public static void markUpdating(String addressId) {
        WidgetStore.setRefreshDone(Long.parseLong(addressId));
    }

    public static void markDone(long addressId) {
        WidgetStore.setRefreshDone(addressId);
    }

    public static void markFailed(long addressId) {
        WidgetStore.setRefreshDone(addressId);
    }
}
