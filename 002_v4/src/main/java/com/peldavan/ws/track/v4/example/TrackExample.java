/*
 * Builds requests for four tracking operations from command-line tracking numbers and system
 * properties, sends each through one service port and prints the reply. main checks the mode,
 * creates the port from the WSDL URL once, then calls track, notify, letter or fax for each
 * number. Each of these fills the same four header parts from private helpers before setting its
 * own fields. Only the port is shared between calls; every header is rebuilt per request.
 */
package com.peldavan.ws.track.v4.example;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.xml.namespace.QName;

import com.peldavan.ws.track.v4.*;

/**
 * Example client: calls one operation of the tracking service for each tracking number given and
 * prints the reply. Usage: TrackExample wsdl-url track|notify|letter|fax tracking-number...
 * Recipients, consignee, fax number, language and credentials come from system properties
 * (email, consignee, city, country, fax, lang, key, password, account).
 */
public class TrackExample {

    public static void main(String[] args) throws Exception {
        // args[0] is the WSDL URL, args[1] the mode and every argument from index 2 on a tracking
        // number, so fewer than three arguments leaves no number to process; exit status 2 marks
        // bad usage.
        if (args.length < 3 || !List.of("track", "notify", "letter", "fax").contains(args[1])) {
            System.err.println("Usage: TrackExample wsdl-url track|notify|letter|fax tracking-number...");
            System.exit(2);
        }
        // The QName must match the service's name and namespace in the WSDL for the lookup to
        // succeed; the port is created once and reused for every number.
        TrackPortType port = new TrackService(new URL(args[0]), new QName("http://peldavan.com/ws/track/v4", "TrackService")).getTrackServicePort();
        // Each number gets its own request and output block, so "url track A B" sends two requests
        // and prints two severity headers.
        for (int i = 2; i < args.length; i++) {
            switch (args[1]) {
            case "track":
                TrackReply reply = track(port, args[i]);
                print(reply.getHighestSeverity(), reply.getNotifications());
                for (TrackDetail d : reply.getTrackDetails()) {
                    // A null signature name drops the ", signed by" part, so an unsigned delivery
                    // ends its line after the distance.
                    System.out.println("  " + d.getTrackingNumber() + " " + d.getStatusDescription() + ", to " + place(d.getDestinationAddress())
                            + ", " + d.getPackageWeight().getValue() + " " + d.getPackageWeight().getUnits()
                            + ", " + d.getTotalTransitDistance().getValue() + " " + d.getTotalTransitDistance().getUnits()
                            + (d.getDeliverySignatureName() == null ? "" : ", signed by " + d.getDeliverySignatureName()));
                    for (TrackSplitShipmentPart p : d.getSplitShipmentParts()) {
                        System.out.println("  part: " + p.getPieceCount() + " pieces, " + p.getStatusDescription());
                    }
                    // Reconciliation is printed only when the reply carries it, as a line such as
                    // "3 of 5 pieces delivered".
                    if (d.getReconciliation() != null) {
                        System.out.println("  " + d.getReconciliation().getDeliveredPieceCount() + " of " + d.getReconciliation().getPieceCount() + " pieces delivered");
                    }
                    for (TrackEvent e : d.getEvents()) {
                        System.out.println("  " + e.getTimestamp() + " " + place(e.getAddress()) + ": " + e.getEventDescription());
                    }
                }
                break;
            case "notify":
                // The email property is split on commas into one recipient per entry, so "a@x,b@y"
                // gives two; spaces around the commas stay in the addresses.
                TrackNotificationReply notification = notify(port, args[i], System.getProperty("email", "ops@example.com").split(","));
                print(notification.getHighestSeverity(), notification.getNotifications());
                for (TrackNotificationPackage p : notification.getPackages()) {
                    System.out.print("  " + p.getTrackingNumber() + " notifies");
                    // All recipients go on the same line after "notifies", and the println that
                    // follows ends it.
                    p.getRecipientDetails().forEach(r -> System.out.print(" " + r.getEmailAddress()));
                    System.out.println();
                }
                break;
            case "letter":
                SignatureProofOfDeliveryLetterReply letter = letter(port, args[i], recipient());
                print(letter.getHighestSeverity(), letter.getNotifications());
                // The letter bytes are decoded as UTF-8 text; a reply without a letter prints only
                // its severity and notifications.
                if (letter.getLetter() != null) {
                    System.out.println(new String(letter.getLetter(), StandardCharsets.UTF_8));
                }
                break;
            // The usage check leaves only "fax" to reach this branch.
            default:
                SignatureProofOfDeliveryFaxReply fax = fax(port, args[i], recipient());
                print(fax.getHighestSeverity(), fax.getNotifications());
                if (fax.getFaxConfirmationNumber() != null) {
                    System.out.println("  fax confirmation " + fax.getFaxConfirmationNumber());
                }
            }
        }
    }

    /**
     * Fills the shared header parts, then identifies the package only by the tracking number as
     * its value.
     */
    public static TrackReply track(TrackPortType port, String trackingNumber) {
        TrackRequest request = new TrackRequest();
        request.setWebAuthenticationDetail(authentication());
        request.setClientDetail(client());
        request.setTransactionDetail(transaction());
        request.setVersion(version());
        TrackPackageIdentifier id = new TrackPackageIdentifier();
        id.setValue(trackingNumber);
        request.setPackageIdentifier(id);
        return port.track(request);
    }

