/*
 * Reply to the signature proof of delivery letter call, returning a severity, the notifications
 * and the letter as raw bytes.
 */
package com.peldavan.ws.track.v4;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SignatureProofOfDeliveryLetterReply", propOrder = {
    "highestSeverity",
    "notifications",
    "letter"
})
public class SignatureProofOfDeliveryLetterReply {

    @XmlElement(name = "HighestSeverity")
    protected String highestSeverity;
    @XmlElement(name = "Notifications")
    protected List<Notification> notifications;
    // By default JAXB binds byte[] to base64Binary, so the XML carries base64 text and this field
    // holds the decoded bytes.
    @XmlElement(name = "Letter")
    protected byte[] letter;

    public String getHighestSeverity() {
        return highestSeverity;
    }

    public void setHighestSeverity(String value) {
        this.highestSeverity = value;
    }

    public List<Notification> getNotifications() {
        if (notifications == null) {
            notifications = new ArrayList<Notification>();
        }
        return this.notifications;
    }

    // Returns the stored array itself, so writing into it changes this reply.
    public byte[] getLetter() {
        return letter;
    }

    public void setLetter(byte[] value) {
        this.letter = value;
    }

}
