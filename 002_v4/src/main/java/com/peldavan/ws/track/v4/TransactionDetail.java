/*
 * Per-request transaction data found in every request type here: a customer transaction id string
 * and localization settings.
 */
package com.peldavan.ws.track.v4;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TransactionDetail", propOrder = {
    "customerTransactionId",
    "localization"
})
public class TransactionDetail {

    // Stored as given; this class neither creates nor checks it.
    @XmlElement(name = "CustomerTransactionId")
    protected String customerTransactionId;
    // Optional nested Localization; null when it was never set.
    @XmlElement(name = "Localization")
    protected Localization localization;

    public String getCustomerTransactionId() {
        return customerTransactionId;
    }

    public void setCustomerTransactionId(String value) {
        this.customerTransactionId = value;
    }

    public Localization getLocalization() {
        return localization;
    }

    public void setLocalization(Localization value) {
        this.localization = value;
    }

}
