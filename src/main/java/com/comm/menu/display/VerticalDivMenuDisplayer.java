package com.comm.menu.display;

import java.util.List;

/**
 * 菜单显示，默认使用js和div，垂直风格显示
 *
 */
public final class VerticalDivMenuDisplayer extends AbstractMenuDisplayer {
    public VerticalDivMenuDisplayer() {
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

    /**
     * 展现主menu
     *
     * @param subMenus
     */
    private final void displayTopMenuList(List subMenus) {
    }
}
