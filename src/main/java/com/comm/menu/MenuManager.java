/*
 * Indexes menu items by the decimal string of their id and links them into trees through
 * addSubMenu. Items whose parent id is not yet known wait in parentMenus, grouped under that
 * parent id. A group is attached when its parent arrives through addMenus or addMenu, or it is
 * handed to a built root by getRootMenu. Sibling order is ascending orderID, using this class as
 * the Comparator. Lookups must pass String.valueOf(id), because that is the only form of key
 * stored.
 */
package com.comm.menu;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import org.apache.log4j.Logger;

/**
 * 菜单管理 类。按菜单id及父菜单id索引菜单，并将菜单组织成菜单树；
 * 父菜单尚未加入的菜单暂存于parentMenus中。
 */
public final class MenuManager implements Comparator, Serializable {
    private static Logger log = Logger.getLogger(MenuManager.class.getName());

    /**
     * This maps String.valueOf(id) to its item, and covers every indexed descendant, not only
     * top-level items.
     */
    private Hashtable menuMap = new Hashtable();// 菜单id索引
    private Hashtable parentMenus;// 父菜单Hashtable:{key父菜单id,List(subMenu)}
    private static final String SPACE = "";

    public MenuManager() {
        parentMenus = new Hashtable();
    }

    public MenuManager(List menus) {
        this();
        addMenus(menus);
    }

    public MenuManager(IMenuItem item) {
        this();
        addMenu(item);
    }

    /**
     * 批量添加菜单到菜单管理者。
     *
     * @param menus 业务菜单列表
     */
    public void addMenus(List menus) {
        log.debug("to add menus");
        // A null or empty list changes nothing.
        if (menus == null || menus.isEmpty()) {
            log.error("menus is null");
            return;
        }
        IMenuItem tempItem = null;
        // 进行添加 标准菜单
        int maxI = menus.size();
        // The first pass indexes every non-null item and groups it under its parent id. A repeated
        // id replaces the earlier item in menuMap, but both stay in their group.
        for (int i = 0; i < maxI; i++) {
            tempItem = (IMenuItem) menus.get(i);
            if (tempItem != null) {
                menuMap.put(String.valueOf(tempItem.getId()), tempItem);
                if (parentMenus.containsKey(String.valueOf(tempItem.getParentID()))) {
                    ((List) parentMenus.get(String.valueOf(tempItem.getParentID()))).add(tempItem);
                } else {
                    ArrayList list = new ArrayList();
                    list.add(tempItem);
                    parentMenus.put(String.valueOf(tempItem.getParentID()), list);
                }
            }
        }

        // 转化对象到菜单结构
        Object obj = null;
        // The second pass attaches each group whose parent is among the indexed items and drops
        // that group from parentMenus. Groups attached here are not sorted by this method.
        for (Enumeration enums = parentMenus.keys(); enums.hasMoreElements(); ) {
            obj = enums.nextElement();
            tempItem = (IMenuItem) menuMap.get(obj);
            if (tempItem != null) {
                tempItem.addSubMenu((ArrayList) parentMenus.get(obj));
                parentMenus.remove(obj);
            }
        }

        //将parentMenus中剩余的菜单内容，排序显示
        Iterator it = parentMenus.values().iterator();
        // Only groups whose parent is still absent remain here, and each is sorted recursively by
        // orderID.
        while (it.hasNext()) {
            sortMenuList((ArrayList) it.next());
        }
    }

    /**
     * 菜单添加
     *
     * @param menuItem 业务菜单
     * @return 已存在的父菜单，父菜单不存在或菜单无效时为null
     */
    public IMenuItem addMenu(IMenuItem menuItem) {
        // A null item or one whose own validate() fails is rejected, and the call returns null.
        if (!validate(menuItem)) {
            log.error("Menu is not validate");
            return null;
        }
        log.debug("to addMenu(" + menuItem.getId() + ")");

        int parentId = menuItem.getParentID();
        // The parent is looked up before this item is indexed, so a new item with parentID equal
        // to its own id is not attached to itself.
        IMenuItem parentItem = findMenu(String.valueOf(parentId));
        menuMap.put(String.valueOf(menuItem.getId()), menuItem);
        // An item that arrives with a subtree gets all its descendants indexed, so findMenu and
        // findSubMenu can reach them.
        if (menuItem.hasSubMenu()) {
            addSubMenu(menuItem);
        }

        // 查找子节点存不存在
        if (parentMenus.containsKey(String.valueOf(menuItem.getId()))) {
            menuItem.addSubMenu((List) parentMenus.get(String.valueOf(menuItem.getId())));
            parentMenus.remove(String.valueOf(menuItem.getId()));
        }

        // 父菜单已存在时，直接挂到父菜单下
        if (parentItem != null) {
            parentItem.addSubMenu(menuItem);
            sort(parentItem.getSubMenu());
            return parentItem;
        }

        // 放到parentMenus中
        if (parentMenus.containsKey(String.valueOf(parentId))) {
            List list = (List) parentMenus.get(String.valueOf(parentId));
            boolean inserted = false;
            for (int i = 0; i < list.size(); i++) {
                if (compare(menuItem, (IMenuItem) list.get(i)) < 0) {
                    list.add(i, menuItem);
                    inserted = true;
                    break;
                }
            }
            if (!inserted) {
                ((List) parentMenus.get(String.valueOf(parentId))).add(menuItem);
            }
            return null;
        }
        ArrayList list = new ArrayList();
        list.add(menuItem);
        parentMenus.put(String.valueOf(parentId), list);
        return null;
    }

