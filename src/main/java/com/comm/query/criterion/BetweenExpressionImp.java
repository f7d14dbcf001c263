/*
 * Holds a range criterion whose property and bounds are fixed at construction. Only the
 * null-tolerance flag can change afterward, and it decides whether a null bound still counts as
 * usable.
 */
package com.comm.query.criterion;

public class BetweenExpressionImp implements BetweenExpression{
	
	private final String propertyName;
	private final Object  lo;
	private final Object  hi;
	private boolean valueCanNull;
	
	protected BetweenExpressionImp(String propertyName,Object lo,Object hi){
		this.propertyName = propertyName;
		this.lo = lo;
		this.hi = hi;
	}
	
	public Object getHi() {
		return hi;
	}
	public Object getLo() {
		return lo;
	}
	public String getPropertyName() {
		return propertyName;
	}
	
	/**
	 * Sets the flag for good and returns this instance, so the call can be chained straight after
	 * Expression.between.
	 */
	public BetweenExpressionImp valueCanNull(){ 
		valueCanNull = true;
		return this;
	}
	
	
	/**
	 * With the flag off, a null hi reports false; with it on, hi always counts, even when null.
	 */
	public boolean isHiAvai(){
		if (!valueCanNull){
			if (hi==null)
				return false;
			
		}
		
		return true;
	}
	
	public boolean isLoAvai(){
		if (!valueCanNull){
			if (lo==null)
				return false;
			
		}
		
		return true;
	}
	
	

}
