/*
 * Converts between units that are defined by formula strings in the variable x, passing through a
 * common base unit. This unit's fromFormula maps the value to the base unit, and the target's
 * toFormula maps that result onward. The injected Calculator evaluates both steps.
 */
package com.obvonia.usetool.converter.values;

import com.obvonia.usetool.calculator.Calculator;
import com.google.inject.Inject;

public class DefaultValue implements Value {
    /**
     * Set by field injection, so it is null until the injector processes this instance, and
     * convert needs it set.
     */
    @Inject
    private Calculator calculator;

    private final String name;
    private final String code;
    private final String toFormula;
    private final String fromFormula;


    public DefaultValue(String name, String code, String toFormula, String fromFormula) {
        this.name = name;
        this.code = code;
        this.toFormula = toFormula;
        this.fromFormula = fromFormula;
    }

    @Override
    public double convert(double value, Value to) {
        // Every x is replaced with the value in parentheses, so 2 with "x*1000" gives
        // "(2.0)*1000", which evaluates to 2000.0.
        String baseUnitValue = String.format(PARENTHESIS_FORMAT, String.valueOf(value));
        String baseUnitFormula = fromFormula.replace("x", baseUnitValue);
        String baseUnitValueString = String.format(PARENTHESIS_FORMAT, String.valueOf(calculator.calculate(baseUnitFormula)));
        // The target must be a DefaultValue or the cast fails; with "x/100", the formula becomes
        // "(2000.0)/100", which is 20.0.
        String targetFormula = ((DefaultValue) to).getToFormula().replace("x", baseUnitValueString);
        return calculator.calculate(targetFormula);
    }

    @Override
    public double convert(String expression, Value to) {
        return convert(Double.parseDouble(expression), to);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getCode() {
        return code;
    }

    public String getToFormula() {
        return toFormula;
    }

    public String getFromFormula() {
        return fromFormula;
    }

    @Override
    public String toString() {
        return "DefaultValue{" +
                "name='" + name + '\'' +
                ", toFormula='" + toFormula + '\'' +
                ", fromFormula='" + fromFormula + '\'' +
                "}\n";
    }
}
