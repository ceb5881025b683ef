package unnamed;

/** Stand-in for the OneSignal push SDK's (not served) user state: its key and whether to load it. */
public class PushRequest {
    public final String key;
    public final boolean load;

    public PushRequest(String key, boolean load) {
        this.key = key;
        this.load = load;
    }
}
