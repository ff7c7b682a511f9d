/*
 * Sends a verification code to the phone number typed on a bind-phone screen. sendCode checks the
 * number with CommonUtils.isMobileNO and asks BindPhoneModel to send a code of the given type.
 * Success is reported to the view with the phone and type. Failure is reported through onError, a
 * toast and a log line.
 */
package duia.duiaapp.login.ui.userlogin.bind.presenter;

import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.ApplicationsHelper;
import duia.duiaapp.login.core.helper.ToastHelper;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.MVPModelCallbacks;
import duia.duiaapp.login.core.util.CommonUtils;
import duia.duiaapp.login.ui.userlogin.bind.model.BindPhoneModel;
import duia.duiaapp.login.ui.userlogin.bind.view.BindView;
import duia.duiaapp.login.ui.userlogin.register.entity.ObtainVcodeBackBean;

public class BindPhonePresenter {

    private BindView.IBindPhoneView ivpv;
    private BindPhoneModel bindPhoneModel;

    public BindPhonePresenter(BindView.IBindPhoneView ivpv) {
        this.ivpv = ivpv;
        bindPhoneModel = new BindPhoneModel();
    }

    /**
     * 发送验证码
     */
    public void sendCode(final int type) {
        // An invalid number shows the phone error and no request is made.
        if (!CommonUtils.isMobileNO(ivpv.getInputphone())) {
            ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources().getString(R.string.str_duia_d_errophone));
        }else {
            // type is passed to the model unchanged. Because it is final, it can be echoed back to
            // the view in sendSucess.
            bindPhoneModel.obtainVCode(ivpv.getInputphone(), type, new MVPModelCallbacks() {
                @Override
                public void onSuccess(Object data) {
                    handleSendCodeSuccess((ObtainVcodeBackBean) data);
                }

                public void handleSendCodeSuccess(ObtainVcodeBackBean obtainVcodeBackBean) {
                    // The phone is read again from the view when the callback runs, so it reflects
                    // the field's current text.
                    ivpv.sendSucess(ivpv.getInputphone(),type);
                }

                @Override
                public void onException(BaseModel templateInfo) {
                    ivpv.onError();
                    ToastHelper.showCenterMessage(templateInfo.getStateInfo());
                    Log.e("login模块","绑定手机号-->BindPhonePresenter-->sendCode-->onException:"+templateInfo.getStateInfo());
                }

                @Override
                public void onError(Throwable error) {
                    ivpv.onError();
                    ToastHelper.showShortSafe(ApplicationsHelper.context().getResources().getString(R.string.str_duia_d_erroinfo));
                    Log.e("login模块","绑定手机号-->BindPhonePresenter-->sendCode-->onError:"+error.getMessage());
                }
            });
        }
    }

    /**
     * 释放视图引用并销毁模型
     */
    public void removeView() {
        // The view reference is dropped before the model is destroyed. After this call, sendCode
        // must not be called.
        ivpv = null;
        if (bindPhoneModel != null) {
            bindPhoneModel.onDestroy();
        }
    }
}
