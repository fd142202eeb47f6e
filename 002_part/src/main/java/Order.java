/**
 * Pairs a column index with its key character, so the key characters can be sorted while each one
 * remembers which column it came from.
 */
public class Order {
    // Stellt Wertepaar aus Nummer und Zeichen
    // für die Sortierfolge bereit
    private int number ;
    private char sign ;

    public Order (int pNr, char pSign) {
        number = pNr ;
        sign = pSign ;
    }

    // Liefert die Nummer der Spalte zurück
    public int getNumber() {
        return number ;
    }

    // Liefert das Zeichen zurück
    public char getSign() {
        return sign ;
    }
}
