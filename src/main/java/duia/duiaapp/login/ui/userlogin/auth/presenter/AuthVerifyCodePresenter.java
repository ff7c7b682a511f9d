/*
 * Checks that a verification code was typed, then asks AuthVerifyCodeModel to validate it against
 * the entered phone number. The IAuthVerifyCode view supplies the phone and code and receives
 * either VerifyCodeSeccess or VerifyCodeError. removeView destroys the model and drops the view.
 */
package duia.duiaapp.login.ui.userlogin.auth.presenter;

import android.text.TextUtils;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.ApplicationsHelper;
import duia.duiaapp.login.core.helper.ToastHelper;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.MVPModelCallbacks;
import duia.duiaapp.login.ui.userlogin.auth.model.AuthVerifyCodeModel;
import duia.duiaapp.login.ui.userlogin.auth.view.AuthView;

/**
 * 身份认证--输入验证码页面
 */

public class AuthVerifyCodePresenter {

    private AuthView.IAuthVerifyCode ivc;
    private AuthVerifyCodeModel authVerifyCodeModel;

    public AuthVerifyCodePresenter(AuthView.IAuthVerifyCode ivc) {
        this.ivc = ivc;
        authVerifyCodeModel = new AuthVerifyCodeModel();
    }

    /**
     * 验证验证码
     */
    public void VerifyCode() {
        // A null or empty code shows the code prompt and makes no request.
        if (TextUtils.isEmpty(ivc.getInputCode())) {
            ToastHelper.showCenterMessage(ApplicationsHelper.context().getString(R.string.str_login_e_code));
        } else {
            authVerifyCodeModel.validateVCode(ivc.getInputPhone(), ivc.getInputCode(), new MVPModelCallbacks() {
                @Override
                public void onSuccess(Object data) {
                    handleVerifySuccess((String) data);
                }

                public void handleVerifySuccess(String msg) {
                    // The view is given the code read from its input when the answer arrives, not
                    // the string the server returned.
                    ivc.VerifyCodeSeccess(ivc.getInputCode());
                }

                @Override
                public void onException(BaseModel templateInfo) {
                    // Both failure branches notify the view first. A server failure then shows its
                    // state text, and a thrown error shows the generic error string.
                    ivc.VerifyCodeError();
                    ToastHelper.showCenterMessage(templateInfo.getStateInfo());
                }

                @Override
                public void onError(Throwable error) {
                    ivc.VerifyCodeError();
                    ToastHelper.showShortSafe(ApplicationsHelper.context().getResources().getString(R.string.str_duia_d_erroinfo));
                }
            });

        }
    }
    /**
     * 销毁模型并释放视图引用
     */
    public void removeView() {
        if (authVerifyCodeModel != null) {
            authVerifyCodeModel.onDestroy();
        }
        ivc = null;
    }
}
