/*
 * Reply to the signature proof of delivery fax call: an overall severity, the notifications behind
 * it, and a fax confirmation number. TrackPortType returns it from signatureProofOfDeliveryFax.
 */
package com.peldavan.ws.track.v4;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SignatureProofOfDeliveryFaxReply", propOrder = {
    "highestSeverity",
    "notifications",
    "faxConfirmationNumber"
})
public class SignatureProofOfDeliveryFaxReply {

    // Plain text; nothing in this class ties it to the notifications list, so it holds whatever
    // the XML carried.
    @XmlElement(name = "HighestSeverity")
    protected String highestSeverity;
    @XmlElement(name = "Notifications")
    protected List<Notification> notifications;
    @XmlElement(name = "FaxConfirmationNumber")
    protected String faxConfirmationNumber;

    public String getHighestSeverity() {
        return highestSeverity;
    }

    public void setHighestSeverity(String value) {
        this.highestSeverity = value;
    }

    // Created on first call and returned live, never null; an absent Notifications element yields
    // an empty list here rather than null.
    public List<Notification> getNotifications() {
        if (notifications == null) {
            notifications = new ArrayList<Notification>();
        }
        return this.notifications;
    }

    // Null when the reply had no FaxConfirmationNumber element.
    public String getFaxConfirmationNumber() {
        return faxConfirmationNumber;
    }

    public void setFaxConfirmationNumber(String value) {
        this.faxConfirmationNumber = value;
    }

}
