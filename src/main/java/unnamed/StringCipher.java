package unnamed;

/** Stand-in for the string-hiding library the app calls (not served by a registry). */
public class StringCipher {
    /** Cipher settings; the stand-in has none. */
    public static class Config {
    }

    public StringCipher(Config config, String key) {
    }

    public static Config defaultConfig() {
        return new Config();
    }

    public String decrypt(String text) {
        return text;
    }
}
