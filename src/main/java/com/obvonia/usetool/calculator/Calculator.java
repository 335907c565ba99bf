/*
 * Evaluates text to a double. calculate converts angles, strips spaces and hands the text to a
 * fresh Parser. parseExpression and parseOperand share that Parser's position as they walk the
 * text, and operators come from the table the constructor builds. Each Operator is built with this
 * calculator as its OperatorHandler, and apply maps a symbol to its arithmetic.
 */
package com.obvonia.usetool.calculator;

import android.content.Context;

import com.google.inject.Inject;
import com.obvonia.usetool.io.AngleParser;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Evaluates calculator input and unit formulas by precedence climbing over the Operator table,
 * after AngleParser has wrapped trig arguments in toRadians in degree mode. Never throws: what it
 * cannot read gives NaN, an overflow gives an infinity.
 */
public class Calculator implements OperatorHandler {
    /**
     * Operator type tags. parseExpression only tests for POSTFIX, which takes no right operand.
     */
    private static final int BINARY = 'B';
    private static final int POSTFIX = 'L';
    private static final int PREFIX = 'R';
    // "e" directly followed by digits, or by a minus and digits, is an exponent; any other e is Euler's number.
    private static final Pattern NUMBER = Pattern.compile("[\\d.]+([eE]-?\\d+)?");
    /**
     * A function or constant name is a run of letters or a single √.
     */
    private static final Pattern NAME = Pattern.compile("[a-zA-Z]+|√");

    /**
     * Any character missing from this map between two operands is read as implicit multiplication.
     */
    private final Map<Character, Operator> operators = new HashMap<Character, Operator>();
    /**
     * Unary minus binds at 50: tighter than + and ×, looser than ^. So -2^2 reads 2^2 first and
     * gives -4, while -2*3 negates only the 2.
     */
    private final Operator negate = new Operator('-', 50, 50, PREFIX, this);
    private final AngleParser angleParser;

    @Inject
    public Calculator(Context context) {
        angleParser = new AngleParser(context);
        addOperators("+-−", 10, 10, BINARY);
        addOperators("×*/÷", 20, 20, BINARY);
        // A right precedence below the left one makes ^ right associative: 2^3^2 = 2^9.
        addOperators("^", 81, 80, BINARY);
        // Postfix binds tightest: in 2^3! the right side of ^ is parsed at 80, ! (90) is taken
        // there, and the result is 2^6 = 64.
        addOperators("!%", 90, 90, POSTFIX);
    }

    private void addOperators(String symbols, int leftPrecedence, int rightPrecedence, int type) {
        for (char symbol : symbols.toCharArray()) {
            operators.put(symbol, new Operator(symbol, leftPrecedence, rightPrecedence, type, this));
        }
    }

