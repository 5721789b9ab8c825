package com.peldavan.ws.track.v4;

import static org.junit.jupiter.api.Assertions.*;

import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.stream.Collectors;

import javax.xml.namespace.QName;
import javax.xml.ws.Endpoint;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.peldavan.ws.track.v4.example.TrackExample;

import stubs.track.TrackServer;

/** The four operations through TrackService and the example's requests, against the stand-in on a free loopback port. */
class TrackServiceTest {

    static Endpoint server;
    static TrackPortType port;

    @BeforeAll
    static void publish() throws Exception {
        int free;
        try (ServerSocket s = new ServerSocket(0)) {
            free = s.getLocalPort();
        }
        server = Endpoint.publish("http://127.0.0.1:" + free + "/track", new TrackServer());
        port = new TrackService(new URL("http://127.0.0.1:" + free + "/track?wsdl"),
                new QName("http://peldavan.com/ws/track/v4", "TrackService")).getTrackServicePort();
    }

    @AfterAll
    static void stop() {
        server.stop();
    }

    @Test
    void trackGivesDetailsAndEventsOrAnErrorForAnUnknownNumber() {
        TrackReply reply = TrackExample.track(port, "700000000001");
        assertEquals("SUCCESS", reply.getHighestSeverity());
        TrackDetail d = reply.getTrackDetails().get(0);
        assertEquals("Delivered", d.getStatusDescription());
        assertEquals("Hamburg", d.getDestinationAddress().getCity());
        assertEquals("J. Olsen", d.getDeliverySignatureName());
        assertEquals(3, d.getEvents().size());
        assertEquals("Berlin", d.getEvents().get(0).getAddress().getCity());
        assertEquals(2024, d.getEvents().get(0).getTimestamp().getYear());

        TrackReply unknown = TrackExample.track(port, "799999999999");
        assertEquals("ERROR", unknown.getHighestSeverity());
        assertEquals("UNKNOWN_TRACKING_NUMBER", unknown.getNotifications().get(0).getCode());
        assertTrue(unknown.getTrackDetails().isEmpty());
    }

    @Test
    void notificationRecordsRecipientsOfAKnownShipmentOnly() {
        TrackExample.notify(port, "700000000002", "a@example.com");
        TrackNotificationReply reply = TrackExample.notify(port, "700000000002", "b@example.com", "a@example.com");
        assertEquals("SUCCESS", reply.getHighestSeverity());
        TrackNotificationPackage p = reply.getPackages().get(0);
        assertEquals("700000000002", p.getTrackingNumber());
        assertEquals("a@example.com b@example.com", p.getRecipientDetails().stream()
                .map(TrackNotificationRecipientDetail::getEmailAddress).collect(Collectors.joining(" ")));

        TrackNotificationReply unknown = TrackExample.notify(port, "799999999999", "a@example.com");
        assertEquals("ERROR", unknown.getHighestSeverity());
        assertTrue(unknown.getPackages().isEmpty());
    }

    @Test
    void letterNamesTheDeliveryOnlyOnceDelivered() {
        SignatureProofOfDeliveryLetterReply reply = TrackExample.letter(port, "700000000001", TrackExample.recipient());
        String letter = new String(reply.getLetter(), StandardCharsets.UTF_8);
        assertTrue(letter.contains("700000000001"), letter);
        assertTrue(letter.contains("March 12, 2024"), letter);
        assertTrue(letter.contains("Signed by: J. Olsen"), letter);
        assertTrue(letter.contains("Consignee: Anna Berg, Hamburg DE"), letter);

        SignatureProofOfDeliveryLetterReply undelivered = TrackExample.letter(port, "700000000002", TrackExample.recipient());
        assertEquals("ERROR", undelivered.getHighestSeverity());
        assertEquals("NOT_DELIVERED", undelivered.getNotifications().get(0).getCode());
        assertNull(undelivered.getLetter());
    }

    @Test
    void faxIsConfirmedOnlyOnceDelivered() {
        SignatureProofOfDeliveryFaxReply first = TrackExample.fax(port, "700000000001", TrackExample.recipient());
        SignatureProofOfDeliveryFaxReply second = TrackExample.fax(port, "700000000001", TrackExample.recipient());
        assertEquals("SUCCESS", first.getHighestSeverity());
        assertNotNull(first.getFaxConfirmationNumber());
        assertNotEquals(first.getFaxConfirmationNumber(), second.getFaxConfirmationNumber());

        SignatureProofOfDeliveryFaxReply unknown = TrackExample.fax(port, "799999999999", TrackExample.recipient());
        assertEquals("ERROR", unknown.getHighestSeverity());
        assertNull(unknown.getFaxConfirmationNumber());
    }
}
