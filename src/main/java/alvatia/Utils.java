package alvatia;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/**
 * Handhabt Konvertierungen und Berechnungen,
 * die in mehreren Klassen gebraucht werden
 *
 */
public final class Utils {
    
    private Utils() {}
    
    /**
     * Betrag wird auf die angegebene Stellenanzahl gerundet
     * @param preis
     * @param decimalNumber
     * @return 
     */
    public static BigDecimal FormatNumberToDecimal(String preis,
            int decimalNumber) {
        
        BigDecimal value = FormatNumber(preis);
        // With 2 places, HALF_UP turns "2,345" into 2.35.
        value = value.setScale(decimalNumber, BigDecimal.ROUND_HALF_UP);
        
        // (fill missing zeroes) 123 -> 123,00
        char[] repeat = new char[decimalNumber];
        Arrays.fill(repeat, '0');
        DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols();
        otherSymbols.setDecimalSeparator('.');
        // The '.' separator keeps the formatted text parseable by new BigDecimal whatever the
        // default locale is.
        DecimalFormat dec = new DecimalFormat("0." + new String(repeat),
                otherSymbols);
        
        return new BigDecimal(dec.format(value));
    }
    
    /**
     * Betrag aus Text mit Komma oder Punkt als Dezimaltrenner
     * @param preis
     * @return 
     */
    public static BigDecimal FormatNumber(String preis) {
        // Only a single comma is swapped for a point, so "12,50" gives 12.50. "1.234,50" becomes
        // "1.234.50" and throws NumberFormatException.
        return new BigDecimal(preis.replace(",", "."));
    }
    
    /**
     * Liest ein Datum im Format dd.MM.yyyy oder dd.MM.yyyy HH:mm:ss,
     * null wenn keines passt
     * @param date
     * @return 
     */
    public static Date FormatDate(String date) {
        
        DateFormat format = new SimpleDateFormat("dd.MM.yyyy", Locale.GERMAN);
        Date fmtdate = null;
        try {
            // parse only needs the date at the start of the text, so "01.02.2020 10:00:00" already
            // succeeds here and its time is dropped. The second pattern only runs after this one
            // fails. Lenient parsing rolls "32.01.2020" over to 01.02.2020.
            fmtdate = format.parse(date);
        } catch (ParseException ex) {
            format = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.GERMAN);
            try {
                fmtdate = format.parse(date);
            } catch (ParseException e) {
                
            }
        }
        return fmtdate;
    }
    
    /**
     * Berechnung für Rabatt pro Posten<br>
     * Menge mal Preis minus Gesamtbetrag
     * @param item
     * @param gesamt
     * @return 
     */
    public static BigDecimal calculateAllowance(Item item, BigDecimal gesamt) {
        
        // The sum is computed in double and then rounded to 4 places. For example, price 10,
        // quantity 3 and gesamt 27 give 3.0. A zero quantity makes getPrice return 0, so the
        // result is -gesamt.
        double totalAllowance = item.getPrice().multiply(
                item.getQuantity()).doubleValue();
        totalAllowance -= gesamt.doubleValue();
        totalAllowance = round(totalAllowance, 4);
        return BigDecimal.valueOf(totalAllowance);
    }
    
    /**
     * Berechnung für Rabatt pro Posten<br>
     * Menge mal Preis minus Gesamtbetrag<br>
     * unter Beachtung des Mengenfaktors
     * @param item
     * @param gesamt
     * @param meFaktor
     * @return 
     */
    public static BigDecimal calculateAllowance(Item item, BigDecimal gesamt, BigDecimal meFaktor) {
        
        // meFaktor scales the list amount before gesamt is subtracted. For example, 10 × 3 × 0.5 −
        // 12 gives 3.0.
        double totalAllowance = item.getPrice().multiply(
                item.getQuantity()).multiply(meFaktor).doubleValue();
        totalAllowance -= gesamt.doubleValue();
        totalAllowance = round(totalAllowance, 4);
        return BigDecimal.valueOf(totalAllowance);
    }
    
    /**
     * Um double korrekt zu runden
     * @param value
     * @param places
     * @return 
     */
    public static double round(double value, int places) {
        if (places < 0) throw new IllegalArgumentException();
        
        // Example: round(1.23456, 4) scales to 12345.6, rounds to 12346 and returns 1.2346.
        // Math.round moves halves toward positive infinity, also for negative values.
        long factor = (long) Math.pow(10, places);
        value = value * factor;
        long tmp = Math.round(value);
        return (double) tmp / factor;
    }
    
    public static int getNachkommaStellen(BigDecimal value) {
    	// Trailing zeros count, so 12.50 gives 2. The exponent form from toString is also counted,
    	// for example 1E+3 gives 0.
    	String s = value.toString();
    	if (s.indexOf(".") > 0) {
    		s = s.substring(s.indexOf(".")+1);
    		return s.length();
    	}
    	return 0;
    }
}
