/**
 * Encrypts text with a columnar transposition and decrypts it again, and applies this twice for
 * the double version. wuerfel writes the text row by row into a grid as wide as the key, whose
 * last row may be short, and reads the columns out in the order of the key characters sorted
 * ascending, taking only the cells that hold text, so the ciphertext is as long as the plaintext.
 * deWuerfel fills the columns back in that sorted order, each down to its last text cell, and
 * reads the grid row by row.
 * doppelwuerfel runs key1 then key2, and deDoppelWuerfel undoes them in reverse order.
 */
public class Krypto {

    // WUERFELT EINEN EINZIGEN WUERFEL
    public String wuerfel(String klartext, String schluessel) {
        String geheimtext = "";
        int textlaenge = klartext.length() ;
        int schluessellaenge = schluessel.length() ;
        int spalten = schluessellaenge;
        // Letzte Zeile evtl. nicht vollständig
        int d = 0 ;

        // When the text does not fill the last row, one extra row is added. For example, 10
        // characters with a 3-character key give 10/3 + 1 = 4 rows. An empty key makes this modulo
        // throw ArithmeticException; an empty text gives 0 rows and returns "".
        if ( (textlaenge % schluessellaenge) != 0 )
            d = 1 ;
        // zeilen = Anzahl der Zeilen (Zeilen mit
        // gleicher Feldbreite)
        int zeilen = textlaenge / schluessellaenge + d ;
        // Every cell starts as a space; these padding cells stay in the grid and its printout but
        // are not written to the ciphertext.
        char[] klar = new char[spalten * zeilen] ;
        // Vorbelegen mit Leerzeichen, damit die letzte Zeile aufgefuellt ist
        for ( int k = 0 ; k < zeilen * spalten ; k++ )
            klar[k] = ' ' ;
        for ( int k = 0 ; k < textlaenge ; k++)
            klar[k] = klartext.charAt(k) ;
        char[][] charArray = new char[zeilen][spalten] ;
        // Example "HALLOWELT" with key "CAB": three rows HAL, LOW, ELT.
        int n = 0 ;
            // charArray mit den Klartextzeichen füllen
        for ( int i = 0 ; i < zeilen ; i++ )
            for (int j = 0; j < spalten ; j++)
                charArray[i][j] = klar[n++] ;
            // Klartextzeichen anzeigen (Testzwecke)
        n = 0 ;
        for ( int i = 0 ; i < zeilen ; i++ ) {
            String zeil = "" ;
            for ( int j = 0 ; j < spalten ; j++)
                zeil = zeil + charArray[i][j] + ' ' ;
            // Prints the grid to standard output on every call.
            System.out.println(zeil) ;
        }
        // Reihenfolge jeder Spalte gemäß ihres
        // Buchstabens bestimmen
        Order [] folge = new Order[schluessellaenge] ;
        // Each column index is paired with its key character, so the column can still be found
        // after the characters are sorted.
        for ( int i = 0 ; i < schluessellaenge ; i++ )
            folge[i] = new Order(i,
                schluessel.charAt(i)) ;
        // Sortiere die Sortierreihenfolge
        for ( int i = 0 ; i < schluessellaenge ; i++ )
            for ( int j = 0 ; j < schluessellaenge ; j++ )
            if ( folge[i].getSign() <
                folge[j].getSign()) {
                // Swapping whenever folge[i] is less than folge[j], for every pair of i and j,
                // leaves the array in ascending order of key character. With "CAB" this gives
                // A(1), B(2), C(0).
                Order merke = folge[i] ;
                folge[i] = folge[j] ;
                folge[j] = merke ;
            }
            // Nutze jetzt die sortierte Reihenfolge
        int[] reihenfolge = new int[schluessellaenge] ;
        // reihenfolge[i] is the column that is read out i-th. Continuing the example with [1,2,0],
        // the columns AOL, LWT and HLE give "AOLLWTHLE".
        for ( int l = 0 ; l < schluessellaenge ; l++ )
            reihenfolge[l] = folge[l].getNumber() ;
            // Vollziehe Permutation der Spalten nach
            // Sortierfolge durch
        for (int i = 0; i < spalten ; i++)
            for ( int j = 0 ; j < zeilen ; j++ )
                if ( j * spalten + reihenfolge[i] < textlaenge )
                    geheimtext =
                       geheimtext + charArray[j][reihenfolge[i]] ;
        return geheimtext ;
     }

