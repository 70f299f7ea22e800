/*
 * Callback that receives the group entity the user clicked.
 */
package app.net;

import com.raldeto.app.db.model.GroupEntity;

public interface GroupClickListener{

    void onGroupClicked(GroupEntity groupEntity);
}
