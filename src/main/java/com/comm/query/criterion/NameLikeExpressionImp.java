/*
 * Adds an immutable int like type, matching the Expression LIKE_ constants when built through
 * Expression.like, to a value-later criterion.
 */
package com.comm.query.criterion;

public class NameLikeExpressionImp extends NameExpressionImp implements NameLikeExpression{
	
	
	private final int likeType;
	
	protected NameLikeExpressionImp(String name,String op,int likeType){
		super(name,op);
		this.likeType = likeType;
	}
	
	
	public int getLikeType(){
		return likeType;
	}
	

}
