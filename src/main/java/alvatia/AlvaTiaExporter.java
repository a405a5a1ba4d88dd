/*
 * Configures a ZUGFeRDExporter for one of three export formats chosen at construction, and keeps
 * the transaction to export in a public field.
 */
package alvatia;

import javax.xml.bind.JAXBException;

import org.mustangproject.ZUGFeRD.IZUGFeRDExportableTransaction;
import org.mustangproject.ZUGFeRD.ZUGFeRDConformanceLevel;
import org.mustangproject.ZUGFeRD.ZUGFeRDExporter;
import org.w3c.dom.Node;

public class AlvaTiaExporter extends ZUGFeRDExporter {

	private Node bagNode;

	/**
	 * @throws JAXBException
	 */
    public AlvaTiaExporter() throws JAXBException {}


	/**
	 * Picks the version and conformance level the two-argument constructor sets; XRECHNUNG differs
	 * from ZUGFeRD21 only in leaving Factur-X enabled.
	 */
	public static enum MustangExportType { ZUGFeRD1, ZUGFeRD21, XRECHNUNG }

	public IZUGFeRDExportableTransaction currentTTrans = null;

	 public AlvaTiaExporter(IZUGFeRDExportableTransaction trans, MustangExportType exportType) {
		// A null type skips all configuration, leaving the superclass defaults, but the
		// transaction is still stored.
		if (null != exportType) {
			switch(exportType) {
				case XRECHNUNG:
					setZUGFeRDVersion(2);					
					setZUGFeRDConformanceLevel(ZUGFeRDConformanceLevel.EN16931);
					break;
				case ZUGFeRD1:
					disableFacturX();
					setZUGFeRDVersion(1);					
					setZUGFeRDConformanceLevel(ZUGFeRDConformanceLevel.COMFORT);
					break;
				case ZUGFeRD21:
					disableFacturX();
					setZUGFeRDVersion(2);
					setZUGFeRDConformanceLevel(ZUGFeRDConformanceLevel.EN16931);
					break;
			}
		}
		currentTTrans = trans;		
	 }
	 
}
