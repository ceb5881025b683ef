package unnamed;

import com.google.android.gms.internal.ads.zzaxn;
import com.google.android.gms.internal.ads.zzayn;

import java.security.GeneralSecurityException;

/** Stand-in for the ECIES data-encapsulation helper inside Google's mobile ads SDK (not served here): keeps the DEM key template. */
public final class EciesDemHelper implements zzayn {
    public final zzaxn template;

    public EciesDemHelper(zzaxn template) throws GeneralSecurityException {
        if (template == null) throw new GeneralSecurityException("no DEM key template");
        this.template = template;
    }
}