    public double calculate(String expression) {
        try {
            // Spaces are removed after the angle conversion, so the parser never meets one.
            return new Parser(angleParser.convertAnglesToRadians(expression).replace(" ", "")).parse();
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }

    @Override
    public double apply(double op1, char op, double op2) {
        switch (op) {
            case '+': return op1 + op2;
            case '-': case '−': return op1 - op2;
            case '×': case '*': return op1 * op2;
            case '/': case '÷': return op1 / op2;
            case '^': return Math.pow(op1, op2);
            // Percent divides its left operand by 100; the right value is the placeholder 0 that
            // postfix operators get.
            case '%': return op1 / 100;
            case '!': return factorial(op1);
            default: return Double.NaN;
        }
    }

    private static double factorial(double value) {
        // Negative or fractional input gives NaN. Above 170 the product overflows a double, so
        // infinity is returned without looping.
        if (value < 0 || value != Math.floor(value)) return Double.NaN;
        if (value > 170) return Double.POSITIVE_INFINITY;
        double result = 1;
        for (int i = 2; i <= value; i++) {
            result *= i;
        }
        return result;
    }

    private static double function(String name, double argument) {
        switch (name) {
            case "sin": return Math.sin(argument);
            case "cos": return Math.cos(argument);
            case "tan": return Math.tan(argument);
            case "sinh": return Math.sinh(argument);
            case "cosh": return Math.cosh(argument);
            case "tanh": return Math.tanh(argument);
            case "ln": return Math.log(argument);
            case "log": return Math.log10(argument);
            case "√": case "sqrt": return Math.sqrt(argument);
            case "toRadians": return Math.toRadians(argument);
            // The exception ends in calculate, which returns NaN.
            default: throw new IllegalArgumentException("Unknown function " + name);
        }
    }

    /**
     * The state of one evaluation, kept apart so the singleton stays re-entrant.
     */
    private class Parser {
        private final String text;
        /**
         * Index of the next unread character.
         */
        private int position;

        Parser(String text) {
            this.text = text;
        }

        double parse() {
            double result = parseExpression(0);
            // Text left over at the top level, such as the ")" in "2)", makes the input
            // unreadable.
            if (position < text.length()) {
                throw new IllegalArgumentException("Unexpected " + text.charAt(position));
            }
            return result;
        }

        /**
         * Reads operands and operators while they bind tighter than minPrecedence; a missing
         * operator between two operands (2π, 2e, 2(3)) is a multiplication.
         */
        private double parseExpression(int minPrecedence) {
            double left = parseOperand();
            // Stopping at ')' leaves it for the parseOperand call that consumed the matching '('.
            while (position < text.length() && text.charAt(position) != ')') {
                Operator operator = operators.get(text.charAt(position));
                boolean implicit = operator == null;
                if (implicit) {
                    operator = operators.get('×');
                }
                // Using <= stops at equal precedence, which makes - left associative. For 8-3-2
                // the right side of the first - stops before the second -, giving (8-3)-2 = 3.
                if (operator.leftPrecedence <= minPrecedence) {
                    break;
                }
                // An implicit × consumes nothing; the current character starts the next operand.
                if (!implicit) {
                    position++;
                }
                double right = operator.type == POSTFIX ? 0 : parseExpression(operator.rightPrecedence);
                left = operator.apply(left, operator.symbol, right);
            }
            return left;
        }

        private double parseOperand() {
            char first = text.charAt(position);
            if (first == '-' || first == '−') {
                position++;
                return negate.apply(0, negate.symbol, parseExpression(negate.rightPrecedence));
            }
            if (first == '(') {
                position++;
                double value = parseExpression(0);
                // A missing closing parenthesis at the end is accepted, so "(2+3" gives 5.
                if (position < text.length()) {
                    position++;
                }
                return value;
            }
            if (first == 'π' || first == '∞') {
                position++;
                return first == 'π' ? Math.PI : Double.POSITIVE_INFINITY;
            }
            String number = next(NUMBER);
            if (number != null) {
                return Double.parseDouble(number);
            }
            String name = next(NAME);
            if ("e".equals(name)) return Math.E;
            // "Infinity" and "NaN" are the texts Double.toString produces, so a printed result can
            // be read back.
            if ("Infinity".equals(name)) return Double.POSITIVE_INFINITY;
            if ("NaN".equals(name)) return Double.NaN;
            // With no name this throws at once. A name at the very end of the text makes charAt
            // throw instead, and both cases give NaN.
            if (name == null || text.charAt(position) != '(') {
                throw new IllegalArgumentException("Cannot read " + text.substring(position));
            }
            // The argument is a single operand, so sin(π)^2 applies ^2 to the sine.
            return function(name, parseOperand());
        }

        private String next(Pattern pattern) {
            // region with lookingAt anchors the match at position instead of searching ahead.
            Matcher matcher = pattern.matcher(text).region(position, text.length());
            if (!matcher.lookingAt()) {
                return null;
            }
            position = matcher.end();
            return matcher.group();
        }
    }
}
