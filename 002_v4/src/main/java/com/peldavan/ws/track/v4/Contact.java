/*
 * JAXB-bound Contact type with PersonName and FaxNumber child elements, in that order. FIELD
 * access binds the fields directly, and a null field is omitted when marshalled, because neither
 * element is nillable.
 */
package com.peldavan.ws.track.v4;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Contact", propOrder = {
    "personName",
    "faxNumber"
})
public class Contact {

    @XmlElement(name = "PersonName")
    protected String personName;
    @XmlElement(name = "FaxNumber")
    protected String faxNumber;

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String value) {
        this.personName = value;
    }

    public String getFaxNumber() {
        return faxNumber;
    }

    public void setFaxNumber(String value) {
        this.faxNumber = value;
    }

}
