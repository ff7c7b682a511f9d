/*
 * Sends a third-party login request through the REST service and passes the outcome to a callback
 * supplied by the presenter. thirdLogin builds the otherLogin call and applies the shared
 * scheduler transform. It then subscribes a BaseObserver whose success, exception and error hooks
 * each forward to the callback method of the same kind. The request runs asynchronously, so the
 * caller gets the user only through the callback.
 */
package duia.duiaapp.login.ui.userlogin.login.model;

import duia.duiaapp.login.api.RestClassApi;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.BaseObserver;
import duia.duiaapp.login.core.net.MVPModelCallbacks;
import duia.duiaapp.login.core.net.RxSchedulers;
import duia.duiaapp.login.core.net.ServiceGenerator;

/**
 * 第三方登录model
 *
 */
public class LoginThirdLoginModel implements ILoginModel.ILoginThirdLogin {
    @Override
    public UserInfoEntity thirdLogin(String user, int type, int appType, String deviceID, int source, final MVPModelCallbacks<UserInfoEntity> callback) {
        // All five arguments go to otherLogin unchanged; app type, device ID and source are chosen
        // by the caller.
        ServiceGenerator.getService(RestClassApi.class)
                .otherLogin(user, type, appType, deviceID, source)
                .compose(RxSchedulers.<BaseModel<UserInfoEntity>>compose())
                .subscribe(new BaseObserver<UserInfoEntity>() {
                    @Override
                    protected void onSuccess(UserInfoEntity userInfoEntity) {
                        deliverSuccess(userInfoEntity);
                    }

                    protected void deliverSuccess(UserInfoEntity userInfoEntity) {
                        callback.onSuccess(userInfoEntity);
                    }

                    @Override
                    protected void onException(BaseModel resultDto) {
                        // The base observer's handling runs first, and only then is the
                        // presenter's callback told about the failed state.
                        super.onException(resultDto);
                        callback.onException(resultDto);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport or parsing failures go the same way: base handling first, then
                        // the callback's onError.
                        super.onError(e);
                        callback.onError(e);
                    }
                });
        // The method returns null before the request finishes, so callers must read the user from
        // the callback.
        return null;
    }
}
