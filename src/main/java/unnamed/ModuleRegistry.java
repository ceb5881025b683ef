package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** Holds the modules registered at app start. */
public class ModuleRegistry {
    private static ModuleRegistry instance;
    private final List<AppModule> modules = new ArrayList<>();

    public static synchronized ModuleRegistry getInstance(Context context) {
        if (instance == null) instance = new ModuleRegistry();
        return instance;
    }

    public synchronized void register(AppModule module) {
        if (!modules.contains(module)) modules.add(module);
    }

    public synchronized List<AppModule> getModules() {
        return new ArrayList<>(modules);
    }
}
