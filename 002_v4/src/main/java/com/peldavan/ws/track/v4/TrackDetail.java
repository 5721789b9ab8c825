/*
 * Result for one tracked package inside a TrackReply: its tracking number and status text,
 * destination, weight, transit distance, signer name, split shipment parts, a piece count
 * reconciliation, and the list of scan events. Single values have plain getters and setters. The
 * two lists have only getters: each is created on first access and filled by adding to it.
 */
package com.peldavan.ws.track.v4;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder sets the nine child elements in this sequence, with events last; the XML must follow
 * it.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TrackDetail", propOrder = {
    "trackingNumber",
    "statusDescription",
    "destinationAddress",
    "packageWeight",
    "totalTransitDistance",
    "deliverySignatureName",
    "splitShipmentParts",
    "reconciliation",
    "events"
})
public class TrackDetail {

    @XmlElement(name = "TrackingNumber")
    protected String trackingNumber;
    @XmlElement(name = "StatusDescription")
    protected String statusDescription;
    // Address and Weight are package types that this class only holds.
    @XmlElement(name = "DestinationAddress")
    protected Address destinationAddress;
    @XmlElement(name = "PackageWeight")
    protected Weight packageWeight;
    // Distance keeps the value and the units apart, with the value as an exact BigDecimal.
    @XmlElement(name = "TotalTransitDistance")
    protected Distance totalTransitDistance;
    @XmlElement(name = "DeliverySignatureName")
    protected String deliverySignatureName;
    // Holds one entry per split shipment part, and each entry carries its own piece count and
    // status.
    @XmlElement(name = "SplitShipmentParts")
    protected List<TrackSplitShipmentPart> splitShipmentParts;
    // A single object holding the total and delivered piece counts; null when the element is
    // absent.
    @XmlElement(name = "Reconciliation")
    protected TrackReconciliation reconciliation;
    @XmlElement(name = "Events")
    protected List<TrackEvent> events;

    public String getTrackingNumber() {
        return trackingNumber;
    }

    public void setTrackingNumber(String value) {
        this.trackingNumber = value;
    }

    public String getStatusDescription() {
        return statusDescription;
    }

    public void setStatusDescription(String value) {
        this.statusDescription = value;
    }

    public Address getDestinationAddress() {
        return destinationAddress;
    }

    public void setDestinationAddress(Address value) {
        this.destinationAddress = value;
    }

    public Weight getPackageWeight() {
        return packageWeight;
    }

    public void setPackageWeight(Weight value) {
        this.packageWeight = value;
    }

    public Distance getTotalTransitDistance() {
        return totalTransitDistance;
    }

    public void setTotalTransitDistance(Distance value) {
        this.totalTransitDistance = value;
    }

    public String getDeliverySignatureName() {
        return deliverySignatureName;
    }

    public void setDeliverySignatureName(String value) {
        this.deliverySignatureName = value;
    }

    // Never returns null; the live list is returned, so changes made to it are kept in this
    // object.
    public List<TrackSplitShipmentPart> getSplitShipmentParts() {
        if (splitShipmentParts == null) {
            splitShipmentParts = new ArrayList<TrackSplitShipmentPart>();
        }
        return this.splitShipmentParts;
    }

    public TrackReconciliation getReconciliation() {
        return reconciliation;
    }

    public void setReconciliation(TrackReconciliation value) {
        this.reconciliation = value;
    }

    // Uses the same lazy pattern as the split parts; events stay in the order the XML gave them,
    // since this class neither sorts nor filters them.
    public List<TrackEvent> getEvents() {
        if (events == null) {
            events = new ArrayList<TrackEvent>();
        }
        return this.events;
    }

}
