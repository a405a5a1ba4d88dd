/*
 * Holds the payment means and the seller's bank account for one receipt, which the exporter reads
 * through the trade settlement payment interface. All six fields start as null and change only
 * through their setters, which store values unchanged.
 */
package alvatia;

import org.mustangproject.ZUGFeRD.IZUGFeRDTradeSettlementPayment;

/**
 * Zahlungsart und Bankverbindung des Belegs
 * @see IZUGFeRDTradeSettlementPayment
 */
public class TradeSettlementPayment implements IZUGFeRDTradeSettlementPayment {

    /**
     * The payment type code is kept as an opaque string, and no mapping or check against a code
     * list happens here.
     */
    private String ownPaymentTypeCode;
    private String ownPaymentInfoText;
    private String ownBankName;
    /**
     * The IBAN and BIC are stored as given, without format or checksum validation, so spacing or
     * letter case from the input reaches the export unchanged.
     */
    private String ownIBAN;
    private String ownBIC;
    private String ownAccountName;

    public void setOwnPaymentTypeCode(String ownPaymentTypeCode) {
        this.ownPaymentTypeCode = ownPaymentTypeCode;
    }

    @Override
    public String getOwnPaymentTypeCode() {
        return ownPaymentTypeCode;
    }

    public void setOwnPaymentInfoText(String ownPaymentInfoText) {
        this.ownPaymentInfoText = ownPaymentInfoText;
    }

    @Override
    public String getOwnPaymentInfoText() {
        return ownPaymentInfoText;
    }

    public void setOwnBankName(String ownBankName) {
        this.ownBankName = ownBankName;
    }

    @Override
    public String getOwnBankName() {
        return ownBankName;
    }

    public void setOwnIBAN(String ownIBAN) {
        this.ownIBAN = ownIBAN;
    }

    @Override
    public String getOwnIBAN() {
        return ownIBAN;
    }

    public void setOwnBIC(String ownBIC) {
        this.ownBIC = ownBIC;
    }

    @Override
    public String getOwnBIC() {
        return ownBIC;
    }

    public void setOwnAccountName(String ownAccountName) {
        this.ownAccountName = ownAccountName;
    }

    @Override
    public String getOwnAccountName() {
        return ownAccountName;
    }
}
