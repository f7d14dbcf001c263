/*
 * Value-later criterion that also reports which wildcard placement was requested.
 */
package com.comm.query.criterion;

public interface NameLikeExpression extends NameExpression {
	
	public int getLikeType();
}
