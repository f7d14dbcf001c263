package com.comm.menu;

import java.util.List;

/**
 * 业务菜单定义 接口
 */
public interface IMenuItem {
    /**
     * 添加子菜单
     *
     * @param subMenu 子菜单实例
     */
    public void addSubMenu(IMenuItem subMenu);

    /**
     * 添加子菜单,多项
     *
     * @param subMenus 子菜单实例列表
     */
    public void addSubMenu(List subMenus);

    /**
     * 菜单信息校验
     *
     * @return 设置完整为true， 反之为false
     */
    public boolean validate();

    /**
     * 是否有子菜单
     *
     * @return true 有子菜单，反之为false
     */
    public boolean hasSubMenu();

    /**
     * 获取子菜单
     *
     * @return null 标识无子菜单，反之为子菜单多项列表
     */
    public List getSubMenu();

    /**
     * 获取父节点
     *
     * @return null, 父节点不存在，反之为MenuItemImpl父节点
     */
    public MenuItemImpl getParentMenu();

    /**
     * 设置父节点
     *
     * @param parentMenu 父节点
     */
    public void setParentMenu(MenuItemImpl parentMenu);

    /**
     * 获取菜单id
     *
     * @return 菜单ID
     */
    public int getId();

    /**
     * 设置菜单ID
     *
     * @param id 菜单ID
     */
    public void setId(int id);

    /**
     * 获取菜单名称
     *
     * @return 名称
     */
    public String getName();

    /**
     * 设置菜单名称
     *
     * @param name 菜单名称
     */
    public void setName(String name);

    /**
     * 获取排序ID
     *
     * @return 排序ID，升序
     */
    public int getOrderID();

    /**
     * 设置排序ID
     *
     * @param orderID 设置排序ID
     */
    public void setOrderID(int orderID);

    /**
     * 获取父ID
     *
     * @return 父ID
     */
    public int getParentID();

    /**
     * 设置父ID
     *
     * @param parentID ID
     */
    public void setParentID(int parentID);

    /**
     * 获取图标高度
     *
     * @return 图标高
     */
    public int getPicHeight();

    /**
     * 设置图标高度
     *
     * @param picHeight 图标高
     */
    public void setPicHeight(int picHeight);

    /**
     * 获取图标名称
     *
     * @return 图标名称
     */
    public String getPicUrl();

    /**
     * 设置图标名称
     *
     * @param picUrl 图标名称
     */
    public void setPicUrl(String picUrl);

    /**
     * 取图标宽度
     *
     * @return 图标宽度
     */
    public int getPicWidth();

    /**
     * 设置图标宽度
     *
     * @param picWidth 图标宽度
     */
    public void setPicWidth(int picWidth);

    /**
     * 设置子菜单
     *
     * @param subMenu 菜单列表
     */
    public void setSubMenu(List subMenu);
}
