/*
 * Declares the four SOAP operations of the tracking service as a JAX-WS endpoint interface: track,
 * trackNotification, signatureProofOfDeliveryLetter and signatureProofOfDeliveryFax. Each takes
 * one request object from this package and returns its matching reply class. A JAX-WS runtime
 * builds a client proxy from this interface or binds a server implementation to it.
 */
package com.peldavan.ws.track.v4;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;
import javax.xml.bind.annotation.XmlSeeAlso;

/**
 * BARE style makes each operation's single parameter the whole SOAP body element, so the request
 * class itself forms the body instead of being wrapped in an operation element. The action on each
 * method is sent as its SOAPAction value.
 */
@WebService(name = "TrackPortType", targetNamespace = "http://peldavan.com/ws/track/v4")
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
@XmlSeeAlso({
    // Listing ObjectFactory adds it to the JAXB context, so the types it refers to are known when
    // messages are bound.
    ObjectFactory.class
})
public interface TrackPortType {


    /**
     * 
     * @param trackRequest
     * @return
     *     returns com.peldavan.ws.track.v4.TrackReply
     */
    @WebMethod(action = "http://peldavan.com/ws/track/v4/track")
    @WebResult(name = "TrackReply", targetNamespace = "http://peldavan.com/ws/track/v4", partName = "TrackReply")
    public TrackReply track(
        @WebParam(name = "TrackRequest", targetNamespace = "http://peldavan.com/ws/track/v4", partName = "TrackRequest")
        TrackRequest trackRequest);

    /**
     * 
     * @param trackNotificationRequest
     * @return
     *     returns com.peldavan.ws.track.v4.TrackNotificationReply
     */
    @WebMethod(action = "http://peldavan.com/ws/track/v4/trackNotification")
    @WebResult(name = "TrackNotificationReply", targetNamespace = "http://peldavan.com/ws/track/v4", partName = "TrackNotificationReply")
    public TrackNotificationReply trackNotification(
        @WebParam(name = "TrackNotificationRequest", targetNamespace = "http://peldavan.com/ws/track/v4", partName = "TrackNotificationRequest")
        TrackNotificationRequest trackNotificationRequest);

    /**
     * 
     * @param signatureProofOfDeliveryLetterRequest
     * @return
     *     returns com.peldavan.ws.track.v4.SignatureProofOfDeliveryLetterReply
     */
    @WebMethod(action = "http://peldavan.com/ws/track/v4/signatureProofOfDeliveryLetter")
    @WebResult(name = "SignatureProofOfDeliveryLetterReply", targetNamespace = "http://peldavan.com/ws/track/v4", partName = "SignatureProofOfDeliveryLetterReply")
    public SignatureProofOfDeliveryLetterReply signatureProofOfDeliveryLetter(
        @WebParam(name = "SignatureProofOfDeliveryLetterRequest", targetNamespace = "http://peldavan.com/ws/track/v4", partName = "SignatureProofOfDeliveryLetterRequest")
        SignatureProofOfDeliveryLetterRequest signatureProofOfDeliveryLetterRequest);

    /**
     * 
     * @param signatureProofOfDeliveryFaxRequest
     * @return
     *     returns com.peldavan.ws.track.v4.SignatureProofOfDeliveryFaxReply
     */
    @WebMethod(action = "http://peldavan.com/ws/track/v4/signatureProofOfDeliveryFax")
    @WebResult(name = "SignatureProofOfDeliveryFaxReply", targetNamespace = "http://peldavan.com/ws/track/v4", partName = "SignatureProofOfDeliveryFaxReply")
    public SignatureProofOfDeliveryFaxReply signatureProofOfDeliveryFax(
        @WebParam(name = "SignatureProofOfDeliveryFaxRequest", targetNamespace = "http://peldavan.com/ws/track/v4", partName = "SignatureProofOfDeliveryFaxRequest")
        SignatureProofOfDeliveryFaxRequest signatureProofOfDeliveryFaxRequest);

}
