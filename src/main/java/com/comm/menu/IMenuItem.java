package com.comm.menu;

import java.util.List;

/**
 * 业务菜单定义 接口
 */
public abstract interface IMenuItem {
    /**
     * 添加子菜单
     *
     * @param subMenu 子菜单实例
     */
    public abstract void addSubMenu(IMenuItem subMenu);

    /**
     * 添加子菜单,多项
     *
     * @param subMenus 子菜单实例列表
     */
    public abstract void addSubMenu(List subMenus);

    /**
     * 菜单信息校验
     *
     * @return 设置完整为true， 反之为false
     */
    public abstract boolean validate();

    /**
     * 是否有子菜单
     *
     * @return true 有子菜单，反之为false
     */
    public abstract boolean hasSubMenu();

    /**
     * 获取子菜单
     *
     * @return null 标识无子菜单，反之为子菜单多项列表
     */
    public abstract List getSubMenu();

    /**
     * 获取父节点
     *
     * @return null, 父节点不存在，反之为MenuItemImpl父节点
     */
    public abstract MenuItemImpl getParentMenu();

    /**
     * 设置父节点
     *
     * @param parentMenu 父节点
     */
    public abstract void setParentMenu(MenuItemImpl parentMenu);

    /**
     * 获取菜单id
     *
     * @return 菜单ID
     */
    public abstract int getId();

    /**
     * 设置菜单ID
     *
     * @param id 菜单ID
     */
    public abstract void setId(int id);

    /**
     * 获取菜单名称
     *
     * @return 名称
     */
    public abstract String getName();

    /**
     * 设置菜单名称
     *
     * @param name 菜单名称
     */
    public abstract void setName(String name);

    /**
     * 获取排序ID
     *
     * @return 排序ID，升序
     */
    public abstract int getOrderID();

    /**
     * 设置排序ID
     *
     * @param orderID 设置排序ID
     */
    public abstract void setOrderID(int orderID);

    /**
     * 获取父ID
     *
     * @return 父ID
     */
    public abstract int getParentID();

    /**
     * 设置父ID
     *
     * @param parentID ID
     */
    public abstract void setParentID(int parentID);

    /**
     * 获取图标高度
     *
     * @return 图标高
     */
    public abstract int getPicHeight();

    /**
     * 设置图标高度
     *
     * @param picHeight 图标高
     */
    public abstract void setPicHeight(int picHeight);

    /**
     * 获取图标名称
     *
     * @return 图标名称
     */
    public abstract String getPicUrl();

    /**
     * 设置图标名称
     *
     * @param picUrl 图标名称
     */
    public abstract void setPicUrl(String picUrl);

    /**
     * 取图标宽度
     *
     * @return 图标宽度
     */
    public abstract int getPicWidth();

    /**
     * 设置图标宽度
     *
     * @param picIWidth 图标宽度
     */
    public abstract void setPicWidth(int picIWidth);

    /**
     * 设置子菜单
     *
     * @param subMenu 菜单列表
     */
    public abstract void setSubMenu(List subMenu);
}
