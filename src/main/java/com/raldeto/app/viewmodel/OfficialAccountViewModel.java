/*
 * Exposes the official-account list and complaint-report outcomes to the UI as LiveData whose
 * values come from UserRepository calls. The constructor already requests the list, so observers
 * of getOfficialList get results without another call. requestOfficialList and reportComplaints
 * each hand a new repository result to setSource on a holder that lives as long as the view model.
 */
package com.raldeto.app.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.raldeto.app.model.OfficialAccount;
import com.raldeto.app.model.Resource;
import com.raldeto.app.utils.MutableResourceLiveData;

import java.util.List;

import app.net.UserRepository;

public class OfficialAccountViewModel extends AppViewModel {
    private final UserRepository userRepository;
    private MutableResourceLiveData<Resource<List<OfficialAccount>>> searchAccount;
    private MutableResourceLiveData<Resource<Void>> reportOfficialResult = new MutableResourceLiveData<>();

    public OfficialAccountViewModel(@NonNull Application application) {
        super(application);
        userRepository = new UserRepository(application);
        searchAccount = new MutableResourceLiveData<>();
        // Must run after searchAccount is assigned, or setSource would hit a null field.
        requestOfficialList();
    }

    public LiveData<Resource<List<OfficialAccount>>> getOfficialList() {
        return searchAccount;
    }

    public LiveData<Resource<Void>> reportComplaints(String tenantExtendId, String content) {
        // Every call returns the same holder, so earlier observers also see later reports.
        reportOfficialResult.setSource(userRepository.reportOfficial(tenantExtendId, content));
        return reportOfficialResult;
    }

    public void requestOfficialList(){
        searchAccount.setSource(userRepository.getOfficialList());
    }
}
