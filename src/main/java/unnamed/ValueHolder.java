/*
 * Holds a non-null value as a resource that counts as size 1 and needs no release.
 */
package unnamed;

import com.bumptech.glide.util.Preconditions;

public class ValueHolder<T> implements ResourceHolder<T> {
    public final T value;

    public ValueHolder(T value) {
        // Null is rejected here, so getValueClass can always call getClass on the value.
        Preconditions.checkNotNull(value);
        this.value = value;
    }

    public final T get() {
        return this.value;
    }

    public final int getSize() {
        return 1;
    }

    public void release() {
    }

    public Class<T> getValueClass() {
        return (Class<T>) this.value.getClass();
    }
}
