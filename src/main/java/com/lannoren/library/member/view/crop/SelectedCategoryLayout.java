/*
 * Keeps the chosen crop categories as CategoryItemView rows inside the memberCropsLinear
 * container; the rows themselves are the only record of what was chosen. addCategory appends a row
 * and refuses an id already present. bindParams replaces all rows from saved params. fetchParamses
 * reads the rows back as AddCropDetailParams. Each row removes itself from the container when its
 * delete listener fires.
 */
package com.lannoren.library.member.view.crop;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.lannoren.android.core.BaseFrameLayout;
import com.lannoren.android.dto.AddCropDetailParams;
import com.lannoren.android.dto.DTOStoreCropcategory;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.library.prepayment.R;

import java.util.ArrayList;
import java.util.List;

public class SelectedCategoryLayout extends BaseFrameLayout {

    LinearLayout content;

    public SelectedCategoryLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        content = (LinearLayout) findViewById(R.id.memberCropsLinear);
    }

    public SelectedCategoryLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();

    }

    public SelectedCategoryLayout(Context context) {
        super(context);
        initView();
    }

    @Override
    protected int getInflatedLayout() {
        return R.layout.selected_category_layout;
    }

    @Override
    protected void onInitializeCompleted() {

    }

    public void addCategory(DTOStoreCropcategory dtoStoreCropcategory) {

        // If the duplicate check throws, for example on a null category id, the trace is printed
        // and the row is still added.
        try {
            if (checkIsExist(dtoStoreCropcategory)) {
                ToastUtil.showToast(getContext(), "已添加该作物");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The delete listener captures this row, so a delete removes only its own view.
        final CategoryItemView itemView = new CategoryItemView(getContext());
        itemView.setListener(new CategoryItemView.OnDeleteClickListener() {
            @Override
            public void onDelete() {

                content.removeView(itemView);
            }
        });
        itemView.bindCropDetail(dtoStoreCropcategory);
        content.addView(itemView);
    }

    private boolean checkIsExist(DTOStoreCropcategory dtoStoreCropcategory) throws Exception {

        List<AddCropDetailParams> paramses = fetchParamses();
        for (AddCropDetailParams params : paramses) {

            // Compares each existing row's categoryId with the new category's id using equals. A
            // null categoryId throws, and addCategory catches that.
            if (params.getCategoryId().equals(dtoStoreCropcategory.getId())) {

                return true;
            }
        }
        return false;
    }

    public void bindParams(List<AddCropDetailParams> paramses) {

        // Removes every existing row first, so a call replaces the list rather than merging into
        // it. No duplicate check is made here.
        content.removeAllViews();
        for (AddCropDetailParams params : paramses) {

            final CategoryItemView itemView = new CategoryItemView(getContext());
            itemView.bindCropDetail(params);
            itemView.setListener(new CategoryItemView.OnDeleteClickListener() {
                @Override
                public void onDelete() {

                    content.removeView(itemView);
                }
            });
            content.addView(itemView);
        }
    }

    public List<AddCropDetailParams> fetchParamses() {

        List<AddCropDetailParams> results = new ArrayList<>();
        for (int i = 0; i < content.getChildCount(); i++) {

            // Skips any child that is not a CategoryItemView, so only category rows are returned.
            if (content.getChildAt(i) instanceof CategoryItemView) {

                CategoryItemView itemView = (CategoryItemView) content.getChildAt(i);
                results.add(itemView.getCropDetail());
            }
        }
        return results;
    }

    /**
     * Counts every child of the container, including any that fetchParamses would skip.
     */
    public int getChidViewCount() {

        return content.getChildCount();
    }
}
