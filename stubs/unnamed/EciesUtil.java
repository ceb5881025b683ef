package unnamed;

import com.google.android.gms.internal.ads.zzawk;
import com.google.android.gms.internal.ads.zzawq;
import com.google.android.gms.internal.ads.zzawy;
import com.google.android.gms.internal.ads.zzaxa;
import com.google.android.gms.internal.ads.zzayv;
import com.google.android.gms.internal.ads.zzayw;

import java.security.GeneralSecurityException;

/** Stand-in for the ECIES helpers inside Google's mobile ads SDK (not served here). */
public final class EciesUtil {
    public static void validateParams(zzawq params) throws GeneralSecurityException {
        if (params.l() == null || params.m() == null || params.n() == null
                || params.l().l() == null || params.l().m() == null) {
            throw new GeneralSecurityException("incomplete ECIES parameters");
        }
    }

    public static zzayv toCurveType(zzawy curve) {
        return zzayv.valueOf(curve.name());
    }

    /**
     * Any hash other than SHA1 or SHA256 gives HmacSha512 here, whereas Tink's converter throws
     * for an unsupported hash.
     */
    public static String toHashAlgorithm(zzaxa hash) {
        return hash == zzaxa.SHA1 ? "HmacSha1" : hash == zzaxa.SHA256 ? "HmacSha256" : "HmacSha512";
    }

    public static zzayw toPointFormat(zzawk format) {
        return zzayw.valueOf(format.name());
    }
}
