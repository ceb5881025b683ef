package unnamed;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

/** The app's own module, registered with the ModuleRegistry at start. */
public class AppModule {
    /** Binds the utility library (Utils.getApp(), used across the app) to the running application. */
    public void init(Application app) {
        Utils.init(app);
    }
}