    /**
     * 递归添加子菜单对象内容到索引中控制
     */
    private void addSubMenu(IMenuItem menuItem) {
        // This indexes the whole subtree depth-first. It does not touch parentMenus.
        if (!menuItem.hasSubMenu()) {
            return;
        }
        List list = menuItem.getSubMenu();
        IMenuItem subItem = null;
        for (int i = 0; i < list.size(); i++) {
            subItem = (IMenuItem) list.get(i);
            menuMap.put(String.valueOf(subItem.getId()), subItem);
            if (subItem.hasSubMenu()) {
                addSubMenu(subItem);
            }
        }
    }

    /**
     * 通过子菜单id查找菜单元素
     *
     * @param menuID 菜单ID
     * @return 找到为有效菜单ID，反之为null
     */
    public IMenuItem findMenu(String menuID) {
        return (IMenuItem) menuMap.get(menuID);
    }

    /**
     * 通过子菜单id查找子菜单元素
     *
     * @param menuID 菜单ID
     * @return 找到为有效菜单ID，反之为null
     */
    public IMenuItem findSubMenu(IMenuItem parentMenu, String menuID) {
        // Walks up getParentMenu from the found item until it meets parentMenu or runs out. The
        // item counts as under parentMenu when parentMenu is the item itself or any ancestor. With
        // a null parentMenu, the walk always ends equal to it, so any indexed item, or null, is
        // returned.
        IMenuItem item = (IMenuItem) menuMap.get(menuID);

        // 沿父节点向上查找
        IMenuItem pMenu = item;
        while (pMenu != null && pMenu != parentMenu) {
            pMenu = pMenu.getParentMenu();
        }

        // 不在父菜单之下时返回null
        return (pMenu == parentMenu) ? item : null;
    }

    /**
     * 获取所有菜单，多项复制。
     */
    public List getAllMenu() {
        // This is a new list, so adding to or removing from it does not change the index.
        if (menuMap != null) {
            return new ArrayList(menuMap.values());
        } else {
            return new ArrayList();
        }
    }

    /**
     * 取现有菜单树的根节点：已有该id的菜单时即为其本身，否则新建根节点，挂上等待父id为rootId的菜单，
     * withBadMenu时也挂上其余父菜单不存在的菜单。
     *
     * @return
     */
    public IMenuItem getRootMenu(int rootId, boolean withBadMenu) {
        // An indexed item with this id is returned as is. Otherwise a fresh root is built on each
        // call, and it is neither put into menuMap nor removes any group from parentMenus.
        String rootKey = String.valueOf(rootId);
        IMenuItem root = findMenu(rootKey);
        if (root != null) {
            return root;
        }
        root = new MenuItemImpl();
        root.setId(rootId);
        if (parentMenus.containsKey(rootKey)) {
            root.addSubMenu((List) parentMenus.get(rootKey));
            sortMenuList(root.getSubMenu());
        }
        // withBadMenu is part of the loop test, so when it is false no other group is visited.
        // Groups attached here are left unsorted.
        for (Enumeration enums = parentMenus.keys(); withBadMenu && enums.hasMoreElements(); ) {
            Object key = enums.nextElement();
            if (!rootKey.equals(key)) {
                root.addSubMenu((List) parentMenus.get(key));
            }
        }
        return root;
    }

    /**
     * 取现有菜单树的根节点，默认为最顶层，不检验菜单完整性
     *
     * @return
     */
    public IMenuItem getRootMenu() throws Exception {
        // -1 is the parent id used here for the top level.
        return getRootMenu(-1, false);
    }

    /**
     * 取现有菜单树的根节点，默认为最顶层，
     *
     * @param withBadmenu
     * @return
     * @throws Exception
     */
    public IMenuItem getRootMenu(boolean withBadmenu) throws Exception {
        return getRootMenu(-1, withBadmenu);
    }

