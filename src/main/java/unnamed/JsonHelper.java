package unnamed;

import com.google.gson.Gson;

/** JSON reading and writing through Gson (the weather and geocoding answers, the stored weather). */
public class JsonHelper {
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> classOfT) throws JsonReadException {
        try {
            return GSON.fromJson(json, classOfT);
        } catch (RuntimeException e) {
            throw new JsonReadException(e);
        }
    }

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }
}
