/*
 * Builds the calculator expression one key press at a time and tidies it up. updateExpression is
 * the entry point. It restarts after the not-a-real-number message and edits the selection when
 * the caret is not at the end; otherwise it calls appendToken. appendToken applies per-token
 * rules: it inserts an implicit "×", replaces a trailing operator, or ignores input that would
 * make the expression invalid. normalize, called separately, drops one trailing operator and
 * balances the parentheses.
 */
package com.obvonia.usetool.io;

import android.content.Context;
import android.text.TextUtils;

import com.obvonia.usetool.R;

public class InputParser {
    public static final char OPEN_PAREN = '(';
    public static final char CLOSE_PAREN = ')';
    private static final String OPERATOR_REGEX = "[×/\\+\\-\\^!%]";
    /**
     * Digits include A to F, so hexadecimal digits follow the same rules as decimal ones.
     */
    private static final String DIGIT_REGEX = "[0-9ABCDEF]";
    private static final String E_PI_OR_CLOSE_REGEX = "[e]|[π]|[\\)]";
    private static final String PI_OR_CLOSE_REGEX = "[π]|[\\)]";
    private static final String PERCENT_FACTORIAL_REGEX = "[%!]";


    private final Context context;

    public InputParser(Context context){
        this.context = context;
    }

    /**
     * Returns the expression with one token applied. The branches that drop the last character
     * treat previousToken as that character, and a token outside the known groups throws
     * UnsupportedOperationException.
     */
    private String appendToken(String newToken, String previousToken, String expression) {
        // second from last character after appending token to current expression
        String earlierBackOne = "";
        // Filled only when the expression has three or more characters, and then it holds the
        // character before the last one.
        if (expression.length() > 2) {
            earlierBackOne = expression.substring(expression.length() - 2, expression.length() - 1);
        }

        String result;
        if (newToken.matches(DIGIT_REGEX)) {
            // A digit after %, !, π or ")" gets an implicit multiplication, so "5!" followed by
            // "3" gives "5!×3".
            if (previousToken.matches(PERCENT_FACTORIAL_REGEX) || previousToken.matches(PI_OR_CLOSE_REGEX)) {
                result = expression + "×" + newToken;
            } else if (previousToken.matches("e")) {
                if (expression.length() > 1 && expression.substring(expression.length()-2, expression.length()-1).matches(DIGIT_REGEX)) {
                    result = expression + newToken;
                } else {
                    result = expression + "×" + newToken;
                }
            } else {
                result = expression + newToken;
            }
        } else if (newToken.equals(".")) {
            if (previousToken.matches(DIGIT_REGEX)) {
                if (expression.isEmpty()) {
                    result = newToken;
                } else if (expression.contains(".") && expression.substring(expression.lastIndexOf(".")+1, expression.length()).matches("[0-9]+")) {
                    result = expression;
                } else {
                    result = expression + newToken;
                }
            } else if (previousToken.equals(".")) {
                result = expression;
            } else  if (previousToken.matches(PERCENT_FACTORIAL_REGEX) || previousToken.matches(PI_OR_CLOSE_REGEX)) {
                result = expression + "×" + newToken;
            } else if (previousToken.matches("e")){
                if (expression.length() > 1 && expression.substring(expression.length()-2, expression.length()-1).matches(DIGIT_REGEX)) {
                    result = expression;
                } else {
                    result = expression + "×" + newToken;
                }
            } else {
                result = expression + newToken;
            }
        }
        else if (newToken.equals("-")) {
            // After +, × or /, a minus starts a negative operand, so "3×" becomes "3×-".
            if (previousToken.matches("[\\+×/]")) {
                result = expression.substring(0, expression.length()) + newToken;
            } else if (previousToken.matches("[\\-]")) {
                result = expression;
            } else if (previousToken.equals(".")){
                if (expression.length() > 1 && expression.substring(expression.length()-2, expression.length()-1).matches(OPERATOR_REGEX)) {
                    result = expression;
                } else {
                    result = expression.substring(0, expression.length()-1) + newToken;
                }
            } else {
                result = expression + newToken;
            }
        } else if (newToken.matches("[\\+×/]") && previousToken.matches("[-]") && earlierBackOne.matches("[\\+×/]")) {
            result = expression.substring(0, expression.length() - 2) + newToken;
        } else if (newToken.matches("[\\+\\^×/]")) {
            // An expression cannot start with +, ^, × or /, so empty input stays empty.
            if (TextUtils.isEmpty(expression)) {
                result = "";
            } else if (previousToken.equals("-")) {
                // A trailing minus is swapped for the new operator, so "3-" followed by "×" gives
                // "3×"; the key is ignored after "(-" or when the minus stands alone.
                if (expression.length() > 1 && !expression.substring(expression.length() - 2, expression.length() - 1).equals("(")) {
                    result = expression.substring(0,expression.length()-1) + newToken;
                } else {
                    result = expression;
                }
            } else if (previousToken.equals(".")) {
                if (expression.length() > 1 && expression.substring(expression.length() - 2, expression.length() - 1).matches(OPERATOR_REGEX)) {
                    result = expression;
                } else if (expression.length() > 1) {
                    result = expression.substring(0, expression.length() - 1) + newToken;
                } else {
                    result = expression;
                }
            } else if (previousToken.equals(".")) {
                if (expression.length() > 1 && expression.substring(expression.length() - 2, expression.length() - 1).matches(OPERATOR_REGEX)) {
                    result = expression;
                } else if (expression.length() > 1) {
                    result = expression.substring(0, expression.length() - 1) + newToken;
                } else {
                    result = expression;
                }
            } else if (previousToken.matches("[\\+×/^]")) {
                result = expression.substring(0, expression.length() - 1) + newToken;
            } else if (previousToken.equals("(")) {
                result = expression;
            } else {
                result = expression + newToken;
            }
        }
        else if (newToken.matches("[%!]")) {
            // The postfix % and ! need an operand, so they are ignored on empty input or after a
            // lone "-".
            if (TextUtils.isEmpty(expression)) {
                result = "";
            } else if (previousToken.equals("-") && expression.length() == 1) {
                result = expression;
            } else if (previousToken.matches(DIGIT_REGEX) || previousToken.matches(E_PI_OR_CLOSE_REGEX)) {
                result = expression + newToken;
            } else if (previousToken.equals(".")) {
                if (expression.length() > 1 && expression.substring(expression.length()-2, expression.length()-1).matches(OPERATOR_REGEX)) {
                    result = expression;
                } else if (expression.length() > 1) {
                    result = expression.substring(0, expression.length() - 1) + newToken;
                } else {
                    result = expression;
                }
            } else if (previousToken.equals("(")) {
                result = expression;
            } else if (newToken.equals("!") && previousToken.equals("%")) {
                result = expression + newToken;
            } else {
                // Any other previous token is replaced: "5+" followed by "%" gives "5%", and so
                // does "5!" followed by "%".
                result = expression.substring(0, expression.length() - 1) + newToken;
            }
        }
        else if (newToken.equals("e")) {
            // A trailing "." becomes "×e" after a digit ("2." gives "2×e"); otherwise the "." is
            // simply replaced by "e".
            if (previousToken.equals(".")) {
                if (expression.length() > 1 && expression.substring(expression.length()-2, expression.length()-1).matches(DIGIT_REGEX)) {
                    result = expression.substring(0,expression.length()-1) + "×" + newToken;
                } else {
                    result = expression.substring(0,expression.length()-1) + newToken;
                }
            } else if (previousToken.matches(PERCENT_FACTORIAL_REGEX) || previousToken.matches(E_PI_OR_CLOSE_REGEX)) {
                result = expression + "×" + newToken;
            } else {
                result = expression + newToken;
            }
        }
        else if (newToken.matches("[(\u03c0]") || endsWithOpenParen(newToken)) {
            if (previousToken.equals(".")) {
                if (expression.length() > 1 && expression.substring(expression.length()-2, expression.length()-1).matches(DIGIT_REGEX)) {
                    result = expression.substring(0, expression.length() - 1) + "×" + newToken;
                } else {
                    result = expression.substring(0, expression.length() - 1) + newToken;

                }
            }  else if (previousToken.matches(PERCENT_FACTORIAL_REGEX) || previousToken.matches(E_PI_OR_CLOSE_REGEX) || previousToken.matches(DIGIT_REGEX)) {
                result = expression + "×" + newToken;
            } else {
                result = expression + newToken;
            }
        }
        else if (newToken.equals(")")) {
            // A closing parenthesis is ignored on empty input, after a lone "-", directly after
            // "(" (no empty pair) and after "(.".
            if (TextUtils.isEmpty(expression)) {
                result = "";
            } else if (previousToken.equals("-") && expression.length() == 1) {
                result = expression;
            } else if (previousToken.equals(".")) {
                if (expression.length() > 1 && expression.substring(expression.length() - 2, expression.length() - 1).equals("(")) {
                    result = expression;
                } else if (expression.length() > 1) {
                    result = expression.substring(0, expression.length() - 1) + newToken;
                } else {
                    result = expression;
                }
            } else if (previousToken.equals("(")) {
                result = expression;
            } else if (previousToken.matches("[\\+\\-^/×]")) {
                result = expression.substring(0, expression.length() - 1) + newToken;
            } else {
                result = expression + newToken;
            }
        } else {
            // Tokens outside the groups above are not supported and throw.
            throw new UnsupportedOperationException("not implemented!");
        }

        return result;
    }


