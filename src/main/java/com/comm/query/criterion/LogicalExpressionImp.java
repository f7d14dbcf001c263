/*
 * Composite criterion that keeps its child expressions in insertion order under one operator.
 * Children may be any BaseExpression, including other composites, so nested and/or trees can be
 * built. The collection is created lazily on first use.
 */
package com.comm.query.criterion;

import java.util.ArrayList;
import java.util.Collection;

public class LogicalExpressionImp implements LogicalExpression {
  
  private Collection        expressions;
  private String                op; 
 
  /**
   * The op-only constructor leaves the collection null, so getExpressions returns null until add
   * is called at least once.
   */
  protected LogicalExpressionImp(String op){
	   this.op = op;
  }
  
  public LogicalExpressionImp(String op, BaseExpression le, BaseExpression re){
	         
			  if (expressions==null) expressions = new ArrayList(2);
			  expressions.add(le);
			  expressions.add(re);
			  this.op = op;
   }
  
   public LogicalExpression  add(BaseExpression ex){
	  // Creates the list on first use and returns this, so calls chain, e.g.
	  // Expression.and().add(a).add(b) holds a then b.
	  if (expressions==null) expressions = new ArrayList(2);
	  expressions.add(ex);
	  return this;
   }
  
   
   /**
    * Returns the live list itself, so anything the caller adds or removes changes this expression.
    */
   public Collection getExpressions(){
	  return expressions;
   }
   
   
   public String getOp(){
	  return op;
   }
  

}
