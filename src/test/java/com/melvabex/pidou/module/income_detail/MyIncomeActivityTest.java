/*
 * Checks the income screen against server data for a freshly signed-up user. The user is signed in
 * on the server first, then the screen is opened; the test checks the header label, balance and
 * rate line, and the coin ledger. It then clicks the cash tab and checks that ledger. A second
 * launch with the "is_switch_smallmoney" extra checks that the screen opens straight on the cash
 * tab.
 */
package com.melvabex.pidou.module.income_detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.melvabex.pidou.R;
import com.melvabex.pidou.Screens;
import com.melvabex.pidou.api.ApiClient;
import com.melvabex.pidou.db.entity.UserInfo;
import com.melvabex.pidou.module.income_detail.view.MyIncomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyIncomeActivityTest {

    /** The balance, the coin rate, and the coin and cash ledgers from the server; the cash entry opens on the cash tab. */
    @Test
    public void incomeDetailShowsBothLedgers() {
        Screens.quiet();
        UserInfo user = Screens.signUp(Screens.newPhone(), "secret12");
        // blockingFirst makes the sign-in call finish before the screen loads, so the entry it
        // produces is there when the ledger is fetched.
        ApiClient.getInstance().getApi().signIn(user.getId()).blockingFirst();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyIncomeActivity.class);
        MyIncomeActivity income = Screens.start(MyIncomeActivity.class, intent);
        assertEquals("昨日金币收入", ((TextView) income.findViewById(R.id.tv_income_text)).getText().toString());
        Screens.waitUntil(() -> Screens.texts(income).contains("+10金币"));
        assertTrue(Screens.texts(income).contains("签到奖励"));
        assertTrue(Screens.texts(income).contains("成功"));
        assertEquals("1.00", ((TextView) income.findViewById(R.id.tv_balance)).getText().toString());
        // The rate line is one fixed string, so a change to its wording or to the 1000-to-1.00
        // rate breaks this exact match.
        assertEquals("昨日最后金币(转)零钱清算：1000金币=1.00元", ((TextView) income.findViewById(R.id.tv_rate)).getText().toString());
        clickText(income.findViewById(R.id.magic_indicator), "零钱");
        Screens.waitUntil(() -> Screens.texts(income).contains("+1.0元"));
        assertEquals("昨日零钱收入", ((TextView) income.findViewById(R.id.tv_income_text)).getText().toString());
        assertTrue(Screens.texts(income).contains("注册红包"));

        // new Intent(intent) copies the first launch intent, so the extra is added only to the
        // second launch.
        MyIncomeActivity cash = Screens.start(MyIncomeActivity.class, new Intent(intent).putExtra("is_switch_smallmoney", true));
        Screens.waitUntil(() -> Screens.texts(cash).contains("+1.0元"));
        assertEquals("昨日零钱收入", ((TextView) cash.findViewById(R.id.tv_income_text)).getText().toString());
    }

    /**
     * Walks the view tree depth-first and clicks every TextView whose text equals the given
     * string. contentEquals compares against the CharSequence, so styled text needs no conversion.
     * The walk does not stop after a match, so duplicates are each clicked. No match clicks
     * nothing and raises nothing, so a wrong label only shows up as the following wait never being
     * met.
     */
    private static void clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            view.performClick();
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                clickText(((android.view.ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
