/*
 * Settings for BlockCanary's main-thread block detection. A stall of 1000 ms or more counts as a
 * block, and stacks are dumped at the same interval. Findings are shown as notifications and
 * stored under the returned path, with no zipping.
 */
package com.melvabex.pidou.base;

import android.content.Context;

import com.github.moduth.blockcanary.BlockCanaryContext;
import com.github.moduth.blockcanary.internal.BlockInfo;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

public class BlockCanaryConfig extends BlockCanaryContext {
    @Override
    public String provideQualifier() {
        return "unknown";
    }

    @Override
    public String provideUid() {
        return "uid";
    }

    @Override
    public String provideNetworkType() {
        return "unknown";
    }

    @Override
    public int provideMonitorDuration() {
        return -1;
    }

    @Override
    public boolean displayNotification() {
        return true;
    }

    @Override
    public String providePath() {
        return "/blockcanary/";
    }

    @Override
    public int provideDumpInterval() {
        // Returns provideBlockThreshold(), currently 1000, so the two stay equal. Changing
        // provideBlockThreshold changes both.
        return provideBlockThreshold();
    }

    @Override
    public void upload(File file) {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<String> concernPackages() {
        // No packages of interest are given, and filterNonConcernStack returns false, so stacks
        // are kept whatever packages they come from.
        return null;
    }

    @Override
    public boolean deleteFilesInWhiteList() {
        return true;
    }

    @Override
    public boolean zip(File[] files, File from) {
        return false;
    }

    @Override
    public boolean filterNonConcernStack() {
        return false;
    }

    @Override
    public int provideBlockThreshold() {
        return 1000;
    }

    @Override
    public void onBlock(Context context, BlockInfo display) {
    }

    @Override
    public List<String> provideWhiteList() {
        // Blocks whose stacks match this prefix are whitelisted, and because
        // deleteFilesInWhiteList returns true, their log files can be removed.
        LinkedList<String> whiteList = new LinkedList<>();
        whiteList.add("org.chromium");
        return whiteList;
    }
}
