/*
 * Turns a Criteria into HQL text plus the values and Hibernate types to bind to its placeholders.
 * parse() writes a whole from/where/order by query from the criteria alone. parse(sql) starts from
 * an existing query instead. It compiles that query's from part through the session factory's
 * query plan cache and registers each entity alias on the criteria. It then splices the generated
 * conditions and orders into the original text. Results accumulate in sqlStr, values and types and
 * are read through the getters once parsing is done.
 */
package com.comm.query;

import com.comm.query.criteria.Criteria;
import com.comm.query.criterion.BaseExpression;
import com.comm.query.criterion.BetweenExpression;
import com.comm.query.criterion.LogicalExpression;
import com.comm.query.criterion.NameValueExpression;
import com.comm.web.PagingUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.SessionFactory;
import org.hibernate.engine.SessionFactoryImplementor;
import org.hibernate.hql.QueryTranslator;
import org.hibernate.hql.ast.QueryTranslatorImpl;
import org.hibernate.hql.ast.tree.FromElement;
import org.hibernate.hql.ast.tree.QueryNode;
import org.hibernate.type.Type;
import org.hibernate.type.TypeFactory;

public class Hibernater3Parse {
  private static final Log logger = LogFactory.getLog(Hibernater3Parse.class);

  /**
   * Supplies the conditions and orders; parse(sql) also writes the aliases it finds back into it.
   */
  private Criteria criteria;

  private SessionFactoryImplementor factory;

  /**
   * Output buffer that each parse call appends to, so parsing twice on one instance yields two
   * queries run together.
   */
  private StringBuffer sqlStr;

  /**
   * Bound values in placeholder order. It stays null until the first value is added, and types
   * grows alongside it.
   */
  private Collection values;

  private Collection types;

  /**
   * Placed between an existing where clause and the generated condition group.
   */
  private String defaultWhereOp = "and";

  /**
   * 
   * @param criteria
   *            查询条件
   * @param factory
   */
  public Hibernater3Parse(Criteria criteria, SessionFactoryImplementor factory) {
    this.criteria = criteria;
    this.factory = factory;
    this.sqlStr = new StringBuffer();
  }

  /**
   * 
   * @param criteria
   *            查询条件
   * @param factory
   */
  public Hibernater3Parse(Criteria criteria, SessionFactory factory) {
    // The factory must also implement SessionFactoryImplementor, or the cast throws
    // ClassCastException.
    this(criteria, (SessionFactoryImplementor) factory);
  }

  /**
   * 只根据条件生成from,where,order by语句
   */
  public void parse() {
    // Each part opens its own keyword, and the order from, where, order by matches HQL syntax.
    buildCriteriaFrom(true);
    buildCriteriaWhere(true);
    buildCriteriaOrder(true);
  }

  /**
   * 
   * @param sql
   * @param values 传入的值
   */
  public void parse(String sql, Object[] values) {
    // These values are added first, so they bind to placeholders already in sql, ahead of any
    // generated by the criteria.
    addValue(values);
    parse(sql);
  }
  /**
   * 
   * @param sql
   * @param values 传入的值
   */
  public void parse(String sql, Object values) {
    addValue(values);
    parse(sql);
  }

