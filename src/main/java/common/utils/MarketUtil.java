package common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * App markets on the device.
 */
public class MarketUtil {

    /**
     * The packages of the installed apps that open market:// links.
     */
    public static List<String> getInstalledMarkets(Context context) {
        List<String> markets = new ArrayList<>();
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(marketIntent(context.getPackageName()), 0)) {
            markets.add(info.activityInfo.packageName);
        }
        return markets;
    }

    /**
     * Opens the market page of the package.
     */
    public static void openMarket(Activity activity, String packageName) {
        activity.startActivity(marketIntent(packageName));
    }

    private static Intent marketIntent(String packageName) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
    }
}