    /**
     * Each varargs address becomes one EMailNotificationRecipient; an empty array sends a
     * notification detail with no recipients.
     */
    public static TrackNotificationReply notify(TrackPortType port, String trackingNumber, String... emailAddresses) {
        TrackNotificationRequest request = new TrackNotificationRequest();
        request.setWebAuthenticationDetail(authentication());
        request.setClientDetail(client());
        request.setTransactionDetail(transaction());
        request.setVersion(version());
        request.setTrackingNumber(trackingNumber);
        // The detail is set before the loop because each recipient is added through the request's
        // getter rather than a local reference.
        request.setNotificationDetail(new EMailNotificationDetail());
        for (String address : emailAddresses) {
            EMailNotificationRecipient recipient = new EMailNotificationRecipient();
            recipient.setEmailAddress(address);
            request.getNotificationDetail().getRecipients().add(recipient);
        }
        return port.trackNotification(request);
    }

    public static SignatureProofOfDeliveryLetterReply letter(TrackPortType port, String trackingNumber, ContactAndAddress consignee) {
        SignatureProofOfDeliveryLetterRequest request = new SignatureProofOfDeliveryLetterRequest();
        request.setWebAuthenticationDetail(authentication());
        request.setClientDetail(client());
        request.setTransactionDetail(transaction());
        request.setVersion(version());
        // The proof-of-delivery requests take a QualifiedTrackingNumber wrapper, unlike notify,
        // which sets the plain string.
        request.setQualifiedTrackingNumber(qualified(trackingNumber));
        request.setConsignee(consignee);
        return port.signatureProofOfDeliveryLetter(request);
    }

    public static SignatureProofOfDeliveryFaxReply fax(TrackPortType port, String trackingNumber, ContactAndAddress faxRecipient) {
        SignatureProofOfDeliveryFaxRequest request = new SignatureProofOfDeliveryFaxRequest();
        request.setWebAuthenticationDetail(authentication());
        request.setClientDetail(client());
        request.setTransactionDetail(transaction());
        request.setVersion(version());
        request.setQualifiedTrackingNumber(qualified(trackingNumber));
        request.setFaxRecipient(faxRecipient);
        return port.signatureProofOfDeliveryFax(request);
    }

    /** The consignee or fax recipient from the system properties. */
    public static ContactAndAddress recipient() {
        // Each property falls back to a fixed default, so the letter and fax modes run with no
        // properties set; one person serves as both consignee and fax recipient.
        ContactAndAddress recipient = new ContactAndAddress();
        recipient.setContact(new Contact());
        recipient.getContact().setPersonName(System.getProperty("consignee", "Anna Berg"));
        recipient.getContact().setFaxNumber(System.getProperty("fax", "+49 40 5550100"));
        recipient.setAddress(new Address());
        recipient.getAddress().setCity(System.getProperty("city", "Hamburg"));
        recipient.getAddress().setCountryCode(System.getProperty("country", "DE"));
        return recipient;
    }

    /**
     * Built afresh for each request, so a key or password property changed between calls takes
     * effect on the next request.
     */
    private static WebAuthenticationDetail authentication() {
        WebAuthenticationCredential credential = new WebAuthenticationCredential();
        credential.setKey(System.getProperty("key", "example-key"));
        credential.setPassword(System.getProperty("password", "example-password"));
        WebAuthenticationDetail detail = new WebAuthenticationDetail();
        detail.setUserCredential(credential);
        return detail;
    }

    private static ClientDetail client() {
        ClientDetail client = new ClientDetail();
        client.setAccountNumber(System.getProperty("account", "100200300"));
        return client;
    }

    /**
     * The transaction id appends the current millisecond clock, so two requests made in the same
     * millisecond share an id; the language comes from the lang property, default en.
     */
    private static TransactionDetail transaction() {
        TransactionDetail transaction = new TransactionDetail();
        transaction.setCustomerTransactionId("example-" + System.currentTimeMillis());
        transaction.setLocalization(new Localization());
        transaction.getLocalization().setLanguageCode(System.getProperty("lang", "en"));
        return transaction;
    }

    /**
     * Service id "track" and major version 4 are fixed here for every request.
     */
    private static VersionId version() {
        VersionId version = new VersionId();
        version.setServiceId("track");
        version.setMajor(4);
        return version;
    }

    private static QualifiedTrackingNumber qualified(String trackingNumber) {
        QualifiedTrackingNumber number = new QualifiedTrackingNumber();
        number.setTrackingNumber(trackingNumber);
        return number;
    }

    /**
     * Joins city and country code with a space; a null part prints as "null".
     */
    private static String place(Address address) {
        return address.getCity() + " " + address.getCountryCode();
    }

    /**
     * Shared by all four modes, so every reply starts with its highest-severity line followed by
     * one indented line per notification.
     */
    private static void print(String highestSeverity, List<Notification> notifications) {
        System.out.println(highestSeverity);
        for (Notification n : notifications) {
            System.out.println("  " + n.getSeverity() + " " + n.getCode() + ": " + n.getMessage());
        }
    }
}
