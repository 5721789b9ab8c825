// Stand-in for the tracking service: publishes TrackPortType with javax.xml.ws.Endpoint on
// 127.0.0.1 and answers the four operations from the shipments in shipments.txt.
package stubs.track;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.jws.WebService;
import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.ws.Endpoint;

import com.peldavan.ws.track.v4.*;

@WebService(serviceName = "TrackService", portName = "TrackServicePort", targetNamespace = "http://peldavan.com/ws/track/v4",
        endpointInterface = "com.peldavan.ws.track.v4.TrackPortType")
public class TrackServer implements TrackPortType {

    private final Map<String, TrackDetail> shipments = new HashMap<>();
    private final Map<String, Set<String>> recipients = new HashMap<>();
    private int faxes;

    /** Usage: TrackServer port. Serves http://127.0.0.1:port/track (WSDL at ?wsdl) until stopped. */
    public static void main(String[] args) throws Exception {
        if (args.length != 1 || !args[0].matches("\\d{1,5}")) {
            System.err.println("Usage: TrackServer port");
            System.exit(2);
        }
        String address = "http://127.0.0.1:" + args[0] + "/track";
        Endpoint.publish(address, new TrackServer());
        System.out.println("Tracking service stand-in at " + address + "?wsdl");
    }

    public TrackServer() throws IOException, DatatypeConfigurationException {
        DatatypeFactory dates = DatatypeFactory.newInstance();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                TrackServer.class.getResourceAsStream("/shipments.txt"), StandardCharsets.UTF_8))) {
            TrackDetail d = null;
            for (String line; (line = in.readLine()) != null; ) {
                String[] f = line.split("\\|");
                if (f[0].equals("S")) {
                    d = new TrackDetail();
                    d.setTrackingNumber(f[1]);
                    d.setStatusDescription(f[2]);
                    d.setDestinationAddress(address(f[3], f[4]));
                    d.setPackageWeight(new Weight());
                    d.getPackageWeight().setValue(new BigDecimal(f[5]));
                    d.getPackageWeight().setUnits(f[6]);
                    d.setTotalTransitDistance(new Distance());
                    d.getTotalTransitDistance().setValue(new BigDecimal(f[7]));
                    d.getTotalTransitDistance().setUnits(f[8]);
                    d.setDeliverySignatureName(f.length > 9 ? f[9] : null);
                    shipments.put(f[1], d);
                } else if (f[0].equals("E")) {
                    TrackEvent e = new TrackEvent();
                    e.setTimestamp(dates.newXMLGregorianCalendar(f[1]));
                    e.setAddress(address(f[2], f[3]));
                    e.setEventDescription(f[4]);
                    d.getEvents().add(e);
                } else if (f[0].equals("P")) {
                    TrackSplitShipmentPart p = new TrackSplitShipmentPart();
                    p.setPieceCount(Integer.parseInt(f[1]));
                    p.setStatusDescription(f[2]);
                    d.getSplitShipmentParts().add(p);
                    if (d.getReconciliation() == null) {
                        d.setReconciliation(new TrackReconciliation());
                    }
                    TrackReconciliation r = d.getReconciliation();
                    r.setPieceCount(r.getPieceCount() + p.getPieceCount());
                    r.setDeliveredPieceCount(r.getDeliveredPieceCount() + (f[2].equals("Delivered") ? p.getPieceCount() : 0));
                }
            }
        }
    }

    @Override
    public TrackReply track(TrackRequest request) {
        String number = request.getPackageIdentifier().getValue();
        log("track", number, request.getWebAuthenticationDetail(), request.getClientDetail(), request.getTransactionDetail(), request.getVersion());
        TrackReply reply = new TrackReply();
        reply.setHighestSeverity(check(number, false, reply.getNotifications()));
        if (shipments.containsKey(number)) {
            reply.getTrackDetails().add(shipments.get(number));
        }
        return reply;
    }

    @Override
    public synchronized TrackNotificationReply trackNotification(TrackNotificationRequest request) {
        String number = request.getTrackingNumber();
        log("notification", number, request.getWebAuthenticationDetail(), request.getClientDetail(), request.getTransactionDetail(), request.getVersion());
        TrackNotificationReply reply = new TrackNotificationReply();
        reply.setHighestSeverity(check(number, false, reply.getNotifications()));
        if (shipments.containsKey(number)) {
            Set<String> addresses = recipients.computeIfAbsent(number, k -> new LinkedHashSet<>());
            request.getNotificationDetail().getRecipients().forEach(r -> addresses.add(r.getEmailAddress()));
            TrackNotificationPackage p = new TrackNotificationPackage();
            p.setTrackingNumber(number);
            for (String address : addresses) {
                TrackNotificationRecipientDetail r = new TrackNotificationRecipientDetail();
                r.setEmailAddress(address);
                p.getRecipientDetails().add(r);
            }
            reply.getPackages().add(p);
        }
        return reply;
    }

    @Override
    public SignatureProofOfDeliveryLetterReply signatureProofOfDeliveryLetter(SignatureProofOfDeliveryLetterRequest request) {
        String number = request.getQualifiedTrackingNumber().getTrackingNumber();
        log("letter", number, request.getWebAuthenticationDetail(), request.getClientDetail(), request.getTransactionDetail(), request.getVersion());
        SignatureProofOfDeliveryLetterReply reply = new SignatureProofOfDeliveryLetterReply();
        reply.setHighestSeverity(check(number, true, reply.getNotifications()));
        if (reply.getHighestSeverity().equals("SUCCESS")) {
            reply.setLetter(letter(number, request.getConsignee(), request.getTransactionDetail()).getBytes(StandardCharsets.UTF_8));
        }
        return reply;
    }

    @Override
    public synchronized SignatureProofOfDeliveryFaxReply signatureProofOfDeliveryFax(SignatureProofOfDeliveryFaxRequest request) {
        String number = request.getQualifiedTrackingNumber().getTrackingNumber();
        log("fax", number, request.getWebAuthenticationDetail(), request.getClientDetail(), request.getTransactionDetail(), request.getVersion());
        SignatureProofOfDeliveryFaxReply reply = new SignatureProofOfDeliveryFaxReply();
        reply.setHighestSeverity(check(number, true, reply.getNotifications()));
        if (reply.getHighestSeverity().equals("SUCCESS")) {
            reply.setFaxConfirmationNumber(String.format("FX%06d", ++faxes));
            // The stand-in sends the fax by printing it.
            System.out.println("Fax " + reply.getFaxConfirmationNumber() + " to " + request.getFaxRecipient().getContact().getFaxNumber() + ":\n"
                    + letter(number, request.getFaxRecipient(), request.getTransactionDetail()));
        }
        return reply;
    }

    /**
     * Adds a SUCCESS notification, or an ERROR one for an unknown number or, where delivery is
     * needed, an undelivered shipment, and returns its severity.
     */
    private String check(String number, boolean delivered, List<Notification> notifications) {
        Notification n = new Notification();
        TrackDetail d = shipments.get(number);
        if (d == null || delivered && d.getDeliverySignatureName() == null) {
            n.setSeverity("ERROR");
            n.setCode(d == null ? "UNKNOWN_TRACKING_NUMBER" : "NOT_DELIVERED");
            n.setMessage(d == null ? "No shipment has tracking number " + number + "." : "Shipment " + number + " is not delivered yet.");
            NotificationParameter p = new NotificationParameter();
            p.setId("TRACKING_NUMBER");
            p.setValue(number);
            n.getMessageParameters().add(p);
        } else {
            n.setSeverity("SUCCESS");
            n.setCode("0");
            n.setMessage("Request was processed.");
        }
        notifications.add(n);
        return n.getSeverity();
    }

    /** The proof of delivery letter, its date in the language of the request. */
    private String letter(String number, ContactAndAddress consignee, TransactionDetail transaction) {
        TrackDetail d = shipments.get(number);
        LocalDate delivered = LocalDate.parse(d.getEvents().get(d.getEvents().size() - 1).getTimestamp().toXMLFormat().substring(0, 10));
        Locale language = Locale.forLanguageTag(transaction.getLocalization().getLanguageCode());
        return "Signature proof of delivery\n"
                + "Tracking number: " + number + "\n"
                + "Delivered: " + delivered.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG).withLocale(language)) + "\n"
                + "Signed by: " + d.getDeliverySignatureName() + "\n"
                + "Consignee: " + consignee.getContact().getPersonName() + ", "
                + consignee.getAddress().getCity() + " " + consignee.getAddress().getCountryCode() + "\n";
    }

    private static void log(String operation, String number, WebAuthenticationDetail authentication, ClientDetail client,
            TransactionDetail transaction, VersionId version) {
        System.out.println(operation + " " + number + " for account " + client.getAccountNumber()
                + " (key " + authentication.getUserCredential().getKey() + ", " + version.getServiceId() + " v" + version.getMajor()
                + ", transaction " + transaction.getCustomerTransactionId() + ")");
    }

    private static Address address(String city, String countryCode) {
        Address a = new Address();
        a.setCity(city);
        a.setCountryCode(countryCode);
        return a;
    }
}
