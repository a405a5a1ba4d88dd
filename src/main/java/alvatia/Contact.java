/*
 * Holds one party's address and contact data in plain mutable fields, which the ZUGFeRD exporter
 * reads through the contact interface's getters. Each setter stores its argument as given, with no
 * trimming or validation, and each getter returns that stored value unchanged.
 */
package alvatia;

import org.mustangproject.ZUGFeRD.IZUGFeRDExportableContact;

/**
 * Anschrift und Kontakt eines Beteiligten; Textfelder beginnen leer ("")
 * @see IZUGFeRDExportableContact
 */
public class Contact implements IZUGFeRDExportableContact {

    /**
     * Because every field has an initial value, a getter returns null only when its setter was
     * explicitly called with null.
     */
    private String name = "";
    private String name2 = "";
    private String name3 = "";
    private String street = "";
    private String zip = "";
    private String location = "";
    private String country = "";
    private String eMail = "";
    private String phone = "";
    private String vatID = "";
    private String id = "";
    private String globalID = "";
    private String globalIDSchema = "";

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName2(String name2) {
        this.name2 = name2;
    }

    @Override
    public String getName2() {
        return name2;
    }

    public void setName3(String name3) {
        this.name3 = name3;
    }

    @Override
    public String getName3() {
        return name3;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    @Override
    public String getStreet() {
        return street;
    }

    /**
     * The setter and getter use the interface's uppercase ZIP spelling, not the field's lowercase
     * name, so a search for setZip finds nothing.
     */
    public void setZIP(String zip) {
        this.zip = zip;
    }

    @Override
    public String getZIP() {
        return zip;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    @Override
    public String getLocation() {
        return location;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    @Override
    public String getCountry() {
        return country;
    }

    public void setEMail(String eMail) {
        this.eMail = eMail;
    }

    @Override
    public String getEMail() {
        return eMail;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public String getPhone() {
        return phone;
    }

    /**
     * The VAT identifier is returned exactly as set, and its format is not checked here, so a
     * malformed value reaches the exporter unchanged.
     */
    public void setVATID(String vatID) {
        this.vatID = vatID;
    }

    @Override
    public String getVATID() {
        return vatID;
    }

    public void setID(String id) {
        this.id = id;
    }

    @Override
    public String getID() {
        return id;
    }

    /**
     * The global identifier and its scheme sit in separate fields and are never checked against
     * each other, so setting only one leaves the other at its empty initial value.
     */
    public void setGlobalID(String globalID) {
        this.globalID = globalID;
    }

    @Override
    public String getGlobalID() {
        return globalID;
    }

    public void setGlobalIDSchema(String globalIDSchema) {
        this.globalIDSchema = globalIDSchema;
    }

    @Override
    public String getGlobalIDSchema() {
        return globalIDSchema;
    }
}
