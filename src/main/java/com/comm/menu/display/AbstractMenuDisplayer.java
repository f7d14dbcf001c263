package com.comm.menu.display;

import org.apache.commons.logging.Log;

/**
 * 菜单显示，父类
 *
 */
public abstract class AbstractMenuDisplayer {
    protected transient Log log;
    protected StringBuffer content;
    protected boolean showRoot;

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
        // The base class has no config and returns null.
        return null;
    }

    /**
     * @param config set the config path
     */
    public void setConfig(String config) {
    }

    /**
     * init method
     */
    public void init() {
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
        // Returns null, so the base class builds no menu markup.
        return null;
    }

    /**
     * if we show our root
     */
    public void setShowRoot(boolean show) {
    }


    /**
     * test
     */
    public static void main(String args[]) {
    }
}
