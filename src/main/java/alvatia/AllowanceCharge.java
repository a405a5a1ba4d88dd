package alvatia;

import java.math.BigDecimal;

import org.mustangproject.ZUGFeRD.IZUGFeRDAllowanceCharge;

/**
 * Einzelner Rabatt
 * @see IZUGFeRDAllowanceCharge
 * @see Item
 */

public class AllowanceCharge implements IZUGFeRDAllowanceCharge {
    
    private BigDecimal totalAmount;
    private BigDecimal taxPercent;
    private String reason;
    private boolean charge;

    /**
     * Betrag des aktuellen Rabatts
     * @return betrag
     */
    @Override
    public BigDecimal getTotalAmount() {
        return this.totalAmount;
    }
    
    /**
     * Kommentar des aktuellen Rabatts
     * @return Grund
     */
    @Override
    public String getReason() {
        return this.reason;
    }
    
    /**
     * Mehrwertsteuersatz des aktuellen Rabatts
     * @return prozent
     */
    @Override
    public BigDecimal getTaxPercent() {
        return this.taxPercent;
    }
    
    /**
     * Summe des aktuellen Rabatts setzen
     * @param totalAmount
     */
    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }
    
    /**
     * Auf diesem Rabatt liegender Mehrwertsteuersatz
     * @param taxPercent
     */
    public void setTaxPercent(BigDecimal taxPercent) {
        this.taxPercent = taxPercent;
    }
    
    /**
     * Grund für den Rabatt
     * @param reason 
     */
    public void setReason(String reason) {
        this.reason = reason;
    }
    
    /**
     * Gibt an ob die Zusatzkosten oder der Rabatt betrachtet werden sollen
     * @param charge
     */
    public void setCharge(boolean charge) {
        this.charge = charge;
    }
    
    /**
     * Zusatzkosten oder Rabatt
     * @return true wenn Zusatzkosten
     */
    public boolean isCharge() {
        return this.charge;
    }
}