    // CHIFFRIERT DAS ANGEGEBENE TEXTFELD-STRING UNTER
    // VERWENDUNG DES DOPPELPARAMETERS AUS KEYPHRASES
    public String doppelwuerfel(String klartext, String key1, String key2) {
        String temp1 = "" ;
        String temp2 = "" ;
        // The second pass transposes the output of the first pass, which is as long as the
        // plaintext.
        temp1 = wuerfel(klartext, key1) ;
        temp2 = wuerfel(temp1, key2) ;
        return temp2 ;
    }

    // WUERFELT EINEN EINZIGEN WUERFEL ZURUECK
    public String deWuerfel(String geheimtext, String schluessel) {
        String klartext = "";
        int textlaenge = geheimtext.length();
        int schluessellaenge = schluessel.length();
        int spalten = schluessellaenge;
        // zeilen = Anzahl der Zeilen (Zeilen mit gleicher
        // Feldbreite)
        int zeilen = textlaenge / schluessellaenge ;
        // Rounded up as in wuerfel: the last row may be short, for example 10 characters with key
        // "CAB" give 4 rows, the last holding one character.
        if ( (textlaenge % schluessellaenge) != 0 )
            zeilen++ ;
        char[] geheim = new char[spalten * zeilen] ;
        for ( int k = 0 ; k < textlaenge ; k++)
            geheim[k] = geheimtext.charAt(k) ;
        Order [] folge = new Order[schluessellaenge] ;
        for ( int i = 0 ; i < schluessellaenge ; i++ )
            folge[i] = new Order(i,
                schluessel.charAt(i)) ;
            // Sortiere die Sortierreihenfolge
        for ( int i = 0 ; i < schluessellaenge ; i++ )
            for ( int j = 0 ; j < schluessellaenge ; j++ )
                if ( folge[i].getSign() <
                      folge[j].getSign() )  {
                    // Uses the same comparison and swap as wuerfel, so the column order found here
                    // matches the one used when encrypting.
                    Order merke = folge[i] ;
                    folge[i] = folge[j] ;
                    folge[j] = merke ;
                }
                char[][] charArray = new char[zeilen][spalten] ;
                int n = 0;
                // Consecutive runs of characters go down the column with the i-th smallest key
                // character, each only as far as that column held text. This undoes the column
                // readout of wuerfel: "AOLLWTHLE" with "CAB" puts AOL in column 1, LWT in column 2
                // and HLE in column 0.
                for ( int i = 0 ; i < spalten ; i++ )
                    for ( int j = 0 ; j < zeilen ; j++ )
                        if ( j * spalten + folge[i].getNumber() < textlaenge )
                            charArray[j][folge[i].getNumber()] = geheim[n++] ;
                        // Klartextzeichen anzeigen (Test)
                n = 0 ;
                for ( int i = 0 ; i < zeilen ; i++ ) {
                    String zeil = "" ;
                    for ( int j = 0 ; j < spalten ; j++ )
                        zeil = zeil + charArray[i][j] + ' ' ;
                    System.out.println(zeil) ;
                }
                // Reading the rows left to right over the text cells gives back the plaintext,
                // here "HALLOWELT".
                for ( int i = 0 ; i < zeilen ; i++ )
                    for ( int j = 0 ; j < spalten ; j++ )
                        if ( i * spalten + j < textlaenge )
                            klartext = klartext + charArray[i][j] ;
                return klartext;
    }

    // DECHIFFRIERT DAS ANGEGEBENE TEXTFELD-STRING UNTER
    // VERWENDUNG DES DOPPELPARAMETERS AUS KEYPHRASES
    public String deDoppelWuerfel(String geheimtext, String key1, String key2) {
        String klartext = "" ;
        String temp = "" ;

        // Key 2 is undone first because it was applied last during encryption.
        temp = deWuerfel(geheimtext, key2) ;
        klartext = deWuerfel(temp, key1) ;

        return klartext;
    }
}
