package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A Disposer held in an atomic reference that can be set or replaced.
 */
public final class AtomicDisposable
        extends AtomicReference<Disposer>
        implements Disposer {

    public static final long serialVersionUID = -754898800686245608L;

    public AtomicDisposable() {
    }

    public AtomicDisposable(Disposer disposable) {
        // lazySet is enough here because the instance is not yet shared while it is being
        // constructed.
        lazySet(disposable);
    }

    public boolean setOnce(Disposer disposable) {
        return DisposeUtils.setOnce(this, disposable);
    }

    public boolean replace(Disposer disposable) {
        return DisposeUtils.replace(this, disposable);
    }

    @Override
    public void dispose() {
        DisposeUtils.dispose(this);
    }

    public boolean isDisposed() {
        // Checks the Disposer currently held, not the wrapper itself.
        return DisposeUtils.isDisposed(get());
    }
}
