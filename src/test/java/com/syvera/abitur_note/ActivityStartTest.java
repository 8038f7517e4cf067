/*
 * Checks that the launcher seeds ten blank single courses, opens the menu after two seconds even
 * when back is pressed meanwhile, and adds no courses on a later start.
 */
package com.syvera.abitur_note;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActivityStartTest {

    private int countCourses() {
        // Fails on any course that is named or double, so the returned count covers only blank
        // single rows.
        List<Course> listCourses = ActivityInputTest.courses();
        for (Course course : listCourses) {
            assertEquals("1x", course.getData()[0]);
            assertFalse(course.getDouble());
        }
        return listCourses.size();
    }

    /** The launcher seeds ten single courses once and opens the menu after 2 s. */
    @Test
    public void startSeedsCoursesOnceAndOpensMenu() {
        ActivityController<ActivityStart> controller = Robolectric.buildActivity(ActivityStart.class).setup();
        ActivityStart activity = controller.get();
        assertEquals(10, countCourses());

        // Back during the wait does not cancel it: nothing starts at 1900 ms, and the menu starts
        // once 100 ms more have passed.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityMenu.class.getName(), intent.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // A second start finds the table already filled and keeps its 10 rows.
        Robolectric.buildActivity(ActivityStart.class).setup();
        assertEquals(10, countCourses());
    }
}
