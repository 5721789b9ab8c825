/*
 * One scan event in a TrackDetail: when it happened, a description, and where.
 */
package com.peldavan.ws.track.v4;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TrackEvent", propOrder = {
    "timestamp",
    "eventDescription",
    "address"
})
public class TrackEvent {

    // Bound as xsd:dateTime through XMLGregorianCalendar, which keeps a timezone offset only when
    // the XML had one; fields left undefined are not written back out.
    @XmlElement(name = "Timestamp")
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar timestamp;
    @XmlElement(name = "EventDescription")
    protected String eventDescription;
    // Location of the event, using the package's Address type; null when the XML leaves it out.
    @XmlElement(name = "Address")
    protected Address address;

    public XMLGregorianCalendar getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(XMLGregorianCalendar value) {
        this.timestamp = value;
    }

    public String getEventDescription() {
        return eventDescription;
    }

    public void setEventDescription(String value) {
        this.eventDescription = value;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address value) {
        this.address = value;
    }

}
