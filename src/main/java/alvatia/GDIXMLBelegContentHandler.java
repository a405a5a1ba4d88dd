/*
 * Turns a receipt (Beleg) XML stream, read with SAX, into the header, party, line and payment data
 * of a ZugFerdWriter. Element text is gathered in LastValueParsed and used in endElement. There
 * the NewBelegPos flag chooses between header tags and line tags. Header tags go straight to the
 * writer or to the Contact and payment objects. Line tags fill the current Item, Product,
 * TextPosition and allowance charges. startElement creates fresh per-line objects and sets the
 * Mandant/Kunden scope flags. Closing BelegPos files each line as an item, a header allowance or a
 * text position, and closing Beleg hands over header allowances and text positions. endDocument
 * then passes contacts, delivery address, items and the payment record to the writer, so the
 * writer is complete only after parsing ends.
 */
package alvatia;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import org.mustangproject.ZUGFeRD.TextPosition;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

public class GDIXMLBelegContentHandler extends DefaultHandler
{

    /**
     * Text of the element being read. It is trimmed before use and reset to empty after every end
     * tag, so no value leaks into the next element.
     */
    private String LastValueParsed;
    private final ZugFerdWriter ZFWriter;
    /**
     * These Contact objects are filled field by field as header tags close and reach the writer
     * only in endDocument; DeliveryAdress is passed only when it differs from Recipient.
     */
    private final Contact Recipient;
    private final Contact OwnContact;
    private final Contact OwnContactVerantwortlich;
    private final Contact BuyerDefinedTradeContact;
    private final Contact DeliveryAdress;
    /**
     * NewBelegPos sends endElement to the line switch between a BelegPos start and end tag; the
     * allowance flags and printPrice hold for one line and are reset when BelegPos closes.
     */
    private boolean NewBelegPos, NewBeleg, isItemAllowanceCharge, isHeadAllowanceCharge, printPrice;
    private Item CurrentItem;
    /**
     * The one payment record, filled from ZAHLART, ZAHLARTTEXT and the FILIALE bank tags and added
     * to AllTradeSettlementPayments in endDocument.
     */
    private final TradeSettlementPayment CurrentTradeItPayment;
    private Product CurrentProduct;
    /**
     * Text lines of the current Beleg; they are handed to the writer and cleared when Beleg
     * closes.
     */
    private List<TextPosition> textPositionen; 
    private TextPosition textPosition;
    /**
     * Priced lines of every Beleg in the document; never cleared, passed to the writer in
     * endDocument.
     */
    private List<Item> allItems;
    private List<TradeSettlementPayment> AllTradeSettlementPayments;
    /**
     * currentAllowanceCharge holds a line's discount; headAllowanceCharge holds a "%" line that
     * becomes a document-level allowance and is replaced by a new object after each BelegPos.
     */
    private AllowanceCharge currentAllowanceCharge, headAllowanceCharge;
    /**
     * itemAllowanceCharges lasts one line and is cleared at BelegPos end; headAllowanceCharges
     * lasts one Beleg and is cleared at Beleg end.
     */
    private List<AllowanceCharge> itemAllowanceCharges, headAllowanceCharges;
    /**
     * isMandant and isKunden are true only between the matching start and end tags, which limits
     * SteuerNr and the customer IDs to those sections. isStartElement marks that the next
     * characters call starts a new value. printPosition is false for "%" and text lines, so they
     * are not added as items.
     */
    private boolean isMandant, isKunden, isStartElement, printPosition, isTextPosition;
    /**
     * kzDruck is the line's KZDRUCK code and steers how later tags of the line are used; gesamt is
     * the last GESAMT text, used for the zero-price fallback and negative-price allowances.
     * Neither is reset between lines.
     */
    private String kzDruck, gesamt;
    
    

