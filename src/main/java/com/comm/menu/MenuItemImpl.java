/*
 * Holds one menu entry's display data (id, name, order, picture address and size) and links it
 * into a tree both ways. addSubMenu appends a child and points the child's parent reference back
 * at this item, so the child list and the parent links agree only when children are added through
 * it. setSubMenu and setParentMenu each change one side alone. A parentID of -1 marks a top-level
 * entry, and validate accepts only a name that is not blank.
 */
package com.comm.menu;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 业务菜单 实现
 */
public class MenuItemImpl implements IMenuItem, Serializable {
    private int id;
    private String name;
    private int orderID;
    private int parentID = -1;// -1：顶层菜单
    private String picUrl;
    private int picWidth;
    private int picHeight;
    /**
     * Null until the first addSubMenu or setSubMenu, so getSubMenu may return null; hasSubMenu
     * treats null and empty alike.
     */
    private List subMenu;
    private MenuItemImpl parentMenu;

    /**
     * Creates the list on first use and appends without checking for duplicates, so adding the
     * same item twice lists it twice.
     */
    public void addSubMenu(IMenuItem subMenu) {
        if (this.subMenu == null) {
            this.subMenu = new ArrayList();
        }
        this.subMenu.add(subMenu);
        subMenu.setParentMenu(this);
    }

    public void addSubMenu(List subMenus) {
        for (int i = 0; i < subMenus.size(); i++) {
            addSubMenu((IMenuItem) subMenus.get(i));
        }
    }

    /**
     * A menu needs a name to be shown.
     */
    public boolean validate() {
        // Trimming makes a whitespace-only name fail, e.g. " " trims to length 0 and gives false.
        return name != null && name.trim().length() > 0;
    }

    public boolean hasSubMenu() {
        return subMenu != null && !subMenu.isEmpty();
    }

    public List getSubMenu() {
        return subMenu;
    }

    public void setSubMenu(List subMenu) {
        this.subMenu = subMenu;
    }

    public MenuItemImpl getParentMenu() {
        return parentMenu;
    }

    public void setParentMenu(MenuItemImpl parentMenu) {
        this.parentMenu = parentMenu;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOrderID() {
        return orderID;
    }

    public void setOrderID(int orderID) {
        this.orderID = orderID;
    }

    public int getParentID() {
        return parentID;
    }

    public void setParentID(int parentID) {
        this.parentID = parentID;
    }

    public int getPicHeight() {
        return picHeight;
    }

    public void setPicHeight(int picHeight) {
        this.picHeight = picHeight;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getPicWidth() {
        return picWidth;
    }

    public void setPicWidth(int picWidth) {
        this.picWidth = picWidth;
    }
}
