/*
 * Plain unit tests of AdSection with no Android runner. The first covers children and parent
 * links, events looked up by type, and how primary stats lists are stored. The second checks
 * merge, which is expected to copy only what the other section set: a title set only on the
 * receiver survives, while an explicit 0 duration or false skippable overwrites it, and events and
 * children are carried over.
 */
package com.my.target;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

public class AdSectionTest {

    @Test
    public void sectionKeepsChildrenEventsAndStats() {
        AdSection root = AdSection.create("root");
        AdSection child = AdSection.create("child");
        root.addChild(child);
        // Adding the same child twice keeps both entries, so children are not de-duplicated.
        root.addChild(child);
        root.addEvent(Stat.newStat("click", "https://c"));
        root.addEvent(Stat.newStat("show", "https://s"));

        assertEquals(Arrays.asList(child, child), root.getChildren());
        assertSame(root, child.getParent());
        assertEquals("https://c", root.getEventsByType("click").get(0).getUrl());
        assertEquals(1, root.getEventsByType("show").size());

        assertNull(root.getPrimaryStats());
        // A null list is ignored rather than creating an empty one.
        root.addPrimaryStats(null);
        assertNull(root.getPrimaryStats());
        ArrayList<Stat> first = new ArrayList<>(Arrays.asList(Stat.newStat("a", "u")));
        root.addPrimaryStats(first);
        root.addPrimaryStats(new ArrayList<>(Arrays.asList(Stat.newStat("b", "u"))));
        // The first list passed in is kept and later stats are appended to it, so the caller's own
        // list grows to 2.
        assertEquals(2, first.size());
        // Clearing the returned list does not empty the stored stats, so the getter hands out a
        // separate list.
        root.getPrimaryStats().clear();
        assertEquals(2, root.getPrimaryStats().size());
    }

    @Test
    public void mergeTakesOnlyWhatTheOtherSectionSet() {
        AdSection section = AdSection.create("video");
        section.setTitle("kept");
        section.setDuration(10);
        section.setClickable(true);
        AdSection other = AdSection.create("video");
        other.setDuration(0);
        other.setSkippable(false);
        other.addEvent(Stat.newStat("click", "https://c"));
        other.addChild(AdSection.create("child"));

        section.merge(other);

        assertEquals("kept", section.getTitle());
        assertEquals(0, section.getDuration());
        // Neither section set a position, so it keeps -1, the value an unset position reports.
        assertEquals(-1, section.getPosition());
        assertEquals(Boolean.TRUE, section.getClickable());
        assertEquals(Boolean.FALSE, section.getSkippable());
        assertEquals(1, section.getEventsByType("click").size());
        // Children from the other section are taken over by reference, not copied.
        assertSame(other.getChildren().get(0), section.getChildren().get(0));
    }
}
