/*
 * Turns an existing zzawu key message into a zzayp object, either from a parsed message (b) or
 * from serialized bytes (parseKeyProto, which c simply calls). Both paths do the same steps in the
 * same order. They check the message type, pass its l() value and the value 0 to zzazq.a, and
 * validate its m() parameters through EciesUtil. They then build an ECPublicKey from the curve
 * type and two byte values, and pair it with a hash algorithm, a point format and an
 * EciesDemHelper. The three other overrides always throw, so this class never creates new keys.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzauf;
import com.google.android.gms.internal.ads.zzaug;
import com.google.android.gms.internal.ads.zzawq;
import com.google.android.gms.internal.ads.zzawu;
import com.google.android.gms.internal.ads.zzaww;
import com.google.android.gms.internal.ads.zzaxi;
import com.google.android.gms.internal.ads.zzayp;
import com.google.android.gms.internal.ads.zzayt;
import com.google.android.gms.internal.ads.zzazq;
import com.google.android.gms.internal.ads.zzbah;
import com.google.android.gms.internal.ads.zzbbu;
import com.google.android.gms.internal.ads.zzbcu;

import java.security.GeneralSecurityException;
import java.security.interfaces.ECPublicKey;

public final class EciesPublicKeyManager implements zzaug {

    @Override
    public final int d() {
        return 0;
    }

    @Override
    public final Object b(zzbcu key) throws GeneralSecurityException {

        zzawu keyProto;
        // Any other message type, null included, is rejected before any of its fields are read.
        if (key instanceof zzawu) {
            keyProto = (zzawu) key;
        } else {
            throw new GeneralSecurityException("expected EciesAeadHkdfPublicKey proto");
        }
        zzazq.a(keyProto.l(), this.d());
        EciesUtil.validateParams(keyProto.m());
        zzawq params = keyProto.m();
        zzaww kemParams = params.l();
        // The curve type comes from the KEM parameters' l(); the key's n() and o() byte values are
        // passed in that order.
        ECPublicKey pubKey = zzayt.a(EciesUtil.toCurveType(kemParams.l()),
                keyProto.n().a(), keyProto.o().a());
        EciesDemHelper demHelper;
        demHelper = new EciesDemHelper(params.m().l());
        // The constructor takes its arguments in this order: public key, the KEM parameters' n()
        // bytes, hash algorithm, point format (from params.n()) and the DEM helper.
        return new zzayp(
                pubKey,
                kemParams.n().a(),
                EciesUtil.toHashAlgorithm(kemParams.m()),
                EciesUtil.toPointFormat(params.n()),
                demHelper);
    }

    @Override
    public final Object c(zzbah serializedKey) throws GeneralSecurityException {
        return parseKeyProto(serializedKey);
    }

    /**
     * This overload and the two below always throw GeneralSecurityException, so this manager only
     * turns existing keys into objects.
     */
    @Override
    public final zzaxi a(zzbah keyFormat) throws GeneralSecurityException {
        throw new GeneralSecurityException("Not implemented.");
    }

    @Override
    public final zzbcu a(zzbcu key) throws GeneralSecurityException {
        throw new GeneralSecurityException("Not implemented.");
    }

    @Override
    public final zzbcu b(zzbah keyFormat) throws GeneralSecurityException {
        throw new GeneralSecurityException("Not implemented.");
    }

    /**
     * zzawu.c parses the bytes; a zzbbu thrown while parsing is rewrapped below with the original
     * kept as its cause. Everything after parsing matches b.
     */
    public final zzauf parseKeyProto(zzbah serializedKey) throws GeneralSecurityException {
        try {
            zzawu keyProto = zzawu.c(serializedKey);
            if (!(keyProto instanceof zzawu)) {
                throw new GeneralSecurityException("expected EciesAeadHkdfPublicKey proto");
            }
            zzazq.a(keyProto.l(), 0);
            EciesUtil.validateParams(keyProto.m());
            zzawq params = keyProto.m();
            zzaww kemParams = params.l();
            ECPublicKey pubKey = zzayt.a(EciesUtil.toCurveType(kemParams.l()),
                    keyProto.n().a(), keyProto.o().a());
            EciesDemHelper demHelper = new EciesDemHelper(params.m().l());
            return new zzayp(
                    pubKey,
                    kemParams.n().a(),
                    EciesUtil.toHashAlgorithm(kemParams.m()),
                    EciesUtil.toPointFormat(params.n()),
                    demHelper);
        } catch (zzbbu invalidProtocolBufferException) {
            throw new GeneralSecurityException(
                    "expected serialized EciesAeadHkdfPublicKey proto", invalidProtocolBufferException);
        }
    }
}
