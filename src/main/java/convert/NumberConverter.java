package convert;

import java.math.BigInteger;

/**
 * Converts a number between two of the labels of R.array.number_base. Input that is empty or
 * not a number of the source base gives an empty result.
 */
public final class NumberConverter {
    public final String result;

    public NumberConverter(String number, String fromLabel, String toLabel) {
        String converted;
        try {
            // Upper-cased so that hexadecimal digits read A to F. For example, "255" from Decimal
            // to Hexadecimal gives "FF". Empty input throws, which gives "".
            converted = new BigInteger(number, radix(fromLabel)).toString(radix(toLabel)).toUpperCase();
        } catch (NumberFormatException exception) {
            converted = "";
        }
        result = converted;
    }

    private static int radix(String label) {
        switch (label) {
            case "Binary":
                return 2;
            case "Octal":
                return 8;
            case "Hexadecimal":
                return 16;
            // Any other label is read as decimal.
            default:
                return 10;
        }
    }
}
