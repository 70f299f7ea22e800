/*
 * Checks UserRepository and the view models built on it against the AppServer that AppTestSupport
 * supplies, with me() as the signed-in user. Every LiveData result passes through await.
 * Assertions read the Resource's data, code or status, so both success payloads and the server's
 * error codes are covered.
 */
package app.net;

import static com.raldeto.app.AppTestSupport.await;
import static com.raldeto.app.AppTestSupport.me;
import static com.raldeto.app.AppTestSupport.newUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.raldeto.app.AppTestSupport;
import com.raldeto.app.common.ErrorCode;
import com.raldeto.app.model.OfficialAccount;
import com.raldeto.app.model.Resource;
import com.raldeto.app.model.Status;
import com.raldeto.app.viewmodel.GroupMemberListViewModel;
import com.raldeto.app.viewmodel.LoginViewModel;
import com.raldeto.app.viewmodel.OfficialAccountViewModel;
import com.raldeto.app.viewmodel.UserDetailViewModel;
import com.raldeto.app.viewmodel.UserInfoViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.AppServer;

@RunWith(RobolectricTestRunner.class)
public class UserRepositoryTest {
    private AppServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Each test gets the server and the application context here; UserRepository and the view
        // models need only the context.
        server = AppTestSupport.server();
        app = (Application) AppTestSupport.context();
    }

    @Test
    public void registrationGoesThroughTheUserApi() throws Exception {
        UserRepository repository = new UserRepository(app);
        // The nanoTime suffix keeps the nickname new, so the first registration succeeds even if
        // the server already holds other users.
        String nickname = "新用户" + System.nanoTime();
        String id = await(repository.register(nickname, "secret1", "token")).data.getId();
        assertEquals(nickname, await(repository.getUserInfo(id)).data.getName());

        Resource<?> taken = await(repository.register(nickname, "secret1", "token"));
        assertEquals(1000, taken.code);
        // The raw code 1000 maps to REGISTER_NICKNAME_TAKEN only together with the /user/register
        // path passed to ApiErrorCodeMap.
        assertEquals(ErrorCode.REGISTER_NICKNAME_TAKEN.getCode(), com.raldeto.app.common.ApiErrorCodeMap.getApiErrorCode("/user/register", taken.code));
        // A nickname of x with the password short is rejected with code 400, not with a mapped app
        // code.
        assertEquals(400, await(repository.register("x", "short", "token")).code);
    }

    @Test
    public void officialAccountsAreListedAndReported() throws Exception {
        server.addOfficialAccount("星河助理", "");
        OfficialAccountViewModel model = new OfficialAccountViewModel(app);
        List<OfficialAccount> accounts = await(model.getOfficialList()).data;
        assertTrue(accounts.stream().anyMatch(a -> a.getDesc().equals("星河助理")));

        assertEquals(Status.SUCCESS, await(model.reportComplaints("星河助理", "广告太多")).status);
        // The complaint must be the server's latest report, with its text stored under content.
        assertEquals("广告太多", server.getReports().get(server.getReports().size() - 1).get("content"));
        // An account the server doesn't know gives 404.
        assertEquals(404, await(new OfficialAccountViewModel(app).reportComplaints("没有这个号", "广告")).code);
    }

    @Test
    public void viewModelsReadTheSignedInUserAndTheServer() throws Exception {
        // getValue works without an observer because the constructor already set the value from
        // the cache AccountHelper holds.
        assertEquals(me(), new LoginViewModel(app).getLastLoginUserCache().getValue().getId());
        assertEquals("13800000000", new LoginViewModel(app).getLastLoginUserCache().getValue().getPhoneNumber());
        assertEquals(me(), await(new UserInfoViewModel(app).getUserInfo()).data.getId());

        String friend = newUser(server, "小红");
        // Built through the Factory, which ignores the class it is given.
        assertEquals("小红", await(new UserDetailViewModel.Factory(app, friend).create(UserDetailViewModel.class).getUserInfo()).data.getName());
        assertEquals(404, await(new UserDetailViewModel(app, "nobody").getUserInfo()).code);

        server.addGroup("g-" + friend, "家人", me(), friend);
        GroupMemberListViewModel group = new GroupMemberListViewModel(app, "g-" + friend);
        assertEquals(2, await(group.getGroupInfo()).data.getMemberCount());
        // Members come back in the order addGroup listed them, so index 1 is the friend added
        // after me().
        assertEquals("小红", await(group.getGroupMemberList()).data.get(1).getName());
        // An unknown group makes the member request end with ERROR status.
        assertEquals(Status.ERROR, await(new GroupMemberListViewModel(app, "none").getGroupMemberList()).status);
    }
}