    /**
     * Every collection starts empty, and printPosition and printPrice start true, so a line counts
     * as a priced item unless its KZDRUCK says otherwise.
     */
    public GDIXMLBelegContentHandler(ZugFerdWriter writer) {
        this.ZFWriter = writer;
        this.LastValueParsed = "";
        this.Recipient = new Contact();
        this.OwnContact = new Contact();
        this.OwnContactVerantwortlich = new Contact();
        this.BuyerDefinedTradeContact = new Contact();
        this.DeliveryAdress = new Contact();
        this.CurrentTradeItPayment = new TradeSettlementPayment();
        this.AllTradeSettlementPayments = new ArrayList<>();
        this.CurrentItem = null;
        this.CurrentProduct = null;
        this.NewBelegPos = false;
        this.NewBeleg = false;
        this.allItems = new ArrayList<>();
        this.isItemAllowanceCharge = false;
        this.isHeadAllowanceCharge = false;
        this.currentAllowanceCharge = null;
        this.printPosition = true;
        this.headAllowanceCharge = new AllowanceCharge();
        this.itemAllowanceCharges = new ArrayList<>();
        this.headAllowanceCharges = new ArrayList<>();
        this.textPositionen = new ArrayList<>();
        this.printPrice = true;
        this.isMandant = false;
        this.isKunden = false;
        this.isTextPosition = false;
    }

    /**
     * DefaultHandler ignores recoverable errors, so parsing carries on after one.
     */
    @Override
    public void error(SAXParseException e) throws SAXException
    {
        super.error(e);
    }

    /**
     * SAX may split one text node into several calls, for example "Kabel ", "&", " Rot" for an
     * escaped ampersand; the first chunk after a start tag replaces the old value and later chunks
     * append.
     */
    @Override
    public void characters(char[] ch, int start, int length) throws SAXException
    {
        super.characters(ch, start, length);
        // Whitespace between an end tag and the next start tag is appended to the emptied value;
        // endElement trims it away, so an empty element reads as "".
        if (isStartElement)
        {
            this.LastValueParsed = new String(ch, start, length);
            isStartElement = false;
        } else
        {
            this.LastValueParsed += new String(ch, start, length);
        }
    }