    /**
     * 移除菜单。
     *
     * @param menuID 菜单ID
     */
    public void removeMenu(String menuID) {
        // An unknown id is a no-op.
        IMenuItem item = (IMenuItem) menuMap.get(menuID);
        if (item == null) {
            return;
        }
        // 仍在等待父菜单的菜单，只从其所在的组中移除
        String parentKey = String.valueOf(item.getParentID());
        List group = (List) parentMenus.get(parentKey);
        // If the item is still waiting for its parent, it is only taken out of its group. An
        // emptied group is dropped so it is not later attached as an empty list.
        if (group != null && group.remove(item)) {
            if (group.isEmpty()) {
                parentMenus.remove(parentKey);
            }
        } else {
            IMenuItem parentItem = item.getParentMenu();
            if (parentItem != null && parentItem.hasSubMenu()) {
                // This cannot fail, because menuMap only ever holds keys made by String.valueOf of
                // an int, and the lookup above succeeded.
                int menuIDInt = Integer.parseInt(menuID);
                List list = parentItem.getSubMenu();
                for (int i = 0; i < list.size(); i++) {
                    IMenuItem subItem = (IMenuItem) list.get(i);
                    if (subItem.getId() == menuIDInt) {
                        list.remove(i);
                        // Once the parent reports no sub menus, its sub menu list is set to null.
                        if (!parentItem.hasSubMenu()) {
                            parentItem.setSubMenu(null);
                        }
                    }
                }
            }
        }

        // The item's descendants are unindexed too, but the item keeps its own subtree.
        menuMap.remove(menuID);
        removeSubMenuItem(item);
    }

    /**
     * 移除子菜单的所有内容
     *
     * @param item 父菜单
     */
    private void removeSubMenuItem(IMenuItem item) {
        if (!item.hasSubMenu()) {
            return;
        }

        List list = item.getSubMenu();
        IMenuItem subItem = null;
        for (int i = 0; i < list.size(); i++) {
            subItem = (IMenuItem) list.get(i);
            menuMap.remove(String.valueOf(subItem.getId()));
            if (subItem.hasSubMenu()) {
                removeSubMenuItem(subItem);
            }
        }
    }

    /**
     * 清理所有的菜单信息。
     */
    public void clear() {
        menuMap.clear();
        parentMenus.clear();
    }

    /**
     * 检测菜单项是否有效
     *
     * @param item 业务菜单，不能为空 且 有效
     * @return true 判定为有效菜单项，false 判定 为无效菜单项目
     */
    protected boolean validate(IMenuItem item) {
        if (item == null) {
            return false;
        } else {
            return item.validate();
        }
    }

    /**
     * 菜单列表进行升序排列
     *
     * @param menuList
     */
    public void sortMenuList(List menuList) {
        // Sorts this level in place, then recurses into every child that has sub menus.
        sort(menuList);
        Iterator it = menuList.iterator();
        IMenuItem item = null;
        while (it.hasNext()) {
            item = (IMenuItem) it.next();
            if (item.hasSubMenu()) {
                sortMenuList(item.getSubMenu());
            }
        }
    }

    /**
     * 利用Java自身方法，进行升序排列，小到大排列
     */
    private void sort(List menuItems) {
        // Sorting a copied array and writing it back through the ListIterator keeps the caller's
        // list object. Arrays.sort on objects is stable, so equal orderIDs keep their order.
        Object a[] = menuItems.toArray();
        Arrays.sort(a, this);
        ListIterator i = menuItems.listIterator();
        for (int j = 0; j < a.length; j++) {
            i.next();
            i.set(a[j]);
        }
    }

    /**
     * 对比方法实现 升序：小到大
     */
    public int compare(Object o1, Object o2) {
        // For example, orderIDs 3 and 7 give -4, so 3 sorts first.
        return ((IMenuItem) o1).getOrderID() - ((IMenuItem) o2).getOrderID();
    }

    public static void main(String[] args) throws Exception {
        // Loads a serialized List of items from MenuTestData in the working directory and times
        // addMenus on it. If the file is absent it returns silently. If the read fails, addMenus
        // gets null and only logs.
        File inFile = new File(System.getProperty("user.dir") + "/MenuTestData");
        if (!inFile.exists()) {
            return;
        }
        List tempList = null;
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(inFile));
            tempList = (List) in.readObject();
        } catch (Exception exe) {
            exe.printStackTrace();
        } finally {
            if (in != null) {
                in.close();
            }
        }

        long startTime = System.currentTimeMillis();
        MenuManager mm = new MenuManager();
        mm.addMenus(tempList);
        long endTime = System.currentTimeMillis();
        System.out.println("add menu spant is:" + (endTime - startTime));
    }
}
