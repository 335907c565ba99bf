/*
 * Converts every number found in a text from one numeral system to another, leaving the
 * surrounding characters in place. convert first swaps separators for a marker, then collects the
 * number tokens matched by a regex and replaces each with a placeholder. It then converts the
 * tokens one by one and puts them back in order, and finally restores the separator. Integer parts
 * are converted exactly with BigInteger. Fraction parts go through double arithmetic, so they are
 * limited to a fixed number of digits and may be approximate. The target system is read from
 * preferences when the converter is built; toCurrentSystem converts from decimal to it, and
 * toDecimal converts back.
 */
package com.obvonia.usetool.ui.widget;

import android.content.Context;
import android.text.TextUtils;

import com.obvonia.usetool.R;
import com.obvonia.usetool.persistence.PreferenceHelper;
import com.obvonia.usetool.ui.enums.NumeralSystem;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NumSystemConverter {
  /**
   * Used to scale fraction digit counts when the target or source is binary: one hex digit
   * corresponds to 4 bits.
   */
  public static final float BITS_PER_HEX_DIGIT = 4f;
  private static final String DECIMAL_POINT = ".";
  private static final String  DECIMAL_POINT_REGEX = "\\.";


  /**
   * Made of X characters, which NUMBER_PATTERN ([0-9A-F]) cannot match.
   */
  private static final String PLACEHOLDER = "XXX";
  /**
   * Stands in for the separator while numbers become PLACEHOLDER, so it must not contain it.
   */
  private static final String SEPARATOR_MARKER = "#";

  /**
   * Three alternatives: digits.digits, digits alone, or .digits. Only uppercase A-F is matched, so
   * hex output is uppercased elsewhere to match on the reverse conversion.
   */
  Pattern NUMBER_PATTERN = Pattern.compile("[0-9A-F]+[.]{1}[0-9A-F]+|[0-9A-F]+|[.]{1}[0-9A-F]+");
  private final NumeralSystem numeralSystem;

  private final String separator;
  private final String input;

  public NumSystemConverter(Context context, Double d) {
    this(context, Double.toString(d));
  }

  public NumSystemConverter(Context context, String input) {
    this.numeralSystem = PreferenceHelper.getInstance(context).getNumeralSystem();
    this.input = input;
    separator = context.getString(R.string.number_separator);
  }

  /**
   * Counts digits after stripping "0." or ".", for example "0.25" gives 2 and "101" gives 3. An
   * empty or null string gives 0.
   */
  private int countFractionDigits(String part) {
    return TextUtils.isEmpty(part) ? 0 :
        part.contains("0.")
            ? part.length() - 2
            : part.contains(DECIMAL_POINT)
                ? part.length() - 1
                : part.length();
  }

  /**
   * Each step multiplies the fraction by the radix and takes the integer part as the next digit.
   * For example, 0.625 to binary: 1.25 gives "1", 0.5 gives "0", 1.0 gives "1" and leaves 0, so
   * the loop stops with "101".
   */
  private String convertFractionDigits(double part, NumeralSystem to) {
    int radix = to.getRadix();

    StringBuilder sb = new StringBuilder();
    int fractionDigits = countFractionDigits(Double.toString(part));
    int fractionHexDigits = to == NumeralSystem.BIN ? (int) (fractionDigits * BITS_PER_HEX_DIGIT) : fractionDigits;
    // At most this many digits are produced: the group size, or the input's fraction digit count
    // (times 4 for binary), whichever is larger. Digits beyond it are truncated, not rounded.
    int digits = Math.max(to.getGroupSize(), fractionHexDigits);

    for (int i = 0; i < digits; i++) {
      double value = (radix * part);
      sb.append(toRadixString((long) value, to));

      part = value - (long) (value);

      if (part == 0) {
        break;
      }
    }
    return sb.toString();
  }

  private String toRadixString(long value, NumeralSystem to) {
    String radixString;
    // The value is a single digit below the radix, so each case yields one character. HEX gives
    // lowercase, which convertNumber uppercases.
    switch (to) {
      case OCT:
        radixString = Long.toOctalString(value);
        break;
      case HEX:
        return Long.toHexString(value);
      case BIN:
        radixString = Long.toBinaryString(value);
        break;
      case DEC:
      default:
        radixString = Long.toString(value);
    }

    return radixString;
  }

  private String convertNumber(String input, NumeralSystem from, NumeralSystem to) {
    if (TextUtils.isEmpty(input)) {
      return "";
    }
    if (from == to) {
      return input;
    }

    if (input.contains(DECIMAL_POINT)) {
      // A matched token has at most one dot followed by digits, so parts[1] exists. ".5" has an
      // empty parts[0] and yields a result with no integer digits.
      String[] parts = input.split(DECIMAL_POINT_REGEX);
      String newString = "";
      if (!TextUtils.isEmpty(parts[0])) {
        newString = convertInteger(parts[0], from, to);
      }

      newString += DECIMAL_POINT + convertFractionPart(parts[1], from, to);
      return newString.toUpperCase();
    } else {
      return convertInteger(input, from, to).toUpperCase();
    }
  }

  private String convertInteger(String integerPart, NumeralSystem from, NumeralSystem to) {
    // BigInteger keeps integer parts of any length exact.
    return new BigInteger(integerPart, from.getRadix()).toString(to.getRadix());
  }

  private String convertFractionPart(String fractionPart, NumeralSystem from, NumeralSystem to) {
    // Decimal fractions are parsed as "0." followed by the digits; other radices are summed digit
    // by digit.
    return convertFractionDigits(from == NumeralSystem.DEC
        ? Double.parseDouble("0." + fractionPart)
        : parseToDouble(fractionPart, from), to);
  }

  /**
   * Sums each digit times radix^-(i+1); for example, binary "101" gives 0.5 + 0 + 0.125 = 0.625.
   * Then it rounds half-up to at least the decimal group size in places. A character that is not a
   * digit in that radix throws NumberFormatException.
   */
  public double parseToDouble(String input, NumeralSystem from) {
    int radix = from.getRadix();
    double result = 0;
    for (int i = 0; i < input.length(); i++) {
      char c = input.charAt(i);
      double powerOfRadix = Math.pow(radix, -(i + 1));

      double v = Long.parseLong(Character.toString(c), radix);
      result += powerOfRadix * v;
    }

    int fractionDigits = countFractionDigits(input);
    int digits = from == NumeralSystem.BIN ? (int) (fractionDigits / BITS_PER_HEX_DIGIT)
                                           : fractionDigits;
    digits = Math.max(NumeralSystem.DEC.getGroupSize(), digits);

    BigDecimal bigDecimal = new BigDecimal(result);
    BigDecimal roundedBigDecimal = bigDecimal.setScale(digits, RoundingMode.HALF_UP);

    return roundedBigDecimal.doubleValue();
  }

  public String toCurrentSystem() {
    return convert(NumeralSystem.DEC, numeralSystem);
  }

  public String convert(NumeralSystem from, NumeralSystem to) {
    String result = input;

    if (from != to) {
      // separators are swapped for a temporary marker while the numbers are converted
      String text = input.replaceAll(separator, SEPARATOR_MARKER);

      ArrayList<String> numbers = new ArrayList<String>();
      Matcher matcher = NUMBER_PATTERN.matcher(text);

      // The matcher walks the marked text as it was before any replacement. Each replaceFirst
      // replaces the leftmost remaining occurrence, so "12 + 3" becomes "XXX + XXX" and numbers
      // becomes [12, 3].
      while (matcher.find()) {
        String group = matcher.group();
        text = text.replaceFirst(group, PLACEHOLDER);
        if (!TextUtils.isEmpty(group)) {
          numbers.add(group);
        }
      }

      // Placeholders are filled left to right in match order, so each converted number lands where
      // its source was.
      for (String number : numbers) {
        String convertedNumber = convertNumber(number, from, to);

        text = text.replaceFirst(PLACEHOLDER, convertedNumber);
      }

      result = text.replaceAll(SEPARATOR_MARKER, separator);
    }

    return result;
  }

  public String toDecimal() {
    return convert(numeralSystem, NumeralSystem.DEC);
  }
}
