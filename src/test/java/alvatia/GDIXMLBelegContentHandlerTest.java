/*
 * Checks what GDIXMLBelegContentHandler puts into a ZugFerdWriter, reading either the beleg.xml
 * resource or a small inline document with the same SAXParserFactory call as AlvaTia.main. parse
 * and sample are package-visible, so AlvaTiaTest reuses the parsed sample. The tests cover head
 * data, parties, positions, text positions and payment. Several assertions use BigDecimal.equals,
 * so the scale of parsed amounts matters as much as their value.
 */
package alvatia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.mustangproject.ZUGFeRD.IZUGFeRDAllowanceCharge;
import org.mustangproject.ZUGFeRD.TextPosition;

/**
 * Liest Belege wie AlvaTia: SAX-Parser mit GDIXMLBelegContentHandler in einen ZugFerdWriter
 */
public class GDIXMLBelegContentHandlerTest {

    static ZugFerdWriter parse(InputStream in) throws Exception {
        ZugFerdWriter writer = new ZugFerdWriter();
        SAXParserFactory.newInstance().newSAXParser().parse(in, new GDIXMLBelegContentHandler(writer));
        return writer;
    }

    static ZugFerdWriter sample() throws Exception {
        // getResourceAsStream returns null when beleg.xml is not on the test classpath, and
        // SAXParser.parse then throws IllegalArgumentException for the null stream.
        return parse(GDIXMLBelegContentHandlerTest.class.getResourceAsStream("/beleg.xml"));
    }

