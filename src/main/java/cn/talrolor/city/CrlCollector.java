/*
 * Gathers X.509 CRLs matching a selector from the stores held in PKIX parameters and can keep only
 * those still current at a given date. Every store list passes through collectCrls, which merges
 * matches into a HashSet, so a CRL found in several stores appears once.
 */
package cn.talrolor.city;

import java.security.cert.CertStore;
import java.security.cert.CertStoreException;
import java.security.cert.PKIXParameters;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bouncycastle.jce.provider.AnnotatedException;
import org.bouncycastle.util.StoreException;
import org.bouncycastle.x509.ExtendedPKIXParameters;
import org.bouncycastle.x509.X509CRLStoreSelector;
import org.bouncycastle.x509.X509Store;

class CrlCollector {


    /**
     * An empty store list yields an empty set; once any store succeeds, failures in the other
     * stores are dropped.
     */
    private final Collection collectCrls(X509CRLStoreSelector selector, List stores)
            throws AnnotatedException {
        HashSet crls = new HashSet();
        AnnotatedException lastException = null;
        // Only the last failure is kept, and earlier ones are lost.
        int foundAny = 0;


        for (Object store : stores) {
            // Entries must be either X509Store or CertStore; any other type fails the cast with
            // ClassCastException.
            if (store instanceof X509Store) {
                X509Store x509Store = (X509Store) store;
                try {
                    crls.addAll(x509Store.getMatches(selector));
                    foundAny = 1;
                } catch (StoreException e) {
                    lastException = new AnnotatedException("Exception searching in X.509 CRL store.",
                            e);
                }
            } else {
                CertStore certStore = (CertStore) store;

                try {
                    crls.addAll(certStore.getCRLs(selector));
                    foundAny = 1;
                } catch (CertStoreException e) {
                    lastException = new AnnotatedException("Exception searching in X.509 CRL store.",
                            e);
                }
            }
        }

        // fail only when no store could be searched
        if ((foundAny == 0) && (lastException != null)) {
            throw lastException;
        }
        return crls;
    }


    /**
     * All three store lists are searched, and a failure in any of them aborts with a wrapping
     * exception before any filtering.
     */
    public Set getValidCrls(X509CRLStoreSelector selector, ExtendedPKIXParameters params, Date date)
            throws AnnotatedException {
        HashSet allCrls = new HashSet();


        try {
            allCrls.addAll(collectCrls(selector, params.getStores()));
            allCrls.addAll(collectCrls(selector, params.getAdditionalStores()));
            allCrls.addAll(collectCrls(selector, params.getCertStores()));
        } catch (AnnotatedException e) {
            throw new AnnotatedException("Exception obtaining complete CRLs.", e);
        }


        HashSet validCrls = new HashSet();
        // A date set in the parameters overrides the argument; with neither set, a CRL that has a
        // nextUpdate makes Date.after throw NullPointerException.
        if (params.getDate() != null) date = params.getDate();


        for (X509CRL crl : (Set<X509CRL>) allCrls) {
            // A CRL is kept only when its nextUpdate is absent or after the date and, if a
            // certificate is being checked, its thisUpdate is before that certificate's notAfter.
            if ((crl.getNextUpdate() == null) || crl.getNextUpdate().after(date)) {
                X509Certificate certificate = selector.getCertificateChecking();
                if ((certificate == null) || (crl.getThisUpdate().before(certificate.getNotAfter())))
                    validCrls.add(crl);
            }
        }
        return validCrls;
    }


    /**
     * Searches only the cert stores and applies no date filter.
     */
    public Set getCrlsFromParams(X509CRLStoreSelector selector, PKIXParameters parameters)
            throws AnnotatedException {
        HashSet crls = new HashSet();


        try {
            crls.addAll(collectCrls(selector, parameters.getCertStores()));
        } catch (AnnotatedException e) {
            throw new AnnotatedException("Exception obtaining complete CRLs.", e);
        }
        return crls;
    }
}
