/*
 * Pairs a units string with a BigDecimal amount for JAXB's Weight type, Units before Value; the
 * example client prints both side by side.
 */
package com.peldavan.ws.track.v4;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Weight", propOrder = {
    "units",
    "value"
})
public class Weight {

    @XmlElement(name = "Units")
    protected String units;
    // BigDecimal keeps the amount exactly as the XML carries it, with no binary floating-point
    // rounding; a null value leaves the element out.
    @XmlElement(name = "Value")
    protected BigDecimal value;

    public String getUnits() {
        return units;
    }

    public void setUnits(String value) {
        this.units = value;
    }

    public BigDecimal getValue() {
        return value;
    }

    public void setValue(BigDecimal value) {
        this.value = value;
    }

}
