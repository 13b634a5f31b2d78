/*
 * Builds a cancelable dialog whose content is a vertical recycler list of text options. The
 * constructor inflates the layout and links one options list to the adapter. setOptions refills
 * that shared list, and show redraws the adapter before it opens the dialog.
 */
package common.optiondialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import com.common.R;

import common.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *  一个对话框工具类，默认提供了用recyclerView实现的选项列表
 */

public class OptionDialog {

    private Context context;
    private Dialog dialog;
    private android.view.View view;
    private RecyclerView recyclerView;
    private List<Option> options;
    private OptionAdapter adapter;

    public OptionDialog(Context context) {
        this.context = context;
        dialog = new Dialog(context);
        view = LayoutInflater.from(context).inflate(R.layout.dialog_style1, null);
        recyclerView = view.findViewById(R.id.rv_Options);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));

        // Example: on a 1080-pixel-wide screen, 1080 * 3/4 gives a minimum width of 810 pixels.
        view.setMinimumWidth((int) ((ScreenUtils.getScreenWidth(context) * 3f / 4f)));
        options = new ArrayList<>();
        adapter = new OptionAdapter(options);
        recyclerView.setAdapter(adapter);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
    }

    /**
     * 给对话框上的列表视图设置数据
     *
     */
    public void setOptions(String[] optionStrings) {
        // This refills the list the adapter already holds without notifying it, so the change
        // appears on the next show(). optionStrings must not be null, because the for-each loop
        // iterates it.
        options.clear();
        for (String optionString : optionStrings) {
            options.add(new Option(optionString));
        }
    }

    /**
     * 显示对话框
     */
    public void show() {
        adapter.notifyDataSetChanged();
        dialog.show();
    }

}
