/*
 * Holds one invoice line for ZUGFeRD export as a mutable bean: callers fill it through the
 * setters, and the library reads it back through the interface getters. Two getters derive their
 * results rather than returning the field as set. The order date is turned into an eight-digit
 * string, and the price is forced to zero when the quantity is zero. Allowances are kept as the
 * array passed in, and no item-level charges are reported.
 */
package alvatia;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.mustangproject.ZUGFeRD.IZUGFeRDAllowanceCharge;
import org.mustangproject.ZUGFeRD.IZUGFeRDExportableItem;

class Item implements IZUGFeRDExportableItem {

    protected BigDecimal price;
    protected BigDecimal quantity;
    protected Product product;
    protected int posNr;
    protected String buyerOrderReferencedDocumentID;
    protected Date buyerOrderReferencedDocumentDate;
    protected String kzReverseCharge;
    protected String kzNetto;
    
    /**
     * Stores the reference given to setItemAllowances, so later changes to that array show up in
     * the export.
     */
    private IZUGFeRDAllowanceCharge[] itemAllowances;
    
    @Override
    public String getKZNetto() {
      return kzNetto;
    }
    
    public void setKZNetto(String KZNetto) {
      this.kzNetto = KZNetto;
    }
    
    @Override
    public String getKzReverseCharge() {
        return kzReverseCharge;
    }
 
    public void setKzReverseCharge(String kzReverseCharge) {
        this.kzReverseCharge = kzReverseCharge;
    }
    
    @Override
    public int getPosNr() {
        return posNr;
    }

    public void setPosNr(int posNr) {
        this.posNr = posNr;
    }

    public void setBuyerOrderReferencedDocumentID(String value) {
        buyerOrderReferencedDocumentID = value;
    }

    @Override
    public String getBuyerOrderReferencedDocumentID() {
        return buyerOrderReferencedDocumentID;
    }

    public void setBuyerOrderReferencedDocumentDate(Date value) {
        buyerOrderReferencedDocumentDate = value;
    }

    @Override
    public String getBuyerOrderReferencedDocumentDate() {

        // Without a stored order date the getter returns null instead of a formatted string.
        if (buyerOrderReferencedDocumentDate == null)
            return null;

        // yyyyMMdd
        SimpleDateFormat zugferdDateFormat = new SimpleDateFormat("yyyyMMdd");
        // Formats as year, month and day with no separators; a new SimpleDateFormat per call
        // avoids sharing that non-thread-safe class.
        return zugferdDateFormat.format(buyerOrderReferencedDocumentDate);

    }

    public Item() {
    }

    @Override
    public BigDecimal getPrice() {
    	// Nullpreis-Sonderbehandlung:
    	// ZUGFeRd kennt keine Mengen 0 und erzeugt auch keine Gesamtsummenposition
    	// also geben wir fuer diesen Fall lieber direkt einen Preis von 0 aus
    	if (getRealQuantity().compareTo(BigDecimal.ZERO) == 0)
    		return BigDecimal.ZERO;
        // Reached only for a nonzero quantity: price 12.50 with quantity 0 yields 0, with quantity
        // 2 yields 12.50; a null quantity throws NullPointerException in the check above.
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    @Override
    public BigDecimal getQuantity() {
    	return quantity;
    }
    
    @Override 
    public BigDecimal getRealQuantity() {
    	// Returns the same field as getQuantity, so getPrice's zero test sees the stored quantity.
    	return quantity;
    }

    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    @Override
    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public BigDecimal getPriceGross() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public BigDecimal getTotalGross() {
        throw new UnsupportedOperationException("Not supported yet.");
    }
    
    @Override
    public IZUGFeRDAllowanceCharge[] getItemAllowances() {
        return this.itemAllowances;
    }
    
    /**
     * @param itemAllowances 
     */
    public void setItemAllowances(IZUGFeRDAllowanceCharge[] itemAllowances) {
        this.itemAllowances = itemAllowances;
    }
    
    
    @Override
    public IZUGFeRDAllowanceCharge[] getItemCharges() {
        // Only allowances are exported per item; charges are always null here.
        return null;
    }

	@Override
	public BigDecimal getGesamt() {
		throw new UnsupportedOperationException("Not supported yet.");
	}

  
 }
