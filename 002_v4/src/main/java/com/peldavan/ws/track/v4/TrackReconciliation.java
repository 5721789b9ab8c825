/*
 * Compares how many pieces a shipment has with how many of them were delivered.
 */
package com.peldavan.ws.track.v4;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TrackReconciliation", propOrder = {
    "pieceCount",
    "deliveredPieceCount"
})
public class TrackReconciliation {

    // Primitive int, so a missing element reads as 0 and cannot be told apart from an explicit
    // zero; with PieceCount 3 and DeliveredPieceCount 2 the gap is 1, but nothing here computes
    // it.
    @XmlElement(name = "PieceCount")
    protected int pieceCount;
    @XmlElement(name = "DeliveredPieceCount")
    protected int deliveredPieceCount;

    public int getPieceCount() {
        return pieceCount;
    }

    public void setPieceCount(int value) {
        this.pieceCount = value;
    }

    public int getDeliveredPieceCount() {
        return deliveredPieceCount;
    }

    public void setDeliveredPieceCount(int value) {
        this.deliveredPieceCount = value;
    }

}
