/*
 * Common marker type that lets every criterion kind be passed around and nested as one.
 */
package com.comm.query.criterion;

public interface BaseExpression {

}
