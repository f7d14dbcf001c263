/*
 * Creates single-object criteria. The two-argument form chooses the where operator; the
 * one-argument form always joins with or.
 */
package com.comm.query;

import com.comm.query.criteria.Criteria;
import com.comm.query.criteria.SigngleCriteriaImp;

public class CriteriaFactory {
  public static Criteria getSigngleCriteria(Object obj,String op){
    return new SigngleCriteriaImp(obj,op);
  }
  public static Criteria getSigngleCriteria(Object obj){
    return new SigngleCriteriaImp(obj);
  }
}
