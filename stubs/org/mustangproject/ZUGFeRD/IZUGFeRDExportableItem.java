/*
 * Stand-in für die modifizierte Mustang-1.x-Bibliothek (keine Registry bietet sie an):
 * nur die Teile, die AlvaTia aufruft oder implementiert.
 */
package org.mustangproject.ZUGFeRD;

import java.math.BigDecimal;

public interface IZUGFeRDExportableItem {

    String getKZNetto();

    String getKzReverseCharge();

    int getPosNr();

    String getBuyerOrderReferencedDocumentID();

    String getBuyerOrderReferencedDocumentDate();

    BigDecimal getPrice();

    BigDecimal getQuantity();

    BigDecimal getRealQuantity();

    IZUGFeRDExportableProduct getProduct();

    IZUGFeRDAllowanceCharge[] getItemAllowances();

    IZUGFeRDAllowanceCharge[] getItemCharges();

    BigDecimal getGesamt();
}
