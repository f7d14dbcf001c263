package com.comm.web;

public class PagingUtil {

  /**
   * Index of the "from" keyword in lower-cased HQL, at 0 or after a space; -1 when there is none.
   */
  public static int getFormIndex(String sql) {
    if (sql.startsWith("from ")) {
      return 0;
    }
    int pos = sql.indexOf(" from ");
    return pos == -1 ? -1 : pos + 1;
  }
}
