package unnamed;

/** The app's own module, registered with the ModuleRegistry at start. */
public class AppModule {
}
