/*
 * Provides the JAXB registry for the track v4 namespace; JAXB reads this @XmlRegistry class to
 * learn how to build each bound type and which top-level elements exist. The no-argument create
 * methods return fresh, empty bean instances that callers fill in before marshalling. The
 * one-argument overloads wrap a filled bean in a JAXBElement tagged with one of the shared QName
 * constants, so that request and reply beans can be written as top-level elements or recognised
 * when a document is unmarshalled. The eight constants and the eight wrapper methods correspond
 * one to one.
 */
package com.peldavan.ws.track.v4;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    private static final QName _SignatureProofOfDeliveryLetterReply_QNAME = new QName(
            "http://peldavan.com/ws/track/v4", "SignatureProofOfDeliveryLetterReply");
    private static final QName _TrackNotificationRequest_QNAME = new QName(
            "http://peldavan.com/ws/track/v4", "TrackNotificationRequest");
    private static final QName _SignatureProofOfDeliveryLetterRequest_QNAME = new QName(
            "http://peldavan.com/ws/track/v4", "SignatureProofOfDeliveryLetterRequest");
    private static final QName _TrackRequest_QNAME = new QName(
            "http://peldavan.com/ws/track/v4", "TrackRequest");
    private static final QName _SignatureProofOfDeliveryFaxRequest_QNAME = new QName(
            "http://peldavan.com/ws/track/v4", "SignatureProofOfDeliveryFaxRequest");
    private static final QName _SignatureProofOfDeliveryFaxReply_QNAME = new QName(
            "http://peldavan.com/ws/track/v4", "SignatureProofOfDeliveryFaxReply");
    private static final QName _TrackReply_QNAME = new QName(
            "http://peldavan.com/ws/track/v4", "TrackReply");
    private static final QName _TrackNotificationReply_QNAME = new QName(
            "http://peldavan.com/ws/track/v4", "TrackNotificationReply");

    /**
     * JAXB creates the registry reflectively, so a public no-argument constructor has to remain.
     */
    public ObjectFactory() {
    }

    public Distance createDistance() {
        // Returns a new, unpopulated instance on every call; nothing is cached, so two calls never
        // hand back the same object.
        return new Distance();
    }

    public Notification createNotification() {
        return new Notification();
    }

    public EMailNotificationRecipient createEMailNotificationRecipient() {
        return new EMailNotificationRecipient();
    }

    public TrackReply createTrackReply() {
        // The empty bean built here can later be passed to the createTrackReply(TrackReply)
        // overload near the end of the class to get its root-element wrapper.
        return new TrackReply();
    }

    public EMailNotificationDetail createEMailNotificationDetail() {
        return new EMailNotificationDetail();
    }

    public WebAuthenticationDetail createWebAuthenticationDetail() {
        return new WebAuthenticationDetail();
    }

    public NotificationParameter createNotificationParameter() {
        return new NotificationParameter();
    }

    public TrackDetail createTrackDetail() {
        return new TrackDetail();
    }

    public Address createAddress() {
        return new Address();
    }

    public Weight createWeight() {
        return new Weight();
    }

    public ClientDetail createClientDetail() {
        return new ClientDetail();
    }

    public TrackNotificationRequest createTrackNotificationRequest() {
        return new TrackNotificationRequest();
    }

    public ContactAndAddress createContactAndAddress() {
        return new ContactAndAddress();
    }

    public WebAuthenticationCredential createWebAuthenticationCredential() {
        return new WebAuthenticationCredential();
    }

    public SignatureProofOfDeliveryFaxRequest createSignatureProofOfDeliveryFaxRequest() {
        return new SignatureProofOfDeliveryFaxRequest();
    }

    public Contact createContact() {
        return new Contact();
    }

    public TrackRequest createTrackRequest() {
        // A request usually starts here, is filled in by the caller, and then goes through
        // createTrackRequest(TrackRequest) when it must be written as a root TrackRequest element.
        return new TrackRequest();
    }

    public TrackReconciliation createTrackReconciliation() {
        return new TrackReconciliation();
    }

    public TrackNotificationPackage createTrackNotificationPackage() {
        return new TrackNotificationPackage();
    }

    public TrackPackageIdentifier createTrackPackageIdentifier() {
        return new TrackPackageIdentifier();
    }

    public VersionId createVersionId() {
        return new VersionId();
    }

    public QualifiedTrackingNumber createQualifiedTrackingNumber() {
        return new QualifiedTrackingNumber();
    }

    public Localization createLocalization() {
        return new Localization();
    }

    public TransactionDetail createTransactionDetail() {
        return new TransactionDetail();
    }

    public TrackSplitShipmentPart createTrackSplitShipmentPart() {
        return new TrackSplitShipmentPart();
    }

    public TrackEvent createTrackEvent() {
        return new TrackEvent();
    }

    public TrackNotificationReply createTrackNotificationReply() {
        return new TrackNotificationReply();
    }

    public SignatureProofOfDeliveryFaxReply createSignatureProofOfDeliveryFaxReply() {
        return new SignatureProofOfDeliveryFaxReply();
    }

    public TrackNotificationRecipientDetail createTrackNotificationRecipientDetail() {
        return new TrackNotificationRecipientDetail();
    }

    public SignatureProofOfDeliveryLetterReply createSignatureProofOfDeliveryLetterReply() {
        return new SignatureProofOfDeliveryLetterReply();
    }

    public SignatureProofOfDeliveryLetterRequest createSignatureProofOfDeliveryLetterRequest() {
        return new SignatureProofOfDeliveryLetterRequest();
    }

    /**
     * This overload shares its name with the no-argument factory above; Java picks by argument
     * count, so passing a value always yields the wrapper rather than a new bean.
     */
    @XmlElementDecl(namespace = "http://peldavan.com/ws/track/v4", name = "SignatureProofOfDeliveryLetterReply")
    public JAXBElement<SignatureProofOfDeliveryLetterReply> createSignatureProofOfDeliveryLetterReply(SignatureProofOfDeliveryLetterReply value) {
        // The third argument is the scope, and null marks a global element declared directly in
        // the namespace rather than one local to an enclosing type. JAXBElement also accepts a
        // null value, in which case it reports itself as nil.
        return new JAXBElement<SignatureProofOfDeliveryLetterReply>(_SignatureProofOfDeliveryLetterReply_QNAME, SignatureProofOfDeliveryLetterReply.class, null, value);
    }

    @XmlElementDecl(namespace = "http://peldavan.com/ws/track/v4", name = "TrackNotificationRequest")
    public JAXBElement<TrackNotificationRequest> createTrackNotificationRequest(TrackNotificationRequest value) {
        // The declared type given here is the class whose mapping JAXB applies to the wrapped
        // value when the element is marshalled.
        return new JAXBElement<TrackNotificationRequest>(_TrackNotificationRequest_QNAME, TrackNotificationRequest.class, null, value);
    }

    @XmlElementDecl(namespace = "http://peldavan.com/ws/track/v4", name = "SignatureProofOfDeliveryLetterRequest")
    public JAXBElement<SignatureProofOfDeliveryLetterRequest> createSignatureProofOfDeliveryLetterRequest(SignatureProofOfDeliveryLetterRequest value) {
        return new JAXBElement<SignatureProofOfDeliveryLetterRequest>(_SignatureProofOfDeliveryLetterRequest_QNAME, SignatureProofOfDeliveryLetterRequest.class, null, value);
    }

    @XmlElementDecl(namespace = "http://peldavan.com/ws/track/v4", name = "TrackRequest")
    public JAXBElement<TrackRequest> createTrackRequest(TrackRequest value) {
        // Example: wrapping a filled TrackRequest yields an element whose local name is
        // TrackRequest in the track v4 namespace, matching _TrackRequest_QNAME.
        return new JAXBElement<TrackRequest>(_TrackRequest_QNAME, TrackRequest.class, null, value);
    }

    @XmlElementDecl(namespace = "http://peldavan.com/ws/track/v4", name = "SignatureProofOfDeliveryFaxRequest")
    public JAXBElement<SignatureProofOfDeliveryFaxRequest> createSignatureProofOfDeliveryFaxRequest(SignatureProofOfDeliveryFaxRequest value) {
        return new JAXBElement<SignatureProofOfDeliveryFaxRequest>(_SignatureProofOfDeliveryFaxRequest_QNAME, SignatureProofOfDeliveryFaxRequest.class, null, value);
    }

    @XmlElementDecl(namespace = "http://peldavan.com/ws/track/v4", name = "SignatureProofOfDeliveryFaxReply")
    public JAXBElement<SignatureProofOfDeliveryFaxReply> createSignatureProofOfDeliveryFaxReply(SignatureProofOfDeliveryFaxReply value) {
        return new JAXBElement<SignatureProofOfDeliveryFaxReply>(_SignatureProofOfDeliveryFaxReply_QNAME, SignatureProofOfDeliveryFaxReply.class, null, value);
    }

    @XmlElementDecl(namespace = "http://peldavan.com/ws/track/v4", name = "TrackReply")
    public JAXBElement<TrackReply> createTrackReply(TrackReply value) {
        return new JAXBElement<TrackReply>(_TrackReply_QNAME, TrackReply.class, null, value);
    }

    @XmlElementDecl(namespace = "http://peldavan.com/ws/track/v4", name = "TrackNotificationReply")
    public JAXBElement<TrackNotificationReply> createTrackNotificationReply(TrackNotificationReply value) {
        // This is the last of the eight root-element wrappers. Adding a root element means adding
        // a QName constant plus a method of this shape with a matching @XmlElementDecl.
        return new JAXBElement<TrackNotificationReply>(_TrackNotificationReply_QNAME, TrackNotificationReply.class, null, value);
    }

}
