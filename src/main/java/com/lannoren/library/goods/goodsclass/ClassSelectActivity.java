/*
 * Shows a two-level goods category picker and returns the chosen child category to the caller.
 * Parent and child lists come from GoodsClassifyManager when the activity is created, and
 * initModelFromFile groups children under their parent's name. A posted message then fills the
 * left list with parents and the right list with the first parent's children. Tapping a parent
 * swaps the right list and records mainPosition; tapping a child sends its name, id and pid back
 * in the result Intent and finishes.
 */
package com.lannoren.library.goods.goodsclass;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.android.manager.GoodsClassifyManager;
import com.lannoren.android.net.common.dto.ClassModel;
import com.lannoren.library.prepayment.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassSelectActivity extends BasicActivity {

    public static final String KEY_CLASSNAME = "className";
    public static final String KEY_ID = "id";
    public static final String KEY_PID = "pid";

    private ListView mainlist;
    private ListView morelist;
    private ClassifyMainAdapter mainAdapter;
    private ClassifyMoreAdapter moreAdapter;
    /**
     * Starts empty and is only used to give the left list a first adapter before the posted
     * message swaps in the parents.
     */
    private List<ClassModel> classModels = new ArrayList<ClassModel>();
    private Map<String, List<ClassModel>> map;
    /**
     * Index of the parent last tapped; child clicks look up their parent through it, so it
     * defaults to the first parent shown at start.
     */
    private int mainPosition = 0;
    /**
     * Read once when the activity object is built, so categories loaded later are not seen by this
     * screen.
     */
    private List<ClassModel> parents = GoodsClassifyManager.getInstance().getClassModelsParents();
    private List<ClassModel> childs = GoodsClassifyManager.getInstance().getClassModelsChilds();

    @Override
    protected int inflateContentView() {
        return R.layout.activity_classify;
    }

    @Override
    protected void onConfigNavigationMenu(TitleBarLayout barHandler) {
        super.configNavigationMenu("选择分类");
    }

    @Override
    protected void performDataRequest() {

    }

    @Override
    protected void onViewInitialized() {
        initModelFromFile();
        initView();
    }


    /**
     * Message 1 is handled on the main looper after onViewInitialized returns, so initView has
     * already set mainlist; parents must not be empty because of get(0).
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    mainAdapter = new ClassifyMainAdapter(ClassSelectActivity.this, parents);
                    mainAdapter.setSelectItem(0);
                    mainlist.setAdapter(mainAdapter);
                    // Loads the children of the first parent to match the highlighted row 0.
                    initAdapter(map.get(parents.get(0).getName()));
                    break;
            }
        }
    };

    /**
     * Builds the map from parent name to the children whose pid equals that parent's id, checking
     * every child for every parent; a parent with no children gets an empty list.
     */
    private void initModelFromFile() {
        map = new HashMap<String, List<ClassModel>>();
        for (int i = 0; i < parents.size(); i++) {
            List<ClassModel> models = new ArrayList<ClassModel>();
            for (int j = 0; j < childs.size(); j++) {
                if (childs.get(j).getPid() == parents.get(i).getId()) {
                    models.add(childs.get(j));
                }
            }
            // Keyed by name, so two parents sharing a name end up with the later one's children.
            map.put(parents.get(i).getName(), models);
        }
        // Posting rather than filling the lists here lets initView run first even though it is
        // called after this method.
        mHandler.sendEmptyMessage(1);
    }

    private void initView() {
        mainlist = (ListView) findViewById(R.id.classify_mainlist);
        morelist = (ListView) findViewById(R.id.classify_morelist);
        // Placeholder adapter with no rows; the handler replaces it with the real parents.
        mainAdapter = new ClassifyMainAdapter(this, classModels);
        mainAdapter.setSelectItem(0);
        mainlist.setAdapter(mainAdapter);
        mainlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                initAdapter(map.get(parents.get(position).getName()));
                mainAdapter.setSelectItem(position);
                mainAdapter.notifyDataSetChanged();
                // Replaces childs with the tapped parent's child list; only this assignment uses
                // it after construction.
                childs = map.get(parents.get(position).getName());
                mainPosition = position;
            }
        });

        mainlist.setChoiceMode(ListView.CHOICE_MODE_SINGLE);// 设置单选
        morelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                moreAdapter.setSelectItem(position);
                moreAdapter.notifyDataSetChanged();
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The child list is looked up again from the parent tapped last, which is the list
                // currently shown on the right.
                ClassModel model = parents.get(mainPosition);
                bundle.putString(KEY_CLASSNAME, map.get(model.getName())
                        .get(position).getName());
                bundle.putInt(KEY_ID, map.get(model.getName()).get(position)
                        .getId());
                bundle.putInt(KEY_PID, map.get(model.getName()).get(position)
                        .getPid());
                intent.putExtras(bundle);
                // -1 is Activity.RESULT_OK; the caller reads KEY_CLASSNAME, KEY_ID and KEY_PID
                // from the extras.
                setResult(-1, intent);
                finish();
            }
        });

    }


    private void initAdapter(List<ClassModel> list) {
        moreAdapter = new ClassifyMoreAdapter(this, list);
        morelist.setAdapter(moreAdapter);
        moreAdapter.notifyDataSetChanged();
    }

}