    /**
     * Hands each closed element's text to its target, chosen by tag name and by whether a BelegPos
     * is open, then empties the buffer.
     */
    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException
    {
        super.endElement(uri, localName, qName);

        // Trimmed once here, so all later emptiness checks see the same text; "  4711 " becomes
        // "4711".
        this.LastValueParsed = this.LastValueParsed.trim();
        // Tag names are compared case-sensitively, and KZNETTO exists in both switches: outside a
        // line it goes to the writer, inside a line to the item.
        if (!NewBelegPos)
        {
            switch (qName)
            {
                case "ISOWAEHR":
                    this.ZFWriter.setCurrency(LastValueParsed);
                    break;
                case "BELEGNR":
                    this.ZFWriter.setRechnungsNr(LastValueParsed);
                    break;
                case "BELEGART":
                    this.ZFWriter.setBelegArt(LastValueParsed);
                    break;
                case "BESTELLNR":
                    // Optional fields like this are passed on only when non-empty, so an empty tag
                    // does not overwrite a value set earlier by a tag of the same name.
                    if (!LastValueParsed.trim().equals(""))
                    {
                        this.ZFWriter.setBestellNr(LastValueParsed);
                    }
                    break;
                case "BELEGID":
                    this.ZFWriter.setBelegID(LastValueParsed);
                    break;
                // The issue date is stored before LIEFERDAT needs it as a fallback.
                case "BELEGDAT":
                    this.ZFWriter.setIssueDate(Utils.FormatDate(LastValueParsed));
                    break;
                case "LIEFERDAT":
                    // An empty delivery date takes the writer's current issue date, so BELEGDAT
                    // must close before LIEFERDAT for the fallback to use this document's date.
                    if (!LastValueParsed.trim().equals(""))
                    {
                        this.ZFWriter.setDeliveryDate(Utils.FormatDate(LastValueParsed));
                    } else
                    {
                        this.ZFWriter.setDeliveryDate(this.ZFWriter.getIssueDate());
                    }
                    break;
                case "LIEFNR":
                    this.ZFWriter.setDeliveryNr(LastValueParsed);
                    break;
                case "FAELLIGDAT":
                    this.ZFWriter.setDueDate(Utils.FormatDate(LastValueParsed));
                    break;
                case "FILIALE_ORT":
                    this.ZFWriter.setOwnLocation(LastValueParsed);
                    break;
                case "FILIALE_NAME":
                    this.ZFWriter.setOwnOrganisationName(LastValueParsed);
                    break;
                case "FILIALE_STRASSE":
                    this.ZFWriter.setOwnStreet(LastValueParsed);
                    break;
                // The FILIALE contact tags fill the own contact; empty mail and phone are skipped.
                case "FILIALE_VERANTW":
                    this.OwnContact.setName(LastValueParsed);
                    break;
                case "FILIALE_MAIL":
                    if (!LastValueParsed.trim().equals(""))
                    {
                        this.OwnContact.setEMail(LastValueParsed);
                    }
                    break;
                case "FILIALE_PHONE":
                    if (!LastValueParsed.trim().equals(""))
                    {
                        this.OwnContact.setPhone(LastValueParsed);
                    }
                    break;
                // A_ and Ansp_ tags fill the buyer's trade contact, Zust_ tags the own responsible
                // person.
                case "A_NAME1":
                    if (!LastValueParsed.trim().equals(""))
                    {
                        this.BuyerDefinedTradeContact.setName(LastValueParsed);
                    }
                    break;
                case "Ansp_EMAIL":
                    if (!LastValueParsed.trim().equals(""))
                    {
                        this.BuyerDefinedTradeContact.setEMail(LastValueParsed);
                    }
                    break;
                case "Ansp_TELEFON":
                    if (!LastValueParsed.trim().equals(""))
                    {
                        this.BuyerDefinedTradeContact.setPhone(LastValueParsed);
                    }
                    break;
                case "Zust_NAME1":
                    if (!LastValueParsed.trim().equals(""))
                    {
                        this.OwnContactVerantwortlich.setName(LastValueParsed);
                    }
                    break;
                case "Zust_EMAIL":
                    if (!LastValueParsed.trim().equals(""))
                    {
                        this.OwnContactVerantwortlich.setEMail(LastValueParsed);
                    }
                    break;
                case "Zust_TELEFON":
                    if (!LastValueParsed.trim().equals(""))
                    {
                        this.OwnContactVerantwortlich.setPhone(LastValueParsed);
                    }
                    break;
                case "SteuerNr":
                    // The own tax number is taken only inside a Mandant element.
                    if(isMandant && !LastValueParsed.trim().isEmpty()){
                        this.ZFWriter.setOwnTaxID(LastValueParsed);
                     
                    }
                   
                    break;
                case "STEUERBER":
                    this.ZFWriter.setSteuerBer(LastValueParsed);
                    break;
                // UStIdNr sets the own VAT ID, while USTIDNR further down sets the recipient's.
                case "UStIdNr":
                    if(!LastValueParsed.trim().isEmpty()){
                        this.ZFWriter.setOwnVATID(LastValueParsed);
                    }
                    
                    break;
                case "L_GLN":
                    // A non-empty L_GLN also sets the delivery address's global ID scheme to the
                    // fixed code shown.
                    if(!LastValueParsed.trim().isEmpty()){
                        this.DeliveryAdress.setGlobalID(LastValueParsed);
                        this.DeliveryAdress.setGlobalIDSchema("0088");
                    }
                    break;
                // The L_ fields are what IsDeliveryAddressDifferent compares against the
                // recipient.
                case "L_NAME1":
                    this.DeliveryAdress.setName(LastValueParsed);
                    break;
                case "L_NAME2":
                    this.DeliveryAdress.setName2(LastValueParsed);
                    break;
                case "L_NAME3":
                    this.DeliveryAdress.setName3(LastValueParsed);
                    break;
                case "L_PLZ":
                    this.DeliveryAdress.setZIP(LastValueParsed);
                    break;
                case "L_ORT":
                    this.DeliveryAdress.setLocation(LastValueParsed);
                    break;
                case "L_STRASSE":
                    this.DeliveryAdress.setStreet(LastValueParsed);
                    break;
                case "L_ISOA2LAND":
                    this.DeliveryAdress.setCountry(LastValueParsed);
                    break;
                case "L_LIEFERORTID":
                    this.DeliveryAdress.setID(LastValueParsed);
                    break;
                case "LEDATVON":
                    if(!LastValueParsed.trim().isEmpty()){
                        this.ZFWriter.setLeDatVon(Utils.FormatDate(LastValueParsed));
                    }
                    break;
                case "LEDATBIS":
                    if(!LastValueParsed.trim().isEmpty()){
                        this.ZFWriter.setLeDatBis(Utils.FormatDate(LastValueParsed));
                    }
                    break;
                case "PROJEKTNR":
                    if(!LastValueParsed.trim().isEmpty()){
                        this.ZFWriter.setProjektnr(LastValueParsed);
                    }
                    break;
                case "VERTRAGNR":
                    if(!LastValueParsed.trim().isEmpty()){
                        this.ZFWriter.setVertragnr(LastValueParsed);
                    }
                    break;
                case "VERTRBEMERK":
                    if(!LastValueParsed.trim().isEmpty()){
                        this.ZFWriter.setVertBemerk(LastValueParsed);
                    }
                    break;
                case "BBETREFF":
                    if(!LastValueParsed.trim().isEmpty()){
                        this.ZFWriter.setBbetreff(LastValueParsed);
                    }
                    break;
                // Unprefixed address tags fill the recipient, except FILIALE_PLZ, which sets the
                // own ZIP.
                case "EMAIL":
                    this.Recipient.setEMail(LastValueParsed);
                    break;
                case "NAME1":
                    this.Recipient.setName(LastValueParsed);
                    break;
                case "NAME2":
                    this.Recipient.setName2(LastValueParsed);
                    break;
                case "NAME3":
                    this.Recipient.setName3(LastValueParsed);
                    break;
                case "STRASSE":
                    this.Recipient.setStreet(LastValueParsed);
                    break;
                case "PLZ":
                    this.Recipient.setZIP(LastValueParsed);
                    break;
                case "FILIALE_PLZ":
                    this.ZFWriter.setOwnZIP(LastValueParsed);
                    break;
                case "ORT":
                    this.Recipient.setLocation(LastValueParsed);
                    break;
                case "ISOA2LAND":
                    this.Recipient.setCountry(LastValueParsed);
                    break;
                case "USTIDNR":
                    if(!LastValueParsed.trim().isEmpty()){
                        this.Recipient.setVATID(LastValueParsed);
                    }
                    break;
                case "KUNDENID":
                    // Customer ID and global ID are taken only inside a Kunden element.
                    if(isKunden){
                        this.Recipient.setID(LastValueParsed);
                    }
                    break;
                case "GLOBALID":
                    if(isKunden){
                        this.Recipient.setGlobalID(LastValueParsed);
                    }
                    break;
                case "GLOBALIDSCHEMA":
                    if(isKunden){
                        this.Recipient.setGlobalIDSchema(LastValueParsed);
                    }
                    break;
                case "LEITWEGID":
                    this.ZFWriter.setReferenceNumber(LastValueParsed);
                    break;
                case "XRECHNUNG_VERSION":
                    this.ZFWriter.setxRechnungVersion(LastValueParsed);
                    break;
                case "ZAHLZIEL":
                    // Only the exact text "0" is skipped; "00" or "0.0" would still be passed as a
                    // description.
                    if(!"0".equals(LastValueParsed)){
                        this.ZFWriter.setPaymentTermDescription(LastValueParsed);
                    }                    
                    break;
                case "ZAHLART":
                    // The payment code goes to both the writer and the payment record.
                    this.ZFWriter.setPaymentCode(LastValueParsed);
                    this.CurrentTradeItPayment.setOwnPaymentTypeCode(LastValueParsed);
                    break;
                case "KZNETTO":
                    this.ZFWriter.setKZNETTO(LastValueParsed);
                    break;
                case "KDLIEFNR":
                    if(isKunden){
                        this.ZFWriter.setOwnForeignOrganisationID(LastValueParsed);
                    }                    
                    break;
                case "ZAHLARTTEXT":
                    this.CurrentTradeItPayment.setOwnPaymentInfoText(LastValueParsed);
                    break;
                case "FILIALE_GLN":
                    this.ZFWriter.setOwnGLN(LastValueParsed);
                    break;
                case "Mandant":
                    // Closing the section ends the scope. These end tags are seen only outside a
                    // BelegPos.
                    isMandant = false;
                    break;
                case "Kunden":
                            isKunden = false;
                    break;
                // Bank details of the own branch go to the single payment record.
                case "FILIALE_BANKNAME":
                    this.CurrentTradeItPayment.setOwnBankName(LastValueParsed);
                    break;
                case "FILIALE_IBAN":
                    this.CurrentTradeItPayment.setOwnIBAN(LastValueParsed);
                    break;
                case "FILIALE_BIC":
                    this.CurrentTradeItPayment.setOwnBIC(LastValueParsed);
                    break;                
                case "FILIALE_INHABER":
                    this.CurrentTradeItPayment.setOwnAccountName(LastValueParsed);
                    break;
                case "BRUTTO":                
                    this.ZFWriter.setBrutto(Utils.FormatNumber(LastValueParsed));
                    break;
                case "NETTO":
                    this.ZFWriter.setNetto(Utils.FormatNumber(LastValueParsed));
                    break;
                case "BEMERKUNG":
                    this.ZFWriter.setSubjectNote(LastValueParsed.trim());
                    break;
                case "KDKST":
                    this.ZFWriter.setReceivableSpecifiedTradeAccountingAccount(LastValueParsed);
                    break;
                case "Beleg":
                    // toArray fills a new array of exact size, so clearing the lists afterwards
                    // does not empty what the writer received.
                    AllowanceCharge ZFHeadAllowances[] = new AllowanceCharge[headAllowanceCharges.size()];
                    headAllowanceCharges.toArray(ZFHeadAllowances);
                    this.ZFWriter.setZFAllowanceCharges(ZFHeadAllowances);
                     //Textpositionen übergeben
                    TextPosition[] textPositionenArray = new TextPosition[textPositionen.size()];
                    textPositionen.toArray(textPositionenArray);
                    this.ZFWriter.setTextPositionen(textPositionenArray);
                    //alle werte wieder auf Anfang setzen
                    textPositionen.clear();
                    headAllowanceCharges.clear();
                    NewBeleg = false;
                    NewBelegPos = false;
                    isItemAllowanceCharge = false;
                    break;
            }
        } else
        {

            // Tags inside a position, in the order the input gives them.
            switch (qName)
            {
                case "POSNR":
                    // Integer.valueOf throws NumberFormatException on non-numeric text, which ends
                    // the parse. POSNR must close before KZDRUCK, which copies it into the text
                    // position.
                    this.CurrentItem.setPosNr(Integer.valueOf(LastValueParsed));
                    break;
                case "LFBELNR":
                    if (!LastValueParsed.trim().equals(""))
                    {
                        this.CurrentItem.setBuyerOrderReferencedDocumentID(LastValueParsed);
                    }
                    break;
                case "MENGENEINH":
                    // MENGENEINH and UNIT both set the unit; whichever closes last wins.
                    CurrentProduct.setUnit(LastValueParsed);
                    break;
                case "EANCODE":
                    CurrentProduct.setGlobalID(LastValueParsed);
                    break;
                case "KZDRUCK":
                    // KZDRUCK must close before ARTIKELNR, MENGE, EPREIS and GESAMT of the same
                    // line, since they read kzDruck and would otherwise see the previous line's
                    // code.
                    this.kzDruck = LastValueParsed;
                    // Only an exact "M" suppresses the unit price; the line is still printed.
                    this.printPrice = !kzDruck.equals("M");
                    // T, C, P, E, S and A in either case make a text line; a "%" line becomes a
                    // header allowance.
                    this.isTextPosition = kzDruck.toUpperCase().equals("T") || kzDruck.toUpperCase().equals("C") || kzDruck.toUpperCase().equals("P") || kzDruck.toUpperCase().equals("E") || kzDruck.toUpperCase().equals("S") || kzDruck.toUpperCase().equals("A");
                    if (kzDruck.equals("%"))
                    {
                        this.isHeadAllowanceCharge = true;
                        this.printPosition = false;
                    } else if (isTextPosition)
                    {
                        this.printPosition = false;
                        textPosition.setPositionsNr(CurrentItem.getPosNr());
                        this.textPosition.setText("");
                        // This prefix check is case-sensitive, so a lowercase "p" still counts as
                        // a text line but starts with no prefix; T and C lines also start empty.
                        switch (kzDruck)
                        {
                            case "P": 
                                this.textPosition.setText("Positionsstart ");
                                break;
                            case "E":
                                this.textPosition.setText("Positionsende ");
                                break;
                            case "S":
                                this.textPosition.setText("Summenzeile ");
                                break;
                            case "A":
                                this.textPosition.setText("Alternativer Artikel: ");
                                break;
                        }

                    }
                    break;
                case "ARTIKELNR":
                    this.CurrentProduct.setSellerAssignedID(LastValueParsed);

                    // Article numbers are added to the text: "A" lines with " / " after them, P
                    // and E lines with a space. A P line with article 4711 and text Kabel reads
                    // "Positionsstart 4711 Kabel ".
                    if (kzDruck.equals("A"))
                    {
                        this.textPosition.setText(textPosition.getText() + LastValueParsed + " / ");
                    } else if (kzDruck.equals("P") || kzDruck.equals("E"))
                    {
                        this.textPosition.setText(textPosition.getText() + LastValueParsed + " ");
                    }
                    break;
                case "TEXT":
                    // On text lines TEXT goes into the text position; otherwise it becomes the
                    // product name and the description is set empty.
                    if (isTextPosition)
                    {
                        this.textPosition.setText(textPosition.getText() + LastValueParsed + " ");
                    } else
                    {
                        this.CurrentProduct.setName(LastValueParsed);
                        this.CurrentProduct.setDescription("");

                    }
                    break;

                case "MENGE":                    
                    // E and A lines add the raw quantity text to the text position.
                    if (kzDruck.equals("E") || kzDruck.equals("A"))
                    {
                        this.textPosition.setText(textPosition.getText() + " / Menge: " + LastValueParsed + " / ");
                    }
                    // The quantity is kept with four decimals.
                    this.CurrentItem.setQuantity(Utils.FormatNumberToDecimal(LastValueParsed, 4));
                    if (isItemAllowanceCharge)
                    {
                        // A negative quantity marks the allowance as a charge, zero or positive as
                        // an allowance. Example: quantity -1.0000 gives 0 > -1, so
                        // setCharge(true). RABATT or KZDRUCK "%" must close before MENGE for this
                        // to apply.
                        this.currentAllowanceCharge.setCharge(BigDecimal.ZERO.compareTo(CurrentItem.getQuantity()) > 0);
                    } else if (isHeadAllowanceCharge)
                    {
                        this.headAllowanceCharge.setCharge(BigDecimal.ZERO.compareTo(CurrentItem.getQuantity()) > 0);
                    }
                    break;
                case "RABATT":                    
                    // Any non-empty value other than exactly "0" starts a line discount whose
                    // reason is the discount value itself; the new object replaces the one created
                    // at BelegPos start.
                    if (!LastValueParsed.equals("") && !LastValueParsed.equals("0"))
                    {
                        this.isItemAllowanceCharge = true;                        
                        this.currentAllowanceCharge = new AllowanceCharge();
                        currentAllowanceCharge.setReason(LastValueParsed);
                    }
                    break;
                case "KZREVERSECHARGE":
                    this.CurrentItem.setKzReverseCharge(LastValueParsed);
                    break;
                case "EPREIS":
                    // A lines add the unit price text to the text position.
                    if (kzDruck.equals("A"))
                    {
                        textPosition.setText(textPosition.getText() + "EinzelPreis: " + LastValueParsed + " / ");
                    }
                    if (printPrice)
                    {
                        this.CurrentItem.setPrice(Utils.FormatNumber(LastValueParsed));
                    } else
                    {
                        // "M" lines store price zero, so the zero-price fallback at BelegPos end
                        // recomputes their price from GESAMT and MENGE.
                        this.CurrentItem.setPrice(Utils.FormatNumber("0"));
                    }

                    break;
                case "GESAMT":
                    this.gesamt = LastValueParsed;

                    if (kzDruck.equals("E") || kzDruck.equals("A"))
                    {
                        this.textPosition.setText(textPosition.getText() + "Gesamt: " + LastValueParsed + " ");
                    }

                    // A line discount gets its amount from Utils.calculateAllowance on the item
                    // and the line total, and is listed only when the price is printed.
                    if (printPrice && isItemAllowanceCharge)
                    {
                        this.currentAllowanceCharge.setTotalAmount(Utils.calculateAllowance(this.CurrentItem, Utils.FormatNumber(LastValueParsed)));
                        this.itemAllowanceCharges.add(this.currentAllowanceCharge);
                    }else if(isHeadAllowanceCharge){
                        // The header allowance takes the product name as its reason, so TEXT must
                        // close before GESAMT; a total that parses to -15 gives an amount of 15.
                        this.headAllowanceCharge.setReason(CurrentProduct.getName());
                        this.headAllowanceCharge.setTotalAmount(Utils.FormatNumber(LastValueParsed).abs());
                        //falls nach dem Gesamt Eintrag ein Steuersatz kommen sollte - hier überprüfen
                        if(headAllowanceCharge.getTaxPercent() == null && CurrentProduct.getVATPercent() != null){
                            headAllowanceCharge.setTaxPercent(CurrentProduct.getVATPercent());
                        }
                        // The list holds this same object, so a STEUERSATZ closing after GESAMT
                        // still sets its tax until BelegPos closes and the object is replaced.
                        this.headAllowanceCharges.add(headAllowanceCharge);
                    }
                    break;
                case "STEUERSATZ":
                    // On "%" lines the tax rate goes to the header allowance instead of the
                    // product.
                    if (this.isHeadAllowanceCharge)
                    {
                        this.headAllowanceCharge.setTaxPercent(Utils.FormatNumber(LastValueParsed));
                    } else
                    {
                        this.CurrentProduct.setVATPercent(Utils.FormatNumber(LastValueParsed));
                    }

                    break;
                case "UNIT":
                    this.CurrentProduct.setUnit(LastValueParsed);
                    break;
                case "KZNETTO":
                    this.CurrentItem.setKZNetto(LastValueParsed);
                    break;
                case "ZRABATT"://Zusatzrabatt zum gegebenen Rabatt
                    // Here a missing reason means no RABATT came first.
                    if (!LastValueParsed.equals("") && !LastValueParsed.equals("0"))//nur wenn etwas drinsteht und es auch ungleich 0 ist für AllowanceCharge berücksichtigen
                    {
                        this.isItemAllowanceCharge = true;
                        if (this.currentAllowanceCharge == null)
                        {
                            this.currentAllowanceCharge = new AllowanceCharge();
                        }

                        if (this.currentAllowanceCharge.getReason() == null)
                        {
                            this.currentAllowanceCharge.setReason(LastValueParsed);
                        } else
                        {
                            // Reasons are joined with "|": RABATT 10 then ZRABATT 5 gives "10|5".
                            this.currentAllowanceCharge.setReason(this.currentAllowanceCharge.getReason() + "|" + LastValueParsed);
                        }
                    }

                    break;
                case "BelegPos":
                    NewBelegPos = false;
                    // The tax category comes from the header's STEUERBER, so that tag must close
                    // before the first BelegPos.
                    CurrentProduct.setTaxCategoryCode(this.ZFWriter.getSteuerBer());
                    this.CurrentItem.setProduct(this.CurrentProduct);

                    
                    // A zero price is replaced by total divided by quantity, four decimals,
                    // HALF_UP: gesamt 10 and quantity 3 give 3.3333. A missing or zero quantity
                    // gives price 0.
                    if(BigDecimal.ZERO.compareTo(CurrentItem.getPrice()) == 0){
                        BigDecimal gesamtTmp;
                        if(this.gesamt != null){
                            gesamtTmp = Utils.FormatNumber(this.gesamt);
                        }else{
                            gesamtTmp = BigDecimal.ZERO;
                        }
                        if(CurrentItem.getQuantity() != null && BigDecimal.ZERO.compareTo(this.CurrentItem.getQuantity()) != 0){
                            CurrentItem.setPrice(gesamtTmp.divide(this.CurrentItem.getQuantity(),4,RoundingMode.HALF_UP));
                        }else{
                            CurrentItem.setPrice(BigDecimal.ZERO);
                        }
                    }
                    //bei den Einzelnen Zuschlägen/Abschlägen die Steuer jetzt setzen
                    for(AllowanceCharge al : this.itemAllowanceCharges){
                        al.setTaxPercent(this.CurrentProduct.getVATPercent());
                    }

                    AllowanceCharge ZFItemAllowances[] = new AllowanceCharge[itemAllowanceCharges.size()];
                    itemAllowanceCharges.toArray(ZFItemAllowances);
                    this.CurrentItem.setItemAllowances(ZFItemAllowances);

                    itemAllowanceCharges.clear();   
                    // A fresh object keeps the next "%" line from changing the allowance already
                    // in headAllowanceCharges.
                    headAllowanceCharge = new AllowanceCharge();                    

                    if (printPosition)
                    {
                        // A printed line with a negative price becomes a header allowance of the
                        // absolute GESAMT amount with the product's name and tax, and is not added
                        // to the items.
                        if (this.CurrentItem.getPrice().compareTo(BigDecimal.ZERO) < 0 )//Positionen mit negativen Preisen als Headrabatt gestalten
                        {
                            AllowanceCharge tmp = new AllowanceCharge();
                            tmp.setReason(CurrentProduct.getName());
                            tmp.setTaxPercent(this.CurrentProduct.getVATPercent());
                            tmp.setTotalAmount(Utils.FormatNumber(gesamt).abs());                          
                            this.headAllowanceCharges.add(tmp);
                        }else{
                            this.allItems.add(CurrentItem);
                        }
                    }
                    if(isTextPosition){                        
                        // Text lines whose text stayed blank, such as a T line with an empty TEXT,
                        // are dropped.
                        if(this.textPosition.getText() != null && !this.textPosition.getText().trim().isEmpty()){
                            textPositionen.add(textPosition);
                        }
                    }
                    // Per-line flags go back to their defaults; kzDruck and gesamt keep their
                    // values.
                    isItemAllowanceCharge = false;
                    isHeadAllowanceCharge = false;
                    printPrice = true;
                    printPosition = true;
                    isTextPosition = false;
                    break;
            }
        }
        this.LastValueParsed = "";
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
    {
        super.startElement(uri, localName, qName, attributes);
        // Makes the next characters call replace the buffer rather than append to it.
        isStartElement = true;
        switch (qName)
        {
            case "BelegPos":
                // Each position starts with fresh Product, Item, TextPosition and allowance
                // objects, so nothing written to the previous line carries over.
                NewBelegPos = true;
                CurrentProduct = new Product();
                CurrentItem = new Item();
                textPosition = new TextPosition();
                currentAllowanceCharge = new AllowanceCharge();
                break;
            case "Beleg":
                NewBelegPos = false;
                // The header gets a fresh Product and Item but no TextPosition.
                NewBeleg = true;
                CurrentProduct = new Product();
                CurrentItem = new Item();
                currentAllowanceCharge = new AllowanceCharge();
                break;
            case "Mandant":
                isMandant = true;
                break;
            case "Kunden":
                isKunden = true;
                break;
        }

    }

    @Override
    public void endDocument() throws SAXException
    {
        super.endDocument();
        this.ZFWriter.setRecipient(Recipient);
        this.ZFWriter.setOwnContact(OwnContact);
        this.ZFWriter.setOwnContactVerantwortlich(OwnContactVerantwortlich);
        this.ZFWriter.setBuyerDefinedTradeContact(BuyerDefinedTradeContact);
        if (IsDeliveryAddressDifferent())
        {
            this.ZFWriter.setDeliveryAddress(DeliveryAdress);
        } else
        {
            // With no differing field the writer gets null, which means no separate delivery
            // address.
            this.ZFWriter.setDeliveryAddress(null);
        }
        Item ZFItems[] = new Item[allItems.size()];
        allItems.toArray(ZFItems);
        this.ZFWriter.setZFItems(ZFItems);
        
                
        //TradeItemPayments

        //Aktuelle hinzufügen
        this.AllTradeSettlementPayments.add(CurrentTradeItPayment);

       
        TradeSettlementPayment ZFTradeSettlements[] = new TradeSettlementPayment[AllTradeSettlementPayments.size()];
        AllTradeSettlementPayments.toArray(ZFTradeSettlements);
        this.ZFWriter.setTradeSettlementPayment(ZFTradeSettlements);

    }

    @Override
    public void startDocument() throws SAXException
    {
        super.startDocument();
    }

    /**
     * True as soon as one delivery field out of name, name2, name3, ZIP, street, location and
     * country is non-empty and differs from the recipient's. Street "Lagerweg 2" against
     * "Hauptstr. 1" counts, an empty delivery street does not. GLN and ID are not compared. Each
     * check calls equals on getter results, so those must be non-null.
     */
    private boolean IsDeliveryAddressDifferent()
    {
        // abweichend, wenn ein Feld der Lieferadresse befüllt ist und vom Empfänger abweicht
        if (!this.Recipient.getName().equals(DeliveryAdress.getName()) && !DeliveryAdress.getName().equals(""))
        {
            return true;
        } else if (!this.Recipient.getName2().equals(this.DeliveryAdress.getName2()) && !DeliveryAdress.getName2().equals(""))
        {
            return true;
        } else if (!this.Recipient.getName3().equals(this.DeliveryAdress.getName3()) && !this.DeliveryAdress.getName3().equals(""))
        {
            return true;
        } else if (!this.Recipient.getZIP().equals(this.DeliveryAdress.getZIP()) && !DeliveryAdress.getZIP().equals(""))
        {
            return true;
        } else if (!this.Recipient.getStreet().equals(this.DeliveryAdress.getStreet()) && !this.DeliveryAdress.getStreet().equals(""))
        {
            return true;
        } else if (!this.Recipient.getLocation().equals(this.DeliveryAdress.getLocation()) && !DeliveryAdress.getLocation().equals(""))
        {
            return true;
        } else if (!this.Recipient.getCountry().equals(this.DeliveryAdress.getCountry()) && !this.DeliveryAdress.getCountry().equals(""))
        {
            return true;
        }

        return false;
    }

}
