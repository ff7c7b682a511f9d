/*
 * Logs in with a phone number and SMS code when the account is used on a new device. changeLogin
 * requires both inputs to be non-empty. It sends them to LoginVerifyModel.changeLogin with the app
 * type and this device's unique ID. Success goes to the view's changeLoginSucess. Either failure
 * kind calls changeLoginError, records an analytics event, shows a toast and logs. removeView
 * destroys the model and releases the view.
 */
package duia.duiaapp.login.ui.userlogin.login.presenter;

import android.text.TextUtils;

import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.constant.Constants;
import duia.duiaapp.login.core.helper.ApplicationsHelper;
import duia.duiaapp.login.core.helper.ToastHelper;
import duia.duiaapp.login.core.helper.UmengTJHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.MVPModelCallbacks;
import duia.duiaapp.login.core.util.CommonUtils;
import duia.duiaapp.login.ui.userlogin.login.model.LoginVerifyModel;
import duia.duiaapp.login.ui.userlogin.login.view.LoginView;

/**
 * 手机号验证码登录
 *
 */
public class LoginVerifyCodePresenter {
    /**
     * View that holds the phone and code inputs and receives results; removeView sets it to null.
     */
    private LoginView.ILoginVerify lv;
    private LoginVerifyModel loginVerifyModel;

    public LoginVerifyCodePresenter(LoginView.ILoginVerify lv) {
        this.lv = lv;
        loginVerifyModel = new LoginVerifyModel();
    }

    /**
     * 更换设备登录
     */
    public void changeLogin() {
        // Only emptiness is checked here, not the phone format, so a non-empty but malformed
        // number still reaches the server.
        if (!TextUtils.isEmpty(lv.getInputCode()) && !TextUtils.isEmpty(lv.getInputPhone())) {
            loginVerifyModel.changeLogin(lv.getInputPhone(), lv.getInputCode(), Constants.getAPPTYPE(), CommonUtils.getUniqueID(ApplicationsHelper.context()), new MVPModelCallbacks<UserInfoEntity>() {
                @Override
                public void onSuccess(UserInfoEntity userInfoEntity) {
                    handleChangeLoginSuccess(userInfoEntity);
                }

                public void handleChangeLoginSuccess(UserInfoEntity userInfoEntity) {
                    lv.changeLoginSucess(userInfoEntity);
                }

                @Override
                public void onException(BaseModel resultDto) {
                    // A server-reported failure shows the server's own state text.
                    ToastHelper.showCenterMessage(resultDto.getStateInfo());
                    lv.changeLoginError();
                    // Exceptions and errors share this label, so analytics cannot tell them apart.
                    UmengTJHelper.tjLoginErrorUmg("验证码登录失败");
                    Log.e("login模块", "登录-->换设备登录-->LoginVerifyCodePresenter-->changeLogin-->onException:" + resultDto.getStateInfo());
                }

                @Override
                public void onError(Throwable e) {
                    lv.changeLoginError();
                    UmengTJHelper.tjLoginErrorUmg("验证码登录失败");
                    // Transport failures have no server text, so a fixed string resource is shown.
                    ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources().getString(R.string.str_duia_d_erroinfo));
                    Log.e("login模块", "登录-->换设备登录-->LoginVerifyCodePresenter-->changeLogin-->onError:" + e.getMessage());
                }
            });

        } else {
            ToastHelper.showCenterMessage(ApplicationsHelper.context().getString(R.string.str_login_e_code));  //验证码或者手机号不能为空
        }
    }

    /**
     * Stops the model's work first, then clears the view.
     */
    public void removeView() {
        if (null != loginVerifyModel)
            loginVerifyModel.onDestroy();
        this.lv = null;
    }
}
