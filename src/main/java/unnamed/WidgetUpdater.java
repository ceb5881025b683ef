package unnamed;

/**
 * WidgetService's names for the end of a widget refresh, kept in WidgetStore: whether it updated,
 * was done or failed, the address's widgets stop showing it as under way.
 */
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
