package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the StartApp ad SDK's (not served) registry of tilting 3D banners. */
public final class TransformerRegistry {
    public static final TransformerRegistry instance = new TransformerRegistry();
    public final List<Transformer> transformers = new ArrayList<>();

    public static TransformerRegistry getInstance() {
        return instance;
    }

    public Iterable<Transformer> getTransformers() {
        return transformers;
    }
}
