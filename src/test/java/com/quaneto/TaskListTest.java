/*
 * Checks that tapping a task in Home's list starts main_earn carrying that task's name and type.
 * The test signs in, opens the list through task_flo and waits for revtask. It lays the list out
 * by hand so all six rows exist, then taps rows 0, 2 and 5 and compares each started intent's task
 * and type extras.
 */
package com.quaneto;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TaskListTest extends AppTest {

    @Test
    public void eachTaskStartsEarningWithItsTypeAndKey() throws Exception {
        signedIn("9876543210", 5);
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        home.findViewById(R.id.task_flo).performClick();
        Host.waitFor(() -> home.findViewById(R.id.revtask) != null);
        RecyclerView list = home.findViewById(R.id.revtask);
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        assertEquals(6, list.getChildCount());

        String[][] expected = {{"one", "a"}, {"three", "aa"}, {"six", "aaa"}};
        int[] rows = {0, 2, 5};
        for (int i = 0; i < rows.length; i++) {
            String[] task = expected[i];
            list.getChildAt(rows[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // intent its own click started.
            Intent earn = shadowOf(home).getNextStartedActivity();
            assertEquals(main_earn.class.getName(), earn.getComponent().getClassName());
            assertEquals(task[1], earn.getStringExtra("type"));
            assertEquals(task[0], earn.getStringExtra("task"));
        }
    }
}
