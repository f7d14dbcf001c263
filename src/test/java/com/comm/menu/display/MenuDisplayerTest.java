/*
 * Feeds the sample menu tree to three displayers and checks what they share: names in depth-first
 * order with children sorted by orderID, the orphan left out, Home's picture drawn as an img tag
 * before its name, and a style and script that are not empty. Each test then checks markup of its
 * own displayer.
 */
package com.comm.menu.display;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.comm.menu.MenuManager;
import com.comm.menu.MenuManagerTest;

import org.junit.Test;

public class MenuDisplayerTest {
    private static final String[] TREE_ORDER = {"Home", "Docs", "Guide", "Intro", "Api"};

    private static String render(AbstractMenuDisplayer displayer) throws Exception {
        MenuManager mm = MenuManagerTest.sample();
        // Only Home gets a picture and only a width is set, so the expected tag has width 16 and
        // an empty alt.
        mm.findMenu("2").setPicUrl("home.png");
        mm.findMenu("2").setPicWidth(16);
        displayer.setRootMenu(mm.getRootMenu());
        String body = displayer.getBodyContent();
        // at starts at -1 so the first name may sit at index 0; each later name's first occurrence
        // must come after the previous one.
        int at = -1;
        for (int i = 0; i < TREE_ORDER.length; i++) {
            int next = body.indexOf(TREE_ORDER[i]);
            assertTrue(TREE_ORDER[i] + " in tree order in " + body, next > at);
            at = next;
        }
        assertEquals(-1, body.indexOf("Lost"));
        assertTrue(body.contains("<img src=\"home.png\" width=\"16\" alt=\"\"/>&nbsp;Home"));
        assertTrue(displayer.getStyle().length() > 0 && displayer.getScript().length() > 0);
        return body;
    }

    @Test
    public void rendersHorizontalDivs() throws Exception {
        String body = render(new HorizontaDivMenuDisplayer());
        assertTrue(body.startsWith("<div class=\"hMenuBar\"><div class=\"hMenuTop\""));
        // Submenus sit in a div whose id is the prefix plus the parent's id, e.g. hMenu_12 for
        // Guide.
        assertTrue(body.contains("<div id=\"hMenu_12\" class=\"hMenuSub\">"));
        assertTrue(new HorizontaDivMenuDisplayer().getScript().contains("function hMenuShow(id)"));
    }

    @Test
    public void rendersVerticalDivs() throws Exception {
        String body = render(new VerticalDivMenuDisplayer());
        assertTrue(body.contains("<div class=\"vMenuTop\" onclick=\"vMenuToggle('vMenu_1')\">Docs</div>"
            + "<div id=\"vMenu_1\" class=\"vMenuSub\">"));
    }

    @Test
    public void rendersATreeWithConnectors() throws Exception {
        String body = render(new VerticalTreeMenuDisplayer());
        // Expected connectors: tMenu_t before Home, which has a later sibling, tMenu_l before
        // Docs, the last top menu, tMenu_m before Guide, and for Intro an indent plus a vertical
        // bar glyph.
        assertTrue(body.contains("<span class=\"tMenu_t\"></span><img"));
        assertTrue(body.contains("<span class=\"tMenu_l\"></span>Docs"));
        assertTrue(body.contains("&nbsp;&nbsp;<span class=\"tMenu_m\"></span>Guide"));
        assertTrue(body.contains("&nbsp;&nbsp;&#9474;&nbsp;<span class=\"tMenu_l\"></span>Intro"));

        VerticalTreeMenuDisplayer rooted = new VerticalTreeMenuDisplayer();
        rooted.setRootMenu(MenuManagerTest.sample().findMenu("12"));
        // With showRoot, Guide itself is drawn with tMenu_to, and its children are wrapped in a
        // div with id tMenu_12.
        rooted.setShowRoot(true);
        assertEquals("<div class=\"tMenu\"><div class=\"tMenuLine\" onclick=\"tMenuToggle('tMenu_12')\">"
            + "<span class=\"tMenu_to\"></span>Guide</div><div id=\"tMenu_12\"><div class=\"tMenuLine\" "
            + "onclick=\"tMenuToggle('tMenu_121')\">&nbsp;&nbsp;<span class=\"tMenu_l\"></span>Intro</div></div></div>",
            rooted.getBodyContent());
    }
}
