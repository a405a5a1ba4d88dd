/*
 * Stand-in für die modifizierte Mustang-1.x-Bibliothek (keine Registry bietet sie an):
 * nur die Teile, die AlvaTia aufruft oder implementiert.
 */
package org.mustangproject.ZUGFeRD;

/**
 * Textposition eines Belegs: Positionsnummer und Text
 */
public class TextPosition {

    private int positionsNr;
    private String text;

    public int getPositionsNr() {
        return positionsNr;
    }

    public void setPositionsNr(int positionsNr) {
        this.positionsNr = positionsNr;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
