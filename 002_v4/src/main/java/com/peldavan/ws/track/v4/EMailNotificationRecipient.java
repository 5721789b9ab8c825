/*
 * Carries one recipient e-mail address as an XML element; it is an entry in
 * EMailNotificationDetail's recipient list.
 */
package com.peldavan.ws.track.v4;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EMailNotificationRecipient", propOrder = {
    "emailAddress"
})
public class EMailNotificationRecipient {

    // Stored exactly as given; no check is made on the address format.
    @XmlElement(name = "EMailAddress")
    protected String emailAddress;

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String value) {
        this.emailAddress = value;
    }

}
