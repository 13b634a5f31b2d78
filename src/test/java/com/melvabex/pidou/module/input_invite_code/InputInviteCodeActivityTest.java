/*
 * Exercises the invite-code screen against the server. Two fresh users are signed up, and the
 * screen is opened with the extra "is_by_master_login". A code is typed and OK is pressed. The
 * outcome is read from the latest toast, the OK button's enabled state, and the users' records
 * fetched back from the server. One test covers the success path; the other covers each refusal
 * and a repeat attempt on a newly opened screen.
 */
package com.melvabex.pidou.module.input_invite_code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.melvabex.pidou.R;
import com.melvabex.pidou.Screens;
import com.melvabex.pidou.api.ApiClient;
import com.melvabex.pidou.db.entity.UserInfo;
import com.melvabex.pidou.module.input_invite_code.view.InputInviteCodeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InputInviteCodeActivityTest {

    /** The screen as the Task tab opens it. */
    private static InputInviteCodeActivity open() {
        return Screens.start(InputInviteCodeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InputInviteCodeActivity.class).putExtra("is_by_master_login", true));
    }

    private static void submit(InputInviteCodeActivity screen, String code) {
        ((EditText) screen.findViewById(R.id.et_inviteCode)).setText(code);
        screen.findViewById(R.id.tv_ok).performClick();
        // Running queued work after the click lets the caller read a toast the screen raises
        // without a server call, as for blank input.
        Screens.idle();
    }

    /**
     * Reads the user back from the server, so the checks see the state after the invite rather
     * than the values returned at sign-up.
     */
    private static UserInfo onServer(UserInfo user) {
        return ApiClient.getInstance().getApi().getUserInfo(user.getId()).blockingFirst().getData();
    }

    /** Entering another user's invite code makes this user their disciple, and the master gets the reward. */
    @Test
    public void enterInviteCodeBecomesDisciple() {
        Screens.quiet();
        UserInfo master = Screens.signUp(Screens.newPhone(), "secret12");
        UserInfo pupil = Screens.signUp(Screens.newPhone(), "secret12");
        InputInviteCodeActivity screen = open();
        submit(screen, master.getInviteCode());
        Screens.waitUntil(screen::isFinishing);
        assertEquals("恭喜您，拜师成功", ShadowToast.getTextOfLatestToast());
        assertTrue(onServer(pupil).getHasMaster());
        // The same 300 is expected in the validation test after a refused second binding, so the
        // reward is paid once per disciple.
        assertEquals(300, onServer(master).getCoin());
    }

    /** Invite-code rules: empty is refused here; an unknown code, one's own code and a second master are refused by the server, and the button comes back. */
    @Test
    public void inviteCodeValidation() {
        Screens.quiet();
        UserInfo master = Screens.signUp(Screens.newPhone(), "secret12");
        UserInfo pupil = Screens.signUp(Screens.newPhone(), "secret12");
        InputInviteCodeActivity screen = open();
        // Spaces only: the screen treats this as empty, so the check must trim the input.
        submit(screen, "   ");
        assertEquals("邀请码不能为空", ShadowToast.getTextOfLatestToast());
        // Codes and expected toasts are paired by index: unknown code, one's own code, success,
        // then a repeat of the successful code.
        String[] codes = {"NOSUCH", pupil.getInviteCode(), master.getInviteCode(), master.getInviteCode()};
        String[] answers = {"邀请码不存在", "不能拜自己为师", "恭喜您，拜师成功", "您已经有师傅了"};
        for (int i = 0; i < codes.length; i++) {
            // After the success at index 2 that screen is finishing, so the repeat at index 3
            // opens a new one.
            InputInviteCodeActivity s = i == 3 ? open() : screen;
            submit(s, codes[i]);
            final String answer = answers[i];
            Screens.waitUntil(() -> answer.equals(ShadowToast.getTextOfLatestToast()));
            // Only the success at index 2 leaves OK disabled; every refusal is expected to
            // re-enable it for another try.
            assertEquals(i != 2, s.findViewById(R.id.tv_ok).isEnabled());
        }
        assertEquals(300, onServer(master).getCoin());
    }
}
