/*
 * Input to the track call: the four common request headers, then the identifier of the package to
 * look up. It carries no recipient or notification data.
 */
package com.peldavan.ws.track.v4;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Fixes the element order as the headers followed by PackageIdentifier.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TrackRequest", propOrder = {
    "webAuthenticationDetail",
    "clientDetail",
    "transactionDetail",
    "version",
    "packageIdentifier"
})
public class TrackRequest {

    @XmlElement(name = "WebAuthenticationDetail")
    protected WebAuthenticationDetail webAuthenticationDetail;
    @XmlElement(name = "ClientDetail")
    protected ClientDetail clientDetail;
    // TransactionDetail carries a customer transaction id and an optional Localization.
    @XmlElement(name = "TransactionDetail")
    protected TransactionDetail transactionDetail;
    @XmlElement(name = "Version")
    protected VersionId version;
    // Null if it was never set; this class does not require it.
    @XmlElement(name = "PackageIdentifier")
    protected TrackPackageIdentifier packageIdentifier;

    public WebAuthenticationDetail getWebAuthenticationDetail() {
        return webAuthenticationDetail;
    }

    public void setWebAuthenticationDetail(WebAuthenticationDetail value) {
        this.webAuthenticationDetail = value;
    }

    public ClientDetail getClientDetail() {
        return clientDetail;
    }

    public void setClientDetail(ClientDetail value) {
        this.clientDetail = value;
    }

    public TransactionDetail getTransactionDetail() {
        return transactionDetail;
    }

    public void setTransactionDetail(TransactionDetail value) {
        this.transactionDetail = value;
    }

    public VersionId getVersion() {
        return version;
    }

    public void setVersion(VersionId value) {
        this.version = value;
    }

    public TrackPackageIdentifier getPackageIdentifier() {
        return packageIdentifier;
    }

    public void setPackageIdentifier(TrackPackageIdentifier value) {
        this.packageIdentifier = value;
    }

}
