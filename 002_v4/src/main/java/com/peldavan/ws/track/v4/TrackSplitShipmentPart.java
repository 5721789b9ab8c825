/*
 * One part of a split shipment in a TrackDetail: how many pieces it holds and its status text.
 */
package com.peldavan.ws.track.v4;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TrackSplitShipmentPart", propOrder = {
    "pieceCount",
    "statusDescription"
})
public class TrackSplitShipmentPart {

    // An int, so an absent PieceCount reads as 0 rather than null.
    @XmlElement(name = "PieceCount")
    protected int pieceCount;
    @XmlElement(name = "StatusDescription")
    protected String statusDescription;

    public int getPieceCount() {
        return pieceCount;
    }

    public void setPieceCount(int value) {
        this.pieceCount = value;
    }

    public String getStatusDescription() {
        return statusDescription;
    }

    public void setStatusDescription(String value) {
        this.statusDescription = value;
    }

}
