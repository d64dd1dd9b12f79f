/*
 * Holds elliptic-curve domain parameters: curve, base point, order, cofactor and an optional seed.
 * The base point is normalized on construction, and equality and hashing use only the curve and
 * base point, so specs that differ in order, cofactor or seed still compare equal.
 */
package cn.talrolor.city;

import java.math.BigInteger;
import java.security.spec.AlgorithmParameterSpec;

import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECPoint;

public class ECDomainSpec implements AlgorithmParameterSpec {
    private ECCurve curve;
    private ECPoint domainParams;
    private BigInteger order;
    private BigInteger cofactor;
    private byte[] seed;

    public ECDomainSpec(ECCurve curve, ECPoint domainParams, BigInteger order, BigInteger cofactor) {
        this.curve = curve;
        // Normalizing gives the stored point a single canonical form, which equals and hashCode
        // rely on; a null point throws NullPointerException here.
        this.domainParams = domainParams.normalize();
        this.order = order;
        this.cofactor = cofactor;
        this.seed = null;
    }

    public ECDomainSpec(ECCurve curve, ECPoint domainParams, BigInteger order, BigInteger cofactor, byte[] seed) {
        this.curve = curve;
        this.domainParams = domainParams.normalize();
        this.order = order;
        this.cofactor = cofactor;
        this.seed = seed;
    }

    /**
     * Without a cofactor argument the cofactor defaults to 1 and there is no seed.
     */
    public ECDomainSpec(ECCurve curve, ECPoint domainParams, BigInteger order) {
        this.curve = curve;
        this.domainParams = domainParams.normalize();
        this.order = order;
        this.cofactor = BigInteger.valueOf(1);
        this.seed = null;
    }

    public ECCurve getCurve() {
        return this.curve;
    }

    public ECPoint getDomainParameters() {
        return this.domainParams;
    }

    public BigInteger getCofactor() {
        return this.cofactor;
    }

    public BigInteger getOrder() {
        return this.order;
    }

    /**
     * Returns the stored array itself, or null when no seed was given.
     */
    public byte[] getSeed() {
        return this.seed;
    }

    @Override
    public boolean equals(Object o) {

        // Non-specs and null give false; order, cofactor and seed are never compared.
        if (!(o instanceof ECDomainSpec)) {
            return false;
        }
        ECDomainSpec other = (ECDomainSpec) o;
        if (this.getCurve().equals(other.getCurve())) {
            if (!this.getDomainParameters().equals(other.getDomainParameters())) {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // XOR of the same two fields that equals compares, so equal specs hash alike.
        return this.getCurve().hashCode() ^ this.getDomainParameters().hashCode();
    }
}
