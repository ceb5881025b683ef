package unnamed;

/** Stand-in for the Open Measurement SDK's (not served) ad-events object, which WebViewAdSession only keeps. */
public class OmidPartner {
}
