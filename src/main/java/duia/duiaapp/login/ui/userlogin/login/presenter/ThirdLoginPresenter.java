/*
 * Completes a third-party login. thirdLogin forwards the provider user and type, plus the app
 * type, this device's ID and a source of 1, to LoginThirdLoginModel. It then routes the outcome to
 * the view. Each callback checks tl for null first, so a result that arrives after removeView
 * still shows its toast and log but skips the view.
 */
package duia.duiaapp.login.ui.userlogin.login.presenter;

import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.constant.Constants;
import duia.duiaapp.login.core.helper.ApplicationsHelper;
import duia.duiaapp.login.core.helper.ToastHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.MVPModelCallbacks;
import duia.duiaapp.login.core.util.CommonUtils;
import duia.duiaapp.login.ui.userlogin.login.model.LoginThirdLoginModel;
import duia.duiaapp.login.ui.userlogin.login.view.LoginView;

/**
 * 第三方登录
 *
 */
public class ThirdLoginPresenter {
    private LoginView.IThirdLogin tl;
    /**
     * Created once in the constructor; removeView does not touch it.
     */
    private LoginThirdLoginModel thirdLoginModel;

    public ThirdLoginPresenter(LoginView.IThirdLogin tl) {
        this.tl = tl;
        thirdLoginModel = new LoginThirdLoginModel();
    }

    /**
     * 第三方登录
     */
    public void thirdLogin(String user, int type) {
        // No input is checked here; user and type go to the model as given, and source is always
        // 1.
        thirdLoginModel.thirdLogin(user, type, Constants.getAPPTYPE(), CommonUtils.getUniqueID(ApplicationsHelper.context()), 1, new MVPModelCallbacks<UserInfoEntity>() {
            @Override
            public void onSuccess(UserInfoEntity userInfoEntity) {
                handleThirdLoginSuccess(userInfoEntity);
            }

            public void handleThirdLoginSuccess(UserInfoEntity userInfoEntity) {
                // The null check lets a success that arrives after removeView be dropped without
                // touching the view.
                if (tl != null) tl.ThirdLoginSucess(userInfoEntity);
            }

            @Override
            public void onException(BaseModel resultDto) {
                if (tl != null) tl.ThirdLoginError();
                // The toast and log run even when the view is already gone.
                ToastHelper.showCenterMessage(resultDto.getStateInfo());
                Log.e("login模块", "登录-->三方登录-->ThirdLoginPresenter-->thirdLogin-->onException:" + resultDto.getStateInfo());
            }

            @Override
            public void onError(Throwable e) {
                if (tl != null) tl.ThirdLoginError();
                // Network or parsing failures show a fixed string resource instead of server text.
                ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources().getString(R.string.str_duia_d_erroinfo));
                Log.e("login模块", "登录-->三方登录-->ThirdLoginPresenter-->thirdLogin-->onError:" + e.getMessage());
            }
        });
    }

    /**
     * Only the view reference is dropped; tl is null afterwards, and a late callback skips the view.
     */
    public void removeView() {
        this.tl = null;
    }
}
