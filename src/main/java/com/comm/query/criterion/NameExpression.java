/*
 * Name-operator criterion whose value is supplied after creation rather than at construction.
 */
package com.comm.query.criterion;

public interface NameExpression extends NameValueExpression {
	
	public void setValue(Object value);
}
