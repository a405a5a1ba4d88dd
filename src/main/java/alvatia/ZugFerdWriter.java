/*
 * Holds every value of one document as a plain mutable bean implementing
 * IZUGFeRDExportableTransaction, so one object serves both halves of the conversion. AlvaTia.main
 * hands it to GDIXMLBelegContentHandler, whose SAX callbacks fill it through the setters. It is
 * then passed to AlvaTiaExporter, and on the export side the values are read back through the
 * interface getters. Nothing is validated or defaulted here: each field stays null until its
 * setter runs, and each plain getter returns what was last stored, so parsing has to finish before
 * export starts. Only the allowance and charge getters compute anything; they split one combined
 * array by isCharge.
 */
package alvatia;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.mustangproject.ZUGFeRD.IZUGFeRDExportableTransaction;
import org.mustangproject.ZUGFeRD.TextPosition;

/**
 * Nimmt die Werte eines Belegs vom GDIXMLBelegContentHandler auf
 * und reicht sie als Transaktion an den Exporter weiter
 * @see GDIXMLBelegContentHandler
 */
public class ZugFerdWriter implements IZUGFeRDExportableTransaction {

    /**
     * Like every field here, this starts as null, and its setter stores whatever it gets, null or
     * empty strings included, without any check.
     */
    private String currency;
    private String rechnungsNr;
    private String belegArt;
    private String bestellNr;
    private String belegID;
    /**
     * The Date setters keep the caller's Date object itself, not a copy, so changing that Date
     * afterwards also changes what the exporter reads. GDIXMLBelegContentHandlerTest expects these
     * fields to equal Utils.FormatDate of the document's date text.
     */
    private Date issueDate;
    /**
     * GDIXMLBelegContentHandlerTest expects the handler to put the issue date here when LIEFERDAT
     * is empty, and the parsed LIEFERDAT otherwise.
     */
    private Date deliveryDate;
    private String deliveryNr;
    private Date dueDate;
    private String ownOrganisationName;
    private String ownStreet;
    private String ownZIP;
    private String ownLocation;
    /**
     * The parties test expects only the SteuerNr from the Mandant section here; a SteuerNr read
     * elsewhere must leave this null.
     */
    private String ownTaxID;
    private String ownVATID;
    private String ownGLN;
    /**
     * The parties test expects this to stay null when KDLIEFNR appears outside the Mandant or
     * Kunden sections.
     */
    private String ownForeignOrganisationID;
    private String steuerBer;
    private Date leDatVon;
    private Date leDatBis;
    private String projektnr;
    private String vertragnr;
    private String vertBemerk;
    private String bbetreff;
    private String referenceNumber;
    private String xRechnungVersion;
    private String paymentTermDescription;
    private String paymentCode;
    private String kzNetto;
    /**
     * The tests compare Brutto and Netto with BigDecimal.equals, which also compares scale, so
     * 115.70 and 115.7 count as different and the filling code has to keep the document's
     * decimals.
     */
    private BigDecimal brutto;
    private BigDecimal netto;
    private String subjectNote;
    private String receivableSpecifiedTradeAccountingAccount;
    /**
     * The parties test expects a recipient to exist even when no customer data was taken over,
     * with ID and GlobalID as empty strings rather than null.
     */
    private Contact recipient;
    private Contact ownContact;
    private Contact ownContactVerantwortlich;
    private Contact buyerDefinedTradeContact;
    /**
     * The parties test expects null here when the delivery name equals the customer name.
     */
    private Contact deliveryAddress;
    /**
     * The array setters store the caller's array itself, and the getters hand out that same array,
     * so later changes to its elements show through the getters.
     */
    private Item[] zfItems;
    private TextPosition[] textPositionen;
    private TradeSettlementPayment[] tradeSettlementPayment;
    /**
     * Holds head allowances and charges together in document order; no getter returns it as is,
     * only filtered by allowanceCharges.
     */
    private AllowanceCharge[] zfAllowanceCharges;

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    @Override
    public String getCurrency() {
        return currency;
    }

    public void setRechnungsNr(String rechnungsNr) {
        this.rechnungsNr = rechnungsNr;
    }

    @Override
    public String getRechnungsNr() {
        return rechnungsNr;
    }

    public void setBelegArt(String belegArt) {
        this.belegArt = belegArt;
    }

    @Override
    public String getBelegArt() {
        return belegArt;
    }

    public void setBestellNr(String bestellNr) {
        this.bestellNr = bestellNr;
    }

