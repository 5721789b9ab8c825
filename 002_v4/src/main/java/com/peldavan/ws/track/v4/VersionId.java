/*
 * Holds a service identifier and major version number that JAXB binds to the VersionId XML type,
 * with ServiceId written before Major as propOrder fixes.
 */
package com.peldavan.ws.track.v4;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * FIELD access makes JAXB read and write the fields directly, so the getters and setters play no
 * part in binding.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VersionId", propOrder = {
    "serviceId",
    "major"
})
public class VersionId {

    @XmlElement(name = "ServiceId")
    protected String serviceId;
    @XmlElement(name = "Major")
    protected int major;

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String value) {
        this.serviceId = value;
    }

    public int getMajor() {
        return major;
    }

    public void setMajor(int value) {
        this.major = value;
    }

}
