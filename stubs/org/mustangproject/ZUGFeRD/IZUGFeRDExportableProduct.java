/*
 * Stand-in für die modifizierte Mustang-1.x-Bibliothek (keine Registry bietet sie an):
 * nur die Teile, die AlvaTia aufruft oder implementiert.
 */
package org.mustangproject.ZUGFeRD;

import java.math.BigDecimal;

public interface IZUGFeRDExportableProduct {

    String getName();

    String getDescription();

    String getUnit();

    String getGlobalID();

    String getSellerAssignedID();

    BigDecimal getVATPercent();

    String getTaxCategoryCode();
}
