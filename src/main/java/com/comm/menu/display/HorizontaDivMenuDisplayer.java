package com.comm.menu.display;

import java.util.List;

/**
 * 水平显示 菜单,一行显示,使用定义div
 *
 */
public class HorizontaDivMenuDisplayer extends AbstractMenuDisplayer {
    public HorizontaDivMenuDisplayer() {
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
     * 展现子节点
     *
     * @param subMenus
     * @param menuId
     */
    private final void displaySubMenuList(List subMenus, String menuId) {
    }

    // 展现主menu
    private final void displayTopMenuList(List subMenus) {
    }
}
