/*
 * Checks, under Robolectric, that TextGroup.parseGroup appends a group to the list only when its
 * JSON array yields at least one non-empty URL, and drops the empty strings inside an array it
 * keeps.
 */
package com.unicom.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TextGroupTest {

    @Test
    public void trackerGroupKeepsOnlyNonEmptyUrlsAndSkipsEmptyLists() throws Exception {
        List<TextGroup> groups = new ArrayList<>();
        TextGroup.parseGroup(groups, 1, new JSONArray("[\"http://a/1\", \"\", \"http://a/2\"]"));
        TextGroup.parseGroup(groups, 2, new JSONArray("[\"\"]"));
        TextGroup.parseGroup(groups, 3, null);

        // Group 2 holds only an empty string and group 3 passes a null array, so neither should
        // add a group; group 1 keeps two of its three entries.
        assertEquals(1, groups.size());
        assertEquals(1, groups.get(0).groupId);
        assertEquals(2, groups.get(0).urls.size());
        assertTrue(groups.get(0).urls.contains("http://a/2"));
    }
}
