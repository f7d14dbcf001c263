package com.comm.menu.display;

import java.util.List;

/**
 * 竖直显示 树的菜单信息
 *
 */
public final class VerticalTreeMenuDisplayer extends AbstractMenuDisplayer {
    private final static String TOPONE = "to";
    private final static String TOP = "t";
    private final static String MID = "m";
    private final static String LAST = "l";

    /**
     * Hides the inherited protected showRoot; code in this class reads its own field.
     */
    private boolean showRoot;

    public VerticalTreeMenuDisplayer() {
        super();
    }

    /**
     * define the menu style
     *
     * @return
     */
    public String getStyle() {
        // Returns null, so this displayer supplies no style.
        return null;
    }

    /**
     * define the menu scripts
     *
     * @return
     */
    public String getScript() {
        // Returns null, so this displayer supplies no script.
        return null;
    }

    /**
     * 菜单展现
     *
     * @param subMenus
     * @param beforStr
     */
    private void displayMenuList(List subMenus, String beforStr) {
    }
}
