package com.evvarel.decorationlibrary;

/**
 * Positions are 1-based.
 */
public class GridPositionUtils {

    /**
     * @param position        item的位置（从1开始）
     * @param spanCount       列数
     * @param totalItemCount 所有item的总数
     * @return 该item是否处于最后一行
     */
    public static boolean isInLastRow(int position, int spanCount, int totalItemCount) {
        //totalItemCount对spanCount取模 => 最后一行的数量（为0时最后一行是满的）
        //position大于最后一行之前所有item的数量时即处于最后一行
        return position >= totalItemCount - (totalItemCount % spanCount == 0 ?
                spanCount : totalItemCount % spanCount) + 1;
    }

    /**
     * @param position        item的位置（从1开始）
     * @param spanCount       列数
     * @param totalItemCount 所有item的总数
     * @return 该item是否是一行中的最后一个
     */
    public static boolean isLineStart(int position, int spanCount, int totalItemCount) {
        // With 3 columns, this is true for positions 3, 6 and 9. With fewer items than columns,
        // the item count is used as the column count.
        return position % (totalItemCount < spanCount ? totalItemCount : spanCount) == 0;
    }
}
