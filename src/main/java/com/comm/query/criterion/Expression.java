/*
 * Static factory for criterion objects. Each comparison or like method builds a name-value
 * expression bound to one of the operator strings declared here. The value-less overloads build
 * expressions whose value is supplied later, and and, or and between build composite and range
 * criteria. Valued like calls get their wildcards added at creation time through dealLikeValue,
 * while value-less like calls only record the like type.
 */
package com.comm.query.criterion;

public class Expression {

	public static final String EQ = "=";
	public static final String NE = "<>";
	public static final String GT = ">";
	public static final String LT = "<";
	public static final String LE = "<=";
	public static final String GE = ">=";
	public static final String LIKE = "like";

	public static final String AND = "and";
	public static final String OR = "or";
	public final static int LIKE_EXACT=0;
	public final static int LIKE_START=1;
	public final static int LIKE_END=2;
	public final static int LIKE_ANYWHERE=3;
	public final static int LIKE_DEFAULT=4;
	
	public final static String ORDER_DESC="desc";
	public final static String ORDER_SRC="asc";
	
	// Wraps the value in SQL "%" wildcards according to the like type
	public static Object dealLikeValue(Object clikeValue,int likeType){
	  Object likeValue=clikeValue;
	  switch (likeType)
	  {
	  // LIKE_EXACT returns the argument untouched, so a non-String value stays the same object.
	  case LIKE_EXACT:
		  break;
	  case LIKE_START:
		  // Example: "abc" with LIKE_START becomes "%abc", and with LIKE_END becomes "abc%". Once
		  // any wildcard is added, the result is a String whatever type came in.
		  likeValue="%" + clikeValue;
		  break;
	  case LIKE_END:
		  likeValue=clikeValue + "%";
		  break;
	  case LIKE_ANYWHERE:
	      likeValue="%" + clikeValue + "%";
		  break;
	  // Any type outside 0 to 3, including LIKE_DEFAULT, lands here, so "abc" becomes "%abc%", the
	  // same as LIKE_ANYWHERE.
	  default:
		  likeValue="%" + clikeValue + "%";
	  }
	  return likeValue;
	}
	
	

	
	public static NameValueExpression eq(String propertyName,Object value) {
		return new NameValueExpressionImp(propertyName,value, EQ);
	}

	public static NameValueExpression ne(String propertyName,Object value) {
		return new NameValueExpressionImp(propertyName,value, NE);
	}
	
	public static NameValueExpression gt(String propertyName,Object value) {
		return new NameValueExpressionImp(propertyName,value, GT);
	}

	public static NameValueExpression lt(String propertyName,Object value) {
		return new NameValueExpressionImp(propertyName,value, LT);
	}

	public static NameValueExpression le(String propertyName,Object value) {
		return new NameValueExpressionImp(propertyName,value, LE);
	}

	public static NameValueExpression ge(String propertyName,Object value) {
		return new NameValueExpressionImp(propertyName,value, GE);
	}

	/**
	 * Uses LIKE_DEFAULT, so the stored value is wrapped on both sides.
	 */
	public static NameValueExpression like(String propertyName,Object value) {
		value=dealLikeValue(value,LIKE_DEFAULT);
		return new NameValueExpressionImp(propertyName,value, LIKE);
	}
	
	public static NameValueExpression like(String propertyName,Object value ,int likeType) {
		// The wildcards are baked into the stored value here, so getValue later returns the padded
		// string rather than the raw input.
		value=dealLikeValue(value,likeType);
		return new NameValueExpressionImp(propertyName,value, LIKE);
	}

	

	/**
	 * These overloads take no value: the result starts with a null value and, unless valueCanNull
	 * is set, isAvai reports false until setValue supplies one.
	 */
	public static NameExpression eq(String propertyName) {
		return new NameExpressionImp(propertyName, EQ);
	}

	public static NameExpression ne(String propertyName) {
		return new NameExpressionImp(propertyName, NE);
	}

	public static NameExpression gt(String propertyName) {
		return new NameExpressionImp(propertyName, GT);
	}

	public static NameExpression lt(String propertyName) {
		return new NameExpressionImp(propertyName, LT);
	}

	public static NameExpression le(String propertyName) {
		return new NameExpressionImp(propertyName, LE);
	}

	public static NameExpression ge(String propertyName) {
		return new NameExpressionImp(propertyName, GE);
	}

	public static NameLikeExpression like(String propertyName) {
		// Delegates with LIKE_DEFAULT.
		return like(propertyName,LIKE_DEFAULT);
	}
	
	/**
	 * Unlike the valued like, no wildcards are added here. Only the like type is kept for
	 * getLikeType, and setValue later stores whatever it is given unchanged.
	 */
	public static NameLikeExpression like(String propertyName,int likeType) {
		return new NameLikeExpressionImp(propertyName,LIKE,likeType);
	}
	
	
	

	
	/**
	 * Builds a composite holding exactly these two expressions, in this order, joined by "and".
	 */
	public static LogicalExpression and(BaseExpression lhs, BaseExpression rhs) {
		return new LogicalExpressionImp(AND, lhs, rhs);
	}
	
	/**
	 * Starts an empty composite whose expression collection stays null until the first add call.
	 */
	public static LogicalExpression and() {
		return new LogicalExpressionImp(AND);
	}
	

	public static LogicalExpression or(BaseExpression lhs, BaseExpression rhs) {
		return new LogicalExpressionImp(OR, lhs, rhs);
	}
	
	public static LogicalExpression or() {
		return new LogicalExpressionImp(OR);
	}
	

	
	

	
	
	
	 /**
	  * Bounds are stored as given, with no check that lo is below hi or that either is non-null.
	  */
	 public static BetweenExpression between( String propertyName,Object lo, Object hi) {
         return new BetweenExpressionImp(propertyName, lo, hi);
	 }
	

}
