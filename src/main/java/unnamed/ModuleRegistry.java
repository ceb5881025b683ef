package unnamed;

import android.app.Application;
import android.content.Context;

/** Registers the app's modules with the running application at start. */
public class ModuleRegistry {
    private final Application app;

    private ModuleRegistry(Application app) {
        this.app = app;
    }

    public static ModuleRegistry getInstance(Context context) {
        return new ModuleRegistry((Application) context.getApplicationContext());
    }

    public void register(AppModule module) {
        module.init(app);
    }
}
