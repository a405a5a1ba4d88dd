/*
 * Runs the whole conversion end to end on the beleg.xml test resource and checks the written XML
 * by substring. It does this once through AlvaTia.main and once through AlvaTiaExporter directly
 * for each MustangExportType. Output goes into a JUnit TemporaryFolder, so no files remain after a
 * run.
 */
package alvatia;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Start und Export wie AlvaTia: Beleg lesen, mit AlvaTiaExporter als XML schreiben
 */
public class AlvaTiaTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void mainConvertsSample() throws Exception {
        File beleg = new File(getClass().getResource("/beleg.xml").toURI());
        File out = new File(tmp.getRoot(), "rechnung.xml");
        // main calls System.exit(1) on wrong arguments, which would end the JVM running the tests,
        // so this call must pass exactly three arguments with a valid export type.
        AlvaTia.main(new String[] {beleg.getPath(), out.getPath(), "XRECHNUNG"});
        String xml = new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8);
        assertTrue(xml.contains("<RechnungsNr>RE-2026-0815</RechnungsNr>"));
        assertTrue(xml.contains("<Name>Schraube M6</Name>"));
        assertTrue(xml.contains("<Name>Montage</Name>"));
    }

    @Test
    public void exportTypes() throws Exception {
        // Each row holds an export type name followed by the substrings its output must contain.
        // The stub ZUGFeRDExporter starts with facturX true and only writes false after
        // disableFacturX, so the ZUGFeRD rows expect that call and XRECHNUNG does not.
        String[][] expected = {
            {"ZUGFeRD1", "<CrossIndustryDocument>", "<Version>1</Version>", "<ConformanceLevel>COMFORT</ConformanceLevel>", "<FacturX>false</FacturX>"},
            {"ZUGFeRD21", "<CrossIndustryInvoice>", "<Version>2</Version>", "<ConformanceLevel>EN16931</ConformanceLevel>", "<FacturX>false</FacturX>"},
            {"XRECHNUNG", "<CrossIndustryInvoice>", "<Version>2</Version>", "<ConformanceLevel>EN16931</ConformanceLevel>", "<FacturX>true</FacturX>"},
        };
        for (String[] row : expected) {
            AlvaTiaExporter exporter = new AlvaTiaExporter(GDIXMLBelegContentHandlerTest.sample(),
                    AlvaTiaExporter.MustangExportType.valueOf(row[0]));
            File out = tmp.newFile();
            exporter.export(exporter.currentTTrans, out.getPath());
            String xml = new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8);
            // Starts at 1 because row[0] is the type name; the assertion message names the type
            // and the missing text.
            for (int i = 1; i < row.length; i++) {
                assertTrue(row[0] + ": " + row[i], xml.contains(row[i]));
            }
        }
    }
}
