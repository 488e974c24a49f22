/*
 * Pairs a member-picking view with its presenter. The presenter loads crop names, pages of
 * members, and sends invitations by phone. The view gets each result, an error tagged with a
 * numeric code, or an invitation success flag.
 */
package com.lannoren.android.module.work.notice.contract;

import com.lannoren.android.module.work.notice.DTONoticePagerWrapper;

import java.util.List;

/**
 * 选择成员的contract
 */

public interface ChooseMemberContract {

    interface View {
        void disposeCropList(List<String> list);

        void disposeMemberList(DTONoticePagerWrapper dto);

        void onResponseError(int code, String msg);

        void disposeInviteResponse(boolean isSuc);
    }

    interface Presenter {
        void getSecondLevelCropList();

        void getMemberList(String type, String id, int page);

        void inviteContacts(String phones);
    }
}
