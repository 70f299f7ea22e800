/*
 * Callback pair for choosing groups and friends: one method reports the lists just selected, the
 * other the lists just deselected.
 */
package app.net;

import com.raldeto.app.db.model.FriendShipInfo;
import com.raldeto.app.db.model.GroupEntity;

import java.util.List;

/**
 * 分组联系人选择回调接口
 */
public interface GroupFriendSelectListener {

    void onGroupFriendSelected(List<GroupEntity> groups, List<FriendShipInfo> contacts);

    void onGroupFriendDeselected(List<GroupEntity> groups, List<FriendShipInfo> contacts);
}