    /**
     * Returns whether or not the token is longer than one character and ends
     * with an open parenthesis, as function tokens do.
     * @param test string to check
     * @return true if string ends with open parenthesis
     */
    private boolean endsWithOpenParen(String test) {
        return test.length() > 1 && test.endsWith("(");
    }

    /**
     * Will return a new string with the trailing operator removed if present.
     * @param input string to check for trailing operators
     * @return string with the trailing operator removed if present
     */
    private String removeTrailingOperator(String input)
    {
        // The input must not be empty, and normalize guarantees that; only one operator is
        // removed, so "3×-" becomes "3×".
        String end = input.substring(input.length()-1, input.length());
        if (end.matches("[\\+\\-^×/]")) {
            return input.substring(0,input.length()-1);
        }

        return input;
    }

    /**
     * Will return a new string with properly matched open and close parens.
     * It will ensure close parens never come before open parens are made and
     * will also close all parens not closed at the end
     * @param input string to close all unclosed parens
     * @return string with all unclosed parens closed
     */
    private String closeParentheses(String input)
    {
        StringBuilder result = new StringBuilder();
        int openParens = 0;
        // For example, "(2+3))×(4" becomes "(2+3)×(4)": the extra ")" is dropped and one ")" is
        // appended.
        for (char current : input.toCharArray()) {
            if (current == OPEN_PAREN) {
                openParens++;
            }
            if (current == CLOSE_PAREN) {
                openParens--;
            }

            // this occurs if there's a close parentheses before an open parentheses
            // just ignore the close parentheses
            if (openParens < 0) {
                openParens = 0;
            } else {
                result.append(current);
            }
        }

        // now add matching close parens
        String parens = new String(new char[openParens]).replace("\0", String.valueOf(CLOSE_PAREN));

        return result.append(parens).toString();
    }

