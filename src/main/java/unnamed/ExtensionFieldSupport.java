/*
 * Declares the operations a message runtime needs to handle extension fields of a message type T.
 * Extensions are found by field number in a registry, parsed from a FieldReader into an
 * ExtensionFields set, and written back one map entry at a time. The target's extension set is
 * read through a mutable getter or a plain getter, and clearExtensions empties it.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzbah;
import com.google.android.gms.internal.ads.zzbbb;
import com.google.android.gms.internal.ads.zzbbi;
import com.google.android.gms.internal.ads.zzbcu;

import java.io.IOException;
import java.util.Map;

public abstract class ExtensionFieldSupport<T extends zzbbi<T>> {

    /**
     * Gives the size of one extension entry, the counterpart of serializeExtension for the same
     * entry.
     */
    public abstract int getEntrySize(Map.Entry<?, ?> entry);

    public abstract Object findExtensionByNumber(zzbbb registry, zzbcu message, int number);

    public abstract void parseExtensionField(FieldReader reader, Object target, zzbbb registry, ExtensionFields<T> extensions) throws IOException;

    /**
     * Returns a UB value of the same type as unknownFields, so callers must carry the returned
     * value forward for later unknown fields.
     */
    public abstract <UT, UB> UB parseExtension(FieldReader reader, Object target, zzbbb registry, ExtensionFields<T> extensions, UB unknownFields, UnknownFieldHandler<UT, UB> unknownFieldHandler) throws IOException;

    public abstract ExtensionFields<T> getMutableExtensions(Object target);

    public abstract ExtensionFields<T> getExtensions(Object target);

    public abstract boolean hasExtensions(zzbcu message);

    /**
     * Reads a message-set item from already-read data rather than from a FieldReader.
     */
    public abstract void parseMessageSetItem(zzbah data, Object target, zzbbb registry, ExtensionFields<T> extensions) throws IOException;

    public abstract void serializeExtension(FieldWriter writer, Map.Entry<?, ?> entry) throws IOException;

    public abstract void clearExtensions(Object target);
}
