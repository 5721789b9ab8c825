/*
 * One id and value pair in a Notification's message parameters.
 */
package com.peldavan.ws.track.v4;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NotificationParameter", propOrder = {
    "id",
    "value"
})
public class NotificationParameter {

    // Both fields are unchecked strings; two pairs with the same id can sit side by side, because
    // the owning list does not remove duplicates.
    @XmlElement(name = "Id")
    protected String id;
    @XmlElement(name = "Value")
    protected String value;

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
