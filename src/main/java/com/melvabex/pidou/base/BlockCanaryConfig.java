package com.melvabex.pidou.base;

import android.content.Context;

import com.github.moduth.blockcanary.BlockCanaryContext;
import com.github.moduth.blockcanary.internal.BlockInfo;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

public class BlockCanaryConfig extends BlockCanaryContext {
    @Override
    public String c() {
        return "unknown";
    }

    @Override
    public String d() {
        return "uid";
    }

    @Override
    public String e() {
        return "unknown";
    }

    @Override
    public int f() {
        return -1;
    }

    @Override
    public boolean j() {
        return true;
    }

    @Override
    public String i() {
        return "/blockcanary/";
    }

    @Override
    public int h() {
        // Returns g(), currently 1000, so the two stay equal. Changing g changes both.
        return g();
    }

    @Override
    public void upload(File file) {
        // Always throws.
        throw new UnsupportedOperationException();
    }

    @Override
    public List<String> k() {
        // Returns null, not an empty list.
        return null;
    }

    @Override
    public boolean n() {
        return true;
    }

    @Override
    public boolean zip(File[] files, File from) {
        // Always returns false.
        return false;
    }

    @Override
    public boolean l() {
        return false;
    }

    @Override
    public int g() {
        return 1000;
    }

    @Override
    public void onBlock(Context context, BlockInfo display) {
    }

    @Override
    public List<String> m() {
        // A new list is built on each call and holds only the "org.chromium" prefix.
        LinkedList<String> whiteList = new LinkedList<>();
        whiteList.add("org.chromium");
        return whiteList;
    }
}
