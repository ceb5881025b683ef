/*
 * Wraps a bitmap that is already decoded in a holder, so it passes through a DataDecoder step
 * unchanged. The holder reports the bitmap's byte size and frees nothing.
 */
package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.util.Util;

public final class BitmapDecoder implements DataDecoder<Bitmap, Bitmap> {

    public boolean handles(Bitmap bitmap, Options options) {
        return true;
    }

    /**
     * Width, height and options are ignored, so the same bitmap comes back unscaled.
     */
    public ResourceHolder<Bitmap> decode(Bitmap bitmap, int width, int height, Options options) {
        return new BitmapHolder(bitmap);
    }


    public static final class BitmapHolder implements ResourceHolder<Bitmap> {
        public final Bitmap bitmap;

        public BitmapHolder(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public Bitmap get() {
            return this.bitmap;
        }

        public int getSize() {
            return Util.getBitmapByteSize(this.bitmap);
        }

        /**
         * Does nothing, so releasing the holder does not recycle the bitmap.
         */
        public void release() {
        }

        public Class<Bitmap> getValueClass() {
            return Bitmap.class;
        }
    }


}
