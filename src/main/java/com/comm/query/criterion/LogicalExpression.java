/*
 * Contract for a composite criterion that joins child expressions under one logical operator
 * string.
 */
package com.comm.query.criterion;

import java.util.Collection;

public interface LogicalExpression extends BaseExpression {
	
	public String getOp();
	public LogicalExpression  add(BaseExpression ex);
	public Collection getExpressions();
	
}
