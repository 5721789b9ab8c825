/*
 * Holds a numeric distance and its unit label for XML binding; TrackDetail uses it for the total
 * transit distance.
 */
package com.peldavan.ws.track.v4;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Distance", propOrder = {
    "value",
    "units"
})
public class Distance {

    // BigDecimal keeps the decimal text exact, so a value of 12.50 unmarshals with scale 2 instead
    // of becoming a rounded double.
    @XmlElement(name = "Value")
    protected BigDecimal value;
    // Free text; nothing here checks it against a set of units.
    @XmlElement(name = "Units")
    protected String units;

    public BigDecimal getValue() {
        return value;
    }

    public void setValue(BigDecimal value) {
        this.value = value;
    }

    public String getUnits() {
        return units;
    }

    public void setUnits(String value) {
        this.units = value;
    }

}
