/*
 * Holds one property comparison. Name and operator are fixed, while the value field is
 * package-visible so the value-later subclass can assign it. Two flags are set by chainable calls:
 * ignoreCase is only recorded, and valueCanNull makes isAvai accept any value.
 */
package com.comm.query.criterion;

public class NameValueExpressionImp implements NameValueExpression {
	
	private final String propertyName;
	Object value=null;   
	private final String op;
	private boolean ignoreCase;
	private boolean valueCanNull;
	
	protected NameValueExpressionImp(String name,Object value,String op){
		this.propertyName = name;
		this.value = value;
		this.op = op;
	}
	
	
	
	public String getName(){
		return propertyName;
	}
	
	public Object getValue(){
		    return this.value;
	}
	
	public String getOp(){
		return op;
	}
	
	public NameValueExpression ignoreCase(){
		ignoreCase = true;
		return this;
	}
	
	
	public boolean isIgnoreCase(){
		return this.ignoreCase;
	}
	
	
	public NameValueExpression valueCanNull(){ 
		valueCanNull = true;
		return this;
	}
	
	
	
	/**
	 * Example: "  " is not usable because trim leaves length 0, "a" is usable, and an Integer 0 is
	 * usable because non-strings are rejected only when null.
	 */
	public boolean isAvai(){
		
			// This flag overrides every other test, so null or blank values still count as usable.
			if (valueCanNull){
		   		return true;
   			}
			
			if (value instanceof String){
   				
    			if (((value!=null)&&(((String)value).trim().length()>0) ) )
    				return true;
    			else
    				return false;
    		}else{
    			
    			if (value!=null)
    				return true;
    			else
    				return false;
    			
    		}
			
		
	}
	

}
