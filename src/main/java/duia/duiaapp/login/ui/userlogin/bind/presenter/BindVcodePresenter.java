/*
 * Verifies a code for binding a phone to an existing user through BindVcodeModel. verifyCode
 * requires a user id other than -1 and a non-empty code, then sends the user id, phone and code.
 * The callbacks call verifySuccess with the typed code, or verifyError with a toast and a log
 * line. removeView destroys the model and drops the view.
 */
package duia.duiaapp.login.ui.userlogin.bind.presenter;

import android.text.TextUtils;

import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.ApplicationsHelper;
import duia.duiaapp.login.core.helper.ToastHelper;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.MVPModelCallbacks;
import duia.duiaapp.login.ui.userlogin.bind.model.BindVcodeModel;
import duia.duiaapp.login.ui.userlogin.bind.view.BindView;

public class BindVcodePresenter {

    private BindView.IBindVcodeView ibvv;
    private BindVcodeModel bindVcodeModel;

    public BindVcodePresenter(BindView.IBindVcodeView ibvv) {
        this.ibvv = ibvv;
        bindVcodeModel = new BindVcodeModel();
    }

    /**
     * 绑定手机号--验证验证码
     */
    public void verifyCode() {
        // This check runs before the code check, so a missing id is reported even when the code is
        // also empty.
        if(ibvv.getUserId() == -1){
            ToastHelper.showCenterMessage("userid为空");
            return;
        }
        // A null or empty code is stopped here and never sent for verification.
        if (TextUtils.isEmpty(ibvv.getInputCode())) {
            ToastHelper.showCenterMessage(ApplicationsHelper.context().getString(R.string.str_login_e_code));
            return;
        }
        // The user id, phone and code are read again from the view here, not cached.
        bindVcodeModel.verify(ibvv.getUserId(),ibvv.getInputPhone(),ibvv.getInputCode(), new MVPModelCallbacks() {
            @Override
            public void onSuccess(Object data) {
                handleVerifyCodeSuccess((String) data);
            }

            public void handleVerifyCodeSuccess(String msg) {
                ibvv.verifySuccess(ibvv.getInputCode());
            }

            @Override
            public void onException(BaseModel templateInfo) {
                // Both failure branches call verifyError first. The server branch then shows its
                // state text, the thrown-error branch shows the generic error string, and each
                // writes a log line.
                ibvv.verifyError();
                ToastHelper.showCenterMessage(templateInfo.getStateInfo());
                Log.e("login模块","绑定手机号-->验证验证码->BindVcodePresenter-->verifyCode-->onException:"+templateInfo.getStateInfo());
            }

            @Override
            public void onError(Throwable error) {
                ibvv.verifyError();
                ToastHelper.showShortSafe(ApplicationsHelper.context().getResources().getString(R.string.str_duia_d_erroinfo));
                Log.e("login模块","绑定手机号-->验证验证码->BindVcodePresenter-->verifyCode-->onError:"+error.getMessage());
            }
        });
    }
    /**
     * 销毁模型并释放视图引用
     */
    public void removeView() {
        if (bindVcodeModel != null) {
            bindVcodeModel.onDestroy();
        }
        ibvv = null;
    }
}
