/*
 * Renders the menu tree as text lines with box-drawing connectors. Each line's connector comes
 * from a CSS :before rule chosen by a class suffix, and the prefix grows by one indent per level.
 * Children of an item sit in a div that a click on the item's line hides or shows again.
 */
package com.comm.menu.display;

import com.comm.menu.IMenuItem;

import java.util.List;

/**
 * 竖直显示 树的菜单信息
 *
 */
public final class VerticalTreeMenuDisplayer extends AbstractMenuDisplayer {
    /**
     * These class suffixes pick the connector glyph defined in getStyle: the only top item, the
     * first top item, a middle item, and a last item.
     */
    private final static String TOPONE = "to";
    private final static String TOP = "t";
    private final static String MID = "m";
    private final static String LAST = "l";

    public VerticalTreeMenuDisplayer() {
        super();
    }

    /**
     * define the menu style: each connector is drawn by its class
     *
     * @return
     */
    public String getStyle() {
        return ".tMenu{font-family:monospace;}\n"
            + ".tMenuLine{white-space:nowrap;cursor:pointer;}\n"
            + ".tMenu_" + TOPONE + ":before{content:'\\2500\\00a0';}\n"
            + ".tMenu_" + TOP + ":before{content:'\\250c\\00a0';}\n"
            + ".tMenu_" + MID + ":before{content:'\\251c\\00a0';}\n"
            + ".tMenu_" + LAST + ":before{content:'\\2514\\00a0';}\n";
    }

    /**
     * define the menu scripts
     *
     * @return
     */
    public String getScript() {
        // The child divs carry no inline display, so they start visible, and the first click sets
        // 'none' to collapse them.
        return "function tMenuToggle(id){var e=document.getElementById(id);"
            + "if(e)e.style.display=(e.style.display=='none')?'block':'none';}\n";
    }

    public String getBodyContent() {
        init();
        content.append("<div class=\"tMenu\">");
        displayMenuList(getTopMenus(), EMPTY);
        content.append("</div>");
        return super.getBodyContent();
    }

    /**
     * 菜单展现
     *
     * @param subMenus
     * @param beforStr
     */
    private void displayMenuList(List subMenus, String beforStr) {
        // The top level is the call made with the empty prefix.
        boolean top = EMPTY.equals(beforStr);
        for (int i = 0; i < subMenus.size(); i++) {
            IMenuItem item = (IMenuItem) subMenus.get(i);
            boolean last = i == subMenus.size() - 1;
            // For example, three top items get t, m, l, and a single top item gets to. At deeper
            // levels the first item is treated like any other, so two children get m, l.
            String connector = (top && i == 0) ? (last ? TOPONE : TOP) : (last ? LAST : MID);
            String id = String.valueOf(item.getId());
            content.append("<div class=\"tMenuLine\" onclick=\"tMenuToggle('tMenu_").append(id).append("')\">")
                .append(beforStr).append("<span class=\"tMenu_").append(connector).append("\"></span>")
                .append(getItemLabel(item)).append("</div>");
            if (item.hasSubMenu()) {
                content.append("<div id=\"tMenu_").append(id).append("\">");
                // Below a last item the prefix gets two spaces. Otherwise it gets a vertical bar
                // so the line runs down to the later siblings. For example, a grandchild under a
                // non-last child of a last top item is prefixed "&nbsp;&nbsp;&#9474;&nbsp;".
                displayMenuList(item.getSubMenu(), beforStr + (last ? NBSP + NBSP : "&#9474;" + NBSP));
                content.append("</div>");
            }
        }
    }
}
