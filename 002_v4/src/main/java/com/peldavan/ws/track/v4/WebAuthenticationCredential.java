/*
 * Carries a key and password pair that JAXB binds to the WebAuthenticationCredential type, with
 * Key written before Password; WebAuthenticationDetail nests it as its user credential.
 */
package com.peldavan.ws.track.v4;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * With FIELD access JAXB binds the fields themselves, and a field left null is omitted from the
 * marshalled XML.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "WebAuthenticationCredential", propOrder = {
    "key",
    "password"
})
public class WebAuthenticationCredential {

    @XmlElement(name = "Key")
    protected String key;
    @XmlElement(name = "Password")
    protected String password;

    public String getKey() {
        return key;
    }

    public void setKey(String value) {
        this.key = value;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String value) {
        this.password = value;
    }

}
