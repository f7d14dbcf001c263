package com.comm.util.xls;

import java.util.List;
import java.util.Map;

/**
 * What ExcelOperation writes or reads: the file, its sheets (sheet index as a String to sheet
 * name), a title, the header texts, the bean property of each column and the beans, one a row.
 */
public class Excel
{
  private String fileName;
  private Map sheetInfo;
  private String labelTitle;
  private String[] columnNames;
  private String[] propertys;
  private List items;

  public String getFileName() {
    return fileName;
  }

  public void setFileName(String fileName) {
    this.fileName = fileName;
  }

  public Map getSheetInfo() {
    return sheetInfo;
  }

  public void setSheetInfo(Map sheetInfo) {
    this.sheetInfo = sheetInfo;
  }

  public String getLabelTitle() {
    return labelTitle;
  }

  public void setLabelTitle(String labelTitle) {
    this.labelTitle = labelTitle;
  }

  public String[] getColumnNames() {
    return columnNames;
  }

  public void setColumnNames(String[] columnNames) {
    this.columnNames = columnNames;
  }

  public String[] getPropertys() {
    return propertys;
  }

  public void setPropertys(String[] propertys) {
    this.propertys = propertys;
  }

  public List getItems() {
    return items;
  }

  public void setItems(List items) {
    this.items = items;
  }
}
