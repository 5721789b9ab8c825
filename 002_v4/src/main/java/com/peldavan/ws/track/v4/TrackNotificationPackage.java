/*
 * One package entry in a TrackNotificationReply: its tracking number and the e-mail recipients
 * tied to it.
 */
package com.peldavan.ws.track.v4;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TrackNotificationPackage", propOrder = {
    "trackingNumber",
    "recipientDetails"
})
public class TrackNotificationPackage {

    @XmlElement(name = "TrackingNumber")
    protected String trackingNumber;
    @XmlElement(name = "RecipientDetails")
    protected List<TrackNotificationRecipientDetail> recipientDetails;

    public String getTrackingNumber() {
        return trackingNumber;
    }

    public void setTrackingNumber(String value) {
        this.trackingNumber = value;
    }

    // A lazy, live list that is never null; there is no setter, so entries are added to the
    // returned list, and duplicates are kept.
    public List<TrackNotificationRecipientDetail> getRecipientDetails() {
        if (recipientDetails == null) {
            recipientDetails = new ArrayList<TrackNotificationRecipientDetail>();
        }
        return this.recipientDetails;
    }

}
