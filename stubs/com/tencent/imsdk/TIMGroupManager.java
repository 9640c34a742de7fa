// Stand-in for the Tencent IM SDK (legacy com.tencent.imsdk, not served by any registry): group membership,
// kept in process per user id.
package com.tencent.imsdk;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class TIMGroupManager {
    private static final TIMGroupManager sInstance = new TIMGroupManager();
    private static final Map<String, Set<String>> sGroupsOfUser = new HashMap<>();

    public static TIMGroupManager getInstance() {
        return sInstance;
    }

    public void applyJoinGroup(String groupId, String reason, final TIMCallBack callback) {
        String me = TIMManager.getInstance().getLoginUser();
        if (me == null) {
            TIMManager.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) callback.onError(6014, "not logged in");
                }
            });
            return;
        }
        synchronized (sGroupsOfUser) {
            Set<String> groups = sGroupsOfUser.get(me);
            if (groups == null) sGroupsOfUser.put(me, groups = new HashSet<>());
            // Joins any group id at once; the SDK asks the server, which can refuse.
            groups.add(groupId);
        }
        TIMManager.succeed(callback);
    }

    public void quitGroup(String groupId, TIMCallBack callback) {
        String me = TIMManager.getInstance().getLoginUser();
        synchronized (sGroupsOfUser) {
            Set<String> groups = sGroupsOfUser.get(me);
            if (groups != null) groups.remove(groupId);
        }
        // Succeeds even for a non-member, where the SDK reports an error.
        TIMManager.succeed(callback);
    }

    static boolean isMember(String userId, String groupId) {
        synchronized (sGroupsOfUser) {
            Set<String> groups = sGroupsOfUser.get(userId);
            return groups != null && groups.contains(groupId);
        }
    }
}
