/*
 * Common contract for units and currencies: convert an amount toward another Value, which is
 * identified by a name and a code.
 */
package com.obvonia.usetool.converter.values;

public interface Value {
    public static final String PARENTHESIS_FORMAT = "(%s)";

    double convert(double value, Value to) throws NotAvailableOperation;

    double convert(String value, Value to) throws NotAvailableOperation;

    String getName();

    String getCode();
}