  /**
   * 
   * 只支持from,where,group by,order by 固定顺序的sql,不能出现子查询
   */
  public void parse(String sql) {
    // Keywords are matched in a lower-cased copy, so case is ignored, while every substring is cut
    // from the original sql.
    String tempStr = sql.toLowerCase();
    int fromPos=PagingUtil.getFormIndex(tempStr);
    int wherePos = tempStr.indexOf(" where ", fromPos);// 记录where的位置：
    int groupPos = tempStr.indexOf(" group by ", fromPos);
    int orderPos = tempStr.indexOf(" order by ", fromPos);
    tempStr = null;
    // Throws unless the from position is 0 or the character just before it is a space.
    if(fromPos!=0 &&(fromPos<=0||sql.charAt(fromPos-1)!=' '))throw new RuntimeException("must have a from in the sql");
    String fromStr;
    if (wherePos != -1) {
      fromStr = sql.substring(fromPos, wherePos);// 保存原有的from语句：
    } else {
      fromStr = sql.substring(fromPos);// 将原有的from语句保存到字符串str中：
    }
    // Only the from part is compiled, to learn each entity class and alias. Offering them to the
    // criteria makes later property names carry the query's alias.
    QueryTranslator[] q = getQuery(fromStr);// 取得QueryTranslator对象
    for (int i = 0; i < q.length; i++) {
      QueryTranslator translator = q[i];
      QueryNode node = (QueryNode) ((QueryTranslatorImpl) translator).getSqlAST();
      List fromElements = node.getFromClause().getFromElements();
      Iterator iter = fromElements.iterator();
      while (iter.hasNext()) {
        FromElement element = (FromElement) iter.next();
        try {
          criteria.addAlias(Class.forName(element.getClassName()),element.getClassAlias());
        } catch (ClassNotFoundException e) {
          throw new RuntimeException(e);
        }
      }
    }
    // Example: for "from User u order by u.name" the text before " order by " is kept, then "
    // where (...)" is added, then the order clause is re-appended.
    if (wherePos == -1) {// 该sql语句没有where字处，则
      if (groupPos != -1) {// 判断是否存在group关键字

        sqlStr.append(sql.substring(0, groupPos));// 保存原有的group语句：
       
      }else if (orderPos != -1) {// 判断是否存在order关键字

        sqlStr.append(sql.substring(0, orderPos));// 保存原有的order语句：
      }else {// 不存在group,同时也不存在order，因此取原有的sql语句：
     
        sqlStr.append(sql);
       

      }
      buildCriteriaWhere(true);

    } else { /* 该sql语句有where子句，则 */
      // With a where clause, text up to group by, or else order by, is kept and the generated group
      // is joined on with defaultWhereOp.
      if (groupPos != -1 || orderPos != -1) {
        sqlStr.append(sql.substring(0, groupPos != -1 ? groupPos : orderPos));
      }else {// 不存在order，因此取原有的sql语句：

        sqlStr.append(sql);

      }
      buildCriteriaWhere(false);

    }
    // The group by text runs up to order by, or to the end, and is re-appended after the generated
    // conditions.
    if (groupPos != -1) {
      sqlStr.append(sql.substring(groupPos, orderPos != -1 ? orderPos : sql.length()));
    }
    // An existing order by is kept and criteria orders follow it after a comma, without a second
    // keyword. Otherwise " order by " is added only if the criteria has orders.
    if (orderPos != -1) {
      sqlStr.append(sql.substring(orderPos));
      buildCriteriaOrder(false);
    } else {
      buildCriteriaOrder(true);
    }

  }

  private QueryTranslator[] getQuery(String sqlStr) {
    // Builds a full query plan with no filters enabled; only its translators are used.
    return factory.getQueryPlanCache().getHQLQueryPlan(sqlStr, false, Collections.EMPTY_MAP).getTranslators();

  }

  /**
   * 处理from语句
   */
  private void buildCriteriaFrom(boolean isNew) {
    if (isNew) {
      sqlStr.append(" from ");
    }
    Map map = criteria.getClassAndAlias();
    Iterator iter = map.entrySet().iterator();
    while (iter.hasNext()) {
      Map.Entry element = (Map.Entry) iter.next();
      // Each entry is written as "className alias". For example {"u" -> "com.comm.query.TestUser"}
      // gives "com.comm.query.TestUser u ", with a comma between entries.
      sqlStr.append(element.getValue() + " " + element.getKey() + (iter.hasNext() ? ", " : " "));
    }
  }

  /**
   * 处理where语句
   */
  private void buildCriteriaWhere(boolean isNew) {
    // An empty or null where group appends nothing, so no bare keyword or operator is left behind.
    if (criteria.getWhere().getExpressions() != null
        && criteria.getWhere().getExpressions().size() > 0) {
      sqlStr.append(isNew ? " where " : " " + this.defaultWhereOp + " ");
      parseLogic(criteria.getWhere());
    }
  }
  /**
   * 处理order语句
   */
  private void buildCriteriaOrder(boolean isNew) {
    if (criteria.getOrders() != null && criteria.getOrders().size() > 0) {
      // Entries are written as "property direction" in map order, for example "u.name asc, u.age
      // desc".
      sqlStr.append(isNew ? " order by " : ", ");
      Map<String, String> map = criteria.getOrders();
      Iterator<Map.Entry<String, String>> iter = map.entrySet().iterator();
      while (iter.hasNext()) {
        Map.Entry<String, String> element = iter.next();
        sqlStr.append(element.getKey() + " " + element.getValue());
        if (iter.hasNext())
          sqlStr.append(", ");
      }
    }
  }

