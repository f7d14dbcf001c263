/*
 * Exports lists of beans to Excel workbooks through the JXL library and dumps workbooks back to
 * standard output as text. writeExcel, readExcel and readMultiSheetExcel work on the descriptor
 * set with setXls, while writeMultiSheetExcel takes its descriptors as a Vector argument. Each
 * write fills a sheet in three parts: a title row merged across the first fourteen columns, a
 * header row of column names, then one row per item, whose cells come from fillBean calling the
 * named getters by reflection. The validate methods throw on bad setup, and each public method
 * turns any failure into a false result.
 */
package com.comm.util.xls;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.format.Alignment;
import jxl.format.VerticalAlignment;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

public final class ExcelOperation
{
  /**
   * The descriptor used by writeExcel, readExcel and readMultiSheetExcel. validate throws when it
   * is null, so setXls must be called before those methods.
   */
  private Excel xls;
  
  
  /**
   * Writes the items of the Excel object into a single sheet.
   * 
   * @return true if the workbook was written
   */
  public boolean writeExcel()
  {
    // Row cursor for the sheet. Row 0 holds the title and row 1 the headers, and each item takes
    // the next row, so with three items the body fills rows 2 to 4.
    int rowsLength = 0;
    boolean bool = false;
    
    // validate reports bad setup by throwing rather than by returning false. This catch prints the
    // message to standard error and returns false.
    try
    {
      /**
       * Validate Parameter.
       */
      if(!this.validate())
        return false;
    }
    catch(Exception ex)
    {
      System.err.println("Exception at : " + ex.getMessage());
      ex.printStackTrace();
      return false;
    }
    
    /**
     * Set the cell format of the work sheet.
     */
    WritableFont wf = new WritableFont(
        WritableFont.TIMES, 
        8, 
        WritableFont.NO_BOLD, 
        false);
    // Of these 8-point formats, the header and body cells are written with wcfCenter (centered).
    WritableCellFormat wcfRight = new WritableCellFormat(wf);
    WritableCellFormat wcfLeft = new WritableCellFormat(wf);
    WritableCellFormat wcfCenter = new WritableCellFormat(wf);
    WritableCellFormat wcfCenterTop = new WritableCellFormat(wf);
    
    // A WriteException from setting alignment or wrap is only printed. Writing then goes on with
    // whatever formats were already set.
    try
    {
      // 對齊格式
      wcfRight.setAlignment(Alignment.RIGHT);
      wcfLeft.setAlignment(Alignment.LEFT);
      wcfCenter.setAlignment(Alignment.CENTRE);
      wcfCenterTop.setAlignment(Alignment.CENTRE);
      
      // 垂直對齊
      wcfCenter.setVerticalAlignment(VerticalAlignment.CENTRE);
      wcfCenterTop.setVerticalAlignment(VerticalAlignment.TOP);
      
      // 自動換行
      wcfCenterTop.setWrap(true);
      
      // 設置字體屬性    
      WritableFont wfBig = new WritableFont(
          WritableFont.TIMES, 
          12, 
          WritableFont.NO_BOLD, 
          false);
      WritableCellFormat wcfBigRight = new WritableCellFormat(wfBig);
      WritableCellFormat wcfBigLeft = new WritableCellFormat(wfBig);
      WritableCellFormat wcfBigCenter = new WritableCellFormat(wfBig);
      WritableCellFormat wcfBigCenterTop = new WritableCellFormat(wfBig);
      
      // 設置對齊格式
      wcfBigRight.setAlignment(Alignment.RIGHT);
      wcfBigLeft.setAlignment(Alignment.LEFT);
      wcfBigCenter.setAlignment(Alignment.CENTRE);
      wcfBigCenterTop.setAlignment(Alignment.CENTRE);
      
      // 垂直對齊
      wcfBigCenter.setVerticalAlignment(VerticalAlignment.CENTRE);
      wcfBigCenterTop.setVerticalAlignment(VerticalAlignment.TOP);
      
      // 自動換行
      wcfBigCenterTop.setWrap(true);
    }
    catch(WriteException ex)
    {
      ex.printStackTrace();
    }
    
    // 設置字體屬性    
    WritableFont wfBigBold = new WritableFont(
        WritableFont.TIMES, 
        14, 
        WritableFont.BOLD, 
        false);
    // 14-point bold formats. wcfBigBoldCenter styles the title label.
    WritableCellFormat wcfBigBoldRight = new WritableCellFormat(wfBigBold);
    WritableCellFormat wcfBigBoldLeft = new WritableCellFormat(wfBigBold);
    WritableCellFormat wcfBigBoldCenter = new WritableCellFormat(wfBigBold);
    WritableCellFormat wcfBigBoldCenterTop = new WritableCellFormat(wfBigBold);
    
    try
    {
      // 設置對齊格式
      wcfBigBoldRight.setAlignment(Alignment.RIGHT);
      wcfBigBoldLeft.setAlignment(Alignment.LEFT);
      wcfBigBoldCenter.setAlignment(Alignment.CENTRE);
      wcfBigBoldCenterTop.setAlignment(Alignment.CENTRE);
      
      // 垂直對齊
      wcfBigBoldCenter.setVerticalAlignment(VerticalAlignment.CENTRE);
      wcfBigBoldCenterTop.setVerticalAlignment(VerticalAlignment.TOP);
      
      // 自動換行
      wcfBigBoldCenterTop.setWrap(true);
    }
    catch(WriteException ex)
    {
      ex.printStackTrace();
    }
    
    WritableWorkbook book = null;
    // The sheet is named by the first value of the sheet info map and placed at index 0. Its key
    // is not used here.
    try
    {      
      //Build a new workbook.
      book = Workbook.createWorkbook(
                                new File(this.xls.getFileName()));
      //Create a new sheet.
      WritableSheet sheet = book.createSheet(
                                (String) this.xls.getSheetInfo().values().iterator().next()
                                , 0);
      
      // Create title label.
      sheet.mergeCells(0, 0, 13, 0);
      // The title goes in cell (0,0), the anchor of the merged range, so it shows centered across
      // columns 0 to 13.
      Label labelA = new Label(0, 0, this.xls.getLabelTitle(), wcfBigBoldCenter);
      sheet.addCell(labelA);
      rowsLength++;
      
      // Create header label.
      Label label = null;
      // Header names fill row 1 from column 0, in array order. Their count is not compared with
      // the property list that fills the body columns.
      String[] column = this.xls.getColumnNames();
      for(int i = 0 ; i < column.length ; i++)
      {
        label = new Label(i, rowsLength, column[i], wcfCenter);
        sheet.addCell(label);
      }
      rowsLength++;
      
      // Create body label.
      Iterator iter = this.xls.getItems().iterator();
      while(iter.hasNext())
      {
        Object info = iter.next();
        
        // fillBean returns one slot per property in property order, so cell p of the row holds the
        // value of getter p. An exception from fillBean ends the whole export in the catch below.
        Object[] objValues = fillBean(info, this.xls.getPropertys());
        
        for(int p = 0 ; p < objValues.length ; p++)
        {
          // Every value is written as a text label, numbers included; a null value as empty text.
          label = new Label(p, rowsLength, (objValues[p] == null) ? "" : String.valueOf(objValues[p]), wcfCenter);
          sheet.addCell(label);
        }
        
        rowsLength++;
      }
       
      // write puts the sheets into the file, and close then releases it. Both must succeed for the
      // result to be true.
      book.write();
      book.close();
      // Clearing the reference after the explicit close keeps the finally block from closing the
      // workbook a second time.
      book = null;
      
      bool = true;			
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }
    finally
    {
      // A failed write still releases the workbook and its file.
      try { if(book != null) book.close(); } catch(Exception ex) { ex.printStackTrace(); }
    }
    
    return bool;
  }
  
  
  /**
   * Prints the content of the first configured sheet to standard output.
   * 
   * @return
   */
  public boolean readExcel()
  {
    boolean bool = false;
    Workbook book = null;
    
    try
    {
      /**
       * Validate Parameter.
       */
      if(!this.validate())
        return false;
      
      //Open the workbook and get the sheet.
      book = Workbook.getWorkbook(
          new File(this.xls.getFileName()));
      // Looks the sheet up by the first value of the sheet info map, the same name writeExcel
      // gives its sheet.
      Sheet sheet = book.getSheet(
          (String) this.xls.getSheetInfo().values().iterator().next());
      
      //Get the content of the excel sheet.
      for(int i = 0 ; i < sheet.getRows() ; i ++)
      {
        // Rows are the outer loop and columns the inner one, while getCell takes the column first
        // and the row second.
        for(int j = 0 ; j < sheet.getColumns() ; j ++)
        {
          Cell cell = sheet.getCell(j, i);
          
          // A cell's comment, when present, is printed between dots ahead of the cell's content.
          if(cell.getCellFeatures() != null &&
            cell.getCellFeatures().getComment() != null)
            System.out.print("..." + cell.getCellFeatures().getComment() + "...");
          
          // Empty contents print as NULL so blank cells stay visible in the output. Columns are
          // separated by two tabs and each row ends with a newline, so the rows "a, b" and "c,
          // empty" print "a\t\tb" then "c\t\tNULL".
          if(cell != null && "".equals(cell.getContents()) == false)
            System.out.print(cell.getContents());
          else if(cell != null && "".equals(cell.getContents()) == true)
            System.out.print("NULL");
          
          if(j == sheet.getColumns() - 1)
            System.out.println();
          else
            System.out.print("\t\t");
          
          cell = null;
        }
      }
      
      book.close();
      book = null;
      
      bool = true;
    }
    catch(Exception e)
    {
      // A failure prints to standard output, not standard error, and leaves the result false.
      System.out.println(e);
    }
    finally
    {
      // Closes the workbook only when the explicit close above was not reached.
      if(book != null)
        book.close();
    }
    
    return bool;
  }
  
  
  /**
   * Checks the single descriptor in this order: it is set, its file name is neither null nor
   * empty, and its sheet info is not empty. It returns true or throws with a message, and never
   * returns false.
   */
  private boolean validate() throws Exception
  {
    boolean bool = false;
    
    /**
     * Validate Parameter.
     */
    if(this.xls == null)
      throw new Exception("Excel Object is not be initialized.");
    if(this.xls.getFileName() == null || "".equals(this.xls.getFileName()))
      throw new Exception("Excel path is not be initialized.");
    if(this.xls.getSheetInfo().isEmpty())
      throw new Exception("Excel Sheet name or index is null");
    if(this.xls.getSheetInfo().keySet().size() != this.xls.getSheetInfo().values().size())
      throw new Exception("Parameter Count of excel sheet info is not match.");
    
    bool = true;
    
    return bool;
  }
  
  
  /**
   * Checks every descriptor in the vector and throws on a null element or empty sheet info. Only
   * the first descriptor's file name is read and checked, because sFileName is no longer empty
   * after it, and writeMultiSheetExcel writes every sheet to that file. An empty vector passes.
   */
  private boolean validate(Vector vXls) throws Exception
  {
    boolean bool = false;
    String sFileName = "";
    
    /**
     * Validate Parameter.
     */
    for(int i = 0 ; i < vXls.size() ; i++)
    {
      Excel xls = (Excel) vXls.elementAt(i);
      
      if(xls == null)
        throw new Exception("Excel Object is not be initialized.");
      if("".equals(sFileName))
      {
        sFileName = xls.getFileName();
        
        if(sFileName == null || "".equals(sFileName))
          throw new Exception("Excel path is not be initialized.");
      }
      if(xls.getSheetInfo().isEmpty())
        throw new Exception("Excel Sheet name or index is null");
      if(xls.getSheetInfo().keySet().size() != xls.getSheetInfo().values().size())
        throw new Exception("Parameter Count of excel sheet info is not match.");
    }
    
    bool = true;
    
    return bool;
  }
  
  
  /**
   * Writes each Excel object of the vector into its own sheet of one workbook.
   * 
   * @param vXls			要匯出至Excel的相關訊息
   * @return true if the workbook was written
   */
  public boolean writeMultiSheetExcel(Vector vXls)
  {
    // Bad input is reported the same way as in writeExcel: a thrown message is printed and the
    // result is false.
    int rowsLength = 0;
    boolean bool = false;
    
    try
    {
      /**
       * Validate Parameter.
       */
      if(!this.validate(vXls))
        return false;
    }
    catch(Exception ex)
    {
      System.err.println("Exception at : " + ex.getMessage());
      ex.printStackTrace();
      return false;
    }
    
    /**
     * Set the cell format of the work sheet.
     */
    WritableFont wf = new WritableFont(
        WritableFont.TIMES, 
        8, 
        WritableFont.NO_BOLD, 
        false);
    // As in writeExcel, the header and body cells use wcfCenter and the title uses
    // wcfBigBoldCenter.
    WritableCellFormat wcfRight = new WritableCellFormat(wf);
    WritableCellFormat wcfLeft = new WritableCellFormat(wf);
    WritableCellFormat wcfCenter = new WritableCellFormat(wf);
    WritableCellFormat wcfCenterTop = new WritableCellFormat(wf);
    
    try
    {
      // 對齊格式
      wcfRight.setAlignment(Alignment.RIGHT);
      wcfLeft.setAlignment(Alignment.LEFT);
      wcfCenter.setAlignment(Alignment.CENTRE);
      wcfCenterTop.setAlignment(Alignment.CENTRE);
      
      // 垂直對齊
      wcfCenter.setVerticalAlignment(VerticalAlignment.CENTRE);
      wcfCenterTop.setVerticalAlignment(VerticalAlignment.TOP);
      
      // 自動換行
      wcfCenterTop.setWrap(true);
      
      // 設置字體屬性    
      WritableFont wfBig = new WritableFont(
          WritableFont.TIMES, 
          12, 
          WritableFont.NO_BOLD, 
          false);
      WritableCellFormat wcfBigRight = new WritableCellFormat(wfBig);
      WritableCellFormat wcfBigLeft = new WritableCellFormat(wfBig);
      WritableCellFormat wcfBigCenter = new WritableCellFormat(wfBig);
      WritableCellFormat wcfBigCenterTop = new WritableCellFormat(wfBig);
      
      // 設置對齊格式
      wcfBigRight.setAlignment(Alignment.RIGHT);
      wcfBigLeft.setAlignment(Alignment.LEFT);
      wcfBigCenter.setAlignment(Alignment.CENTRE);
      wcfBigCenterTop.setAlignment(Alignment.CENTRE);
      
      // 垂直對齊
      wcfBigCenter.setVerticalAlignment(VerticalAlignment.CENTRE);
      wcfBigCenterTop.setVerticalAlignment(VerticalAlignment.TOP);
      
      // 自動換行
      wcfBigCenterTop.setWrap(true);
    }
    catch(WriteException ex)
    {
      ex.printStackTrace();
    }
    
    // 設置字體屬性    
    WritableFont wfBigBold = new WritableFont(
        WritableFont.TIMES, 
        14, 
        WritableFont.BOLD, 
        false);
    WritableCellFormat wcfBigBoldRight = new WritableCellFormat(wfBigBold);
    WritableCellFormat wcfBigBoldLeft = new WritableCellFormat(wfBigBold);
    WritableCellFormat wcfBigBoldCenter = new WritableCellFormat(wfBigBold);
    WritableCellFormat wcfBigBoldCenterTop = new WritableCellFormat(wfBigBold);
    
    try
    {
      // 設置對齊格式
      wcfBigBoldRight.setAlignment(Alignment.RIGHT);
      wcfBigBoldLeft.setAlignment(Alignment.LEFT);
      wcfBigBoldCenter.setAlignment(Alignment.CENTRE);
      wcfBigBoldCenterTop.setAlignment(Alignment.CENTRE);
      
      // 垂直對齊
      wcfBigBoldCenter.setVerticalAlignment(VerticalAlignment.CENTRE);
      wcfBigBoldCenterTop.setVerticalAlignment(VerticalAlignment.TOP);
      
      // 自動換行
      wcfBigBoldCenterTop.setWrap(true);
    }
    catch(WriteException ex)
    {
      ex.printStackTrace();
    }
    
    WritableWorkbook book = null;
    try
    {      
      /**
       * One workbook holds all the sheets.
       */
      
      /**
       * Write the data.
       */
      for(int ii = 0 ; ii < vXls.size() ; ii++)
      {
        // Reset for each descriptor, so every sheet has its own title in row 0 and headers in row
        // 1.
        rowsLength = 0;
        
        // The workbook is created once, from the first descriptor's file name. Later descriptors
        // only add sheets to it.
        Excel xls = (Excel) vXls.elementAt(ii);
        
        //Build a new workbook.
        if(book == null)
          book = Workbook.createWorkbook(
                      new File(xls.getFileName()));
        
        Map sheetInfo = xls.getSheetInfo();
        // Each descriptor gives one sheet. The first key of its sheet info is the sheet index and
        // that key's value is the sheet name, so key "1" with value "Sales" makes a sheet named
        // Sales at index 1. A non-numeric key makes parseInt throw and fails the whole export.
        String sKey = (String) xls.getSheetInfo().keySet().iterator().next();
        String sValue = (String) sheetInfo.get(sKey);
                          
        // Create a new sheet.
        WritableSheet sheet = book.createSheet(sValue, 
                      Integer.parseInt(sKey));
        
        // Create title label.
        sheet.mergeCells(0, 0, 13, 0);
        Label labelA = new Label(0, 0, xls.getLabelTitle(), wcfBigBoldCenter);
        sheet.addCell(labelA);
        rowsLength++;
        
        // Create header label.
        Label label = null;
        String[] column = xls.getColumnNames();
        for(int i = 0 ; i < column.length ; i++)
        {
          label = new Label(i, rowsLength, column[i], wcfCenter);
          sheet.addCell(label);
        }
        rowsLength++;
        
        // Create body label.
        Iterator it = xls.getItems().iterator();
        while(it.hasNext())
        {
          Object info = it.next();
          
          // Body rows are built the same way as in writeExcel, with the cells in each descriptor's
          // property order.
          Object[] objValues = fillBean(info, xls.getPropertys());
            
          for(int p = 0 ; p < objValues.length ; p++)
          {
            label = new Label(p, rowsLength, (objValues[p] == null) ? "" : String.valueOf(objValues[p]), wcfCenter);
            sheet.addCell(label);
          }
          
          rowsLength++;
        }
      }
      
      // An empty vector leaves book null, so this call throws and the method returns false.
      book.write();
      book.close();
      book = null;
        
      bool = true;			
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }
    finally
    {
      // Releases the workbook if an exception came before the explicit close.
      try { if(book != null) book.close(); } catch(Exception ex) { ex.printStackTrace(); }
    }
    
    return bool;
  }
  
  
  /**
   * Prints the content of every configured sheet to standard output.
   * 
   * @return
   */
  public boolean readMultiSheetExcel()
  {
    boolean bool = false;
    Workbook book = null;
    
    try
    {
      /**
       * Validate Parameter.
       */
      if(!this.validate())
        return false;
      
      //Open the workbook.
      book = Workbook.getWorkbook(
          new File(this.xls.getFileName()));
      
      // Every value of the sheet info map is treated as a sheet name and dumped in the map's
      // iteration order. The keys are not used.
      Iterator iter = this.xls.getSheetInfo().values().iterator();
      
      while(iter.hasNext())
      {
        String sIndex = (String) iter.next();
        Sheet sheet = book.getSheet(sIndex);
        
        //Get the content of the excel sheet.
        for(int i = 0 ; i < sheet.getRows() ; i ++)
        {
          for(int j = 0 ; j < sheet.getColumns() ; j ++)
          {
            Cell cell = sheet.getCell(j, i);
            
            if(cell.getCellFeatures() != null &&
              cell.getCellFeatures().getComment() != null)
              System.out.print("..." + cell.getCellFeatures().getComment() + "...");
            
            // Cells are printed the same way as in readExcel: comment in dots, contents or NULL,
            // two tabs between columns.
            if(cell != null && "".equals(cell.getContents()) == false)
              System.out.print(cell.getContents());
            else if(cell != null && "".equals(cell.getContents()) == true)
              System.out.print("NULL");
            
            if(j == sheet.getColumns() - 1)
              System.out.println();
            else
              System.out.print("\t\t");
            
            cell = null;
          }
        }
      }
      
      book.close();
      book = null;
      
      bool = true;
    }
    catch(Exception e)
    {
      System.out.println(e);
    }
    finally
    {
      // Closes the workbook only when the loop failed before the explicit close.
      if(book != null)
        book.close();
    }
    
    return bool;
  }
  