    @Override
    public String getBestellNr() {
        return bestellNr;
    }

    public void setBelegID(String belegID) {
        this.belegID = belegID;
    }

    @Override
    public String getBelegID() {
        return belegID;
    }

    public void setIssueDate(Date issueDate) {
        this.issueDate = issueDate;
    }

    @Override
    public Date getIssueDate() {
        return issueDate;
    }

    public void setDeliveryDate(Date deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    @Override
    public Date getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryNr(String deliveryNr) {
        this.deliveryNr = deliveryNr;
    }

    @Override
    public String getDeliveryNr() {
        return deliveryNr;
    }

    public void setDueDate(Date dueDate) {
        this.dueDate = dueDate;
    }

    @Override
    public Date getDueDate() {
        return dueDate;
    }

    public void setOwnOrganisationName(String ownOrganisationName) {
        this.ownOrganisationName = ownOrganisationName;
    }

    @Override
    public String getOwnOrganisationName() {
        return ownOrganisationName;
    }

    public void setOwnStreet(String ownStreet) {
        this.ownStreet = ownStreet;
    }

    @Override
    public String getOwnStreet() {
        return ownStreet;
    }

    public void setOwnZIP(String ownZIP) {
        this.ownZIP = ownZIP;
    }

    @Override
    public String getOwnZIP() {
        return ownZIP;
    }

    public void setOwnLocation(String ownLocation) {
        this.ownLocation = ownLocation;
    }

    @Override
    public String getOwnLocation() {
        return ownLocation;
    }

    public void setOwnTaxID(String ownTaxID) {
        this.ownTaxID = ownTaxID;
    }

    @Override
    public String getOwnTaxID() {
        return ownTaxID;
    }

    public void setOwnVATID(String ownVATID) {
        this.ownVATID = ownVATID;
    }

    @Override
    public String getOwnVATID() {
        return ownVATID;
    }

    public void setOwnGLN(String ownGLN) {
        this.ownGLN = ownGLN;
    }

    @Override
    public String getOwnGLN() {
        return ownGLN;
    }

    public void setOwnForeignOrganisationID(String ownForeignOrganisationID) {
        this.ownForeignOrganisationID = ownForeignOrganisationID;
    }

    @Override
    public String getOwnForeignOrganisationID() {
        return ownForeignOrganisationID;
    }

    public void setSteuerBer(String steuerBer) {
        this.steuerBer = steuerBer;
    }

    @Override
    public String getSteuerBer() {
        return steuerBer;
    }

    public void setLeDatVon(Date leDatVon) {
        this.leDatVon = leDatVon;
    }

    @Override
    public Date getLeDatVon() {
        return leDatVon;
    }

    public void setLeDatBis(Date leDatBis) {
        this.leDatBis = leDatBis;
    }

    @Override
    public Date getLeDatBis() {
        return leDatBis;
    }

    public void setProjektnr(String projektnr) {
        this.projektnr = projektnr;
    }

    @Override
    public String getProjektnr() {
        return projektnr;
    }

    public void setVertragnr(String vertragnr) {
        this.vertragnr = vertragnr;
    }

    @Override
    public String getVertragnr() {
        return vertragnr;
    }

    public void setVertBemerk(String vertBemerk) {
        this.vertBemerk = vertBemerk;
    }

    @Override
    public String getVertBemerk() {
        return vertBemerk;
    }

    public void setBbetreff(String bbetreff) {
        this.bbetreff = bbetreff;
    }

    @Override
    public String getBbetreff() {
        return bbetreff;
    }

    public void setReferenceNumber(String referenceNumber) {
        this.referenceNumber = referenceNumber;
    }

    @Override
    public String getReferenceNumber() {
        return referenceNumber;
    }

    public void setxRechnungVersion(String xRechnungVersion) {
        this.xRechnungVersion = xRechnungVersion;
    }

    @Override
    public String getxRechnungVersion() {
        return xRechnungVersion;
    }

    public void setPaymentTermDescription(String paymentTermDescription) {
        this.paymentTermDescription = paymentTermDescription;
    }

    @Override
    public String getPaymentTermDescription() {
        return paymentTermDescription;
    }

    public void setPaymentCode(String paymentCode) {
        this.paymentCode = paymentCode;
    }

    @Override
    public String getPaymentCode() {
        return paymentCode;
    }

    public void setKZNETTO(String kzNetto) {
        this.kzNetto = kzNetto;
    }

    @Override
    public String getKZNETTO() {
        return kzNetto;
    }

    public void setBrutto(BigDecimal brutto) {
        this.brutto = brutto;
    }

    @Override
    public BigDecimal getBrutto() {
        return brutto;
    }

    public void setNetto(BigDecimal netto) {
        this.netto = netto;
    }

    @Override
    public BigDecimal getNetto() {
        return netto;
    }

    public void setSubjectNote(String subjectNote) {
        this.subjectNote = subjectNote;
    }

    @Override
    public String getSubjectNote() {
        return subjectNote;
    }

    public void setReceivableSpecifiedTradeAccountingAccount(String receivableSpecifiedTradeAccountingAccount) {
        this.receivableSpecifiedTradeAccountingAccount = receivableSpecifiedTradeAccountingAccount;
    }

    @Override
    public String getReceivableSpecifiedTradeAccountingAccount() {
        return receivableSpecifiedTradeAccountingAccount;
    }

    public void setRecipient(Contact recipient) {
        this.recipient = recipient;
    }

    @Override
    public Contact getRecipient() {
        return recipient;
    }

    public void setOwnContact(Contact ownContact) {
        this.ownContact = ownContact;
    }

    @Override
    public Contact getOwnContact() {
        return ownContact;
    }

    public void setOwnContactVerantwortlich(Contact ownContactVerantwortlich) {
        this.ownContactVerantwortlich = ownContactVerantwortlich;
    }

    @Override
    public Contact getOwnContactVerantwortlich() {
        return ownContactVerantwortlich;
    }

    public void setBuyerDefinedTradeContact(Contact buyerDefinedTradeContact) {
        this.buyerDefinedTradeContact = buyerDefinedTradeContact;
    }

    @Override
    public Contact getBuyerDefinedTradeContact() {
        return buyerDefinedTradeContact;
    }

    public void setDeliveryAddress(Contact deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    @Override
    public Contact getDeliveryAddress() {
        return deliveryAddress;
    }

    public void setZFItems(Item[] zfItems) {
        this.zfItems = zfItems;
    }

    /**
     * Returns Item[] where the interface declares IZUGFeRDExportableItem[], which Java allows as a
     * covariant return; the runtime array type stays Item[], so storing any other
     * IZUGFeRDExportableItem into it through the interface type throws ArrayStoreException.
     */
    @Override
    public Item[] getZFItems() {
        return zfItems;
    }

    public void setTextPositionen(TextPosition[] textPositionen) {
        this.textPositionen = textPositionen;
    }

    @Override
    public TextPosition[] getTextPositionen() {
        return textPositionen;
    }

    public void setTradeSettlementPayment(TradeSettlementPayment[] tradeSettlementPayment) {
        this.tradeSettlementPayment = tradeSettlementPayment;
    }

    @Override
    public TradeSettlementPayment[] getTradeSettlementPayment() {
        return tradeSettlementPayment;
    }

    /**
     * Kopfrabatte und -zuschläge
     * @param zfAllowanceCharges
     */
    public void setZFAllowanceCharges(AllowanceCharge[] zfAllowanceCharges) {
        // The array is kept unfiltered; each call of getZFAllowances or getZFCharges filters it
        // again and builds a fresh array.
        this.zfAllowanceCharges = zfAllowanceCharges;
    }

    @Override
    public AllowanceCharge[] getZFAllowances() {
        return allowanceCharges(false);
    }

    @Override
    public AllowanceCharge[] getZFCharges() {
        return allowanceCharges(true);
    }

    /**
     * Kopfrabatte (charge false) oder Kopfzuschläge (charge true)
     */
    private AllowanceCharge[] allowanceCharges(boolean charge) {
        // A missing array stays null rather than turning into an empty one, while an array without
        // entries of the requested kind gives a zero-length array, so callers see either case.
        if (zfAllowanceCharges == null) {
            return null;
        }
        List<AllowanceCharge> list = new ArrayList<>();
        // Entries must not be null, since ac.isCharge() on a null entry throws
        // NullPointerException and the export stops.
        for (AllowanceCharge ac : zfAllowanceCharges) {
            // Keeps document order within each kind: for [allowance A, charge C, allowance B],
            // allowances gives [A, B] and charges gives [C].
            if (ac.isCharge() == charge) {
                list.add(ac);
            }
        }
        // toArray with a zero-length array returns a new array of exactly list.size() elements
        // typed AllowanceCharge[], matching the narrower return type of both getters.
        return list.toArray(new AllowanceCharge[0]);
    }
}
