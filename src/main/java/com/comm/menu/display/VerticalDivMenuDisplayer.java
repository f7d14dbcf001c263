/*
 * Renders the menu tree as a vertical list of divs. Each item's sub menu follows it as a sibling
 * div, hidden by getStyle and opened or closed by clicking the item through the toggle function
 * from getScript. Nesting adds the .vMenuSub left padding at each level.
 */
package com.comm.menu.display;

import com.comm.menu.IMenuItem;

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
        return ".vMenu{width:180px;border:1px solid #99c;}\n"
            + ".vMenuTop{padding:4px 8px;background:#eef;border-top:1px solid #99c;cursor:pointer;}\n"
            + ".vMenuItem{padding:3px 8px;cursor:pointer;}\n"
            + ".vMenuTop:hover,.vMenuItem:hover{background:#ccf;}\n"
            + ".vMenuSub{display:none;padding-left:12px;}\n";
    }

    /**
     * define the menu scripts
     *
     * @return
     */
    public String getScript() {
        // The hidden state comes from the stylesheet, so the inline display starts empty, which is
        // not 'block'. The first click therefore sets 'block' and opens the sub menu.
        return "function vMenuToggle(id){var e=document.getElementById(id);"
            + "if(e)e.style.display=(e.style.display=='block')?'none':'block';}\n";
    }

    public String getBodyContent() {
        // init resets the buffer, so each call returns freshly built markup.
        init();
        displayTopMenuList(getTopMenus());
        return super.getBodyContent();
    }

    /**
     * 展现子节点
     *
     * @param subMenus
     * @param menuId
     */
    private final void displaySubMenuList(List subMenus, String menuId) {
        content.append("<div id=\"vMenu_").append(menuId).append("\" class=\"vMenuSub\">");
        displayMenuItems(subMenus, "vMenuItem");
        content.append("</div>");
    }

    /**
     * 展现主menu
     *
     * @param subMenus
     */
    private final void displayTopMenuList(List subMenus) {
        content.append("<div class=\"vMenu\">");
        displayMenuItems(subMenus, "vMenuTop");
        content.append("</div>");
    }

    /**
     * 展现同一层的菜单，各自的子菜单紧随其后
     */
    private final void displayMenuItems(List menus, String itemClass) {
        for (int i = 0; i < menus.size(); i++) {
            IMenuItem item = (IMenuItem) menus.get(i);
            String id = String.valueOf(item.getId());
            // The item's div is closed before its sub list is written, so the sub menu appears
            // below the item, not inside it. Leaf items also toggle an id that does not exist, and
            // the script ignores this.
            content.append("<div class=\"").append(itemClass).append("\" onclick=\"vMenuToggle('vMenu_").append(id)
                .append("')\">").append(getItemLabel(item)).append("</div>");
            if (item.hasSubMenu()) {
                displaySubMenuList(item.getSubMenu(), id);
            }
        }
    }
}
