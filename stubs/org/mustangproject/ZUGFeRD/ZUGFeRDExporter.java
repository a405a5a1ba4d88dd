/*
 * Stand-in für den Exporter der modifizierten Mustang-1.x-Bibliothek (keine Registry bietet sie an).
 * Schreibt die Werte einer Transaktion als schlichtes XML: kein geprüftes ZUGFeRD/CII-Dokument, kein PDF/A.
 */
package org.mustangproject.ZUGFeRD;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Unlike the published Mustang exporter, which writes CII elements in their standard namespaces,
 * this stub names each plain element after the getter it reads, such as RechnungsNr or
 * Item/Product/Name; the AlvaTia tests check for exactly those names.
 */
public class ZUGFeRDExporter {

    private int zugferdVersion = 1;
    private ZUGFeRDConformanceLevel conformanceLevel;
    private boolean facturX = true;

    public void setZUGFeRDVersion(int version) {
        this.zugferdVersion = version;
    }

    public void setZUGFeRDConformanceLevel(ZUGFeRDConformanceLevel level) {
        this.conformanceLevel = level;
    }

    public void disableFacturX() {
        this.facturX = false;
    }

    /**
     * Schreibt Einstellungen und alle Werte der Transaktion als XML in die Datei,
     * null-Werte werden ausgelassen
     * @param trans
     * @param fileName
     * @throws IOException
     */
    public void export(IZUGFeRDExportableTransaction trans, String fileName) throws IOException {
        Document doc;
        try {
            doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        } catch (ParserConfigurationException e) {
            throw new IOException(e);
        }
        Element root = doc.createElement(zugferdVersion == 1 ? "CrossIndustryDocument" : "CrossIndustryInvoice");
        doc.appendChild(root);
        value(root, "Version", zugferdVersion);
        value(root, "ConformanceLevel", conformanceLevel);
        value(root, "FacturX", facturX);

        value(root, "Currency", trans.getCurrency());
        value(root, "RechnungsNr", trans.getRechnungsNr());
        value(root, "BelegArt", trans.getBelegArt());
        value(root, "BestellNr", trans.getBestellNr());
        value(root, "BelegID", trans.getBelegID());
        value(root, "IssueDate", trans.getIssueDate());
        value(root, "DeliveryDate", trans.getDeliveryDate());
        value(root, "DeliveryNr", trans.getDeliveryNr());
        value(root, "DueDate", trans.getDueDate());
        value(root, "OwnOrganisationName", trans.getOwnOrganisationName());
        value(root, "OwnStreet", trans.getOwnStreet());
        value(root, "OwnZIP", trans.getOwnZIP());
        value(root, "OwnLocation", trans.getOwnLocation());
        value(root, "OwnTaxID", trans.getOwnTaxID());
        value(root, "OwnVATID", trans.getOwnVATID());
        value(root, "OwnGLN", trans.getOwnGLN());
        value(root, "OwnForeignOrganisationID", trans.getOwnForeignOrganisationID());
        value(root, "SteuerBer", trans.getSteuerBer());
        value(root, "LeDatVon", trans.getLeDatVon());
        value(root, "LeDatBis", trans.getLeDatBis());
        value(root, "Projektnr", trans.getProjektnr());
        value(root, "Vertragnr", trans.getVertragnr());
        value(root, "VertBemerk", trans.getVertBemerk());
        value(root, "Bbetreff", trans.getBbetreff());
        value(root, "ReferenceNumber", trans.getReferenceNumber());
        value(root, "XRechnungVersion", trans.getxRechnungVersion());
        value(root, "PaymentTermDescription", trans.getPaymentTermDescription());
        value(root, "PaymentCode", trans.getPaymentCode());
        value(root, "KZNETTO", trans.getKZNETTO());
        value(root, "Brutto", trans.getBrutto());
        value(root, "Netto", trans.getNetto());
        value(root, "SubjectNote", trans.getSubjectNote());
        value(root, "ReceivableSpecifiedTradeAccountingAccount", trans.getReceivableSpecifiedTradeAccountingAccount());

        contact(root, "Recipient", trans.getRecipient());
        contact(root, "OwnContact", trans.getOwnContact());
        contact(root, "OwnContactVerantwortlich", trans.getOwnContactVerantwortlich());
        contact(root, "BuyerDefinedTradeContact", trans.getBuyerDefinedTradeContact());
        contact(root, "DeliveryAddress", trans.getDeliveryAddress());

        if (trans.getZFItems() != null) {
            for (IZUGFeRDExportableItem item : trans.getZFItems()) {
                Element el = element(root, "Item");
                value(el, "PosNr", item.getPosNr());
                value(el, "Price", item.getPrice());
                value(el, "Quantity", item.getQuantity());
                value(el, "RealQuantity", item.getRealQuantity());
                value(el, "KZNetto", item.getKZNetto());
                value(el, "KzReverseCharge", item.getKzReverseCharge());
                value(el, "BuyerOrderReferencedDocumentID", item.getBuyerOrderReferencedDocumentID());
                value(el, "BuyerOrderReferencedDocumentDate", item.getBuyerOrderReferencedDocumentDate());
                IZUGFeRDExportableProduct product = item.getProduct();
                if (product != null) {
                    Element p = element(el, "Product");
                    value(p, "Name", product.getName());
                    value(p, "Description", product.getDescription());
                    value(p, "Unit", product.getUnit());
                    value(p, "GlobalID", product.getGlobalID());
                    value(p, "SellerAssignedID", product.getSellerAssignedID());
                    value(p, "VATPercent", product.getVATPercent());
                    value(p, "TaxCategoryCode", product.getTaxCategoryCode());
                }
                allowanceCharges(el, "ItemAllowance", item.getItemAllowances());
                allowanceCharges(el, "ItemCharge", item.getItemCharges());
            }
        }
        if (trans.getTextPositionen() != null) {
            for (TextPosition tp : trans.getTextPositionen()) {
                Element el = element(root, "TextPosition");
                value(el, "PositionsNr", tp.getPositionsNr());
                value(el, "Text", tp.getText());
            }
        }
        allowanceCharges(root, "Allowance", trans.getZFAllowances());
        allowanceCharges(root, "Charge", trans.getZFCharges());
        if (trans.getTradeSettlementPayment() != null) {
            for (IZUGFeRDTradeSettlementPayment payment : trans.getTradeSettlementPayment()) {
                Element el = element(root, "Payment");
                value(el, "PaymentTypeCode", payment.getOwnPaymentTypeCode());
                value(el, "PaymentInfoText", payment.getOwnPaymentInfoText());
                value(el, "BankName", payment.getOwnBankName());
                value(el, "IBAN", payment.getOwnIBAN());
                value(el, "BIC", payment.getOwnBIC());
                value(el, "AccountName", payment.getOwnAccountName());
            }
        }

        try (OutputStream out = new FileOutputStream(fileName)) {
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
            transformer.transform(new DOMSource(doc), new StreamResult(out));
        } catch (TransformerException e) {
            throw new IOException(e);
        }
    }

