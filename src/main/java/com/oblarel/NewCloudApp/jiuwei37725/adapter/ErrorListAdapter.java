/*
 * Shows one row per question type in a wrong-answer book: the list holds type keys and the map
 * holds the wrong questions for each key. Each row shows a readable type name and the number of
 * stored wrong questions. It offers two ways into PracticeModelErrorActivity with that key's list:
 * a redo button that first asks for confirmation and passes look=false, and a view button that
 * opens at once with look=true.
 */
package com.oblarel.NewCloudApp.jiuwei37725.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.oblarel.NewCloudApp.jiuwei37725.R;
import com.oblarel.NewCloudApp.jiuwei37725.activity.RealQuestion.PracticeModelErrorActivity;
import com.oblarel.NewCloudApp.jiuwei37725.model.PracticeModeModel;
import com.oblarel.NewCloudApp.jiuwei37725.util.AlertDialog;
import com.oblarel.NewCloudApp.jiuwei37725.util.AlertDialogCallBack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 错题列表 适配器
 */

public class ErrorListAdapter extends BaseAdapter {
    private Context                              mContext;
    /**
     * mList gives the order of rows; each key in it needs an entry in mData, since getView reads
     * the size of mData's list for that key.
     */
    private List<String>                         mList = new ArrayList<> ();
    private Map<String,List<PracticeModeModel.DataBean>> mData;
    public ErrorListAdapter ( Context context, List<String> list, Map<String,
            List<PracticeModeModel.DataBean>> data ) {
        this.mContext = context;
        this.mList = list;
        this.mData = data;
    }

    @Override
    public int getCount () {
        return mList.size ();
    }

    @Override
    public Object getItem ( int i ) {
        return mList.get (i);
    }

    @Override
    public long getItemId ( int i ) {
        return i;
    }

    @Override
    public View getView ( final int position, View view, ViewGroup parent ) {
        if (view == null) {
            view = LayoutInflater.from (mContext).inflate (R.layout.item_error_list,
                    null);
        }
        final TextView title = view.findViewById (R.id.item_error_list_title);
        TextView       errorNum = view.findViewById (R.id.item_error_list_error_text);
        TextView       again = view.findViewById (R.id.item_error_list_again);
        TextView       look = view.findViewById (R.id.item_error_list_look);
        // Maps the type keys to labels: type1 subjective, type2 and type8 single choice, type3,
        // type5 and type6 multiple choice, type4 true-or-false, and type7 fill-in-the-blank.
        if (mList.get (position).equals ("type1")) {
            title.setText ("主观题");
        }else if (mList.get (position).equals ("type2")){
            title.setText ("单项选择题");
        }else if (mList.get (position).equals ("type3")) {
            title.setText ("多项选择题");
        }else if (mList.get (position).equals ("type4")){
            title.setText ("判断题");
        }else if (mList.get (position).equals ("type5")){
            title.setText ("多项选择题");
        }else if (mList.get (position).equals ("type6")) {
            title.setText ("多项选择题");
        }else if (mList.get (position).equals ("type7")){
            title.setText ("填空题");
        }else if (mList.get (position).equals ("type8")) {
            title.setText ("单项选择题");
        }
        // The count is the size of the list stored under this row's key; for example 3 wrong
        // questions under type2 shows 3.
        errorNum.setText (mData.get (mList.get (position)).size ()+"");
        again.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick ( View view ) {
                // The dialog warns that a correctly answered question will be removed from the
                // wrong-answer book; only its confirm callback starts the activity.
                new AlertDialog (mContext, new AlertDialogCallBack () {
                    @Override
                    public void onSure () {
                        Intent intent = new Intent (mContext,
                                PracticeModelErrorActivity.class);
                        // The list is cast to Serializable for the extra, so the map's list and
                        // its DataBean items must be serializable; title is the label just set on
                        // the row and type is always 8.
                        intent.putExtra ("listModel",
                                (Serializable)mData.get (mList.get (position)));
                        intent.putExtra ("look",false);
                        intent.putExtra ("title",title.getText ().toString ());
                        intent.putExtra ("type",8);
                        mContext.startActivity (intent);
                    }
                }).showCenter ("如果回答正确将移出错题本","开始答题");
            }
        });
        look.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick ( View view ) {
                // Same extras as the redo path, but with look true and no confirmation step.
                Intent intent = new Intent (mContext, PracticeModelErrorActivity.class);
                intent.putExtra ("listModel",(Serializable)mData.get (mList
                        .get (position)));
                intent.putExtra ("look",true);
                intent.putExtra ("title",title.getText ().toString ());
                intent.putExtra ("type",8);
                mContext.startActivity (intent);
            }
        });
        return view;
    }
}
