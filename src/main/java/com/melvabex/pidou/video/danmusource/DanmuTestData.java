/*
 * Fills the public static comments list once, when the class loads, with 500 VideoSource entries.
 * Their first constructor argument runs 1000, 2000 and so on up to 500000, and their text ends in
 * the index 1 to 500.
 */
package com.melvabex.pidou.video.danmusource;

import java.util.ArrayList;
import java.util.List;

import com.melvabex.pidou.video.model.VideoSource;

public class DanmuTestData {

    public static List<VideoSource> comments = new ArrayList<>();

    static {
        comments.addAll(createTestComments());
    }

    private static List<VideoSource> createTestComments() {
        List<VideoSource> list = new ArrayList<>();
        for (int i = 1; i <= 500; i++) {
            VideoSource comment = new VideoSource(i * 1000, "这是测试内容" + i);
            list.add(comment);
        }
        return list;
    }
}
