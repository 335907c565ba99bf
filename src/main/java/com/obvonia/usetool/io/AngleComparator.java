/*
 * Orders trig function names by where they first appear in one fixed expression, so sorting puts
 * the earliest name first; a name found in the expression sorts before one that is absent.
 */
package com.obvonia.usetool.io;

import java.util.Comparator;

class AngleComparator implements Comparator {
    final AngleParser parser;
    final String expression;

    AngleComparator(AngleParser parser, String expression){
        this.parser = parser;
        this.expression = expression;
    }

    public int compareByPosition(String o1, String o2){
        int res = 1;
        int index1 = expression.indexOf(o1);

        if(index1 >= 0){
            int index2 = expression.indexOf(o2);
            if(index2 < 0) res = -1;
            else if (index1 < index2) res = -1;
            else if (index1 == index2) {
                // When both names start at the same index, as "sin" and "sinh" do in "sinh(1)",
                // the longer name sorts first.
                res = o2.length() - o1.length();
            }
        }

        return res;
    }


    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByPosition((String) lhs, (String) rhs);
    }
}
