package unnamed;

import com.blankj.utilcode.util.Utils;

/** Whether one of the app's services is running. */
public class ServiceStatus {
    public static boolean isServiceRunning(Class<?> serviceClass) {
        return AppUtils.isServiceRunning(Utils.getApp(), serviceClass);
    }
}