    public String normalize(String input) {
        if (TextUtils.isEmpty(input)) return "";

        // Operator removal runs first, so "3+(2×" becomes "3+(2" and then "3+(2)".
        return closeParentheses(removeTrailingOperator(input));
    }


    public String updateExpression(String currentExpression, String newToken, String previousToken, int start, int end) {
        String result = newToken;
        // After the not-a-real-number message, any token replaces that message outright.
        if (currentExpression.equals(context.getString(R.string.result_not_a_real_number))) {
            result = newToken;
        } else if (TextUtils.isEmpty(currentExpression)) {
            // For an empty expression, appendToken decides, with no previous token, whether the
            // key may start an expression.
            result = appendToken(newToken, "", currentExpression);
        } else if (start == end && end == currentExpression.length()) {
            // Right after "=", operators continue from the result, ")" is ignored, and any other
            // token starts a new expression on its own.
            if (previousToken.equals("=")) {
                if (newToken.matches(OPERATOR_REGEX)) {
                    result = currentExpression + newToken;
                } else if (newToken.equals(")")) { // do nothing here
                    result = currentExpression;
                } else {
                    // keep result and newToken
                }
            } else {
                result = appendToken(newToken, previousToken, currentExpression);
            }
        } else {
            // With the caret inside the text or a selection, the token replaces the range from
            // start to end literally, bypassing the appendToken rules.
            result = currentExpression.substring(0, start) + newToken + currentExpression.substring(end, currentExpression.length());
        }

        return result;
    }
}
