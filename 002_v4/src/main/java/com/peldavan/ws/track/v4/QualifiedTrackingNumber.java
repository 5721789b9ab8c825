/*
 * Wraps one tracking number string as its own XML type; both signature proof of delivery requests
 * use it.
 */
package com.peldavan.ws.track.v4;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QualifiedTrackingNumber", propOrder = {
    "trackingNumber"
})
public class QualifiedTrackingNumber {

    // Held as a string rather than a number, so leading zeros survive unchanged.
    @XmlElement(name = "TrackingNumber")
    protected String trackingNumber;

    public String getTrackingNumber() {
        return trackingNumber;
    }

    public void setTrackingNumber(String value) {
        this.trackingNumber = value;
    }

}
