package com.obvonia.usetool.calculator;

/**
 * Operator with separate left and right precedence, a type and an associativity flag; the
 * arithmetic itself is delegated to an OperatorHandler.
 */
public final class Operator {
	final char symbol;
	final int leftPrecedence, rightPrecedence;
	final int type;
	final boolean rightAssociative;
	private final OperatorHandler handler;

	
	public Operator( final char symbol, final int leftPrecedence, final int rightPrecedence, final int type, final OperatorHandler handler ) {
		this( symbol, leftPrecedence, rightPrecedence, type, false, handler );
		
		// The range checks run after delegation, so the fields are already set when an
		// IllegalArgumentException is thrown; only the public five-argument constructor validates.
		if(leftPrecedence < 0 || leftPrecedence > 99) {
			throw new IllegalArgumentException( "Operator precendence must be 0 - 99" );
		}
		
		if(rightPrecedence < 0 || rightPrecedence > 99) {
			throw new IllegalArgumentException( "Operator precendence must be 0 - 99" );
		}
		if(handler == null) {
			throw new IllegalArgumentException( "Operator handler is required" );
		}
	}
	
	/**
	 * Package-private and unchecked: precedence outside 0 to 99 and a null handler are accepted
	 * here.
	 */
	Operator( final char symbol, final int leftPrecedence, final int rightPrecedence, final int type, final boolean rightAssociative, final OperatorHandler handler ) {
		this.symbol = symbol;

		this.leftPrecedence = leftPrecedence;
		this.rightPrecedence = rightPrecedence;
		this.type = type;
		this.rightAssociative = rightAssociative;
		this.handler = handler;
	}
	
	/**
	 * Uses the same precedence on both sides, a type of 66 ('B'), left associative, and no range or
	 * null checks.
	 */
	public Operator( final char symbol, final int precedence, final OperatorHandler handler ) {
		this(symbol, precedence, precedence, 66, false, handler);
	}
	
	
	/**
	 * The operator char is handed to the handler so one handler can serve several symbols.
	 */
	public double apply( double op1, char op, double op2 ) {
		return handler.apply(op1, op, op2);
	}

	@Override
	public String toString() {
		return "MathOperator['" + symbol + "']";
	}
}
