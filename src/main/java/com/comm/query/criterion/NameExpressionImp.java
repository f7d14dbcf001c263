/*
 * Creates a criterion with a null value, and setValue fills it later by writing the parent's
 * package-visible field.
 */
package com.comm.query.criterion;

public class NameExpressionImp extends NameValueExpressionImp implements NameExpression{
	
	
	
	protected NameExpressionImp(String name,String op){
		super(name,null,op);
	}
	
	public void setValue(Object value){
		
        this.value = value;		
	}
	

}
