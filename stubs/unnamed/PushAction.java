package unnamed;

/** Stand-in for the OneSignal push SDK's (not served) in-app message. */
public class PushAction {
}
