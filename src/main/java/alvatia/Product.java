/*
 * Carries one line item's article data in mutable fields, which the exporter reads through the
 * product interface's getters. Unlike Contact, no field has an initial value, so any getter whose
 * setter was never called returns null.
 */
package alvatia;

import java.math.BigDecimal;

import org.mustangproject.ZUGFeRD.IZUGFeRDExportableProduct;

/**
 * Artikel einer Belegposition
 * @see IZUGFeRDExportableProduct
 */
public class Product implements IZUGFeRDExportableProduct {

    private String name;
    private String description;
    private String unit;
    private String globalID;
    private String sellerAssignedID;
    /**
     * The VAT rate is kept as the BigDecimal passed in, with no scale or rounding applied, so 19
     * and 19.00 stay values with different scales.
     */
    private BigDecimal vatPercent;
    /**
     * The tax category code is stored separately from the rate, and nothing here checks that the
     * two fit together.
     */
    private String taxCategoryCode;

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String getDescription() {
        return description;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    @Override
    public String getUnit() {
        return unit;
    }

    public void setGlobalID(String globalID) {
        this.globalID = globalID;
    }

    @Override
    public String getGlobalID() {
        return globalID;
    }

    public void setSellerAssignedID(String sellerAssignedID) {
        this.sellerAssignedID = sellerAssignedID;
    }

    @Override
    public String getSellerAssignedID() {
        return sellerAssignedID;
    }

    public void setVATPercent(BigDecimal vatPercent) {
        this.vatPercent = vatPercent;
    }

    @Override
    public BigDecimal getVATPercent() {
        return vatPercent;
    }

    public void setTaxCategoryCode(String taxCategoryCode) {
        this.taxCategoryCode = taxCategoryCode;
    }

    @Override
    public String getTaxCategoryCode() {
        return taxCategoryCode;
    }
}
