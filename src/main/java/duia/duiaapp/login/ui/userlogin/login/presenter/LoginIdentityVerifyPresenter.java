/*
 * Drives the identity-verification screen's request for an SMS code. sendCode validates the phone
 * number the view holds. If it is valid, the presenter asks LoginIdentityVerifyModel to send a
 * code and maps the model's three callbacks back onto the view, with toasts and logging on
 * failure. removeView destroys the model and drops the view reference, and is meant to be the last
 * call on the presenter.
 */
package duia.duiaapp.login.ui.userlogin.login.presenter;

import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.ApplicationsHelper;
import duia.duiaapp.login.core.helper.ToastHelper;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.MVPModelCallbacks;
import duia.duiaapp.login.core.util.CommonUtils;
import duia.duiaapp.login.ui.userlogin.login.model.LoginIdentityVerifyModel;
import duia.duiaapp.login.ui.userlogin.login.view.LoginView;
import duia.duiaapp.login.ui.userlogin.register.entity.ObtainVcodeBackBean;

/**
 * 身份验证
 *
 */
public class LoginIdentityVerifyPresenter {
    /**
     * Screen that supplies the phone number and receives send results; removeView sets it to null.
     */
    private LoginView.ILoginIdentityVerify iiv;
    /**
     * Created once in the constructor and destroyed in removeView.
     */
    private LoginIdentityVerifyModel loginIdentityVerifyModel;

    public LoginIdentityVerifyPresenter(LoginView.ILoginIdentityVerify iiv) {
        this.iiv = iiv;
        loginIdentityVerifyModel = new LoginIdentityVerifyModel();
    }
    /**
     * 发送验证码
     */
    public void sendCode(final int type) {
        // An invalid number only shows a toast, and no request is made.
        boolean isMatch = CommonUtils.isMobileNO(iiv.getInputPhone());
        if (isMatch) {
            // 获取验证码
            loginIdentityVerifyModel.obtainVCode(iiv.getInputPhone(), type, 3, new MVPModelCallbacks<ObtainVcodeBackBean>() {
                @Override
                public void onSuccess(ObtainVcodeBackBean wrapper) {
                    handleCodeSent(wrapper);
                }

                // Reports the same type value that was given to sendCode, captured through the
                // final parameter, so the view knows which flow the code was sent for.
                public void handleCodeSent(ObtainVcodeBackBean wrapper) {
                    // 发送验证码成功
                    iiv.sendCodeSucess(type);
                }

                @Override
                public void onException(BaseModel resultDto) {
                    // 发送验证码失败
                    iiv.sendCodeError();
                    // The server's own state text is shown as-is.
                    ToastHelper.showCenterMessage(resultDto.getStateInfo());
                    Log.e("login模块", "登录-->身份验证-->LoginIdentityVerifyPresenter-->sendCode-->onException:" + resultDto.getStateInfo());
                }

                @Override
                public void onError(Throwable e) {
                    iiv.sendCodeError();
                    // Network or parsing failures carry no server text, so a fixed string resource
                    // is shown instead.
                    ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources().getString(R.string.str_duia_d_erroinfo));
                    Log.e("login模块", "登录-->身份验证-->LoginIdentityVerifyPresenter-->sendCode-->onError:" + e.getMessage());
                }
            });

        } else {
            ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources().getString(R.string.str_duia_d_errophone));
        }
    }

    /**
     * Stops the model's work first, then releases the view.
     */
    public void removeView() {
        if (null != loginIdentityVerifyModel)
            loginIdentityVerifyModel.onDestroy();
        this.iiv = null;
    }
}