    private static Element element(Element parent, String name) {
        Element el = parent.getOwnerDocument().createElement(name);
        parent.appendChild(el);
        return el;
    }

    private static void value(Element parent, String name, Object value) {
        if (value == null) {
            return;
        }
        // Datum im ZUGFeRD-Format yyyyMMdd, alles andere wie gehalten
        element(parent, name).setTextContent(value instanceof Date
                ? new SimpleDateFormat("yyyyMMdd").format((Date) value) : value.toString());
    }

    private static void contact(Element parent, String name, IZUGFeRDExportableContact contact) {
        if (contact == null) {
            return;
        }
        Element el = element(parent, name);
        value(el, "Name", contact.getName());
        value(el, "Name2", contact.getName2());
        value(el, "Name3", contact.getName3());
        value(el, "Street", contact.getStreet());
        value(el, "ZIP", contact.getZIP());
        value(el, "Location", contact.getLocation());
        value(el, "Country", contact.getCountry());
        value(el, "EMail", contact.getEMail());
        value(el, "Phone", contact.getPhone());
        value(el, "VATID", contact.getVATID());
        value(el, "ID", contact.getID());
        value(el, "GlobalID", contact.getGlobalID());
        value(el, "GlobalIDSchema", contact.getGlobalIDSchema());
    }

    private static void allowanceCharges(Element parent, String name, IZUGFeRDAllowanceCharge[] list) {
        if (list == null) {
            return;
        }
        for (IZUGFeRDAllowanceCharge ac : list) {
            Element el = element(parent, name);
            value(el, "TotalAmount", ac.getTotalAmount());
            value(el, "Reason", ac.getReason());
            value(el, "TaxPercent", ac.getTaxPercent());
        }
    }
}
