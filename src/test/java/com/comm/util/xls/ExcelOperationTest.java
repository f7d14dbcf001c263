/*
 * Checks that ExcelOperation writes bean lists to .xls workbooks and reads them back, building
 * each Excel description through one helper and inspecting the written file with the jxl reader.
 * Each test writes first, then checks cells or sheet names through a separately opened Workbook.
 * It closes that workbook before asking the operation to read the same file.
 */
package com.comm.util.xls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.comm.util.DestObject;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import jxl.Sheet;
import jxl.Workbook;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ExcelOperationTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Builds an Excel holding one DestObject with age 30 and the given name. sheetInfo maps the
     * index string to the sheet name, and height is listed as a property but never set on the
     * bean.
     */
    private Excel excel(String file, String index, String sheet, String name) {
        DestObject row = new DestObject();
        row.setName(name);
        row.setAge(30);
        Map info = new HashMap();
        info.put(index, sheet);
        Excel xls = new Excel();
        xls.setFileName(file);
        xls.setSheetInfo(info);
        xls.setLabelTitle("People");
        xls.setColumnNames(new String[] {"Name", "Age", "Height"});
        xls.setPropertys(new String[] {"name", "age", "height"});
        xls.setItems(Arrays.asList(new Object[] {row}));
        return xls;
    }

    @Test
    public void writesBeansToOneSheet() throws Exception {
        String file = new File(tmp.getRoot(), "one.xls").getPath();
        ExcelOperation op = new ExcelOperation();
        op.setXls(excel(file, "0", "people", "Ann"));
        assertTrue(op.writeExcel());

        Workbook book = Workbook.getWorkbook(new File(file));
        Sheet sheet = book.getSheet("people");
        // The expected layout puts the title in row 0, column headers in row 1 and beans from row
        // 2 on; getCell takes column then row, so (1, 1) is the Age header.
        assertEquals("People", sheet.getCell(0, 0).getContents());
        assertEquals("Age", sheet.getCell(1, 1).getContents());
        assertEquals("Ann", sheet.getCell(0, 2).getContents());
        assertEquals("30", sheet.getCell(1, 2).getContents());
        // The unset height property is expected to give an empty cell.
        assertEquals("", sheet.getCell(2, 2).getContents());
        book.close();
        assertTrue(op.readExcel());
    }

    @Test
    public void writesEachExcelToItsOwnSheet() throws Exception {
        String file = new File(tmp.getRoot(), "many.xls").getPath();
        Vector all = new Vector();
        all.add(excel(file, "0", "first", "Ann"));
        all.add(excel(file, "1", "second", "Bob"));
        assertTrue(new ExcelOperation().writeMultiSheetExcel(all));

        Workbook book = Workbook.getWorkbook(new File(file));
        assertEquals(Arrays.asList("first", "second"), Arrays.asList(book.getSheetNames()));
        assertEquals("Bob", book.getSheet(1).getCell(0, 2).getContents());
        book.close();
        ExcelOperation op = new ExcelOperation();
        Excel both = excel(file, "0", "first", "Ann");
        // Reading both sheets needs both index entries in one sheetInfo map, so the second sheet's
        // entry is added to the first sheet's description.
        both.getSheetInfo().put("1", "second");
        op.setXls(both);
        assertTrue(op.readMultiSheetExcel());
    }
}
