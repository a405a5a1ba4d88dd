package alvatia;

import java.io.File;

import javax.xml.parsers.SAXParserFactory;

/**
 * Start: liest einen GDI-Beleg (XML) und schreibt ihn als elektronische Rechnung
 * im gewählten Format
 */
public final class AlvaTia {

    private AlvaTia() {}

    /**
     * @param args Belegdatei, Ausgabedatei, Exportart (ZUGFeRD1, ZUGFeRD21 oder XRECHNUNG)
     * @throws Exception
     */
    public static void main(String[] args) throws Exception {
        AlvaTiaExporter.MustangExportType exportType = null;
        if (args.length == 3) {
            try {
                exportType = AlvaTiaExporter.MustangExportType.valueOf(args[2]);
            } catch (IllegalArgumentException e) {
                // unbekannte Exportart: Aufruf unten anzeigen
            }
        }
        if (exportType == null) {
            System.err.println("Aufruf: java -jar alvatia.jar <beleg.xml> <ausgabe.xml> <ZUGFeRD1|ZUGFeRD21|XRECHNUNG>");
            System.exit(1);
        }

        ZugFerdWriter writer = new ZugFerdWriter();
        SAXParserFactory.newInstance().newSAXParser().parse(new File(args[0]), new GDIXMLBelegContentHandler(writer));
        AlvaTiaExporter exporter = new AlvaTiaExporter(writer, exportType);
        exporter.export(exporter.currentTTrans, args[1]);
    }
}
