package unnamed;

/** Stand-in for the OneSignal push SDK's (not served) user state of one channel. */
public class PushRequestImpl extends PushRequest {
    public PushRequestImpl(String key, boolean load) {
        super(key, load);
    }
}
