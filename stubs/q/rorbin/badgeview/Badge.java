// Stand-in for BadgeView (library not served): Badge.
package q.rorbin.badgeview;

import android.view.View;

/**
 * Stand-in for BadgeView's Badge interface (see QBadgeView).
 */
public interface Badge {

    Badge setBadgeNumber(int number);

    int getBadgeNumber();

    Badge setBadgeGravity(int gravity);

    Badge setShowShadow(boolean showShadow);

    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);

    Badge bindTarget(View target);
}
