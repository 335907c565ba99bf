/*
 * Rewrites an expression so that each trig function's argument passes through toRadians, unless
 * the stored angle setting is radians. convertAnglesToRadians uses AngleComparator to find the
 * earliest function name and matchingCloseIndex to cut out the parenthesized argument that follows
 * it. It then recurses on that argument and on the remaining text, so nested calls and later calls
 * are wrapped too.
 */
package com.obvonia.usetool.io;

import android.content.Context;
import android.text.TextUtils;

import com.obvonia.usetool.persistence.PreferenceHelper;
import com.obvonia.usetool.utils.AngleType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class AngleParser {
    private static final List<String> TRIG_FUNCTIONS = Arrays.asList("sin", "cos", "tan", "sinh", "cosh", "tanh");

    private final Context context;

    public AngleParser(Context context){
        this.context = context;
    }

    private boolean containsTrigFunction(String expression){
        for(String function : TRIG_FUNCTIONS){
            if(expression.contains(function)){
                return true;
            }
        }
        return false;
    }

    /**
     * Sorting with AngleComparator puts the earliest name first and prefers "sinh" over "sin" at
     * the same position; the caller first checks containsTrigFunction, so the chosen name occurs.
     */
    private String firstTrigFunction(String expression){
        List<String> functions = new ArrayList<String>(TRIG_FUNCTIONS);

        Collections.sort(functions, new AngleComparator(this, expression));

        return functions.get(0);
    }

    /**
     * Returns the index where the parenthesis depth first falls back to zero; it returns 0 when
     * the text does not start with "(" or never closes.
     */
    private int matchingCloseIndex(String expression){
        int depth = 0;

        char[] tokens = expression.toCharArray();
        for(int i = 0; i < tokens.length; i++){
            if(tokens[i] == InputParser.OPEN_PAREN){
                depth++;
            } else if(tokens[i] == InputParser.CLOSE_PAREN){
                depth--;
            }

            if(depth == 0){
                return i;
            }
        }

        return 0;
    }


    public String convertAnglesToRadians(String expression){
        if(TextUtils.isEmpty(expression)) return expression;

        if(PreferenceHelper.getInstance(context).getAngleType() == AngleType.RAD){
            return expression;
        }

        if(!containsTrigFunction(expression)) return expression;

        StringBuilder currentExpression = new StringBuilder();

        String firstTrigFunction = firstTrigFunction(expression);

        // The limit of 2 splits at the first occurrence only: "sinh(30)+1" gives "" and "(30)+1",
        // and the result is "sinh(toRadians(30))" followed by the converted "+1".
        String[] splitedFunction = expression.split(firstTrigFunction, 2);

        int matchingClose = matchingCloseIndex(splitedFunction[1]);

        String groupExp = splitedFunction[1].substring(0, matchingClose + 1);
        String afterClose = splitedFunction[1].substring(matchingClose + 1, splitedFunction[1].length());

        currentExpression.append(splitedFunction[0]).append(firstTrigFunction).append(String.valueOf(InputParser.OPEN_PAREN))
                .append("toRadians").append(convertAnglesToRadians(groupExp))
                .append(String.valueOf(InputParser.CLOSE_PAREN)).append(convertAnglesToRadians(afterClose));

        return currentExpression.toString();
    }
}
