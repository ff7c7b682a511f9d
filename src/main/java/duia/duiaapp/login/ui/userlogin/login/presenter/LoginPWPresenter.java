/*
 * Runs account-and-password login for a view. passWordLogin reads the account and password from
 * the view. When both are non-empty, it sends them to LoginPWModel with the app type and this
 * device's unique ID. On success the account is saved in shared preferences and the user is handed
 * to the view. Server state -4 is routed to singleSignOn, with the user carried in resInfo and the
 * view's third-party action and package. Any other failure shows a toast, and every failure path
 * ends in loginError, an analytics event and a log line.
 */
package duia.duiaapp.login.ui.userlogin.login.presenter;

import android.text.TextUtils;

import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.constant.Constants;
import duia.duiaapp.login.core.helper.ApplicationsHelper;
import duia.duiaapp.login.core.helper.SharePreHelper;
import duia.duiaapp.login.core.helper.ToastHelper;
import duia.duiaapp.login.core.helper.UmengTJHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.MVPModelCallbacks;
import duia.duiaapp.login.core.util.CommonUtils;
import duia.duiaapp.login.ui.userlogin.login.model.LoginPWModel;
import duia.duiaapp.login.ui.userlogin.login.view.LoginView;

/**
 * 密码登录
 *
 */
public class LoginPWPresenter {
    /**
     * View that supplies the inputs and receives the results; removeView clears it.
     */
    private LoginView.ILoginPWView ipv;
    private LoginPWModel loginPWModel;

    public LoginPWPresenter(LoginView.ILoginPWView ipv) {
        this.ipv = ipv;
        loginPWModel = new LoginPWModel();
    }

    public void passWordLogin() {
        // TextUtils.isEmpty counts both null and "" as empty, so either missing field shows the
        // hint toast and sends nothing.
        if (!TextUtils.isEmpty(ipv.getInputAccount()) && !TextUtils.isEmpty(ipv.getInputPw())) {
            loginPWModel.passWordLogin(ipv.getInputAccount(), ipv.getInputPw(), Constants.getAPPTYPE(), CommonUtils.getUniqueID(ApplicationsHelper.context()), new MVPModelCallbacks<UserInfoEntity>() {
                @Override
                public void onSuccess(UserInfoEntity userInfoEntity) {
                    handlePasswordLoginSuccess(userInfoEntity);
                }

                public void handlePasswordLoginSuccess(UserInfoEntity userInfoEntity) {
                    // The account is read from the view again when the callback runs, so the value
                    // stored is whatever the field holds at that moment.
                    SharePreHelper.SetPWAccount(ipv.getInputAccount());
                    ipv.LoginSucce(userInfoEntity);
                }

                @Override
                public void onException(BaseModel resultDto) {
                    // For state -4, resInfo is cast to UserInfoEntity and passed on instead of
                    // showing a toast; any other state shows the server's text.
                    if (resultDto.getState() == -4) {
                        ipv.singleSignOn(resultDto.getState(), (UserInfoEntity) resultDto.getResInfo(), ipv.getThirdAuthorAction(), ipv.getThirdOtherPackage());
                    } else {
                        ToastHelper.showCenterMessage(resultDto.getStateInfo());
                    }
                    // Runs after both branches, so the view also leaves its loading state in the
                    // -4 single-sign-on case.
                    ipv.loginError();
                    UmengTJHelper.tjLoginErrorUmg("密码登录失败");
                    Log.e("login模块", "登录-->密码登录-->LoginPWPresenter-->passWordLogin-->onException:" + resultDto.getStateInfo());
                }

                @Override
                public void onError(Throwable e) {
                    // Network or parsing failures show a fixed string resource, not server text.
                    ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources().getString(R.string.str_duia_d_erroinfo));
                    ipv.loginError();
                    // Uses the same analytics label as the exception path, so the two failure
                    // kinds are counted together.
                    UmengTJHelper.tjLoginErrorUmg("密码登录失败");
                    Log.e("login模块", "登录-->密码登录-->LoginPWPresenter-->passWordLogin-->onError:" + e.getMessage());
                }
            });

        } else {
            ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources().getString(R.string.toast_d_loginPWhint));  //账号和密码不能为空
        }
    }

    /**
     * Destroys the model before dropping the view.
     */
    public void removeView() {
        if (null != loginPWModel)
            loginPWModel.onDestroy();
        this.ipv = null;
    }
}
