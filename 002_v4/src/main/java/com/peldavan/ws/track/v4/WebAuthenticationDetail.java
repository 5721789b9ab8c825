/*
 * Wraps one WebAuthenticationCredential as the UserCredential element, giving a request a single
 * nested authentication block that JAXB marshals straight from the field.
 */
package com.peldavan.ws.track.v4;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "WebAuthenticationDetail", propOrder = {
    "userCredential"
})
public class WebAuthenticationDetail {

    // Left null, the UserCredential element is omitted entirely.
    @XmlElement(name = "UserCredential")
    protected WebAuthenticationCredential userCredential;

    public WebAuthenticationCredential getUserCredential() {
        return userCredential;
    }

    public void setUserCredential(WebAuthenticationCredential value) {
        this.userCredential = value;
    }

}
