/*
 * Fetches suppliers for a search string through RestApi and hands the view a list on both success
 * and error.
 */
package com.lannoren.android.module.work.purchase;

import com.lannoren.android.base.BaseHnPresenter;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.net.impl.RestApi;
import com.lannoren.android.utilities.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SupplierListPresenter extends BaseHnPresenter<SupplierListContract.View> implements SupplierListContract.Presenter {

    public SupplierListPresenter(SupplierListContract.View view) {
        super(view);
    }

    @Override
    public void getSupplierList(String contact) {
        RestApi.get().getSupplierList(contact, new RequestCallback<DTOSupplierListItem[]>() {
            @Override
            public void onSuccess(Object tag, DTOSupplierListItem[] dto) {
                // A null or empty array becomes an empty list, so disposeData never receives null
                // from this presenter.
                List<DTOSupplierListItem> data = new ArrayList<>();
                if (dto != null && dto.length > 0) {
                    data.addAll(Arrays.asList(dto));
                }
                mView.disposeData(data);
            }

            @Override
            public void onResponseError(int errCode, String reason) {
                // On failure the reason is shown as a toast and the view gets an empty list, which
                // clears any earlier results.
                ToastUtil.showToast(reason);
                mView.disposeData(new ArrayList<DTOSupplierListItem>());
            }
        });
    }
}
