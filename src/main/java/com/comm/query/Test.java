/*
 * Runs the parser by hand. It builds an or-criteria over a user whose only set property is the
 * password, then adds equality, between and nested and conditions. It then calls parse() with a
 * null factory and prints a marker, printing any exception's stack trace.
 */
package com.comm.query;

import com.comm.query.criteria.Criteria;
import com.comm.query.criterion.Expression;

import org.hibernate.engine.SessionFactoryImplementor;

public class Test {

  public static void main(String[] args) {
    TestUser user=new TestUser();
    user.setPassword("bb");
    try{
    Criteria queryC=CriteriaFactory.getSigngleCriteria(user,"or");
     queryC.add( Expression.eq("name"));
    queryC.add( Expression.eq("password", null));
    queryC.add( Expression.between("password",null,"height"));
    queryC.add( Expression.between("password",null,null));
    queryC.add( Expression.between("password",null,null).valueCanNull());
    queryC.add( Expression.and(Expression.eq("name"),Expression.eq("password")));
    Hibernater3Parse parse=new Hibernater3Parse(queryC,(SessionFactoryImplementor)null);
    parse.parse();
    System.out.println("tt");
    }catch(Exception e){
      e.printStackTrace();
    }
  }

}
