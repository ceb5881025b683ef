package unnamed;

/** Stand-in for MPAndroidChart's ComponentBase: a part that can be switched off. */
public class ComponentBase {
    public boolean enabled = true;

    public void a(boolean enabled) {
        this.enabled = enabled;
    }
}
