/*
 * Computes one binary operation; Operator.apply forwards both operands and the symbol unchanged.
 */
package com.obvonia.usetool.calculator;

public interface OperatorHandler {
	public double apply( double op1, char op, double op2);
}
