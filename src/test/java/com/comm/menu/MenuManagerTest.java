/*
 * Exercises MenuManager on six sample menus given in mixed order: building a tree sorted by
 * orderID, finding menus by id text, adding menus one at a time and removing subtrees. sample is
 * shared with the displayer tests, and names lists the names of a node's direct children.
 */
package com.comm.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class MenuManagerTest {

    public static MenuItemImpl menu(int id, int parentID, int orderID, String name) {
        MenuItemImpl item = new MenuItemImpl();
        item.setId(id);
        item.setParentID(parentID);
        item.setOrderID(orderID);
        item.setName(name);
        return item;
    }

    /** Docs(Guide(Intro), Api) and Home at the top, and Lost under a missing parent, added in mixed order. */
    public static MenuManager sample() {
        // Children come before their parents here (Intro before Guide, Api before Docs), and Lost
        // points at parent 99, which never exists.
        return new MenuManager(Arrays.asList(new Object[] {menu(121, 12, 1, "Intro"), menu(11, 1, 2, "Api"),
            menu(2, -1, 1, "Home"), menu(9, 99, 1, "Lost"), menu(1, -1, 2, "Docs"), menu(12, 1, 1, "Guide")}));
    }

    static List names(IMenuItem item) {
        List names = new ArrayList();
        // hasSubMenu is checked in the loop condition, so a node whose list is null yields an
        // empty list instead of failing.
        for (int i = 0; item.hasSubMenu() && i < item.getSubMenu().size(); i++) {
            names.add(((IMenuItem) item.getSubMenu().get(i)).getName());
        }
        return names;
    }

    @Test
    public void buildsASortedTreeFromMenusInAnyOrder() throws Exception {
        MenuManager mm = sample();
        IMenuItem root = mm.getRootMenu();
        assertEquals(Arrays.asList("Home", "Docs"), names(root));
        IMenuItem docs = mm.findMenu("1");
        // Guide has orderID 1 and Api has 2, so Guide comes first although Api was given earlier.
        assertEquals(Arrays.asList("Guide", "Api"), names(docs));
        assertEquals(Arrays.asList("Intro"), names(mm.findMenu("12")));
        // Passing true also puts the orphan Lost at the top level, after the real top menus.
        assertEquals(Arrays.asList("Home", "Docs", "Lost"), names(mm.getRootMenu(true)));
        assertSame(docs, mm.getRootMenu(1, false));
        assertEquals(6, mm.getAllMenu().size());

        assertSame(mm.findMenu("121"), mm.findSubMenu(docs, "121"));
        // findSubMenu searches only below the given node: 121 sits under Docs, not under Home.
        assertNull(mm.findSubMenu(mm.findMenu("2"), "121"));
    }

    @Test
    public void addsMenusOneByOne() throws Exception {
        MenuManager mm = sample();
        // addMenu returns the new menu's parent, or null for a top-level one; orderID 0 puts News
        // before Home.
        assertNull(mm.addMenu(menu(3, -1, 0, "News")));
        assertSame(mm.findMenu("2"), mm.addMenu(menu(21, 2, 1, "Start")));
        assertNull(mm.addMenu(menu(5, -1, 0, " ")));
        assertNull(mm.findMenu("5"));
        assertEquals(Arrays.asList("News", "Home", "Docs"), names(mm.getRootMenu()));
        assertEquals(Arrays.asList("Start"), names(mm.findMenu("2")));
        assertSame(mm.findMenu("2"), mm.findMenu("21").getParentMenu());
        // Step names parent 4 before that menu exists; once Tour (id 4) is added, Step is expected
        // under it.
        mm.addMenu(menu(41, 4, 1, "Step"));
        assertSame(mm.findMenu("2"), mm.addMenu(menu(4, 2, 2, "Tour")));
        assertEquals(Arrays.asList("Step"), names(mm.findMenu("4")));
    }

    @Test
    public void removesOnlyTheMenuAndItsSubtree() throws Exception {
        MenuManager mm = sample();
        mm.removeMenu("2");
        assertNull(mm.findMenu("2"));
        assertEquals(Arrays.asList("Docs"), names(mm.getRootMenu()));
        mm.removeMenu("12");
        assertNull(mm.findMenu("121"));
        assertEquals(Arrays.asList("Api"), names(mm.findMenu("1")));
        mm.removeMenu("1");
        assertEquals(new ArrayList(), names(mm.getRootMenu()));
        assertEquals(Arrays.asList("Lost"), names(mm.getRootMenu(true)));
    }
}
