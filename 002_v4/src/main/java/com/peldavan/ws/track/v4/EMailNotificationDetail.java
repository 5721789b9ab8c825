/*
 * Wraps the list of e-mail recipients carried in a track notification request.
 */
package com.peldavan.ws.track.v4;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EMailNotificationDetail", propOrder = {
    "recipients"
})
public class EMailNotificationDetail {

    @XmlElement(name = "Recipients")
    protected List<EMailNotificationRecipient> recipients;

    // Creates the list on the first call and returns the live list, which is never null; there is
    // no setter, so callers add recipients to the returned list.
    public List<EMailNotificationRecipient> getRecipients() {
        if (recipients == null) {
            recipients = new ArrayList<EMailNotificationRecipient>();
        }
        return this.recipients;
    }

}
