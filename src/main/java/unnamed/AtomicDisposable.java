package unnamed;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A Disposable held in an atomic reference that can be set or replaced.
 */
public final class AtomicDisposable
        extends AtomicReference<Disposable>
        implements Disposable {

    public static final long serialVersionUID = -754898800686245608L;

    public AtomicDisposable() {
    }

    public AtomicDisposable(Disposable disposable) {
        // lazySet is enough here because the instance is not yet shared while it is being
        // constructed.
        lazySet(disposable);
    }

    public boolean setOnce(Disposable disposable) {
        return DisposableHelper.setOnce(this, disposable);
    }

    public boolean replace(Disposable disposable) {
        return DisposableHelper.replace(this, disposable);
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }

    public boolean isDisposed() {
        // Checks the Disposable currently held, not the wrapper itself.
        return DisposableHelper.isDisposed(get());
    }
}
