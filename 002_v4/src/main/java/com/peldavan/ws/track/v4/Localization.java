/*
 * Holds the language code that a request's TransactionDetail can carry.
 */
package com.peldavan.ws.track.v4;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Localization", propOrder = {
    "languageCode"
})
public class Localization {

    // A plain string bound to LanguageCode; its format is not checked here, and a null value
    // leaves the element out.
    @XmlElement(name = "LanguageCode")
    protected String languageCode;

    public String getLanguageCode() {
        return languageCode;
    }

    public void setLanguageCode(String value) {
        this.languageCode = value;
    }

}
