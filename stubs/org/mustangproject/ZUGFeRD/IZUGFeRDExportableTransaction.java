/*
 * Stand-in für die modifizierte Mustang-1.x-Bibliothek (keine Registry bietet sie an):
 * nur die Teile, die AlvaTia aufruft oder implementiert.
 */
package org.mustangproject.ZUGFeRD;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Alle Werte eines Belegs, die der Exporter schreibt
 */
public interface IZUGFeRDExportableTransaction {

    String getCurrency();

    String getRechnungsNr();

    String getBelegArt();

    String getBestellNr();

    String getBelegID();

    Date getIssueDate();

    Date getDeliveryDate();

    String getDeliveryNr();

    Date getDueDate();

    String getOwnOrganisationName();

    String getOwnStreet();

    String getOwnZIP();

    String getOwnLocation();

    String getOwnTaxID();

    String getOwnVATID();

    String getOwnGLN();

    String getOwnForeignOrganisationID();

    String getSteuerBer();

    Date getLeDatVon();

    Date getLeDatBis();

    String getProjektnr();

    String getVertragnr();

    String getVertBemerk();

    String getBbetreff();

    String getReferenceNumber();

    String getxRechnungVersion();

    String getPaymentTermDescription();

    String getPaymentCode();

    String getKZNETTO();

    BigDecimal getBrutto();

    BigDecimal getNetto();

    String getSubjectNote();

    String getReceivableSpecifiedTradeAccountingAccount();

    IZUGFeRDExportableContact getRecipient();

    IZUGFeRDExportableContact getOwnContact();

    IZUGFeRDExportableContact getOwnContactVerantwortlich();

    IZUGFeRDExportableContact getBuyerDefinedTradeContact();

    IZUGFeRDExportableContact getDeliveryAddress();

    IZUGFeRDExportableItem[] getZFItems();

    TextPosition[] getTextPositionen();

    /** Kopfrabatte */
    IZUGFeRDAllowanceCharge[] getZFAllowances();

    /** Kopfzuschläge */
    IZUGFeRDAllowanceCharge[] getZFCharges();

    IZUGFeRDTradeSettlementPayment[] getTradeSettlementPayment();
}
