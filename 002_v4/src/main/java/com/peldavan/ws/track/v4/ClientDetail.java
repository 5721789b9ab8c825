/*
 * JAXB-bound ClientDetail type with a single AccountNumber element bound through its field. A null
 * value is left out on marshalling, since the element is neither required nor nillable.
 */
package com.peldavan.ws.track.v4;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ClientDetail", propOrder = {
    "accountNumber"
})
public class ClientDetail {

    @XmlElement(name = "AccountNumber")
    protected String accountNumber;

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String value) {
        this.accountNumber = value;
    }

}
