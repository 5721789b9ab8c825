/*
 * JAXB-bound Address type with City and CountryCode child elements in that order. FIELD access
 * binds the fields directly, so the getters and setters only read and write them.
 */
package com.peldavan.ws.track.v4;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Address", propOrder = {
    "city",
    "countryCode"
})
public class Address {

    // XML element names are capitalized, unlike the field names.
    @XmlElement(name = "City")
    protected String city;
    @XmlElement(name = "CountryCode")
    protected String countryCode;

    public String getCity() {
        return city;
    }

    public void setCity(String value) {
        this.city = value;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String value) {
        this.countryCode = value;
    }

}
