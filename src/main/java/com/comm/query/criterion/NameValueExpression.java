/*
 * Contract for a single property comparison: operator, value, a case-insensitivity flag and a
 * check of whether to apply it.
 */
package com.comm.query.criterion;

public interface NameValueExpression extends BaseExpression {
	
	public String getName();
	public Object getValue();
	public String getOp();
	
	public NameValueExpression ignoreCase();
	public boolean isIgnoreCase();
	
	public NameValueExpression valueCanNull();
	
	public boolean isAvai();
}
