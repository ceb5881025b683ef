package unnamed;

/**
 * A part of the chart that can be switched off: its description, legend and axes. a(boolean) is
 * setEnabled.
 */
public class ComponentBase {
    public boolean enabled = true;

    public void a(boolean enabled) {
        this.enabled = enabled;
    }
}