  /**
   * 遍历LogicalExpression下的底层属性
   * 
   * @param ex
   */
  private void parseBase(BaseExpression ex) {
    // Any other expression type appends nothing and binds no value.
    if (ex instanceof LogicalExpression) {
      parseLogic((LogicalExpression) ex);
    }
    else if (ex instanceof NameValueExpression) {
      parseNameValueExpression((NameValueExpression) ex);
    } else if (ex instanceof BetweenExpression) {
      parseBetweenExpression((BetweenExpression) ex);
    }
  }

  private void parseLogic(LogicalExpression logic) {
    Collection<BaseExpression> c = logic.getExpressions();
    if (c == null) {
      return;
    }
    Iterator<BaseExpression> iter = c.iterator();
    // An empty group writes nothing; otherwise the children are wrapped in one pair of
    // parentheses. The operator is appended as is, so any spacing must come from the operator
    // text.
    if (iter.hasNext()) {
      sqlStr.append("(");
      while (true) {
        BaseExpression e = iter.next();
        parseBase(e);
        if (iter.hasNext())
          sqlStr.append(logic.getOp());
        else
          break;
      }
      sqlStr.append(")");
    }

  }

  /**
   * 解析NameValueExpression对像
   * 
   * @param nameValueEx
   */
  private void parseNameValueExpression(NameValueExpression nameValueEx) {
    if (nameValueEx.isIgnoreCase()) {
      // With a dialect lowercase function such as lower, this yields "(lower(u.name)=?)", with no
      // spaces around the operator.
      sqlStr.append("(").append(this.factory.getDialect().getLowercaseFunction()).append("(").append(criteria.buildPropertyName(
          nameValueEx.getName())).append(")").append(nameValueEx.getOp()).append(
          "?)");
    } else {
      sqlStr.append("(").append(criteria.buildPropertyName(
          nameValueEx.getName())).append(" ").append(nameValueEx.getOp()).append(
          " ?)");
    }
    // The value is lower-cased too, so the comparison ignores case on both sides.
    Object value = nameValueEx.getValue();
    this.addValue(nameValueEx.isIgnoreCase() && value instanceof String ? ((String) value).toLowerCase() : value);

  }

  private void parseBetweenExpression(BetweenExpression ex) {
    // lo is bound before hi, matching the order of the two placeholders.
    sqlStr.append("(").append(criteria.buildPropertyName(
        ex.getPropertyName())).append(" between ? and ?)");
    this.addValue(ex.getLo());
    this.addValue(ex.getHi());
  }

  /**
   * Values and types are created together and always grow together, so their indexes line up. A
   * type comes from the value's runtime class; a null value binds as a null string.
   */
  private void addValue(Object[] value) {
    if (values == null) {
      values = new ArrayList();
      types = new ArrayList();
    }
    for (int i=0;i<value.length;i++) {
      addValue(value[i]);
    }
  }
  private void addValue(Object value) {
    if (values == null) {
      values = new ArrayList();
      types = new ArrayList();
    }
    values.add(value);
    // The Hibernate basic type is looked up by class name, for example java.lang.Integer for an
    // Integer value.
    types.add(TypeFactory.basic((value == null ? String.class : value.getClass()).getName()));
  }

  public String getSqlStr() {
    if(logger.isDebugEnabled())logger.debug("sql:" + sqlStr);
    return sqlStr.toString();
  }
  public Object[] getValues() {
    if(logger.isDebugEnabled()){
      if(values==null){
        logger.debug("values:null");
      }else{
        logger.debug("values:" + values);
      }
    }
    // Returns null, not an empty array, when no value was ever added; getTypes does the same.
    return values == null ? null : values.toArray();
  }
  public Type[] getTypes() {
    if(logger.isDebugEnabled()){
      if(types==null){
        logger.debug("types:null");
      }else{
        logger.debug("types:" + types);
      }
    }
    return types == null ? null : (Type[]) types.toArray(new Type[types.size()]);
  }
}
