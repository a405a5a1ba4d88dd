/*
 * Pins the number, date and allowance helpers of Utils with small worked values: German and dot
 * decimals, rounding to a given scale (2,345 becomes 2.35), counting decimals, two date layouts,
 * and the allowance formula with a quantity factor.
 */
package alvatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;

import org.junit.Test;

public class UtilsTest {

    @Test
    public void numbers() {
        assertEquals(new BigDecimal("1.5"), Utils.FormatNumber("1,5"));
        assertEquals(new BigDecimal("1.5"), Utils.FormatNumber("1.5"));
        assertEquals(new BigDecimal("2.35"), Utils.FormatNumberToDecimal("2,345", 2));
        // The scale argument also pads, so 123 comes back as 123.0000, which equals tells apart
        // from 123.
        assertEquals(new BigDecimal("123.0000"), Utils.FormatNumberToDecimal("123", 4));
        assertEquals(1.24, Utils.round(1.235, 2), 0);
        assertEquals(3, Utils.getNachkommaStellen(new BigDecimal("1.250")));
        assertEquals(0, Utils.getNachkommaStellen(new BigDecimal("12")));
    }

    @Test
    public void dates() {
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
        assertEquals("20260302", day.format(Utils.FormatDate("02.03.2026")));
        assertEquals("20260302", day.format(Utils.FormatDate("02.03.2026 12:00:00")));
        // An ISO date is expected to give null rather than an exception, so callers have to check
        // the result.
        assertNull(Utils.FormatDate("2026-03-02"));
    }

    @Test
    public void allowanceWithQuantityFactor() {
        Item item = new Item();
        item.setPrice(new BigDecimal("12.50"));
        item.setQuantity(new BigDecimal("4"));
        // 12,50 x 4 x 0,5 - 20 = 5
        assertEquals(0, new BigDecimal("5").compareTo(Utils.calculateAllowance(item, new BigDecimal("20"), new BigDecimal("0.5"))));
        // 12,50 x 4 x 0,1 - 4,9 = 0,1 ohne binäre Nachkommastellen
        assertEquals(new BigDecimal("0.1"), Utils.calculateAllowance(item, new BigDecimal("4.9"), new BigDecimal("0.1")));
    }
}
