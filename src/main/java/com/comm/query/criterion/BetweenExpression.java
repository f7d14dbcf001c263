/*
 * Contract for a range criterion on one property, with low and high bounds that can each be
 * checked for use.
 */
package com.comm.query.criterion;

public interface BetweenExpression extends BaseExpression {
	
	public Object getHi();
	public Object getLo();
	public String getPropertyName();
	public BetweenExpressionImp valueCanNull();
	public boolean isHiAvai();
	public boolean isLoAvai();

}
