/*
 * Describes one message in a reply: a severity, a code, the text, and named parameters. Each reply
 * class in this package keeps a list of these next to its highest severity string.
 */
package com.peldavan.ws.track.v4;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Notification", propOrder = {
    "severity",
    "code",
    "message",
    "messageParameters"
})
public class Notification {

    // Severity and code are plain strings; no set of allowed values is enforced here.
    @XmlElement(name = "Severity")
    protected String severity;
    @XmlElement(name = "Code")
    protected String code;
    @XmlElement(name = "Message")
    protected String message;
    @XmlElement(name = "MessageParameters")
    protected List<NotificationParameter> messageParameters;

    public String getSeverity() {
        return severity;
    }

    public void setSeverity(String value) {
        this.severity = value;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String value) {
        this.code = value;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String value) {
        this.message = value;
    }

    // Created on first access and returned live, never null; there is no setter, so parameters are
    // added to this list, and the order in which they are added is kept.
    public List<NotificationParameter> getMessageParameters() {
        if (messageParameters == null) {
            messageParameters = new ArrayList<NotificationParameter>();
        }
        return this.messageParameters;
    }

}
