package com.comm.menu.display;

import com.comm.menu.IMenuItem;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 菜单显示，父类
 *
 */
public abstract class AbstractMenuDisplayer {
    protected transient Log log;
    protected StringBuffer content;
    protected boolean showRoot;
    protected IMenuItem rootMenu;
    private String config = DEFAULT_CONFIG;

    public final static String DEFAULT_CONFIG = "org.sf.util.menu.display.DisplayerStrings";
    /**
     * Standard HTML link target that opens in the current frame.
     */
    public final static String _SELF = "_self";
    /**
     * HTML non-breaking space entity.
     */
    public final static String NBSP = "&nbsp;";
    public final static String EMPTY = "";

    public AbstractMenuDisplayer() {
    }

    /**
     * @return the config file path
     */
    public String getConfig() {
        return config;
    }

    /**
     * @param config set the config path
     */
    public void setConfig(String config) {
        this.config = config;
    }

    /**
     * init method
     */
    public void init() {
        log = LogFactory.getLog(getClass());
        content = new StringBuffer();
    }

    /**
     * @return the css style
     */
    public String getStyle() {
        return null;
    }

    /**
     * @return the js method
     */
    public String getScript() {
        return null;
    }

    /**
     * @return the menu content
     */
    public String getBodyContent() {
        // The markup built since init; subclasses build it and return this.
        return (content == null) ? EMPTY : content.toString();
    }

    /**
     * if we show our root
     */
    public void setShowRoot(boolean show) {
        this.showRoot = show;
    }

    /**
     * @param rootMenu the root of the menu tree to show, e.g. MenuManager.getRootMenu()
     */
    public void setRootMenu(IMenuItem rootMenu) {
        this.rootMenu = rootMenu;
    }

    /**
     * @return the menus of the first level: the root itself when it is shown, else its sub menus
     */
    protected List getTopMenus() {
        List list = new ArrayList();
        if (rootMenu != null && showRoot) {
            list.add(rootMenu);
        } else if (rootMenu != null && rootMenu.hasSubMenu()) {
            list.addAll(rootMenu.getSubMenu());
        }
        return list;
    }

    /**
     * @return the menu's icon, where one is set, and its name
     */
    protected String getItemLabel(IMenuItem item) {
        StringBuffer label = new StringBuffer();
        if (item.getPicUrl() != null && item.getPicUrl().length() > 0) {
            label.append("<img src=\"").append(item.getPicUrl()).append("\"");
            if (item.getPicWidth() > 0) {
                label.append(" width=\"").append(item.getPicWidth()).append("\"");
            }
            if (item.getPicHeight() > 0) {
                label.append(" height=\"").append(item.getPicHeight()).append("\"");
            }
            label.append(" alt=\"\"/>").append(NBSP);
        }
        return label.append(item.getName()).toString();
    }


    /**
     * test
     */
    public static void main(String args[]) {
    }
}
