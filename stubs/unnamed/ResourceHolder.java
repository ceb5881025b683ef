package unnamed;

/** Stand-in for an image-loading library's held resource under the renamed form its decoder pieces here implement (Glide's Resource names these recycle and getResourceClass). */
public interface ResourceHolder<Z> {
    Z get();

    int getSize();

    void release();

    Class<Z> getValueClass();
}
