/*
 * Builds a dialog whose content is a list of the dictionary items' names, in list order, and shows
 * it as soon as it is constructed. A row tap closes the dialog and then passes the tap on to the
 * caller's listener. The negative button only closes it. The class exposes nothing but its
 * constructor.
 */
package com.garteno.kefubao.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.elterel.base.Dictitem;
import com.elterel.base.dialog.MaterialDialog;

import java.util.List;

/**
 * 单选对话框：列出字典项的名称，点选一项后关闭并回调（position为items中的下标）。创建即显示
 */
public class SingleChoiceDialog {

    /**
     * Set before show() is called, so both click handlers find it non-null when they run.
     */
    private MaterialDialog mDialog;

    public SingleChoiceDialog(Context context, String title, List<Dictitem> items,
                              final AdapterView.OnItemClickListener listener) {
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        for (Dictitem item : items) {
            arrayAdapter.add(item.getItemname());
        }
        ListView listView = new ListView(context);
        listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        listView.setAdapter(arrayAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismissal comes first, so the caller's listener runs with this dialog already
                // closed.
                mDialog.dismiss();
                listener.onItemClick(parent, view, position, id);
            }
        });
        mDialog = new MaterialDialog(context).setTitle(title).setContentView(listView);
        mDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }
}