  /**
   * Reads the values of the getters named by fieldList from the bean.
   */
  private Object[] fillBean(Object bean, String[] fieldList)
      throws InvocationTargetException,
        IllegalArgumentException,
        IllegalAccessException
    {
      // Gets one slot per field name, and each slot stays null until a matching getter returns a
      // non-null value.
      Object[] oBeanValues = null;
      
      try
      {
        // Array for the bean's values.
        oBeanValues = new Object[fieldList.length];
                        
        // Retrieve public methods from bean object.
        Method[] methods = bean.getClass().getMethods();
        
        // Get the method if match the field name.
        String curMethodName = "get";
        String methodName = "";
        
        // Match method name with the same field name.
        for(int i = 0 ; i < fieldList.length ; i++)
        {
          // Get the correct method name at each time.
          curMethodName = "get" + fieldList[i];
          // Matching ignores case, so field "name" becomes "GETNAME" and matches a public method
          // named getName or getname.
          curMethodName = curMethodName.toUpperCase();
          
          for(int j = 0 ; j < methods.length ; j++)
          {
            // getMethods lists the public methods, inherited ones included, so a getter declared
            // on a superclass is found too.
            methodName = methods[j].getName().toUpperCase();
            
            // Compare the method name.
            if(methodName.startsWith("GET"))
            {
              if(methodName.equals(curMethodName))
              {
                // A matching getter that takes parameters makes invoke throw; that is printed below
                // and passed on.
                Object objTest = methods[j].invoke(bean, null);
                
                // A property without a getter, or a getter returning null, leaves its slot null,
                // which the writers then leave as an empty cell.
                if(objTest != null)
                  oBeanValues[i] = objTest;
                
                // Only the first matching method, in the order getMethods returns them, is used
                // for a field.
                break;
              }
            }
          }
        }
      }
      catch(Exception ex)
      {
        // Errors are printed and passed on, so the writers report the failed export.
        ex.printStackTrace();
        throw ex;
      }
      
      // Values come back in fieldList order, which the writers use as the column order.
      return oBeanValues;
    }

  /**
   * Sets the descriptor read by writeExcel, readExcel and readMultiSheetExcel, and is not used by
   * writeMultiSheetExcel.
   */
  public void setXls(Excel xls) {
    this.xls = xls;
  }

  public Excel getXls() {
    return xls;
  }
}
