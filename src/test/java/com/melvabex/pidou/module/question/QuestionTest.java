/*
 * Checks the help screen's expandable list: clicking the first entry, a section header, leaves it
 * closed, while clicking a question expands it and shows its text from QuestionStrings.answers.
 */
package com.melvabex.pidou.module.question;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ExpandableListView;

import com.melvabex.pidou.R;
import com.melvabex.pidou.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QuestionTest {

    /** A question opens to its answer; a section header does not open. */
    @Test
    public void questionsOpenToTheirAnswers() {
        QuestionActivity activity = Screens.start(QuestionActivity.class, new Intent(RuntimeEnvironment.getApplication(), QuestionActivity.class));
        ExpandableListView list = activity.findViewById(R.id.expandable_list);
        assertTrue(Screens.texts(activity).contains("皮豆是什么？"));
        // Group 0 is a header and must not expand.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Screens.idle();
        assertFalse(list.isGroupExpanded(0));
        // With group 0 closed, flat position 1 is group 1, and its answer is answers[1][0].
        list.performItemClick(list.getChildAt(1), 1, 1);
        Screens.idle();
        assertTrue(list.isGroupExpanded(1));
        assertTrue(Screens.texts(activity).contains(QuestionStrings.answers[1][0]));
    }
}
