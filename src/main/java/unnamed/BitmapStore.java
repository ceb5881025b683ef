/*
 * Declares a bitmap store that takes bitmaps in, hands them out by size and config, and can be
 * cleared or trimmed.
 */
package unnamed;

import android.graphics.Bitmap;

public interface BitmapStore {

     void put(Bitmap bitmap);

     Bitmap get(int width, int height, Bitmap.Config config);

     Bitmap getDirty(int width, int height, Bitmap.Config config);

     void clearMemory();

     void trimMemory(int level);
}
