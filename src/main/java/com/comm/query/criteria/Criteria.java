package com.comm.query.criteria;

import com.comm.query.criterion.BaseExpression;
import com.comm.query.criterion.LogicalExpression;

import java.util.Map;

/**
 * 用作一些sql条件。
 * @see com.comm.query.criterion.BaseExpression
 * @see com.comm.query.criterion.Expression
 * @see com.comm.query.criterion.LogicalExpression
 */
public interface Criteria {
	
	/**
	 * 利用map的存储key->value的结构，来获取from后面的class与别名。<br>
	 * 如下map中的某项是 <code>User f</code>则，key=f value=User
	 * 也就是：value 表达式——>key（这么写主要是考虑与系统中sql规范写法 package_name.class_name )
	 * @return Map 
	 */
	public Map getClassAndAlias();
	
	/**
	 * 获取where表达式
	 * @return LogicalExpression 
	 */
	public LogicalExpression getWhere();
	
	/**
	 * 添加基础表达式。
	 *
	 * @param ex 基础表达式
	 * @return Criteria .
	 */
	public Criteria add(BaseExpression ex);
	
	/**
	 * 添加排序
	 *
	 * @param propertyName class对应的属性
	 * @param orderType 排序方式
	 */
	public void addOrder(String propertyName,String orderType);
	
	/**
	 * 获取order属性<br>
	 * 存储map的key是属性，value是排序
	 * @return Map .
	 */
	public Map getOrders();
	
	/**
	 * 添加别名
	 *
	 * @param clazz
	 * @param aliasName
	 */
	public void addAlias(Class clazz,String aliasName);
	
	/**
	 * 将属性加上别名。这与具体系统实现相关。<br>如<code>get(User.name)</code>
	 * 在具体系统里，由于<code>Class User as als</code>则返回结果：
	 * <code>als.name</code> 
	 * @param name
	 * @return String 
	 */
	public String buildPropertyName(String name);

}
