/*
 * Validates the password and nickname typed on an identity-check screen and submits a third-party
 * registration through AuthSetPWModel. The asp view supplies every input and receives every
 * outcome. The model answers through MVPModelCallbacks, whose three branches cover success, a
 * failure reported by the server and a thrown error. verifyPw only checks the password locally and
 * hands it back, while thirdlogin reads phone, password, nickname and code from the view at call
 * time.
 */
package duia.duiaapp.login.ui.userlogin.auth.presenter;

import android.text.TextUtils;

import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.ApplicationsHelper;
import duia.duiaapp.login.core.helper.ToastHelper;
import duia.duiaapp.login.core.helper.UmengTJHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.MVPModelCallbacks;
import duia.duiaapp.login.core.util.CommonUtils;
import duia.duiaapp.login.ui.userlogin.auth.model.AuthSetPWModel;
import duia.duiaapp.login.ui.userlogin.auth.view.AuthView;

import java.io.File;

/**
 * 身份认证--设置密码
 */

public class AuthSetPWPresenter {

    /**
     * Screen that supplies the inputs and receives the results. It is null after removeView, so no
     * other method may be called after that.
     */
    private AuthView.IAuthSetPw asp;
    private AuthSetPWModel authSetPWModel;

    public AuthSetPWPresenter(AuthView.IAuthSetPw asp) {
        this.asp = asp;
        authSetPWModel = new AuthSetPWModel();
    }

    /**
     * 第三方注册
     */
    public void thirdlogin(String openId, int source , File headFile) {
        // Nicknames of up to 10 characters pass. A nickname of 11 or more characters shows the
        // nickname error and sends nothing.
        if (asp.getInputNick().length() >10) {
            ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources().getString(R.string.str_duia_d_nickerron));
            return;
        }else {
            // The literal "111", the unique ID from CommonUtils and the value 2 are passed through
            // unchanged, along with the view's inputs, openId, source and headFile.
            authSetPWModel.thirdUserRegis(asp.getInputPhone(), asp.getInputPW(),
                    asp.getInputNick(),"111", CommonUtils.getUniqueID(ApplicationsHelper.context()),asp.getInputCode(),2,openId, source, headFile,new MVPModelCallbacks() {
                        @Override
                        public void onSuccess(Object data) {
                            // The model must deliver a UserInfoEntity here, because any other type
                            // makes this cast throw ClassCastException.
                            handleRegisterSuccess((UserInfoEntity) data);
                        }

                        public void handleRegisterSuccess(UserInfoEntity entity) {
                            Log.e("login模块","注册-->三方注册-->RegisterSetNickPresenter-->thirdlogin-->onSuccess:");
                           asp.thirdUserRegisSuccess(entity);
                        }

                        @Override
                        public void onException(BaseModel templateInfo) {
                            // The view is told first. Then the server's own state text is shown
                            // and the failure is counted in analytics.
                            asp.onError();
                            ToastHelper.showCenterMessage(templateInfo.getStateInfo());
                            UmengTJHelper.tjRegisterErrorUmg("第三方注册失败");
                            Log.e("login模块","注册-->三方注册-->RegisterSetNickPresenter-->thirdlogin-->onException:"+templateInfo.getStateInfo());
                        }

                        @Override
                        public void onError(Throwable error) {
                           asp.onError();
                           UmengTJHelper.tjRegisterErrorUmg("第三方注册失败");
                            ToastHelper.showShortSafe(ApplicationsHelper.context().getResources().getString(R.string.str_duia_d_erroinfo));
                            Log.e("login模块","注册-->三方注册-->RegisterSetNickPresenter-->thirdlogin-->onError:"+error.getMessage());
                        }
                    });
        }
    }

    /**
     * 验证密码
     */
    public void verifyPw() {
        // All three rejections show the same length message. A null or empty password fails, and
        // so does any length outside 6 to 20 inclusive: 5 characters fail, 6 and 20 pass, and 21
        // fails.
        if (TextUtils.isEmpty(asp.getInputPW())) {
            ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources().getString(R.string.str_duia_d_erronlength));

        } else if (asp.getInputPW().length()<6 || asp.getInputPW().length()>20) {
            ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources().getString(R.string.str_duia_d_erronlength));

        } else {
            // A password within range is still rejected when CommonUtils.checkPassWord returns
            // true. Only a false result reaches sucessVerifyPW.
            if (CommonUtils.checkPassWord(asp.getInputPW())) {
                ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources().getString(R.string.str_duia_d_erronlength));

            } else {
                asp.sucessVerifyPW(asp.getInputPW());
            }
        }
    }


    /**
     * 销毁模型并释放视图引用
     */
    public void removeView() {
        if (authSetPWModel != null) {
            authSetPWModel.onDestroy();
        }
        asp = null;
    }
}
