/*
 * Stand-in für die modifizierte Mustang-1.x-Bibliothek (keine Registry bietet sie an):
 * nur die Teile, die AlvaTia aufruft oder implementiert.
 */
package org.mustangproject.ZUGFeRD;

public interface IZUGFeRDExportableContact {

    String getName();

    String getName2();

    String getName3();

    String getStreet();

    String getZIP();

    String getLocation();

    String getCountry();

    String getEMail();

    String getPhone();

    String getVATID();

    String getID();

    String getGlobalID();

    String getGlobalIDSchema();
}