    private static ZugFerdWriter inline(String belegContent) throws Exception {
        // Wraps the fragment in a bare Beleg root, so fragments without Mandant or Kunden sections
        // show what the handler does with values outside them.
        String xml = "<Beleg>" + belegContent + "</Beleg>";
        return parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void headData() throws Exception {
        ZugFerdWriter w = sample();
        assertEquals("RE-2026-0815", w.getRechnungsNr());
        assertEquals("RE", w.getBelegArt());
        assertEquals("4711815", w.getBelegID());
        assertEquals(Utils.FormatDate("02.03.2026"), w.getIssueDate());
        // leeres LIEFERDAT: Belegdatum als Lieferdatum
        assertEquals(w.getIssueDate(), w.getDeliveryDate());
        assertEquals(Utils.FormatDate("01.04.2026 12:00:00"), w.getDueDate());
        assertEquals("B-77", w.getBestellNr());
        assertEquals("991-12345-67", w.getReferenceNumber());
        assertEquals(new BigDecimal("97.23"), w.getNetto());
        assertEquals(new BigDecimal("115.70"), w.getBrutto());
        assertEquals("Vielen Dank für Ihren Auftrag.", w.getSubjectNote());

        // A BESTELLNR holding only a space is expected to come out as null, not as a blank order
        // number.
        w = inline("<BELEGDAT>02.03.2026</BELEGDAT><LIEFERDAT>05.03.2026</LIEFERDAT><BESTELLNR> </BESTELLNR>");
        assertEquals(Utils.FormatDate("05.03.2026"), w.getDeliveryDate());
        assertNull(w.getBestellNr());
    }

    @Test
    public void parties() throws Exception {
        ZugFerdWriter w = sample();
        // SteuerNr nur aus Mandant, nicht die des Kunden
        assertEquals("37/123/45678", w.getOwnTaxID());
        assertEquals("10001", w.getRecipient().getID());
        assertEquals("4000002000002", w.getRecipient().getGlobalID());
        assertEquals("L-555", w.getOwnForeignOrganisationID());
        assertEquals("Hafenstraße 9", w.getDeliveryAddress().getStreet());

        // außerhalb von Mandant/Kunden nicht übernommen; gleiche Lieferadresse nicht weitergereicht
        w = inline("<SteuerNr>1</SteuerNr><KUNDENID>2</KUNDENID><GLOBALID>3</GLOBALID><KDLIEFNR>4</KDLIEFNR>"
                + "<NAME1>Kunde AG</NAME1><L_NAME1>Kunde AG</L_NAME1>");
        assertNull(w.getOwnTaxID());
        // assertEquals with an empty string rather than assertNull, because the recipient exists
        // but its IDs are left empty.
        assertEquals("", w.getRecipient().getID());
        assertEquals("", w.getRecipient().getGlobalID());
        assertNull(w.getOwnForeignOrganisationID());
        assertNull(w.getDeliveryAddress());
    }

    @Test
    public void positions() throws Exception {
        ZugFerdWriter w = sample();
        Item[] items = w.getZFItems();
        assertEquals(4, items.length);
        assertEquals(2, items[1].getPosNr());
        // Rabatt: Preis x Menge - GESAMT, ZRABATT an den Grund angehängt
        IZUGFeRDAllowanceCharge rabatt = items[1].getItemAllowances()[0];
        // compareTo ignores scale, so only the value 7.25 is fixed here, not how many decimals the
        // handler keeps.
        assertEquals(0, new BigDecimal("7.25").compareTo(rabatt.getTotalAmount()));
        assertEquals("10|5", rabatt.getReason());
        assertEquals(new BigDecimal("19"), rabatt.getTaxPercent());
        // Preis 0 und KZDRUCK M: Preis aus GESAMT / MENGE
        assertEquals(new BigDecimal("2.5000"), items[2].getPrice());
        assertEquals(new BigDecimal("9.9900"), items[3].getPrice());
        // UNIT setzt nur die Einheit; Rabatt 0,30 - 0,27 genau auf 0,03
        Item kabel = inline("<BelegPos><POSNR>1</POSNR><KZDRUCK>N</KZDRUCK><TEXT>Kabel</TEXT><UNIT>MTR</UNIT>"
                + "<MENGE>3</MENGE><EPREIS>0,10</EPREIS><RABATT>10</RABATT><GESAMT>0,27</GESAMT></BelegPos>").getZFItems()[0];
        assertEquals("Kabel", kabel.getProduct().getName());
        assertEquals("MTR", kabel.getProduct().getUnit());
        // Worked case: 0,10 x 3 = 0,30, less GESAMT 0,27, gives an allowance of exactly 0.03 with
        // scale 2; equals leaves no room for a floating-point remainder or a different scale.
        assertEquals(new BigDecimal("0.03"), kabel.getItemAllowances()[0].getTotalAmount());

        // % als Zuschlag (Menge negativ), negativer Preis als Kopfrabatt
        AllowanceCharge[] allowances = w.getZFAllowances();
        assertEquals(1, allowances.length);
        assertEquals("Gutschrift Leergut", allowances[0].getReason());
        assertEquals(new BigDecimal("3.00"), allowances[0].getTotalAmount());
        AllowanceCharge[] charges = w.getZFCharges();
        assertEquals(1, charges.length);
        assertEquals("Mindermengenzuschlag", charges[0].getReason());
        assertEquals(new BigDecimal("5.00"), charges[0].getTotalAmount());
        assertEquals(new BigDecimal("19"), charges[0].getTaxPercent());
    }

    @Test
    public void textPositions() throws Exception {
        TextPosition[] texts = sample().getTextPositionen();
        assertEquals(3, texts.length);
        assertEquals(7, texts[0].getPositionsNr());
        // Texts keep their trailing space, and the third one joins article number, name, quantity
        // and prices with " / ", so any trimming or separator change in the handler breaks these
        // expectations.
        assertEquals("Lieferung frei Haus ", texts[0].getText());
        assertEquals(8, texts[1].getPositionsNr());
        assertEquals("Positionsstart SET-1 Montageset ", texts[1].getText());
        assertEquals(9, texts[2].getPositionsNr());
        assertEquals("Alternativer Artikel: 4750 / Schraube M8  / Menge: 10 / EinzelPreis: 3,00 / Gesamt: 30,00 ",
                texts[2].getText());
    }

    @Test
    public void payment() throws Exception {
        ZugFerdWriter w = sample();
        assertEquals("58", w.getPaymentCode());
        assertEquals("30 Tage netto", w.getPaymentTermDescription());
        TradeSettlementPayment p = w.getTradeSettlementPayment()[0];
        // Compares all six payment fields as one array, so a failure report shows the whole row at
        // once.
        assertArrayEquals(new String[] {"58", "Überweisung", "Musterbank", "DE02120300000000202051", "BYLADEM1001", "GDI Musterfirma GmbH"},
                new String[] {p.getOwnPaymentTypeCode(), p.getOwnPaymentInfoText(), p.getOwnBankName(), p.getOwnIBAN(), p.getOwnBIC(), p.getOwnAccountName()});

        // Zahlungsziel 0: keine Zahlungsbedingung
        assertNull(inline("<ZAHLZIEL>0</ZAHLZIEL>").getPaymentTermDescription());
    }
}
