/**
 * Binds this package's JAXB types to one namespace with qualified elements.
 */
@javax.xml.bind.annotation.XmlSchema(namespace = "http://peldavan.com/ws/track/v4", elementFormDefault = javax.xml.bind.annotation.XmlNsForm.QUALIFIED)
package com.peldavan.ws.track.v4;
