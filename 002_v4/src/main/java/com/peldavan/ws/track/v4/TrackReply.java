/*
 * Reply to the track call: a severity, the notifications, and a list of TrackDetail results.
 */
package com.peldavan.ws.track.v4;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TrackReply", propOrder = {
    "highestSeverity",
    "notifications",
    "trackDetails"
})
public class TrackReply {

    @XmlElement(name = "HighestSeverity")
    protected String highestSeverity;
    @XmlElement(name = "Notifications")
    protected List<Notification> notifications;
    @XmlElement(name = "TrackDetails")
    protected List<TrackDetail> trackDetails;

    public String getHighestSeverity() {
        return highestSeverity;
    }

    public void setHighestSeverity(String value) {
        this.highestSeverity = value;
    }

    // Never null and returned live, so a reply built in code gets its notifications by adding to
    // this list.
    public List<Notification> getNotifications() {
        if (notifications == null) {
            notifications = new ArrayList<Notification>();
        }
        return this.notifications;
    }

    // Created lazily like the notifications list; an absent TrackDetails element gives an empty
    // list.
    public List<TrackDetail> getTrackDetails() {
        if (trackDetails == null) {
            trackDetails = new ArrayList<TrackDetail>();
        }
        return this.trackDetails;
    }

}
