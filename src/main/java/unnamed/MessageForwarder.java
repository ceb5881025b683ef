/*
 * Forwards each received message map to target by calling a on whatever zzfb.a returns for it. The
 * first argument is ignored.
 */
package unnamed;

import com.google.android.gms.ads.internal.gmsg.zzv;
import com.google.android.gms.internal.ads.zzfb;

import java.util.Map;

public final class MessageForwarder implements zzv {
    public final zzfb target;

    public MessageForwarder(zzfb target) {
        this.target = target;
    }

    public final void zza(Object obj, Map map) {
        zzfb.a(this.target).a(this.target, map);
    }
}
