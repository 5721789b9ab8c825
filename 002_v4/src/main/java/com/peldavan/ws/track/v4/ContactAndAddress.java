/*
 * Pairs a Contact with an Address as one XML type, which the signature proof of delivery fax and
 * letter requests in this package use for the recipient and the consignee; JAXB reads and writes
 * the two fields directly.
 */
package com.peldavan.ws.track.v4;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Field access together with propOrder makes the Contact element come before the Address element,
 * so reordering this list changes the XML produced.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ContactAndAddress", propOrder = {
    "contact",
    "address"
})
public class ContactAndAddress {

    @XmlElement(name = "Contact")
    protected Contact contact;
    @XmlElement(name = "Address")
    protected Address address;

    public Contact getContact() {
        return contact;
    }

    public void setContact(Contact value) {
        this.contact = value;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address value) {
        this.address = value;
    }

}
