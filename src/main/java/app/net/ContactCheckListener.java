/*
 * Callback that hands a checked contact model to its listener.
 */
package app.net;

import com.raldeto.app.ui.adapter.models.CheckableContactModel;

public interface ContactCheckListener {

    void onContactChecked(CheckableContactModel model);

}
