/*
 * Renders the menu tree as one horizontal bar of nested divs. Each item's sub menu div sits inside
 * the item's own div, hidden by getStyle's display:none and shown by the hover handlers whose
 * functions getScript supplies. All three strings must reach the page for the menu to work.
 */
package com.comm.menu.display;

import com.comm.menu.IMenuItem;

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
        return ".hMenuBar{display:flex;background:#eef;border:1px solid #99c;}\n"
            + ".hMenuTop,.hMenuItem{position:relative;padding:4px 10px;cursor:pointer;white-space:nowrap;}\n"
            + ".hMenuTop:hover,.hMenuItem:hover{background:#ccf;}\n"
            + ".hMenuSub{display:none;position:absolute;left:0;top:100%;z-index:10;background:#fff;border:1px solid #99c;}\n"
            + ".hMenuSub .hMenuSub{left:100%;top:0;}\n";
    }

    /**
     * define the menu scripts
     *
     * @return
     */
    public String getScript() {
        return "function hMenuShow(id){var e=document.getElementById(id);if(e)e.style.display='block';}\n"
            + "function hMenuHide(id){var e=document.getElementById(id);if(e)e.style.display='none';}\n";
    }

    public String getBodyContent() {
        // init gives a new buffer on each call, so calling this again rebuilds the markup rather
        // than appending to it.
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
        // The element id hMenu_<menuId> is the name the hover handlers in displayMenuItems pass to
        // hMenuShow and hMenuHide.
        content.append("<div id=\"hMenu_").append(menuId).append("\" class=\"hMenuSub\">");
        displayMenuItems(subMenus, "hMenuItem");
        content.append("</div>");
    }

    // 展现主menu
    private final void displayTopMenuList(List subMenus) {
        content.append("<div class=\"hMenuBar\">");
        displayMenuItems(subMenus, "hMenuTop");
        content.append("</div>");
    }

    /**
     * 展现同一层的菜单，各自的子菜单放在其div之内
     */
    private final void displayMenuItems(List menus, String itemClass) {
        for (int i = 0; i < menus.size(); i++) {
            IMenuItem item = (IMenuItem) menus.get(i);
            String id = String.valueOf(item.getId());
            // Every item gets handlers, even one without sub menus. For such an item no hMenu_
            // element exists, so the script's null check makes hover do nothing.
            content.append("<div class=\"").append(itemClass).append("\" onmouseover=\"hMenuShow('hMenu_").append(id)
                .append("')\" onmouseout=\"hMenuHide('hMenu_").append(id).append("')\">").append(getItemLabel(item));
            if (item.hasSubMenu()) {
                // The sub div is written before the item's div closes. It is absolutely placed
                // against that item, which .hMenuTop and .hMenuItem make position:relative, and
                // deeper levels open to the right.
                displaySubMenuList(item.getSubMenu(), id);
            }
            content.append("</div>");
        }
    }
}
