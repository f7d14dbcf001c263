/*
 * Criteria bound to one bean object. The from clause is the bean's class with an optional alias
 * taken from a parsed query. Each added expression is first filtered against the bean: named
 * expressions get their value from the bean's property, unusable conditions are dropped, and
 * half-filled between ranges are narrowed to a single comparison. Surviving expressions go into
 * one and/or group chosen at construction. Orders are kept separately in insertion order.
 */
package com.comm.query.criteria;

import com.comm.query.criterion.BaseExpression;
import com.comm.query.criterion.BetweenExpression;
import com.comm.query.criterion.Expression;
import com.comm.query.criterion.LogicalExpression;
import com.comm.query.criterion.NameExpression;
import com.comm.query.criterion.NameLikeExpression;
import com.comm.query.criterion.NameValueExpression;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.NestedNullException;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SigngleCriteriaImp implements Criteria {

  private static final Log logger = LogFactory
      .getLog(SigngleCriteriaImp.class);

  /**
   * The bean whose class forms the from clause and whose properties fill named expressions.
   */
  private Object obj;

  /**
   * Alias learned through addAlias; while it is null, property names are used bare.
   */
  private String newAliasName = null;

  private LogicalExpression ex;

  /**
   * Stays null until addOrder is first called, and callers check for that.
   */
  private Map orders;

  /**
   * 
   * @param obj
   *            表现唯一的class对像
   */
  public SigngleCriteriaImp(Object obj, String op) {
    this.obj = obj;
    // Only the exact string "and" selects an and group; any other value, including null, selects
    // or.
    if ("and".equals(op)) {
      ex = Expression.and();
    } else {
      ex = Expression.or();
    }
  }

  public SigngleCriteriaImp(Object obj) {
    this.obj = obj;
    ex = Expression.or();
  }

  /**
   * 获取class
   * 
   * @return Map
   * @see com.comm.query.criteria.Criteria#getClassAndAlias()
   */
  public Map getClassAndAlias() {
    // A new one-entry map on each call, keyed by alias (an empty string when none is set) and
    // mapped to the bean's class name.
    Map map = new HashMap(1);
    map.put(newAliasName == null ? "" : newAliasName, obj.getClass()
        .getName());
    return map;
  }

  /**
   * 添加别名
   * 
   * @param clazz
   * @param aliasName
   * @see com.comm.query.criteria.Criteria#addAlias(java.lang.Class,
   *      java.lang.String)
   */
  public void addAlias(Class clazz, String aliasName) {
    // Matches when clazz is obj's class or a subtype of it. A later match replaces the earlier
    // alias.
    if (obj.getClass().isAssignableFrom(clazz)) {
      newAliasName = aliasName;
    }else{
      if(logger.isDebugEnabled())logger.debug("not have class:" + clazz);
    }

  }

  /**
   * 处理表达式，返回可用的表达式，不可用时返回null
   */
  private BaseExpression dealExpression(BaseExpression ex) {
    // The property value comes from the bean through BeanUtils, which returns it in string form.
    if (ex instanceof NameExpression) {
      NameExpression nameEx = (NameExpression) ex;
      nameEx.setValue(getValue(nameEx.getName()));
    }
    if (ex instanceof NameValueExpression) {
      if (((NameValueExpression) ex).isAvai()) {
        // Only expressions that hold a usable value reach here; like values are rewritten
        // according to their like type.
        if (ex instanceof NameLikeExpression) {
          NameLikeExpression likeEx = (NameLikeExpression) ex;
          likeEx.setValue(Expression.dealLikeValue(likeEx
              .getValue(), likeEx.getLikeType()));
        }
        return ex;
      } else {
        return null;
      }
    } else if (ex instanceof BetweenExpression) {
      // Example: a range with only hi usable becomes "property <= hi", one with only lo becomes
      // ">= lo", and one with neither is dropped.
      BetweenExpression b = (BetweenExpression) ex;
      if (b.isHiAvai() && b.isLoAvai()) {
        return ex;
      }
      if (b.isHiAvai()) {
        return Expression.le(b.getPropertyName(), b.getHi());
      }
      if (b.isLoAvai()) {
        return Expression.ge(b.getPropertyName(), b.getLo());
      }
      return null;
    }
    // Iterates a copy so children can be changed in the live collection. A child is removed when
    // it yields null, and replaced in its place when it yields another expression.
    if (ex instanceof LogicalExpression) {
      Collection c = ((LogicalExpression) ex).getExpressions();
      Iterator iter = (new ArrayList(c)).iterator();
      while (iter.hasNext()) {
        BaseExpression element = (BaseExpression) iter.next();
        BaseExpression newElement = dealExpression(element);
        if (newElement == null) {
          c.remove(element);
        } else if (newElement != element) {
          ((List) c).set(((List) c).indexOf(element), newElement);
        }
      }

      // An empty group is dropped and a group with a single child is replaced by that child, so no
      // needless parentheses remain.
      if (c.size() < 1) {
        return null;
      }
      if (c.size() == 1) {
        return (BaseExpression) c.iterator().next();
      }
      return ex;
    }
    // Expression types not handled above are dropped.
    return null;

  }

  /**
   * 添加基础表达式。
   * 
   * @param ex 基础表达式
   * @return Criteria
   * @see com.comm.query.criteria.Criteria#add(com.comm.query.criterion.BaseExpression)
   */
  public Criteria add(BaseExpression ex) {
    // Expressions that reduce to nothing are not added; returning this lets calls be chained.
    BaseExpression newEx = dealExpression(ex);
    if (newEx != null) {
      this.ex.add(newEx);
    }
    return this;
  }

  /**
   * @return LogicalExpression
   * @see com.comm.query.criteria.Criteria#getWhere()
   */
  public LogicalExpression getWhere() {
    return ex;
  }

  /**
   * from后的class对像，不需要放别名
   */
  public void addOrder(String propertyName, String orderType) {
    // Kept in the order added. Re-adding a property replaces its direction.
    if (orders == null) {
      orders = new LinkedHashMap(1);
    }
    orders.put(propertyName, orderType);
  }

  public Map getOrders() {
    return orders;
  }

  public String buildPropertyName(String name) {
    if (newAliasName == null) {
      return name;
    }
    // Example: alias "u" and name "name" give "u.name".
    return newAliasName + "." + name;
  }

  private Object getValue(String propertyName) {
    try {
      // A null step inside a nested property path yields null; any other failure is rethrown
      // unchecked.
      return BeanUtils.getProperty(obj, propertyName);
    } catch (NestedNullException e) {
      return null;
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }
}
