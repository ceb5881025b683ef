/*
 * Returns, as a boxed Boolean, whether Android reports external storage as mounted. Any other
 * state, including read-only, gives false.
 */
package unnamed;

import android.os.Environment;

import java.util.concurrent.Callable;

/**
 * Reports whether external storage is mounted.
 */
public final class EmptyStorageCheck implements Callable<Object> {
    @Override
    public Object call() throws Exception {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
